/*
 * Holds the req name and seq text of a websocket reply and converts them into a numeric command
 * code and an integer sequence id.
 */
package cn.lorlalin.moplusand.common.entity;

public class WebSocketResult {

	String req;
	String seq;
	int Command = 0;
	
	/**
	 * Each line compares req against one name and keeps the earlier value on a miss. The result is
	 * therefore the code of the matching name, e.g. "send" gives 0x101, or -1 for any unlisted
	 * name.
	 */
	public int getCommand() {
		int command = -1;
		command = getReq().equals("login") ? 0xfd : command;
		command = getReq().equals("history") ? 0xfe : command;
		command = getReq().equals("hung") ? 0xff : command;
		command = getReq().equals("active") ? 0x100 : command;
		command = getReq().equals("send") ? 0x101 : command;
		command = getReq().equals("silence") ? 0x110 : command;
		command = getReq().equals("complain") ? 0x10e : command;
		command = getReq().equals("quit") ? 0x102 : command;
		command = getReq().equals("message") ? 0x10c : command;
		command = getReq().equals("listener") ? 0x10d : command;
		command = getReq().equals("phistory") ? 0x10f : command;
		command = getReq().equals("async-notice") ? 0x103 : command;
		command = getReq().equals("history-notice") ? 0x104 : command;
		command = getReq().equals("active-notice") ? 0x105 : command;
		command = getReq().equals("hung-notice") ? 0x106 : command;
		command = getReq().equals("send-notice") ? 0x107 : command;
		command = getReq().equals("event-notice") ? 0x108 : command;
		command = getReq().equals("callback-notice") ? 0x109 : command;
		return command;
	}
	public String getReq() {
		return req;
	}
	/**
	 * Parses seq as a decimal int; a non-numeric seq makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	public int getSeqID() {
		return Integer.parseInt(seq);
	}
	public void setReq(String req) {
		this.req = req;
	}
}
