package cn.lorlalin.moplusand.logic;

import android.os.Bundle;
import android.util.SparseIntArray;

import cn.lorlalin.moplusand.logic.message.MessageCenter;
import cn.lorlalin.moplusand.logic.message.MessageOperator;
import cn.lorlalin.moplusand.logic.message.UMessage;

import java.util.List;

/**
 * The notice channel ("1", owner "1"): system, gift, like-me, see-me, other and dynamic notices,
 * each a list type with its own unread count.
 */
public class UnreadMessageManager extends MessageOperator {

	public interface UnreadListener {
		/** The notices of this list type changed; -1 means a data-change notice. */
		void onLocalListChanged(int type);
		/** false keeps new notices of this type from counting as unread (the list is on screen). */
		boolean shouldAddUnread(int type);
		void onUnreadChanged(int type);
	}

	private static UnreadMessageManager instance = null;

	private final SparseIntArray unread = new SparseIntArray();
	private UnreadListener listener = null;

	private UnreadMessageManager() {
		super(MessageCenter.CHANNEL_NOTICE, null);
	}

	public static synchronized UnreadMessageManager getInstance() {
		if (instance == null) {
			instance = new UnreadMessageManager();
			instance.setCurSessionOwnerId("1");
		}
		return instance;
	}

	public void setListener(UnreadListener listener) {
		this.listener = listener;
	}

	public void loadAllNotices() {
		for (int type = MessageCenter.LISTTYPE_NOTICE_SYSTEM; type <= MessageCenter.LISTTYPE_NOTICE_DYN; type++) {
			loadLocalMessages(type, false);
		}
	}

	public int getTotalUnread() {
		int total = 0;
		for (int i = 0; i < unread.size(); i++) {
			total += unread.valueAt(i);
		}
		return total;
	}

	public int getUnread(int type) {
		return unread.get(type);
	}

	public void clearUnread(int type) {
		if (unread.get(type) != 0) {
			unread.delete(type);
			if (listener != null) {
				listener.onUnreadChanged(type);
			}
			AppUtils.sendUpdateNumBroadcast();
		}
	}

	@Override
	public void release() {
		unread.clear();
		super.release();
		setCurSessionOwnerId("1");
	}

	@Override
	protected void localMessageListChanged(String owner, int listType, UMessage msg) {
		if (listener != null) {
			listener.onLocalListChanged(listType);
		}
	}

	@Override
	protected void newMessageNumberAdded(int listType, int add, UMessage last) {
		if (listener == null || listener.shouldAddUnread(listType)) {
			unread.put(listType, unread.get(listType) + add);
			if (listener != null) {
				listener.onUnreadChanged(listType);
			}
			AppUtils.sendUpdateNumBroadcast();
		}
	}

	@Override
	protected void newMessageReceived(int listType, List<UMessage> msgs) {
		UMessage last = msgs.get(msgs.size() - 1);
		if (listener == null) {
			AppUtils.showNotification(last.getSender() != null ? last.getSender().nickname : "", last.getContent(),
					last.getMsgType(), true);
		}
	}

	@Override
	protected boolean asyncIsMessageCorrect(UMessage msg) {
		return msg != null;
	}

	@Override
	protected void handleMainThreadMessage(int what, int arg1, int arg2, Bundle bundle) {
		super.handleMainThreadMessage(what, arg1, arg2, bundle);
		if (what == MSG_MAIN_NOTICE_DATACHANGE && listener != null) {
			listener.onLocalListChanged(MessageCenter.LISTTYPE_NOTICE_DATACHANGE);
		}
	}
}
