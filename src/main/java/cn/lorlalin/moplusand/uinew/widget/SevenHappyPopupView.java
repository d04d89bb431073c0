/*
 * Full-screen overlay that shows the current page of data from FrontMotionManager: a title, up to
 * eight image cells with status badges, an intro and an action button. Each refresh method reads
 * the current page again, and refreshAll redraws them all and resizes the window. The stored click
 * listener advances the page and redraws, or removes the popup through FloatViewManager when no
 * page is left. Window params are handed in by FloatViewManager via setParams and changed in place
 * by updateSize.
 */
package cn.lorlalin.moplusand.uinew.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lorlalin.moplusand.core.model.MotionInfo;
import cn.lorlalin.moplusand.core.model.MotionItem;
import cn.lorlalin.moplusand.social.ResponseModels;
import cn.lorlalin.moplusand.image.StringUtil;
import cn.lorlalin.moplusand.logic.FrontMotionManager;
import cn.lorlalin.moplusand.logic.ImageLoader;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;
import cn.lorlalin.moplusand.uinew.PageNavigator;
import cn.lorlalin.moplusand.uinew.R;

import java.util.HashMap;

public class SevenHappyPopupView extends LinearLayout {
	
	private Activity activity;
	private Context context;
	private View contentView;
	private WindowManager windowManager;
	private WindowManager.LayoutParams layoutParams;
	/**
	 * Set to MATCH_PARENT in the constructor and read by FloatViewManager when the popup window is
	 * added.
	 */
	public static int popupWidth;
	public static int popupHeight;
	
	public void setParams(WindowManager.LayoutParams params) {
		layoutParams = params;
	}; 
	
	/**
	 * Not attached here; getBtnClickListener hands it out. moveToNextPage returning false means no
	 * page is left, so the popup hides and detaches itself.
	 */
	OnClickListener btnClickListener = new OnClickListener() {
		public void onClick(View v) {
			if (!FrontMotionManager.getInstance().moveToNextPage()) {
				setVisibility(View.GONE);
				FloatViewManager.getInstance().hideSevenHappyView(context);
			} else {
				refreshAll();
			}
		}
	};
	
	public SevenHappyPopupView(Context context) {
		super(context);
		this.context = context;
		windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		contentView = LayoutInflater.from(context).inflate(R.layout.uisevenhappy, this);
		popupWidth = WindowManager.LayoutParams.MATCH_PARENT;
		popupHeight = WindowManager.LayoutParams.MATCH_PARENT;
	}
	
	/**
	 * refreshAll passes -1, which is MATCH_PARENT. Any exception from updateViewLayout, e.g. when
	 * the view is not attached, is caught and ignored.
	 */
	public void updateSize(int nWidth, int nHeight) {
		try {
			if (layoutParams != null) {
				layoutParams.width = nWidth;
				layoutParams.height = nHeight;
			}
			windowManager.updateViewLayout(this, layoutParams);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Makes the title visible on every call and returns the view so callers can restyle it.
	 */
	public TextView setTitleText(CharSequence s) {
		TextView view = (TextView) contentView.findViewById(R.id.pop_title_view);
		view.setVisibility(View.VISIBLE);
		view.setText(s);
		return view;
	}
	
	public TextView setTitleRes(int sid) {
		TextView view = (TextView) contentView.findViewById(R.id.pop_title_view);
		view.setVisibility(View.VISIBLE);
		view.setText(sid);
		return view;
	}


	public void setIntroText(CharSequence s) {
		TextView view = (TextView) contentView.findViewById(R.id.pop_seven_intro);
		view.setText(s);
	}
	
	public Button setActionListener (OnClickListener listener) {
		Button view = (Button) contentView.findViewById(R.id.action_btn);
		view.setOnClickListener(listener);
		return view;
	}
	
	public void setActionText(CharSequence s) {
		Button view = (Button) contentView.findViewById(R.id.action_btn);
		view.setText(s);
	}
	
	/**
	 * Binds eight fixed slots to item indexes 0 to 7: items past index 7 are never shown, and
	 * slots past the item count are hidden. Always returns null.
	 */
	public ImageView bindImages() {
		ImageView image1 = (ImageView) contentView.findViewById(R.id.seven_image1);
		ImageView image2 = (ImageView) contentView.findViewById(R.id.seven_image2);
		ImageView image3 = (ImageView) contentView.findViewById(R.id.seven_image3);
		ImageView image4 = (ImageView) contentView.findViewById(R.id.seven_image4);
		ImageView image5 = (ImageView) contentView.findViewById(R.id.seven_image5);
		ImageView image6 = (ImageView) contentView.findViewById(R.id.seven_image6);
		ImageView image7 = (ImageView) contentView.findViewById(R.id.seven_image7);
		ImageView image8 = (ImageView) contentView.findViewById(R.id.seven_image8);
		
		ImageView status1 = (ImageView) contentView.findViewById(R.id.image1_status);
		ImageView status2 = (ImageView) contentView.findViewById(R.id.image2_status);
		ImageView status3 = (ImageView) contentView.findViewById(R.id.image3_status);
		ImageView status4 = (ImageView) contentView.findViewById(R.id.image4_status);
		ImageView status5 = (ImageView) contentView.findViewById(R.id.image5_status);
		ImageView status6 = (ImageView) contentView.findViewById(R.id.image6_status);
		ImageView status7 = (ImageView) contentView.findViewById(R.id.image7_status);
		ImageView status8 = (ImageView) contentView.findViewById(R.id.image8_status);
		
		LinearLayout layout1 = (LinearLayout) contentView.findViewById(R.id.content_layout_1);
		LinearLayout layout2 = (LinearLayout) contentView.findViewById(R.id.content_layout_2);
		LinearLayout layout3 = (LinearLayout) contentView.findViewById(R.id.content_layout_3);
		LinearLayout layout4 = (LinearLayout) contentView.findViewById(R.id.content_layout_4);
		LinearLayout layout5 = (LinearLayout) contentView.findViewById(R.id.content_layout_5);
		LinearLayout layout6 = (LinearLayout) contentView.findViewById(R.id.content_layout_6);
		LinearLayout layout7 = (LinearLayout) contentView.findViewById(R.id.content_layout_7);
		LinearLayout layout8 = (LinearLayout) contentView.findViewById(R.id.content_layout_8);
		
		bindItem(image1, status1, 0, layout1);
		bindItem(image2, status2, 1, layout2);
		bindItem(image3, status3, 2, layout3);
		bindItem(image4, status4, 3, layout4);
		bindItem(image5, status5, 4, layout5);
		bindItem(image6, status6, 5, layout6);
		bindItem(image7, status7, 6, layout7);
		bindItem(image8, status8, 7, layout8);
		
		bindContentClick(contentView.findViewById(R.id.content_1), 0);
		bindContentClick(contentView.findViewById(R.id.content_2), 1);
		bindContentClick(contentView.findViewById(R.id.content_3), 2);
		bindContentClick(contentView.findViewById(R.id.content_4), 3);
		bindContentClick(contentView.findViewById(R.id.content_5), 4);
		bindContentClick(contentView.findViewById(R.id.content_6), 5);
		bindContentClick(contentView.findViewById(R.id.content_7), 6);
		bindContentClick(contentView.findViewById(R.id.content_8), 7);
		return null;
	}
	
	public void setActivity(Activity activity) {
		this.activity = activity;
	}
	
	/**
	 * The index is captured per view, so each cell reports its own slot.
	 */
	private void bindContentClick(View view, final int nIndex) {
		view.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				onContentClicked(nIndex);
			}
		});
	}
	
	/**
	 * Reads the current page when the click happens, not when the cell was bound. It opens a web
	 * page only when the item's btn is 1 and its URL is non-empty, passing the title, the URL and
	 * the user's own id as a string.
	 */
	private void onContentClicked(final int nIndex) {
		MotionInfo data = FrontMotionManager.getInstance().getCurPageFrontMotionData();
		if (data == null) {
			return;
		}
		if (data.getItems().length > nIndex) {
			MotionItem item = data.getItems()[nIndex];
			int nBtn = item.getBtn();
			String strUrl = item.getBtn_url();
			if (nBtn == 1 && !StringUtil.isEmpty(strUrl)) {
				ResponseModels.JumpUiInfo jump = new ResponseModels.JumpUiInfo();
				jump.page_id = "web";
				HashMap<String, String> args = new HashMap<String, String>();
				args.put("title", item.getTitle());
				args.put("url", item.getBtn_url());
				args.put("target_user_id", MoplusApp.getMyUserId()+"");
				jump.arguments = args;
				PageNavigator.openPage(jump);
			}
		}
	}
	
	/**
	 * Maps three known status strings to badges; any other string clears the badge with resource
	 * 0. status must be non-null.
	 */
	private void setStatusImage(ImageView view, String status) {
		if (status.equals("dead")) {
			view.setImageResource(R.drawable.frontmotion_img_dead);
		} else if (status.equals("bright")) {
			view.setImageResource(R.drawable.frontmotion_img_success);
		} else if (status.equals("wait")) {
			view.setImageResource(R.drawable.frontmotion_img_wait);
		} else {
			view.setImageResource(0);
		}
	}
	
	/**
	 * Hides the whole cell when there is no data or the index is past the item count, e.g. with 5
	 * items, slots 5 to 7 are hidden.
	 */
	private void bindItem(ImageView view, ImageView statusView, int nIndex, LinearLayout layout) {
		MotionInfo data = FrontMotionManager.getInstance().getCurPageFrontMotionData();
		if (data == null || nIndex >= data.getItems().length) {
			layout.setVisibility(View.GONE);
			return;
		}
		layout.setVisibility(View.VISIBLE);
		// Shows the default drawable until the item image loads.
		ImageLoader.getInstance().displayImage(view, data.getItems()[nIndex].getImg(), R.drawable.sevenhappy_def_img, null, 0, 0); 
		setStatusImage(statusView, data.getItems()[nIndex].getStatus());
	}
	
	public void refreshTitle() {
		MotionInfo data = FrontMotionManager.getInstance().getCurPageFrontMotionData();
		// Falls back to an empty title when no page data exists; the action and intro refreshes do
		// the same.
		setTitleText(null != data ? data.getTitle() : "");
	}
	
	public void refreshAction() {
		MotionInfo data = FrontMotionManager.getInstance().getCurPageFrontMotionData();
		setActionText(null != data ? data.getBtn_str() : "");
	}
	
	public void refreshIntro() {
		MotionInfo data = FrontMotionManager.getInstance().getCurPageFrontMotionData();
		setIntroText(null != data ? data.getBrief() : "");
	}
	
	public OnClickListener getBtnClickListener() {
		return btnClickListener;
	}
	
	public void refreshAll() {
		refreshTitle();
		bindImages();
		refreshAction();
		refreshIntro();
		// Passing -1, -1 reapplies MATCH_PARENT to the window after the content changes.
		updateSize(-1, -1);
	}
}
