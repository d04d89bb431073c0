package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;

/**
 * 购买请求返回对象
 */
public class PackageChargeCost$ChargeCostResp implements Serializable{
	/**
	 * Every field stays 0 unless the reply result is 1 and its attribute is plain digits.
	 */
	private byte type;
	
	private int costId;
	
	private int toUserId;
	
	private int srcPointValue;
	
	private int destPointValue;
	
	public byte getType()
	{
		return type;
	}
	
	public int getCostId()
	{
		return costId;
	}
	
	public int getToUserId()
	{
		return toUserId;
	}
	
	public int getSrcPointValue()
	{
		return srcPointValue;
	}
	
	public int getDestPointValue()
	{
		return destPointValue;
	}
	
	public void setType(byte type)
	{
		this.type = type;
	}
	
	public void setCostId(int costId)
	{
		this.costId = costId;
	}
	
	public void setToUserId(int toUserId)
	{
		this.toUserId = toUserId;
	}
	
	public void setSrcPointValue(int srcPointValue)
	{
		this.srcPointValue = srcPointValue;
	}
	
	public void setDestPointValue(int destPointValue)
	{
		this.destPointValue = destPointValue;
	}

	private static final long serialVersionUID = 8996856861325212662L;
	
	
}
