/*
 * Lists the emotion packages held by the shared EmotionListManager in a pull-to-refresh list with
 * paging, topped by a swipeable banner of recommended packages. A StoreStateListener is registered
 * with the manager on prepare and cleared on finish. The manager's results call refreshList, which
 * updates the paging flags, the refresh header and the adapter, and rebuilds the banner only when
 * asked to. On resume, the first page is requested if the manager holds no packages yet. Tapping a
 * row or banner item opens that package's detail page, and the adapter's theme callback buys an
 * unbought package or toggles use of a bought one.
 */
package cn.lorlalin.moplusand.uinew;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.lorlalin.moplusand.model.EmotionPackage;
import cn.lorlalin.moplusand.logic.EmotionListManager;
import cn.lorlalin.moplusand.logic.ImageLoader;
import cn.lorlalin.moplusand.uinew.adapter.ChatViewFlowAdapter;
import cn.lorlalin.moplusand.uinew.adapter.ThemeListAdapter;
import cn.lorlalin.moplusand.uinew.widget.CircleFlowIndicator;
import cn.lorlalin.moplusand.uinew.widget.PullToRefreshListView2;
import cn.lorlalin.moplusand.uinew.widget.PullToRefreshView;
import cn.lorlalin.moplusand.uinew.widget.ViewFlow;
import cn.lorlalin.moplusand.image.AppPrefs;
import cn.lorlalin.moplusand.uinew.view.DensityUtil;

import java.util.ArrayList;

/**
 * 表情商店
 */
public class WndEmotionStore extends WndBaseActivity implements View.OnClickListener {
	/** 返回 */
	ImageButton backButton = null;
	/** 表情包列表 */
	PullToRefreshListView2 listView = null;
	/** 适配器 */
	BaseAdapter emotionAdapter;
	
	private ViewFlow viewFlow;
	/**
	 * Replaced by a new instance each time buildRecommendHeader fills the banner.
	 */
	private ChatViewFlowAdapter flowAdapter;
	
	public StoreStateListener storeListener;
	/**
	 * Holds the banner as the list's header; it is emptied and refilled on every banner rebuild
	 * and stays empty when there are no recommendations.
	 */
	private LinearLayout headerLayout = null;

	@Override
	/** 进入动作 */
	public void onPrepare() {
		super.onPrepare();
		storeListener = new StoreStateListener();
		EmotionListManager.getInstance().setListener(storeListener);
	}

	@Override
	/** 退出动作 */
	public void onFinish() {
		super.onFinish();
		storeListener = null;
		EmotionListManager.getInstance().setListener(storeListener);
	}

	@Override
	public void onPreCreate() {
		initWindow(Window.FEATURE_NO_TITLE, R.layout.uithemestore);
		backButton = setTitleButton(R.drawable.title_back_bg, View.VISIBLE, R.id.LeftButton);
		ImageButton rightButton = setTitleButton(R.drawable.ui_setting_right_icon, View.VISIBLE, R.id.RightButton);
		setTitleResWithClick(R.string.emoj_store, null);
		backButton.setOnClickListener(this);
		// Created before initEmotionListView, which adds it as the list header. AbsListView.LayoutParams is
		// the type a list header needs.
		headerLayout = new LinearLayout(this);
		headerLayout.setLayoutParams(new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				PageNavigator.openPageById("my_emojlist");
			}
		});
		initEmotionListView();
	}
	
	@Override
	protected void onAfterResume() {
		super.onAfterResume();
		// refreshList(true) builds the banner and returns whether the manager holds any packages.
		// Only when the list is null or empty is the first page requested.
		if (!refreshList(true)) {
			loadPage(false);
		}
	}
	
	/**
	 * 列表加载
	 */
	private void initEmotionListView() {
		listView = (PullToRefreshListView2) findViewById(R.id.list_view);
		listView.createHeader(10);
		
		emotionAdapter = new ThemeListAdapter(this, new ThemeListAdapter.ThemeCallback() {
			
			@Override
			public ArrayList<EmotionPackage> getThemes() {
				return EmotionListManager.getInstance().getAllEmotions();
			}
			
			@Override
			public void onThemeClick(EmotionPackage item) {
				// Same toggle rule as the detail page: a bought package in use ("1") is sent
				// status "0", any other bought package "1", and an unbought one goes to
				// buyEmotion.
				if (item.is_buy.equals("1")){
					String status = "1";
					if (item.is_used.equals("1")){
						status = "0";
					}
					EmotionListManager.getInstance().changeEmotionStatus(item.emotion_id, status);
				} else {
					EmotionListManager.getInstance().buyEmotion(item.emotion_id);
				}
			}
		});

		listView.setOnRefreshListener(new PullToRefreshView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadPage(false);
			}
		});
		listView.setOnNextPageListener(new PullToRefreshView.OnNextPageListener() {
			public void onNextPage() {
				loadPage(true);
			}
		});
		listView.setOnScrollListener(new ListScrollListener());
		listView.setLastUpdated(getString(R.string.last_update_time) + AppPrefs.getRefreshTime(7));
		listView.setOnItemClickListener(new StoreItemClickListener());
		//将头部增加
		listView.addHeaderView(headerLayout);
		// The header takes list position 0, which is why StoreItemClickListener subtracts one from
		// each clicked position.
		listView.setAdapter(emotionAdapter);		
	}

	/** 分页加载表情包列表 */
	private void loadPage(boolean isNext) {
		// A next-page load only starts the request. A first-page load also scrolls to the top, and
		// shows the refresh header only if the manager reports that a first page is loading.
		EmotionListManager.getInstance().loadEmotionList(isNext);
		if (!isNext) {
			this.listView.setSelection(0);
			if (EmotionListManager.getInstance().isLoadingFirstPage()) {
				listView.startRefresh();
			} else {
				listView.hideHeader();
			}
		}
	}

	/** 根据表情包数量刷新界面 */
	private boolean refreshList(boolean setSel) {
		// Only a first-page refresh or a recommendation load rebuilds the recommendation header.
		if (setSel) {
			buildRecommendHeader();
		}
		
		ArrayList<EmotionPackage> emotionList = EmotionListManager.getInstance().getAllEmotions();
		
		// The paging flags are copied from the manager on every refresh, so the list footer
		// follows the manager's current state.
		listView.setNextPageExsits(EmotionListManager.getInstance().hasMoreEmotions());
		listView.setNextPageIsLoad(EmotionListManager.getInstance().isLoadingNextPage());
		if (EmotionListManager.getInstance().isLoadingFirstPage()) {
			listView.startRefresh();
		} else {
			listView.hideHeader();
		}
		emotionAdapter.notifyDataSetChanged();
		// Returns false for a null or empty list, which onAfterResume uses to decide whether to
		// load.
		return emotionList != null && emotionList.size() > 0;
	}
	
	/**
	 * Clears headerLayout and refills it with a fresh ViewFlow adapter holding one page per
	 * recommended package. The dot indicator shows only for two or more items; for example, a
	 * single recommendation hides it.
	 */
	private View buildRecommendHeader(){
		ArrayList<EmotionPackage> recommendList = EmotionListManager.getInstance().getRecommendEmotions();
		headerLayout.removeAllViews();
		if (recommendList != null && recommendList.size() != 0) {
			LayoutInflater layoutInflater = LayoutInflater.from(this);
			// With a non-null root, inflate attaches the layout to headerLayout and returns
			// headerLayout itself, so the 180dp height is applied to the header and the finds
			// below search inside it.
			View tabView = layoutInflater.inflate(R.layout.viewflow, headerLayout);
			tabView.getLayoutParams().height = DensityUtil.dipToPx(180); 
			viewFlow = (ViewFlow)tabView.findViewById(R.id.uviewflow);
			flowAdapter = new ChatViewFlowAdapter();
			CircleFlowIndicator indic = (CircleFlowIndicator)tabView.findViewById(R.id.ucircle_viewflowindic);
			indic.setRadius(2.5f);
			indic.setSelfSeparation(2f);
			viewFlow.setFlowIndicator(indic);	
			viewFlow.setAdapter(flowAdapter);
			if (recommendList.size() > 1){
				indic.setVisibility(View.VISIBLE);
			} else {
				indic.setVisibility(View.GONE);
			}
			for (int i =0 ; i < recommendList.size(); i++) {
				// Captured as final so each page's click listener opens its own package.
				final EmotionPackage emojItem = recommendList.get(i);
			    RelativeLayout relayout=new RelativeLayout(headerLayout.getContext());
			    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			    lp.weight = 0;
			    lp.gravity = Gravity.CENTER;
			    relayout.setLayoutParams(lp);
			    ImageView imageview=new ImageView(relayout.getContext());
			    RelativeLayout.LayoutParams lpimage=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
			    lpimage.addRule(RelativeLayout.CENTER_IN_PARENT);
			    imageview.setLayoutParams(lpimage);
			    imageview.setScaleType(ImageView.ScaleType.FIT_XY);
				ImageLoader.getInstance().displayImage(imageview, emojItem.preview_url, 0, null, 0, 0);
				relayout.addView(imageview);		    
				flowAdapter.addView(relayout);
				relayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						PageNavigator.openEmojiContentPage(emojItem.emotion_id);
					}
				});
			}
			flowAdapter.notifyDataSetChanged();
		}
		return headerLayout;
	}
	
	public class StoreItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			ArrayList<EmotionPackage> emotionList = EmotionListManager.getInstance().getAllEmotions();
				// 列表有头部，位置需减一
				int position = arg2 - 1;
				// For example, arg2 = 3 maps to package index 2, while a tap on the header (arg2 =
				// 0) gives -1 and is ignored.
				if (emotionList !=null && position >= 0 && position < emotionList.size()){
					EmotionPackage item = emotionList.get(position);
					PageNavigator.openEmojiContentPage(item.emotion_id);
				}
			
		}
	}

	@Override
	public void onClick(View v) {
		if (null == v) {
			return;
		}
		if (v == backButton) {
			finish();
		}
	}

	@Override
	public void onListIdle() {
		super.onListIdle();
		// When scrolling stops, the list and paging state are refreshed without rebuilding the
		// banner.
		refreshList(false);
	}

	/**
	 * 表情包的改变
	 */
	public class StoreStateListener implements EmotionListManager.EmotionListListener {

		@Override
		public void onEmotionListResult(int result, boolean isNextPage) {
			// A first-page result rebuilds the banner along with the list; a next-page result only
			// refreshes the list.
			refreshList(!isNextPage);
		}

		@Override
		public void onPurchasedListResult(int result) {

		}

		@Override
		public void onUsingListResult(int result) {
			refreshList(false);
		}

		@Override
		public void onEmotionStatusResult(int result) {
			refreshList(false);
		}

		@Override
		public void onBuyEmotionResult(int result) {
			refreshList(false);
		}

		@Override
		public void onAllEmotionsLoaded() {
			refreshList(false);
		}

		@Override
		public void onPurchasedLoaded() {
		}

		@Override
		public void onUsingLoaded() {
		}

		@Override
		public void onBuyEmotionFinished() {
		}

		@Override
		public void onRecommendLoaded() {
			// New recommendations need the banner rebuilt, so this is the only callback besides a
			// first-page result that passes true.
			refreshList(true);
		}

		@Override
		public void onEmotionDetailResult(int result) {
			
		}
	}
	
	
}
