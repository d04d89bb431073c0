/*
 * Shows the purchased emotion packages in a pull-to-refresh list and lets each row be bought or
 * switched on and off. All data lives in the EmotionListManager singleton. The adapter callback
 * and the item click handler read its purchased list on every call, and requests made through it
 * report back to EmotionLogicObserver, which rebinds the list. That observer is handed to the
 * manager in onPrepare, and onFinish hands it null.
 */
package cn.lorlalin.moplusand.uinew;

import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;

import cn.lorlalin.moplusand.model.EmotionPackage;
import cn.lorlalin.moplusand.image.AppPrefs;
import cn.lorlalin.moplusand.logic.EmotionListManager;
import cn.lorlalin.moplusand.uinew.adapter.ThemeListAdapter;
import cn.lorlalin.moplusand.uinew.widget.PullToRefreshListView2;
import cn.lorlalin.moplusand.uinew.widget.PullToRefreshView;

import java.util.ArrayList;

public class WndMyEmotionList extends WndBaseActivity implements View.OnClickListener {

	ImageButton backButton = null;
	PullToRefreshListView2 listView = null;
	BaseAdapter adapter;
	public EmotionLogicObserver logicObserver;
	
	
	/**
	 * Looks the tapped package up in the manager's purchased list at tap time and opens its
	 * content page by emotion_id.
	 */
	public class EmotionItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) { 
			int position = arg2;
			ArrayList<EmotionPackage> list =  EmotionListManager.getInstance().getPurchasedEmotions(); 
			PageNavigator.openEmojiContentPage(list.get(position).emotion_id);
		}
	}
	
	@Override
	public void onPreCreate() {
		initWindow(Window.FEATURE_NO_TITLE, R.layout.uithemestore);
		backButton = setTitleButton(R.drawable.title_back_bg, View.VISIBLE, R.id.LeftButton);
		// The right title button is created but kept invisible; only the back button gets a click
		// listener.
		setTitleButton(R.drawable.friend_addfriend, View.INVISIBLE, R.id.RightButton);
		setTitleResWithClick(R.string.my_emojs, null);
		backButton.setOnClickListener(this);
		initListView();
	}
	
	@Override
	public void onPrepare(){
		super.onPrepare(); 
		logicObserver = new EmotionLogicObserver(); 
		EmotionListManager.getInstance().setListener(logicObserver);
	}

	@Override
	public void onFinish(){
		super.onFinish();
		// The field is nulled before it is passed, so the manager is given null rather than the
		// old observer.
		logicObserver = null;
		EmotionListManager.getInstance().setListener(logicObserver);
	}
	
	@Override
	protected void onAfterResume() {
		super.onAfterResume();
		// The first page is loaded only when the purchased cache is null or empty. Otherwise the
		// cached rows that refreshList just bound are left as they are.
		if (false == refreshList()) {
			loadEmotions(false);
		}
	}
	
	
	
	private void initListView() {
		listView = (PullToRefreshListView2)findViewById(R.id.list_view);
		listView.createHeader(10);
		// The callback reads the manager's purchased list on each call, so notifyDataSetChanged in
		// refreshList is enough to show new data without copying anything.
		adapter = new ThemeListAdapter(this, new ThemeListAdapter.ThemeCallback() {
			
			@Override
			public ArrayList<EmotionPackage> getThemes() {
				return EmotionListManager.getInstance().getPurchasedEmotions();
			}
			
			@Override
			public void onThemeClick(EmotionPackage item) {
				// A bought package toggles between used ("1") and unused ("0"); one not yet bought
				// is purchased instead. Neither branch changes the row directly: the outcome
				// arrives through onEmotionStatusResult or onBuyEmotionResult, which call
				// refreshList.
				if (item.is_buy.equals("1")) {
					//判断是否使用
					if (item.is_used.equals("1")) {
						//已经使用了，发送不使用
						EmotionListManager.getInstance().changeEmotionStatus(item.emotion_id, "0");
					} else {
						EmotionListManager.getInstance().changeEmotionStatus(item.emotion_id, "1");
					}
				} else {
					//购买
					EmotionListManager.getInstance().buyEmotion(item.emotion_id);
				}
			}
		});
		// Pull-down restarts from the first page; reaching the end of the list asks for the next
		// page.
		listView.setOnRefreshListener(new PullToRefreshView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadEmotions(false);
			}
		});
		listView.setOnNextPageListener(new PullToRefreshView.OnNextPageListener() {
			@Override
			public void onNextPage() {
				loadEmotions(true);
			}
		});
		listView.setOnScrollListener(new ListScrollListener());
		listView.setLastUpdated(getString(R.string.last_update_time) + AppPrefs.getRefreshTime(7));
		listView.setOnItemClickListener(new EmotionItemClickListener());
		listView.setAdapter(adapter);	
	}
	
	/**
	 * The load is started before the loading flag is read, so on a first-page load the header
	 * spinner appears only if the manager reports a request in progress; otherwise the header is
	 * hidden at once. Next-page loads leave the scroll position and header alone.
	 */
	private void loadEmotions(boolean nextPage) {
		EmotionListManager.getInstance().loadPurchasedList(nextPage);
		if (!nextPage) {
			// 顶到顶部
			listView.setSelection(0);
			if (EmotionListManager.getInstance().isLoadingPurchasedFirstPage()) {
				listView.startRefresh();
			} else {
				listView.hideHeader();
			}
		}
	}
	
	/**
	 * Syncs footer and header state with the manager's flags and rebinds the adapter before
	 * reporting whether any purchased rows are cached.
	 */
	private boolean refreshList() { 
		ArrayList<EmotionPackage> list = EmotionListManager.getInstance().getPurchasedEmotions();
		listView.setNextPageExsits(EmotionListManager.getInstance().hasMorePurchased());
		listView.setNextPageIsLoad(EmotionListManager.getInstance().isLoadingPurchasedNextPage());
		
		if (EmotionListManager.getInstance().isLoadingPurchasedFirstPage()) {
			listView.startRefresh();
		}
		else {
			listView.hideHeader();
		}
		adapter.notifyDataSetChanged();
		
		return list != null && list.size()>0;
	}
	
	@Override
	public void onClick(View v) {
		if (v != null) {
			if (v == backButton) {
				finish();
			} 
		}
	}
	
	/**
	 * Purchased-list results, status changes, purchases and the purchased-loaded event all rebind
	 * through refreshList whatever their result code; every other callback is empty, so events for
	 * other lists do nothing here.
	 */
	public class EmotionLogicObserver implements EmotionListManager.EmotionListListener {

		@Override
		public void onEmotionListResult(int res, boolean nextpage) { 
			
		}

		@Override
		public void onPurchasedListResult(int res) {  
			refreshList();
		}

		@Override
		public void onUsingListResult(int res) {   
		}

		@Override
		public void onEmotionStatusResult(int res) {   
			refreshList();
		}

		@Override
		public void onBuyEmotionResult(int res) {   
			refreshList();
		}

		@Override
		public void onEmotionDetailResult(int res) {   
		}

		@Override
		public void onAllEmotionsLoaded() { 
		}

		@Override
		public void onPurchasedLoaded() { 
			refreshList();
		}

		@Override
		public void onUsingLoaded() { 
		}

		@Override
		public void onBuyEmotionFinished() {  
			
		}

		@Override
		public void onRecommendLoaded() { 
		}
	}
}
