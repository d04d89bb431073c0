package cn.lorlalin.moplusand.logic.model;

/**
 * The state of the chat room a guest is in, as its title bar and notice show it.
 */
public class ChatRoomInfo {
	public boolean isOpen;
	public String name;
	public int customerCount;
	public int talkCount;
	public boolean online;
	public String notice;
	public String gLevel;
	public String showLevel;
	public String description;
	public String title;
	public String category;
}
