/*
 * Shows the about screen: the app version, a badge when an update is available, and entries that
 * open the user agreement or the weibo page through PageNavigator. Tapping the version entry
 * either reports that the app is current or offers an update dialog. Accepting starts the download
 * through AppLogicManager and shows a horizontal progress dialog. onFileReady then advances that
 * dialog, closes it at 100, or removes it with a failure toast when the percent is negative.
 * Double-tapping the title scrolls the page back to the top.
 */
package cn.lorlalin.moplusand.uinew;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.logic.AppLogicManager;
import cn.lorlalin.moplusand.logic.AppUtils;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;
import cn.lorlalin.moplusand.uinew.widget.CustomDialog;

import java.io.File;

public class WndAbout extends WndBaseActivity  {
	private final int cleanDialogId = 8;
	private CustomDialog updateDialog2 = null;
	private ImageButton backButton;
	private ProgressDialog progressDialog = null;
	
	@Override
	protected void onPreCreate() {
		initWindow(Window.FEATURE_NO_TITLE, R.layout.uiabout);

		//设置标题
		setTitleResWithClick( R.string.settingaboutyoujia, null );
		
		//设置左侧按钮
		backButton = setTitleButton(R.drawable.title_back_bg, View.VISIBLE, R.id.LeftButton);	
		
		//设置右侧按钮
		setTitleButton(R.drawable.title_back_bg, View.INVISIBLE, R.id.RightButton);

		backButton.setOnClickListener(clickListener);
		
	
		//Version text
		TextView versionnum = (TextView)findViewById(R.id.versionnum);
		// Built from the version label, a space, then the version name from AppUtils.
		String ver = getResources().getString(R.string.uplus_version) + " " + AppUtils.getVersionName();
		versionnum.setText(ver);
		
		findViewById(R.id.useragreementprivacypolicy).setOnClickListener(clickListener);
		findViewById(R.id.sina).setOnClickListener(clickListener);
		findViewById(R.id.new_version).setOnClickListener(clickListener);
		TextView newversion = (TextView)findViewById(R.id.new_versiontext);
		// The badge on the right of the new-version entry is decided once here, from the update
		// flag at creation time.
		if(AppLogicManager.isUpdateAvailable()){
			newversion.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.badgeview_bg, 0);
		}else{
			newversion.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
	}
	
	@Override
	public void onAfterResume() {
		super.onAfterResume();
		
	}
	
	@Override
	public void onPrepare() {
		super.onPrepare();
		
	}
	
	@Override
	public void onFinish() {
		super.onFinish();
		
	}

	private final View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.LeftButton:{
				WndAbout.this.finish();
				break;
			}
			case R.id.useragreementprivacypolicy:{
				// Both pages receive the current user id as a string; only the agreement call
				// passes an additional false argument.
				PageNavigator.openWebPage( getString( R.string.uplus_user_agreement ), ApiUrls.termsUrl, ""+MoplusApp.getMyUserId(), false );
				break;
			}
			case R.id.sina:{
				PageNavigator.openWebPageNoAdd( getString( R.string.help_uplus_weibo ), "http://m.weibo.example/u/1234567890", ""+MoplusApp.getMyUserId() );
				break;
			}
			case R.id.new_version:{
				// The update flag is checked again at tap time, so the dialog appears only if an
				// update is still reported.
				if(AppLogicManager.isUpdateAvailable()){
					updateDialog2 = createUpdateDialog( getString(R.string.update_new) );
					updateDialog2.show();
				}else{
					Toast.makeText(WndAbout.this, getString(R.string.isnewversion), Toast.LENGTH_LONG).show();
				}
				break;
			}
			default:
				break;
			}
		}
	};

	@Override
	public CustomDialog createUpdateDialog( String verstr ){
		CustomDialog alert = new CustomDialog.Builder( this )
		.setTitle( R.string.sys_update_str )
		.setMessage( verstr )
		.setPositiveButton( R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Either button clears updateDialog2, so a later tap builds a fresh dialog.
				updateDialog2 = null;
				// The download is requested before the progress dialog is shown; its progress then
				// arrives through onFileReady.
				AppLogicManager.getInstance().checkAndDownloadUpdate();
				// An existing progress dialog is reused; otherwise showUpdateProgress builds one.
				if(progressDialog != null){
					progressDialog.show();
				}else{
					showUpdateProgress();

				}
			} }
		 )
		.setNegativeButton( R.string.wating_str, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				dialog.dismiss();
				updateDialog2 = null;
			}
		} ).create();
		return alert;
	}
	
	private void showUpdateProgress() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMax(100);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setTitle(R.string.updating_str);
		progressDialog.setCancelable(true);
		progressDialog.setIndeterminate(false);
		progressDialog.show();

	}

	
	@Override
	public void onFileReady(int percent, File file) {
		// A negative percent means failure: the dialog is closed and dropped, so the checks below
		// find it null and do nothing more.
		if(percent < 0){
			if(progressDialog != null){
				progressDialog.dismiss();
				progressDialog = null;
			}
			Toast.makeText(this, R.string.update_failed, Toast.LENGTH_LONG).show();
		}
		
		// Example: 40 sets the bar to 40, and 100 closes and drops the dialog; when no dialog is
		// open, updates are ignored.
		if(percent == 100 && progressDialog != null) {
			progressDialog.cancel();
			progressDialog.dismiss();
			progressDialog=null;
		} else if(progressDialog != null) {
			progressDialog.setProgress(percent);
		}
    }

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;

		switch ( id ) {
		// Only cleanDialogId yields a dialog; any other id returns null.
		case cleanDialogId:
			dialog = createBlockDialog( R.string.about_clean, true );
			break;
		default:
			break;
		}
		return dialog;
	}

	@Override
	protected void onTitleDoubleTap() {
		ScrollView v = (ScrollView)findViewById(R.id.scroll);
		// When fullScroll does not handle the move, the view scrolls smoothly to the top instead;
		// a missing scroll view is ignored.
		if (v != null && !v.fullScroll(View.FOCUS_UP)) {
			v.smoothScrollTo(0, 0);
		}
	}
}
