package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

public class ReqWebSocketHead extends Req{

	private static final long serialVersionUID = 4899770876049250011L;

	public String req;

	public String sid       = "0";  			//session id
	public String seq;							//协议唯一流水号 
	
	public ReqWebSocketHead(){
		setSocketType(3);
	}

	byte[] getBytes(Object proto_obj) {
		Gson encoder = new Gson();
		return encoder.toJson(proto_obj).getBytes();
	}

	public String getReq() {
		return req;
	}

	public String getSeq() {
		return seq;
	}
	public String getSid() {
		return sid;
	}
	@Override
	public byte[] makeClientToServerData() {
		// seq and sid are overwritten on every call, so earlier setSeq or setSid values are lost;
		// sid comes from MoplusApp.getHallSid here.
		super.makeClientToServerData();
		seq = getSeqID()+"";
		sid=MoplusApp.getHallSid();
		// Returns null; this head yields no bytes of its own.
		return null;
	}
	
	public void setReq(String req) {
		this.req = req;
	}

	public void setSeq(String seq) {
		this.seq = seq;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

}
