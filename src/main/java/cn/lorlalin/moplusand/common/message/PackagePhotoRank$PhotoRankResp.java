package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;

public class PackagePhotoRank$PhotoRankResp implements Serializable {
	
	private static final long serialVersionUID = 8127577238670745629L;


	public int getPhotoid() {
		return photoid;
	}

	public int getRankcount() {
		return rankcount;
	}

	public void setPhotoid(int photoid) {
		this.photoid = photoid;
	}

	public void setRankcount(int rankcount) {
		this.rankcount = rankcount;
	}


	/**
	 * These are set only when the server result is 1; otherwise both stay 0.
	 */
	private int	photoid;
	private int	rankcount;
	
}
