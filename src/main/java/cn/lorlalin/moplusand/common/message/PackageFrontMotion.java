/*
 * Asks for one user's content by placing the user id in a fixed query URL under command id 112.
 * The JSON reply is decoded with Gson into FrontMotionResp. ResponseDispatcher then receives
 * result 1 only when the status is "ok" in any letter case, and 0 otherwise.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.entity.FrontMotionContent;
import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

public class PackageFrontMotion extends PackageBase {


	private static final long serialVersionUID = -1217697608888261394L;
	FrontMotionReq req;

	@Override
	public Req getReq() {
		return req;
	}

	@Override
	public void setReq(Req req) {
		this.req = (FrontMotionReq) req;
	}

	public static class FrontMotionReq extends ReqHttpHead implements
			Serializable {
		
		public FrontMotionReq() {
			setCommandId(112);
		}
		private static final long serialVersionUID = 6455787824960890109L;
		int userid;

		public int getUserid() {
			return userid;
		}

		public void setUserid(int userid) {
			this.userid = userid;
		}

		
		/**
		 * The URL, request method and content type are set before the base call so that it sees
		 * them. The int user id goes through %s, so 42 gives "uid=42".
		 */
		@Override
		public byte[] makeClientToServerData() {
			String url = String.format( "http://api.app.example/v1/ach/frontmotion?uid=%s", getUserid());
			
			setRequestUrl(url);
			setRequestMethod(0);
			setContentType("application/json");
			
			super.makeClientToServerData();
			return getBytes(this);
		}

		/**
		 * A null reply, a null status or any status other than "ok" still dispatches, with result
		 * 0. A null reply also sends null content.
		 */
		@Override
		public void makeServerToClientData(String t) {
			super.makeServerToClientData(t);
			int resultId = 0;
			FrontMotionResp contentResp = null;
			if (t != null) {
				Gson gson = new Gson();
				contentResp = gson.fromJson(t, FrontMotionResp.class);
				if (contentResp != null
						&& contentResp.getStatus() != null
						&& contentResp.getStatus().equalsIgnoreCase("ok")) {
					resultId = 1;
				}
			}
			ResponseDispatcher.getInstance().dispatch(resultId,
					contentResp, this, getCommand(), getSeqID());
			return;
		}
	}

	/**
	 * Gson fills status and content by matching JSON keys to these field names.
	 */
	public static class FrontMotionResp implements Serializable {
	
		private static final long serialVersionUID = 3933647994786632855L;
		String status;
		FrontMotionContent[] content;

		public FrontMotionContent[] getContent() {
			return content;
		}

		public String getStatus() {
			return status;
		}
	}

}
