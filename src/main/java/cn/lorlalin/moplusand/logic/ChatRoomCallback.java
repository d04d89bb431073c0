/*
 * Callbacks that a guest's room screen implements to hear about the room it watches.
 * ChatRoomManager holds one through setCallback and calls onRoomInfoChanged from onInfoResult.
 */
package cn.lorlalin.moplusand.logic;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.lorlalin.moplusand.logic.message.UMessage;
import cn.lorlalin.moplusand.logic.model.ChatRoomInfo;

/**
 * What a guest's room screen hears of the room it watches (see ChatRoomManager).
 */
public interface ChatRoomCallback {
	/**
	 * info is null while the room's state is not cached, because ChatRoomManager passes
	 * getRoomInfo() through unchanged.
	 */
	void onRoomInfoChanged(ChatRoomInfo info);

	void onImageLoaded(String url, Bitmap bitmap, ImageView view);

	void onGiftResult(boolean post, String giftId);

	void onMessageReceived(UMessage msg);

	void onHistoryLoaded();

	void onModeChanged(boolean isGuestModeChange);

	void onGiftShown(boolean post, String giftId);

	void loadHtmlImage(String url);

	void onMasterUpdate();

	void onMemberChanged();

	void onRankStart();

	void onRankState(int isIniting);

	void onGuestUpdate();

	void onRankEnd();

	void onRankProgress(int percent);
}
