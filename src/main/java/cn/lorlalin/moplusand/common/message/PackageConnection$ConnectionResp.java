/*
 * Carries the values reported by the connect reply; PackageConnection$SnsMessageConnectionResponse
 * fills it and returns it from endDocument. userId and sId are set whatever the result, while the
 * other fields are filled only when the reply's result is 1 and otherwise keep Java defaults of
 * zero or null.
 */
package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;

public class PackageConnection$ConnectionResp implements Serializable
{
	private static final long serialVersionUID = 3250817002849391963L;

	/**
	 * Comes from appversion; a missing attribute is stored as an empty string rather than null.
	 */
	String clientVersion;
	int customerServiceId;
	/**
	 * Read from isnear; a missing attribute gives 0.
	 */
	byte isNear;
	int machineId;
	int maxPicSize;
	String sId;
	int savePicPoints;
	String url;
	int userId;
	byte userStatus;

	public String getClientVersion()
	{
		return clientVersion;
	}

	public int getCustomerServiceId()
	{
		return customerServiceId;
	}

	public byte getIsNear()
	{
		return isNear;
	}

	public int getMachineId()
	{
		return machineId;
	}

	public int getMaxPicSize()
	{
		return maxPicSize;
	}

	public String getSId()
	{
		return sId;
	}

	public String getUrl()
	{
		return url;
	}

	public int getSavePicPoints()
	{
		return savePicPoints;
	}

	public int getUserId()
	{
		return userId;
	}

	public byte getUserStatus()
	{
		return userStatus;
	}

	public void setClientVersion(String clientVersion)
	{
		this.clientVersion = clientVersion;
	}

	public void setCustomerServiceId(int customerServiceId)
	{
		this.customerServiceId = customerServiceId;
	}

	public void setIsNear(byte isNear)
	{
		this.isNear = isNear;
	}

	public void setMachineId(int machineId)
	{
		this.machineId = machineId;
	}

	public void setMaxPicSize(int maxPicSize)
	{
		this.maxPicSize = maxPicSize;
	}

	public void setSId(String id)
	{
		sId = id;
	}

	public void setSavePicPoints(int savePicPoints)
	{
		this.savePicPoints = savePicPoints;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	public void setUserId(int userId)
	{
		this.userId = userId;
	}

	public void setUserStatus(byte userStatus)
	{
		this.userStatus = userStatus;
	}

}
