package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;

public class PackagePhotoDelete$PhotoDeleteReq extends ReqHead implements Serializable{
	
	private static final long serialVersionUID = 4764870466750314240L;

	public PackagePhotoDelete$PhotoDeleteReq(){
		// Command id for photo delete; add, list and rank use 15, 17 and 18.
		this.setCommandId(16);
	}

	
	public int getPhotoid() {
		return photoid;
	}

	/**
	 * 设置snsMessageReq 并且 转化成bytes 返回
	 */
	public byte[] makeClientToServerData(){
		// The wrapper holds this request by reference, so the photoid set before this call is the
		// one sent.
		super.makeClientToServerData();
		PackagePhotoDelete$SnsMessagePhotoDeleteRequest snsMessagePhotoDeleteRequest = new PackagePhotoDelete$SnsMessagePhotoDeleteRequest(this);
		this.setSnsMessageReq(snsMessagePhotoDeleteRequest);
		return snsMessagePhotoDeleteRequest.toBytes();
	}
	
	public void makeServerToClientData(String xmlStr){
		super.makeServerToClientData(xmlStr);
		PackagePhotoDelete$SnsMessagePhotoDeleteResponse response = new PackagePhotoDelete$SnsMessagePhotoDeleteResponse();
		response.decoding(xmlStr, this);
	}

	public void setPhotoid(int id) {
		this.photoid = id;
	}

	private int photoid;
}
