/*
 * Fetches start-page information for a user under command id 107, sending the user id and screen
 * size in the request URL. The JSON reply becomes a StartPageInfoResp, which is dispatched with
 * status 1 when its ret is 0 and with 0 otherwise.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

public class PackageStartPageInfo extends PackageBase{
	StartPageInfoReq req;

	@Override
	public Req getReq() {
		return req;
	}

	@Override
	public void setReq(Req req) {
		this.req = (StartPageInfoReq) req;
	}
	private static final long serialVersionUID = -7955370360061649698L;

	public static class StartPageInfoReq extends ReqHttpHead implements Serializable,Cloneable{
		private static final long serialVersionUID = 5043604918157831915L;
		public StartPageInfoReq() {
			this.commandId = 107;
		}
		int userid;
		int screenWidth;
		int screenHeight;
		public int getScreenHeight() {
			return screenHeight;
		}

		public int getScreenWidth() {
			return screenWidth;
		}

		public int getUserid() {
			return userid;
		}

		@Override
		public byte[] makeClientToServerData() {
			// The user id goes into the path and the screen size into the query. For example, user
			// 5 on a 720 by 1280 screen requests startpage/5?width=720&height=1280.
			String urlstr = String.format("http://api.app.example/v1/comm/startpage/%d?width=%d&height=%d",this.getUserid(),this.getScreenWidth(),this.getScreenHeight());
			this.setRequestUrl(urlstr);
			this.setRequestMethod(0);
			
			this.setContentType("application/json");
			super.makeClientToServerData();
			return getBytes(this);
		}

		@Override
		public void makeServerToClientData(String msg) {
			super.makeServerToClientData(msg);
			boolean isSuccess = false;
			StartPageInfoResp resp = null;
			if(msg != null){
				resp = new Gson().fromJson(msg, StartPageInfoResp.class);
				// Success needs a parsed reply whose ret is 0. An absent ret keeps the int default
				// of 0 after Gson parsing, so a reply without ret also counts as success, while a
				// null msg gives 0 with a null resp.
				if(resp != null && resp.getRet() == 0) isSuccess = true;
			}
			ResponseDispatcher.getInstance().dispatch(isSuccess?1:0, resp, this, getCommand(), getSeqID());
		}

		public void setScreenHeight(int screenHeight) {
			this.screenHeight = screenHeight;
		}

		public void setScreenWidth(int screenWidht) {
			this.screenWidth = screenWidht;
		}

		public void setUserid(int userid) {
			this.userid = userid;
		}

	}

	public static class StartPageInfoResp implements Serializable{
		private static final long serialVersionUID = -8200807697400608439L;

		String purl;
		/**
		 * makeServerToClientData treats zero as success and passes purl on without checking it.
		 */
		int ret;
		
		public String getPurl() {
			return purl;
		}

		public int getRet() {
			return ret;
		}

		public void setPurl(String purl) {
			this.purl = purl;
		}

		public void setRet(int ret) {
			this.ret = ret;
		}

	}
}
