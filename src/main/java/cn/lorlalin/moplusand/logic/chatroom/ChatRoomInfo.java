package cn.lorlalin.moplusand.logic.chatroom;

/** A user's chat room as the space page shows it. */
public class ChatRoomInfo {
	public String title;
	public boolean isShowing;
}
