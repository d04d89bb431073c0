/*
 * Defines the JSON-based private chat send operation: a request that builds its outgoing bytes and
 * a response that Gson fills from the server's JSON reply. The outer package holds one request,
 * which the base class reads and writes through getReq and setReq. Once a reply string arrives,
 * makeServerToClientData parses it into PriChatSendMsgResp and hands the result code, the
 * response, the request, its command and its sequence id to the shared ResponseDispatcher.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.message.iteminfo.CdnClouder;
import cn.lorlalin.moplusand.common.message.iteminfo.ProtocolMessage;
import cn.lorlalin.moplusand.common.message.iteminfo.ProtocolMessage.Link;
import cn.lorlalin.moplusand.model.ChatMessage;
import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * JSON协议打包
 */
public class PackagePriChatSendMsg extends PackageBase
{
	private static final long serialVersionUID = -5935008282791176341L;
	PriChatSendMsgReq req;
	@Override
	public Req getReq() {
		return req;
	}
	

	@Override
	public void setReq(Req req) {
		// Any Req that is not a PriChatSendMsgReq fails here with a ClassCastException.
		this.req = (PriChatSendMsgReq)req;
	}

	/**
	 * 私聊发送消息请求
	 *
	 */
	public static class PriChatSendMsgReq extends ReqWebSocketHead implements Serializable
	{

		private static final long serialVersionUID = 833880230251926670L;
		private String receiverid = "";//接收者ID
		private String msgtype = "";//消息类型
		private String content = "";//消息文字内容
		private String msgId;//消息ID
		private String sendTime;//消息发送时间
		private String richdesc = "";//富媒体消息描述
		/**
		 * The command id and the inherited req field are fixed at construction, so every instance
		 * carries them before any bytes are built.
		 */
		public PriChatSendMsgReq()
		{
			setCommandId(277);
			req = "pr_send";
		}
		public String getContent()
		{
			return content;
		}
		public String getMsgId()
		{
			return msgId;
		}
		public String getMsgtype()
		{
			return msgtype;
		}
		public String getReceiverid()
		{
			return receiverid;
		}
		public String getSendTime() 
		{
			return sendTime;
		}
		@Override
		public byte[] makeClientToServerData() 
		{
			// The header's own preparation runs first; the returned bytes are whatever the
			// inherited getBytes produces for this whole request object.
			super.makeClientToServerData();
			return getBytes(this);
		}
		@Override
		public void makeServerToClientData(String response)
		{
			// 0 表示成功，1 表示失败
			int code = 0;
			super.makeServerToClientData(response);
			PriChatSendMsgResp resp = null;
			// A null response skips parsing, so the dispatcher gets code 0 with a null resp.
			if (response != null)
			{
				
				Gson gson = new Gson(); 
				resp = gson.fromJson(response, PriChatSendMsgResp.class);
				// Only a ret of "0", in any letter case, counts as success; "1", "-1" or any other
				// text sets code 1.
				if (!resp.getRet().equalsIgnoreCase("0"))
				{
					code = 1;
				}
			}
			ResponseDispatcher.getInstance().dispatch(code, resp, this, getCommand(), getSeqID());
		}
		
		public void setContent(String content)
		{
			this.content = content;
		}
		public void setMsgId(String msgId)
		{
			this.msgId = msgId;
		}
		public void setMsgtype(String msgtype)
		{
			this.msgtype = msgtype;
		}
		public void setReceiverid(String receiverid)
		{
			this.receiverid = receiverid;
		}
		/**
		 * Null links clear the description to an empty string; otherwise the links are wrapped in
		 * a ProtocolMessage.Desc and stored as its Gson JSON text.
		 */
		public void setRichdesc(ProtocolMessage.Link[] msgLinks)
		{
			if(null == msgLinks){
				richdesc = "";
			}
			else{
				ProtocolMessage.Desc desc = new ProtocolMessage.Desc();
				desc.desc = msgLinks;
				Gson gson = new Gson(); 
				richdesc = gson.toJson(desc);
			}
		}
		public void setSendTime(String sendTime) 
		{
			this.sendTime = sendTime;
		}
	}

	/**
	 * 私聊发送消息返回结构
	 */

	public static class PriChatSendMsgResp extends ReqWebSocketHead implements Serializable
	{
		private static final long serialVersionUID = 5233225930146305367L;
		/**
		 * Read by makeServerToClientData to pick the result code; ecode and einfo are only carried
		 * for the receiver of the dispatch.
		 */
		private String ret;
		private String ecode;
		private String einfo;
		private String msgid;//消息ID
		private String msgtime;//消息发送时间
		private ChatMessage.MessageUser sender;//消息发送人的信息
		private ChatMessage.MessageUser receiver;//消息接收方的信息
		
		private CdnClouder cdn;
		
		public CdnClouder getCdn() {
			return cdn;
		}
		public String getEcode() {
			return ecode;
		}
		public String getEinfo() {
			return einfo;
		}
		public String getMsgid() {
			return msgid;
		}
		public String getMsgtime() {
			return msgtime;
		}
		public ChatMessage.MessageUser getReceiver() {
			return receiver;
		}
		public String getRet() {
			return ret;
		}
		public ChatMessage.MessageUser getSender() {
			return sender;
		}
		public void setCdn(CdnClouder cdn) {
			this.cdn = cdn;
		}
		public void setEcode(String ecode) {
			this.ecode = ecode;
		}
		public void setEinfo(String einfo) {
			this.einfo = einfo;
		}
		public void setMsgid(String msgid) {
			this.msgid = msgid;
		}
		public void setMsgtime(String msgtime) {
			this.msgtime = msgtime;
		}
		public void setReceiver(ChatMessage.MessageUser receiver) {
			this.receiver = receiver;
		}
		public void setRet(String ret) {
			this.ret = ret;
		}
		public void setSender(ChatMessage.MessageUser sender) {
			this.sender = sender;
		}
		
	}
}
