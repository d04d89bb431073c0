package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;

public class PackagePhotoRank$PhotoRankReq extends ReqHead implements Serializable{
	
	private static final long serialVersionUID = -8182950854161019577L;

	public PackagePhotoRank$PhotoRankReq(){
		// Command id for photo rank; add, delete and list use 15, 16 and 17.
		this.setCommandId(18);
	}

	
	public int getPhotoid() {
		return photoid;
	}

	public int getRank() {
		return rank;
	}
	public int getUserId() {
		return userId;
	}

	/**
	 * 设置snsMessageReq 并且 转化成bytes 返回
	 */
	public byte[] makeClientToServerData(){
		// The wrapper holds this request by reference, so photoid and rank as set before this call
		// are what gets sent.
		super.makeClientToServerData();
		PackagePhotoRank$SnsMessagePhotoRankRequest snsMessagePhotoRankRequest = new PackagePhotoRank$SnsMessagePhotoRankRequest(this);
		this.setSnsMessageReq(snsMessagePhotoRankRequest);
		return snsMessagePhotoRankRequest.toBytes();
	}
	
	public void makeServerToClientData(String xmlStr){
		super.makeServerToClientData(xmlStr);
		PackagePhotoRank$SnsMessagePhotoRankResponse response = new PackagePhotoRank$SnsMessagePhotoRankResponse();
		response.decoding(xmlStr, this);
	}

	public void setPhotoid(int photoid) {
		this.photoid = photoid;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	private int userId;
	private int photoid;
	/**
	 * Starts at 1, so a request sent without setRank carries rank="1".
	 */
	private int rank = 1;
}
