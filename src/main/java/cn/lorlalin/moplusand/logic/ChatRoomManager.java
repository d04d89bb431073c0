/*
 * Adapts the chatroom package's managers to the older guest room screen. enterRoom records the
 * master id, asks ChatroomManager for the room info if none is cached, then enters the room.
 * getRoomInfo copies the cached ChatroomInfo into a ChatRoomInfo, and onInfoResult, called because
 * this object is ChatroomManager's observer, pushes that copy to the callback. Messages, viewers
 * and edit state are read straight from ChatRoomOperator. Info results only arrive after
 * setCallback has been given a non-null callback.
 */
package cn.lorlalin.moplusand.logic;

import cn.lorlalin.moplusand.logic.chatroom.ChatroomManager;
import cn.lorlalin.moplusand.logic.chatroom.UserActionManager;
import cn.lorlalin.moplusand.logic.message.MessageOperator;
import cn.lorlalin.moplusand.logic.message.UMessage;
import cn.lorlalin.moplusand.logic.model.ChatRoomInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The room a guest watches, as the older guest room screen asks for it: entering and leaving
 * through chatroom.UserActionManager, the room's state from chatroom.ChatroomManager and its
 * messages and viewers from ChatRoomOperator.
 */
public class ChatRoomManager implements ChatroomManager.ChatroomObserver {
	private static ChatRoomManager instance;
	/**
	 * The master of the room last entered; exitRoom leaves it as it is.
	 */
	private int masterId;
	private ChatRoomCallback callback;

	public static synchronized ChatRoomManager getInstance() {
		if (instance == null) {
			instance = new ChatRoomManager();
		}
		return instance;
	}

	public void setCallback(ChatRoomCallback callback) {
		this.callback = callback;
		// This object is the observer only while a callback is set, so a null callback also stops
		// ChatroomManager's calls.
		ChatroomManager.getInstance().setObserver(callback == null ? null : this);
	}

	public void enterRoom(int masterId) {
		this.masterId = masterId;
		// Info is requested only when it is not cached; for a cached room this call triggers no
		// load, so the screen reads getRoomInfo itself.
		if (ChatroomManager.getInstance().getCachedInfo(masterId) == null) {
			ChatroomManager.getInstance().loadInfo(masterId);
		}
		UserActionManager.getInstance().enterRoom(masterId);
	}

	public void exitRoom() {
		// Leaves by the room id that ChatRoomOperator holds, not by masterId.
		UserActionManager.getInstance().leaveRoom(ChatRoomOperator.getInstance().getRoomId());
	}

	/** The room's state, or null until the server has told it. */
	public ChatRoomInfo getRoomInfo() {
		ChatroomManager.ChatroomInfo room = ChatroomManager.getInstance().getCachedInfo(masterId);
		if (room == null) {
			return null;
		}
		ChatRoomInfo info = new ChatRoomInfo();
		// show fills both isOpen and online, crName fills name and title, and crDesc fills notice
		// and description.
		info.isOpen = room.show;
		info.online = room.show;
		info.name = room.crName;
		info.title = room.crName;
		info.customerCount = room.listenerCount;
		info.talkCount = room.topCount;
		info.notice = room.crDesc;
		info.description = room.crDesc;
		info.gLevel = room.gLevel;
		info.showLevel = room.shLevel;
		info.category = room.msgType;
		return info;
	}

	public List<UMessage> getMasterMessages() {
		return ChatRoomOperator.getInstance().getChatMessages();
	}

	public List<UMessage> getClientMessages() {
		return ChatRoomOperator.getInstance().getActionMessages();
	}

	/** The viewers loaded so far, or null before the first page. */
	public ArrayList getGuests() {
		List list = ChatRoomOperator.getInstance().getListeners();
		// Returned as a copy, so the caller can change it without touching the operator's list.
		return list == null ? null : new ArrayList(list);
	}

	public MessageOperator.EditStateType_t getEditState() {
		return ChatRoomOperator.getInstance().getCurEditState();
	}

	public boolean isMemberEditing() {
		return getEditState() != null && getEditState().state == MessageOperator.EditState_t.DOING;
	}

	@Override
	public void onInfoResult(int result, int masterId) {
		// Results for other masters are dropped; result is not checked, so a failed load still
		// passes whatever is cached, possibly null.
		if (callback != null && masterId == this.masterId) {
			callback.onRoomInfoChanged(getRoomInfo());
		}
	}

	@Override
	public void onMessagesResult(int result, int masterId) {
	}
}
