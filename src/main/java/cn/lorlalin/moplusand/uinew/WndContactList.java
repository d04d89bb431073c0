package cn.lorlalin.moplusand.uinew;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.lorlalin.moplusand.constants.AppConfig;
import cn.lorlalin.moplusand.logic.ChatListManager;
import cn.lorlalin.moplusand.model.ChatListItem;

/**
 * Messages tab: the recent private and group chats with their last text and unread count.
 * Tapping one clears its unread count and opens the chat. The list follows update_num.
 */
public class WndContactList extends WndBaseActivity implements AdapterView.OnItemClickListener {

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
		initWindow(1, R.layout.baselistvew);
		setTitleTextRes(R.string.message, R.id.TitleText);
		setTitleButton(R.drawable.title_back_bg, View.INVISIBLE, R.id.LeftButton);
		setTitleButton(R.drawable.title_back_bg, View.GONE, R.id.RightButton);
		emptyText = (TextView) findViewById(R.id.emptyText);
		ListView listView = (ListView) findViewById(R.id.listview);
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
		adapter.clear();
		adapter.addAll(ChatListManager.getInstance().getItems());
		emptyText.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ChatListItem item = adapter.getItem(position);
		ChatListManager.getInstance().clearUnread(item);
		if (item.isGroup()) {
			PageNavigator.openGroupChatWithFriend(item);
		} else {
			PageNavigator.openChatWithFriend(item, null);
		}
	}
}
