/*
 * Builds the XML friend-list request for command id 8 and parses the XML reply into a
 * FriendListResp. FriendListReq holds the paging and filter values, and makeClientToServerData
 * wraps it in SnsMessageFriendListRequest, which writes them as attributes of one friend-list
 * element encoded as UTF-8. makeServerToClientData hands the reply text to
 * SnsMessageFriendListResponse, and the parser callbacks must come in document order.
 * startDocument creates the result, a user start tag opens a UserInfo, and the matching end tag
 * appends it. The outer package stores the request, cast from the generic Req.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.entity.ShowInfo;
import cn.lorlalin.moplusand.common.entity.UserInfo;
import cn.lorlalin.moplusand.protocal.ProtocolLogger;

import android.text.TextUtils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.xml.sax.Attributes;

public class PackageFriendList extends PackageBase {

	private static final long serialVersionUID = 5872970756587543082L;

	public static class SnsMessageFriendListRequest extends SnsMessageReq {
		/**
		 * The constructor replaces this default instance with its argument.
		 */
		private FriendListReq friendListReq = new FriendListReq();

		public SnsMessageFriendListRequest(FriendListReq friendListReq) {
			this.friendListReq = friendListReq;
		}

		public FriendListReq getFriendListReq() {
			return friendListReq;
		}

		public void setFriendListReq(FriendListReq friendListReq) {
			this.friendListReq = friendListReq;
		}

		/**
		 * The head writes its data onto the element first, then five attributes follow as decimal
		 * strings. A null type Byte goes through String.valueOf(Object) and is written as "null".
		 */
		@Override
		public byte[] toBytes() {
			// This stays the returned value only if the UTF-8 encoding step throws.
			byte[] bytes = new byte[0];
			Element friendList = DocumentHelper.createDocument().addElement(
					"friend-list");
			getSnsReqHead().headToXml(friendList);
			friendList.addAttribute("type",
					String.valueOf(friendListReq.getType()));
			friendList.addAttribute("groupid",
					String.valueOf(friendListReq.getGroiupId()));
			friendList.addAttribute("start",
					String.valueOf(friendListReq.getStart()));
			friendList.addAttribute("end",
					String.valueOf(friendListReq.getEnd()));
			friendList.addAttribute("orderby",
					String.valueOf(friendListReq.getOrderBy()));
			try {
				String reqXml = friendList.asXML();
				ProtocolLogger.debug("reqXml=" + reqXml);
				bytes = reqXml.getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
				ProtocolLogger.error("catch excption in friendlistXml", e);
			}
			return bytes;
		}

	}

	public static class SnsMessageFriendListResponse extends SnsMessageResp {
		private FriendListResp friendListResp = null;

		/**
		 * Holds the user currently being parsed. It is shared between startElement, which replaces
		 * it, and endElement, which fills and appends it.
		 */
		private UserInfo userInfo;

		public FriendListResp getFriendListResp() {
			return friendListResp;
		}

		/**
		 * The first argument is compared as an element name. A closing user tag appends the
		 * current UserInfo, so users appear in the order they close. Any other closing tag passes
		 * both arguments and the current UserInfo to getUserInfoValueByAttr.
		 */
		@Override
		public void endElement(String uri, String name) {
			if (uri.equalsIgnoreCase("user")) {
				friendListResp.getFriendsList().add(userInfo);
			} else {
				getUserInfoValueByAttr(uri, name, userInfo);
			}
		}

		/**
		 * A null value is ignored, attribute names match case-insensitively, and unknown names
		 * change nothing. Only crid is converted: "42" becomes 42, while "-3" fails
		 * TextUtils.isDigitsOnly and becomes 0. All other values are stored as text.
		 */
		public void getShowInfoValueByAttr(String attr, String value,
				ShowInfo showInfo) {
			if (null != value) {
				if (attr.equalsIgnoreCase("crid")) {
					showInfo.setCrid(TextUtils.isDigitsOnly(value) ? Integer
							.parseInt(value) : 0);
				} else if (attr.equalsIgnoreCase("crname")) {
					showInfo.setCrname(value);
				} else if (attr.equalsIgnoreCase("crdesc")) {
					showInfo.setCrdesc(value);
				} else if (attr.equalsIgnoreCase("owneronline")) {
					showInfo.setOwneronline(value);
				} else if (attr.equalsIgnoreCase("listenercount")) {
					showInfo.setListenercount(value);
				} else if (attr.equalsIgnoreCase("listenertop")) {
					showInfo.setListenertop(value);
				} else if (attr.equalsIgnoreCase("msgtype")) {
					showInfo.setMsgtype(value);
				} else if (attr.equalsIgnoreCase("rolltime")) {
					showInfo.setRolltime(value);
				} else if (attr.equalsIgnoreCase("onshow")) {
					showInfo.setOnshow(value);
				}
			}
		}

		@Override
		public SnsRespHead getSnsRespHead() {
			return snsRespHead;
		}

		public void setSnsRespHead(SnsRespHead snsRespHead) {
			this.snsRespHead = snsRespHead;
		}

		public void setFriendListResp(FriendListResp friendListResp) {
			this.friendListResp = friendListResp;
		}

		/**
		 * Each parse starts with a fresh, empty result, which endDocument returns.
		 */
		@Override
		public void startDocument() {
			friendListResp = new FriendListResp();
		}

		@Override
		public void startElement(String uri, Attributes atts) {
			if (uri.equalsIgnoreCase("friend-list")) {
				getRespHeadValueByAttr(atts, getSnsRespHead());
				// The list attributes are read only when the parsed head result is 1; otherwise
				// they keep their defaults. An absent attribute gives 0, so count="20" gives 20
				// and no count gives 0. The timestamp is kept as the raw string, null if absent.
				if (getSnsRespHead().getResult() == 1) {
					friendListResp.setType(atts.getValue("type") == null ? 0
							: Byte.parseByte(atts.getValue("type")));
					friendListResp.setGroiupId(atts.getValue("groupid") == null ? 0
							: Integer.parseInt(atts.getValue("groupid")));
					friendListResp.setStart(atts.getValue("start") == null ? 0
							: Integer.parseInt(atts.getValue("start")));
					friendListResp.setEnd(atts.getValue("end") == null ? 0
							: Integer.parseInt(atts.getValue("end")));
					friendListResp.setOrderBy(atts.getValue("orderby") == null ? 0
							: Integer.parseInt(atts.getValue("orderby")));
					friendListResp.setTimestamp(atts.getValue("timestamp"));
					friendListResp.setCount(atts.getValue("count") == null ? 0
							: Integer.parseInt(atts.getValue("count")));
				}
			} else if (uri.equalsIgnoreCase("user")) {
				userInfo = new UserInfo();
			} else if (uri.equalsIgnoreCase("show")) {

				// A show element attaches a new ShowInfo to the user opened by the latest user
				// tag.
				ShowInfo showInfo = new ShowInfo();
				userInfo.setShow(showInfo);
			}
		}

		@Override
		public Object endDocument() {
			return friendListResp;
		}

	}

	/**
	 * The constructor fixes command id 8, which identifies this request to the shared request
	 * machinery.
	 */
	public static class FriendListReq extends ReqHead implements Serializable {

		private static final long serialVersionUID = 2756982911153985541L;

		private int groiupId;
		private int start;
		private int end;
		private int orderBy;
		private Byte type;
		private int userId;

		public FriendListReq() {
			setCommandId(8);

		}

		public int getEnd() {
			return end;
		}

		public int getGroiupId() {
			return groiupId;
		}

		public int getOrderBy() {
			return orderBy;
		}

		public int getStart() {
			return start;
		}

		public Byte getType() {
			return type;
		}

		public int getUserId() {
			return userId;
		}

		/**
		 * The base class runs first, then this request is wrapped, registered through
		 * setSnsMessageReq, and serialized.
		 */
		@Override
		public byte[] makeClientToServerData() {
			super.makeClientToServerData();
			SnsMessageFriendListRequest reqBase = new SnsMessageFriendListRequest(
					this);
			setSnsMessageReq(reqBase);
			return reqBase.toBytes();
		}

		@Override
		public void makeServerToClientData(String t) {
			super.makeServerToClientData(t);
			SnsMessageFriendListResponse resp = new SnsMessageFriendListResponse();
			// Decoding gets this request as well as the reply text.
			resp.decoding(t, this);
		}

		public void setEnd(int end) {
			this.end = end;
		}

		public void setGroiupId(int groiupId) {
			this.groiupId = groiupId;
		}

		public void setOrderBy(int orderBy) {
			this.orderBy = orderBy;
		}

		public void setStart(int start) {
			this.start = start;
		}

		public void setType(Byte type) {
			this.type = type;
		}

		public void setUserId(int userId) {
			this.userId = userId;
		}

	}

	public static class FriendListResp implements Serializable {
		private static final long serialVersionUID = 9042814929132558340L;
		private byte type;
		private int groiupId;
		private int start;
		private int end;
		private int orderBy;
		private String timestamp;
		private int count;
		/**
		 * Raw lists; the parser adds UserInfo objects to friendsList.
		 */
		List friendsList = new ArrayList();
		List showsList = new ArrayList();

		public int getCount() {
			return count;
		}

		public int getEnd() {
			return end;
		}

		public List getFriendsList() {
			return friendsList;
		}

		public int getGroiupId() {
			return groiupId;
		}

		public int getOrderBy() {
			return orderBy;
		}

		public List getShowsList() {
			return showsList;
		}

		public int getStart() {
			return start;
		}

		public String getTimestamp() {
			return timestamp;
		}

		public byte getType() {
			return type;
		}

		public void setCount(int count) {
			this.count = count;
		}

		public void setEnd(int end) {
			this.end = end;
		}

		public void setFriendsList(List friendsList) {
			this.friendsList = friendsList;
		}

		public void setGroiupId(int groiupId) {
			this.groiupId = groiupId;
		}

		public void setOrderBy(int orderBy) {
			this.orderBy = orderBy;
		}

		public void setShowsList(List showsList) {
			this.showsList = showsList;
		}

		public void setStart(int start) {
			this.start = start;
		}

		public void setTimestamp(String timestamp) {
			this.timestamp = timestamp;
		}

		public void setType(byte type) {
			this.type = type;
		}

	}

	FriendListReq req;

	@Override
	public Req getReq() {
		return req;
	}

	/**
	 * Any Req that is not a FriendListReq makes this cast throw ClassCastException.
	 */
	@Override
	public void setReq(Req req) {
		this.req = (FriendListReq) req;

	}

}
