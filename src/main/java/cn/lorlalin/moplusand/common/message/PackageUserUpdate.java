/*
 * Builds the user-profile update exchange: a request that keeps its profile fields in a UserInfo
 * and sends them as a "user-update" XML document, and a SAX-style handler that reads the server's
 * reply into a UserUpdateResp. On the way out, UserUpdateReq.makeClientToServerData wraps the
 * request in SnsMessageUserUpdateRequest, whose toBytes writes one child element per profile field
 * and returns UTF-8 bytes. On the way back, makeServerToClientData hands the reply text to
 * SnsMessageUserUpdateResponse, whose callbacks rely on document order. startDocument creates the
 * result, startElement reads the status attributes and opens a UserInfo, and endElement fills that
 * UserInfo and attaches it.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.entity.ShowInfo;
import cn.lorlalin.moplusand.common.entity.UserInfo;
import cn.lorlalin.moplusand.protocal.ProtocolLogger;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.xml.sax.Attributes;

/**
 * <p>Title: PackageUserUpdate.java</p>
 * <p>Description: 把编码和命令放在一起</p>
 *  
 */
public class PackageUserUpdate extends PackageBase {
	private static final long serialVersionUID = -6861351587062779431L;
	/**
	 * The request this package carries; setReq casts to UserUpdateReq, so passing any other Req
	 * type throws ClassCastException.
	 */
	UserUpdateReq			req;
	
	@Override
	public Req getReq() {
		return req;
	}
	
	@Override
	public void setReq(Req req) {
		this.req=(UserUpdateReq)req;
	}

	public static class SnsMessageUserUpdateRequest extends SnsMessageReq{
		private UserUpdateReq userUpdateProfile;

		/**
		 * A null profile is replaced by an empty UserUpdateReq, so toBytes has an object to read
		 * after construction; its unset string fields then become empty elements.
		 */
		public SnsMessageUserUpdateRequest(UserUpdateReq userUpdateProfile) {
			if(userUpdateProfile != null){
				this.userUpdateProfile=userUpdateProfile;
			}else{
				this.userUpdateProfile=new UserUpdateReq();
			}
		}

		@Override
		public SnsReqHead getSnsReqHead() {
			return snsReqHead;
		}

		public UserUpdateReq getUserUpdateProfile() {
			return userUpdateProfile;
		}

		@Override
		public void setSnsReqHead(SnsReqHead snsReqHead) {
			this.snsReqHead = snsReqHead;
		}

		public void setUserUpdateProfile(UserUpdateReq userUpdateProfile) {
			this.userUpdateProfile = userUpdateProfile;
		}

		/**
		 * 生成请求的 UTF-8 XML 字节
		 */
		public byte[] toBytes(){
			// Starts as an empty array, which is what the caller gets back if UTF-8 encoding
			// fails.
			byte[] rBytes = new byte[0];
			Document document = DocumentHelper.createDocument();
			Element accountXml = document.addElement("user-update");
			// Writes the shared head into the root before any profile field; getSnsReqHead() must
			// be non-null by the time toBytes runs.
			getSnsReqHead().headToXml(accountXml);
			String name = userUpdateProfile.getName();
			// Every string field is written even when unset, with null becoming an empty element;
			// numeric fields below are always present as decimal text, e.g. gender 1 gives "1".
			accountXml.addElement("name").setText(name == null ? "" : name);
			String nickname = userUpdateProfile.getNickname();
			accountXml.addElement("nickname").setText(nickname == null ? "" : nickname);
			String signature = userUpdateProfile.getSignature();
			accountXml.addElement("signature").setText(signature == null ? "" : signature);
			accountXml.addElement("gender").setText(String.valueOf(userUpdateProfile.getGender()));
			String birthday = userUpdateProfile.getBirthday();
			// 去掉日期中的 "-"
			accountXml.addElement("birthday").setText(birthday == null ? "" : birthday.replaceAll("-", ""));
			accountXml.addElement("photoid").setText(String.valueOf(userUpdateProfile.getPhotoId()));
			accountXml.addElement("albumid").setText(String.valueOf(userUpdateProfile.getAlbumid()));
			String provincecode = userUpdateProfile.getProvinceCode();
			accountXml.addElement("provincecode").setText(provincecode == null ? "" : provincecode);
			String cityCode = userUpdateProfile.getCityCode();
			accountXml.addElement("citycode").setText(cityCode == null ? "" : cityCode);
			accountXml.addElement("interest").setText(String.valueOf(userUpdateProfile.getInterest()));
			String introSelf = userUpdateProfile.getIntroSelf();
			accountXml.addElement("intro-self").setText(introSelf == null ? "" : introSelf);
			
			try {
				// asXML on the root element serialises only that element, so no XML declaration
				// precedes it; the text is logged at debug level before encoding.
				String reqXml = accountXml.asXML();
				ProtocolLogger.debug("reqXml="+reqXml);
				rBytes = reqXml.getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
				ProtocolLogger.error("catch excption in photoListXml",e);
			}
			return rBytes;
		}
	}
	
	/**
	 * <p>Title: SnsMessageUserUpdateResponse</p>
	 * <p>Description: 消息的回应</p>
	 
	 */
	public static class SnsMessageUserUpdateResponse extends SnsMessageResp{
		/**
		 * Result object for one parse; startDocument replaces it, so a handler reused for another
		 * reply starts fresh.
		 */
		private UserUpdateResp userUpdateResp =null;
		/**
		 * The UserInfo being filled between the opening and closing "user" tags; it stays null
		 * until a "user" element opens.
		 */
		private UserInfo  updateUserInfo=null;
		
		@Override
		public Object endDocument() {
			return userUpdateResp;
		}
		
		/**
		 * 所有子节点的结束
		 */
		@Override
		public void endElement( String localName, String qName) {
			// Runs for every closing tag and passes the current UserInfo so each field element can
			// be copied into it; for tags that close before any "user" opens, the value passed is
			// null.
			getUserInfoValueByAttr(localName,qName,updateUserInfo); 
			
			// Attaching happens when "user" closes, after its children have been copied in, so the
			// result's getUserInfo() stays null if the reply has no user element.
			if(localName.equalsIgnoreCase("user")){ 
				userUpdateResp.setUserInfo(updateUserInfo);
			}  
		}
		/**
		 * @return the userUpdateResp
		 */
		public UserUpdateResp getUserUpdateResp() {
			return userUpdateResp;
		}
		/**
		 * @param userUpdateResp the userUpdateResp to set
		 */
		public void setUserUpdateResp(UserUpdateResp userUpdateResp) {
			this.userUpdateResp = userUpdateResp;
		}
		
		@Override
		public void startDocument() {
			userUpdateResp = new UserUpdateResp();
		}
		/**
		 * 启动标签的回调
		 */
		@Override
		public void startElement( String localName, Attributes attributes) {
			// The root tag carries the status attributes: an absent avstatus reads as -1 and an
			// absent datastatus as 0, while a present non-numeric value makes Integer.parseInt
			// throw NumberFormatException.
			if(localName.equalsIgnoreCase("user-update")) { 
				userUpdateResp.setAvstatus(attributes.getValue("avstatus")==null?-1:Integer.parseInt(attributes.getValue("avstatus")));
				userUpdateResp.setDatastatus(attributes.getValue("datastatus")==null?0:Integer.parseInt(attributes.getValue("datastatus")));
				// The head must be read before the check below, because that check looks at the
				// head's result; the timestamp is only stored when the result equals 1 and
				// otherwise stays null.
				getRespHeadValueByAttr(attributes, getSnsRespHead());
				
				if(getSnsRespHead().getResult() ==1 ){
					userUpdateResp.setTimestamp(attributes.getValue("timestamp")); 
				}
			}  
			// A "user" tag starts a fresh UserInfo and replaces any earlier one; a "show" tag
			// attaches a new ShowInfo to the UserInfo opened before it, so "show" is expected
			// inside "user".
			if(localName.equalsIgnoreCase("user")){ 
				updateUserInfo=new UserInfo();
			}else if(localName.equalsIgnoreCase("show")){
				ShowInfo showInfo = new ShowInfo();
				updateUserInfo.setShow(showInfo);
			}
		}
	}
	
	/**
	 * Request for command id 29 whose profile getters and setters all read and write the backing
	 * userInfo, so swapping it with setUserInfo changes what every delegated accessor and toBytes
	 * sees.
	 */
	public static class UserUpdateReq extends ReqHead implements Serializable{
		private static final long serialVersionUID = 2168394359505538625L;
		UserInfo 		userInfo=new UserInfo();
		/**
		 * These four values are kept apart from userInfo and are not written by toBytes.
		 */
		String			ReqCommandName; 
		int 			ReqCommandType;
		int 			ReqCommandPhotoID; 
		int 			ReqCommandUserID;
		
		public UserUpdateReq(){
			setCommandId(29);
		}

		public int getAlbumid() {
			return userInfo.getAlbumid();
		}

		public String getBirthday() {
			return userInfo.getBirthday();
		}

		public String getCityCode() {
			return userInfo.getCityCode();
		}

		public byte getGender() {
			return userInfo.getGender();
		}

		public int getId() {
			return userInfo.getId();
		}

		public byte getInterest() {
			return userInfo.getInterest();
		}

		public String getIntroSelf() {
			return userInfo.getIntroSelf();
		}

		public String getName() {
			return userInfo.getName();
		}

		public String getNickname() {
			return userInfo.getNickname();
		}

		public int getPhotoId() {
			return userInfo.getPhotoId();
		}

		public String getProvinceCode() {
			return userInfo.getProvinceCode();
		}

		public String getReqCommandName() {
			return ReqCommandName;
		}

		public int getReqCommandPhotoID() {
			return ReqCommandPhotoID;
		}

		public int getReqCommandType() {
			return ReqCommandType;
		}

		public int getReqCommandUserID() {
			return ReqCommandUserID;
		}

		public String getSignature() {
			return userInfo.getSignature();
		}

		public UserInfo getUserInfo() {
			return userInfo;
		}

		public void setAlbumid(int albumid) {
			userInfo.setAlbumid(albumid);
		}

		public void setBirthday(String birthday) {
			userInfo.setBirthday(birthday);
		}

		public void setCityCode(String cityCode) {
			userInfo.setCityCode(cityCode);
		}

		public void setGender(byte gender) {
			userInfo.setGender(gender);
		}

		public void setId(int id) {
			userInfo.setId(id);
		}

		public void setInterest(byte interest) {
			userInfo.setInterest(interest);
		}

		public void setIntroSelf(String introSelf) {
			userInfo.setIntroSelf(introSelf);
		}

		public void setName(String name) {
			userInfo.setName(name);
		}

		public void setNickname(String nickname) {
			userInfo.setNickname(nickname);
		}

		public void setPhotoId(int photoId) {
			userInfo.setPhotoId(photoId);
		}

		public void setProvinceCode(String provinceCode) {
			userInfo.setProvinceCode(provinceCode);
		}

		public void setReqCommandName(String reqCommandName) {
			ReqCommandName = reqCommandName;
		}

		public void setReqCommandPhotoID(int reqCommandPhotoID) {
			ReqCommandPhotoID = reqCommandPhotoID;
		}

		public void setReqCommandType(int reqCommandType) {
			ReqCommandType = reqCommandType;
		}

		public void setReqCommandUserID(int reqCommandUserID) {
			ReqCommandUserID = reqCommandUserID;
		}

		public void setSignature(String signature) {
			userInfo.setSignature(signature);
		}

		public void setUserInfo(UserInfo userInfo) {
			this.userInfo = userInfo;
		}
		
		@Override
		public byte[] makeClientToServerData() {
			// The base step runs before the message is built; the message is then stored with
			// setSnsMessageReq, and its toBytes result is returned unchanged.
			super.makeClientToServerData();
			SnsMessageUserUpdateRequest snsMessageReq=new SnsMessageUserUpdateRequest(this);
			setSnsMessageReq(snsMessageReq);
			return snsMessageReq.toBytes();
		}
		
		@Override
		public void makeServerToClientData(String json) {
			super.makeServerToClientData(json);
			SnsMessageUserUpdateResponse resp = new SnsMessageUserUpdateResponse();
			// The reply text goes to a new handler together with this request, and the handler's
			// callbacks build a UserUpdateResp from it.
			resp.decoding(json, this);
		}

		
	}
	
	public static class UserUpdateResp implements Serializable{
		private static final long serialVersionUID = 5473163722801400602L;
		String 		timestamp;
		/**
		 * Stays null unless the reply contained a closed "user" element.
		 */
		UserInfo    userInfo=null;
		private int datastatus;
		private int avstatus;

		public int getAvstatus() {
			return avstatus;
		}

		public int getDatastatus() {
			return datastatus;
		}
		
		public String getTimestamp() {
			return timestamp;
		}
		
		public UserInfo getUserInfo() {
			return userInfo;
		}
		
		public void setAvstatus(int avstatus) {
			this.avstatus = avstatus;
		}

		public void setDatastatus(int datastatus) {
			this.datastatus = datastatus;
		}
		public void setTimestamp(String timestamp) {
			this.timestamp = timestamp;
		}
		
		public void setUserInfo(UserInfo userInfo) {
			this.userInfo = userInfo;
		}
		
	}
}
