/*
 * Sends a chat message to a group (command 309) as a form-encoded POST and dispatches the parsed
 * GroupSendMsgResp through ResponseDispatcher. The caller fills a GroupSendMsgReq with setters and
 * stores it in the package through setReq. makeClientToServerData turns the fields into a body,
 * sets method, content type, entity and URL, runs the superclass step and returns getBytes of the
 * request. makeServerToClientData parses the reply, derives errCode from ret and dispatches it
 * with the request's command and sequence ID.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.message.iteminfo.GroupInfo;
import cn.lorlalin.moplusand.common.message.iteminfo.GroupMember;
import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

public class PackageGroupSendMsg extends PackageBase {

	private static final long serialVersionUID = 7061737743794463751L;

	GroupSendMsgReq req;

	@Override
	public Req getReq() {
		return req;
	}

	@Override
	public void setReq(Req req) {
		this.req = (GroupSendMsgReq) req;
	}

	public static class GroupSendMsgReq extends ReqHttpHead implements Serializable{
		
		private static final long serialVersionUID = 5993810319379988189L;
		private String gid;
		private String msgtype;
		private String richdesc;
		private String content;
		private String resurl;
		private String thumburl;
		/**
		 * MsgId and sendTime are held on the request but are not written into the form body below.
		 */
		private String MsgId;
		private String sendTime;
		
		public GroupSendMsgReq() {
			setCommandId(309);//设置协议ID
		}
		
		public String getContent() {
			return content;
		}
		public String getGid() {
			return gid;
		}
		public String getMsgId() {
			return MsgId;
		}
		public String getMsgtype() {
			return msgtype;
		}
		public String getResurl() {
			return resurl;
		}
		public String getRichdesc() {
			return richdesc;
		}
		public String getSendTime() {
			return sendTime;
		}
		public String getThumburl() {
			return thumburl;
		}

		@Override
		public byte[] makeClientToServerData() {
			//拼接post请求参数
			StringBuffer urlString = new StringBuffer("");
			// The body lists gid, msgtype, content, richdesc, resurl and thumburl in that fixed
			// order, and each null field becomes empty: with only gid "g1" and msgtype "1" set,
			// the body is gid=g1&msgtype=1&content=&richdesc=&resurl=&thumburl=. Values are
			// appended as given, without URL encoding.
			urlString.append("gid=");
			urlString.append(getGid() == null ? "" : getGid());
			
			urlString.append("&msgtype=");
			urlString.append(getMsgtype() == null ? "" : getMsgtype());
			
			urlString.append("&content=");
			urlString.append(getContent() == null ? "" : getContent());
			
			urlString.append("&richdesc=");
			urlString.append(getRichdesc() == null ? "" : getRichdesc());
			
			urlString.append("&resurl=");
			urlString.append(getResurl() == null ? "" : getResurl());
			
			urlString.append("&thumburl=");
			urlString.append(getThumburl() == null ? "" : getThumburl());
			
			int requestMethod = 1;			//0 get,1 post
			setRequestMethod(requestMethod);
			
			// If setting the content type or the entity throws, makeServerToClientData(null)
			// reports errCode 0 with no response object, and the caller gets null instead of
			// bytes.
			try {
				setContentType("application/x-www-form-urlencoded");
				setHttpEntity(urlString.toString());
			} catch (Exception e) {
				e.printStackTrace();
				makeServerToClientData(null);
				return null;
			}
			
			// The URL is set only after the entity, and the superclass step runs last, once
			// method, content type, entity and URL are all in place.
			setRequestUrl("http://group.service.example/group/ug_sendmsg");
			super.makeClientToServerData();
			return getBytes(this);
		}

		@Override
		public void makeServerToClientData(String jsonContent) {
			super.makeServerToClientData(jsonContent);
			int errCode = 0;
			// resp stays null when the body is null, so one dispatch call covers both cases. A
			// null body gives errCode 0 and a null resp. A parsed reply gives 0 when ret equals
			// "0" ignoring case, and 1 for any other value.
			GroupSendMsgResp resp = null;
			if (null != jsonContent) {
				Gson gson = new Gson();
				resp = gson.fromJson(jsonContent, GroupSendMsgResp.class);
				if(!resp.getRet().equalsIgnoreCase("0")){
					errCode = 1;
				}
			}
			ResponseDispatcher.getInstance().dispatch(errCode, resp, this,
					getCommand(), getSeqID());
		}
		
		public void setContent(String content) {
			this.content = content;
		}

		public void setGid(String gid) {
			this.gid = gid;
		}

		public void setMsgId(String msgId) {
			MsgId = msgId;
		}

		public void setMsgtype(String msgtype) {
			this.msgtype = msgtype;
		}

		public void setResurl(String resurl) {
			this.resurl = resurl;
		}

		public void setRichdesc(String richdesc) {
			this.richdesc = richdesc;
		}

		public void setSendTime(String sendTime) {
			this.sendTime = sendTime;
		}

		public void setThumburl(String thumburl) {
			this.thumburl = thumburl;
		}
	}

	/**
	 * Reply to a send. Besides ret, ecode and einfo it carries the group, the message id and time,
	 * and the sending member, which Gson fills from JSON keys that match the field names.
	 */
	public static class GroupSendMsgResp implements Serializable {

		private static final long serialVersionUID = -8330893889834067521L;

		private String ret;
		private String ecode;
		private String einfo;
		private GroupInfo group;
		private String msgid;
		private String msgtime;
		private GroupMember sender;
		
		public String getEcode() {
			return ecode;
		}
		public String getEinfo() {
			return einfo;
		}
		public GroupInfo getGroup() {
			return group;
		}
		public String getMsgid() {
			return msgid;
		}
		public String getMsgtime() {
			return msgtime;
		}
		public String getRet() {
			return ret;
		}
		public GroupMember getSender() {
			return sender;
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
		public void setMsgid(String msgid) {
			this.msgid = msgid;
		}
		public void setMsgtime(String msgtime) {
			this.msgtime = msgtime;
		}
		public void setRet(String ret) {
			this.ret = ret;
		}
		public void setSender(GroupMember sender) {
			this.sender = sender;
		}
	}

}
