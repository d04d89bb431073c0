/*
 * Sends a complaint about a hall message, with command id 270 and request name "complain",
 * carrying uid, type, msg, msgid and top. The JSON reply becomes a HallReportResp and goes to
 * ResponseDispatcher with a 0/1 status. Callers fill the fields through the setters, call
 * makeClientToServerData for the bytes, and the reply is handled by makeServerToClientData. The
 * package keeps the one request through setReq and getReq.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 接收.the hall report
 */
public class PackageHallReport extends PackageBase  {


	private static final long serialVersionUID = -4016830777927467711L;
	HallReportReq req;

	@Override
	public Req getReq() {
		return req;
	}

	@Override
	public void setReq(Req p) {
		// Only a HallReportReq is accepted, and any other Req throws ClassCastException.
		this.req = (HallReportReq)p;
	}

	/**
	   THE HALL Report msg
	 */
	public static class HallReportReq extends ReqWebSocketHead implements Serializable{

		private static final long serialVersionUID = 9182924974201022541L;

		/**
		 * All five fields start as "", and each setter maps null to "", so setting a field through
		 * its setter never leaves it null.
		 */
		private String uid   = "";
		private String type	 = "";
		private String msg   = "";
		private String msgid = "";
		private String top   = "";
		
		public HallReportReq(){
			setCommandId(270);
			req = "complain";
		}
		
		public String getMsg() {
			return msg;
		}

		public String getMsgid() {
			return msgid;
		}

		public String getTop() {
			return top;
		}

		public String getType() {
			return type;
		}

		public String getUid() {
			return uid;
		}

		@Override
		public byte[] makeClientToServerData() {
			// Base-class work runs first, then getBytes reads this object, so set every field
			// before calling this.
			super.makeClientToServerData();
			return getBytes(this);
		}

		@Override
		public void makeServerToClientData(String rsp) {
			super.makeServerToClientData(rsp);
			HallReportResp resp = null;
			// Status 0 means a null reply or ret "0" ignoring case, and 1 means anything else. For
			// example, ret "0" dispatches 0 and ret "3" dispatches 1.
			int ret = 0;
			if (rsp != null) {
				resp = new Gson().fromJson(rsp, HallReportResp.class);
				if(!resp.getRet().equalsIgnoreCase("0"))
					ret = 1;
			}
			ResponseDispatcher.getInstance().dispatch(ret,resp,this,getCommand(),getSeqID());
		}

		public void setMsg(String msg) {
			this.msg = (msg == null) ? "" : msg;
		}

		public void setMsgid(String msgid) {
			this.msgid = (msgid == null) ? "" : msgid;
		}

		public void setTop(String top) {
			this.top = (top == null) ? "" : top;
		}

		public void setType(String type) {
			this.type = (type == null) ? "" : type;
		}

		public void setUid(String uid) {
			this.uid = (uid == null) ? "" : uid;
		}
	}

	/**
	 * The hall report msg
	 */
	public static class HallReportResp extends ReqWebSocketHead implements Serializable{

		private static final long serialVersionUID = 4250127283496403968L;

		private String ret;	//接口调用结果，0表示成功
		private String ecode;	//错误码
		private String einfo;	//错误描述

		
		/**
		 * Leaves ret, ecode and einfo null until a setter or Gson assigns them.
		 */
		public HallReportResp(){

		}
		
		
		public String getEcode() {
			return ecode;
		}

		public String getEinfo() {
			return einfo;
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

		public void setRet(String ret) {
			this.ret = ret;
		}

	}

}
