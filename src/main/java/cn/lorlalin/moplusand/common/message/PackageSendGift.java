/*
 * Builds a send-gift request as XML and parses the reply, which carries a point value and a list
 * of gift-history entries. The package holds one SendGiftReq. Its makeClientToServerData wraps it
 * in SnsMessageSendGiftRequest, which writes the receiver, gift, booktime, status and optional
 * resource id as child elements. On the reply path, a fresh SnsMessageSendGiftResponse creates a
 * SendGiftResp in startDocument and reads pointvalue from the send-gift start tag. It then starts
 * a new GiftHistory at each ghistory tag, fills it from the text of the inner elements and appends
 * it when ghistory closes.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.message.iteminfo.GiftHistory;
import cn.lorlalin.moplusand.protocal.ProtocolLogger;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.xml.sax.Attributes;

/**
 * @ClassName PackageSendGift
 */
public class PackageSendGift extends PackageBase {

	private static final long serialVersionUID = 5445636929835252172L;
	SendGiftReq req;

	@Override
	public Req getReq() {
		return req;
	}

	@Override
	public void setReq(Req req) {
		// Any Req that is not a SendGiftReq makes this cast throw ClassCastException.
		this.req = (SendGiftReq)req;
	}

	/**
	 * @ClassName: SendGiftReq
	 */
	public static class SendGiftReq extends ReqHead implements Serializable{
		
		private static final long serialVersionUID = -4775001096025113504L;
		
		private int receiverid;//送给谁

		private int sendUserId;//谁送的

		private int giftId;// 送给他（她）的礼物编号

		private byte status;//礼物状态

		private String booktime;//送出时间

		/**
		 * 要送的礼物的唯一编号。可选项。
		 */
		private String resId;

		

		public SendGiftReq(){
			setCommandId(24);
		}
		
		

		public String getBooktime() {
			return booktime;
		}



		public int getGiftId() {
			return giftId;
		}



		public int getReceiverid() {
			return receiverid;
		}
		
		/**
		 * @return the resId
		 */
		public String getResId() {
			return resId;
		}

		public int getSendUserId() {
			return sendUserId;
		}


		public byte getStatus() {
			return status;
		}
		

		
		@Override
		public byte[] makeClientToServerData() {
			// The parent step runs first. The wrapper is then registered with setSnsMessageReq
			// before its XML bytes are produced and returned.
			super.makeClientToServerData();
			SnsMessageSendGiftRequest request = new SnsMessageSendGiftRequest(this);
			setSnsMessageReq(request);
			return request.toBytes();
		}
		@Override
		public void makeServerToClientData(String body) {
			super.makeServerToClientData(body);
			new SnsMessageSendGiftResponse().decoding(body, this);
		}

		public void setBooktime(String booktime) {
			this.booktime = booktime;
		}

		public void setGiftId(int giftId) {
			this.giftId = giftId;
		}

		public void setReceiverid(int receiverid) {
			this.receiverid = receiverid;
		}

		/**
		 * @param resId the resId to set
		 */
		public void setResId(String resId) {
			this.resId = resId;
		}

		public void setSendUserId(int sendUserId) {
			this.sendUserId = sendUserId;
		}

		public void setStatus(byte status) {
			this.status = status;
		}
	}

	/**
	 * @ClassName: SendGiftResp
	 */
	public static class SendGiftResp implements Serializable{
		
		private static final long serialVersionUID = -2004442081931835663L;
		
		/**
		 * Starts empty, and one GiftHistory is appended each time a ghistory element closes during
		 * parsing.
		 */
		private List giftHistoryList=new ArrayList();
		
		private int pointvalue;

		public SendGiftResp(){
		}

		public List getGiftHistoryList() {
			return giftHistoryList;

		}
		public int getPointvalue() {
			return pointvalue;

		}

		public void setGiftHistoryList(List giftHistoryList) {
			this.giftHistoryList = giftHistoryList;
		}

		public void setPointvalue(int pointvalue) {
			this.pointvalue = pointvalue;
		}

	}

	/**
	 * @ClassName: SnsMessageSendGiftRequest
	 * @Description: builds the send-gift request XML.
	 */
	public static class SnsMessageSendGiftRequest  extends SnsMessageReq {
		private SendGiftReq sendGiftReq = null;
		public SnsMessageSendGiftRequest(SendGiftReq req){
			// A null request is kept as null, and toBytes then sends only the head.
			sendGiftReq = req;
		}

		/**
		 * @return the sendGiftReq
		 */
		public SendGiftReq getSendGiftReq() {
			return sendGiftReq;
		}

		/**
		 * @param sendGiftReq the sendGiftReq to set
		 */
		public void setSendGiftReq(SendGiftReq sendGiftReq) {
			this.sendGiftReq = sendGiftReq;
		}



		@Override
		public byte[] toBytes() {
			byte[] bytes = {};

			Document document = DocumentHelper.createDocument();
			Element requestEle = document.addElement("send-gift");
			getSnsReqHead().headToXml(requestEle);
			// sendUserId is not written. Only the receiver, gift, booktime, status and optional
			// uucid go into the body.
			if(sendGiftReq!=null){
				requestEle.addElement("receiverid").setText(String.valueOf(sendGiftReq.getReceiverid()));
				requestEle.addElement("giftid").setText(String.valueOf(sendGiftReq.getGiftId()));
				// A null booktime produces an empty element instead of the text "null".
				requestEle.addElement("booktime").setText(String.valueOf(sendGiftReq.getBooktime()!=null?sendGiftReq.getBooktime():""));
				requestEle.addElement("status").setText(String.valueOf(sendGiftReq.getStatus()));
				// The uucid element is added only when resId is not null, which keeps the field
				// optional.
				if(sendGiftReq.getResId()!=null) requestEle.addElement("uucid").setText(sendGiftReq.getResId());
			}
			try {
				String reqXml = requestEle.asXML();
				ProtocolLogger.log("reqXml=" + reqXml);
				bytes = reqXml.getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
				ProtocolLogger.logError("catch excption in sendgiftXml", e);
			}
			return bytes;
		}


	}

	/**
	 * @ClassName: SnsMessageSendGiftResponse
	 * @Description: reads the send-gift response and its ghistory entries.
	 */
	public static class SnsMessageSendGiftResponse  extends SnsMessageResp {

		/**
		 * The entry being filled between a ghistory start tag and its end tag. Every inner
		 * element's text is written into this object.
		 */
		private GiftHistory giftHistory;
		private SendGiftResp sendGiftResp=null;
		@Override
		public Object endDocument()
		{
			return sendGiftResp;
		}

		@Override
		public void endElement(String eName,String eValue) {
			// Closing ghistory adds the current entry. Any other closing tag, including send-gift
			// itself, passes its name and text to getGiftHistoryValueByAttr.
			if(eName.equalsIgnoreCase("ghistory")){
				sendGiftResp.getGiftHistoryList().add(giftHistory);
			}else{
				getGiftHistoryValueByAttr(eName,eValue,giftHistory);
			}
		}

		/**
		 * @return the sendGiftResp
		 */
		public SendGiftResp getSendGiftResp() {
			return sendGiftResp;
		}

		/**
		 * @param sendGiftResp the sendGiftResp to set
		 */
		public void setSendGiftResp(SendGiftResp sendGiftResp) {
			this.sendGiftResp = sendGiftResp;
		}

		@Override
		public void startDocument() {
			sendGiftResp=new SendGiftResp();

		}
		@Override
		public void startElement(String eName,Attributes attr) {
			if(eName.equalsIgnoreCase("send-gift")){
				getRespHeadValueByAttr(attr, getSnsRespHead());
				if (getSnsRespHead().getResult()==1){
					// There is no fallback here: a missing or non-numeric pointvalue makes
					// parseInt throw NumberFormatException.
					sendGiftResp.setPointvalue(Integer.parseInt(attr.getValue("pointvalue")));
				}
			}else if(eName.equalsIgnoreCase("ghistory")){
				// A new object for each ghistory keeps the list entries separate. Entries are
				// built whatever the head result was.
				giftHistory=new GiftHistory();
			}
		}

	}
}
