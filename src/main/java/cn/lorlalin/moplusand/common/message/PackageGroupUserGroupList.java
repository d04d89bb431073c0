/*
 * Fetches a page of the user's groups (command 297) with a GET request, and dispatches the parsed
 * GroupUserGroupListResp. A GroupUserGroupListReq carries uid, an optional gid and size, and is
 * stored in the package through setReq. makeClientToServerData builds the query, sets URL, method
 * and content type, runs the superclass step and returns getBytes. makeServerToClientData parses
 * the reply, which holds the GroupInfo array and paging fields, and dispatches it with the
 * request's command and sequence ID.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.message.iteminfo.GroupInfo;
import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

public class PackageGroupUserGroupList extends PackageBase {

	private static final long serialVersionUID = 7061737743794463751L;

	GroupUserGroupListReq req;

	@Override
	public Req getReq() {
		return req;
	}

	@Override
	public void setReq(Req req) {
		this.req = (GroupUserGroupListReq) req;
	}

	public static class GroupUserGroupListReq extends ReqHttpHead implements Serializable{
		
		private static final long serialVersionUID = 5993810319379988189L;
		private String uid;
		private String gid;
		/**
		 * size is a string passed into the query as given; nothing here checks that it is numeric.
		 */
		private String size;
		
		public GroupUserGroupListReq() {
			setCommandId(297);//设置协议ID
		}
		
		public String getGid() {
			return gid;
		}
		public String getSize() {
			return size;
		}
		public String getUid() {
			return uid;
		}

		@Override
		public byte[] makeClientToServerData() {
			//拼接get请求
			StringBuffer urlString = new StringBuffer("");
			urlString.append("http://group.service.example/group/ug_usergrouplist");
			urlString.append("?uid=");
			// uid and size always appear, as empty values when null, while gid is optional: uid
			// "u1", gid null and size "20" give ?uid=u1&size=20, and gid "g9" adds &gid=g9 between
			// them.
			urlString.append(getUid() != null ? getUid() : "");
			
			String gidTemp = getGid();
			// gid is added only when it is non-null and non-empty, so an empty string is treated
			// the same as a missing gid.
			if(gidTemp != null && gidTemp.length() > 0){
				urlString.append("&gid=");
				urlString.append(gidTemp);
			}
			
			urlString.append("&size=");
			urlString.append(getSize() != null ? getSize() : "");
			
			setRequestUrl(urlString.toString());
			
			int requestMethod = 0;			//0 get,1 post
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
			GroupUserGroupListResp resp = null;
			// A null body leaves resp null with errCode 0; a parsed reply gives 0 when ret equals
			// "0" ignoring case, else 1.
			if (null != jsonContent) {
				Gson gson = new Gson();
				resp = gson.fromJson(jsonContent, GroupUserGroupListResp.class);
				if(!resp.getRet().equalsIgnoreCase("0")){
					errCode = 1;
				}
			}
			ResponseDispatcher.getInstance().dispatch(errCode, resp, this,
					getCommand(), getSeqID());
		}
		
		public void setGid(String gid) {
			this.gid = gid;
		}

		public void setSize(String size) {
			this.size = size;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}
	}

	public static class GroupUserGroupListResp implements Serializable {

		private static final long serialVersionUID = -8330893889834067521L;

		private String ret;
		private String ecode;
		private String einfo;
		/**
		 * gcount, gid and more are kept as strings from the JSON, and list stays null when the
		 * reply has no list key, so callers check it before iterating.
		 */
		private String gcount;
		private String gid;
		private GroupInfo[] list;
		private String more;
		
		public String getEcode() {
			return ecode;
		}
		public String getEinfo() {
			return einfo;
		}
		public String getGcount() {
			return gcount;
		}
		public String getGid() {
			return gid;
		}
		public GroupInfo[] getList() {
			return list;
		}
		public String getMore() {
			return more;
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
		public void setGcount(String gcount) {
			this.gcount = gcount;
		}
		public void setGid(String gid) {
			this.gid = gid;
		}
		public void setList(GroupInfo[] list) {
			this.list = list;
		}
		public void setMore(String more) {
			this.more = more;
		}
		public void setRet(String ret) {
			this.ret = ret;
		}
	}

}
