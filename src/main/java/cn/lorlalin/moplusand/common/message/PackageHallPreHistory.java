/*
 * Requests a batch of hall messages starting from firstmsgid, with command id 271 and request name
 * "phistory". The JSON reply is parsed into HallPreHistoryResp, which adds a moremsg string to the
 * ret/ecode/einfo fields and the message list. Callers set top, firstmsgid and count, and
 * makeClientToServerData returns the bytes to send. The reply goes through makeServerToClientData
 * to ResponseDispatcher, and the package object keeps the single request via setReq and getReq.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.message.iteminfo.HallMsg;
import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 接收.get the history news
 */
public class PackageHallPreHistory extends PackageBase  {


	private static final long serialVersionUID = 2901262764284656677L;
	HallPreHistoryReq req;

	@Override
	public Req getReq() {
		return req;
	}

	@Override
	public void setReq(Req p) {
		// The cast throws ClassCastException when p is not a HallPreHistoryReq.
		this.req = (HallPreHistoryReq)p;
	}

	/**
	   The hall pre history
	 */
	public static class HallPreHistoryReq extends ReqWebSocketHead implements Serializable{

		private static final long serialVersionUID = 5579799351897591971L;

		/**
		 * These fields are package-private, so code in the same package can assign them directly
		 * and skip the setters that turn null into "".
		 */
		String top        	= "";
		String firstmsgid 	= "";         													//查询的起始消息
		String count      	= "";         													//请求的消息数量

		
		public HallPreHistoryReq(){
			setCommandId(271);
			req = "phistory";
		}
		
		public String getCount() {
			return count;
		}

		public String getFirstmsgid() {
			return firstmsgid;
		}

		public String getTop() {
			return top;
		}

		@Override
		public byte[] makeClientToServerData() {
			// Base preparation runs before getBytes reads this object, so the field values at call
			// time are the ones used.
			super.makeClientToServerData();
			return getBytes(this);
		}

		@Override
		public void makeServerToClientData(String rsp) {
			super.makeServerToClientData(rsp);
			HallPreHistoryResp resp = null;
			// 0 for a null reply or ret "0" ignoring case, 1 for anything else. For example, ret
			// "1" dispatches 1 with the parsed resp.
			int ret = 0;
			if (rsp != null) {
				resp = new Gson().fromJson(rsp, HallPreHistoryResp.class);
				if(!resp.getRet().equalsIgnoreCase("0"))
					ret = 1;
			}
			ResponseDispatcher.getInstance().dispatch(ret,resp,this,getCommand(),getSeqID());
		}

		public void setCount(String count) {
			this.count = (count == null) ? "" : count;
		}

		public void setFirstmsgid(String firstmsgid) {
			this.firstmsgid = (firstmsgid == null) ? "" : firstmsgid;
		}

		public void setTop(String top) {
			this.top = (top == null) ? "" : top;
		}
	}

	/**
	 * The hall pre history
	 */
	public static class HallPreHistoryResp extends ReqWebSocketHead implements Serializable{

		private static final long serialVersionUID = 2284613328567756557L;

		private String ret;	//接口调用结果，0表示成功
		private String ecode;	//错误码
		private String einfo;	//错误描述
		private String moremsg;
		/**
		 * Gson leaves msgs null when the reply has no msgs field, so callers must check it before
		 * iterating.
		 */
		private HallMsg[] msgs;	//消息列表
		
		public String getEcode() {
			return ecode;
		}

		public String getEinfo() {
			return einfo;
		}

		public String getMoremsg() {
			return moremsg;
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

		public void setMoremsg(String moremsg) {
			this.moremsg = moremsg;
		}

		public void setMsgs(HallMsg[] msgs) {
			this.msgs = msgs;
		}

		public void setRet(String ret) {
			this.ret = ret;
		}
	}

}
