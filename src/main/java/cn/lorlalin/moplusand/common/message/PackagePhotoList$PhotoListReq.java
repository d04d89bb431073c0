package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;

public class PackagePhotoList$PhotoListReq extends ReqHead implements Serializable{
	
	private static final long serialVersionUID = 6096358915907335189L;

	public PackagePhotoList$PhotoListReq(){
		// Command id for photo list; add, delete and rank use 15, 16 and 18.
		this.setCommandId(17);
	}

	public int getAlbumid() {
		return albumid;
	}

	public int getUserId() {
		return userId;
	}

	/**
	 * 设置snsMessageReq 并且 转化成bytes 返回
	 */
	public byte[] makeClientToServerData(){
		// The wrapper holds this request by reference, so userId and albumid as set before this
		// call are what gets sent.
		super.makeClientToServerData();
		PackagePhotoList$SnsMessagePhotoListRequest snsMessagePhotoListRequest = new PackagePhotoList$SnsMessagePhotoListRequest(this);
		this.setSnsMessageReq(snsMessagePhotoListRequest);
		return snsMessagePhotoListRequest.toBytes();
	}
	
	public void makeServerToClientData(String xmlStr){
		super.makeServerToClientData(xmlStr);
		PackagePhotoList$SnsMessagePhotoListResponse response = new PackagePhotoList$SnsMessagePhotoListResponse();
		response.decoding(xmlStr, this);
	}

	public void setAlbumid(int albumid) {
		this.albumid = albumid;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	private int albumid;
	private int userId;
}
