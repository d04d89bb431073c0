package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: SendGiftResp
 */
public class PackageSendGift$SendGiftResp implements Serializable{
	
	private static final long serialVersionUID = -2004442081931835663L;
	
	/**
	 * The list starts empty, and the parser appends one entry per ghistory element. pointvalue
	 * stays 0 unless the result is 1.
	 */
	private List giftHistoryList=new ArrayList();
	
	private int pointvalue;

	public PackageSendGift$SendGiftResp(){
	}

	public List getGiftHistoryList() {
		return giftHistoryList;

	}
	public int getPointvalue() {
		return pointvalue;

	}

	public void setGiftHistoryList(List giftHistoryList) {
		this.giftHistoryList = giftHistoryList;
	}

	public void setPointvalue(int pointvalue) {
		this.pointvalue = pointvalue;
	}

}
