/*
 * Group-chat form of BaseMessageLogic, held as an eagerly created singleton on the group chat
 * channel. Sessions are keyed by group id, and binding one requests the group when GroupManager
 * does not have it. Messages whose receiver has no user id get the current group as receiver.
 * Main-thread message 17 saves a list item carrying only the group id and removes the group from
 * SocialManager. Message types 2 to 4 map to group-specific resource types.
 */
package cn.lorlalin.moplusand.logic;

import android.os.Bundle;

import cn.lorlalin.moplusand.model.ChatListItem;
import cn.lorlalin.moplusand.logic.message.MessageCenter;
import cn.lorlalin.moplusand.logic.message.UMessage;

public class GroupMessageLogic extends BaseMessageLogic {
	private static GroupMessageLogic INSTANCE = new GroupMessageLogic();

	private GroupMessageLogic() {
		super(MessageCenter.CHANNEL_GROUPCHAT, null);
	}

	public static GroupMessageLogic getInstance() {
		return INSTANCE;
	}

	@Override
	public String getSessionOwnerId(ChatListItem session) {
		return session.getGroupId();
	}

	@Override
	protected void onSessionBound(ChatListItem session) {
		if (GroupManager.getInstance().getGroup(session.getGroupId()) == null)
			GroupManager.getInstance().requestGroup(session.getGroupId());
	}

	@Override
	protected void setMessageReceiver(UMessage msg) {
		// Without a bound session the receiver is left as it is.
		if (currentSession == null)
			return;
		UMessage.UMember rec = msg.getReceiver();
		if (rec.userId == null) {
			rec.avatarId = currentSession.getPhotoId();
			rec.nickname = currentSession.getName();
			rec.userId = currentSession.getGroupId();
		}
	}

	@Override
	public void handleMainThreadMessage(int msgid, int arg1, int arg2, Bundle data) {
		super.handleMainThreadMessage(msgid, arg1, arg2, data);

		switch (msgid) {
		// The base handler runs first; the data must carry the group id under "gid".
		case 17: {
			String gid = data.getString("gid");
			// 1.list
			ChatListItem item = new ChatListItem();
			item.setGroupId(gid);
			ChatListManager.getInstance().sendSaveItem(item);
			// 2.group
			SocialManager.getInstance().removeGroup(gid);
			break;
		}
		}
	}

	// /////////////////////////消息方法

	@Override
	protected boolean asyncIsMessageCorrect(UMessage msg) {
		// Owner id and sender id must both be non-empty and not "0".
		return msg != null && msg.getSender() != null && msg.getOwnerId() != null && msg.getOwnerId().length() != 0 && !"0".equals(msg.getOwnerId())
				&& msg.getSender().userId != null
				&& msg.getSender().userId.length() != 0 && !"0".equals(msg.getSender().userId);
	}

	@Override
	protected int asyncGetMessageResType(UMessage msg) {
		int restype;
		// Only types 2, 3 and 4 get group-specific resource types; all others use the base
		// mapping.
		switch (msg.getMsgType()) {
		case 2:
			restype = 109;
			break;
		case 3:
			restype = 207;
			break;
		case 4:
			restype = 304;
			break;
		default:
			restype = super.asyncGetMessageResType(msg);
			break;
		}
		return restype;
	}

	@Override
	protected int asyncGetMessageVideoThumbResType() {
		return 110;
	}
}
