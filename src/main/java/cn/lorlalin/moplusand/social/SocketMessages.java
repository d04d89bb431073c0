/*
 * Carries messages over the socket channel. WsMainMessageReq sends a prepared JSON string after
 * writing the packet's own sequence number into it. On a reply, it wraps the raw text in
 * XmlContent and passes it to DataCenter. Before that hand-off, the reply is parsed into
 * RetWrapper just far enough to read result.ret, and a value of 400 clears the stored token
 * through SessionCookieManager.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.DebugLog;
import cn.lorlalin.moplusand.protocal.DataCenter;
import cn.lorlalin.moplusand.protocal.SessionCookieManager;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SocketMessages
{
	public static class WsMainMessageReq extends cn.lorlalin.moplusand.channel.protocol.base.SocketPacket implements Serializable {
		 
		private static final long serialVersionUID = 4250127283496403968L;
		public static long SEQ = -1000L;
		private String message;
		private int type;
		
		/**
		 * Marking these transient keeps them out of both Java serialization and Gson output.
		 */
		private transient String reqMsg = null;
		private transient String channelId = null;
		public transient int tag = 0;
		public WsMainMessageReq() {
			this.setCommandId(388);
		}
		
		/**
		 * @return the message
		 */
		public String getMessage() {
			return message;
		}
		/**
		 * @param message the message to set
		 */
		public void setMessage(String message) {
			this.message = message;
		}
		/**
		 * @return the channelId
		 */
		public String getChannelId() {
			return this.channelId;
		}
		/**
		 * @param channel the channelId to set
		 */
		public void setChannelId(String channel) {
			this.channelId = channel;
		}
		/**
		 * @return the type
		 */
		public int getType() {
			return type;
		}
		/**
		 * @param type the type to set
		 */
		public void setType(int type) {
			this.type = type;
		}
		
		@Override
		public byte[] makeClientToServerData()
		{
			// The byte array returned by super is discarded; only the rewritten message is sent.
			super.makeClientToServerData();
			// replace the "seq" value in the JSON message with this packet's sequence number
			String tmp = "\"seq\":-?\\d{3,}";
			// The pattern needs at least three digits, so "seq":-1000 or "seq":123 is rewritten,
			// while "seq":12 is left as it is. With seq 57, {"seq":-1000,"a":1} becomes
			// {"seq":57,"a":1}. message must be set first, because matcher rejects null.
			Pattern pat = Pattern.compile(tmp);
			Matcher m = pat.matcher(message);
			String msg = m.replaceAll("\"seq\":" + seq );
			DebugLog.log("WSMainMessageReq msg=" + msg);
			
			// getBytes() with no argument encodes with the platform default charset.
			return msg.getBytes();
		
		}
		
		@Override
		public void makeServerToClientData(String xml)
		{
			XmlContent xmlResp = null;
			// Any non-null reply counts as 1, even when its ret reports an error, so this code
			// only tells a missing reply from a present one.
			int nResult = 0; 
			if(xml != null)
			{
				nResult = 1; 
				xmlResp = new XmlContent();
				xmlResp.setContent(xml);
				Gson g = new Gson();
				
				// Malformed JSON makes Gson throw here, before onResult, so DataCenter receives
				// nothing for that reply.
				RetWrapper ret = g.fromJson(xml, RetWrapper.class);
                if(ret != null && ret.result != null && ret.result.ret == 400) {
                    SessionCookieManager.clearToken();
                }
				
			}
			// Also called for a null reply, with result 0 and null content.
			DataCenter.getInstance().onResult(nResult, xmlResp, this, getCommand(), getSeqID());
		}
	}
	
	public static class XmlContent extends cn.lorlalin.moplusand.channel.protocol.base.SocketPacket implements Serializable
	{
		private static final long serialVersionUID = 9182924974201022541L;
		private String content;

		public String getContent()
		{
			return content;
		}

		public void setContent(String content)
		{
			this.content = content;
		}
	
	}
	
	/**
	 * ret defaults to 0 when the key is absent, so a reply without it never triggers the 400
	 * check.
	 */
	public static class RetResult implements Serializable {
	    private static final long serialVersionUID = 5758821521671333045L;
	    public int ret;
	}
	
	public static class RetWrapper implements Serializable {
       private static final long serialVersionUID = 1433696950311057068L;
       RetResult result;
    }
}
