/*
 * Defines command 111, an HTTP request for a user's invite reward info, and the JSON reply holding
 * a return code and a text. The user ID goes into the path, and the recommend ID and device ID go
 * into the query. After setting its URL, method 0 and a JSON content type, the request lets the
 * head prepare it and serialises itself. The reply is parsed with Gson and sent to the response
 * dispatcher with a flag derived from ret.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

public class PackageInviteRewardInfo extends PackageBase{

	private static final long serialVersionUID = -1217697608888261394L;
	
	InviteRewardInfoReq req;
	
	@Override
	public Req getReq() {
		return req;
	}

	@Override
	public void setReq(Req req) {
		this.req = (InviteRewardInfoReq) req;
	}

	/**
	 * 请求
	 */
	public static class InviteRewardInfoReq extends ReqHttpHead implements Serializable {
		private static final long serialVersionUID = 6455787824960890109L;

		int userid;
		String recommendid;
		String deviceid;

		public String getDeviceid() {
			return deviceid;
		}

		public String getRecommendid() {
			return recommendid;
		}

		public int getUserid() {
			return userid;
		}

		public InviteRewardInfoReq() {
			setCommandId(111);
		}

		@Override
		public byte[] makeClientToServerData() {
			// Null strings become empty values. For example, userid 7 with recommendid "r9" and a
			// null deviceid gives /v1/recommend/getachievement/7?recommendid=r9&deviceid=. Values
			// are not URL-encoded, and userid defaults to 0 if it was never set.
			setRequestUrl("http://api.app.example"
					+ String.format(
							"/v1/recommend/getachievement/%d?recommendid=%s&deviceid=%s",
							getUserid(), getRecommendid() == null ? ""
									: getRecommendid(), getDeviceid() == null ? ""
									: getDeviceid()));
			setRequestMethod(0);
			setContentType("application/json");
			super.makeClientToServerData();
			return getBytes(this);
		}

		@Override
		public void makeServerToClientData(String data) {
			super.makeServerToClientData(data);
			int err = 0;
			InviteRewardInfoResp resp = null;
			if (data != null) {
				resp = new Gson().fromJson(data, InviteRewardInfoResp.class);
				// err becomes 1 only when ret is 0, and a reply without a ret key also
				// deserialises to 0. Null data dispatches err 0 with a null resp.
				if (resp.getRet() == 0) {
					err = 1;
				}
			}
			ResponseDispatcher.getInstance().dispatch(err, resp, this,
					getCommand(), getSeqID());
		}

		public void setDeviceid(String deviceid) {
			this.deviceid = deviceid;
		}

		public void setRecommendid(String recommendid) {
			this.recommendid = recommendid;
		}

		public void setUserid(int userid) {
			this.userid = userid;
		}
	}

	/**
	 * 响应
	 */
	public static class InviteRewardInfoResp implements Serializable {
		private static final long serialVersionUID = 3933647994786632855L;

		/**
		 * Gson matches these fields to JSON keys by their exact names, ret and text.
		 */
		int ret;
		String text;

		public int getRet() {
			return ret;
		}

		public String getText() {
			return text;
		}

		public void setRet(int ret) {
			this.ret = ret;
		}

		public void setText(String text) {
			this.text = text;
		}
	}

}
