/*
 * Builds and decodes the user-profile command (command id 28).
 * UserProfileReq.makeClientToServerData wraps itself in SnsMessageUserProfileRequest, which writes
 * a user-profile XML element carrying the request head and one userid attribute. The reply is fed
 * to a new SnsMessageUserProfileResponse, whose SAX-style callbacks fill a UserProfileResp. Status
 * attributes come from the root element, UserInfo fields are filled once a user element has been
 * seen, and each show element gets a fresh ShowInfo.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.entity.ShowInfo;
import cn.lorlalin.moplusand.common.entity.UserInfo;
import cn.lorlalin.moplusand.protocal.ProtocolLogger;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.xml.sax.Attributes;

public class PackageUserProfile extends PackageBase {
	private static final long serialVersionUID = 2677989479277362948L;

	UserProfileReq req;

	@Override
	public Req getReq() {
		return req;
	}

	@Override
	public void setReq(Req req) {
		this.req = (UserProfileReq) req;
	}

	public static class SnsMessageUserProfileRequest extends SnsMessageReq {

		public SnsMessageUserProfileRequest(UserProfileReq req) {
			// A null argument is replaced by a default request, so toBytes never dereferences
			// null.
			if (req != null) {
				userProfile = req;
			} else {
				userProfile = new UserProfileReq();
			}
		}

		private UserProfileReq userProfile;

		public SnsReqHead getSnsReqHead() {
			return snsReqHead;
		}

		public UserProfileReq getUserProfile() {
			return userProfile;
		}

		public void setSnsReqHead(SnsReqHead snsReqHead) {
			this.snsReqHead = snsReqHead;
		}

		public void setUserProfile(UserProfileReq userProfile) {
			this.userProfile = userProfile;
		}

		public byte[] toBytes() {
			byte[] bytes = new byte[0];
			Element root = DocumentHelper.createDocument().addElement(
					"user-profile");
			getSnsReqHead().headToXml(root);
			// In search mode the id comes from searchUserId. Otherwise it comes from userid
			// through String.valueOf, which writes the text "null" when userid is unset.
			if (userProfile.isSearch()) {
				root.addAttribute("userid", userProfile.getSearchUserId());
			} else {
				root.addAttribute("userid", String.valueOf(userProfile.getUserid()));
			}

			try {
				String xml = root.asXML();
				ProtocolLogger.debug("reqXml=" + xml);
				// Only the UTF-8 XML is sent, with no length prefix and no payload after it; an
				// encoding failure returns the empty array.
				bytes = xml.getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
				ProtocolLogger.error("catch excption in urerprofileXml", e);
			}
			return bytes;

		}
	}

	//&&&&&&&&&&&&sns处理xml类的函数&&&&&&&&&&&
	public static class SnsMessageUserProfileResponse extends SnsMessageResp {

		private UserProfileResp userProfileResp;

		/**
		 * Flips to true at the first user element and is never reset, so every later end tag in
		 * the same reply is passed to getUserInfoValueByAttr.
		 */
		private boolean canGetData;

		@Override
		public Object endDocument() {
			return userProfileResp;
		}

		@Override
		public void endElement(String name, String value) {
			if (canGetData) {
				getUserInfoValueByAttr(name, value,
						userProfileResp.getUserProfile());
			}
		}

		public SnsRespHead getSnsRespHead() {
			return snsRespHead;
		}

		public UserProfileResp getUserProfileResp() {
			return userProfileResp;
		}

		public void setSnsRespHead(SnsRespHead snsRespHead) {
			this.snsRespHead = snsRespHead;
		}

		public void setUserProfileResp(UserProfileResp userProfileResp) {
			this.userProfileResp = userProfileResp;
		}

		@Override
		public void startDocument() {
			// Must run before startElement, which dereferences userProfileResp;
			// makeServerToClientData creates a new handler per reply, so results from different
			// replies never mix.
			userProfileResp = new UserProfileResp();
		}

		@Override
		public void startElement(String name, Attributes attr) {
			if (name.equalsIgnoreCase("user-profile")) {
				// Missing attributes default to avstatus 2 and datastatus 1; a value that is
				// present but not numeric makes Integer.parseInt throw NumberFormatException.
				userProfileResp.setAvstatus(attr.getValue("avstatus") == null ? 2
						: Integer.parseInt(attr.getValue("avstatus")));
				userProfileResp.setDatastatus(attr.getValue("datastatus") == null ? 1
						: Integer.parseInt(attr.getValue("datastatus")));
				getRespHeadValueByAttr(attr, getSnsRespHead());// handle sns
			} else if (name.equalsIgnoreCase("user")) {
				canGetData = true;
			} else if (name.equalsIgnoreCase("show")) {
				// Each show element replaces any previous ShowInfo on the profile with an empty
				// one.
				ShowInfo ShowInfo = new ShowInfo();
				userProfileResp.getUserProfile().setShow(ShowInfo);
			}

		}
	}

	public static class UserProfileReq extends ReqHead implements Serializable {
		private static final long serialVersionUID = 4720700688807169629L;
		private String userid;

		private boolean isSearch = false;
		private String searchUserId;

		public String getSearchUserId() {
			return searchUserId;
		}

		public String getUserid() {
			return userid;
		}

		public boolean isSearch() {
			return isSearch;
		}

		public UserProfileReq() {
			super();
			setCommandId(28);
		}

		@Override
		public byte[] makeClientToServerData() {
			super.makeClientToServerData();

			SnsMessageUserProfileRequest snsUserProfileRequest = new SnsMessageUserProfileRequest(
					this);

			this.setSnsMessageReq(snsUserProfileRequest);
			return snsUserProfileRequest.toBytes();
		}

		@Override
		public void makeServerToClientData(String respMsg) {
			super.makeServerToClientData(respMsg);
			new SnsMessageUserProfileResponse().decoding(respMsg, this);
		}

		public void setSearch(boolean isSearch) {
			this.isSearch = isSearch;
		}

		public void setSearchUserId(String searchUserId) {
			this.searchUserId = searchUserId;
		}

		public void setUserid(String userid) {
			this.userid = userid;
		}

	}

	public static class UserProfileResp implements Serializable, Cloneable {
		private static final long serialVersionUID = 571923630292619212L;


		private UserInfo userProfile = new UserInfo();

		private int avstatus;
		private int datastatus;



		/**
		 * Shallow copy from Object.clone: the clone shares the same UserInfo instance, so edits
		 * made through one appear in the other.
		 */
		@Override
		public UserProfileResp clone() throws CloneNotSupportedException {
			UserProfileResp clone = (UserProfileResp) super.clone();
			return clone;
		}

		public int getAvstatus() {
			return avstatus;
		}

		public int getDatastatus() {
			return datastatus;
		}

		public UserInfo getUserProfile() {
			return userProfile;
		}

		public void setAvstatus(int avstatus) {
			this.avstatus = avstatus;
		}

		public void setDatastatus(int datastatus) {
			this.datastatus = datastatus;
		}

		public void setUserProfile(UserInfo user) {
			this.userProfile = user;
		}
	}

}
