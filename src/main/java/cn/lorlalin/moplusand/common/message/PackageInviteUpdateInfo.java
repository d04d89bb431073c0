/*
 * Request and reply types for command 110. The caller sets a user id on InviteUpdateInfoReq, and
 * makeClientToServerData puts it into the request URL. makeServerToClientData parses the JSON
 * reply into InviteUpdateInfoResp with Gson and hands it to ResponseDispatcher.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

//请求更新推荐详细资料   (110) 
public class PackageInviteUpdateInfo extends PackageBase {

	private static final long serialVersionUID = -1217697608888261394L;
	
	InviteUpdateInfoReq req;
	@Override
	public Req getReq() {
		return req;
	}
	@Override
	public void setReq(Req req) {
		// The cast throws ClassCastException for any Req that is not an InviteUpdateInfoReq.
		this.req = (InviteUpdateInfoReq)req;
	}

	//请求更新推荐详细资料   (110) 
	public static class InviteUpdateInfoReq extends ReqHttpHead implements Serializable {

		private static final long serialVersionUID = 6455787824960890109L;

		public InviteUpdateInfoReq(){
			this.setCommandId(110);
		}
		@Override
		public byte[] makeClientToServerData() {
			// The user id fills the single %d in the path; for example, userid 42 gives a path
			// ending in /updateinfo/42.
			this.setRequestUrl(String.format("http://api.service.example/v1/recommend/updateinfo/%d",
					this.getUserid()));
			this.setRequestMethod(0);
			this.setContentType("application/json");
			super.makeClientToServerData();
			return getBytes(this);
		}
		@Override
	    public void makeServerToClientData(String strData) {
			super.makeServerToClientData(strData);
			
			boolean ret = false;
			InviteUpdateInfoResp resp = null;
			
			if(strData != null){
				Gson gson=new Gson();
				resp = gson.fromJson(strData, InviteUpdateInfoResp.class);
				// Status is 1 only when the parsed ret is 0. A null strData dispatches status 0
				// with a null response.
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

	//请求更新推荐详细资料   (110) 
	public static class InviteUpdateInfoResp implements Serializable{

		private static final long serialVersionUID = 3933647994786632855L;


		public int getRet() {
			return ret;
		}

		public void setRet(int ret) {
			this.ret = ret;
		}

		/**
		 * Gson fills this from the JSON key ret, so renaming the field breaks parsing.
		 */
		int ret;
	}

}
