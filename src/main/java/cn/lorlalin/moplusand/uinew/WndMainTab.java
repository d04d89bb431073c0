/*
 * onCreate builds five tabs, each hosting its activity through the group's local activity manager,
 * then registers one receiver for five broadcast actions. One method, handleIntent, serves those
 * broadcasts, the launch intent and each new intent. It first finishes on the close action, then
 * refreshes the badge, the avatar or the version mark, then applies any tab choice and any page
 * link in the extras.
 */
package cn.lorlalin.moplusand.uinew;

import android.app.ActivityGroup;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import cn.lorlalin.moplusand.common.entity.UserInfo;
import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.constants.AppConfig;
import cn.lorlalin.moplusand.logic.AppLogicManager;
import cn.lorlalin.moplusand.logic.ChatListManager;
import cn.lorlalin.moplusand.logic.ImageLoader;
import cn.lorlalin.moplusand.logic.SocialManager;
import cn.lorlalin.moplusand.logic.UnreadMessageManager;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

/**
 * Main tabs: the charm lists, the face wall, the own chat room, the messages and the settings,
 * each a screen of its own. "index" or "tab_name" picks the tab (also with update_tab_index);
 * the other broadcasts refresh the unread count, the own avatar and the new-version mark, or
 * close the tabs.
 */
public class WndMainTab extends ActivityGroup {

	/**
	 * Tag of the own chat room tab; the other tabs take their tags from AppConfig.
	 */
	public static final String TAB_CHATROOM = "tab_chatroom";

	private TabHost tabHost;
	private TextView messageTab;
	private TextView settingTab;

	/**
	 * Registered in onCreate and unregistered in onDestroy.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			handleIntent(intent);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uimaintab);
		tabHost = (TabHost) findViewById(R.id.tabhost);
		// Setup with the local activity manager must come before any tab whose content is an
		// Intent.
		tabHost.setup(getLocalActivityManager());
		Intent list = new Intent(this, WndList.class);
		list.putExtra("main_url", ApiUrls.allGroupsUrl);
		list.putExtra("content_url", ApiUrls.topListUrl);
		addTab(AppConfig.TAB_CHARM, R.string.maintab_charm, R.drawable.main_tab_charmlist, list);
		addTab(AppConfig.TAB_FACEWALL, R.string.facewall_title, R.drawable.main_tab_facewall, new Intent(this, WndFaceWall.class));
		Intent room = new Intent(this, WndChatRoom.class);
		room.putExtra("user_id", "" + MoplusApp.getMyUserId());
		room.putExtra("from_tab", "1");
		addTab(TAB_CHATROOM, R.string.maintab_chatroom, R.drawable.maintab_mychatroom_btn, room);
		// The message and setting indicators are kept so their labels can be rewritten later.
		messageTab = addTab(AppConfig.TAB_MESSAGE, R.string.message, R.drawable.main_tab_message, new Intent(this, WndContactList.class));
		settingTab = addTab(AppConfig.TAB_SETTING, R.string.myinfo, R.drawable.main_tab_setting, new Intent(this, WndSetting.class));

		IntentFilter filter = new IntentFilter();
		filter.addAction(AppConfig.ACTION_UPDATE_AV_HEAD);
		filter.addAction(AppConfig.ACTION_UPDATE_NUM);
		filter.addAction(AppConfig.ACTION_UPDATE_TAB_INDEX);
		filter.addAction(AppConfig.ACTION_UPDATE_VER);
		filter.addAction(AppConfig.ACTION_CLOSE_HOME_GUEST);
		registerReceiver(receiver, filter);
		// The badge and avatar are drawn before the launch intent is handled.
		refreshUnread();
		refreshAvatar();
		handleIntent(getIntent());
	}

	/** A tab whose indicator shows its name under its icon. */
	private TextView addTab(String tag, int nameId, int iconId, Intent content) {
		TextView indicator = new TextView(this);
		indicator.setGravity(Gravity.CENTER);
		indicator.setText(nameId);
		// The icon sits on top with the name below it.
		indicator.setCompoundDrawablesWithIntrinsicBounds(0, iconId, 0, 0);
		tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(indicator).setContent(content));
		return indicator;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// After setIntent, getIntent returns this latest intent.
		setIntent(intent);
		handleIntent(intent);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	private void handleIntent(Intent intent) {
		String action = intent.getAction();
		// Returning here skips any tab choice or page link.
		if (AppConfig.ACTION_CLOSE_HOME_GUEST.equals(action)) {
			finish();
			return;
		}
		if (AppConfig.ACTION_UPDATE_NUM.equals(action)) {
			refreshUnread();
		} else if (AppConfig.ACTION_UPDATE_AV_HEAD.equals(action)) {
			refreshAvatar();
		} else if (AppConfig.ACTION_UPDATE_VER.equals(action)) {
			// When an update is available, the mark goes on a second line of the setting tab's
			// label; otherwise the label is the plain name.
			settingTab.setText(getString(R.string.myinfo) + (AppLogicManager.isUpdateAvailable()
					? "\n" + getString(R.string.find_new_version) : ""));
		}
		// "index" is a string that is parsed to an int, in the order tabs were added: "3" picks
		// messages. A value that is not a number makes parseInt throw NumberFormatException.
		String index = intent.getStringExtra("index");
		if (index != null) {
			tabHost.setCurrentTab(Integer.parseInt(index));
		}
		String tabName = intent.getStringExtra("tab_name");
		// Applied after index, so if both are given, tab_name wins.
		if (tabName != null) {
			tabHost.setCurrentTabByTag(tabName);
		}
		// a link (WndBrowserStartPage, through LaunchIntentFactory) names a page and its user:
		// UI_CLASS 4 the user's space, 25 the hall, 32 the user's chat room
		int uid = intent.getIntExtra("uid", 0);
		// Both the flag and a non-zero uid are needed; any other UI_CLASS value opens nothing.
		if (intent.getBooleanExtra("NoticeManager", false) && uid != 0) {
			int page = intent.getIntExtra("UI_CLASS", 0);
			if (page == 4) {
				UserInfo user = new UserInfo();
				user.setId(uid);
				PageNavigator.openSpacePage(user);
			} else if (page == 25) {
				PageNavigator.openHallPage();
			} else if (page == 32) {
				PageNavigator.openChatRoomPage(uid);
			}
		}
	}

	private void refreshUnread() {
		// Chat unread plus notice unread, for example 2 + 3 shows "(5)"; a total of zero shows the
		// bare name.
		int unread = ChatListManager.getInstance().getTotalUnread()
				+ UnreadMessageManager.getInstance().getTotalUnread();
		messageTab.setText(getString(R.string.message) + (unread > 0 ? " (" + unread + ")" : ""));
	}

	private void refreshAvatar() {
		UserInfo self = SocialManager.getInstance().getSelfInfo();
		ImageView icon = (ImageView) findViewById(R.id.maintab_chatroom_icon);
		// Nothing is drawn when the own info is not loaded or the layout has no such icon.
		if (self != null && icon != null) {
			ImageLoader.getInstance().displayImage(icon, self.getAvatorUrl(),
					R.drawable.def_headicon, null, ImageLoader.FLAG_STROKE, 0);
		}
	}
}
