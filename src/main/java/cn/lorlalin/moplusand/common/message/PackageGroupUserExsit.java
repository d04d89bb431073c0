/*
 * Asks whether a user is in a group or has created one (command 317) with a GET request, and
 * dispatches the parsed GroupUserExsitResp. The package stores one GroupUserExsitReq through
 * setReq and getReq. makeClientToServerData puts uid into the query, sets URL, method and content
 * type, runs the superclass step and returns getBytes. makeServerToClientData parses the reply and
 * dispatches it with an errCode derived from ret.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

public class PackageGroupUserExsit extends PackageBase {

	private static final long serialVersionUID = 3648946095489302671L;

	GroupUserExsitReq req;

	@Override
	public Req getReq() {
		return this.req;
	}

	@Override
	public void setReq(Req req) {
		this.req = (GroupUserExsitReq) req;
	}

	public static class GroupUserExsitReq extends ReqHttpHead implements Serializable {
		private static final long serialVersionUID = -7353713933567341727L;

		private String uid;

		public GroupUserExsitReq() {

			setCommandId(317);//设置协议ID
		}

		public String getUid() {
			return uid;
		}

		@Override
		public byte[] makeClientToServerData() {
			//拼接get请求
			StringBuffer urlString = new StringBuffer("");
			// A null uid becomes an empty value, so the query ends in ?uid= with nothing after it;
			// uid "42" gives ?uid=42, inserted without encoding.
			String url = String.format("http://group.service.example/group/ug_userisexistgroup?uid=%s", getUid()==null?"":getUid());
			urlString.append(url);

			// Here the URL is set before method and content type; all three must be in place
			// before the superclass step below.
			setRequestUrl(urlString.toString());

			int requestMethod = 0; // 0 get,1 post
			setRequestMethod(requestMethod);


			// If setting the content type throws, a null reply is dispatched (errCode 0, no
			// response object) and null is returned instead of bytes.
			try {
				setContentType("application/json");
			} catch (Exception e) {
				e.printStackTrace();
				makeServerToClientData(null);
				return null;
			}

			super.makeClientToServerData();
			return getBytes(this);
		}

		@Override
		public void makeServerToClientData(String jsonContent) {
			super.makeServerToClientData(jsonContent);

			int errCode = 0;
			GroupUserExsitResp resp = null;

			// A null body leaves resp null and errCode 0; otherwise errCode is 0 only when ret
			// equals "0" ignoring case.
			if (null != jsonContent) {

				Gson gson = new Gson();
				resp = gson.fromJson(jsonContent, GroupUserExsitResp.class);

				if(!resp.getRet().equalsIgnoreCase("0")){
					errCode = 1;
				}
			}

			ResponseDispatcher.getInstance().dispatch(errCode, resp, this, getCommand(), getSeqID());
		}

		public void setUid(String uid) {
			this.uid = uid;
		}
	}

	public static class GroupUserExsitResp implements Serializable {
		
		private static final long serialVersionUID = -8232676025332128688L;

		private String ecode;       //错误码
		private String einfo;       //错误描述
		private String ret;         //错误码
		/**
		 * isjoin and iscreate are kept as the raw strings from the JSON; they do not affect
		 * errCode, which depends on ret alone.
		 */
		private String isjoin;      //是否已经加入群
		private String iscreate;    //是否已经新建群
		public String getEcode() {
			return ecode;
		}
		public String getEinfo() {
			return einfo;
		}
		public String getIscreate() {
			return iscreate;
		}
		public String getIsjoin() {
			return isjoin;
		}
		public String getRet() {
			return ret;
		}
		public void setEcode(String ecode) {
			this.ecode = ecode;
		}
		public void setEinfo(String einfo) {
			this.einfo = einfo;
		}
		public void setIscreate(String iscreate) {
			this.iscreate = iscreate;
		}
		public void setIsjoin(String isjoin) {
			this.isjoin = isjoin;
		}
		public void setRet(String ret) {
			this.ret = ret;
		}
	}

}
