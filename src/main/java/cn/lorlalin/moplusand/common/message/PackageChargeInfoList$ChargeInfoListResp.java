package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 充值信息列表响应对象
 */

public class PackageChargeInfoList$ChargeInfoListResp implements Serializable{	
	private static final long serialVersionUID = -7936487660017944444L;

	/**
	 * Starts empty so the parser can add to it directly. It holds ChannelInfo items.
	 */
	private List channelInfoList = new ArrayList(); // 充值渠道列表
	/**
	 * Stays null if the reply has no chargedesc element.
	 */
	private String chargeDesc; // 积分说明
	/**
	 * Holds CostInfo items, and each one carries its own list of SmsInfo.
	 */
	private List costInfoList = new ArrayList(); // 购买项列表
	
	public List getChannelInfoList()
	{
		return this.channelInfoList;
	}
	
	public String getChargeDesc()
	{
		return this.chargeDesc;
	}	
	
	public List getCostInfoList()
	{
		return this.costInfoList;
	}
	
	public void setChannelInfoList(List channelInfoList) {
		this.channelInfoList = channelInfoList;
	}
	
	public void setChargeDesc(String chargeDesc) {
		this.chargeDesc = chargeDesc;
	}
	
	public void setCostInfoList(List costInfoList) {
		this.costInfoList = costInfoList;
	}	
}
