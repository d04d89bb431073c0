/*
 * Lets the user switch notification sound and vibration on or off with two check boxes. Each box
 * maps to a NotifyConfig switch, where 0 means on and 1 means off. On create the config is read
 * from ConfigManager before the boxes are filled. Each tap writes the switch and pushes the config
 * through updateConfig. SoundObserver re-reads the config and redraws the boxes when ConfigManager
 * reports a result.
 */
package cn.lorlalin.moplusand.uinew;

import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.lorlalin.moplusand.logic.ConfigManager;
import cn.lorlalin.moplusand.logic.NotifyConfig;

public class WndSetSound extends WndBaseActivity {

	private CheckBox soundCheckBox = null;
	private CheckBox vibrateCheckBox = null;
	private NotifyConfig soundSettings = null;
	private ConfigManager.ConfigObserver soundListener = null;

	/**
	 * Both boxes share one listener class. setCheckState tells them apart by reference.
	 */
	final void initCheckBoxes() {
		TextView txtItem1Title = (TextView) this.findViewById(R.id.itemcheckbox1)
				.findViewById(R.id.item_row).findViewById(R.id.item_title);
		txtItem1Title.setText(R.string.setsoundsnd);
		soundCheckBox = (CheckBox) this.findViewById(R.id.itemcheckbox1)
				.findViewById(R.id.item_row).findViewById(R.id.item_check);
		soundCheckBox.setOnCheckedChangeListener(new SoundCheckListener(this));
		
		TextView txtItem2Title = (TextView) this.findViewById(R.id.itemcheckbox2)
				.findViewById(R.id.item_row).findViewById(R.id.item_title);
		txtItem2Title.setText(R.string.setsoundvir);
		vibrateCheckBox = (CheckBox) this.findViewById(R.id.itemcheckbox2)
				.findViewById(R.id.item_row).findViewById(R.id.item_check);
		vibrateCheckBox.setOnCheckedChangeListener(new SoundCheckListener(this));
		
		// With no config loaded, the boxes keep the layout's default state.
		if (this.soundSettings != null) {
			this.setCheckState(
					soundCheckBox, 
					(this.soundSettings.getVoiceSwitch() == 0), 
					false);
			this.setCheckState(
					vibrateCheckBox, 
					(this.soundSettings.getVibrateSwitch() == 0), 
					false);
		}
	}
	
	private void initViews()
	{
		initWindow(Window.FEATURE_NO_TITLE, R.layout.uisetsound);
		setTitleResWithClick(R.string.setsound, null);
		setTitleButton(R.drawable.title_back_bg, View.VISIBLE, R.id.LeftButton);
		setTitleButton(R.drawable.title_back_bg, View.INVISIBLE,R.id.RightButton);
		
		ImageButton backButton = (ImageButton)this.findViewById(R.id.LeftButton);
		backButton.setOnClickListener(new SoundBackListener(this));
	}
	
	/**
	 * 设置CheckBox的值
	 * @param checkBox
	 * @param isChecked
	 * @param save: true时保存设置
	 */
	private void setCheckState(CheckBox checkBox, boolean isChecked, boolean save) {
		checkBox.setChecked(isChecked);

		// Checked gives 0 and unchecked gives 1, e.g. unchecking vibration stores 1.
		int value = (isChecked == true) ? 0 /* 打开 */
			: 1; /* 关闭 */

		if (this.soundCheckBox == checkBox) {
			if (this.soundSettings != null) {
				this.soundSettings.setVoiceSwitch((byte) value);
			}
		} else if (this.vibrateCheckBox == checkBox) {
			if (this.soundSettings != null) {
				this.soundSettings.setVibrateSwitch((byte) value);
			}
		}

		if (save) {
			this.syncSettings(0);
		}
	}
	
	/**
	 * 0 pushes the local config to ConfigManager and 1 replaces it with the manager's copy. Other
	 * values do nothing.
	 */
	final void syncSettings(int nDirection) {
		switch (nDirection) {
		case 0: // 将Settings的值保存到Manager中
			ConfigManager.getInstance().updateConfig(this.soundSettings, true);
			break;
		case 1: // 从Manager读取Settings的值
			this.soundSettings = ConfigManager.getInstance().getConfig();
			break;
		}
	}
	
	@Override
	protected void onPreCreate() {
		this.initViews();
		
		// Must run before initCheckBoxes, which reads soundSettings.
		this.syncSettings(1);
		
		this.initCheckBoxes();
	}

	@Override
	public void onStart() {
		super.onStart();
		
		if (this.soundListener == null) {
			this.soundListener = new SoundObserver(this);
		}

		// Replaced with null in onAfterStop, so results only reach a started window.
		ConfigManager.getInstance().setObserver(this.soundListener);
	}

	@Override
	public void onAfterStop() {
		super.onAfterStop();
		
		if (this.soundListener != null) {
			this.soundListener = null;
		}
		ConfigManager.getInstance().setObserver(this.soundListener);
	}

	/**
	 * A tap on either box stores the new state at once.
	 */
	static class SoundCheckListener implements CompoundButton.OnCheckedChangeListener {
		final WndSetSound wnd;

		SoundCheckListener(WndSetSound wnd) {
			this.wnd = wnd;
		}

		@Override
		public void onCheckedChanged(CompoundButton button, boolean isChecked) {
			// Stores the new state and pushes it at once.
			wnd.setCheckState((CheckBox) button, isChecked, true);
		}
	}

	static class SoundBackListener implements View.OnClickListener {
		final WndSetSound wnd;

		SoundBackListener(WndSetSound wnd) {
			this.wnd = wnd;
		}

		@Override
		public void onClick(View v) {
			wnd.finish();
		}
	}

	/** The server's answer to a change: the boxes show the settings as they now stand. */
	static class SoundObserver implements ConfigManager.ConfigObserver {
		final WndSetSound wnd;

		SoundObserver(WndSetSound wnd) {
			this.wnd = wnd;
		}

		@Override
		public void onConfigResult(int error) {
			// Re-reads before redrawing, so the boxes show the manager's copy rather than the
			// local one.
			wnd.syncSettings(1);
			wnd.initCheckBoxes();
		}
	}
}
