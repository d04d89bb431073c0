/*
 * Models the hall hang-up or activate call: the caller chooses the command, and the request name
 * is derived from it. The JSON reply is parsed into HallHangOrActiveResp and handed to
 * ResponseDispatcher with a 0/1 status. PackageHallHangOrActive only stores and returns that one
 * request. makeClientToServerData produces the bytes to send, and makeServerToClientData handles
 * the reply.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 接收.the hall hangup or active
 */
public class PackageHallHangOrActive extends PackageBase  {


	private static final long serialVersionUID = 4459092818976850166L;
	HallHangOrActiveReq req;

	@Override
	public Req getReq() {
		return req;
	}

	@Override
	public void setReq(Req p) {
		// Any Req that is not a HallHangOrActiveReq makes this cast throw ClassCastException.
		this.req = (HallHangOrActiveReq)p;
	}

	/**
	   The hall hang or active
	 */
	public static class HallHangOrActiveReq extends ReqWebSocketHead implements Serializable{

		private static final long serialVersionUID = 5972579911768722902L;

		/**
		 * The command is supplied per instance instead of through setCommandId, and getCommand is
		 * overridden to return it, so the dispatcher receives whichever command the caller chose.
		 */
		private int command;

		
		public HallHangOrActiveReq(int command){
			this.command = command;
			// 256 activates, any other command hangs up
			if (command == 256)
				req = "active";
			else
				req = "hung";
		}
		

		@Override
		public int getCommand() {
			return command;
		}

		@Override
		public byte[] makeClientToServerData() {
			super.makeClientToServerData();
			return getBytes(this);
		}

		@Override
		public void makeServerToClientData(String rsp) {
			super.makeServerToClientData(rsp);
			HallHangOrActiveResp resp = null;
			// A null reply or ret "0" in any case gives 0, and anything else gives 1. For example,
			// ret "0" gives 0 and ret "2" gives 1.
			int ret = 0;
			if (rsp != null) {
				resp = new Gson().fromJson(rsp, HallHangOrActiveResp.class);
				if(!resp.getRet().equalsIgnoreCase("0"))
					ret = 1;
			}
			ResponseDispatcher.getInstance().dispatch(ret,resp,this,getCommand(),getSeqID());
		}
	}

	/**
	 * The hall hang or active
	 */
	public static class HallHangOrActiveResp extends ReqWebSocketHead implements Serializable{

		private static final long serialVersionUID = 7589738381172039686L;

		private String ret;	//接口调用结果，0表示成功

		private String ecode;	//错误码
		private String einfo;	//错误描述

		/**
		 * The empty constructor leaves ret, ecode and einfo null until setters or Gson fill them.
		 */
		public HallHangOrActiveResp(){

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
