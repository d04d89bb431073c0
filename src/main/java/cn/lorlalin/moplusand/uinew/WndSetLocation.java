/*
 * Shows a location settings screen with three rows: one opens the system location settings, one
 * shows the operator name from AppUtils, and one shows the address text held by the
 * LocationService singleton. onPreCreate builds the views and fills the address row either from
 * the cached text or by starting to locate. onPrepare registers LocationResultListener under
 * requestCode and onFinish removes it, so address results that arrive in between update the row.
 * On each resume the screen restarts locating, refreshes the operator name and, if the GPS
 * provider is off, shows a dialog that leads to the settings.
 */
package cn.lorlalin.moplusand.uinew;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.lorlalin.moplusand.logic.AppUtils;
import cn.lorlalin.moplusand.logic.LocationService;
import cn.lorlalin.moplusand.uinew.widget.CustomDialog;

public class WndSetLocation extends WndBaseActivity{
	
	/**
	 * Operator-name text of row 3, kept as a field so onAfterResume can refresh it when the user
	 * comes back from system settings.
	 */
	private TextView networkTypeText = null;
	/**
	 * Address text of row 4, written by refreshLocation and by onAddressResolved; it is null until
	 * initRows runs.
	 */
	private TextView locationText = null;
	
	/**
	 * Order matters: initTitle inflates the layout, then initRows finds the views
	 * and sets locationText, and only then can refreshLocation write to it.
	 */
	@Override
	protected void onPreCreate() {
		initTitle();
		initRows();
		refreshLocation(Constants.OK);
	}
	
	/**
	 * Each row is an included layout whose inner item_row holds the title, text and check views,
	 * so every lookup goes through the row id first; rows 1 and 4 take clicks, while row 3 only
	 * displays text.
	 */
	private void initRows() {
		
		TextView tvt1 = (TextView) findViewById(R.id.itemcheckbox1).findViewById(R.id.item_row).findViewById(R.id.item_title);
		TextView tvx1 = (TextView) findViewById(R.id.itemcheckbox1).findViewById(R.id.item_row).findViewById(R.id.item_txt);
		tvt1.setText(R.string.setlocsystitle);
		tvx1.setText(R.string.setlocsyscontent);
		findViewById(R.id.itemcheckbox1).setOnClickListener(new ItemClickListener());
		
		TextView tvt3 = (TextView) findViewById(R.id.itemcheckbox3).findViewById(R.id.item_row).findViewById(R.id.item_title);
		networkTypeText = (TextView) findViewById(R.id.itemcheckbox3).findViewById(R.id.item_row).findViewById(R.id.item_txt);
		tvt3.setText(R.string.setlocnettype);
		networkTypeText.setText(AppUtils.getOperatorDisplayName());
		
		TextView tvt4 = (TextView) findViewById(R.id.itemcheckbox4).findViewById(R.id.item_row).findViewById(R.id.item_title);
		locationText = (TextView) findViewById(R.id.itemcheckbox4).findViewById(R.id.item_row).findViewById(R.id.item_txt);
		TextView tvc4 = (TextView) findViewById(R.id.itemcheckbox4).findViewById(R.id.item_row).findViewById(R.id.item_check);
		tvt4.setText(R.string.setlocgps);
		tvc4.setText(R.string.setlocatt);
		tvc4.setOnClickListener(new ItemClickListener());
		// The check view in row 4 stays hidden until address resolution fails; showLocationCheck
		// then shows it and a tap opens showGpsTip.
		tvc4.setVisibility(View.GONE);
		findViewById(R.id.itemcheckbox4).setOnClickListener(new ItemClickListener());
	}
	
	/**
	 * One listener class serves the back button, the row 1 container and the row 4 check view, and
	 * it dispatches on the clicked view's id; any other id is ignored.
	 */
	class ItemClickListener implements View.OnClickListener {
        
		@Override
		public void onClick(View v){
			switch(v.getId()){	
			case R.id.item_check:
				showGpsTip(WndSetLocation.this);
				break;
			case R.id.LeftButton://左键
				WndSetLocation.this.finish();
				break;
			case R.id.itemcheckbox1:
				// If no activity handles the location source settings action, the catch retries
				// with the general settings screen; a failure on that second attempt is not
				// caught.
				Intent intent = new Intent();
				intent.setAction(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				try {
					startActivity(intent);
				} catch(ActivityNotFoundException ex) {
					intent.setAction(android.provider.Settings.ACTION_SETTINGS);
					startActivity(intent);
				}
				break;
			}
		}
	}
	/**
	 * OK is the only value refreshLocation acts on; any other argument leaves the row unchanged.
	 */
	public class Constants {
		public static final int OK = 0;
	}
	
	private void showLocationCheck() {
		((TextView) findViewById(R.id.itemcheckbox4).findViewById(R.id.item_row).findViewById(R.id.item_check)).setVisibility(View.VISIBLE);
	}

	private void hideLocationCheck() {
		((TextView) findViewById(R.id.itemcheckbox4).findViewById(R.id.item_row).findViewById(R.id.item_check)).setVisibility(View.GONE);
	}
	
	/**
	 * initWindow sets the content layout, so it must run before every findViewById here and in
	 * initRows; the right title button is styled but left invisible.
	 */
	private void initTitle() {
		initWindow(Window.FEATURE_NO_TITLE, R.layout.uisetlocation);
		setTitleResWithClick(R.string.setloc, null);
		setTitleButton(R.drawable.title_back_bg, View.VISIBLE, R.id.LeftButton);
		setTitleButton(R.drawable.title_back_bg, View.INVISIBLE, R.id.RightButton);
		((ImageButton) findViewById(R.id.LeftButton)).setOnClickListener(new ItemClickListener());
	}
	@Override
	protected void onAfterResume() {
		// Locating restarts on every resume so that a change made in system settings takes effect;
		// results come back through LocationResultListener.
		LocationService.getInstance().startLocating();
		networkTypeText.setText(AppUtils.getOperatorDisplayName());
		// This check runs on each resume, so the dialog appears again every time the user returns
		// with GPS still off.
		if(!isGpsEnabled()){
			showGpsDialog();
		}
	}

	/**
	 * Html.fromHtml followed by toString strips the markup from the resource, so the dialog gets
	 * plain text; the positive button opens the settings with the same fallback as row 1.
	 */
	protected void showGpsTip(Context ctx) {
		CustomDialog.Builder builder = new CustomDialog.Builder(ctx);
		Spanned msgDescription = Html.fromHtml(getString(R.string.gps_description));
		builder.setMessage(msgDescription.toString());
		builder.setTitle(getString(R.string.gps_solution_str));
		
		builder.setPositiveButton(getString(R.string.gps_setting_str), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				Intent intent = new Intent();
				intent.setAction(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException ex) {
					intent.setAction(android.provider.Settings.ACTION_SETTINGS);
					startActivity(intent);
				}
			}
		});

		builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		Dialog locationdialog = builder.create();
		locationdialog.show();
	}
	
	/**
	 * Only address results change the screen; the coordinate and fix callbacks are empty.
	 */
	class LocationResultListener implements LocationService.LocationObserver{
		
		@Override
		public void onCoordinatesResolved(int result, String message, String coordinates, String Ip){
			
		}
		
		@Override
		public void onAddressResolved(int result, String message){
			// Here a result of 0 means the address could not be resolved, so the row shows the
			// failure text and reveals the check view; any other value shows the text now cached
			// in LocationService.
			if(result==0){
				showLocationCheck();
				locationText.setText(R.string.location_fail);
			}else{
				hideLocationCheck();
				
				LocationService service = LocationService.getInstance();
				String location = service.getLocationText();
				locationText.setText(location);
				
			}
		}
		
		@Override
		public void onLocationFixed(int result, int countryCode, String message){
			
		}
	}
	/**
	 * The listener is created once and reused, so repeated onPrepare calls register the same
	 * instance under requestCode.
	 */
	private LocationResultListener locationListener = null;
	
	@Override
	public void onPrepare() {
		super.onPrepare();
		if (locationListener == null) {
			locationListener = new LocationResultListener();
		}
		LocationService.getInstance().addObserver(requestCode, locationListener);		
	}
	
	@Override
	public void onFinish() {
		super.onFinish();
		if (locationListener != null)
			locationListener = null;
		LocationService.getInstance().removeObserver(requestCode);
	}
	
	/**
	 * Uses the cached address when one exists; for null or empty text it starts locating and shows
	 * the in-progress string until onAddressResolved replaces it.
	 */
	private void refreshLocation(int position) {
		switch (position) {
		case Constants.OK:
			LocationService service = LocationService.getInstance();
			String location = service.getLocationText();
			if (location != null && location.length() > 0){
				 locationText.setText(location);
				 return;
			}else{
				LocationService.getInstance().startLocating();
				locationText.setText(R.string.location_ing);
			}
			break;
		}
	}
	
	private final int requestCode = 0x0f0f;
	
	private boolean isGpsEnabled()
	{
		// Only the "gps" provider is checked, so network-based location being on still counts as
		// disabled here.
		LocationManager lManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
		if (lManager.isProviderEnabled("gps"))
		{
			return true;
		} else {
			return false;
		}
		
	}
	
	/**
	 * Built on this activity and returned after show, so a caller can keep or dismiss it; the
	 * negative button only closes it.
	 */
	public Dialog showGpsDialog() {
		 
		 CustomDialog.Builder builder = new CustomDialog.Builder(WndSetLocation.this);
		 builder.setMessage(R.string.start_gps_str);
		 builder.setTitle(getResources().getString(R.string.hint));
		 builder.setPositiveButton(R.string.go_setting, new DialogInterface.OnClickListener() {
		  @Override
		  public void onClick(DialogInterface dialog, int which) {
		   dialog.dismiss();
		   Intent intent = new Intent();
		   intent.setAction(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		   try {
			startActivity(intent);
		   } catch(ActivityNotFoundException ex) {
			intent.setAction(android.provider.Settings.ACTION_SETTINGS);
			startActivity(intent);
		   }
		   
		  }
		 });
		 
		 builder.setNegativeButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
		  @Override
		  public void onClick(DialogInterface dialog, int which) {
		   dialog.dismiss();
		  }
		 });
		 Dialog dialog =  builder.create();
		 dialog.show();
		 return dialog;
		}

}
