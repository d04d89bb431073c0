/*
 * Serializable holder for a pay order's string fields and three int switches. The strings pass
 * through plain accessors, while each switch is exposed only as a boolean test against 1.
 */
package cn.lorlalin.moplusand.common.entity;

import java.io.Serializable;

public class PayOrderMeta implements Serializable {

	private static final long serialVersionUID = 4312338149187485862L;
	/**
	 * amount and total_fee are kept as text, so callers must parse them and handle null before any
	 * arithmetic.
	 */
	private String amount;
	private String appid;
	private String body;
	private String businesscode;
	private String code;
	private String cpCode;
	private String cpId;
	private String name;
	/**
	 * Stored as given; nothing here checks its format.
	 */
	private String notify_url;
	private String out_trade_no;
	private String platform;
	private String qs;
	private String subject;
	private String total_fee;
	private String type;
	
	/**
	 * None of the three switch fields has a setter in this class, so on a new instance each is 0
	 * and its is-method returns false.
	 */
	private int cpotherpay; // 是否cp充值
	private int payselect_otherpays; // 是否其他渠道充值
	private int payselect_vac; // 是否vac
	
	public String getAmount() {
		return amount;
	}

	public String getAppid() {
		return appid;
	}

	public String getBody() {
		return body;
	}

	public String getBusinesscode() {
		return businesscode;
	}

	public String getCode() {
		return code;
	}

	public String getCpCode() {
		return cpCode;
	}

	public String getCpId() {
		return cpId;
	}

	public String getName() {
		return name;
	}

	public String getNotify_url() {
		return notify_url;
	}

	public String getOut_trade_no() {
		return out_trade_no;
	}

	public String getPlatform() {
		return platform;
	}

	public String getQs() {
		return qs;
	}

	public String getSubject() {
		return subject;
	}

	public String getTotal_fee() {
		return total_fee;
	}

	public String getType() {
		return type;
	}

	/**
	 * True only for exactly 1, so 0, 2 or -1 all read as false. The two methods below follow the
	 * same rule.
	 */
	public boolean isCpotherpay() {
		return cpotherpay == 1;
	}

	public boolean isPayselect_otherpays() {
		return payselect_otherpays == 1;
	}

	public boolean isPayselect_vac() {
		return payselect_vac == 1;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public void setBusinesscode(String businesscode) {
		this.businesscode = businesscode;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setCpCode(String cpCode) {
		this.cpCode = cpCode;
	}

	public void setCpId(String cpId) {
		this.cpId = cpId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNotify_url(String notify_url) {
		this.notify_url = notify_url;
	}

	public void setOut_trade_no(String out_trade_no) {
		this.out_trade_no = out_trade_no;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setQs(String qs) {
		this.qs = qs;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setTotal_fee(String total_fee) {
		this.total_fee = total_fee;
	}

	public void setType(String type) {
		this.type = type;
	}
	
}
