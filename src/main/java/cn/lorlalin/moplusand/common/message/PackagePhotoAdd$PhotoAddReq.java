package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;

public class PackagePhotoAdd$PhotoAddReq extends ReqHead implements Serializable{
	
	private static final long serialVersionUID = -734545565450192962L;

	/**
	 * Each request type has its own command id: delete, list and rank use 16, 17 and 18.
	 */
	public PackagePhotoAdd$PhotoAddReq(){
		//photo add cmd id
		this.setCommandId(15);
	}

	public int getAlbumid() {
		return albumid;
	}

	public String getDesc() {
		return desc;
	}

	public String getFilename() {
		return filename;
	}

	public byte getFormat() {
		return format;
	}

	public int getFrameid() {
		return frameid;
	}

	public int getPhotoid() {
		return photoid;
	}

	public String getSmallFilename() {
		return smallFilename;
	}

	/**
	 * 设置snsMessageReq 并且 转化成bytes 返回
	 */
	public byte[] makeClientToServerData(){
		// The wrapper holds this request by reference, so the bytes reflect the fields as they are
		// set when this is called.
		super.makeClientToServerData();
		PackagePhotoAdd$SnsMessagePhotoAddRequest snsMessagePhotoAddRequest = new PackagePhotoAdd$SnsMessagePhotoAddRequest(this);
		this.setSnsMessageReq(snsMessagePhotoAddRequest);
		return snsMessagePhotoAddRequest.toBytes();
	}
	
	public void makeServerToClientData(String xmlStr){
		super.makeServerToClientData(xmlStr);
		// A fresh response handler is created for every reply, so no parse state is shared between
		// calls.
		PackagePhotoAdd$SnsMessagePhotoAddResponse response = new PackagePhotoAdd$SnsMessagePhotoAddResponse();
		response.decoding(xmlStr, this);
	}

	public void setAlbumid(int albumid) {
		this.albumid = albumid;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public void setFormat(byte format) {
		this.format = format;
	}

	public void setFrameid(int frameid) {
		this.frameid = frameid;
	}

	public void setPhotoid(int photoid) {
		this.photoid = photoid;
	}

	public void setSmallFilename(String smallFilename) {
		this.smallFilename = smallFilename;
	}


	public byte getType() {
		return type;
	}

	public void setType(byte type) {
		this.type = type;
	}

	private int albumid;
	private String desc;//描述
	private String filename;//文件名
	private byte format;//图片格式
	private int frameid;
	private int photoid;
	private String smallFilename;//微图文件名
	private byte type;//产品类型
}
