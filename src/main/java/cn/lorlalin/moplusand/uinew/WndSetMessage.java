/*
 * Edits notification settings held in a NotifyConfig from the ConfigManager singleton: new-message
 * alerts, full-text preview, quiet hours with start and end pickers, sound and vibration. Each
 * checkbox writes its switch into the shared settings object and saves it at once through
 * syncSettings(OFF). Picker changes only update the object and are saved on pause or when the back
 * button is pressed. When ConfigManager reports a result, SettingsChangeListener reloads the
 * config and rebuilds the pickers and rows. The preview and quiet-hours rows and the pickers are
 * shown only while new-message alerts are checked.
 */
package cn.lorlalin.moplusand.uinew;

import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lorlalin.moplusand.logic.ConfigManager;
import cn.lorlalin.moplusand.logic.NotifyConfig;
import cn.lorlalin.moplusand.uinew.widget.numberpicker.NumberPicker;

public class WndSetMessage extends WndBaseActivity {
	
	private LinearLayout listView;
	
	private View newMsgRow;
	private View viewMsgRow;
	private View omitMsgRow;
	private View soundRow;
	private View vibrateRow;
	
	private CheckBox newMsgCheck = null;
	private CheckBox viewMsgCheck = null;
	private CheckBox omitMsgCheck = null;
	
	private NumberPicker startTimePicker = null;
	private NumberPicker endTimePicker = null;
	
	private CheckBox soundCheck = null;
	private CheckBox vibrateCheck = null;
	
	/**
	 * Shared config object; it is null until syncSettings(ON) runs and stays null if ConfigManager
	 * returns none, which is why most writes check it.
	 */
	private NotifyConfig settings = null;
	
	/**
	 * setupTitleBar inflates the layout and syncSettings(ON) loads the config. Both must run
	 * before initTimePickers and initRows read views or settings.
	 */
	@Override
	protected void onPreCreate() {
		setupTitleBar();
		syncSettings(Constants.ON);
		initTimePickers();

		initRows();
	}

	/**
	 * Runs both at startup and after every config result, so listeners are attached anew each time
	 * and the checkbox states are read again from settings.
	 */
	private void initRows() {
		listView = (LinearLayout) findViewById(R.id.list);
		newMsgRow = findViewById(R.id.itemcheckbox1).findViewById(R.id.item_row);
		TextView tvt1 = (TextView) newMsgRow.findViewById(R.id.item_title);
		TextView tvx1 = (TextView) newMsgRow.findViewById(R.id.item_txt);
		newMsgCheck = (CheckBox) newMsgRow.findViewById(R.id.item_check);
		newMsgCheck.setOnCheckedChangeListener(new CheckChangeListener());
		tvt1.setText(R.string.setmsgnewtitle);
		tvx1.setText(R.string.setmsgnewcontent);
		
		viewMsgRow = findViewById(R.id.itemcheckbox2).findViewById(R.id.item_row);
		TextView tvt2 = (TextView) viewMsgRow.findViewById(R.id.item_title);
		TextView tvx2 = (TextView) viewMsgRow.findViewById(R.id.item_txt);
		viewMsgCheck = (CheckBox) viewMsgRow.findViewById(R.id.item_check);
		viewMsgCheck.setOnCheckedChangeListener(new CheckChangeListener());
		tvt2.setText(R.string.setmsgviewtitle);
		tvx2.setText(R.string.setmsgviewcontent);
		
		omitMsgRow = findViewById(R.id.itemcheckbox3).findViewById(R.id.item_row);
		TextView tvt3 = (TextView) omitMsgRow.findViewById(R.id.item_title);
		TextView tvx3 = (TextView) omitMsgRow.findViewById(R.id.item_txt);
		omitMsgCheck = (CheckBox) omitMsgRow.findViewById(R.id.item_check);
		omitMsgCheck.setOnCheckedChangeListener(new CheckChangeListener());
		tvt3.setText(R.string.setmsgomittitle);
		tvx3.setText(R.string.setmsgomitcontent);
		
		soundRow = findViewById(R.id.itemcheckbox4).findViewById(R.id.item_row);
		TextView tvt4 = (TextView) soundRow.findViewById(R.id.item_title);
		tvt4.setText(R.string.setsoundsnd);
		soundCheck = (CheckBox) soundRow.findViewById(R.id.item_check);
		soundCheck.setOnCheckedChangeListener(new CheckChangeListener());
		
		vibrateRow = findViewById(R.id.itemcheckbox5).findViewById(R.id.item_row);
		TextView tvt5 = (TextView) vibrateRow.findViewById(R.id.item_title);
		tvt5.setText(R.string.setsoundvir);
		vibrateCheck = (CheckBox) vibrateRow.findViewById(R.id.item_check);
		vibrateCheck.setOnCheckedChangeListener(new CheckChangeListener());
		
		// A tap anywhere on a row toggles its checkbox through performClick, which fires
		// CheckChangeListener and so saves.
		newMsgRow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				newMsgCheck.performClick();;
			}
		});
		
		viewMsgRow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewMsgCheck.performClick();;
			}
		});
		
		omitMsgRow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				omitMsgCheck.performClick();;
			}
		});
		
		soundRow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				soundCheck.performClick();;
			}
		});
		
		vibrateRow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				vibrateCheck.performClick();;
			}
		});
		
		// The config stores 0 for an enabled switch
		if (settings != null) {
			onCheckChanged(soundCheck,settings.getVoiceSwitch() == 0,false);
			onCheckChanged(vibrateCheck,settings.getVibrateSwitch() == 0,false);
		}
		
		if (settings != null) {
			onCheckChanged(newMsgCheck,settings.getPushSwitch() == 0,false);
			onCheckChanged(viewMsgCheck,settings.getNoticeFullTextSwitch() == 0,false);
			onCheckChanged(omitMsgCheck,settings.getNoDisturbSwitch() == 0,false);

			syncSoundChecks();
		}
	}
	
	/**
	 * Re-applies the stored sound and vibration switches; settings must be non-null when this is
	 * called.
	 */
	private void syncSoundChecks() {
		onCheckChanged(soundCheck,settings.getVoiceSwitch() == 0,false);
		onCheckChanged(vibrateCheck,settings.getVibrateSwitch() == 0,false);
	}
	
	/**
	 * viewMsgRow is itself the item_row view, and View.findViewById returns the view itself when
	 * its id matches, so this hides the row along with the separate itemcheckbox2view.
	 */
	private void hideViewSubItem() {
		(viewMsgRow.findViewById(R.id.item_row)).setVisibility(View.GONE);
		findViewById(R.id.itemcheckbox2view).setVisibility(View.GONE);
	}

	private void hideOmitSubItem() {
		omitMsgRow.findViewById(R.id.item_row).setVisibility(View.GONE);
	}
	
	private void showViewSubItem() {
		(viewMsgRow.findViewById(R.id.item_row)).setVisibility(View.VISIBLE);
		findViewById(R.id.itemcheckbox2view).setVisibility(View.VISIBLE);
	}
	
	private void showOmitSubItem() {
		(omitMsgRow.findViewById(R.id.item_row)).setVisibility(View.VISIBLE);
	}
	
	private void hidePicker() {
		findViewById(R.id.item_picker).setVisibility(View.GONE);
	}
	
	private void showPicker() {
		findViewById(R.id.item_picker).setVisibility(View.VISIBLE);
	}
	
	/**
	 * Also runs after each config result, so the pickers follow the stored quiet hours. Only the
	 * end picker's range is set here, to 1 through 24. Hours are stored as strings; for example,
	 * "22" sets the picker to 22.
	 */
	private void initTimePickers() {
		TextView picker1 = (TextView) findViewById(R.id.picker1).findViewById(R.id.picker_row).findViewById(R.id.picker_text);
		startTimePicker = (NumberPicker) findViewById(R.id.picker1).findViewById(R.id.picker_row).findViewById(R.id.picker_data);
		picker1.setText(R.string.setmsgstarttime);
		startTimePicker.setOnChangeListener(new TimePickerListener());
		TextView picker2 = (TextView) findViewById(R.id.picker2).findViewById(R.id.picker_row).findViewById(R.id.picker_text);
		endTimePicker = (NumberPicker) findViewById(R.id.picker2).findViewById(R.id.picker_row).findViewById(R.id.picker_data);
		endTimePicker.setRange(1, 24);
		picker2.setText(R.string.setmsgendtime);
		endTimePicker.setOnChangeListener(new TimePickerListener());
		
		if (settings != null) {
			try {
				// If the begin value is not numeric, the exception skips the end value as well, so
				// both pickers keep their current values.
				if (settings.getNoDisturbBegin() != null)
					startTimePicker.setCurrent(Integer.valueOf(settings.getNoDisturbBegin()));
				if (settings.getNoDisturbEnd() != null)
					endTimePicker.setCurrent(Integer.valueOf(settings.getNoDisturbEnd()));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	}
	
	private void setupTitleBar(){
		initWindow(Window.FEATURE_NO_TITLE, R.layout.uisetmsg);
		setTitleResWithClick(R.string.setmsg,null);
		setTitleButton(R.drawable.title_back_bg, View.VISIBLE, R.id.LeftButton);
		setTitleButton(R.drawable.title_back_bg, View.INVISIBLE, R.id.RightButton);
		((ImageButton) findViewById(R.id.LeftButton)).setOnClickListener(new TitleBarClickListener());
	}
	
	class TitleBarClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v){
			switch(v.getId()){
			case R.id.LeftButton://左键
				// finish() does not end this method, so the save below still runs as the screen
				// closes.
				WndSetMessage.this.finish();
				syncSettings(Constants.OFF);
				break;
			}
		}
	}
	
	class TimePickerListener implements NumberPicker.OnValueChangeListener{

		@Override
		public void onValueChange(NumberPicker picker, int oldValue, int newValue) {
			onTimeChanged(picker, newValue);
		}
	}
	
	/**
	 * Updates only the in-memory settings, so hour 7 becomes "7"; ConfigManager receives it on the
	 * next syncSettings(OFF).
	 */
	private void onTimeChanged(NumberPicker picker, int val) {
		if (picker == startTimePicker) {
			if (settings != null)
				settings.setNoDisturbBegin(""+val);
		} else if (picker == endTimePicker) {
			if (settings != null)
				settings.setNoDisturbEnd(""+val);
		}
		
	}
	
	class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			onCheckChanged(((CheckBox)buttonView),isChecked,true);
		}
		
	}

	/**
	 * over is true for user changes from CheckChangeListener and false when syncing from settings.
	 * setChecked fires the listener only if the state really changes, which re-enters this method
	 * with over true, so a sync that flips a box also saves; the nested setChecked changes
	 * nothing, so the recursion stops there.
	 */
	private void onCheckChanged(CheckBox buttonView,boolean isChecked,boolean over) {
		buttonView.setChecked(isChecked);
		// Encoding is inverted: checking a box stores OFF (0) and clearing it stores ON (1), so
		// checking newMsgCheck calls setPushSwitch(0).
		byte val = (byte) ((isChecked)?Constants.OFF:Constants.ON);
		if (newMsgCheck == buttonView) {
			if (settings != null)
				settings.setPushSwitch(val);
			if (isChecked) {
				showViewSubItem();
				showOmitSubItem();
				// getNoDisturbSwitch() == OFF means the quiet-hours box is checked, so the pickers
				// appear only when alerts and quiet hours are both on.
				if (settings.getNoDisturbSwitch() == Constants.OFF) {
					showPicker();
				}
				else {
					hidePicker();
				}
			}
			else {
				hideViewSubItem();
				hideOmitSubItem();
				hidePicker();
			}
			// Asks for the list to be redrawn after its rows change visibility.
			listView.postInvalidate();
		}
		else if (viewMsgCheck == buttonView) {
			if (settings != null)
				settings.setNoticeFullTextSwitch(val);
		}
		else if (omitMsgCheck == buttonView) {
			if (settings != null)
				settings.setNoDisturbSwitch(val);
			
			if (isChecked) {
				// The pickers are toggled only while the new-message switch is stored as checked;
				// otherwise they stay hidden.
				if (settings != null && settings.getPushSwitch() == Constants.OFF) {
					showPicker();
				}
			}
			else {
				if (settings != null && settings.getPushSwitch() == Constants.OFF) {
					hidePicker();
				}
			}
		}
		else if (soundCheck == buttonView) {
			if (settings != null)
				settings.setVoiceSwitch(val);
		}
		else if (vibrateCheck == buttonView) {
			if (settings != null)
				settings.setVibrateSwitch(val);
		}
		if (over)
			syncSettings(Constants.OFF);
	}
	
	class SettingsChangeListener implements ConfigManager.ConfigObserver{

		@Override
		public void onConfigResult(int result) {
			// The result code is ignored: every result reloads settings and rebuilds the controls
			// in the same order as onPreCreate.
			syncSettings(Constants.ON);
			initTimePickers();
			initRows();
		}
		
	}
	
	private SettingsChangeListener settingsListener = null;
	
	@Override
	public void onPrepare(){
		super.onPrepare();
		if (settingsListener == null){
			settingsListener = new SettingsChangeListener();
		}
		ConfigManager.getInstance().setObserver(settingsListener);
	}
	
	@Override
	public void onFinish(){
		super.onFinish();
		if (settingsListener != null)
			settingsListener = null;
		// The field is cleared first, so setObserver receives null here.
		ConfigManager.getInstance().setObserver(settingsListener);
	}
	
	/** Leaving by the system back key too saves the quiet hours set on the pickers. */
	@Override
	protected void onBeforePause() {
		syncSettings(Constants.OFF);
	}
	
	/**
	 * ON loads the config into settings. OFF copies the picker hours into it when both pickers
	 * exist, then passes it to updateConfig. Any other value does nothing.
	 */
	private void syncSettings(int over) {
		switch (over) {
		case Constants.ON:
			settings = ConfigManager.getInstance().getConfig();
			
			break;
		case Constants.OFF:
			// Guards calls made before initTimePickers has created the pickers.
			if (startTimePicker != null && endTimePicker != null) {
			settings.setNoDisturbBegin(""+startTimePicker.getCurrent());
			settings.setNoDisturbEnd(""+endTimePicker.getCurrent());
			}
			ConfigManager.getInstance().updateConfig(settings, true);
			break;
		}
	}
	
	/**
	 * ON and OFF are both the stored switch values and the load and save modes of syncSettings.
	 */
	public class Constants {
		public static final int ON = 1;
		public static final int OFF = 0;
	}
}
