/*
 * Base class for HTTP request packets: subclasses supply the URL, method, body, content type,
 * response parsing and result code. makeClientToServerData copies those values into fields,
 * turning nulls into "", and serializes the whole packet to JSON with Gson. makeServerToClientData
 * parses the reply, works out a result and passes it to the DataCenter singleton with the command
 * and sequence ID. SimpleHttpPacket is a pass-through variant that returns its own fields and
 * never parses a reply.
 */
package cn.lorlalin.moplusand.channel.protocol;

import cn.lorlalin.moplusand.protocal.DataCenter;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * Http 请求
 */
public abstract class HttpPacket extends PacketBase
{
	private static final long	serialVersionUID		= -6235881846362905281L;
	
	/**
	 * These are not final, so any code can reassign them; subclasses return one of them from
	 * getContentType.
	 */
	public static String		CONTENT_TYPE_GSON		= "application/json;charset=UTF-8";
	public static String		CONTENT_TYPE_URLENCODED	= "application/x-www-form-urlencoded;charset=UTF-8";
	
	/**
	 * Default header mode; the request classes switch it to HEAD_CLEAR in their constructors.
	 */
	protected int				markUrlHeadType			= HEAD_TOKEN_SIDUID;
	
	protected String			requestUrl;
	protected int				requestMethod;
	protected String			contentType;
	/**
	 * These fields hold a snapshot taken by makeClientToServerData so that Gson writes them out;
	 * they are read only through the abstract getters.
	 */
	protected String			httpEntity;
	
	protected boolean			isSSL					= false;
	
	public HttpPacket()
	{
		super();
		this.setSocketType(4);
	}
	
	public abstract String getRequestUrl();
	
	public abstract int getRequestMethod();
	
	public abstract String getHttpEntity();
	
	public abstract String getContentType();
	
	/**
	 * Maps the parsed reply to a result code; it is called only when the reply text is non-null.
	 */
	public abstract int getResult(Object obj);
	
	public abstract Object getDePackageObj(String xml);
	
	public void setMarkUrlHeadType(int markUrlHeadType)
	{
		this.markUrlHeadType = markUrlHeadType;
	}
	
	/**
	 * Gson writes every non-static, non-transient field, including inherited ones such as
	 * commandId, seqID, pkgState, timeOut and socketType.
	 */
	byte[] getBytes(Object obj)
	{
		Gson gson = new Gson();
		String content = gson.toJson(obj);
		return content.getBytes();
	}
	
	@Override
	public byte[] makeClientToServerData()
	{
		// Sets the state to STATE_SENDING before the snapshot; the null that the base method
		// returns is discarded.
		super.makeClientToServerData();
		// Each getter is called twice, once for the null check and once for the value, and a null
		// becomes "".
		this.requestUrl = getRequestUrl() == null ? "" : getRequestUrl();
		this.requestMethod = getRequestMethod();
		this.httpEntity = getHttpEntity() == null ? "" : getHttpEntity();
		this.contentType = getContentType() == null ? "" : getContentType();
		this.isSSL = isSSL();
		this.markUrlHeadType = getMarkUrlHeadType();
		return getBytes(this);
	}
	
	public boolean isSSL()
	{
		return isSSL;
	}
	
	public int getMarkUrlHeadType()
	{
		return markUrlHeadType;
	}
	
	@Override
	public void makeServerToClientData(String xml)
	{
		super.makeServerToClientData(xml);
		Object resp = null;
		// Without a reply the result stays 0 and resp stays null.
		int nResult = 0;
		if (xml != null)
		{
			resp = getDePackageObj(xml);
			nResult = getResult(resp);
		}
		// The cast requires the parsed reply to implement Serializable, or a ClassCastException is
		// thrown; a null casts without error.
		DataCenter.getInstance().onResult(nResult, (Serializable) resp, this, getCommand(), getSeqID());
	}
	
	/**
	 * Has no setters, so requestUrl, requestMethod, httpEntity and contentType must be assigned
	 * directly by subclass or same-package code; it always reports result 0 with a null reply.
	 */
	public static class SimpleHttpPacket extends HttpPacket
	{
		private static final long	serialVersionUID	= 700691919370739897L;
		
		@Override
		public String getRequestUrl()
		{
			return requestUrl;
		}
		
		@Override
		public int getRequestMethod()
		{
			return requestMethod;
		}
		
		@Override
		public String getHttpEntity()
		{
			return httpEntity;
		}
		
		@Override
		public String getContentType()
		{
			return contentType;
		}
		
		@Override
		public Object getDePackageObj(String xml)
		{
			return null;
		}
		
		@Override
		public int getResult(Object obj)
		{
			return 0;
		}
	}
}
