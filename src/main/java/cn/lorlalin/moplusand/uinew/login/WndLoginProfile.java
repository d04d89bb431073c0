/*
 * Collects a new user's nickname, birthday, gender and header photo, and submits them as the last
 * step of registration. At creation the fields are filled from the profile cached in
 * UserActionManager. Each later edit is written both to the local userInfo and to that manager.
 * The complete button checks the text fields first and the header second, then submitProfile sends
 * the profile update and the photo and shows a blocking progress dialog. ProfileCallback,
 * registered in onPrepare, receives the replies: a profile result of 1 leads to finishRegistration
 * opening the "tab" page, and any other result resets the flags and shows an error dialog.
 */
package cn.lorlalin.moplusand.uinew.login;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorlalin.moplusand.common.entity.UserInfo;
import cn.lorlalin.moplusand.image.TimeFormatter;
import cn.lorlalin.moplusand.logic.AppLogicManager;
import cn.lorlalin.moplusand.logic.AppUtils;
import cn.lorlalin.moplusand.logic.ImageLoader;
import cn.lorlalin.moplusand.logic.LanguageManager;
import cn.lorlalin.moplusand.logic.LogicFileUtilsImpl;
import cn.lorlalin.moplusand.logic.SocialManager;
import cn.lorlalin.moplusand.logic.StatTracker;
import cn.lorlalin.moplusand.logic.UserActionManager;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;
import cn.lorlalin.moplusand.uinew.PageNavigator;
import cn.lorlalin.moplusand.uinew.R;
import cn.lorlalin.moplusand.uinew.WndBaseCameraActivity;
import cn.lorlalin.moplusand.uinew.widget.CustomDialog;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class WndLoginProfile extends WndBaseCameraActivity {
	
	
	private final int profileMode = 1;
	/**
	 * Stays -1 until a gender view is tapped or a cached profile is loaded. After that it is 0 for
	 * the girl view and 1 for the boy view, and the same value is passed to
	 * UserActionManager.setGender.
	 */
	private int gender = -1;
	private RelativeLayout loginButton; 
	private TextView loginButtonText;
	
	private ImageView headerImage;
	/**
	 * Both paths are set by uploadPhoto and replaced by ProfileCallback.onPhotoUploaded. A null
	 * bigImagePath means no new header was picked, which checkProfile's header check takes into
	 * account.
	 */
	private String bigImagePath = null;
	private String smallImagePath = null;
	
	private TextView idLabel;
	private EditText nameEdit;
	private TextView birthdayView;
	private LinearLayout boyView;
	private LinearLayout girlView;
	
	Calendar calendar=Calendar.getInstance();
	/**
	 * For a current year Y, the birthday starts as "(Y-20)-01-01". The date picker opens on this
	 * field, and only dateSetListener changes it.
	 */
	int defaultYear = calendar.get(Calendar.YEAR) - 20;
	private String birthday = defaultYear + "-01-01";
	
	private Dialog progressDialog = null;
	
	private UserInfo userInfo = new UserInfo();
	
	private UserActionManager.UserProfile cachedProfile = null;
	
	/**
	 * Because this is static, once the warning toast has shown it stays off for every later
	 * instance of this page in the same process.
	 */
	private static boolean sexWarningShown = true;

	@Override
	protected void onPageVisible() {
		super.onPageVisible();
		// Stores the current user id, as a string under "uid", in the page arguments each time the
		// page becomes visible.
		pageArgs.put("uid", ""+MoplusApp.getMyUserId());
	}

	@Override
	protected void onPreCreate() {
		super.onPreCreate();

		initWindow(Window.FEATURE_NO_TITLE, R.layout.uilogin_profile);
		backPressed = false;
		this.setTitleResWithClick(R.string.login_profile_title_str, (View.OnClickListener) null);
		this.setTitleButton(R.drawable.title_back_bg, View.INVISIBLE, R.id.LeftButton);
		this.setTitleButton(R.drawable.wndtitle_back, View.INVISIBLE, R.id.RightButton);
		
		// Gender 2 fails checkProfile's 0-or-1 test, so submission is blocked until a gender view
		// is tapped or a cached profile sets one.
		userInfo.setGender((byte) 2);
		
		idLabel = (TextView) findViewById(R.id.lbl_id);
		headerImage  = (ImageView)findViewById(R.id.image_profile_header);
		nameEdit =  (EditText)findViewById(R.id.txt_name);
		birthdayView = (TextView) findViewById(R.id.txt_brithday);
		boyView = (LinearLayout) findViewById(R.id.boy_view);
		girlView = (LinearLayout) findViewById(R.id.girl_view);
		loginButton = (RelativeLayout) findViewById(R.id.btn_login);
		loginButtonText = (TextView) findViewById(R.id.btn_login_text);
		loginButtonText.setText(R.string.complete_str);
		
	
		
		
		headerImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showPhotoChooser(true);
			}
		});
		
		birthdayView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Activity.showDialog calls onCreateDialog only the first time for id 1, and later
				// taps reuse the same picker.
				showDialog(1);
			}
		});
		
		boyView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Choosing boy sets gender 1 and interest 0. The girl branch below sets the
				// reverse pair, so interest is always the opposite of gender.
				userInfo.setGender((byte) 1);
                userInfo.setInterest((byte) 0);
				girlView.setBackgroundResource(R.drawable.corner_gender_login_default);
				boyView.setBackgroundResource(R.drawable.corner_gender_login_male);
				gender = 1;
				showSexWarning();
				
				UserActionManager.getInstance().setGender(gender);
				
			}
		});
		
		girlView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				userInfo.setGender((byte) 0);
                userInfo.setInterest((byte) 1);
				girlView.setBackgroundResource(R.drawable.corner_gender_login_female);
				boyView.setBackgroundResource(R.drawable.corner_gender_login_default);
				gender = 0;
				showSexWarning();
				
				UserActionManager.getInstance().setGender(gender);				
			}
		});
		
		
		
		nameEdit.addTextChangedListener(nicknameWatcher);
		
		int uid = MoplusApp.getMyUserId();
		idLabel.setText(""+uid);
		userInfo.setId(uid);
		
		loginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The text fields are checked before the header, so at most one toast appears: the
				// one for the first rule that fails.
				if(checkProfile(userInfo,false) && checkProfile(userInfo,true)){
					submitProfile();
				}
			}
		});
		loginButton.setEnabled(true);
		
		// A cached birthday goes to the view and to userInfo but not to the birthday field, so the
		// picker still opens on the default date.
		cachedProfile = UserActionManager.getInstance().getProfile();
		if (null != cachedProfile) {
			String birth = cachedProfile.getBirthday();
			birthdayView.setText(birth);
			userInfo.setBirthday(birth);
			
			int sexy = cachedProfile.getGender();
			// Any cached gender other than 0 is shown as boy.
			if (0 == sexy) {
				userInfo.setGender((byte) 0);
                userInfo.setInterest((byte) 1);
                girlView.setBackgroundResource(R.drawable.corner_gender_login_female);
				boyView.setBackgroundResource(R.drawable.corner_gender_login_default);
				gender = 0;
			} else {
				userInfo.setGender((byte) 1);
                userInfo.setInterest((byte) 0);
                girlView.setBackgroundResource(R.drawable.corner_gender_login_default);
				boyView.setBackgroundResource(R.drawable.corner_gender_login_male);
				gender = 1;
			}
			String nickName = cachedProfile.getName();
			userInfo.setNickname(nickName);
			nameEdit.setText(nickName);
		}
		
	}

	/**
	 * Declared below onPreCreate but set up at construction, so it already exists when onPreCreate
	 * attaches it.
	 */
	private TextWatcher nicknameWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			
			// AppUtils.stripLineBreaksAndAt edits the Editable in place, so the field shows the
			// stripped text and str is read only after it runs.
			AppUtils.stripLineBreaksAndAt(s);
			
			String str = s.toString();
			// An empty field stores nothing, so userInfo and the manager keep the last non-empty
			// nickname.
			if(s.length() != 0){
				userInfo.setNickname(str.toString());
				
				UserActionManager.getInstance().setName(str.toString());
			}

		}
	};
	
	
	
	DatePickerDialog.OnDateSetListener dateSetListener= new DatePickerDialog.OnDateSetListener(){
		@Override
		public void onDateSet(DatePicker view, int year, int month,
				int day) {
			
			Calendar calendar=Calendar.getInstance();
			int defaultYear = calendar.get(Calendar.YEAR);
			// only ages between 11 and 55 are accepted
			if (year < defaultYear - 55 || year > defaultYear - 11) {
				showToastRes(R.string.age_limit);
				
				return;
			}
			
			// DatePicker months are zero-based, hence month+1. For year Y-30, month 2 and day 5
			// this gives "(Y-30)-03-05". A year of Y-10 was already rejected above with a toast,
			// and nothing was stored.
			String tmp = year + "-" + String.format("%02d", (month+1)) + "-" + String.format("%02d", day);
			birthday = tmp;
			birthdayView.setText(tmp);
			userInfo.setBirthday(tmp);
			
			UserActionManager.getInstance().setBirthday(tmp);
		}
	};
	
	
	

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null; 
		switch (id) {
			case 1:
				// Shadows the field with the same value, which is the last accepted date or the
				// default.
				String birthday = this.birthday;
				// The year comes from TimeFormatter. Month and day come from the parsed Date,
				// whose zero-based getMonth matches the month the DatePickerDialog expects.
				String year = TimeFormatter.convertDateFormat(birthday, "yyyy-MM-dd", "yyyy");
				Date date = null;
				DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
					
				try {
					date = format.parse(birthday);
				} catch (ParseException e1) {
					e1.printStackTrace();
			
				}
				
				// If the date cannot be parsed, null is returned for id 1 and no picker is shown.
				if(date == null){
					
					break;
				}
				
				
				dialog = new DatePickerDialog(this, dateSetListener, Integer.parseInt(year), date.getMonth(), date.getDate());	
				break;
			default:
				dialog = super.onCreateDialog(id);
				break;
		}
		return dialog;
	}
	
	@Override
	public void onPrepare() {
		super.onPrepare();
		
		// One listener is created and kept across repeated prepares. onFinish clears it and passes
		// null to setCallback.
		if (null == listener)
			listener = new ProfileCallback();
		setCallback(listener);
		
	}
	
	@Override
	protected void onAfterResume() {
		super.onAfterResume();

	}
	
	@Override
	protected void onBeforePause() {
		super.onBeforePause();
	}
	@Override
	protected void onBeforeDestroy() {
		super.onBeforeDestroy();
	}
	
	@Override
	public void uploadPhoto(String largeImagePath, String smallImagePath) {
		
		// Adds a watermark of the user-id label and the user id to the large image before its path
		// is stored.
		LogicFileUtilsImpl.getInstance().addWatermark(largeImagePath,
				getString(R.string.userinfo_uplusid) + " "
						+ MoplusApp.getMyUserId(), fromCamera);

		
		bigImagePath = largeImagePath;
		this.smallImagePath = smallImagePath;
		// Takes the small image's file name without its extension as the id to display. For
		// example, ".../abc123.jpg" gives "abc123", which is shown on the header with a stroke.
		if(bigImagePath!= null){
			String strsrid = this.smallImagePath.substring(
					this.smallImagePath.lastIndexOf(File.separator) + 1,
					this.smallImagePath.length());
			strsrid = strsrid.substring(0, strsrid.lastIndexOf("."));
			ImageLoader.getInstance().displayWithStroke(this.headerImage, strsrid, 0, 0.0F);
		}
		
	}
	
	protected void showErrorDialog(int result, String content, String title) {
		
		CustomDialog.Builder builder = new CustomDialog.Builder(this);

		builder.setMessage(content);
		builder.setTitle(title);

		builder.setPositiveButton(getResources().getString(
				R.string.ok), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				
			}
		});

		builder.create().show();
		
	}
	
	
	/**
	 * Only onPhotoAdded, onProfileUpdated and onPhotoUploaded act; the other callbacks are empty.
	 */
	class ProfileCallback implements UserActionManager.ActionListener2 {

		@Override
		public void onBlockChanged(int result, int uid, byte career) {
			
		}

		@Override
		public void onRelationChanged(int result, int uid, byte career) {
			
		}

		@Override
		public void onPhotoAdded(int result, boolean isAdd, String srid) {

			// The add result is not checked here. finishRegistration moves on only if
			// registerSucceeded is already true, so either this callback or a successful profile
			// update can lead to navigation.
			headerUploaded = true;
			finishRegistration();
		}

		@Override
		public void onPhotoDeleted(int rc, int photoId) {
			
		}

		@Override
		public void onRankPhotoUpdated(int result, String srid,
				String rankphotoId) {
			
			
		}

		@Override
		public void onProfileUpdated(int result) {
			// Only 1 counts as success. Any other value dismisses the progress dialog, clears both
			// flags, records a failure and shows the error dialog.
			if (result == 1) {
				registerSucceeded = true;
				StatTracker.getInstance().onRegisterSuccess();
				finishRegistration();
			} else {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
					progressDialog = null;
				}
				registerSucceeded = false;
				headerUploaded = false;
				StatTracker.getInstance().onRegisterFailed();
				showErrorDialog(result, getResources().getString(R.string.modifyinfo_message_fail), getResources().getString(R.string.modifyinfo_title));
				
			}
		}

		@Override
		public void onGiftSent(int flag) {

		}

		@Override
		public void onPhotoUploaded(String smallImagePath, String bigImagePath) {
			WndLoginProfile.this.smallImagePath = smallImagePath;
			WndLoginProfile.this.bigImagePath = bigImagePath;
		}
		
	}
	
	private boolean registerSucceeded = false;
	private boolean headerUploaded = false;

	
	private UserActionManager.ActionListener2 listener;
	
	
	@Override
	public void onFinish() {
		super.onFinish();
		listener = null;
		setCallback(listener);
	}
	

	/**
	 * Checks only the header rule and then sends the photo alone. A false return from addPhoto
	 * shows the error dialog instead of the progress dialog.
	 */
	public void saveProfile(){
		
		if(checkProfile(userInfo,true)){
			boolean ret = UserActionManager.getInstance().addPhoto(bigImagePath, smallImagePath, true);
			if (ret == false) {
				showErrorDialog(0,getResources().getString(R.string.modifyinfo_message_fail), getResources().getString(R.string.modifyinfo_title));
			} else {
				if (progressDialog == null)
					progressDialog = createBlockDialog(R.string.modifyinfo_uping, true);
				if (progressDialog != null) {
					progressDialog.show();
				}
			}
		}
	}

	/**
	 * The dismissal is wrapped so that an exception while dismissing cannot stop the rest of the
	 * step. After that it requests the user's own profile, reapplies the current language and
	 * opens the "tab" page.
	 */
	private void finishRegistration() {
		if (registerSucceeded) {
			try {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
					progressDialog = null;
				}
			} catch (Exception exception) {
				
			}
			
			SocialManager.getInstance().requestProfileById(MoplusApp.getMyUserId());
			
			LanguageManager.getInstance().setLanguage(
					LanguageManager.getInstance().getCurrentLanguage());
			
			PageNavigator.openPageById("tab");
			
		}
	}
	
	/**
	 * The profile update goes out first. If updateProfile returns false, only the error dialog
	 * shows and no photo is sent. Otherwise the progress dialog shows and addPhoto is called with
	 * the current paths, which may still be null, and its return value is ignored.
	 */
	public void submitProfile(){
		if(checkProfile(userInfo,false)){
			boolean ret = UserActionManager.getInstance().updateProfile(userInfo);
			if(ret ==false){
				showErrorDialog(0,getResources().getString(R.string.modifyinfo_message_fail), getResources().getString(R.string.modifyinfo_title));
			}else{
				if (progressDialog == null)
					progressDialog = createBlockDialog(R.string.modifyinfo_uping, true);
				if (progressDialog != null) {
					progressDialog.show();
				}
				UserActionManager.getInstance().addPhoto(bigImagePath, smallImagePath, true);
			}
		}
	}
	
	/**
	 * Header mode fails only when userInfo has no photo (photo id 0, or a null or empty original
	 * URL) and no new large image was picked. For example, photo id 0 with bigImagePath set
	 * passes. Text mode checks, in order, a non-empty nickname, a gender of 0 or 1, and a
	 * non-empty birthday. A null userInfo passes every check.
	 */
	private Boolean checkProfile(UserInfo mUserInfo, boolean isHaderImage){
		//头像不能为空
		if(isHaderImage){
			if (null != mUserInfo
					&& (mUserInfo.getPhotoId() == 0
							|| null == mUserInfo.getOriginalUrl() || 0 == mUserInfo
							.getOriginalUrl().length())
					&& null == bigImagePath) {
				showToastRes(R.string.modifyinfo_addheader);
				return false;
			}
		}else{
			
			if(null != mUserInfo && ((mUserInfo.getNickname()==null) || (mUserInfo.getNickname().length() ==0))){
				showToastRes(R.string.modifyinfo_nikename_null);
				return false;
			}
			
			if(null != mUserInfo && mUserInfo.getGender() != 0 && mUserInfo.getGender() != 1){
				showToastRes(R.string.modifyinfo_gender_null);
				return false;
			}
			if(null != mUserInfo && (mUserInfo.getBirthday()==null  || mUserInfo.getBirthday().length() ==0 )){
				showToastRes(R.string.modifyinfo_birthday_null);
				return false;
			}
		}
			
		return true;
	}

	/**
	 * A null context returns null. Otherwise the dialog is built on this activity, not on the
	 * given context. The negative button only dismisses, the positive button also finishes the
	 * page, and the shown dialog is returned.
	 */
	public Dialog showUpdateDialog(Context context,int nStringID){
		if (context == null) {
			return null;
		}
		
		CustomDialog.Builder builder = new CustomDialog.Builder(this);

		builder.setMessage(nStringID);
		builder.setTitle(getResources().getString(R.string.modifyinfo_updatatitle));

		builder.setNegativeButton(getResources().getString(
				R.string.modifyinfo_updataleft), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				
			}
		});
		
		builder.setPositiveButton(getResources().getString(
				R.string.modifyinfo_updataright), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				
				WndLoginProfile.this.finish();
			}
		});
		
		Dialog SubmitDialog  = builder.create();
		SubmitDialog.show();
		return SubmitDialog;
	}
	
	
	
	private void showSexWarning() {
		// The toast shows only while the static flag is set and the profile status is not 1, and
		// showing it clears the flag.
		if (sexWarningShown && AppLogicManager.getInstance().getProfileStatus() != 1) {
			showToast(getString(R.string.uifastreg_sexselect_warning));
			sexWarningShown = false;
		} 
	}
	

	/**
	 * Shows a titled message with a single OK button that only dismisses.
	 */
	protected void showMessageDialog(String content, String title) {
			
			CustomDialog.Builder builder = new CustomDialog.Builder(this);

			builder.setMessage(content);
			builder.setTitle(title);

			builder.setPositiveButton(getResources().getString(
					R.string.ok), new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					
				}
			});
			builder.create().show();
			
			
     }
	
	// the back key is swallowed on this page
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event){
		if(keyCode == KeyEvent.KEYCODE_BACK){
			return true;
		}
		else{
			return super.onKeyDown(keyCode,event);
		}
	}
	
}
