/*
 * Defines command 109, an HTTP request whose path ends with a user ID, and the JSON reply holding
 * a recommender ID, a display flag, a return code and a text. The request sets its URL, method 0
 * and a JSON content type, lets the head prepare it, then serialises itself. The reply is parsed
 * with Gson and sent to the response dispatcher with a flag derived from ret.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

public class PackageInviteGetInfo extends PackageBase{

	private static final long serialVersionUID = -1217697608888261394L;
	
	InviteGetInfoReq req;
	
	@Override
	public Req getReq() {
		return req;
	}

	@Override
	public void setReq(Req req) {
		this.req = (InviteGetInfoReq) req;
	}

	/**
	 * 请求
	 */
	public static class InviteGetInfoReq extends ReqHttpHead implements Serializable { 

		private static final long serialVersionUID = 6455787824960890109L;

		/**
		 * Stays 0 if never set, and that 0 then appears in the path.
		 */
		int userid;
		
		public int getUserid() {
			return userid;
		}

		public InviteGetInfoReq() {
			setCommandId(109);
		}

		@Override
		public byte[] makeClientToServerData() {
			// %d formats the int into the path, so userid 1024 gives /v1/recommend/getinfo/1024.
			// The URL is rebuilt on every call.
			setRequestUrl("http://api.app.example" + String.format("/v1/recommend/getinfo/%d", getUserid()));
			setRequestMethod(0);
			setContentType("application/json");
			super.makeClientToServerData();
			return getBytes(this);
		}

		@Override
		public void makeServerToClientData(String data) {
			super.makeServerToClientData(data);
			int err = 0;
			InviteGetInfoResp resp = null;
			if (data != null) {
				resp = new Gson().fromJson(data, InviteGetInfoResp.class);
				// err becomes 1 only when ret is 0, and a reply without a ret key also
				// deserialises to 0. Null data leaves err 0 and resp null.
				if (resp.getRet() == 0) {
					err = 1;
				}
			}
			ResponseDispatcher.getInstance().dispatch(err, resp, this, getCommand(), getSeqID());
		}

	    public void setUserid(int userid) {
			this.userid = userid;
		}
	}

	/**
	 * 响应
	 */
	public static class InviteGetInfoResp implements Serializable { 

		private static final long serialVersionUID = 3933647994786632855L;

		/**
		 * Gson fills these fields by their exact names, so renaming a field stops its JSON key
		 * from being read.
		 */
		int recmenduid;           //推荐人id
		int show;                 //显示控制
		int ret;
		String text;              //提示信息
		
		public int getRecmenduid() {
			return recmenduid;
		}
		public int getRet() {
			return ret;
		}
		public int getShow() {
			return show;
		}
		public String getText() {
			return text;
		}
		public void setRecmenduid(int recmenduid) {
			this.recmenduid = recmenduid;
		}
		public void setRet(int ret) {
			this.ret = ret;
		}
		public void setShow(int show) {
			this.show = show;
		}
		public void setText(String text) {
			this.text = text;
		}
	}

}
