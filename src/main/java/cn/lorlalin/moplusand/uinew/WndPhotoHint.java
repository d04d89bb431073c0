/*
 * Shows a swipeable help tour inside a ViewFlow with a dot indicator, one inflated page per
 * drawable in helpImageIds. The last page carries a start button that opens WndMainTab and
 * finishes; HintSwitchListener hides the dots on that page. A close_photohint broadcast finishes
 * the screen. When isSimpleShow is false, a back key up that follows a recorded back press exits
 * the app.
 */
package cn.lorlalin.moplusand.uinew;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import cn.lorlalin.moplusand.logic.AppUtils;
import cn.lorlalin.moplusand.uinew.adapter.ChatViewFlowAdapter;
import cn.lorlalin.moplusand.uinew.widget.CircleFlowIndicator;
import cn.lorlalin.moplusand.uinew.widget.ViewFlow;

public class WndPhotoHint extends WndBaseActivity {

	/**
	 * 所有的视图
	 */
	private ViewFlow photoFlow;
	private CircleFlowIndicator flowIndicator;
	/**
	 * 开始按钮
	 */
	private Button startButton;
	/**
	 * 布局解析器
	 */
	private LayoutInflater inflater;
	/**
	 * Page order follows this array, and the page of the last entry gets the start button, so
	 * appending an image moves the button to the new page.
	 */
	private int[] helpImageIds = { R.drawable.help_img1,
			R.drawable.help_img2, R.drawable.help_img3,
			R.drawable.help_img4 };
	ClosePhotoHintReceiver closeReceiver = null;
	/**
	 * 是否简单展示
	 */
	private boolean isSimpleShow = false;

	/**
	 * Inflates with a null parent, so the root's layout params in the item layout are not applied
	 * at inflation.
	 */
	private View createHelpPage(int drawableId) {
		View helpView = inflater.inflate(R.layout.help_help_item_layout, null);
		ImageView imageView = (ImageView) helpView
				.findViewById(R.id.help_help_item_imageview);
		imageView.setImageResource(drawableId);
		return helpView;
	}

	@Override
	protected void onPreCreate() {
		initWindow(Window.FEATURE_NO_TITLE, R.layout.photo_hint);
		// Defaults to false and changes only the back-key handling: when true, back goes to the
		// base class instead of exiting the app.
		isSimpleShow = getIntent().getBooleanExtra("isSimpleShow", false);
		inflater = getLayoutInflater();
		photoFlow = (ViewFlow) findViewById(R.id.photo_hint_viewflow);

		flowIndicator = (CircleFlowIndicator) findViewById(R.id.photo_hint_viewflowindic);
		flowIndicator.setSoundEffectsEnabled(true);
		flowIndicator.setSelected(true);
		flowIndicator.setRadius(2.5f);
		flowIndicator.setSelfSeparation(6.0f);
		photoFlow.setOnViewSwitchListener(new HintSwitchListener(this));
		ChatViewFlowAdapter helpAdapter = new ChatViewFlowAdapter();
		for (int i = 0; i < helpImageIds.length; i++) {
			View helpView = createHelpPage(helpImageIds[i]);
			// 最后一页显示开始按钮
			if (i == helpImageIds.length - 1) {
				startButton = (Button) helpView
						.findViewById(R.id.help_help_item_start_bt);
				startButton.setVisibility(View.VISIBLE);
				startButton.setText(R.string.login_start_uplus);
				startButton.setOnClickListener(new StartClickListener());
			}
			helpAdapter.addView(helpView);
		}
		photoFlow.setAdapter(helpAdapter);
		photoFlow.setFlowIndicator(flowIndicator);
		// Registered on the application context, which onBeforeDestroy also uses to unregister it.
		registerCloseReceiver();
	}

	private class StartClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(WndPhotoHint.this, WndMainTab.class);
			startActivity(intent);
			finish();
		}
	}

	@Override
	protected void onBeforeDestroy() {
		if (closeReceiver != null) {
			getApplicationContext().unregisterReceiver(closeReceiver);
			closeReceiver = null;
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// backPressed comes from the base class and is cleared on every key up, so only the up
		// that follows a recorded press can exit.
		boolean is_chat_key_down = backPressed;
		backPressed = false;
		if (keyCode == KeyEvent.KEYCODE_BACK && is_chat_key_down && !isSimpleShow) {
			AppUtils.exitApp();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	/** The dots show on every page but the last, which holds the start button. */
	static class HintSwitchListener implements ViewFlow.ViewFlowCallback {
		final WndPhotoHint wnd;

		HintSwitchListener(WndPhotoHint wnd) {
			this.wnd = wnd;
		}

		@Override
		public void onViewSwitched(View view, int position) {
			wnd.flowIndicator.setVisibility(position == wnd.helpImageIds.length - 1 ? View.INVISIBLE : View.VISIBLE);
		}
	}

	class ClosePhotoHintReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	}

	public void registerCloseReceiver() {
		IntentFilter filter = new IntentFilter(
				"cn.lorlalin.receiver.action.close_photohint");
		closeReceiver = new ClosePhotoHintReceiver();
		getApplicationContext().registerReceiver(closeReceiver, filter);
	}
}
