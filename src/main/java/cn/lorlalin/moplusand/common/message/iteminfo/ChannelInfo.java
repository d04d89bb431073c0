/*
 * Serializable description of a channel: an int ID plus prefix, suffix, short code, command and
 * filter word strings, each with a plain getter and setter. Nothing here combines or checks the
 * strings. The ID defaults to 0 and every string to null until set.
 */
package cn.lorlalin.moplusand.common.message.iteminfo;

import java.io.Serializable;

public class ChannelInfo implements Serializable{
	
	/**
	 * Fixed serial version, so stored or transmitted instances stay readable while the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 643110946104416974L;
	private int  channelId;
	private String prefix;
	private String suffix;
	private String shortcode;
	private String command;
	private String filterword;
	public int getChannelId() {
		return channelId;
	}
	public String getCommand() {
		return command;
	}
	public String getFilterword() {
		return filterword;
	}
	public String getPrefix() {
		return prefix;
	}
	public String getShortcode() {
		return shortcode;
	}
	public String getSuffix() {
		return suffix;
	}
	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}
	public void setCommand(String command) {
		this.command = command;
	}
	public void setFilterword(String filterword) {
		this.filterword = filterword;
	}
	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}
	public void setShortcode(String shortcode) {
		this.shortcode = shortcode;
	}
	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}
	
	

}
