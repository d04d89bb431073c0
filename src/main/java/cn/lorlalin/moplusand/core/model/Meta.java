package cn.lorlalin.moplusand.core.model;

import cn.lorlalin.moplusand.common.entity.PayOrderMeta;

/**
 * The "meta" of an order reply: the order fields of every platform plus the ones a WeChat
 * payment request needs. Gson fills the fields by name.
 */
public class Meta extends PayOrderMeta {
	private static final long serialVersionUID = 1L;
	private String partnerId;
	private String prepayId;
	private String nonceStr;
	private String timeStamp;
	private String packageValue;
	private String sign;

	public String getPartnerId() {
		return partnerId;
	}

	public String getPrepayId() {
		return prepayId;
	}

	public String getNonceStr() {
		return nonceStr;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public String getPackageValue() {
		return packageValue;
	}

	public String getSign() {
		return sign;
	}
}
