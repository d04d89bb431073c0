package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PackageGiftList$GiftListResp implements Serializable {

	private static final long serialVersionUID = 8296417617741455955L;

	private String timestamp;

	/**
	 * Taken from the count attribute and never compared with the list size.
	 */
	private int count;

	/**
	 * Starts empty so the handler can append without a null check.
	 */
	List giftInfoList = new ArrayList();

	/**
	 * @return the timestamp
	 */
	public String getTimestamp() {
		return timestamp;
	}

	/**
	 * @return the count
	 */
	public int getCount() {
		return count;
	}

	/**
	 * @return the giftInfoList
	 */
	public List getGiftInfoList() {
		return giftInfoList;
	}

	/**
	 * @param timestamp the timestamp to set
	 */
	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * @param count the count to set
	 */
	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * @param giftInfoList the giftInfoList to set
	 */
	public void setGiftInfoList(List giftInfoList) {
		this.giftInfoList = giftInfoList;
	}

}
