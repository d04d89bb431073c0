/*
 * Turns one XML reply from the server into response objects. decoding runs a SAX parse whose
 * events XmlHandler forwards to the abstract startDocument, startElement, endElement and
 * endDocument hooks that subclasses implement. On success the object returned by endDocument is
 * handed to the request through makeAsynServerToClientData; a null reply or any parse failure
 * reaches the request as two nulls instead. The get...ValueByAttr helpers copy one attribute name
 * and value onto a setter of a ChatHistory, GiftHistory, MessageInfo, PhotoInfo, SenderInfo or
 * UserInfo. Names are matched case-insensitively, numeric text is converted, and null values and
 * unknown names are ignored.
 */
package cn.lorlalin.moplusand.common.message;

import android.text.TextUtils;

import cn.lorlalin.moplusand.image.TimeFormatter;
import cn.lorlalin.moplusand.common.entity.UserInfo;
import cn.lorlalin.moplusand.common.message.iteminfo.ChatHistory;
import cn.lorlalin.moplusand.common.message.iteminfo.GiftHistory;
import cn.lorlalin.moplusand.common.message.iteminfo.MessageInfo;
import cn.lorlalin.moplusand.common.message.iteminfo.PhotoInfo;
import cn.lorlalin.moplusand.common.message.iteminfo.SenderInfo;
import cn.lorlalin.moplusand.protocal.ProtocolLogger;

import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public abstract class SnsMessageResp {
	/**
	 * Runs synchronously on the caller's thread and ends with exactly one call to
	 * req.makeAsynServerToClientData: one from XmlHandler.endDocument on success, or one here with
	 * nulls on a null reply or a failure.
	 */
	public void decoding(String str, ReqHead req) {
		// A null reply is treated as a timeout, so it is logged as one rather than parsed.
		if (str == null) {
			ProtocolLogger.log("timeout id " + req.getSeqID() + "req.class "
					+ req.getClass());
			req.makeAsynServerToClientData(null, null);
			// Returning here keeps a null string away from StringReader.
			return;
		}
		try {
			// This object is passed in both handler roles, so every SAX event ends up in this
			// instance's abstract hooks.
			XmlHandler handler = new XmlHandler(this, this, req);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// The handlers match elements by local name, which only a namespace-aware parser fills.
			factory.setNamespaceAware(true);
			SAXParser saxparser = factory.newSAXParser();
			XMLReader xmlReader = saxparser.getXMLReader();
			// 禁止解析外部实体
			try {
				// Each feature is set inside its own try; a parser that does not recognise a
				// feature throws, and that throw is ignored so parsing still goes ahead with the
				// parser's defaults.
				xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (Exception e) {
			}
			// 为Reader指定内容处理器
			xmlReader.setContentHandler(handler);
			// 为Reader指定错误处理器
			xmlReader.setErrorHandler(handler);
			// The parse reaches endDocument, and so the success callback, before it returns. An
			// exception thrown from a subclass hook during the parse, such as
			// NumberFormatException from one of the helpers below, ends the parse and lands in the
			// catch below.
			xmlReader.parse(new InputSource(new StringReader(str)));
		} catch (Exception e) {
			// Fields set before the failure stay on this object, but the request receives nulls
			// rather than the partly filled result.
			e.printStackTrace();
			ProtocolLogger.log("parsefail id " + req.getSeqID() + "req.class "
					+ req.getClass());
			req.makeAsynServerToClientData(null, null);
		}
	}

	/**
	 * Copies one attribute onto a ChatHistory; a null value or an unknown name leaves it
	 * unchanged. Guarded numeric fields store 0 when ProtocolLogger.isNotEmpty rejects the value,
	 * so msgtype "" gives 0 and msgtype "5" gives 5.
	 */
	public void getChatHistoryValueByAttr(String attr, String attrValue,
			ChatHistory chatHistory) {
		if (attrValue != null) {
			if (attr.equalsIgnoreCase("msgid")) {
				chatHistory.setMsgId(attrValue);
			} else if (attr.equalsIgnoreCase("msgtype")) {
				// Byte.parseByte accepts only -128 to 127, so msgtype "200" throws
				// NumberFormatException instead of storing a value.
				chatHistory.setMsgType(ProtocolLogger
						.isNotEmpty(attrValue) ? Byte.parseByte(attrValue)
						: 0);
			} else if (attr.equalsIgnoreCase("content")) {
				chatHistory.setContent(attrValue);
			} else if (attr.equalsIgnoreCase("resourceid")) {
				chatHistory
						.setResourceId(ProtocolLogger.isNotEmpty(attrValue) ? Integer
								.parseInt(attrValue) : 0);
			} else if (attr.equalsIgnoreCase("thumbnailresid")) {
				chatHistory
						.setThumbnailResid(ProtocolLogger.isNotEmpty(attrValue) ? Integer
								.parseInt(attrValue) : 0);
			} else if (attr.equalsIgnoreCase("timestamp")) {
				// The timestamp is stored exactly as received, whereas the gift helper passes its
				// sendtime through getFormatedTime.
				chatHistory.setSendTime(attrValue);
			} else if (attr.equalsIgnoreCase("senderid")) {
				// senderid and receiverid go to parseInt with no emptiness check, so they must
				// hold a number; an empty string throws NumberFormatException.
				chatHistory.setSenderId(Integer.parseInt(attrValue));
			} else if (attr.equalsIgnoreCase("sender")) {
				chatHistory.setSender(attrValue);
			} else if (attr.equalsIgnoreCase("receiverid")) {
				chatHistory.setReceiverId(Integer.parseInt(attrValue));
			} else if (attr.equalsIgnoreCase("receiver")) {
				chatHistory.setReceiver(attrValue);
			}
		}
	}

	/**
	 * Reads the text as milliseconds since the epoch and formats it as yyyyMMddHHmmss in the
	 * device's default time zone; in UTC, "0" gives 19700101000000. Text that does not parse as a
	 * long, or null, makes parseLong throw, and the input is then returned unchanged, so "abc"
	 * comes back as "abc".
	 */
	protected String getFormatedTime(String time) {
		try {
			long times = Long.parseLong(time);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			Date d = new Date(times);
			time = sdf.format(d);
		} catch (Exception e) {
		}
		return time;
	}

	/**
	 * Copies one attribute onto a GiftHistory. Every numeric field passes the emptiness check
	 * first, so an empty value stores 0, while non-numeric text such as "x" still makes parseInt
	 * throw.
	 */
	public void getGiftHistoryValueByAttr(String attr, String attrValue,
			GiftHistory giftHistory) {
		if (attrValue != null) {
			if (attr.equalsIgnoreCase("msgid")) {
				giftHistory
						.setMsgId(ProtocolLogger.isNotEmpty(attrValue) ? Integer
								.parseInt(attrValue) : 0);
			} else if (attr.equalsIgnoreCase("giftid")) {
				giftHistory
						.setGiftId(ProtocolLogger.isNotEmpty(attrValue) ? Integer
								.parseInt(attrValue) : 0);
			} else if (attr.equalsIgnoreCase("resourceid")) {
				giftHistory
						.setResourceId(ProtocolLogger.isNotEmpty(attrValue) ? Integer
								.parseInt(attrValue) : 0);
			} else if (attr.equalsIgnoreCase("sendtime")) {
				// sendtime is the only field that is converted: "1000" becomes the epoch plus one
				// second in local time, and text that is not a number is stored as given.
				giftHistory.setSendTime(getFormatedTime(attrValue));
			} else if (attr.equalsIgnoreCase("senderid")) {
				giftHistory
						.setSenderId(ProtocolLogger.isNotEmpty(attrValue) ? Integer
								.parseInt(attrValue) : 0);
			} else if (attr.equalsIgnoreCase("sender")) {
				giftHistory.setSender(attrValue);
			} else if (attr.equalsIgnoreCase("receiverid")) {
				giftHistory
						.setReceiverId(ProtocolLogger.isNotEmpty(attrValue) ? Integer
								.parseInt(attrValue) : 0);
			} else if (attr.equalsIgnoreCase("receiver")) {
				giftHistory.setReceiver(attrValue);
			} else if (attr.equalsIgnoreCase("senderavatar")) { 
				giftHistory
						.setSenderavatarId(ProtocolLogger.isNotEmpty(attrValue) ? Integer
								.parseInt(attrValue) : 0);
			}
		}
	}

	/**
	 * Copies one attribute onto a MessageInfo; any name that none of its branches matches is
	 * forwarded to the message's SenderInfo, so a single element's attributes can fill both
	 * objects.
	 */
	public void getMessageInfoValueByAttr(String attr, String attrValue,
			MessageInfo messageInfo) {
		if (attrValue != null) {
			if (attr.equalsIgnoreCase("msgid")) {
				messageInfo.setMsgId(attrValue);
			} else if (attr.equalsIgnoreCase("msgtype")) {
				messageInfo.setMsgType(ProtocolLogger.isNotEmpty(attrValue) ? Byte
						.parseByte(attrValue) : 0);
			} else if (attr.equalsIgnoreCase("content")) {
				messageInfo.setContent(attrValue);
			} else if (attr.equalsIgnoreCase("download_url")) {
				// The download and thumbnail URLs are stored in the resource-id fields as text,
				// with no number conversion.
				messageInfo.setResourceId(attrValue);
			} else if (attr.equalsIgnoreCase("thumbnails_url")) {
				messageInfo.setThumbnailResId(attrValue);
			} else if (attr.equalsIgnoreCase("timestamp")) {
				messageInfo.setSendTime(attrValue);
			} else if (attr.equalsIgnoreCase("receiverid")) {
				messageInfo
						.setReceiverid(ProtocolLogger.isNotEmpty(attrValue) ? Integer
								.parseInt(attrValue) : 0);
			} else if (attr.equalsIgnoreCase("receiver")) {
				messageInfo.setReceiver(attrValue);
			} else if (attr.equalsIgnoreCase("offline")) {
				// offline is read as a byte, so only -128 to 127 parse; an empty value stores 0.
				messageInfo.setOfflinemsg(ProtocolLogger.isNotEmpty(attrValue) ? Byte
						.parseByte(attrValue) : 0);
			} else {
				// 填充senderinfo数据
				SenderInfo senderInfo = messageInfo.getSenderInfo();
				// For example, nickname or gender on a message element land on SenderInfo here; a
				// name that neither helper knows is dropped without a trace.
				getSenderInfoValueByAttr(attr, attrValue, senderInfo);
			}
		}
	}

	/**
	 * Copies one attribute onto a PhotoInfo. All numeric fields store 0 for an empty value, while
	 * name and desc are stored as text.
	 */
	public void getPhotoInfoValueByAttr(String attr, String attrValue,
			PhotoInfo photoInfo) {
		if (attrValue != null) {
			if (attr.equalsIgnoreCase("photoid")) {
				photoInfo
						.setPhotoid(ProtocolLogger.isNotEmpty(attrValue) ? Integer
								.parseInt(attrValue) : 0);
			} else if (attr.equalsIgnoreCase("sphotoid")) {
				photoInfo
						.setSphotoid(ProtocolLogger.isNotEmpty(attrValue) ? Integer
								.parseInt(attrValue) : 0);
			} else if (attr.equalsIgnoreCase("mphotoid")) {
				photoInfo
						.setMphotoid(ProtocolLogger.isNotEmpty(attrValue) ? Integer
								.parseInt(attrValue) : 0);
			} else if (attr.equalsIgnoreCase("bphotoid")) {
				photoInfo
						.setBphotoid(ProtocolLogger.isNotEmpty(attrValue) ? Integer
								.parseInt(attrValue) : 0);
			} else if (attr.equalsIgnoreCase("name")) {
				photoInfo.setName(attrValue);
			} else if (attr.equalsIgnoreCase("desc")) {
				photoInfo.setDesc(attrValue);
			} else if (attr.equalsIgnoreCase("frameid")) { 
				photoInfo
						.setFrameid(ProtocolLogger.isNotEmpty(attrValue) ? Integer
								.parseInt(attrValue) : 0);
			} else if (attr.equalsIgnoreCase("rank")) {
				photoInfo
						.setRank(ProtocolLogger.isNotEmpty(attrValue) ? Integer
								.parseInt(attrValue) : 0);
			}
		}

	}

	/**
	 * Copies one attribute onto a SenderInfo. Several names share a setter: name and nickname both
	 * set the nickname, so whichever the loop over the element's attributes reaches last wins.
	 * avatarid and photoid both set the photo id, and avatarid_thumbnails and bphotoid both set
	 * the bphotoid.
	 */
	public void getSenderInfoValueByAttr(String attr, String attrValue,
			SenderInfo senderInfo) {
		if (attrValue != null) {
			if (attr.equalsIgnoreCase("id")) {
				senderInfo
						.setId(ProtocolLogger.isNotEmpty(attrValue) ? Integer
								.parseInt(attrValue) : 0);
			} else if (attr.equalsIgnoreCase("name")) {
				senderInfo.setNickName(attrValue);
			} else if (attr.equalsIgnoreCase("nickname")) {
				senderInfo.setNickName(attrValue);
			} else if (attr.equalsIgnoreCase("gender")) {
				senderInfo
						.setGender(ProtocolLogger.isNotEmpty(attrValue) ? Byte
								.parseByte(attrValue) : 0);
			} else if (attr.equalsIgnoreCase("age")) {
				senderInfo.setAge(ProtocolLogger.isNotEmpty(attrValue) ? Byte
						.parseByte(attrValue) : 0);
			} else if (attr.equalsIgnoreCase("avatarid")
					|| attr.equalsIgnoreCase("photoid")) {
				senderInfo
						.setPhotoid(ProtocolLogger.isNotEmpty(attrValue) ? Integer
								.parseInt(attrValue) : 0);
			} else if (attr.equalsIgnoreCase("sphotoid")) {
				senderInfo
						.setSphotoid(ProtocolLogger.isNotEmpty(attrValue) ? Integer
								.parseInt(attrValue) : 0);
			} else if (attr.equalsIgnoreCase("mphotoid")) { 
				senderInfo
						.setMphotoid(ProtocolLogger.isNotEmpty(attrValue) ? Integer
								.parseInt(attrValue) : 0);
			} else if (attr.equalsIgnoreCase("avatarid_thumbnails")
					|| attr.equalsIgnoreCase("bphotoid")) {
				senderInfo
						.setBphotoid(ProtocolLogger.isNotEmpty(attrValue) ? Integer
								.parseInt(attrValue) : 0);
			} else if (attr.equalsIgnoreCase("albumid")) {
				senderInfo
						.setAlbumid(ProtocolLogger.isNotEmpty(attrValue) ? Integer
								.parseInt(attrValue) : 0);
			} else if (attr.equalsIgnoreCase("distance")) {
				// distance is kept as text, so no conversion can fail on it.
				senderInfo.setDistance(attrValue);
			} else if (attr.equalsIgnoreCase("block")) {
				senderInfo.setBlock(ProtocolLogger.isNotEmpty(attrValue) ? Byte
						.parseByte(attrValue) : 0);
			} else if (attr.equalsIgnoreCase("relation")) {
				senderInfo
						.setRelation(ProtocolLogger.isNotEmpty(attrValue) ? Byte
								.parseByte(attrValue) : 0);
			} else if (attr.equalsIgnoreCase("vblogstatus")) {
				// vblogstatus skips the emptiness check that most numeric fields have, so an empty
				// value or one outside the short range throws NumberFormatException.
				senderInfo.setVblogStatus(Short.parseShort(attrValue));
			} else if (attr.equalsIgnoreCase("vblogid")) {
				senderInfo.setVblogAccount(attrValue);
			} else if (attr.equalsIgnoreCase("vblogname")) {
				senderInfo.setVNickName(attrValue);
			} else if (attr.equalsIgnoreCase("accesstoken")) {
				senderInfo.setAccessToken(attrValue);
			} else if (attr.equalsIgnoreCase("accesstokensecret")) {
				senderInfo.setAccessTokensecret(attrValue);
			} else if (attr.equalsIgnoreCase("vblogurl")) {
				senderInfo.setVblogUrl(attrValue);
			}
		}
	}

	/**
	 * Copies one attribute onto a UserInfo. Most numeric fields store 0 for an empty value, but
	 * usertype falls back to 4. The show-related names at the end write into the object returned
	 * by getShow.
	 */
	public void getUserInfoValueByAttr(String attr, String attrValue,
			UserInfo userInfo) {
		if (attrValue != null) {
			if (attr.equalsIgnoreCase("id")) {
				// The extra TextUtils.isDigitsOnly check turns text such as "-1" or "12a" into 0
				// instead of an exception. A digits-only id too large for an int, such as
				// "99999999999", still throws.
				userInfo.setId((ProtocolLogger.isNotEmpty(attrValue) && TextUtils.isDigitsOnly(attrValue) ? Integer
						.parseInt(attrValue) : 0));
			} else if (attr.equalsIgnoreCase("timestamp")) {
				userInfo.setTimestamp(attrValue);
			} else if (attr.equalsIgnoreCase("password")) {
				userInfo.setPassword(attrValue);
			} else if (attr.equalsIgnoreCase("name")) {
				userInfo.setName(attrValue);
			} else if (attr.equalsIgnoreCase("nickname")) {
				userInfo.setNickname(attrValue);
			} else if (attr.equalsIgnoreCase("signature")) {
				userInfo.setSignature(attrValue);
			} else if (attr.equalsIgnoreCase("gender")) {
				// Digits-only text above 127, such as "300", still passes the guard and makes
				// parseByte throw.
				userInfo.setGender(ProtocolLogger.isNotEmpty(attrValue) && TextUtils.isDigitsOnly(attrValue) ? Byte
						.parseByte(attrValue) : 0);
			} else if (attr.equalsIgnoreCase("age")) {
				userInfo.setAge(ProtocolLogger.isNotEmpty(attrValue) && TextUtils.isDigitsOnly(attrValue) ? Byte
						.parseByte(attrValue) : 0);
			} else if (attr.equalsIgnoreCase("birthday")) {
				// Only an eight-character value, the length of a yyyyMMdd date such as 19900215,
				// is converted to yyyy-MM-dd; any other length is logged and leaves the birthday
				// as it was.
				if (attrValue.length() == 8) {
					userInfo.setBirthday(TimeFormatter.convertDateFormat(
							attrValue, "yyyyMMdd", "yyyy-MM-dd"));
				} else {
					ProtocolLogger.log(" birthday's len is invalid , birthday:"
							+ attrValue);
				}
			} else if (attr.equalsIgnoreCase("constellationid")) {
				userInfo
						.setConstellationId(ProtocolLogger.isNotEmpty(attrValue) && TextUtils.isDigitsOnly(attrValue) ? Byte
								.parseByte(attrValue) : 0);
			} else if (attr.equalsIgnoreCase("rank")) {
				// From rank onwards the numeric fields check only for emptiness, so a negative
				// value such as "-1" parses here, unlike gender or age above.
				userInfo.setRank(ProtocolLogger.isNotEmpty(attrValue) ? Byte
						.parseByte(attrValue) : 0);
			} else if (attr.equalsIgnoreCase("photoid")) {
				userInfo
						.setPhotoId(ProtocolLogger.isNotEmpty(attrValue) ? Integer
								.parseInt(attrValue) : 0);
			} else if (attr.equalsIgnoreCase("sphotoid")) {
				userInfo
						.setSphotoId(ProtocolLogger.isNotEmpty(attrValue) ? Integer
								.parseInt(attrValue) : 0);
			} else if (attr.equalsIgnoreCase("mphotoid")) {
				userInfo
						.setMphotoId(ProtocolLogger.isNotEmpty(attrValue) ? Integer
								.parseInt(attrValue) : 0);
			} else if (attr.equalsIgnoreCase("bphotoid")) {
				userInfo
						.setBphotoId(ProtocolLogger.isNotEmpty(attrValue) ? Integer
								.parseInt(attrValue) : 0);
			} else if (attr.equalsIgnoreCase("albumid")) {
				userInfo
						.setAlbumid(ProtocolLogger.isNotEmpty(attrValue) ? Integer
								.parseInt(attrValue) : 0);
			} else if (attr.equalsIgnoreCase("location")) {
				userInfo.setLocation(attrValue);
			} else if (attr.equalsIgnoreCase("lastlogintime")) {
				userInfo.setLastlogintime(attrValue);
			} else if (attr.equalsIgnoreCase("provincecode")) {
				userInfo.setProvinceCode(attrValue);
			} else if (attr.equalsIgnoreCase("provincename")) {
				userInfo.setProvinceName(attrValue);
			} else if (attr.equalsIgnoreCase("citycode")) {
				userInfo.setCityCode(attrValue);
			} else if (attr.equalsIgnoreCase("cityname")) {
				userInfo.setCityName(attrValue);
			} else if (attr.equalsIgnoreCase("interest")) {
				userInfo
						.setInterest(ProtocolLogger.isNotEmpty(attrValue) ? Byte
								.parseByte(attrValue) : 0);
			} else if (attr.equalsIgnoreCase("point")) {
				userInfo
						.setPoint(ProtocolLogger.isNotEmpty(attrValue) ? Integer
								.parseInt(attrValue) : 0);
			} else if (attr.equalsIgnoreCase("distance")) {
				userInfo.setDistance(attrValue);
			} else if (attr.equalsIgnoreCase("intro-self")) {
				userInfo.setIntroSelf(attrValue);
			} else if (attr.equalsIgnoreCase("groupid")) {
				userInfo.setGroupId(ProtocolLogger.isNotEmpty(attrValue) ? Integer.parseInt(attrValue) : 0);
			} else if (attr.equalsIgnoreCase("block")) {
				userInfo.setBlock(ProtocolLogger.isNotEmpty(attrValue) ? Byte.parseByte(attrValue) : 0);
			} else if (attr.equalsIgnoreCase("relation")) {
				userInfo.setRelation(ProtocolLogger.isNotEmpty(attrValue) ? Byte.parseByte(attrValue) : 0);
			} else if (attr.equalsIgnoreCase("mobilestatus")) {
				userInfo.setMobileStatus(ProtocolLogger.isNotEmpty(attrValue) ? Byte.parseByte(attrValue) : 0);
			} else if (attr.equalsIgnoreCase("mobilephone")) {
				userInfo.setMobilePhone(attrValue);
			} else if (attr.equalsIgnoreCase("glamour")) {
				userInfo.setGlamour(ProtocolLogger.isNotEmpty(attrValue) ? Integer.parseInt(attrValue) : 0);
			} else if (attr.equalsIgnoreCase("fans")) {
				userInfo.setFans(ProtocolLogger.isNotEmpty(attrValue) ? Integer.parseInt(attrValue) : 0);
			} else if (attr.equalsIgnoreCase("usertype")) {
				// An empty usertype stores 4 rather than 0.
				userInfo.setUserType((byte)(ProtocolLogger.isNotEmpty(attrValue) ? Byte.parseByte(attrValue) : 4));
			} else if (attr.equalsIgnoreCase("vblogstatus")) {
				userInfo.setVblogStatus((short)(ProtocolLogger.isNotEmpty(attrValue) ? Short.parseShort(attrValue) : 0));
			} else if (attr.equalsIgnoreCase("vblogid")) {
				userInfo.setVblogAccount(attrValue);
			} else if (attr.equalsIgnoreCase("vblogname")) {
				userInfo.setVNickName(attrValue);
			} else if (attr.equalsIgnoreCase("accesstoken")) {
				userInfo.setAccessToken(attrValue);
			} else if (attr.equalsIgnoreCase("accesstokensecret")) {
				userInfo.setAccessTokensecret(attrValue);
			} else if (attr.equalsIgnoreCase("vblogurl")) {
				userInfo.setVblogUrl(attrValue);
			} else if (attr.equalsIgnoreCase("qvblogname")) {
				userInfo.setQvblogAccount(attrValue);
			} else if (attr.equalsIgnoreCase("qvblognick")) {
				userInfo.setQvNickName(attrValue);
			} else if (attr.equalsIgnoreCase("qaccesstoken")) {
				userInfo.setQaccessToken(attrValue);
			} else if (attr.equalsIgnoreCase("qaccesstokensecret")) {
				userInfo.setQaccessTokensecret(attrValue);
			} else if (attr.equalsIgnoreCase("qvblogurl")) {
				userInfo.setQvblogUrl(attrValue);
			}else if (attr.equalsIgnoreCase("qqid")) {
				userInfo.setQqid(attrValue);
			} else if (attr.equalsIgnoreCase("qqacctk")) {
				userInfo.setQqacctk(attrValue);
			} else if (attr.equalsIgnoreCase("qqnick")) {
				userInfo.setQqnick(attrValue);
			} else if (attr.equalsIgnoreCase("flevel")) {
				userInfo.setFlevel(ProtocolLogger.isNotEmpty(attrValue) ? Integer.parseInt(attrValue) : 0);
			} else if (attr.equalsIgnoreCase("glevel")) {
				userInfo.setGlevel(ProtocolLogger.isNotEmpty(attrValue) ? Integer.parseInt(attrValue) : 0);
			} else if (attr.equalsIgnoreCase("fanlevel")) {
				userInfo.setFanlevel(ProtocolLogger.isNotEmpty(attrValue) ? Integer.parseInt(attrValue) : 0);
			} else if (attr.equalsIgnoreCase("showlevel")) {
				userInfo.setShowlevel(ProtocolLogger.isNotEmpty(attrValue) ? Integer.parseInt(attrValue) : 0);
			} else if (attr.equalsIgnoreCase("timetext")) {
				userInfo.setTimetext(attrValue);
			} else if (attr.equalsIgnoreCase("online")) {
				userInfo.setOnline(ProtocolLogger.isNotEmpty(attrValue) ? Integer.parseInt(attrValue) : 0);
			} else if (attr.equalsIgnoreCase("isvip")) {
				userInfo.setIsvip(ProtocolLogger.isNotEmpty(attrValue) ? Integer.parseInt(attrValue) : 0);
			}
			else if (attr.equalsIgnoreCase("crid")) {
				// The object returned by getShow is changed in place and then passed back to
				// setShow.
				userInfo.getShow().setCrid((ProtocolLogger.isNotEmpty(attrValue) ? Integer.parseInt(attrValue) : 0));
				userInfo.setShow(userInfo.getShow());
			} else if (attr.equalsIgnoreCase("crname")) {
				userInfo.getShow().setCrname(attrValue);
				userInfo.setShow(userInfo.getShow());
			} else if (attr.equalsIgnoreCase("crdesc")) {
				userInfo.getShow().setCrdesc(attrValue);
				userInfo.setShow(userInfo.getShow());
			} else if (attr.equalsIgnoreCase("owneronline")) {
				userInfo.getShow().setOwneronline(attrValue);
				userInfo.setShow(userInfo.getShow());
			} else if (attr.equalsIgnoreCase("onshow")) {
				userInfo.getShow().setOnshow(attrValue);
				userInfo.setShow(userInfo.getShow());
			} else if (attr.equalsIgnoreCase("listenercount")) {
				userInfo.getShow().setListenercount(attrValue);
				userInfo.setShow(userInfo.getShow());
			} else if (attr.equalsIgnoreCase("listenertop")) {
				userInfo.getShow().setListenertop(attrValue);
				userInfo.setShow(userInfo.getShow());
			} 
		}
	}
	
	/**
	 * Fills the SnsHead inside the given response head from the header element's attributes. A
	 * missing seqid or result counts as "0", while one that is present but not numeric makes
	 * parseInt throw.
	 */
	public void getRespHeadValueByAttr(Attributes attributes,
			SnsRespHead snsRespHead) {
		SnsHead snsHead = snsRespHead.getSnsHead();
		snsHead.setFrom(attributes.getValue("from"));
		snsHead.setTo(attributes.getValue("to"));
		snsHead.setSid(attributes.getValue("sid"));
		String head = attributes.getValue("seqid") == null ? "0" : attributes
				.getValue("seqid");
		snsHead.setSeqid(Integer.parseInt(head));
		String result = attributes.getValue("result")==null?"0":attributes.getValue("result");
		snsRespHead.setResult(Integer.parseInt(result));
		String errorcode=attributes.getValue("errorcode");
				// With errorcode 1001 only a log line is written, and the head's errorcode and
				// errorinfo keep whatever they held before (null on a fresh head). Any other code,
				// absent ones included, is stored together with errorinfo.
				if(errorcode != null && errorcode.equalsIgnoreCase("1001") )
					ProtocolLogger.log("errorCode = ");
				else {
					snsRespHead.setErrorcode(errorcode);
					snsRespHead.setErrorinfo(attributes.getValue("errorinfo"));
					// A zero result that still carries error text is logged so the mismatch is
					// visible; the values are stored either way.
					if (snsRespHead.getResult()==0 && !TextUtils.isEmpty(snsRespHead.getErrorinfo())) {
						ProtocolLogger.log("[Return Error]result:"+snsRespHead.getResult()+" errorInfo="+snsRespHead.getErrorinfo());
					}
				}
	}

	/**
	 * Returns the head this instance created, or whatever a subclass has since assigned to the
	 * field.
	 */
	public SnsRespHead getSnsRespHead() {
		return snsRespHead;
	}

	/**
	 * Called once for every element, in document order, with its local name and attributes; the
	 * first call comes right after startDocument.
	 */
	abstract public void startElement(String localName, Attributes attributes);

	/**
	 * The value returned here is passed to the request alongside this object once the whole
	 * document has been read.
	 */
	abstract public Object endDocument();

	/**
	 * XmlHandler calls this just before the first element rather than on SAX's own startDocument,
	 * and only once per parse.
	 */
	abstract public void startDocument();

	/**
	 * The second argument carries the text gathered since the most recent start tag of any
	 * element, not attribute data.
	 */
	abstract public void endElement(String localName, String attributes);

	/**
	 * Each instance starts with its own empty head, whose result is 0.
	 */
	protected SnsRespHead snsRespHead = new SnsRespHead();

}
