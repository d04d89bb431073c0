/*
 * Serializable wrapper for a JSON string kept in richdesc. getRichdesc parses it with Gson into a
 * RichDescList and returns that list's desc array of text, type, start and link items.
 */
package cn.lorlalin.moplusand.model;

import com.google.gson.Gson;

import java.io.Serializable;

public class RichDescription implements Serializable{

	private static final long serialVersionUID = -3881301603984963563L;

	public static class RichDescItem{
		public String text;
		public String type;
		public String start;
		public String link;
	}
	
	public static class RichDescList{
		public RichDescItem[] desc;

		public RichDescItem[] getDesc() {
			return desc;
		}

		public void setDesc(RichDescItem[] desc) {
			this.desc = desc;
		}
	}
	
	private String richdesc = "";

	public RichDescItem[] getRichdesc() {
		// Null or empty text, JSON that throws while parsing, and JSON that parses to null all
		// give null. Nothing is cached, so each call parses again.
		if(richdesc != null && !richdesc.equals("")){
			Gson gson = new Gson();
			RichDescList list = null;
			try{
				list = gson.fromJson(richdesc, RichDescList.class);
			}catch(Exception e){
				return null;
			}
			return list == null ? null : list.getDesc();
		}
		return null;
	}

}
