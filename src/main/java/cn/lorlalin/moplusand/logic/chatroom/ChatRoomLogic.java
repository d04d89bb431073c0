package cn.lorlalin.moplusand.logic.chatroom;

import java.util.List;

import cn.lorlalin.moplusand.data.pack.item.VisitEvent;

/** The space pages' chat room calls, joined to ChatroomManager's cache. */
public class ChatRoomLogic {
	private static final ChatRoomLogic instance = new ChatRoomLogic();
	public static ChatRoomLogic getInstance() {
		return instance;
	}

	/** The observer hears when a user's room info arrives. */
	public void setObserver(ChatroomManager.ChatroomObserver obs) {
		ChatroomManager.getInstance().setObserver(obs);
	}

	public ChatRoomInfo getRoomInfo(int userId) {
		ChatroomManager.ChatroomInfo cached = ChatroomManager.getInstance().getCachedInfo(userId);
		if (cached == null)
			return null;
		ChatRoomInfo info = new ChatRoomInfo();
		info.title = cached.crName;
		info.isShowing = cached.show;
		return info;
	}

	/** Recent visitors of a space; no request of this version of the program fills them. */
	public List<VisitEvent> getEvents(int userId) {
		return null;
	}
}
