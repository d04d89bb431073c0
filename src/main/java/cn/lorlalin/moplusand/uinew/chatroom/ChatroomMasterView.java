/*
 * Shows one master's event list inside a chatroom page. Construction inflates the layout, then
 * builds a ChatPictureAdapter for that master ID and screen width. refreshEvents reads the
 * master's date groups from CommentManager to toggle the empty view and redraw the list, but only
 * while this page is the visible one. refresh swaps in a fresh adapter, and recycle detaches it.
 */
package cn.lorlalin.moplusand.uinew.chatroom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.lorlalin.moplusand.uinew.R;
import cn.lorlalin.moplusand.uinew.adapter.ChatPictureAdapter;
import cn.lorlalin.moplusand.logic.chatroom.CommentManager;
import cn.lorlalin.moplusand.uinew.widget.ScrollListView;

import java.util.ArrayList;

/**
 * 聊天室中展示事件列表的界面
 *
 */
public class ChatroomMasterView extends ChatroomBaseView{

	private RelativeLayout rootView;
	private ScrollListView listView;
	private RelativeLayout emptyView;
	private ChatPictureAdapter adapter;
	//屏幕的宽度
	private int screenWidth;
	
	public ChatroomMasterView(Context context, int screenW, int maId) {
		super(context);
		this.screenWidth = screenW;
		setMaster_ID(maId);
		// Order matters here: setupAdapter needs listView from initViews, and masterId must be set
		// before the adapter is built with it.
		initViews();
		initData();
		setupAdapter();
	}

	public ChatroomMasterView(Context context, AttributeSet attrs, int screenW, int maId) {
		super(context, attrs);
		this.screenWidth = screenW;
		setMaster_ID(maId);
		initViews();
		initData();
		setupAdapter();
	}
	
	@Override
	public void initViews() {
		super.initViews();
		rootView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.chatroom_client_event, null);
		listView = (ScrollListView) rootView.findViewById(R.id.chatroom_master_event);
		emptyView = (RelativeLayout) rootView.findViewById(R.id.empty_content);
		addView(rootView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}
	
	
	@Override
	public void initData() {
		super.initData();
	}
	
	private void setupAdapter() {
		// Only a rebuild, when an adapter already exists, detaches the old one before the
		// replacement is attached.
		if(adapter !=null) {
			listView.setAdapter(null);
		}
		adapter = new ChatPictureAdapter(context, masterId, screenWidth);
		listView.setAdapter(adapter);
	}
	
	
	//刷新事件列表，返回是否有内容
	public boolean refreshEvents(int index) {
		boolean hasEvents = false;
		// Pages that are not currently visible are left untouched and report false, whatever the
		// store holds.
		if(isCurrent()) {
			// The store is keyed by the master ID as a string, so 42 becomes "42"; a null or empty
			// result shows the empty view.
			ArrayList<CommentManager.DateGroup> list = CommentManager.getInstance().getItems(masterId +"");
			if(list != null && list.size() > 0){
				hasEvents = true;
				emptyView.setVisibility(View.GONE);
			}else{
				emptyView.setVisibility(View.VISIBLE);
			}
			adapter.notifyDataSetChanged();
		}
		return hasEvents;
	}
	
	
	
	// 清空聊天室事件内容
	public void clearMasterEvents() {
		// Loads null under this master's key; the list is not redrawn until refreshEvents or
		// notifyAdapter runs.
		CommentManager.getInstance().loadList(masterId + "", null);
	}

	
	
	public ScrollListView getListView() {
		return listView;
	}

	@Override
	public void refresh() {
		//重新创建adapter
		setupAdapter();
	}

	public void notifyAdapter() {
		if(adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
	
	
	
	public void recycle() {
		if(adapter != null) {
			adapter = null;
		}
		if(listView != null) {
			listView.setAdapter(null);
			listView = null;
		}
		
		
		
	}
	
	
}
