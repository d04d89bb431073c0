/*
 * Base class for protocol messages that carry a rich description as a JSON string. getRichdesc
 * decodes that string with Gson into an array of Link entries on each call and gives null whenever
 * there is nothing usable to return.
 */
package cn.lorlalin.moplusand.common.message.iteminfo;

import com.google.gson.Gson;

import java.io.Serializable;

public class ProtocolMessage implements Serializable  {

	private static final long serialVersionUID = -3881301603984963563L;

	/**
	 * Starts as an empty string, so getRichdesc returns null until this field holds JSON.
	 */
	private String richdesc = "";

	/**
	 * Builds a new Gson and parses on every call, and nothing is cached. Null, an empty string, a
	 * Gson parse exception or a null result each give null. For example,
	 * {"desc":[{"text":"hi","type":"url"}]} gives one Link with text "hi" and type "url".
	 */
	public Link[] getRichdesc() {

		if (null == richdesc || richdesc.equals("")) 
		{
			return null;
		}

		Gson gson = new Gson();
		Desc richDesc;
		try 
		{
			richDesc = gson.fromJson(richdesc,
					Desc.class);
		}
		catch(Exception e) 
		{
			return null;
		}  

		if (null == richDesc)
		{
			return null;
		}

		return richDesc.getDesc();
	}

	public static class Desc
	{
		public Link[] desc;
		public Link[] getDesc()
		{
			return desc;
		}

		public void setDesc(Link[] desc)
		{
			this.desc = desc;
		}
	}

	public static class Link
	{
		public String start;
		public String text;
		public String type;
		public String link;
	}
}
