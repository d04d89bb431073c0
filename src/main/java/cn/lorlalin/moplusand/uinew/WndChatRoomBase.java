/*
 * Builds the shared chat-room bottom panel: tabbed, paged grids of ordinary expressions, symbol
 * expressions and downloadable emotion categories, plus push-to-talk voice recording and sending.
 * onPreCreate sizes the grids from the screen width and creates the wake lock, so it must run
 * before initMenuBar or initRecordViews. Category data from loadCategories must be in categoryList
 * before buildTabs, because tab views get ids 0..n-1 that TabClickListener and highlightTab map
 * back to tabs. Recording runs startVoiceRecord or startVoiceRecordWithType, then
 * finishVoiceRecord, finishVoiceSend or cancelVoiceRecord, and each path ends in resetRecordState.
 */
package cn.lorlalin.moplusand.uinew;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorlalin.moplusand.model.EmotionPackage;
import cn.lorlalin.moplusand.model.EmotionResource;
import cn.lorlalin.moplusand.uinew.view.DensityUtil;
import cn.lorlalin.moplusand.image.StringUtil;
import cn.lorlalin.moplusand.logic.ChatRoomOperator;
import cn.lorlalin.moplusand.logic.ChatRoomService;
import cn.lorlalin.moplusand.logic.EmotionListManager;
import cn.lorlalin.moplusand.logic.GroupMessageLogic;
import cn.lorlalin.moplusand.logic.HallMessageManager;
import cn.lorlalin.moplusand.logic.ImageLoader;
import cn.lorlalin.moplusand.logic.PrivateChatManager;
import cn.lorlalin.moplusand.logic.SoundPlayer2;
import cn.lorlalin.moplusand.logic.VoiceRecorder;
import cn.lorlalin.moplusand.logic.message.MessageOperator;
import cn.lorlalin.moplusand.uinew.adapter.ChatViewFlowAdapter;
import cn.lorlalin.moplusand.uinew.adapter.PhotoGridAdapter;
import cn.lorlalin.moplusand.uinew.adapter.PicGridAdapter;
import cn.lorlalin.moplusand.uinew.widget.CircleFlowIndicator;
import cn.lorlalin.moplusand.uinew.widget.ViewFlow;

import java.util.ArrayList;
import java.util.List;

public class WndChatRoomBase extends WndBaseWebActivity {

	/**
	 * Emotion categories from EmotionListManager; tab index i at or above emotionIcons.length maps
	 * to categoryList.get(i - emotionIcons.length).
	 */
	protected ArrayList<EmotionPackage> categoryList;

	protected RelativeLayout chatMenuBar; // 底部菜单
	/**
	 * Items per ordinary expression page; grids are given expPageNum + 1 as their page size.
	 */
	protected int expPageNum = 0; // 表情分页显示
	protected int expColumnNum = 0; // 表情中一行的个数
	protected int picPageNum = 0;
	protected int picColumnNum = 0;
	/**
	 * Grid on the first expression page, which shows recent expressions; set through
	 * EmotionGridObserver and refreshed when that page is swiped to.
	 */
	protected GridView emotionGridView = null;
	protected BaseAdapter emotionGridAdapter = null;
	protected boolean isHall = false;
	protected boolean isRecording = false; // 标识是否正在录音
	protected boolean isRecordCanceled = false;
	protected boolean isRecordMovedOut = false;
	protected boolean isMenuBarShown = false;
	protected TextView recordText;
	protected PowerManager.WakeLock wakeLock;
	protected View recordView;
	protected ImageView dialogImage;
	protected ImageView dialogCancelImage;
	protected ImageView dialogCloseImage;

	AdapterView.OnItemClickListener expItemClickListener;

	AdapterView.OnItemClickListener dynamicItemClickListener;
	Handler mainHandler = new Handler(Looper.getMainLooper());

	protected int recordStartCode = 110;
	protected int recordStopCode = 111;
	Thread volumeThread = null;

	@Override
	protected void onPreCreate() {
		super.onPreCreate();
		int expColumnNumFactor = 3; // 表情中显示的行数
		int pciRowNum = 2; // 动态表情行数

		int tmpScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
		// Columns are how many 44dp cells fit the width; for example, if dipToPx(40) is 120 and
		// dipToPx(4) is 12 on a 1080px screen, 1080 / 132 gives 8 columns and expPageNum is 8 * 3
		// - 1 = 23.
		expColumnNum = tmpScreenWidth / (DensityUtil.dipToPx(40.0F) + DensityUtil.dipToPx(4.0F));
		expPageNum = expColumnNum * expColumnNumFactor - 1;
		// With 72dp returning 216px on that screen, 1080 / 216 gives 5 columns and picPageNum is 5
		// * 2 = 10.
		picColumnNum = tmpScreenWidth / DensityUtil.dipToPx(72.0F);
		picPageNum = picColumnNum * pciRowNum;

		// The service gets the same page sizes this screen uses, so its lists and these grids are
		// paged alike.
		ChatRoomService.getInstance().setPageSizes(picPageNum, expPageNum);

		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// resetRecordState releases this lock only if it is held, and it is called from
		// initRecordViews, so the lock must exist before the record views are set up.
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "lock");
	}

	/**
	 * Hooks for the extra first page of the ordinary expression pager: one call binds its grid and
	 * one refreshes it when that page becomes visible.
	 */
	public interface EmotionObserver {
		void onPageSelected();

		void bindEmotionGrid(Context context, GridView gridview, int perPage);
	}

	class EmotionGridObserver implements EmotionObserver {
		@Override
		public void bindEmotionGrid(Context context, GridView gridview, int PageNum) {
			emotionGridView = gridview;
			List<String> exps = ChatRoomService.getInstance().getRecentExpressions();
			if (exps != null && exps.size() > 0) {
				emotionGridAdapter = new PhotoGridAdapter(context, exps, 0, expPageNum + 1, 1);
				emotionGridView.setAdapter(emotionGridAdapter);
			}
		}

		@Override
		public void onPageSelected() {
			// Nothing to refresh until bindEmotionGrid has stored the grid.
			if (emotionGridView == null)
				return;
			List<String> exps = ChatRoomService.getInstance().getRecentExpressions();
			if (exps != null && exps.size() > 0) {
				// A first-page grid bound while the recent list was empty has no adapter yet, so
				// one is created here; later visits only swap the paths.
				if (emotionGridAdapter == null) {
					emotionGridAdapter = new PhotoGridAdapter(WndChatRoomBase.this, exps, 0, expPageNum
							+ 1, 1);
					emotionGridView.setAdapter(emotionGridAdapter);
				} else {
					((PhotoGridAdapter) emotionGridAdapter).setPaths(exps);
				}
				emotionGridAdapter.notifyDataSetChanged();
			}
		}
	}

	public AdapterView.OnItemClickListener getDynamicItemClickListener() {
		return dynamicItemClickListener;
	}

	public void setDynamicItemClickListener(
			AdapterView.OnItemClickListener dynamicItemClick) {
		this.dynamicItemClickListener = dynamicItemClick;
	}

	public AdapterView.OnItemClickListener getExpItemClickListener() {
		return expItemClickListener;
	}

	public void setExpItemClickListener(
			AdapterView.OnItemClickListener expItemClick) {
		this.expItemClickListener = expItemClick;
	}

	@Override
	public void onPrepare() {
		super.onPrepare();
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

	/** 加载动态表情类型 */
	protected boolean loadCategories() {
		boolean isSuc = false;
		ArrayList<EmotionPackage> list = EmotionListManager.getInstance().getUsingEmotions();

		if (list != null) {
			isSuc = true;
			categoryList = list;
		}
		return isSuc;
	}

	/** 根据表情分类id读取该类表情 */
	protected ArrayList<EmotionResource> getEmotionList(String category_id) {
		return EmotionListManager.getInstance().getEmotionModules(category_id);
	}

	/** 更新所有表情数据 */
	protected void reloadCategories() {
		loadCategories();
	}

	/** 初始化表情滑动菜单 */
	protected void initMenuBar(boolean dynamicIsHide, View rootView) {
		if (chatMenuBar == null) {
			ViewStub vs = null;
			// A null rootView searches the activity layout; otherwise the lookup is limited to the
			// given view.
			if (rootView == null) {
				vs = (ViewStub) findViewById(R.id.chatmenubar_tabhost_viewstub);
			} else {
				vs = (ViewStub) rootView.findViewById(R.id.chatmenubar_tabhost_viewstub);
			}
			// When the stub is not found, the bar is looked up directly by its own id.
			if (vs == null) {
				if (rootView == null) {
					chatMenuBar = (RelativeLayout) findViewById(R.id.chatmenubar_tabhost);
				} else {
					chatMenuBar = (RelativeLayout) rootView.findViewById(R.id.chatmenubar_tabhost);
				}

			} else {
				chatMenuBar = (RelativeLayout) vs.inflate();
			}
			// Tabs need chatMenuBar set, and showExpressionTab opens the panel on the ordinary
			// expressions tab.
			buildTabs(dynamicIsHide);
			showExpressionTab();
		}
	}

	/** 显示底部菜单栏 */
	protected void showMenuBar(boolean dynamicIsHide) {
		initMenuBar(dynamicIsHide, null);
	}

	/** 初始化标签 */
	private int tabCount = 0;
	/**
	 * Icons for the two fixed tabs, which take indices 0 and 1 ahead of every category tab.
	 */
	int[] emotionIcons = { R.drawable.emouman, R.drawable.emocom };

	/**
	 * 创建所有标签，dynamicIsHide为true时不显示动态表情标签
	 */
	protected void buildTabs(boolean dynamicIsHide) {
		LinearLayout ll = (LinearLayout) chatMenuBar.findViewById(R.id.tab);
		ll.removeAllViews();

		TabClickListener click = new TabClickListener();
		int nTab = emotionIcons.length;

		if (!dynamicIsHide && categoryList != null) {
			nTab += categoryList.size();
		}
		// Saved for highlightTab, which scans ids 0..tabCount-1.
		tabCount = nTab;
		for (int i = 0; i < nTab; ++i) {
			RelativeLayout relayout = new RelativeLayout(ll.getContext());
			LinearLayout.LayoutParams lpa = new LinearLayout.LayoutParams(DensityUtil.dipToPx(60.0F),
					LinearLayout.LayoutParams.MATCH_PARENT);
			lpa.gravity = Gravity.CENTER;
			relayout.setLayoutParams(lpa);

			ImageView image = new ImageView(relayout.getContext());
			RelativeLayout.LayoutParams lpimage = new RelativeLayout.LayoutParams(
					DensityUtil.dipToPx(30.0F), DensityUtil.dipToPx(30.0F));
			lpimage.addRule(RelativeLayout.CENTER_IN_PARENT);
			image.setLayoutParams(lpimage);
			image.setScaleType(ImageView.ScaleType.FIT_CENTER);
			image.setAdjustViewBounds(true);
			relayout.addView(image);

			View view = new View(relayout.getContext());
			RelativeLayout.LayoutParams lpview = new RelativeLayout.LayoutParams(1,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			// A 1px strip on each tab right edge, colored like the highlight, works as a
			// separator.
			lpview.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			view.setLayoutParams(lpview);
			view.setBackgroundResource(R.color.checkemotion);
			relayout.addView(view);

			relayout.setOnClickListener(click);
			// The loop index is the view id, and both TabClickListener and highlightTab find tabs
			// by it.
			relayout.setId(i);

			// Indices 0 and 1 use the fixed icons; from 2 on, i - emotionIcons.length indexes
			// categoryList, so tab 2 shows category 0.
			if (i < 2) {
				image.setImageResource(emotionIcons[i]);
				relayout.setTag("" + emotionIcons[i]);
			} else {
				ImageLoader.getInstance().displayImage(image, categoryList.get(i - emotionIcons.length).image_url, 0, null, 0, 0);
			}
			ll.addView(relayout);
		}
	}

	/**
	 * 高亮对应的表情标签
	 */
	public void highlightTab(int nTab) {
		// Selected tab gets the checkemotion background and all others white; ids with no view are
		// skipped.
		LinearLayout ll = (LinearLayout) chatMenuBar.findViewById(R.id.tab);

		for (int i = 0; i < tabCount; ++i) {
			View lay = ll.findViewById(i);
			if (lay != null) {
				if (i == nTab) {
					lay.setBackgroundResource(R.color.checkemotion);
				} else {
					lay.setBackgroundResource(R.color.white);
				}
			}
		}
	}

	// 分割逗号分割的字串
	public String[] splitComma(String strloc) {
		// Empty input gives null, not an empty array; "a,b" gives two entries.
		return ((StringUtil.isEmpty(strloc)) ? null : strloc.split(","));
	}

	/** 展现动态表情内容 */
	protected void showEmotionTab(int nTab, String category_id) {
		highlightTab(nTab);
		ArrayList<EmotionResource> emotionModule = getEmotionList(category_id);
		// Only the first category tab, index 2, gets the built-in "dice" and "finger" entries.
		if (nTab - emotionIcons.length == 0) {
			// With no list for that category, a list holding just the two built-in entries is
			// shown.
			if (emotionModule == null) {
				emotionModule = new ArrayList<EmotionResource>();
				EmotionResource module = new EmotionResource();
				module.resource_url = "dice";
				emotionModule.add(module);
				EmotionResource module2 = new EmotionResource();
				module2.resource_url = "finger";
				emotionModule.add(module2);
			}
			// Adds both entries in front unless the list already starts with "dice", so reopening
			// the tab does not add them again.
			if (emotionModule.size() > 0 && !emotionModule.get(0).resource_url.equals("dice")) {
				EmotionResource module = new EmotionResource();
				module.resource_url = "dice";
				emotionModule.add(0, module);
				EmotionResource module2 = new EmotionResource();
				module2.resource_url = "finger";
				emotionModule.add(1, module2);
			}
		}
		showDynamicEmotions(emotionModule, picPageNum, picColumnNum, dynamicItemClickListener);

	}

	/** 显示动态表情界面 */
	protected void showDynamicEmotions(final ArrayList<EmotionResource> dynamicList, int dynamicPageNum,int picColumnNum,
			android.widget.AdapterView.OnItemClickListener dynamicItemClick) {

		// A null list clears the content area and shows no pager.
		if (dynamicList == null) {
			LinearLayout content = (LinearLayout) chatMenuBar.findViewById(R.id.content);
			content.removeAllViews();
		} else {
			// Two slots are counted beyond the list size; with 17 items and a page size of 10, (19
			// + 9) / 10 gives 2 pages.
			int nItem = dynamicList.size() + 2;
			int nPage = (nItem + dynamicPageNum - 1) / dynamicPageNum;

			LinearLayout content = (LinearLayout) chatMenuBar.findViewById(R.id.content);
			content.removeAllViews();

			// The pager layout is inflated straight into the cleared content area, replacing
			// whatever tab was shown before.
			View v = LayoutInflater.from(this).inflate(R.layout.viewflow, content);
			ViewFlow mGridViewViewFlow = (ViewFlow) v.findViewById(R.id.uviewflow);
			ChatViewFlowAdapter mChatViewFlowAdapter = new ChatViewFlowAdapter();
			CircleFlowIndicator indic = (CircleFlowIndicator) v
					.findViewById(R.id.ucircle_viewflowindic);
			indic.setRadius(2.5f);
			indic.setSelfSeparation(2.0f);
			mGridViewViewFlow.setFlowIndicator(indic);

			for (int i = 0; i < nPage; ++i) {

				View see0 = getLayoutInflater().inflate(R.layout.chat_gridview0, null);
				GridView chat_gridview = (GridView) see0.findViewById(R.id.chat_gridView0);
				chat_gridview.setNumColumns(picColumnNum);
				chat_gridview.setScrollbarFadingEnabled(false);
				chat_gridview.setLongClickable(true);
				// Each page adapter gets its page index, page size and page count, and reads the
				// shared list through DataSource.
				chat_gridview.setAdapter(new PicGridAdapter(i,dynamicPageNum,nPage,
						new PicGridAdapter.DataSource() {

							@Override
							public ArrayList<EmotionResource> getItems() {
								return dynamicList;
							}
						}));

				mChatViewFlowAdapter.addView(see0);
				// A null listener leaves the grids without click handling.
				if (dynamicItemClick != null) {
					chat_gridview.setOnItemClickListener(dynamicItemClick);
				}
				mGridViewViewFlow.setAdapter(mChatViewFlowAdapter);
			}

		}
	}

	/**
	 * 显示普通表情0
	 */
	protected void showExpressionTab() {
		highlightTab(0);
		List<String> exps = ChatRoomService.getInstance().getFaceList();
		showExpressionPages(exps, expPageNum, expColumnNum, expItemClickListener, new EmotionGridObserver());
	}

	/**
	 * 显示普通表情1(Emoticon表情)
	 */
	protected void showEmoticonTab() {
		highlightTab(1);
		List<String> exps = ChatRoomService.getInstance().getSymbolList();
		showExpressionPages(exps, expPageNum, expColumnNum, expItemClickListener, new EmotionGridObserver());
	}

	/**
	 * 显示所有普通表情
	 */
	protected void showExpressionPages(final List<String> exps, int expPageNum, int expColumnNum,
			AdapterView.OnItemClickListener expItemClick, final EmotionObserver obsEmotion) {
		if (exps == null) {
			LinearLayout content = (LinearLayout) chatMenuBar.findViewById(R.id.content);
			content.removeAllViews();
		} else {
			int nItem = exps.size();
			// Ceiling division; 50 items with expPageNum 23 gives (50 + 22) / 23 = 3 pages, so the
			// loop builds 4 grids.
			int nPage = (nItem + expPageNum - 1) / expPageNum;

			LinearLayout content = (LinearLayout) chatMenuBar.findViewById(R.id.content);
			content.removeAllViews();

			View v = LayoutInflater.from(this).inflate(R.layout.viewflow, content);
			ViewFlow mGridViewViewFlow = (ViewFlow) v.findViewById(R.id.uviewflow);
			ChatViewFlowAdapter mChatViewFlowAdapter = new ChatViewFlowAdapter();
			CircleFlowIndicator indic = (CircleFlowIndicator) v
					.findViewById(R.id.ucircle_viewflowindic);
			indic.setRadius(2.5f);
			indic.setSelfSeparation(2.0f);
			mGridViewViewFlow.setFlowIndicator(indic);

			for (int i = 0; i < nPage + 1; ++i) {

				View see0 = getLayoutInflater().inflate(R.layout.chat_gridview0, null);
				GridView chat_gridview = (GridView) see0.findViewById(R.id.chat_gridView0);
				chat_gridview.setNumColumns(expColumnNum);
				chat_gridview.setLongClickable(true);

				// Grid 0 goes to the observer; grid i shows list page i - 1, so the recent grid
				// never moves a list page.
				if (i == 0) {
					obsEmotion.bindEmotionGrid(this, chat_gridview, expPageNum);
					
				} else {
					chat_gridview.setAdapter(new PhotoGridAdapter(this, exps, i - 1, expPageNum + 1, nPage));
				}

				mChatViewFlowAdapter.addView(see0);
				if (expItemClick != null) {
					chat_gridview.setOnItemClickListener(expItemClick);
				}
			}

			// Returning to position 0 reloads recent expressions, so items used since the pager
			// was built appear there.
			mGridViewViewFlow.setOnViewSwitchListener(new ViewFlow.ViewFlowCallback() {

				@Override
				public void onViewSwitched(View view, int position) {
					if (position == 0) {
						obsEmotion.onPageSelected();
					}
				}
			});
			mGridViewViewFlow.setAdapter(mChatViewFlowAdapter);
			// Opens on the first page of the list rather than on the recent grid at position 0.
			mGridViewViewFlow.setSelection(1);
		}
	}

	/** 设置音量动画 */
	private void setVoiceVolume(float volume) {
		// Volume callbacks may come after onBeforeDestroy has cleared the image, so a null image
		// is skipped.
		if (dialogImage != null) {
			VoiceRecordHelper.setVoiceAnimation(dialogImage, volume);
		}
	}

	/** 录音状态修改 */
	protected void resetRecordState() {
		isRecording = false;
		if (wakeLock.isHeld()) wakeLock.release();
		if (recordView != null) recordView.setVisibility(View.GONE);
	}

	/**
	 * Needs the record overlay ids in the current layout; the final reset starts with the overlay
	 * hidden.
	 */
	protected void initRecordViews() {
		recordView = findViewById(R.id.recode_view);
		recordText = (TextView) findViewById(R.id.dialog_rec_text);
		dialogImage = (ImageView) findViewById(R.id.dialog_img);
		dialogCancelImage = (ImageView) findViewById(R.id.dialog_img_cancel);
		dialogCloseImage = (ImageView) findViewById(R.id.dialog_close_img);
		resetRecordState();
	}

	/** 开启录音时,显示对话框 */
	private void showDownloadDialog() {
		recordView.setVisibility(View.VISIBLE);
		dialogImage.setVisibility(View.VISIBLE);
		dialogCancelImage.setVisibility(View.GONE);
		dialogImage.setVisibility(View.VISIBLE);
		dialogImage.setImageResource(R.drawable.record_animate_01);
	}

	/**
	 * 开始录音
	 */
	protected void startVoiceRecord(final Button btn, final byte fromType) {
		// Loop sound events are blocked before recording starts; looping and effect playback are
		// stopped only if the recorder reports that it started.
		SoundPlayer2.blockLoopSoundPlayEvent();
		btn.setText(R.string.voiceRcdBtnPress);
		showDownloadDialog();
		boolean isOK = VoiceRecorder.getInstance().startRecord(new RecordCallback() {
			@Override
			public void onRecordFinished() {
				super.onRecordFinished();
				// Record callbacks only touch the UI while isAudioRecordState() returns false.
				if (!isAudioRecordState()) {
					resetRecordState();
				}
			}
			@Override
			public void onRecordError() {
				super.onRecordError();
				if (!isAudioRecordState()) {
					resetRecordState();
				}
			}
			@Override
			public void onVolumeChanged(int currVolume) {
				super.onVolumeChanged(currVolume);
				if(!isAudioRecordState()) {
					setVoiceVolume(currVolume);
				}
			}
		});
		if(isOK){
			SoundPlayer2.stopLoopPlay();
			SoundPlayer2.stopSoundEffect();	
		}
	}
	
	
	/**
	 * 开始录音，录音结束后按类型发送并继续录音
	 */
	protected void startVoiceRecordWithType(final Button btn, final byte fromType) {
		SoundPlayer2.blockLoopSoundPlayEvent();
		btn.setText(R.string.voiceRcdBtnPress);
		showDownloadDialog();
		boolean isOK = VoiceRecorder.getInstance().startRecord(new RecordCallback() {
			@Override
			public void onRecordFinished() {
				super.onRecordFinished();
				if (!isAudioRecordState() ) {
					if (finishVoiceRecord(btn, WndChatRoomBase.this, fromType)) {
						startVoiceRecordWithType(btn, fromType);
					}
				}
			}
			@Override
			public void onRecordError() {
				super.onRecordError();
				if (!isAudioRecordState()) {
					resetRecordState();
				}
			}
			@Override
			public void onVolumeChanged(int currVolume) {
				super.onVolumeChanged(currVolume);
				if(!isAudioRecordState()) {
					setVoiceVolume(currVolume);
				}
			}
		});
		if(isOK){
			SoundPlayer2.stopLoopPlay();
			SoundPlayer2.stopSoundEffect();	
		}
	}

	/**
	 * 结束录音并发送语音消息
	 */
	public MessageOperator.SendMessageResult_t finishVoiceSend(Button btn, final Context context, boolean isHall) {
		MessageOperator.SendMessageResult_t result = MessageOperator.SendMessageResult_t.ERROR;
		String res = VoiceRecorder.getInstance().stopRecord(false);
		// These three results mean no clip to send: the UI is reset, and only a short one shows a
		// toast.
		if (res.equals("short") || res.equals("no")
				|| res.equals("other")) {
			resetRecordState();
			btn.setText(R.string.voiceRcdBtnUnPress);
			if (res.equals("short")) {
				VoiceRecordHelper.showShortRecordToast(context);
			}
		} else {
			result = HallMessageManager.getInstance().sendAudioMessage(isHall ? 1 : 3, res);
		}
		return result;
	}

	/**
	 * 结束录音，发送消息
	 */
	public boolean finishVoiceRecord(Button btn, final Context context, byte fromType) {
		boolean isSuc = false;
		String res = VoiceRecorder.getInstance().stopRecord(false);
		if (res.equals("short") || res.equals("no")
				|| res.equals("other")) {
			resetRecordState();
			btn.setText(R.string.voiceRcdBtnUnPress);
			if (res.equals("short")) {
				VoiceRecordHelper.showShortRecordToast(context);
			}
		} else {
			if (fromType == 3) {
				PrivateChatManager.getInstance().sendAudio(res);// 发送私信消息
			} else if (fromType == 2) {
				ChatRoomOperator.getInstance().sendAudio(res);
			} else if (fromType == 4) {
				GroupMessageLogic.getInstance().sendAudio(res);
			}
			isSuc = true;
		}
		return isSuc;
	}

	/** 取消录音 */
	public void cancelVoiceRecord(Button btn) {
		SoundPlayer2.unBlockLoopSoundPlayEvent();
		resetRecordState();
		btn.setText(R.string.voiceRcdBtnUnPress);
		VoiceRecorder.getInstance().stopRecord(false);
	}

	public class TabClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (v != null) {
				if (v.getId() <= 1) {
					if (v.getId() == 0) {
						showExpressionTab();
					} else if (v.getId() == 1) {
						showEmoticonTab();
					}			
				} else {
					showEmotionTab(v.getId(), categoryList.get(v.getId() - emotionIcons.length).category_id);
				}
			}
		}
	}

	@Override
	protected void onBeforeDestroy() {
		super.onBeforeDestroy();
		recordView = null;
		recordText = null;
		dialogImage = null;
		dialogCancelImage = null;
		dialogCloseImage = null;
	}
}
