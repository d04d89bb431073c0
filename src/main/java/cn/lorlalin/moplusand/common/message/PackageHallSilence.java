/*
 * Defines command 272, sent over the web-socket head with req set to "silence", and routes its
 * JSON reply to the response dispatcher. The request serialises itself with getBytes after the
 * head has prepared its own fields. The reply is parsed with Gson into HallSilenceResp and passed
 * on with an error flag, the command and the sequence ID.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 报文
 * 
 */
public class PackageHallSilence extends PackageBase{

	private static final long serialVersionUID = 2050831271061383649L;
	
	HallSilenceReq req;
	
	@Override
	public Req getReq() {
		return req;
	}

	@Override
	public void setReq(Req req) {
		// The cast accepts only a HallSilenceReq; any other Req subtype throws ClassCastException
		// here.
		this.req = (HallSilenceReq) req;
	}

	/**
	 * 请求
	 */
	public static class HallSilenceReq extends ReqWebSocketHead implements Serializable { 

		private static final long serialVersionUID = 9182924974201022541L;

		public HallSilenceReq() {
			setCommandId(272);
			// req is inherited and is set in the constructor, so every instance carries the
			// silence action without the caller setting it.
			req = "silence";
		}

		@Override
		public byte[] makeClientToServerData() {
			// The head's preparation runs before the whole object is turned into bytes.
			super.makeClientToServerData();
			return getBytes(this);
		}

		@Override
		public void makeServerToClientData(String data) {
			super.makeServerToClientData(data);
			int err = 0;
			HallSilenceResp resp = null;
			// Null data skips parsing, so dispatch still runs, with err 0 and a null resp.
			if (data != null) {
				resp = new Gson().fromJson(data, HallSilenceResp.class);
				// ret is compared as text, ignoring case; any value other than "0" sets err to 1,
				// so ret "3" gives err 1.
				if (!resp.getRet().equalsIgnoreCase("0")) {
					err = 1;
				}
			}
			ResponseDispatcher.getInstance().dispatch(err, resp, this, 
					getCommand(), getSeqID());
		}

	}

	/**
	 * 响应
	 */
	public static class HallSilenceResp extends ReqWebSocketHead implements Serializable { 

		private static final long serialVersionUID = 4250127283496403968L;

		private String ecode;          //错误码
		private String einfo;          //错误描述
		private String ret;            //返回值
		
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
