/*
 * Runs the quick registration screen that WndBind opens when the profile status is not 1. The
 * first ViewFlipper page collects nickname, sex and birthday and saves them with
 * UserActionManager.updateProfile; the next page adds a head photo through addPhoto. The register
 * button is enabled only while nickname and age text are both set, and validateUserInfo checks the
 * values again before each submit. Results arrive on LoginStatusListener, set as callback in
 * onPrepare and cleared in onFinish: a saved profile flips to the photo page, and a saved photo
 * opens the main tab and finishes. A close_fastreg broadcast also finishes the screen, and the
 * back key's up event is consumed.
 */
package cn.lorlalin.moplusand.uinew;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.lorlalin.moplusand.common.entity.UserInfo;
import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.logic.AppLogicManager;
import cn.lorlalin.moplusand.logic.ImageLoader;
import cn.lorlalin.moplusand.logic.LogicFileUtilsImpl;
import cn.lorlalin.moplusand.logic.UserActionManager;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;
import cn.lorlalin.moplusand.uinew.widget.CustomDialog;
import cn.lorlalin.moplusand.image.TimeFormatter;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class WndFastReg extends WndBaseCameraActivity {

	/**
	 * Static, so the sex tip shows at most once per process, not once per screen instance.
	 */
	private static boolean showSexWarning = true;

	// 女性性别标示id
	public final static int SEX_FEMALE_ID = 1;
	// 男性性别标示id
	public final static int SEX_MALE_ID = 2;

	/**
	 * Assigned in initListeners; showNext moves from the profile form to the photo page.
	 */
	ViewFlipper flipper;
	/**
	 * Collects values as they are chosen. The typed nickname is copied in only at create time and
	 * when register is pressed.
	 */
	UserInfo userInfo = new UserInfo();
	Dialog progressDialog = null;
	Button regOkButton = null;
	RadioButton femaleRadio, maleRadio;
	EditText nicknameInput;
	/**
	 * Shows the age computed from the picked birthday; its text stays empty until a date is set,
	 * which keeps register disabled.
	 */
	TextView ageView;
	private Button uploadButton = null;

	private final int ACTION_NONE = 0;
	private final int ACTION_DONE = 1;


	/**
	 * 性别
	 */
	private RadioGroup sexGroup;

	/**
	 * 年龄
	 */
	private View ageTab;

	/**
	 * 兴趣
	 */
	private View interestTab;

	/**
	 * 图片切换
	 */
	private ImageView switcher;

	/**
	 * 同意用户协议
	 */
	private TextView agreementView;
	/**
	 * 搜索女生
	 */
	private TextView girlSearchView;
	/**
	 * 搜索男生
	 */
	private TextView boySearchView;

	/**
	 * The default birthday is the first of January in the year 22 years before the current one, in
	 * yyyy-MM-dd form, and it seeds the date picker.
	 */
	Calendar calendar = Calendar.getInstance();
	int defaultBirthYear = calendar.get(Calendar.YEAR) - 22;
	String defaultBirthday = String.valueOf(defaultBirthYear) + "-01-01";
	/**
	 * Registered on the application context in onPreCreate and unregistered in onBeforeDestroy.
	 */
	private CloseFastRegReceiver closeReceiver = null;// 快速注册页监听器

	/**
	 * 注销快速注册广播
	 */
	private void unregisterCloseReceiver() {
		if (closeReceiver != null) {
			getApplicationContext().unregisterReceiver(closeReceiver);
		}
		closeReceiver = null;
	}

	/**
	 * Built at construction with the rest of the fields, so it already exists when the date picker
	 * dialog is created.
	 */
	DatePickerDialog.OnDateSetListener birthdateListener = new BirthdateSetListener(this);

	private TextWatcher nicknameWatcher = new NicknameTextWatcher();

	private void bindSexViews() {
		femaleRadio = (RadioButton) findViewById(R.id.uifastreg_sex_female_radiobt);
		maleRadio = (RadioButton) findViewById(R.id.uifastreg_sex_male_radiobt);
	}

	private View.OnClickListener clickListener = new RegClickListener(this);

	/**
	 * Must run after onPreCreate's lookups, since it dereferences every view; it also assigns
	 * flipper and hides the RightButton.
	 */
	private void initListeners() {
		flipper = (ViewFlipper) findViewById(R.id.flipper);
		findViewById(R.id.RightButton).setVisibility(View.GONE);
		nicknameInput.addTextChangedListener(nicknameWatcher);
		ageTab.setOnClickListener(clickListener);
		interestTab.setOnClickListener(clickListener);
		switcher.setOnClickListener(clickListener);
		agreementView.setOnClickListener(clickListener);
		girlSearchView.setOnClickListener(clickListener);
		boySearchView.setOnClickListener(clickListener);
		uploadButton.setOnClickListener(clickListener);
		regOkButton.setOnClickListener(clickListener);
		sexGroup.setOnCheckedChangeListener(new SexCheckedListener(this));
	}

	/**
	 * Built for dialog id 1. The negative button carries the OK label and signs out through
	 * LogoutOkListener; the positive button carries Cancel and only dismisses.
	 */
	private Dialog createLogoutDialog() {
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setMessage(getResources().getString(R.string.logout_notice));
		builder.setTitle(getResources().getString(R.string.logout_title));
		builder.setNegativeButton(getResources().getString(R.string.ok),
				new LogoutOkListener(this));
		builder.setPositiveButton(getResources().getString(R.string.cancel),
				new LogoutCancelListener());
		return builder.create();
	}

	/**
	 * 性别选择提示
	 */
	final void showSexWarningOnce() {
		// Skipped when profile status is 1, the same status that starts the screen on the second
		// page.
		if (showSexWarning && AppLogicManager.getInstance().getProfileStatus() != 1) {
			showTipDialog(
					getString(R.string.uifastreg_sexselect_warning),
					getString(R.string.hint));
			showSexWarning = false;
		}
	}

	/**
	 * 验证UserInfo对象的头像、昵称、性别和生日是否符合要求
	 */
	private Boolean validateUserInfo(UserInfo info, boolean isUploadMode) {
		if (isUploadMode) {
			if (info != null && info.getPhotoId() == 0 && photoUrl == null) {
				showPhotoUpdateDialog(this, R.string.modifyinfo_addheader);
				return false;
			}
		} else {
			if (info != null
					&& (info.getNickname() == null || info.getNickname()
							.length() == 0)) {
				showPhotoUpdateDialog(this,
						R.string.modifyinfo_updatacontent);
				return false;
			} else if (info != null && (info.getGender() == 2||sexGroup.getCheckedRadioButtonId() == -1)) {
				showPhotoUpdateDialog(this,
						R.string.modifyinfo_updatacontent);
				return false;
			} else if (info != null
					&& (info.getBirthday() == null || info.getBirthday()
							.length() == 0)) {
				showPhotoUpdateDialog(this,
						R.string.modifyinfo_updatacontent);
				return false;
			}
		}
		return true;
	}

	/**
	 * 设置性别
	 */
	final void selectSex(int id) {
		// Female stores gender 0 and interest 1, male stores gender 1 and interest 0. Register may
		// be enabled here if nickname and age are already set, but it is never disabled here.
		showSexWarningOnce();
		switch (id) {
		case SEX_FEMALE_ID:// 选择了女生
			femaleRadio.setChecked(true);
			maleRadio.setChecked(false);
			userInfo.setGender((byte) 0);
			userInfo.setInterest((byte) 1);
			if (!nicknameInput.getText().toString().equals("")
					&& !ageView.getText().toString().equals(""))// 昵称和年龄都已填写时激活注册按钮
				regOkButton.setEnabled(true);
			break;
		case SEX_MALE_ID:// 选择了男生
			femaleRadio.setChecked(false);
			maleRadio.setChecked(true);
			userInfo.setGender((byte) 1);
			userInfo.setInterest((byte) 0);
			if (!nicknameInput.getText().toString().equals("")
					&& !ageView.getText().toString().equals(""))// 昵称和年龄都已填写时激活注册按钮
				regOkButton.setEnabled(true);
			break;
		}
	}

	/**
	 * Any sender of this action finishes the screen through CloseFastRegReceiver; the application
	 * context lets onBeforeDestroy unregister it.
	 */
	public void registerCloseReceiver() {
		IntentFilter filter = new IntentFilter(
				"cn.lorlalin.receiver.action.close_fastreg");
		closeReceiver = new CloseFastRegReceiver();
		getApplicationContext().registerReceiver(closeReceiver, filter);
	}

	public void submitPhotoInfo() {
		// The photo reply comes back through LoginStatusListener.onPhotoAdded; when addPhoto
		// returns false, an error dialog shows instead of the progress dialog.
		if (validateUserInfo(userInfo, true)) {
			if (!UserActionManager.getInstance()
					.addPhoto(photoUrl, photoFilePath, true)) {
				showErrorDialog(
						0,
						getResources().getString(
								R.string.modifyinfo_message_fail),
						getResources()
								.getString(R.string.modifyinfo_title));
			} else {
				if (progressDialog == null) {
					progressDialog = createBlockDialog(
							R.string.modifyinfo_uping, true);
				}
				if (progressDialog != null) {
					progressDialog.show();
				}
			}
		}
	}

	public void submitUserInfo() {
		if (validateUserInfo(userInfo, false)) {
			// the profile saved is the signed-in user's
			userInfo.setId(MoplusApp.getMyUserId());
			// The reply comes back through onProfileUpdated, which moves the flipper on success.
			if (!UserActionManager.getInstance()
					.updateProfile(userInfo)) {
				showErrorDialog(
						0,
						getResources().getString(
								R.string.modifyinfo_message_fail),
						getResources()
								.getString(R.string.modifyinfo_title));
			} else {
				if (progressDialog == null) {
					progressDialog = createBlockDialog(
							R.string.modifyinfo_uping, true);
				}
				if (progressDialog != null) {
					progressDialog.show();
				}
			}
		}
	}

	/**
	 * Builds and shows a fresh one-button dialog on each call; its OK button only dismisses.
	 */
	protected void showErrorDialog(int errorType, String message, String title) {
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setMessage(message);
		builder.setTitle(title);
		builder.setPositiveButton(getResources().getString(R.string.ok),
				new ErrorOkListener());
		builder.create().show();
	}

	protected void showTipDialog(String message, String title) {
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setIcon(R.drawable.dialog_point);
		builder.setMessage(message);
		builder.setTitle(title);
		builder.setPositiveButton(getResources().getString(R.string.ok),
				new TipOkListener());
		Dialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Returns null only for a null context. The builder is always given this activity. The left
	 * button dismisses and the right one opens the photo chooser.
	 */
	public Dialog showPhotoUpdateDialog(Context context, int contentID) {
		Dialog dialog = null;
		if (context == null) {
			return null;
		}
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setMessage(contentID);
		builder.setTitle(getResources().getString(R.string.modifyinfo_updatatitle));
		builder.setNegativeButton(getResources().getString(R.string.modifyinfo_updataleft),
				new PhotoLeftListener(this));
		builder.setPositiveButton(getResources().getString(R.string.modifyinfo_updataright),
				new PhotoRightListener(this));
		dialog = builder.create();
		dialog.show();
		return dialog;
	}

	/**
	 * Set by uploadPhoto; the upload-mode check in validateUserInfo reads photoUrl to know that a
	 * picture has been chosen.
	 */
	String photoUrl = null;
	String photoFilePath = null;

	@Override
	public void uploadPhoto(String photoUrl, String photoFilePath) {
		// Stamps the picture with the uplus-id label, a space and the user's id before it is kept;
		// fromCamera comes from the base camera activity.
		LogicFileUtilsImpl
				.getInstance()
				.addWatermark(photoUrl,
						getString(R.string.userinfo_uplusid)
								+ " " + MoplusApp.getMyUserId(),
						fromCamera);
		this.photoUrl = photoUrl;
		this.photoFilePath = photoFilePath;
		// When photoUrl is set, photoFilePath must contain a dot after its last separator. For
		// example "/a/b/123.jpg" gives "123.jpg" and then "123", the key the image loader draws
		// into switcher.
		if (photoUrl != null) {
			String tFileName = this.photoFilePath
					.substring(this.photoFilePath
							.lastIndexOf(File.separator) + 1,
							this.photoFilePath.length());
			// 去掉后缀
			tFileName = tFileName.substring(0, tFileName.lastIndexOf("."));
			ImageLoader.getInstance().displayWithStroke(switcher, tFileName, 0,
					0.0F);
			// The upload button appears only after a picture has been chosen, which is what
			// enables the photo submit.
			uploadButton.setEnabled(true);
			uploadButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPreCreate() {
		// Looks up every view before initListeners, then registers the close receiver; the flipper
		// is assigned inside initListeners, so the page switch must come after it.
		initWindow(Window.FEATURE_NO_TITLE, R.layout.uifastreg);
		setTitleResWithClick(R.string.register, null);
		bindSexViews();
		nicknameInput = (EditText) findViewById(R.id.uifastreg_infoName);
		ageView = (TextView) findViewById(R.id.uifastreg_infoAge);

		// 根据intent中是否有nickname属性，如果有，那么ProfileName中就放入它
		String tmpNickname = getIntent().getStringExtra("nickname");
		if (tmpNickname != null) {
			nicknameInput.setText(tmpNickname);
			userInfo.setNickname(tmpNickname);
		}

		ageTab = findViewById(R.id.uifastreg_tabage);
		interestTab = findViewById(R.id.uifastreg_tabinterest);
		switcher = (ImageView) findViewById(R.id.uifastreg_switcher);
		agreementView = (TextView) findViewById(R.id.uibasicinfo_useragreement);
		sexGroup = (RadioGroup) findViewById(R.id.uifastreg_sex_radioGroup);
		regOkButton = (Button) findViewById(R.id.btn_reg_ok);
		uploadButton = (Button) findViewById(R.id.btn_reg_upload);
		uploadButton.setEnabled(false);
		uploadButton.setVisibility(View.GONE);
		girlSearchView = (TextView) findViewById(R.id.search_girl);
		boySearchView = (TextView) findViewById(R.id.search_boy);
		initListeners();
		registerCloseReceiver();
		// 注册状态为1时切换到下一页
		if (AppLogicManager.getInstance().getProfileStatus() == 1)
			flipper.showNext();
	};

	@Override
	public void onPrepare() {
		super.onPrepare();
		// Reuses one listener across repeated onPrepare calls.
		if (this.statusListener == null) {
			this.statusListener = new LoginStatusListener(this);
		}
		setCallback(this.statusListener);
	}

	private LoginStatusListener statusListener;

	@Override
	public void onFinish() {
		super.onFinish();
		// Nulling the field first makes the following call clear the callback.
		statusListener = null;
		setCallback(statusListener);
	}

	@Override
	protected void onBeforeDestroy() {
		unregisterCloseReceiver();
		// Dismisses the progress dialog so it does not outlive the window; the close receiver is
		// dropped first.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * Unlike selectSex, this watcher also disables register when either the nickname or the age is
	 * empty.
	 */
	private class NicknameTextWatcher implements TextWatcher {
		public void afterTextChanged(Editable s) {
			String name = nicknameInput.getText().toString();
			String age = ageView.getText().toString();
			// 只有在昵称输入了字符并且年龄选择了才激活注册按钮
			if (!name.equals("") && !age.equals(""))
				regOkButton.setEnabled(true);
			else
				regOkButton.setEnabled(false);
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
	}

	private class ErrorOkListener implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	}

	private class LogoutCancelListener implements
			DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	}

	class TipOkListener implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 0: {
			String selectedDayStr = defaultBirthday;
			// The year comes from the string. Month and day come from the parsed Date, whose month
			// is zero-based as DatePickerDialog expects; a birthday ending -01-01 gives month 0
			// and day 1.
			String selectedYearStr = TimeFormatter.convertDateFormat(
					selectedDayStr, "yyyy-MM-dd", "yyyy");
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			Date date = null;
			// On a parse failure date stays null, so id 0 returns null.
			try {
				date = df.parse(selectedDayStr);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			if (date != null) {
				dialog = new DatePickerDialog(this, birthdateListener,
						Integer.parseInt(selectedYearStr), date.getMonth(),
						date.getDate());
			}
		}
			break;
		case 1:
			dialog = createLogoutDialog();
			break;
		default:
			// Every id other than 0 and 1 is left to the base camera activity.
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	private class CloseFastRegReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context,
				Intent intent) {
			finish();
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Returns without calling super, so Activity's default back handling on key up does not
		// run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	/** The chosen birthday is kept and shown as the age; it may enable the register button. */
	static class BirthdateSetListener implements DatePickerDialog.OnDateSetListener {
		final WndFastReg wnd;

		BirthdateSetListener(WndFastReg wnd) {
			this.wnd = wnd;
		}

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			// monthOfYear is zero-based, hence the +1: month index 2 and day 5 are stored as
			// YYYY-03-05.
			wnd.defaultBirthday = String.format("%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth);
			wnd.userInfo.setBirthday(wnd.defaultBirthday);
			// The age is the current year minus the birth year, ignoring month and day; the
			// default birthday gives 22.
			wnd.ageView.setText(String.valueOf(wnd.calendar.get(Calendar.YEAR) - year));
			// Enables register from the nickname alone; sex is checked later by validateUserInfo.
			wnd.regOkButton.setEnabled(wnd.nicknameInput.getText().length() > 0);
		}
	}

	/**
	 * The age row opens the date picker, the photo the photo chooser, the agreement its web page,
	 * the search rows set whom to look for; upload sends the photo, register the profile.
	 */
	static class RegClickListener implements View.OnClickListener {
		final WndFastReg wnd;

		RegClickListener(WndFastReg wnd) {
			this.wnd = wnd;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.uifastreg_tabage:
				wnd.showDialog(0);
				break;
			case R.id.uifastreg_switcher:
				wnd.showPhotoChooser(true);
				break;
			case R.id.uibasicinfo_useragreement:
				PageNavigator.openWebPage(wnd.getString(R.string.uplus_user_agreement), ApiUrls.termsUrl,
						"" + MoplusApp.getMyUserId(), false);
				break;
			case R.id.search_girl:
				// Uses the same interest values that selectSex sets: 0 for the female search, 1
				// for the male; a later sex change overwrites this choice.
				wnd.userInfo.setInterest((byte) 0);
				break;
			case R.id.search_boy:
				wnd.userInfo.setInterest((byte) 1);
				break;
			case R.id.btn_reg_upload:
				wnd.submitPhotoInfo();
				break;
			case R.id.btn_reg_ok:
				// The typed nickname reaches userInfo only here, just before validation.
				wnd.userInfo.setNickname(wnd.nicknameInput.getText().toString());
				wnd.submitUserInfo();
				break;
			default:
				break;
			}
		}
	}

	static class SexCheckedListener implements RadioGroup.OnCheckedChangeListener {
		final WndFastReg wnd;

		SexCheckedListener(WndFastReg wnd) {
			this.wnd = wnd;
		}

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Any other id, such as -1 after the group is cleared, is ignored.
			if (checkedId == R.id.uifastreg_sex_female_radiobt) {
				wnd.selectSex(SEX_FEMALE_ID);
			} else if (checkedId == R.id.uifastreg_sex_male_radiobt) {
				wnd.selectSex(SEX_MALE_ID);
			}
		}
	}

	/** Leaving the registration signs out to the sign-in page; WndChatGuest's "Register" too. */
	static class LogoutOkListener implements DialogInterface.OnClickListener {
		final WndBaseActivity wnd;

		LogoutOkListener(WndBaseActivity wnd) {
			this.wnd = wnd;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			PageNavigator.openPageById(PageNavigator.PAGE_LOGIN);
			wnd.finish();
		}
	}

	/** "Later": the dialog closes and the page stays; WndChatGuest's "Cancel" too. */
	static class PhotoLeftListener implements DialogInterface.OnClickListener {
		final WndBaseActivity wnd;

		PhotoLeftListener(WndBaseActivity wnd) {
			this.wnd = wnd;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	}

	/** "Now": the photo chooser opens. */
	static class PhotoRightListener extends PhotoLeftListener {
		/**
		 * The constructor takes a WndFastReg, which guarantees the cast in onClick.
		 */
		PhotoRightListener(WndFastReg wnd) {
			super(wnd);
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			((WndFastReg) wnd).showPhotoChooser(true);
		}
	}

	/**
	 * A saved profile leads to the photo page; a saved photo ends the registration in the main
	 * tab. A failure closes the progress and says so.
	 */
	static class LoginStatusListener implements UserActionManager.ActionListener2 {
		final WndFastReg wnd;

		LoginStatusListener(WndFastReg wnd) {
			this.wnd = wnd;
		}

		/**
		 * Dismisses without nulling, so later submits reuse the same dialog. Any result other than
		 * 1 shows the failure dialog and passes the result as errorType.
		 */
		private void done(int result) {
			if (wnd.progressDialog != null) {
				wnd.progressDialog.dismiss();
			}
			if (result != 1) {
				wnd.showErrorDialog(result, wnd.getString(R.string.modifyinfo_message_fail),
						wnd.getString(R.string.modifyinfo_title));
			}
		}

		@Override
		public void onProfileUpdated(int result) {
			done(result);
			if (result == 1) {
				wnd.flipper.showNext();
			}
		}

		@Override
		public void onPhotoAdded(int result, boolean isHead, String photoId) {
			done(result);
			if (result == 1) {
				PageNavigator.openPageById("tab");
				wnd.finish();
			}
		}

		/**
		 * The remaining callbacks are required by the interface and do nothing on this screen.
		 */
		@Override
		public void onBlockChanged(int result, int userId, byte type) {
		}

		@Override
		public void onRelationChanged(int result, int userId, byte type) {
		}

		@Override
		public void onPhotoDeleted(int result, int photoId) {
		}

		@Override
		public void onRankPhotoUpdated(int result, String photoid, String rankNumber) {
		}

		@Override
		public void onGiftSent(int result) {
		}

		@Override
		public void onPhotoUploaded(String smallPath, String bigPath) {
		}
	}
}
