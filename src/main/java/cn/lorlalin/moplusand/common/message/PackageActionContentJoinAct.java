/*
 * Wraps the request that joins an activity, identified by uucid and actid, sent over HTTP with a
 * form-encoded body. makeClientToServerData sets the URL, method, content type and body, then
 * calls the base class and serializes the request. The reply JSON comes back through
 * makeServerToClientData, which parses it into ActionContentJoinActResp and hands it to
 * ResponseDispatcher with this request's command and sequence id.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

public class PackageActionContentJoinAct extends PackageBase {

	private static final long serialVersionUID = -3665002107732505861L;
	ActionContentJoinActReq req;
	@Override
	public Req getReq() {
		return req;
	}
	@Override
	public void setReq(Req req) {
		// The cast throws ClassCastException if req is not an ActionContentJoinActReq.
		this.req = (ActionContentJoinActReq)req;
		
	}

	public static class ActionContentJoinActReq extends ReqHttpHead implements Serializable {

		private static final long serialVersionUID = -6186755040121792731L;
		private String uucid = "";
		private String actid = "";
		
		public ActionContentJoinActReq() {
			super();
			setCommandId(0X119);
		}

		public String getActid() {
			return actid;
		}

		public String getUucid() {
			return uucid;
		}

		@Override
		public byte[] makeClientToServerData() {
			// Null ids are sent as empty values, e.g. uucid "u1" and actid null give
			// "uucid=u1&actid=".
			String json = "uucid=" + (getUucid() == null ? "" : getUucid()) +
					"&actid=" + (getActid() == null ? "" : getActid());
			setRequestUrl("http://act.service.example/uplus_activity/act_join");
			setRequestMethod(1);
			try {
				setContentType("application/x-www-form-urlencoded");
				setHttpEntity(json);
			} catch (Exception e) {
				e.printStackTrace();
				// If the body cannot be set, a null reply is dispatched so listeners still get a
				// callback with result 0 and no response, and null is returned instead of bytes.
				makeServerToClientData(null);
				return null;
			}
			super.makeClientToServerData();
			return getBytes(this);
		}

		@Override
		public void makeServerToClientData(String json) {
			super.makeServerToClientData(json);
			int result = 0;
			ActionContentJoinActResp resp = null;
			if (json != null) 
			{
				Gson gson = new Gson();
				resp = gson.fromJson(json, ActionContentJoinActResp.class);
				// result becomes 1 when ret is anything other than "0", ignoring case. A null json
				// keeps result 0 and dispatches a null resp.
				if (!resp.getResult().equalsIgnoreCase("0")) {
					result = 1;
				}
			}
			//分发消息
			ResponseDispatcher.getInstance().dispatch(result, resp, this, getCommand(),getSeqID());
		}

		public void setActid(String actid) {
			this.actid = actid;
		}

		public void setUucid(String uucid) {
			this.uucid = uucid;
		}
	}

	public static class ActionContentJoinActResp implements Serializable {

		private static final long serialVersionUID = 1762501346159442034L;

		/**
		 * Gson matches the JSON keys ecode, einfo and ret by field name, so the differently named
		 * getters do not affect parsing.
		 */
		private String ecode;
		private String einfo;
		private String ret;

		public String getErrorcode() {
			return ecode;
		}

		public String getErrorinfo() {
			return einfo;
		}

		public String getResult() {
			return ret;
		}

		public void setErrorcode(String ecode) {
			this.ecode = ecode;
		}

		public void setErrorinfo(String einfo) {
			this.einfo = einfo;
		}

		public void setResult(String ret) {
			this.ret = ret;
		}
	}
}
