package cn.lorlalin.moplusand.model;

import cn.lorlalin.moplusand.common.message.iteminfo.ChatRoomListeners;

/**
 * One viewer of a chat room, as the room stats list them ("listeners"). It is the listener entry
 * of the socket list under the name the room screens use.
 */
public class ChatRoomViewer extends ChatRoomListeners {
	private static final long serialVersionUID = 1L;
}
