/*
 * Sends a chat message to the hall with command id 257 and request name "send", and parses the
 * JSON reply into HallSendMsgResp. The reply reports the new msgid, send time, balance, sender
 * profile and optional CDN upload details. Callers fill text and style fields and may attach
 * rich-text links through setRichdesc. makeClientToServerData yields the bytes, and
 * makeServerToClientData hands the parsed reply and a 0/1 status to ResponseDispatcher.
 * HallSendMsgResp flattens its sender and cdn objects into getters that return null when either is
 * missing.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.message.iteminfo.CdnClouder;
import cn.lorlalin.moplusand.common.message.iteminfo.HallMsg.Member;
import cn.lorlalin.moplusand.common.message.iteminfo.ProtocolMessage.Desc;
import cn.lorlalin.moplusand.common.message.iteminfo.ProtocolMessage.Link;
import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 接收.the hall send msg
 */
public class PackageHallSendMsg extends PackageBase  {


	private static final long serialVersionUID = -5935008282791176341L;
	HallSendMsgReq req;

	@Override
	public Req getReq() {
		return req;
	}

	@Override
	public void setReq(Req p) {
		// The cast throws ClassCastException unless p is a HallSendMsgReq.
		this.req = (HallSendMsgReq)p;
	}

	/**
	   The hall send msg
	 */
	public static class HallSendMsgReq extends ReqWebSocketHead implements Serializable{

		/**
		 * Changing this id makes instances serialized earlier fail to deserialize with
		 * InvalidClassException; the same holds for every serialVersionUID in these classes.
		 */
		private static final long serialVersionUID = -4242018696524884200L;

		/**
		 * These fields start as "" and their setters turn null into "". fileFullPath and tempId
		 * instead start null and become "" only once their setter is called with null.
		 */
		private String top   		= "";
		private String msgtype		= "";
		private String content   	= "";
		private String richdesc 	= "";
		private String fsize   		= "";
		private String fcolor   	= "";
		private String bgcolor   	= "";
		private String fileFullPath;         													//本地全路径
		
		private String tempId; 	//temp msgId, used to identify a message
		
		public HallSendMsgReq(){
			setCommandId(257);
			req = "send";
		}
		
		public String getBgcolor() {
			return bgcolor;
		}

		public String getContent() {
			return content;
		}

		public String getFcolor() {
			return fcolor;
		}

		public String getFileFullPath() {
			return fileFullPath;
		}

		public String getFsize() {
			return fsize;
		}

		public String getMsgtype() {
			return msgtype;
		}

		public String getTempId() {
			return tempId;
		}

		public String getTop() {
			return top;
		}

		@Override
		public byte[] makeClientToServerData() {
			// Base preparation runs before getBytes reads this object, so every field, including
			// the richdesc JSON text, must already be set.
			super.makeClientToServerData();
			return getBytes(this);
		}

		@Override
		public void makeServerToClientData(String rsp) {
			super.makeServerToClientData(rsp);
			HallSendMsgResp resp = null;
			// 0 for a null reply or ret "0" ignoring case, otherwise 1. For example, ret "1"
			// dispatches 1 with the parsed resp, whose ecode and einfo hold the error.
			int ret = 0;
			if (rsp != null) {
				resp = new Gson().fromJson(rsp, HallSendMsgResp.class);
				if(!resp.getRet().equalsIgnoreCase("0"))
					ret = 1;
			}
			ResponseDispatcher.getInstance().dispatch(ret,resp,this,getCommand(),getSeqID());
		}

		public void setBgcolor(String bgcolor) {
			this.bgcolor = (bgcolor == null) ? "" : bgcolor;
		}

		public void setContent(String content) {
			this.content = (content == null) ? "" : content;
		}

		public void setFcolor(String fcolor) {
			this.fcolor = (fcolor == null) ? "" : fcolor;
		}

		public void setFileFullPath(String fileFullPath) {
			this.fileFullPath = (fileFullPath == null) ? "" : fileFullPath;
		}

		public void setFsize(String fsize) {
			this.fsize = (fsize == null) ? "" : fsize;
		}

		public void setMsgtype(String msgtype) {
			this.msgtype = (msgtype == null) ? "" : msgtype;
		}

		/**
		 * Takes links rather than a string: a non-null array is wrapped in a Desc and stored as
		 * Gson JSON text, while null stores "". An empty array still produces JSON, so only null
		 * clears the field. No getter reads richdesc back.
		 */
		public void setRichdesc(Link[] descs) {
			if (descs == null) {
				this.richdesc = "";
			}
			else {
				Desc des = new Desc();
				des.desc = descs;
				this.richdesc = new Gson().toJson(des);
			}
		}
		
		public void setTempId(String tempId) {
			this.tempId = (tempId == null) ? "" : tempId;
		}

		public void setTop(String top) {
			this.top = (top == null) ? "" : top;
		}
	}

	/**
	   The hall send msg
	 */
	public static class HallSendMsgResp extends ReqWebSocketHead implements Serializable {

		private static final long serialVersionUID = -6681791503980908876L;

		private String ret;	//执行结果，0表示成功，其他表示失败
		private String ecode;
		private String einfo;
		private String msgid;
		/**
		 * The fields of this Member back every getSender* method below. When the reply has no
		 * sender, all of those getters return null.
		 */
		private Member sender;

		private String msgtime;
		private String balance;

		/**
		 * Optional upload details. getApikey, getBucket, getNotifyurl, getResurl, getSavekey,
		 * getThumbnailurl and getUploadurl all read through it and return null when it is absent.
		 */
		private CdnClouder cdn ;

		
		public String getApikey() {
			return cdn != null ? cdn.getApikey() : null;
		}

		public String getBalance() {
			return balance;
		}

		public String getBucket() {
			return cdn != null ? cdn.getBucket() : null;
		}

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

		public String getNotifyurl() {
			return cdn != null ? cdn.getNotifyurl() : null;
		}

		public String getResurl() {
			return cdn != null ? cdn.getResurl() : null;
		}

		public String getRet() {
			return ret;
		}

		public String getSavekey() {
			return cdn != null ? cdn.getSavekey() : null;
		}

		public Member getSender() {
			return sender;
		}

		/**
		 * Each sender getter returns one raw Member field as a string with no conversion. For
		 * example, getSenderIsVIP returns sender.vip and getSenderFortuneLevel returns sender.fl.
		 */
		public String getSenderAvatarid() {
			return sender != null ? sender.pid : null;
		}

		public String getSenderFansLevel() {
			return sender != null ? sender.fal : null;
		}

		public String getSenderFortuneLevel() {
			return sender != null ? sender.fl : null;
		}

		public String getSenderGlamourLevel() {
			return sender != null ? sender.gl : null;
		}

		public String getSenderIsBaby() {
			return sender != null ? sender.baby : null;
		}

		public String getSenderIsVIP() {
			return sender != null ? sender.vip : null;
		}

		public String getSenderNickname() {
			return sender != null ? sender.name : null;
		}

		public String getSenderShowLevel() {
			return sender != null ? sender.shl : null;
		}

		public String getSenderUserId() {
			return sender != null ? sender.id : null;
		}
		public String getThumbnailurl() {
			return cdn != null ? cdn.getThumbnailurl() : null;
		}

		public String getUploadurl() {
			return cdn != null ? cdn.getUploadurl() : null;
		}

		/**
		 * Setters exist only for ecode, einfo, msgid and ret. sender, cdn, msgtime and balance can
		 * be filled only by Gson from the reply.
		 */
		public void setEcode(String ecode) {
			this.ecode = ecode;
		}

		public void setEinfo(String einfo) {
			this.einfo = einfo;
		}

		public void setMsgid(String msgid) {
			this.msgid = msgid;
		}

		public void setRet(String ret) {
			this.ret = ret;
		}
	}

}
