/*
 * Builds the GET request that quits a group (command 306) and turns the JSON reply into a
 * GroupQuitResp handed to ResponseDispatcher. The package holds one GroupQuitReq through the
 * Req-typed accessors. makeClientToServerData sets the URL, method and content type, runs the
 * superclass step and returns getBytes of the request. makeServerToClientData parses the reply and
 * dispatches it together with the request, its command and its sequence ID.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

public class PackageGroupQuit extends PackageBase {

	private static final long serialVersionUID = 7061737743794463751L;

	GroupQuitReq req;

	@Override
	public Req getReq() {
		return req;
	}

	@Override
	public void setReq(Req req) {
		// The cast accepts only a GroupQuitReq; passing any other Req subtype throws
		// ClassCastException.
		this.req = (GroupQuitReq) req;
	}

	public static class GroupQuitReq extends ReqHttpHead implements Serializable{
		
		private static final long serialVersionUID = 5993810319379988189L;
		private String gid;
		
		public GroupQuitReq() {
			setCommandId(306);//设置协议ID
		}
		
		public String getGid() {
			return gid;
		}

		@Override
		public byte[] makeClientToServerData() {
			//拼接get请求
			StringBuffer urlString = new StringBuffer("");
			urlString.append("http://group.service.example/group/ug_quit");
			
			// gid goes into the query as given; String.format renders a null gid as the text null,
			// not as an empty value.
			urlString.append(String.format("?gid=%s", getGid()));

			int requestMethod = 0;			//0 get,1 post
			setRequestMethod(requestMethod);
			
			setContentType("application/json");
			setRequestUrl(urlString.toString());
			// The superclass step runs only after URL, method and content type are set, and then
			// the request object itself is turned into bytes.
			super.makeClientToServerData();
			return getBytes(this);
		}

		@Override
		public void makeServerToClientData(String jsonContent) {
			super.makeServerToClientData(jsonContent);
			int errCode = 0;
			// A null body still dispatches, with errCode 0 and a null response object, so a
			// listener has to check the response before reading it.
			if (null != jsonContent) {
				Gson gson = new Gson();
				GroupQuitResp resp = gson.fromJson(jsonContent, GroupQuitResp.class);
				// ret is compared to "0" ignoring case: ret "0" keeps errCode 0, any other value
				// such as "5" gives 1, and ecode and einfo stay inside resp for the listener.
				if(!resp.getRet().equalsIgnoreCase("0")){
					errCode = 1;
				}
				ResponseDispatcher.getInstance().dispatch(errCode, resp, this,
						getCommand(), getSeqID());
			}else{
				ResponseDispatcher.getInstance().dispatch(errCode, null, this,
						getCommand(), getSeqID());
			}
		}
		
		public void setGid(String gid) {
			this.gid = gid;
		}
	}

	public static class GroupQuitResp implements Serializable {

		private static final long serialVersionUID = -8330893889834067521L;

		private String ret;
		private String ecode;
		private String einfo;

		public String getEcode() {
			return ecode;
		}

		public String getEinfo() {
			return einfo;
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

		public void setRet(String ret) {
			this.ret = ret;
		}
	}

}
