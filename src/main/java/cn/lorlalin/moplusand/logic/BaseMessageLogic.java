package cn.lorlalin.moplusand.logic;

import android.os.Bundle;
import android.util.SparseIntArray;

import cn.lorlalin.moplusand.logic.message.MessageCenter;
import cn.lorlalin.moplusand.logic.message.MessageOperator;
import cn.lorlalin.moplusand.logic.message.UMessage;
import cn.lorlalin.moplusand.model.ChatListItem;
import cn.lorlalin.moplusand.model.EmotionResource;

import java.util.List;

/**
 * A conversation channel (private chat "2", group chat "3") with one open session at a time. Every
 * message also updates the conversation list: its last text, and its unread count while the
 * conversation is not the open one.
 */
public abstract class BaseMessageLogic extends MessageOperator {

	/**
	 * The open chat screen. Screens implement the callbacks they show.
	 */
	public interface ChatViewListener {
		/** The shown list changed; msg is its newest message. */
		default void onLocalMessage(UMessage msg) {}
		default void onDataReset() {}
		/** A gift message arrived; resId names its picture. */
		default void onShowAnim(String resId) {}
		default void onShowAnimWithType(int type, String info) {}
		/** A file sent from oldPath now stands under newPath. */
		default void onSessionUpdated(String oldPath, String newPath) {}
		default void onResUploadPercent(int percent, UMessage msg) {}
		/** The other side started (true) or stopped (false) typing. */
		default void onRefreshChanged(boolean editing) {}
		default void onGifLoaded(String imageId) {}
		default void onErrorResult(int type, String message) {}
		default void onMessageListUpdated() {}
	}

	/** Same value as MessageOperator's private MSG_MAIN_RESCHANGED. */
	private static final int MSG_MAIN_RESCHANGED = 8;

	protected ChatListItem currentSession = null;
	private ChatViewListener viewListener = null;
	private boolean justSend = false;

	protected BaseMessageLogic(String channelId, SparseIntArray listTypeMaxCacheNumber) {
		super(channelId, listTypeMaxCacheNumber);
	}

	public abstract String getSessionOwnerId(ChatListItem session);

	/** Called after a session is opened, to load what the session lacks. */
	protected abstract void onSessionBound(ChatListItem session);

	/**
	 * Opens the conversation: its messages become the current ones and its unread count is
	 * cleared.
	 */
	public void bindSession(ChatListItem session, ChatViewListener listener) {
		viewListener = listener;
		currentSession = session;
		if (session == null) {
			return;
		}
		setCurSessionOwnerId(getSessionOwnerId(session));
		// the stored messages of a conversation not in memory yet are read from the store
		loadLocalMessages(MessageCenter.LISTTYPE_CHAT, false);
		ChatListManager.getInstance().clearUnread(session);
		onSessionBound(session);
	}

	public ChatListItem getChatTarget() {
		return currentSession;
	}

	public void releaseSession() {
		currentSession = null;
		viewListener = null;
		justSend = false;
		resetOwnerId();
	}

	@Override
	public void release() {
		releaseSession();
		super.release();
	}

	@Override
	public void clear(int listType) {
		super.clear(listType);
		if (viewListener != null) {
			viewListener.onDataReset();
		}
	}

	public boolean isJustSend() {
		return justSend;
	}

	public void setSend(boolean send) {
		justSend = send;
	}

	public SendMessageResult_t sendLinkedText(String text, UMessage.ULinkType[] links) {
		justSend = true;
		return sendTextMessage(MessageCenter.LISTTYPE_CHAT, text, links);
	}

	public SendMessageResult_t sendImage(String thumbnailPath, String imagePath) {
		justSend = true;
		return sendImageMessage(MessageCenter.LISTTYPE_CHAT, thumbnailPath, imagePath);
	}

	public SendMessageResult_t sendAudio(String audioPath) {
		justSend = true;
		return sendAudioMessage(MessageCenter.LISTTYPE_CHAT, audioPath);
	}

	public SendMessageResult_t sendVideo(String thumbnailPath, String videoPath) {
		justSend = true;
		return sendVideoMessage(MessageCenter.LISTTYPE_CHAT, thumbnailPath, videoPath);
	}

	public SendMessageResult_t sendEmotion(EmotionResource emotion) {
		justSend = true;
		return sendDynamicExpressionMessage(MessageCenter.LISTTYPE_CHAT, emotion);
	}

	public SendMessageResult_t sendEmotionByType(int gameType) {
		justSend = true;
		return sendGameMessage(MessageCenter.LISTTYPE_CHAT, gameType);
	}

	private boolean isCurrent(String ownerId) {
		return ownerId != null && currentSession != null && ownerId.equals(curOwnerId);
	}

	@Override
	protected void localMessageListChanged(String owner, int listType, UMessage msg) {
		if (viewListener != null && isCurrent(owner)) {
			viewListener.onLocalMessage(msg);
		}
	}

	@Override
	protected void lastMessageChanged(String owner, int listType, UMessage msg) {
		if (msg != null) {
			ChatListManager.getInstance().onMessage(channelId, msg, 0);
		}
	}

	@Override
	protected void newMessageNumberAdded(int listType, int add, UMessage last) {
		ChatListManager.getInstance().onMessage(channelId, last, isCurrent(last.getOwnerId()) ? 0 : add);
	}

	@Override
	protected void newMessageReceived(int listType, List<UMessage> msgs) {
		UMessage last = msgs.get(msgs.size() - 1);
		if (!isCurrent(last.getOwnerId()) && last.getSender() != null) {
			AppUtils.showNotification(last.getSender().nickname, last.getContent(), last.getMsgType(), false,
					MessageCenter.CHANNEL_GROUPCHAT.equals(channelId));
		}
	}

	@Override
	protected void resUploadPercentChanged(UMessage msg, int percent) {
		if (viewListener != null) {
			viewListener.onResUploadPercent(percent, msg);
		}
	}

	@Override
	protected void showAnim(UMessage msg) {
		if (viewListener != null && msg.getMsgType() == MessageCenter.MSGTYPE_GIFT) {
			viewListener.onShowAnim(msg.getThumbnailUrl());
		}
	}

	@Override
	protected void editStatusChanged() {
		if (viewListener != null && getCurEditState() != null) {
			viewListener.onRefreshChanged(getCurEditState().state == EditState_t.DOING);
		}
	}

	@Override
	protected void handleMainThreadMessage(int what, int arg1, int arg2, Bundle bundle) {
		super.handleMainThreadMessage(what, arg1, arg2, bundle);
		if (what == MSG_MAIN_RESCHANGED && bundle != null && viewListener != null) {
			viewListener.onSessionUpdated(bundle.getString("old_url"), bundle.getString("new_url"));
		}
	}
}
