/*
 * Holds the settings for a file download (save path, request URL, method, content type and header
 * mode) plus a public cancel flag, and tags itself with socket type 5. It does not override
 * makeClientToServerData, so sending runs PacketBase's version, which only marks the packet as
 * sending. The protected getBytes helper turns any object into Gson JSON bytes for subclasses.
 */
package cn.lorlalin.moplusand.channel.protocol;

import com.google.gson.Gson;

/**
 * 文件下载数据包
 */
public class DownloadPacket extends PacketBase
{
	private static final long serialVersionUID = -6235881846362905281L;
	/**
	 * Starts as HEAD_CLEAR (-1), whereas HttpPacket starts as HEAD_TOKEN_SIDUID (0).
	 */
	private int               markUrlHeadType  = HEAD_CLEAR;
	private String            gson;
	private String            strDownLoadPath;
	
	private String            requestUrl;
	private int               requestMethod;
	private String            contentType;
	
	/**
	 * Public and not transient, so Gson includes it whenever this packet is serialized.
	 */
	public boolean isCancel;
	
	public DownloadPacket()
	{
		super();
		// Socket type 5 tells download packets apart from HttpPacket, which uses 4.
		this.setSocketType(5);
	}
	
	public int getMarkUrlHeadType()
	{
		return markUrlHeadType;
	}
	
	public void setMarkUrlHeadType(int markUrlHeadType)
	{
		this.markUrlHeadType = markUrlHeadType;
	}
	
	public String getGson()
	{
		return gson;
	}
	
	public void setGson(String gson)
	{
		this.gson = gson;
	}
	
	public String getStrDownLoadPath()
	{
		return strDownLoadPath;
	}
	
	public void setStrDownLoadPath(String strDownLoadPath)
	{
		this.strDownLoadPath = strDownLoadPath;
	}
	
	public String getRequestUrl()
	{
		return requestUrl;
	}
	
	public void setRequestUrl(String requestUrl)
	{
		this.requestUrl = requestUrl;
	}
	
	public int getRequestMethod()
	{
		return requestMethod;
	}
	
	protected void setRequestMethod(int requestMethod)
	{
		this.requestMethod = requestMethod;
	}
	
	public String getContentType()
	{
		return contentType;
	}
	
	public void setContentType(String contentType)
	{
		this.contentType = contentType;
	}
	
	protected byte[] getBytes(Object obj)
	{
		Gson gson = new Gson();
		String content = gson.toJson(obj);
		// String.getBytes() with no argument encodes with the platform default charset.
		return content.getBytes();
	}
}
