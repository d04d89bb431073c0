/*
 * Shows the selectable languages and switches the app to the one the user taps. The list adapter
 * reads rows back through getItemCount and getItemAt, which always query LanguageManager, so the
 * screen reflects the manager's current list. onPrepare registers a listener that refreshes the
 * adapter when the manager reports a result or finishes loading, and onFinish clears that callback
 * again. Tapping a different language saves it, applies its locale to the resources, closes every
 * activity, clears cached data and restarts through WndJumpToMain.
 */
package cn.lorlalin.moplusand.uinew;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ListView;

import cn.lorlalin.moplusand.logic.CacheDirManager;
import cn.lorlalin.moplusand.logic.LanguageManager;
import cn.lorlalin.moplusand.logic.LanguageManager.LanguageItem;
import cn.lorlalin.moplusand.logic.LanguageManager.LanguageListener;
import cn.lorlalin.moplusand.logic.TopListManager;
import cn.lorlalin.moplusand.uinew.adapter.LanguageAdapter;
import cn.lorlalin.moplusand.uinew.adapter.LanguageAdapter.LanguageDataSource;

import java.util.List;

public class WndLanguageList extends WndBaseActivity implements OnClickListener,LanguageDataSource{
	private ImageButton							backButton;
	private ListView							languageListView;
	private LanguageAdapter						adapter;
	private LanguageObserverImpl				languageObserver;
	/**
	 * Request code passed to showDialog and matched in onCreateDialog to build the blocking dialog
	 * shown while the switch runs.
	 */
	private final static int SAVING_DIALOG_ID	= 32;
	
	@Override
	protected void onPreCreate() {
		initWindow(Window.FEATURE_NO_TITLE, R.layout.setting_language_list);
		setTitleResWithClick(R.string.about_language, null);
		backButton = setTitleButton(R.drawable.title_back_bg, View.VISIBLE, R.id.LeftButton);
		setTitleButton(R.drawable.title_back_bg, View.GONE, R.id.RightButton);

		backButton.setOnClickListener(this);
		languageListView = (ListView) findViewById(R.id.ll_curlanguage);
		adapter = new LanguageAdapter(this, this);
		languageListView.setAdapter(adapter);
		languageListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				List<LanguageItem> data = LanguageManager.getInstance().getLanguageList();
				// Positions at or past the current list size are ignored, so the tap does nothing.
				if (arg2 < data.size()) {
					String curLanguage = LanguageManager.getInstance().getCurrentLanguage();
					// Codes are compared case-insensitively, and picking the language already in
					// use just closes the screen without restarting anything.
					if (data.get(arg2).code.equalsIgnoreCase(curLanguage)) {
						finish();
					} else {
						// The row is marked and the dialog shown before the slow work starts, so
						// the user sees the choice take effect.
						adapter.setSelected(arg2);
						adapter.notifyDataSetChanged();
						showDialog(SAVING_DIALOG_ID);
						LanguageManager.getInstance().setLanguage(data.get(arg2).code);
						// The new locale is pushed into the base context's resources so that
						// activities started afterwards load strings in the chosen language.
						Configuration config = getResources().getConfiguration();
						config.locale = LanguageManager.getInstance().toLocale(data.get(arg2).code);
						getBaseContext().getResources().updateConfiguration(config, null);
						// Every open activity is closed and the cached lists and cache directories
						// are emptied, so no screen or data from the old language remains before
						// the app restarts from WndJumpToMain.
						PageNavigator.finishAllActivities();
						TopListManager.getInstance().clearCaches();
						CacheDirManager.clearAllTypes();
						Intent intent = new Intent();
						intent.setClass(WndLanguageList.this, WndJumpToMain.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						finish();
					}
				}
			}
		});
		// The return value is unused. The adapter re-reads the list through getItemCount and
		// getItemAt.
		LanguageManager.getInstance().getLanguageList();
	}

	@Override
	protected void onAfterResume() {
		super.onAfterResume();
		List<LanguageItem> list = LanguageManager.getInstance().getLanguageList();
		// The adapter is only refreshed when the manager already holds at least one language.
		if (list != null && list.size() > 0) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onPrepare() {
		super.onPrepare();
		// One observer is created and reused across later onPrepare calls.
		if(languageObserver==null)
		{
			languageObserver = new LanguageObserverImpl();
		}
		LanguageManager.getInstance().setCallback(languageObserver);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// The field is cleared first, so setCallback receives null and the manager keeps no
		// reference to this activity's observer.
		languageObserver	= null;
		LanguageManager.getInstance().setCallback(languageObserver);
	}

	@Override
	public void onClick(View v) {
		if (backButton == v) {
			finish();
		}
	}

	/**
	 * Both callbacks only refresh the adapter, and nResult is not read.
	 */
	class LanguageObserverImpl implements LanguageListener {

		@Override
		public void onResult(int nResult) {
			adapter.notifyDataSetChanged();
		}

		@Override
		public void onLoaded() {
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	public int getItemCount() {
		List<LanguageItem> list = LanguageManager.getInstance().getLanguageList();
		if (list != null) {
			return list.size();
		}
		return 0;
	}

	@Override
	public Object getItemAt(int positon) {
		List<LanguageItem> list = LanguageManager.getInstance().getLanguageList();
		if (list != null && list.size() > 0) {
			return list.get(positon);
		}
		return null;
	}
	@Override
	protected Dialog onCreateDialog(int id) {
		
		switch(id)
		{
			case SAVING_DIALOG_ID:
				return createBlockDialog(R.string.sns_setPrivateing_sns, true);
		}
		return null;
	}
}
