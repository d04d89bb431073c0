package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;

/**
 * 积分消费请求返回对象
 */
public class PackageChargeConsume$ChargeConsumeResp implements Serializable{
	/** 消费值 */
	private int consumeValue;
	
	/**
	 * Stays 0 unless the reply result is 1 and the pointvalue attribute is plain digits.
	 */
	private int pointValue;
	
	public int getConsumeValue() {
		return consumeValue;
	}

	public int getPointValue() {
		return pointValue;
	}

	public void setConsumeValue(int consumeValue) {
		this.consumeValue = consumeValue;
	}

	public void setPointValue(int pointValue) {
		this.pointValue = pointValue;
	}



	private static final long serialVersionUID = 7412074087522176132L;
}
