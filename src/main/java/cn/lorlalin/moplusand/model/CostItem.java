package cn.lorlalin.moplusand.model;

import cn.lorlalin.moplusand.common.message.iteminfo.SmsInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/*
 * 计费点信息
 * 每个计费点含有短信渠道信息（SmsInfo）列表
 * 
 */
public class CostItem implements Serializable{
	private static final long serialVersionUID = 6363443136319448381L;

	/**
	 * 默认构造
	 */
	public CostItem(){
		// The list starts empty, so getSmsInfoList is non-null unless setSmsInfoList(null) is
		// called.
		smsInfoList = new ArrayList<SmsInfo>();
	}
	
	/**
	 * 获取计费点ID
	 * @return
	 */
	public int getCostid() {
		return costid;
	}
	
	/**
	 * 设置计费点ID
	 * @param costId
	 */
	public void setCostid(int costId) {
		this.costid = costId;
	}
	
	/**
	 * 获取发送计费点数
	 * @return
	 */
	public int getPointvalue() {
		return pointvalue;
	}
	
	/**
	 * 设置发送计费点数
	 * @param pointvalue
	 */
	public void setPointvalue(int pointvalue) {
		this.pointvalue = pointvalue;
	}
	
	/**
	 * 获取计费点价格
	 * @return
	 */
	public double getCostvalue() {
		return costvalue;
	}
	
	/**
	 * 设置计费点价格
	 * @param costvalue
	 */
	public void setCostvalue(double costvalue) {
		this.costvalue = costvalue;
	}
	
	/**
	 * 获取描述
	 * @return
	 */
	public String getDesc() {
		return desc;
	}
	
	/**
	 * 设置描述
	 * @param desc
	 */
	public void setDesc(String desc) {
		this.desc = desc;
	}

	/**
	 * 获取短信信息
	 * @return
	 */
	public List<SmsInfo> getSmsInfoList() {
		return smsInfoList;
	}

	/**
	 * 设置短信信息
	 * @param smsInfoList
	 */
	public void setSmsInfoList(List<SmsInfo> smsInfoList) {
		// Keeps the caller's list itself, so later changes the caller makes show up here.
		this.smsInfoList = smsInfoList;
	}

	private  int costid;	//计费点ID
	
	private  int pointvalue;	//发送计费点数
	
	/**
	 * The price is a binary double, so values like 0.1 are inexact.
	 */
	private  double costvalue;	//计费点价格
	
	private  String desc;	//描述
	
	private List<SmsInfo> smsInfoList;			//短信信息
}
