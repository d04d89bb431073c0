/*
 * Follows the same send and receive flow as HttpPacket, with three differences: the socket type is
 * left at PacketBase's default of 0, getter values are copied without turning null into "", and
 * the header mode comes from an abstract getter. It also carries the isUnKnowResp flag from the
 * subclass. The reply handling still ends in DataCenter.onResult with the command and sequence ID.
 */
package cn.lorlalin.moplusand.channel.protocol;

import cn.lorlalin.moplusand.protocal.DataCenter;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * Json 数据包
 */
public abstract class JsonPacket extends PacketBase
{
	private static final long serialVersionUID = -6235881846362905281L;
	
	protected int             markUrlHeadType;
	
	private String            requestUrl;
	private int               requestMethod;
	private String            contentType;
	protected boolean         isUnKnowResp;
	
	/**
	 * Sets no socket type, so socketType stays 0.
	 */
	public JsonPacket()
	{
	}
	
	byte[] getBytes(Object obj)
	{
		Gson gson = new Gson();
		String content = gson.toJson(obj);
		return content.getBytes();
	}
	
	public abstract String getContentType();
	
	public abstract int getRequestMethod();
	
	public abstract String getRequestUrl();
	
	public abstract int getResult(Object obj);
	
	public abstract Object getDePackageObj(String xml);
	
	public abstract boolean isUnKnowResp();
	
	public abstract int getMarkUrlHeadType();
	
	@Override
	public byte[] makeClientToServerData()
	{
		super.makeClientToServerData();
		// Values are copied as they are; Gson leaves null fields out of the JSON by default, so a
		// null URL produces no key.
		this.requestUrl = getRequestUrl();
		this.requestMethod = getRequestMethod();
		this.contentType = getContentType();
		this.isUnKnowResp = isUnKnowResp();
		this.markUrlHeadType = getMarkUrlHeadType();
		return getBytes(this);
	}
	
	@Override
	public void makeServerToClientData(String xml)
	{
		super.makeServerToClientData(xml);
		Object resp = null;
		int nResult = 0;
		if (xml != null)
		{
			resp = getDePackageObj(xml);
			nResult = getResult(resp);
		}
		// The reply must be Serializable for this cast; without a reply, 0 and null are reported.
		DataCenter.getInstance().onResult(nResult, (Serializable) resp, this, getCommand(), getSeqID());
	}
	
}
