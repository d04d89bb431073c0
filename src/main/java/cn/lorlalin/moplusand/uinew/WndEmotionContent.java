/*
 * Shows the detail page of one emotion package, found by the "emotion_id" intent extra in the all,
 * recommended and purchased lists of the shared EmotionListManager. It fills the title, status
 * line, buy button, summary and a four-column grid of the package's items, and closes itself when
 * no list holds the id. An EmotionStateListener is registered with the manager on prepare and
 * cleared on finish. Through it, buy and status results re-run syncBuyState, and detail or
 * purchase-finished results re-bind the grid. Long-pressing a grid item opens a 150dp popup above
 * it that plays the item's GIF from the image cache, starting a download when the cached file is
 * missing or empty; onDownloadFinished fills the popup once that URL arrives.
 */
package cn.lorlalin.moplusand.uinew;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorlalin.moplusand.constants.DebugLog;
import cn.lorlalin.moplusand.model.EmotionPackage;
import cn.lorlalin.moplusand.model.EmotionResource;
import cn.lorlalin.moplusand.logic.CacheDirManager;
import cn.lorlalin.moplusand.logic.EmotionListManager;
import cn.lorlalin.moplusand.logic.ImageLoader;
import cn.lorlalin.moplusand.uinew.adapter.ListItemAdapter;
import cn.lorlalin.moplusand.uinew.widget.LinearGridView;
import cn.lorlalin.moplusand.uinew.widget.MyScollView;
import cn.lorlalin.moplusand.uinew.widget.TextProgressBar;
import cn.lorlalin.moplusand.uinew.view.DensityUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class WndEmotionContent extends WndBaseActivity implements View.OnClickListener {

	/** 返回 */
	ImageButton backButton = null;
	/** 表情包 */
	EmotionPackage emotion = null;
	/** 表情包ID */
	String emotionId = null;
	/** 购买状态文字 */
	TextView contentText = null;
	/** 购买/使用按钮 */
	TextProgressBar buyButton = null;
	/** 表情包内容GRIDVIEW */
	LinearGridView emotionGridView = null;
	

	private ImageView previewImage;
	private View infoView;
	/**
	 * Created once in onPreCreate; resetGridAdapter attaches this same instance again whenever the
	 * package's item list may have changed.
	 */
	private EmotionGridAdapter gridAdapter;
	
	/**
	 * Kept in a field while registered with the manager, and set to null in onFinish.
	 */
	public EmotionStateListener emotionListener;
	
	/** 预览弹窗 */
	private PopupWindow popupWindow;
	/** GIF预览图 */
	private RelativeLayout gifContainer = null;
	private GifImageView gifImage = null;
	private ProgressBar gifProgressBar = null;
	/**
	 * URL of the most recently long-pressed item; onDownloadFinished ignores finished downloads
	 * for any other URL, so a late download for an earlier item does not replace the preview.
	 */
	private String currentUrl = null;
	private WebView webPreview = null;	

	@Override
	public void onPrepare() {
		super.onPrepare();
		// Registering here lets the manager's buy, status and detail results reach this page
		// through the listener's callbacks.
		emotionListener = new EmotionStateListener();
		EmotionListManager.getInstance().setListener(emotionListener);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		emotionListener = null;
		// Passing the now-null field detaches this page from the manager.
		EmotionListManager.getInstance().setListener(emotionListener);
	}

	@Override
	protected void onPreCreate() {
		super.onPreCreate();
		initWindow(Window.FEATURE_NO_TITLE, R.layout.uiemojcontent);
		backButton = setTitleButton(R.drawable.title_back_bg, View.VISIBLE, R.id.LeftButton);
		setTitleButton(R.drawable.title_back_bg, View.GONE, R.id.RightButton);
		setTitleResWithClick(R.string.emoj_detail, null);
		backButton.setOnClickListener(this);
		// If the key is absent, emotionId stays null. String.equalsIgnoreCase(null) returns false,
		// so no package matches and the page finishes below.
		Bundle bundle = getIntent().getExtras();
		if (bundle.containsKey("emotion_id")) {
			this.emotionId = bundle.getString("emotion_id");
		}
		// The lists are searched in a fixed order: all emotions, then recommended, then purchased.
		// The first match wins, and each later list is searched only while emotion is still null.
		ArrayList<EmotionPackage> emotionList = EmotionListManager.getInstance().getAllEmotions();
		if (emotionList!=null) {
			for (int i = 0; i < emotionList.size(); i++) {
				EmotionPackage tempEmotion = emotionList.get(i);
				if (tempEmotion.emotion_id.equalsIgnoreCase(this.emotionId)) {
					this.emotion = tempEmotion;
					break;
				}
			}
		}
		if (this.emotion == null) {
			emotionList = EmotionListManager.getInstance().getRecommendEmotions();
			if (emotionList!=null) {
				for (int i = 0; i < emotionList.size(); i++) {
					EmotionPackage tempEmotion = emotionList.get(i);
					if (tempEmotion.emotion_id.equalsIgnoreCase(this.emotionId)) {
						this.emotion = tempEmotion;
						break;
					}
				}
			}
		}
		if (this.emotion == null) {
			emotionList = EmotionListManager.getInstance().getPurchasedEmotions();
			if (emotionList!=null) {
				for (int i = 0; i < emotionList.size(); i++) {
					EmotionPackage tempEmotion = emotionList.get(i);
					if (tempEmotion.emotion_id.equalsIgnoreCase(this.emotionId)) {
						this.emotion = tempEmotion;
						break;
					}
				}
			}
		}
		// Returning right after finish skips every view lookup and listener setup below, so no
		// field other than emotionId is set on this path.
		if (this.emotion == null) {
			finish();
			return;
		}
		
		
		infoView = findViewById(R.id.info);
		TextView titleText = (TextView) infoView.findViewById(R.id.title);
		contentText = (TextView) infoView.findViewById(R.id.content);
		buyButton = (TextProgressBar) infoView.findViewById(R.id.button);
		previewImage = (ImageView) infoView.findViewById(R.id.image);
		
		ImageLoader.getInstance().displayImage(previewImage, emotion.preview_url, 0, null, 0, 0);
		
		titleText.setText(emotion.name);
		// A VIP badge is drawn to the right of the title only when permissions is exactly "1"; a 0
		// in a position means no drawable there.
		titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, emotion.permissions.equals("1") ? R.drawable.vipflag : 0, 0);
		
		// Must run after contentText and buyButton are found, since it writes to both and also
		// attaches the buy button's click listener.
		syncBuyState();//设定购买状态和按钮信息
		TextView desc = (TextView)findViewById(R.id.desc);
		desc.setText(emotion.summary);
		
		emotionGridView = (LinearGridView) findViewById(R.id.emotion_gridview);
		emotionGridView.setOnItemClickListener(new LinearGridView.OnItemClickListener() {

			@Override
			public void onItemClick(ViewGroup parent, View view, int position, Object id) {
				
			}
		});
		gridAdapter = new EmotionGridAdapter();
		emotionGridView.setNumColumns(4);
		emotionGridView.setVisibility(View.VISIBLE);
		// module_list may still be empty here, so getCount returns 0. The grid fills when
		// onEmotionDetailResult re-attaches the adapter after onAfterResume's detail request.
		resetGridAdapter();	
		
		MyScollView scrollvie = (MyScollView) findViewById(R.id.scroll);
		
		// Returning false leaves the event to the scroll view so scrolling still works. ACTION_UP
		// anywhere in it closes a preview opened by a long-press.
		scrollvie.setOnTouchListener(new View.OnTouchListener(){

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				switch (arg1.getAction()) {
				case MotionEvent.ACTION_UP:
					dismissGifPopup();
					break;
				}
				return false;
			}
		});
	}

	/**
	 * Setting the same adapter again makes the grid rebuild its cells from the current
	 * module_list. The null check covers callbacks that arrive when onPreCreate returned before
	 * the grid was found.
	 */
	private void resetGridAdapter(){
		if (emotionGridView != null){
			emotionGridView.setAdapter(gridAdapter);
		}
	}

	/**
	 * 根据量表情包的状态同，同步信息
	 */
	public void syncBuyState(){
		// Two string flags give three states. Bought and in use shows a grey pause button with a
		// "using" icon. Bought but unused shows a green use button. Not bought shows a yellow
		// button labelled with show_price.
		if (emotion != null){
			if (emotion.is_buy.equals("1")){
				if (emotion.is_used.equals("1")){
					contentText.setText(R.string.theme_using);
					contentText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.using, 0, 0, 0);
					buyButton.setText(getResources().getString(R.string.pause_using));
					setProgressImage(buyButton, R.drawable.theme_grey_button);
					buyButton.setTextStyle(getResources().getColor(R.color.app_normal_fontcolor3), DensityUtil.dipToPx(14F));
				} else {
					contentText.setText(R.string.theme_buyed);
					contentText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					buyButton.setText(getResources().getString(R.string.use));
					setProgressImage(buyButton, R.drawable.theme_green_button);
					buyButton.setTextStyle(getResources().getColor(R.color.white), DensityUtil.dipToPx(14F));
				}
			} else {
				contentText.setText(R.string.theme_unbuy);
				contentText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				buyButton.setText(emotion.show_price);//显示价格
				setProgressImage(buyButton, R.drawable.theme_yellow_button);
				buyButton.setTextStyle(getResources().getColor(R.color.white), DensityUtil.dipToPx(14F));
			}
			
			
			// A new listener replaces the previous one on each sync. It reads the flags at click
			// time and changes no views itself; the page updates when the manager calls back.
			buyButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// For a bought package the requested status is the opposite of is_used: "1"
					// sends "0", and any other value sends "1".
					if (emotion.is_buy.equals("1")){
						String status = "1";
						if (emotion.is_used.equals("1")){
							status = "0";
						}
						EmotionListManager.getInstance().changeEmotionStatus(emotion.emotion_id, status);
					} else {
						EmotionListManager.getInstance().buyEmotion(emotion.emotion_id);
					}
				}
			});
			
		}
	}
	
	@Override
	protected void onAfterResume() {
		super.onAfterResume();
		if (emotion!=null) {
			// Detail is requested only when module_list is null or empty, so resuming a page whose
			// items are loaded makes no request. The argument is category_id, not emotion_id.
			if (emotion.module_list == null || emotion.module_list.length == 0){
				EmotionListManager.getInstance().loadEmotionDetail(emotion.category_id);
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
	
	/**
	 * Reads emotion.module_list on every call and keeps no copy, so re-attaching the adapter is
	 * enough to show new items.
	 */
	public class EmotionGridAdapter extends ListItemAdapter {

		public EmotionGridAdapter() {
			super(WndEmotionContent.this, ListItemAdapter.textType);
		}

		@Override
		public int getCount() {
			// Returns 0 when either emotion or its item array is null, so the grid shows no cells.
			if ((emotion != null) && (emotion.module_list != null)) {
				return emotion.module_list.length;
			}
			return 0;
		}

		@Override
		public void bindCell(final ListCell itemView, final int position) {
			EmotionResource[] modelList = emotion.module_list;
			// A position past the end of the array hides the cell instead of indexing out of
			// bounds.
			if (modelList != null && modelList.length > 0 && position < modelList.length) {
				final EmotionResource item = modelList[position];
				String name = item.emotiont_name;
				ImageLoader.getInstance().displayImage(itemView.icon, item.thumbnails_url, 0, null, 0, 0);
				itemView.icon.setVisibility(View.VISIBLE);
				itemView.text.setText(name);
				// Long-press opens the preview, and the touch listener below closes it on
				// ACTION_UP, so the preview stays up only while the finger is held. The touch
				// listener returns false so the long-click can still be detected.
				itemView.root.setOnLongClickListener(new View.OnLongClickListener() {
					
					@Override
					public boolean onLongClick(View arg0) {
						showGifPreview( arg0, item.resource_url);
						return false;
					}
				});
				
				itemView.root.setOnTouchListener(new View.OnTouchListener() {
					
					@Override
					public boolean onTouch(View arg0, MotionEvent arg1) {
						switch (arg1.getAction()) {
						case MotionEvent.ACTION_UP:
							dismissGifPopup();
							break;
						}
						return false;
					}
				});
			} else {
				itemView.root.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	/**
	 * 弹出框的消失
	 */
	private void dismissGifPopup() {
		// Does nothing unless the popup is showing. After dismissing, the GIF drawable is removed
		// from the view so the next preview starts empty.
		if(popupWindow!=null&&popupWindow.isShowing()){
			popupWindow.dismiss();
			Drawable dr = gifImage.getDrawable();
			if (dr != null){
				gifImage.setImageDrawable(null);
			}
		}
	}
	
	/**
	 * 弹出将表情放大的，实则是一个webveiw
	 * @param view
	 * @param url
	 */
	private void showWebPreview(View view,String url) {
        // The WebView and its popup are built on the first call and reused. Each call loads a
        // one-image HTML page, 150px square, into the WebView.
        if(webPreview==null){

	    	 webPreview=new WebView(getApplicationContext());
	    	    WebSettings webSettings=webPreview.getSettings();
	    	    webSettings.setJavaScriptEnabled(true);
	    	    webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
	    	    webSettings.setPluginsEnabled(true);
	    	    webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
	    	    webPreview.setHorizontalScrollBarEnabled(false);
	    	    webPreview.setVerticalScrollBarEnabled(false);
	    	    webPreview.setBackgroundColor(Color.TRANSPARENT);
				if (webPreview.getBackground() != null)
					webPreview.getBackground().setAlpha(2);
	    	    // The WebView is hidden when a page starts and shown when it finishes, so the
	    	    // popup shows no half-loaded page.
	    	    webPreview.setWebViewClient(new WebViewClient(){
	    	    	@Override
	    	    	public void onPageFinished(WebView view, String url) {
	    	    		super.onPageFinished(view, url);
	    				if (view.getBackground() != null)
	    					view.getBackground().setAlpha(2);
	    	    		view.setVisibility(View.VISIBLE);
	    	    	}
	    	    	
	    	    	@Override
	    	    	public void onPageStarted(WebView view, String url, Bitmap favicon) {
	    	    		super.onPageStarted(view, url, favicon);
	    				if (view.getBackground() != null)
	    					view.getBackground().setAlpha(2);
	    	    		view.setVisibility(View.INVISIBLE);
	    	    	}
	    	    });
			popupWindow = new PopupWindow(webPreview,DensityUtil.dipToPx(150),DensityUtil.dipToPx(150),false);
		
		}
        webPreview.loadDataWithBaseURL("", "<IMG src=\""+url+"\" height='150px' width='150px'/>", "text/html", "utf-8", "");
			int[] location = new int[2];
			view.getLocationOnScreen(location);
			// The popup's x is the anchor's left edge and its y is the anchor's top minus the
			// popup height, so it sits just above the item. For example, an item at y=600 with a
			// 300px popup shows it at y=300.
			popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1]-popupWindow.getHeight());
	}
	
	
	/**
	 * 长按表情时弹出GIF预览
	 * @param view
	 * @param url
	 */
	private void showGifPreview(View view,String url) {	
		// Set before anything else so a download started below can be matched in
		// onDownloadFinished.
		currentUrl  = url;
		DebugLog.log("fun url="+url);
		if (gifContainer == null){
			// The container, progress bar, GIF view and popup are built together on the first
			// long-press and reused afterwards.
			gifContainer = (RelativeLayout)getLayoutInflater().inflate(R.layout.gif_pop_layout, null);
			gifProgressBar = (ProgressBar)gifContainer.findViewById(R.id.progressBar);	
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
			lp.addRule(RelativeLayout.CENTER_IN_PARENT);
			gifImage = new GifImageView(getApplicationContext());
			gifContainer.addView(gifImage, lp);
			if (gifImage.getBackground() != null)
				gifImage.getBackground().setAlpha(2);
			popupWindow = new PopupWindow(gifContainer,DensityUtil.dipToPx(150),DensityUtil.dipToPx(150),false);
		}
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		// Same placement as the web preview: directly above the pressed item, with its left edge
		// aligned to the item.
		popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1]-popupWindow.getHeight());

		String filePath = CacheDirManager.getFilePath(CacheDirManager.TYPE_IMG, url);
		File file = new File(filePath);
		
		// There are three cases for the cached file. A missing file shows the spinner and starts a
		// download with no target view. A zero-length file is deleted and downloaded again. Any
		// other file is decoded as a GIF.
		if (!file.exists()){
			gifProgressBar.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(null, url, 0, null, 0, 0);
		} else if (file.length() <= 0){
			gifProgressBar.setVisibility(View.VISIBLE);
			file.delete();
			ImageLoader.getInstance().displayImage(null, url, 0, null, 0, 0);
		} else {
			GifDrawable gifFromFile = null;
			try{
				gifFromFile = new GifDrawable(file);
			}catch (IOException e) {
				e.printStackTrace();
				file.delete();
			}
			gifProgressBar.setVisibility(View.GONE);
			gifImage.setImageDrawable(gifFromFile);
		}
	}

	/**
	 * 表情包状态回调
	 */
	public class EmotionStateListener implements EmotionListManager.EmotionListListener {

		@Override
		public void onEmotionListResult(int result, boolean isNextPage) {
		}

		@Override
		public void onPurchasedListResult(int result) {
		}

		@Override
		public void onUsingListResult(int result) {
		}

		@Override
		public void onEmotionStatusResult(int result) {
			syncBuyState();
		}

		@Override
		public void onBuyEmotionResult(int result) {
			syncBuyState();
		}

		@Override
		public void onAllEmotionsLoaded() {
		}

		@Override
		public void onPurchasedLoaded() {
		}

		@Override
		public void onUsingLoaded() {
		}

		@Override
		public void onBuyEmotionFinished() {
			resetGridAdapter();
		}

		@Override
		public void onRecommendLoaded() {
		}


		@Override
		public void onEmotionDetailResult(int result) {
			resetGridAdapter();
		}
	}
	
	/**
	 * For dialog id 1, a result of 1 opens the page with id "vip"; other ids and results do
	 * nothing.
	 */
	class VipDialogObserver implements cn.lorlalin.moplusand.uinew.dialog.DialogCallback {

		@Override
		public void builderYesNoDialogObs(int dialogResult, int dialogId) {
			switch (dialogId) {
			case 1: {
				if (dialogResult == 1) {
					PageNavigator.openPageById("vip");
				}
			}
			break;
			}
		}

		@Override
		public void builderChooseDialogObs(int type, int index, int dialogId) {
		}
	}

	@Override
	public void onDownloadFinished(String uri) {
		super.onDownloadFinished(uri);
		DebugLog.log("logic fun url="+uri);
		// Only a finished download for the item now being previewed is shown; downloads for other
		// URLs, such as grid thumbnails, are ignored here.
		if (uri.equals(currentUrl)){
			String filePath = CacheDirManager.getFilePath(CacheDirManager.TYPE_IMG, uri);
			if (filePath != null && filePath.length() > 0){
				File file = new File(filePath);

				// Repeats the cache checks of showGifPreview. A missing or empty file starts
				// another download, which comes back through this method. A decode failure leaves
				// the file in place and sets a null drawable.
				if (!file.exists()){
					gifProgressBar.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(null, uri, 0, null, 0, 0);
				} else if (file.length() <= 0){
					gifProgressBar.setVisibility(View.VISIBLE);
					file.delete();
					ImageLoader.getInstance().displayImage(null, uri, 0, null, 0, 0);
				} else {
					GifDrawable gifFromFile = null;
					try{
						gifFromFile = new GifDrawable(file);
					}catch (IOException e) {
						e.printStackTrace();
					}
					gifProgressBar.setVisibility(View.GONE);
					gifImage.setImageDrawable(gifFromFile);
				}
			}
		}
	}

	@Override
	public void onLoaded(String uri, Bitmap bmp, ImageView image) {
		super.onLoaded(uri, bmp, image);
	}

	@Override
	public void onProgress(String uri, int current) {
		super.onProgress(uri, current);
	}
	
	/**
	 * 动态设置进度条的图片
	 * @param view 设置的现在条
	 * @param nImgID，图片资源的ID值
	 */
	@SuppressWarnings("deprecation")
	private void setProgressImage( ProgressBar view, int nImgID) {
		// The buy button is a progress bar, so its colour is changed by swapping in a different
		// progress drawable.
		Drawable progressDrawable = this.getResources().getDrawable(nImgID);
		view.setProgressDrawable(progressDrawable);
	}
}
