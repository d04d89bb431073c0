package cn.lorlalin.moplusand.logic.chatroom;

import cn.lorlalin.moplusand.logic.UserObserver;

/** Where the space page hears of chat room events. */
public class ChatRoomEventLogic {
	private static final ChatRoomEventLogic instance = new ChatRoomEventLogic();
	private UserObserver observer;

	public static ChatRoomEventLogic getInstance() {
		return instance;
	}

	public void setObserver(UserObserver obs) {
		observer = obs;
	}
}
