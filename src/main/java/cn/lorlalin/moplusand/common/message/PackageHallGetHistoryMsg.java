/*
 * Builds the hall history request, with command id 254 and request name "history", and turns the
 * server's JSON reply into a HallGetHistoryMsgResp. The outer package holds one
 * HallGetHistoryMsgReq through setReq and getReq. Callers fill top, count and lastmsgid, and
 * makeClientToServerData returns the bytes to send. When the reply arrives, makeServerToClientData
 * parses it and passes the result, a 0/1 status and the request itself to ResponseDispatcher,
 * together with getCommand() and getSeqID().
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.message.iteminfo.HallMsg;
import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 接收.get the history news
 */
public class PackageHallGetHistoryMsg extends PackageBase  {


	private static final long serialVersionUID = 4775091407270909780L;
	HallGetHistoryMsgReq req;

	@Override
	public Req getReq() {
		return req;
	}

	@Override
	public void setReq(Req p) {
		// The cast throws ClassCastException for any other Req type, so only a
		// HallGetHistoryMsgReq can be stored here.
		this.req = (HallGetHistoryMsgReq)p;
	}

	/**
	   The hall get history msg
	 */
	public static class HallGetHistoryMsgReq extends ReqWebSocketHead implements Serializable{

		private static final long serialVersionUID = 9131811470042659994L;

		/**
		 * Each field starts as "" and its setter maps null back to "", so values set through the
		 * setters stay non-null.
		 */
		private String top = "";
		private String count = "";         													//请求的消息数量
		private String lastmsgid = "";         													//last msg id 

		
		public HallGetHistoryMsgReq(){
			// Command id and request name are fixed at construction, so a new instance only needs
			// its fields filled before sending.
			setCommandId(254);
			req = "history";
		}
		
		public String getCount() {
			return count;
		}

		public String getLastmsgid() {
			return lastmsgid;
		}

		public String getTop() {
			return top;
		}

		@Override
		public byte[] makeClientToServerData() {
			// Base-class preparation runs first, and getBytes then works on this object, so
			// whatever field values exist at call time are the ones used.
			super.makeClientToServerData();
			return getBytes(this);
		}

		@Override
		public void makeServerToClientData(String rsp) {
			super.makeServerToClientData(rsp);
			HallGetHistoryMsgResp resp = null;
			// The status is 0 when rsp is null or its ret equals "0" ignoring case, otherwise 1.
			// For example, ret "5" gives 1, while a null reply gives 0 with a null resp.
			int ret = 0;
			if (rsp != null) {
				resp = new Gson().fromJson(rsp, HallGetHistoryMsgResp.class);
				if(!resp.getRet().equalsIgnoreCase("0"))
					ret = 1;
			}
			ResponseDispatcher.getInstance().dispatch(ret,resp,this,getCommand(),getSeqID());
		}

		public void setCount(String count) {
			this.count = (count == null) ? "" : count;
		}

		public void setLastmsgid(String lastmsgid) {
			this.lastmsgid = (lastmsgid == null) ? "" : lastmsgid;
		}

		public void setTop(String top) {
			this.top = (top == null) ? "" : top;
		}

		
	}

	/**
	 * The hall get history msg
	 */
	public static class HallGetHistoryMsgResp extends ReqWebSocketHead implements Serializable{

		private static final long serialVersionUID = -2504473100997091584L;

		private String ret;	//接口调用结果，0表示成功
		private String ecode;	//错误码
		private String einfo;	//错误描述

		private HallMsg[] msgs;	//消息列表
		
		public String getEcode() {
			return ecode;
		}

		public String getEinfo() {
			return einfo;
		}

		public HallMsg[] getMsgs() {
			return msgs;
		}

		public String getRet() {
			return ret;
		}

		public void setEcode(String ecode) {
			this.ecode = ecode;
		}

		public void setEinfo(String einfo) {
			this.einfo = einfo;
		}

		public void setMsgs(HallMsg[] msgs) {
			this.msgs = msgs;
		}

		public void setRet(String ret) {
			this.ret = ret;
		}

	}

}
