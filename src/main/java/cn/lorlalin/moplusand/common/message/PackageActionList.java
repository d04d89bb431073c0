/*
 * Wraps the request that fetches the activity list for one module. makeClientToServerData puts
 * module into the URL's query string and sets request method 0 and a JSON content type with no
 * body. It then lets the base class finish and serializes the request. makeServerToClientData
 * parses the reply into ActionListResp, whose acts array holds the Action entries, and passes it
 * to ResponseDispatcher with this request's command and sequence id.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.message.iteminfo.Action;
import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

public class PackageActionList extends PackageBase {

	private static final long serialVersionUID = -3665002107732505861L;
	ActionListReq req;
	@Override
	public Req getReq() {
		return req;
	}
	@Override
	public void setReq(Req req) {
		this.req = (ActionListReq)req;
		
	}

	public static class ActionListReq extends ReqHttpHead implements Serializable {

		private static final long serialVersionUID = -6186755040121792731L;
		
		private String module;
		
		public ActionListReq() {
			super();
			setCommandId(0X118);
		}
		
		public String getModule() {
			return module;
		}

		@Override
		public byte[] makeClientToServerData() {
			byte[] buffer = null;
			// String.format inserts module as it is, so a null module appears in the query as
			// serv=null.
			setRequestUrl(String.format("http://act.service.example/uplus_activity/act_list?serv=%s",module));
			setRequestMethod(0);
			try {
				setContentType("application/json");
			} catch (Exception e) {
				// On failure a null reply is dispatched so the caller still gets a callback, and
				// null is returned instead of bytes.
				e.printStackTrace();
				makeServerToClientData(null);
				return buffer;
			}
			super.makeClientToServerData();
			buffer = getBytes(this);
			return buffer;
		}

		@Override
		public void makeServerToClientData(String json) {
			super.makeServerToClientData(json);
			int result = 0;
			ActionListResp resp = null;
			if (json != null) 
			{
				Gson gson = new Gson();
				resp = gson.fromJson(json, ActionListResp.class);
				// As in the join request, result becomes 1 whenever ret is not "0", ignoring case.
				if (!resp.getResult().equalsIgnoreCase("0")) {
					result = 1;
				}
			}
			//分发消息
			ResponseDispatcher.getInstance().dispatch(result, resp, this, getCommand(),getSeqID());
		}

		public void setModule(String module) {
			this.module = module;
		}
	}

	public static class ActionListResp implements Serializable {

		private static final long serialVersionUID = 1762501346159442034L;

		private Action acts[];
		private String errorcode;
		private String errorinfo;
		private String ret;

		public Action[] getActs() {
			return acts;
		}

		public String getErrorcode() {
			return errorcode;
		}

		public String getErrorinfo() {
			return errorinfo;
		}

		public String getResult() {
			return ret;
		}

		public void setActs(Action[] acts) {
			this.acts = acts;
		}

		public void setErrorcode(String errorcode) {
			this.errorcode = errorcode;
		}

		public void setErrorinfo(String errorinfo) {
			this.errorinfo = errorinfo;
		}

		public void setResult(String ret) {
			this.ret = ret;
		}
	}
}
