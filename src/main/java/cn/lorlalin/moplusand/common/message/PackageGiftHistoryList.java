/*
 * Fetches the list of gifts a user has received, in two forms. One is an HTTP GET whose JSON reply
 * Gson maps onto GiftHistoryListResp. The other is a dom4j XML message whose reply is read through
 * start and end element callbacks. GiftHistoryListReq builds the URL from userId and lastmaxid,
 * and on reply dispatches the parsed object through ResponseDispatcher under command 9.
 * GiftHistoryListResp turns the raw GiftList array into GiftHistory entries on demand and can
 * merge a later response into itself, with the merged entries ahead of the existing ones.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.entity.UserInfo;
import cn.lorlalin.moplusand.common.message.iteminfo.GiftHistory;
import cn.lorlalin.moplusand.common.message.iteminfo.GiftList;
import cn.lorlalin.moplusand.logic.SocialManager;
import cn.lorlalin.moplusand.protocal.ProtocolLogger;
import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.xml.sax.Attributes;

public class PackageGiftHistoryList extends PackageBase {

	private static final long serialVersionUID = -6708113233260225940L;

	GiftHistoryListReq req;

	@Override
	public Req getReq() {
		return req;
	}

	@Override
	public void setReq(Req req) {
		// Casts without checking, so passing any other Req subtype throws ClassCastException.
		this.req = (GiftHistoryListReq)req;
	}

	/**
	 * Field names match the JSON keys, because Gson maps by field name, so renaming a field leaves
	 * it at its default after parsing. giftlist holds the raw entries that GiftHistoryListResp
	 * converts into GiftHistory objects.
	 */
	public static class GetRecvGiftsResp implements Serializable {
	    private static final long serialVersionUID = -5283513896214673926L;

	    protected long maxid;

	    protected int req;

	    protected int total;

	    protected int user_id;

	    protected GiftList[] giftlist;
	}

	public static class GiftHistoryListReq extends ReqHttpHead implements Serializable {
	    private static final long serialVersionUID = 3240259906437511862L;

	    private byte type;
	    private int userId;
	    private String timestamp;
	    
	    public GiftHistoryListReq()
	    {
	        // getCommand below hard-codes the same 9 independently of this id.
	        this.setCommandId(9);
	    }
	    /**
	     * @return the type
	     */
	    public byte getType() {
	        return type;
	    }
	    /**
	     * @return the userId
	     */
	    public int getUserId() {
	        return userId;
	    }
	    /**
	     * @return the timestamp
	     */
	    public String getTimestamp() {
	        return timestamp;
	    }
	    /**
	     * @param type the type to set
	     */
	    public void setType(byte type) {
	        this.type = type;
	    }
	    /**
	     * @param userId the userId to set
	     */
	    public void setUserId(int userId) {
	        this.userId = userId;
	    }
	    /**
	     * @param timestamp the timestamp to set
	     */
	    public void setTimestamp(String timestamp) {
	        this.timestamp = timestamp;
	    }
	    @Override
	    public byte[] makeClientToServerData() {
	        // Only userId and lastmaxid go into the URL, and seq is fixed at 0; type and timestamp
	        // are carried only by the XML form. For example, userId 42 with lastmaxid 0 gives
	        // .../getrecvlist/42?lastmaxid=0&seq=0.
	        String url = String.format("http://api.service.example/v1/gifts/getrecvlist/%d?lastmaxid=%d&seq=%d",getUserId(),getLastmaxid(),0);
	        this.setRequestUrl(url);
	        this.setRequestMethod(0);
	        this.setContentType("application/json");
	        // The URL, method and content type are set first, so they are in place when the
	        // superclass step and getBytes(this) run.
	        super.makeClientToServerData();
	        return getBytes(this);
	    }
	    @Override
	    public void makeServerToClientData(String json) {
	        super.makeServerToClientData(json);
	        int result = 0;
	        GiftHistoryListResp giftHistoryListResp = null;
	        // A null body leaves result 0 and a null response object. Any non-null body counts as
	        // result 1, even when Gson yields null, as it does for an empty string.
	        if (json != null) {
	            result = 1;
	            Gson gson = new Gson();
	            giftHistoryListResp = gson.fromJson(json, GiftHistoryListResp.class);
	        }
	        // The request itself travels with the reply, along with its command and seq id, so the
	        // receiver can match them.
	        ResponseDispatcher.getInstance().dispatch(result, giftHistoryListResp, this, getCommand(), getSeqID());
	    }
	    @Override public int getCommand() {
	        return 9;
	    }
	    /**
	     * @return the lastmaxid
	     */
	    public long getLastmaxid() {
	        return lastmaxid;
	    }
	    /**
	     * @param lastmaxid the lastmaxid to set
	     */
	    public void setLastmaxid(long lastmaxid) {
	        this.lastmaxid = lastmaxid;
	    }

	    /**
	     * Paging cursor placed in the URL; it is 0 until set.
	     */
	    long lastmaxid;
	}

	public static class GiftHistoryListResp extends GetRecvGiftsResp implements Serializable {
	    private static final long serialVersionUID = 6585422177574451153L;
	    private byte type;
	    private String timestamp;
	    /**
	     * Built from giftlist rather than filled directly by Gson.
	     */
	    private List giftHistoryList = null;
	    
	    /**
	     * @return the giftHistoryList
	     */
	    public List getGiftHistoryList() {
	        // built from the raw gift list on first access
	        if( giftHistoryList == null || giftHistoryList.size() <= 0)
	        {
	            // Rebuilds whenever the list is null or empty, so an empty list is refilled from
	            // giftlist on a later call. When giftlist has no entries, the result can still be
	            // null.
	            if( giftlist != null && giftlist.length > 0)
	            {
	                mergeGiftHistorys(giftlist);
	            }
	        }
	        return giftHistoryList;
	    }
	    /**
	     * @return the type
	     */
	    public byte getType() {
	        return type;
	    }
	    /**
	     * @return the userId
	     */
	    public int getUserId() {
	        return user_id;
	    }
	    /**
	     * @return the timestamp
	     */
	    public String getTimestamp() {
	        return timestamp;
	    }
	    /**
	     * @param giftHistoryList the giftHistoryList to set
	     */
	    public void setGiftHistoryList(List giftHistoryList) {
	        this.giftHistoryList = giftHistoryList;
	    }
	    /**
	     * @param type the type to set
	     */
	    public void setType(byte type) {
	        this.type = type;
	    }
	    /**
	     * @param userId the userId to set
	     */
	    public void setUserId(int userId) {
	        this.user_id = userId;
	    }
	    /**
	     * @param timestamp the timestamp to set
	     */
	    public void setTimestamp(String timestamp) {
	        this.timestamp = timestamp;
	    }
	    /**
	     * @param count the count to set
	     */
	    public void setCount(int count) {
	        this.total = count;
	    }
	    
	    public int getCount()
	    {
	        return this.total;
	    }
	    /**
	     * @return the maxid
	     */
	    public long getMaxId() {
	        return maxid;
	    }
	    
	    public void merge(GiftHistoryListResp response)
	    {
	        if( response == null || response == this)
	        {
	            return;
	        }
	        // Converts this object's own giftlist first. Otherwise the list would be non-empty
	        // after the merge, and getGiftHistoryList would never convert those older entries.
	        getGiftHistoryList();
	        // Every scalar field is overwritten by the response's value, so total and maxid
	        // describe the merged-in response, not a sum.
	        this.maxid = response.maxid;
	        this.req = response.req;
	        this.timestamp = response.timestamp;
	        this.total = response.total;
	        this.type = response.type;
	        this.user_id = response.user_id;
	        // The response's raw entries are prepended; its own giftHistoryList, if already built,
	        // is not used.
	        mergeGiftHistorys(response.giftlist);
	    }
	    
	    /**
	     * Non-null entries are inserted in array order at the head, so new gifts go ahead of existing ones. A list
	     * [a,b] merged with giftlist [c,d] becomes [c,d,a,b].
	     */
	    private void mergeGiftHistorys(GiftList[] giftlists)
	    {
	        if( giftlists == null || giftlists.length == 0)
	        {
	            return;
	        }
	        
	        if( this.giftHistoryList == null)
	        {
	            this.giftHistoryList = new ArrayList();
	        }
	        int pos = 0;
	        for( int i = 0; i < giftlists.length; i++)
	        {
	            // Null slots are skipped without advancing pos.
	            if( giftlists[i] == null)
	            {
	                continue;
	            }
	            GiftHistory giftHistory = new GiftHistory();
	            // Sender name and avatar come from SocialManager and stay unset when it returns no
	            // UserInfo; the remaining fields are copied straight from the GiftList entry.
	            UserInfo userInfo = SocialManager.getInstance().getUserInfo(giftlists[i].getSendid());
	            if( userInfo != null)
	            {
	                giftHistory.setSender(userInfo.getNickname());
	                giftHistory.setSenderavatarId(userInfo.getBphotoId());
	            }
	            
	            giftHistory.setGiftId(giftlists[i].getGiftid());
	            giftHistory.setSenderId(giftlists[i].getSendid());
	            giftHistory.setSendTime(giftlists[i].getTs());
	            giftHistory.setStatus(giftlists[i].getStatus());
	            giftHistory.setResourceId(giftlists[i].getResid());
	            this.giftHistoryList.add(pos++, giftHistory);
	        }
	    }
	}

	/**
	 * Wraps a GiftHistoryListReq and renders it as a single gift-history XML element.
	 */
	public static class SnsMessageGiftHistoryListRequest extends SnsMessageReq {

		private GiftHistoryListReq giftHistoryListReq;
		

		public SnsMessageGiftHistoryListRequest(GiftHistoryListReq giftHistoryListReq)
		{
			this.giftHistoryListReq = giftHistoryListReq;
		}

		/**
		 * @return the giftHistoryListReq
		 */
		public GiftHistoryListReq getGiftHistoryListReq() {
			return giftHistoryListReq;
		}

		/**
		 * @param giftHistoryListReq the giftHistoryListReq to set
		 */
		public void setGiftHistoryListReq(
	                GiftHistoryListReq giftHistoryListReq) {
			this.giftHistoryListReq = giftHistoryListReq;
		}

		@Override
		public byte[] toBytes() {
			// Starts empty, so a failed encoding returns zero bytes instead of null.
			byte[] buffer = new byte[0];
			Document document = DocumentHelper.createDocument();
			Element root = document.addElement("gift-history");
			// Header attributes go on the root first, then type, userid and timestamp; a null
			// timestamp is sent as an empty attribute.
			getSnsReqHead().headToXml(root);
			root.addAttribute("type", String.valueOf(giftHistoryListReq.getType()));
			root.addAttribute("userid", String.valueOf(giftHistoryListReq.getUserId()));
			root.addAttribute("timestamp", giftHistoryListReq.getTimestamp() == null ? "" : giftHistoryListReq.getTimestamp());
			try {
				// Only the root element is serialised, so no XML declaration precedes it.
				String reqXml = root.asXML();
				ProtocolLogger.debug("reqXml="+reqXml);
				buffer = reqXml.getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
				ProtocolLogger.error("catch excption in giftHistorylistXml", e);
			}
			return buffer;
		}
		

	}

	/**
	 * Callback parser for the gift-history reply. startDocument must run first, because every
	 * other callback writes into the GiftHistoryListResp it creates.
	 */
	public static class SnsMessageGiftHistoryListResponse extends SnsMessageResp {
		
		/**
		 * The ghistory entry being filled; a fresh one is created at each ghistory start tag.
		 */
		private GiftHistory giftHistorys; 
		private GiftHistoryListResp giftHistoryListResp = null;

		@Override
		public Object endDocument() {
			return giftHistoryListResp;
		}

		@Override
		public void endElement(String localName, String value) {
				if((localName.equalsIgnoreCase("ghistory"))){
					// On the first entry getGiftHistoryList returns null, because giftlist is
					// never set in this path, so an empty list is installed before adding.
					if (giftHistoryListResp.getGiftHistoryList() == null) {
						giftHistoryListResp.setGiftHistoryList(new ArrayList());
					}
					giftHistoryListResp.getGiftHistoryList().add(giftHistorys);
				}else {
					// Every other end tag, including the closing gift-history, is handed to the
					// inherited field mapper together with the current entry.
					getGiftHistoryValueByAttr(localName, value, giftHistorys);
				}
		}

		public GiftHistoryListResp getGiftHistoryListResp() {
			return giftHistoryListResp;
		}

		@Override
		public void startDocument() {
			giftHistoryListResp = new GiftHistoryListResp();
		}

		@Override
		public void startElement(String localName, Attributes attrs) {
			if ((localName.equalsIgnoreCase("gift-history"))) {
				getRespHeadValueByAttr(attrs, getSnsRespHead());
				// Body attributes are read only when the header result is 1; otherwise the
				// response keeps its defaults. type falls back to 0 when absent, but a missing
				// userid or count makes Integer.parseInt throw NumberFormatException.
				if (getSnsRespHead().getResult() == 1) {
					giftHistoryListResp.setType(attrs.getValue("type") == null  ? (byte) 0 : Byte.parseByte(attrs.getValue("type")));
					giftHistoryListResp.setUserId(Integer.parseInt(attrs.getValue("userid")));
					giftHistoryListResp.setTimestamp(attrs.getValue("timestamp"));
					giftHistoryListResp.setCount(Integer.parseInt(attrs.getValue("count")));
				}
			} else if (localName.equalsIgnoreCase("ghistory")) {
				giftHistorys = new GiftHistory();
			} 
		}
	}
}
