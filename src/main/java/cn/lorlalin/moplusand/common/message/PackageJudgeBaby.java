/*
 * Request and reply types for command 246. They report whether a baby entry exists for a user. The
 * request writes its user id into the URL, and the reply text is parsed by Gson into
 * JudgeBabyResp. The result goes to ResponseDispatcher with status 1 only when ret is 0. The
 * package keeps the request through getReq and setReq.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

public class PackageJudgeBaby extends PackageBase {

	
	private static final long serialVersionUID = -4764926914469329547L;

	
	JudgeBabyReq req;
	@Override
	public Req getReq() {
		return req;
	}

	@Override
	public void setReq(Req req) {
		// Passing any other Req subtype here throws ClassCastException.
		this.req = (JudgeBabyReq) req;
	}

	//检查是否已提交宝宝 (246)  
	public static class JudgeBabyReq extends ReqHttpHead implements Serializable {

		private static final long serialVersionUID = 1104393243707120958L;
		
		public JudgeBabyReq(){
			this.setCommandId(246);
		}

		@Override
		public byte[] makeClientToServerData() {
			// The seq query value is always 0, and userid fills the path; for example, userid 7
			// ends the URL with /judge/7?seq=0.
			this.setRequestUrl(String.format("http://api.service.example/v1/babys/judge/%d?seq=%d",
					this.getUserid(), 0));
			this.setRequestMethod(0);
			this.setContentType("application/json");
			super.makeClientToServerData();
			return getBytes(this);
		}

		@Override
	    public void makeServerToClientData(String strData) {
			super.makeServerToClientData(strData);
			
			boolean ret = false;
			JudgeBabyResp resp = null;
			
			if(strData != null){
				Gson gson=new Gson();
				resp = gson.fromJson(strData, JudgeBabyResp.class);
				// A null strData, or a ret other than 0, leaves status 0. A null reply also leaves
				// resp null.
				if(resp.getRet() == 0){
					ret = true;
				}
			}
			ResponseDispatcher.getInstance().dispatch(ret ? 1 : 0, resp, this, getCommand(), getSeqID());
			return;
	    }
		
		int userid;

		public int getUserid() {
			return userid;
		}

		public void setUserid(int userid) {
			this.userid = userid;
		}
	}

	/**
	 * Gson maps the JSON keys isbaby, ret and user_id straight onto these field names, so the
	 * fields must keep them.
	 */
	public static class JudgeBabyResp implements Serializable{

		private static final long serialVersionUID = 6310077561451118446L;

		public int getIsbaby() {
			return isbaby;
		}

		public void setIsbaby(int isbaby) {
			this.isbaby = isbaby;
		}

		public int getRet() {
			return ret;
		}

		public void setRet(int ret) {
			this.ret = ret;
		}

		public int getUser_id() {
			return user_id;
		}

		public void setUser_id(int user_id) {
			this.user_id = user_id;
		}

		int isbaby;
		int ret;
		int user_id;
	}

}
