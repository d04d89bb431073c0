package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.entity.UserInfo;
import cn.lorlalin.moplusand.common.message.iteminfo.ChatUserInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Result of a chat history query, filled attribute by attribute while the response XML is parsed.
 */
public class PackageChatHistory$ChatHistoryResp implements Serializable {

	private static final long serialVersionUID = -2768091419920999651L;
	
	private UserInfo myUserInfo;
	private ChatUserInfo otherUserInfo;
	/**
	 * Starts as an empty list so the parser can append ChatHistory entries at once;
	 * setChatHistoryList can replace it, even with null.
	 */
	private List chatHistoryList = new ArrayList();
	/**
	 * Taken from the count attribute, not from the list size, so the two can differ.
	 */
	private int count;
	private byte msgtype;
	private int userId;
	private String timestamp;

	public PackageChatHistory$ChatHistoryResp() {
	}

	public List getChatHistoryList() {
		return chatHistoryList;
	}

	public int getCount() {
		return count;
	}

	public byte getMsgtype() {
		return msgtype;
	}

	public UserInfo getMyUserInfo() {
		return myUserInfo;
	}

	public ChatUserInfo getOtherUserInfo() {
		return otherUserInfo;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public int getUserId() {
		return userId;
	}

	public void setChatHistoryList(List chatHistoryList) {
		this.chatHistoryList = chatHistoryList;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setMsgtype(byte msgtype) {
		this.msgtype = msgtype;
	}

	public void setMyUserInfo(UserInfo myUserInfo) {
		this.myUserInfo = myUserInfo;
	}

	public void setOtherUserInfo(ChatUserInfo otherUserInfo) {
		this.otherUserInfo = otherUserInfo;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

}
