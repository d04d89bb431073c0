/*
 * Updates a group's name, description and cover strings (command 301) with a form-encoded POST,
 * and dispatches the parsed GroupUpdateInfoResp. A GroupUpdateInfoReq is filled through its
 * setters and stored in the package through setReq. makeClientToServerData turns the five fields
 * into a body, sets method, content type, entity and URL, runs the superclass step and returns
 * getBytes. makeServerToClientData parses the reply, which can hold the updated GroupInfo, and
 * dispatches it with the request's command and sequence ID.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.message.iteminfo.GroupInfo;
import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

public class PackageGroupUpdateInfo extends PackageBase {

	private static final long serialVersionUID = 7061737743794463751L;

	GroupUpdateInfoReq req;

	@Override
	public Req getReq() {
		return req;
	}

	@Override
	public void setReq(Req req) {
		this.req = (GroupUpdateInfoReq) req;
	}

	public static class GroupUpdateInfoReq extends ReqHttpHead implements Serializable{
		
		private static final long serialVersionUID = 5993810319379988189L;
		private String gid;
		private String gname;
		private String gdesc;
		private String tcover;
		private String gcover;
		/**
		 * thumbFilePath and filePath are public and not read anywhere in this class; the form body
		 * carries only the tcover and gcover strings.
		 */
		public String thumbFilePath;
		public String filePath;
		
		public GroupUpdateInfoReq() {
			setCommandId(301);//设置协议ID
		}
		
		public String getGcover() {
			return gcover;
		}
		public String getGdesc() {
			return gdesc;
		}
		public String getGid() {
			return gid;
		}
		public String getGname() {
			return gname;
		}
		public String getTcover() {
			return tcover;
		}

		@Override
		public byte[] makeClientToServerData() {
			//拼接post请求参数
			StringBuffer urlString = new StringBuffer("");
			// The body lists gid, gname, gdesc, tcover and gcover in that order, and each null
			// field becomes empty: with gid "7" and gname "team" set, the body is
			// gid=7&gname=team&gdesc=&tcover=&gcover=. Values are appended as given, without URL
			// encoding.
			urlString.append("gid=");
			urlString.append(getGid() == null ? "" : getGid());
			
			urlString.append("&gname=");
			urlString.append(getGname() == null ? "" : getGname());
			
			urlString.append("&gdesc=");
			urlString.append(getGdesc() == null ? "" : getGdesc());
			
			urlString.append("&tcover=");
			urlString.append(getTcover() == null ? "" : getTcover());
			
			urlString.append("&gcover=");
			urlString.append(getGcover() == null ? "" : getGcover());
			
			int requestMethod = 1;			//0 get,1 post
			setRequestMethod(requestMethod);
			
			// If setting the content type or the entity throws, a null reply is dispatched
			// (errCode 0, no response object) and the caller gets null instead of bytes.
			try {
				setContentType("application/x-www-form-urlencoded");
				setHttpEntity(urlString.toString());
			} catch (Exception e) {
				e.printStackTrace();
				makeServerToClientData(null);
				return null;
			}
			
			// The URL is set after the entity; the superclass step runs only once all request
			// settings are in place.
			setRequestUrl("http://group.service.example/group/ug_updateinfo");
			super.makeClientToServerData();
			return getBytes(this);
		}

		@Override
		public void makeServerToClientData(String jsonContent) {
			super.makeServerToClientData(jsonContent);
			int errCode = 0;
			// resp stays null for a null body, so the single dispatch sends errCode 0 with no
			// response; a parsed reply gives 0 when ret equals "0" ignoring case, else 1.
			GroupUpdateInfoResp resp = null;
			if (null != jsonContent) {
				Gson gson = new Gson();
				resp = gson.fromJson(jsonContent, GroupUpdateInfoResp.class);
				if(!resp.getRet().equalsIgnoreCase("0")){
					errCode = 1;
				}
			}
			ResponseDispatcher.getInstance().dispatch(errCode, resp, this,
					getCommand(), getSeqID());
		}
		
		public void setGcover(String gcover) {
			this.gcover = gcover;
		}

		public void setGdesc(String gdesc) {
			this.gdesc = gdesc;
		}

		public void setGid(String gid) {
			this.gid = gid;
		}

		public void setGname(String gname) {
			this.gname = gname;
		}

		public void setTcover(String tcover) {
			this.tcover = tcover;
		}
	}

	/**
	 * Reply to an update; the group field holds the GroupInfo from the JSON and stays null when
	 * that key is absent.
	 */
	public static class GroupUpdateInfoResp implements Serializable {

		private static final long serialVersionUID = -8330893889834067521L;

		private String ret;
		private String ecode;
		private String einfo;
		private GroupInfo group;
		
		public String getEcode() {
			return ecode;
		}
		public String getEinfo() {
			return einfo;
		}
		public GroupInfo getGroup() {
			return group;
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
		public void setGroup(GroupInfo group) {
			this.group = group;
		}
		public void setRet(String ret) {
			this.ret = ret;
		}
	}

}
