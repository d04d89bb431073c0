/*
 * Sends the callback for a finished VIP purchase and reports the server's answer.
 * VipPurchaseCallBackReq carries the user, order and package IDs. It puts them into a GET query,
 * URL-encoding the two string IDs first, then lets the HTTP head base class finish and serializes
 * itself. The reply is parsed into VipPurchaseCallBackResp, whose result decides the flag sent
 * with it to MessageResultCenter.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.MessageResultCenter;

import com.google.gson.Gson;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PackageVipPurchaseCallback extends PackageBase {
	/**
	 * 
	 */
	private static final long serialVersionUID = -3741383315711456651L;
	
	VipPurchaseCallBackReq req;
	
	@Override
	public Req getReq() {
		return req;
	}
	
	@Override
	public void setReq(Req cmd) {
		// The cast means only a VipPurchaseCallBackReq can be stored; any other Req subtype throws
		// ClassCastException.
		req = (VipPurchaseCallBackReq) cmd;
	}
	
	 /**
     * VIP充值回调请求包
     */
	public static class VipPurchaseCallBackReq extends ReqHttpHead implements Serializable{
		/**
		 * 
		 */
		private static final long serialVersionUID = 7259115469751004320L;
		
		int userid;
		String order_id;
		String pkg_id;
		
		
		public VipPurchaseCallBackReq() {
			// Command ID 291 travels with the dispatched result through getCommand().
			setCommandId(291);
		}


		public String getOrder_id() {
			return order_id;
		}


		public String getPkg_id() {
			return pkg_id;
		}


		public int getUserid() {
			return userid;
		}



		public void setOrder_id(String order_id) {
			this.order_id = order_id;
		}


		public void setPkg_id(String pkg_id) {
			this.pkg_id = pkg_id;
		}


		public void setUserid(int userid) {
			this.userid = userid;
		}


		/**
		 * Null input returns null, which String.format then prints as the text "null" in the
		 * query. Any other value is UTF-8 percent-encoded, so "a b&c" becomes "a+b%26c". The catch
		 * branch returns the raw value, but it can only run if UTF-8 is unsupported, and every
		 * Java platform must support UTF-8.
		 */
		private static String encodeParam(String value) {
			if (value == null) {
				return null;
			}
			try {
				return URLEncoder.encode(value, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				return value;
			}
		}


		@Override
		public byte[] makeClientToServerData() {
			//URL
			String Url = String.format("http://api.service.example/v1/members/bills/callback?user_id=%d&order_id=%s&pkg_id=%s", 
					getUserid(), encodeParam(getOrder_id()), encodeParam(getPkg_id()));
			setRequestUrl(Url);
			
			//METHOD
			setRequestMethod(0);
			
			//CONTENT TYPE
			setContentType("application/json");
			
			super.makeClientToServerData();
			
			//JSON
			return getBytes(this);
		}
		
		@Override
		public void makeServerToClientData(String content) {
			super.makeServerToClientData(content);
			
			// Only a parsed result of 0 sets nResult to 1. A null body leaves it at 0 and
			// dispatches a null resp.
			int nResult = 0;
			VipPurchaseCallBackResp resp = null;
	    	if (content != null) {
	    		Gson gson = new Gson();
	    		resp = gson.fromJson(content, VipPurchaseCallBackResp.class);
	    		if (resp.getResult() == 0) {
	    			nResult = 1;
	    		}
	    	}
	    	MessageResultCenter mrc = MessageResultCenter.getInstance();
	    	mrc.dispatchResult(nResult, resp, this, getCommand(), getSeqID());
		}		
	}
	
	/**
	 * VIP充值回调返回包
	 * 注：通过result来判断是否成功。
	 */
	public static class VipPurchaseCallBackResp implements Serializable{
		/**
		 * 
		 */
		private static final long serialVersionUID = 7328824913820172217L;

		/**
		 * result is the only field declared, so Gson ignores every other key in the reply.
		 */
		int result;

		public int getResult() {
			return result;
		}
	}
}
