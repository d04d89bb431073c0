package cn.lorlalin.moplusand.uinew;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.lorlalin.moplusand.constants.AppConfig;
import cn.lorlalin.moplusand.logic.ChatListManager;
import cn.lorlalin.moplusand.logic.UnreadMessageManager;
import cn.lorlalin.moplusand.logic.message.MessageCenter;
import cn.lorlalin.moplusand.model.ChatListItem;

/**
 * Messages tab: above the chats, one entry for each notice category that WndPushEventList shows
 * (its notie_type is the notice list type) and one for the dynamics (WndEventList), each with its
 * unread count; then the recent private and group chats with their last text and unread count.
 * Tapping a chat clears its unread count and opens it. The list follows update_num.
 */
public class WndContactList extends WndBaseActivity implements AdapterView.OnItemClickListener {

	/** Titles of the notice list types 1 to 6, as WndPushEventList and WndEventList show them. */
	private static final int[] ENTRY_TITLES = { R.string.system_notice, R.string.gift_notice, R.string.fans_notice,
			R.string.seeme_notice, R.string.other_notice, R.string.mypush_title };

	private final TextView[] entries = new TextView[ENTRY_TITLES.length];
	private ArrayAdapter<ChatListItem> adapter;
	private TextView emptyText;

	private BroadcastReceiver updateNumReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			refreshList();
		}
	};

	@Override
	protected void onPreCreate() {
		initWindow(Window.FEATURE_NO_TITLE, R.layout.baselistvew);
		setTitleTextRes(R.string.message, R.id.TitleText);
		setTitleButton(R.drawable.title_back_bg, View.INVISIBLE, R.id.LeftButton);
		setTitleButton(R.drawable.title_back_bg, View.GONE, R.id.RightButton);
		emptyText = (TextView) findViewById(R.id.emptyText);
		ListView listView = (ListView) findViewById(R.id.listview);
		for (int i = 0; i < entries.length; i++) {
			entries[i] = (TextView) getLayoutInflater().inflate(android.R.layout.simple_list_item_1, listView, false);
			listView.addHeaderView(entries[i]);
		}
		adapter = new ArrayAdapter<ChatListItem>(this, android.R.layout.simple_list_item_2,
				android.R.id.text1) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = super.getView(position, convertView, parent);
				ChatListItem item = getItem(position);
				((TextView) row.findViewById(android.R.id.text1)).setText(item.getName()
						+ (item.getUnReadNumber() > 0 ? " (" + item.getUnReadNumber() + ")" : ""));
				((TextView) row.findViewById(android.R.id.text2)).setText(item.getLastChatText());
				return row;
			}
		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		registerReceiver(updateNumReceiver, new IntentFilter(AppConfig.ACTION_UPDATE_NUM));
	}

	@Override
	protected void onAfterResume() {
		refreshList();
	}

	@Override
	protected void onBeforeDestroy() {
		unregisterReceiver(updateNumReceiver);
	}

	private void refreshList() {
		for (int i = 0; i < entries.length; i++) {
			int unread = UnreadMessageManager.getInstance().getUnread(i + 1);
			entries[i].setText(getString(ENTRY_TITLES[i]) + (unread > 0 ? " (" + unread + ")" : ""));
		}
		adapter.clear();
		adapter.addAll(ChatListManager.getInstance().getItems());
		emptyText.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == MessageCenter.LISTTYPE_NOTICE_DYN - 1) {
			// WndEventList keeps no unread count of its own: the dynamics are seen once opened
			UnreadMessageManager.getInstance().clearUnread(MessageCenter.LISTTYPE_NOTICE_DYN);
			PageNavigator.openPageById(PageNavigator.PAGE_DYNAMIC_LIST);
			return;
		}
		if (position < entries.length) {
			PageNavigator.openNoticePage(position + 1);
			return;
		}
		ChatListItem item = adapter.getItem(position - entries.length);
		ChatListManager.getInstance().clearUnread(item);
		if (item.isGroup()) {
			PageNavigator.openGroupChatWithFriend(item);
		} else {
			PageNavigator.openChatWithFriend(item, null);
		}
	}
}
