package cn.lorlalin.moplusand.uinew;

import android.app.Activity;

import cn.lorlalin.moplusand.common.entity.UserInfo;
import cn.lorlalin.moplusand.logic.SocialManager;
import cn.lorlalin.moplusand.model.ChatListItem;

/** The space pages' ways to other pages, joined to PageNavigator. */
public class PageRouter {
	public static void openGiftPage(Activity from, int userId, String userName, String uccId) {
		PageNavigator.openGiftPage(userId, userName, uccId);
	}

	public static void openGroup(String groupId, String isCreate) {
		PageNavigator.openGroupPage(groupId, isCreate);
	}

	/** The page behind a space's special figures: the user's friend list of that type. */
	public static void openSpecialPage(String userId, String type) {
		PageNavigator.openFriendList(userId, type);
	}

	public static void openUserSpace(int userId) {
		UserInfo info = SocialManager.getInstance().getUserInfo(userId);
		if (info == null) {
			info = new UserInfo();
			info.setId(userId);
		}
		PageNavigator.openSpacePage(info);
	}

	public static void openWebPage(Activity from, String title, String url, String userId, boolean fromSpace) {
		PageNavigator.openWebPage(title, url, userId, fromSpace);
	}

	public static void startChat(ChatListItem item, String inviteText) {
		PageNavigator.openChatWithFriend(item, inviteText);
	}
}
