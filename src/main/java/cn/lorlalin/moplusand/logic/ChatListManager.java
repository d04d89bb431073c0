package cn.lorlalin.moplusand.logic;

import cn.lorlalin.moplusand.logic.message.MessageCenter;
import cn.lorlalin.moplusand.logic.message.UMessage;
import cn.lorlalin.moplusand.model.ChatListItem;
import cn.lorlalin.moplusand.model.GroupInfo;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversation list: one row per private or group chat, newest first, kept in ChatListStore.
 * Every change of a row's unread count is announced with the update_num broadcast.
 */
public class ChatListManager {
	private static ChatListManager instance = null;

	private List<ChatListItem> items = null;

	private ChatListManager() {
	}

	public static synchronized ChatListManager getInstance() {
		if (instance == null) {
			instance = new ChatListManager();
		}
		return instance;
	}

	/** Loads the rows from the store on first use. */
	public synchronized List<ChatListItem> getItems() {
		if (items == null) {
			ChatListStore.createTable();
			items = ChatListStore.loadRecentItems();
			if (items == null) {
				items = new ArrayList<ChatListItem>();
			}
		}
		return items;
	}

	public synchronized ChatListItem getItemByUserId(int userId) {
		for (ChatListItem item : getItems()) {
			if (item != null && !item.isGroup() && item.getUserId() == userId) {
				return item;
			}
		}
		return null;
	}

	private ChatListItem getItemByGroupId(String groupId) {
		for (ChatListItem item : getItems()) {
			if (item != null && item.isGroup() && groupId.equals(item.getGroupId())) {
				return item;
			}
		}
		return null;
	}

	public synchronized int getTotalUnread() {
		int total = 0;
		for (ChatListItem item : getItems()) {
			if (item != null) {
				total += item.getUnReadNumber();
			}
		}
		return total;
	}

	/**
	 * Stores the item in place of the row of the same user or group, which moves to the top.
	 */
	public synchronized void sendSaveItem(ChatListItem item) {
		ChatListItem old = item.isGroup() ? getItemByGroupId(item.getGroupId()) : getItemByUserId(item.getUserId());
		if (old != null) {
			items.remove(old);
		}
		items.add(0, item);
		if (!ChatListStore.updateIfExists(item)) {
			ChatListStore.insertItem(item);
		}
		AppUtils.sendUpdateNumBroadcast();
		GroupListLogic.getInstance().notifyChanged();
	}

	/**
	 * A message of a conversation: its row gets the message as last text and time, and the
	 * unread count grows by unreadAdd. A row is made for a conversation not listed yet.
	 */
	public synchronized void onMessage(String channelId, UMessage msg, int unreadAdd) {
		boolean group = MessageCenter.CHANNEL_GROUPCHAT.equals(channelId);
		String owner = msg.getOwnerId();
		if (owner == null || owner.length() == 0) {
			return;
		}
		ChatListItem item;
		if (group) {
			item = getItemByGroupId(owner);
		} else {
			try {
				item = getItemByUserId(Integer.parseInt(owner));
			} catch (NumberFormatException e) {
				return;
			}
		}
		if (item == null) {
			item = new ChatListItem();
			// The other side is the sender of a received message and the receiver of a sent one.
			UMessage.UMember other = msg.getSender();
			if (other == null || ("" + MoplusApp.getMyUserId()).equals(other.userId) || group) {
				other = msg.getReceiver();
			}
			if (group) {
				item.setGroupId(owner);
			} else {
				item.setUserId(Integer.parseInt(owner));
			}
			if (other != null && owner.equals(other.userId)) {
				item.setName(other.nickname);
				item.setPhotoId(other.avatarId);
			}
		}
		item.setLastChatText(msg.getContent());
		item.setLastMsgType((byte) msg.getMsgType());
		item.setDate(msg.getMsgTime());
		item.setUnReadNumber(item.getUnReadNumber() + unreadAdd);
		sendSaveItem(item);
	}

	/** The conversation is being read: its unread count goes back to 0. */
	public synchronized void clearUnread(ChatListItem session) {
		ChatListItem item = session.isGroup() ? getItemByGroupId(session.getGroupId()) : getItemByUserId(session.getUserId());
		if (item != null && item.getUnReadNumber() != 0) {
			item.clearUnReadNumber();
			ChatListStore.updateIfExists(item);
			AppUtils.sendUpdateNumBroadcast();
		}
	}

	public synchronized void onGroupInfoChanged(GroupInfo info) {
		ChatListItem item = getItemByGroupId(info.gid);
		if (item != null) {
			item.copyFromGroup(info);
			ChatListStore.updateIfExists(item);
		}
	}

	public synchronized void setBlock(int userId, byte block) {
		ChatListItem item = getItemByUserId(userId);
		if (item != null) {
			item.setBlock(block);
			ChatListStore.updateIfExists(item);
		}
	}

	/** Liking sets the "I follow" bit of the relation (0/2 to 1/3), unliking clears it. */
	public synchronized void setLiked(int userId, boolean liked) {
		ChatListItem item = getItemByUserId(userId);
		if (item != null) {
			item.setRelation((byte) (liked ? item.getRelation() | 1 : item.getRelation() & ~1));
			ChatListStore.updateIfExists(item);
		}
	}

	/** Forgets the rows in memory; they are read again from the store on next use. */
	public synchronized void reset() {
		items = null;
	}
}
