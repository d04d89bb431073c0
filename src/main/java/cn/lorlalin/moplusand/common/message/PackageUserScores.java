/*
 * Requests a user's score total over HTTP (command id 247) and dispatches the JSON reply.
 * makeClientToServerData fills in the URL, method and content type, then calls the base class and
 * returns getBytes. makeServerToClientData parses the body into UserScoresResp and passes it to
 * ResponseDispatcher with a result code.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

public class PackageUserScores extends PackageBase {
	private static final long serialVersionUID = -3741383315711456651L;

	UserScoresReq req;

	@Override
	public Req getReq() {
		return req;
	}

	@Override
	public void setReq(Req req) {
		this.req = (UserScoresReq) req;
	}

	public static class UserScoresReq extends ReqHttpHead implements Serializable {
		private static final long serialVersionUID = 7259115469751004320L;

		int userid;

		public UserScoresReq() {
			setCommandId(247);
		}

		public int getUserid() {
			return userid;
		}

		@Override
		public byte[] makeClientToServerData() {
			byte[] bytes = null;
			// The path ends in the user id, with seq fixed at 0; for example, userid 42 gives
			// .../scores/42?seq=0.
			setRequestUrl(String.format("http://api.example/v1/scores/%d?seq=%d",
					getUserid(), 0));

			setRequestMethod(0);
			setContentType("application/json");
			super.makeClientToServerData();
			bytes = getBytes(this);
			return bytes;

		}

		@Override
		public void makeServerToClientData(String respMsg) {
			UserScoresResp userScoresResp;
			int ret;
			super.makeServerToClientData(respMsg);
			// A server ret of 0 becomes dispatch code 1, and any other ret becomes 0. A null body
			// dispatches code 0 with a null payload. Malformed JSON is not caught here, so the
			// Gson exception propagates.
			if (respMsg != null) {
				Gson g = new Gson();
				userScoresResp = g.fromJson(respMsg, UserScoresResp.class);
				ret = userScoresResp.getRet() == 0 ? 1 : 0;
			} else {
				ret = 0;
				userScoresResp = null;
			}
			ResponseDispatcher.getInstance().dispatch(ret, userScoresResp,
					this, getCommand(), getSeqID());
		}

		public void setUserid(int userid) {
			this.userid = userid;
		}

	}

	public static class UserScoresResp implements Serializable
	{
		private static final long serialVersionUID = 7328824913820172217L;

		int user_id;// 用户ID
		int scores;// 用户总积分
		String url;
		int ret;// 返回code  0 成功


		public int getRet() {
			return ret;
		}
		public int getScores() {
			return scores;
		}
		public String getUrl() {
			return url;
		}
		public int getUser_id() {
			return user_id;
		}
		public void setRet(int ret) {
			this.ret = ret;
		}
		public void setScores(int scores) {
			this.scores = scores;
		}
		public void setUrl(String url) {
			this.url = url;
		}
		public void setUser_id(int user_id) {
			this.user_id = user_id;
		}

	}
}
