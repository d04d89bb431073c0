/*
 * Drives a phone-number screen that either logs in by SMS code or binds a phone to the account,
 * chosen by the phonelogin extra read in onPreCreate. The user asks for a code with the get
 * button, which calls PhoneVerifyManager.requestVerifyCode, then submits the four-digit code with
 * the bind button, which calls submitVerifyCode; both send reason "3" in login mode or "2" in bind
 * mode, plus the selected country's ncode. Replies arrive on the VerifyListener installed in
 * onPrepare and cleared in onFinish, which routes them to the login or bind handlers by
 * phoneLogin. progressDialog is shared by both paths: requests create and show it, handlers
 * dismiss it.
 */
package cn.lorlalin.moplusand.uinew;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.social.RegionListProtocol;
import cn.lorlalin.moplusand.logic.CountryCodeManager;
import cn.lorlalin.moplusand.logic.AppLogicManager;
import cn.lorlalin.moplusand.logic.LoginManager;
import cn.lorlalin.moplusand.logic.PhoneVerifyManager;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;
import cn.lorlalin.moplusand.uinew.widget.CustomDialog;

public class WndBind extends WndBaseActivity {

	/**
	 * Code field; its text watcher enables bindButton whenever it holds any text, and submitBind
	 * enforces the length.
	 */
	EditText identifyInput;
	/**
	 * Phone field, prefilled in onPreCreate; the get button sends its text as typed, with no
	 * format check on this screen.
	 */
	EditText phoneInput = null;
	/**
	 * Blocking dialog, created lazily by createBlockDialog on the first request and reused while
	 * the field stays non-null; handlers set it to null so the next request builds a new one.
	 */
	Dialog progressDialog = null;
	Button bindButton;
	Button getCodeButton;
	/**
	 * True when the bChangeAccount extra is set; it picks the title and makes a successful bind
	 * return RESULT_OK to the caller instead of going to WndLogin.
	 */
	boolean changeAccount = false;
	/**
	 * Selects login mode (reason "3") over bind mode (reason "2") for every request and for the
	 * routing of every reply.
	 */
	boolean phoneLogin = false;
	/**
	 * Number from the current user info, used to prefill the phone field only in login mode.
	 */
	String mobilePhone = null;
	// 国家码标识
	RegionListProtocol.RegionItem countryCode;
	// 用户协议入口
	private TextView agreementView;
	// 国籍入口
	private TextView countryCodeView;

	/**
	 * Passed to showDialog on failure type 5; onCreateDialog matches the literal 3, so the two
	 * must stay equal.
	 */
	private final int bindDialogId = 3;

	/**
	 * Sent as a string to the country picker and compared with the requestCode in
	 * onActivityResult.
	 */
	int countryRequestCode = 1;

	/**
	 * Does nothing on an empty code field and shows a toast for any length other than 4. The code
	 * is checked for phone login (reason 3) or for binding (reason 2).
	 */
	final void submitBind() {
		if (identifyInput.getText().length() > 0) {
			// 验证码为4位
			if (identifyInput.getText() != null
					&& identifyInput.getText().length() == 4) {
				if (progressDialog == null) {
					progressDialog = createBlockDialog(R.string.picture_uping, false);
				}
				if (progressDialog != null) {
					progressDialog.show();
				}
				progressDialog.show();
				// Sends the country's ncode, the phone text as typed and the code; the reply comes
				// back through VerifyListener.onVerifyResult.
				PhoneVerifyManager.getInstance().submitVerifyCode(phoneLogin ? "3" : "2", countryCode.ncode,
						phoneInput.getText().toString(), identifyInput.getText().toString(), 0);
			} else
				Toast.makeText(this, "输入的验证码不正确", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Builds the notice shown through showDialog(bindDialogId); its OK button only dismisses it.
	 */
	private Dialog createNoticeDialog() {
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setMessage(R.string.more_account_str);
		builder.setTitle(R.string.hint);
		builder.setPositiveButton(R.string.ok, new NoticeOkListener());
		return builder.create();
	}

	/**
	 * When the login manager reports the account status as ok, no code is requested and the user
	 * goes straight to the next screen; otherwise the progress dialog shows and a code is
	 * requested.
	 */
	private void requestPhoneVerify(String phone, String ip) {
		if (LoginManager.getInstance().isAccountStatusOk()) {
			gotoNextScreen();
		} else {
			if (progressDialog == null) {
				progressDialog = createBlockDialog(R.string.picture_uping, true);
			}
			if (progressDialog != null) {
				progressDialog.show();
			}
			// The reply arrives via VerifyListener.onCodeRequestResult, whose handlers dismiss the
			// dialog.
			PhoneVerifyManager.getInstance().requestVerifyCode(phoneLogin ? "3" : "2", countryCode.ncode, phone, 0);
		}
	}

	/**
	 * While the code countdown runs, the button is disabled and shows the remaining seconds
	 * through bind_identify_time. When it is idle, the button is enabled with the plain label.
	 */
	private void refreshGetButton(boolean phReg) {
		// Looks the button up again in case the field is still null when this runs.
		if (getCodeButton == null)
			getCodeButton = (Button) findViewById(R.id.get_button);
		getCodeButton.setEnabled(!PhoneVerifyManager.getInstance().isCounting());
		// 倒计时中显示剩余秒数
		String text = !PhoneVerifyManager.getInstance().isCounting() ? getString(R.string.get_identify)
				: String.format(
						getString(R.string.bind_identify_time),
						PhoneVerifyManager.getInstance().getRemainingSeconds());
		getCodeButton.setText(text);
	}

	/**
	 * Always dismisses and drops the progress dialog; types 0, -2 and 2 show the login-failed
	 * toast, type 5 opens the notice dialog, and any other type shows nothing.
	 */
	private void handleBindFailure(int errorType) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		progressDialog = null;
		switch (errorType) {
		case 0:
		case -2:
		case 2:
			Toast.makeText(this, R.string.mobile_login_failed, Toast.LENGTH_LONG)
					.show();
			break;
		case 5:
			showDialog(bindDialogId);
			break;
		}
	}

	/**
	 * Must run after onPreCreate has looked up agreementView, bindButton, getCodeButton and both
	 * inputs, because each is dereferenced here.
	 */
	private void initListeners() {
		agreementView.setOnClickListener(clickListener);
		bindButton.setOnClickListener(clickListener);

		((ImageButton) findViewById(R.id.LeftButton))
				.setOnClickListener(new BackClickListener2());

		getCodeButton.setOnClickListener(new GetCodeClickListener());

		identifyInput.addTextChangedListener(new IdentifyTextWatcher());

		// Enables the get button whenever the phone field holds text.
		phoneInput.addTextChangedListener(new PhoneTextWatcher());

	}

	/**
	 * Profile status 1 goes to WndMainTab, any other status to WndFastReg; this screen then
	 * finishes so back does not return to it.
	 */
	private void gotoNextScreen() {
		Intent intent = new Intent();
		if (AppLogicManager.getInstance().getProfileStatus() == 1)
			intent.setClass(this, WndMainTab.class);
		else
			intent.setClass(this, WndFastReg.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Acts only in login mode. Result 1 stops and resets the code countdown before leaving for the
	 * next screen; any other result goes to handleBindFailure and then onLoginChanged.
	 */
	public void onPhoneLoginResult(int resultName) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		progressDialog = null;
		if (phoneLogin) {
			if (resultName == 1) {
				PhoneVerifyManager.getInstance().stopCountdown();
				PhoneVerifyManager.getInstance().reset();
				gotoNextScreen();
			} else {
				handleBindFailure(resultName);
				onLoginChanged(resultName);
			}
		}
	}

	/**
	 * actionName 1 means the code was sent: a toast, then refreshGetButton so the countdown label
	 * shows. 32801 and 32800 get their own toasts and any other value the generic failure toast.
	 * Only a showing dialog is dropped; a hidden one stays in the field and is reused by the next
	 * request.
	 */
	public void onSendBindCodeResult(int actionName, int resultName) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		if (actionName == 1) {
			Toast.makeText(this, R.string.sendphone_success_notice,
					Toast.LENGTH_SHORT).show();
			refreshGetButton(false);
		} else if(actionName == 32801){
			Toast.makeText(this, R.string.sendphone_nobinded,
					Toast.LENGTH_SHORT).show();
		}else if(actionName == 32800){
			Toast.makeText(this, R.string.bound_phone_repeat,
					Toast.LENGTH_SHORT).show();
		}
		else {
			Toast.makeText(this, R.string.sendphone_fail_notice,
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The countdown reports here with the mode that asked for the code; ticks of the other mode
	 * are ignored so they don't overwrite this screen's label.
	 */
	public void onCodeCountdown(boolean phoneReg, int second) {
		if (phoneReg == phoneLogin)
			refreshGetButton(phoneReg);
	}

	/**
	 * resultName 1 is success: the verify state is reset, and with actionName 0 the screen hands
	 * RESULT_OK back to its caller. Failures toast bind_identify_outtime for 32901 and
	 * bind_identify_error for any other value.
	 */
	public void onBindPhoneResult(int resultName, int actionName) {
		if (resultName == 1) {
			PhoneVerifyManager.getInstance().reset();
			if (actionName == 0) {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
					progressDialog = null;
				}
				setResult(RESULT_OK);
				finish();
			} else {
				Intent intent = new Intent();
				intent.setClass(this, WndLogin.class);
				// CLEAR_TOP removes any activities above an existing WndLogin in the task instead
				// of stacking a second one.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();

			}
		} else {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			if (resultName == 32901) {
				Toast.makeText(this, R.string.bind_identify_outtime,
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, R.string.bind_identify_error,
						Toast.LENGTH_SHORT).show();
			}

		}
	}

	/**
	 * errorType 1 means the code was sent: a toast and a button refresh that starts the countdown
	 * label; any other value shows the failure toast and leaves the button as it was.
	 */
	public void onSendLoginCodeResult(int errorType) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		if (errorType == 1) {
			Toast.makeText(this, R.string.sendphone_success_notice,
					Toast.LENGTH_SHORT).show();
			refreshGetButton(true);
		} else {
			Toast.makeText(this, R.string.sendphone_fail_notice,
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onPreCreate() {
		// Inflates ui_bind. When there are no extras, both flags stay false, which gives bind mode
		// with the plain bind title.
		initWindow(Window.FEATURE_NO_TITLE, R.layout.ui_bind);
		// 是否从账号管理跳转过来
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			changeAccount = bundle.getBoolean("bChangeAccount");
			phoneLogin = bundle.getBoolean("phonelogin");
		}
		TextView title = setTitleResWithClick(
				changeAccount ? R.string.userinfo_changeid
						: R.string.wndbind_title, null);
		// 设置默认获得焦点
		title.setFocusable(true);
		title.setFocusableInTouchMode(true);
		title.requestFocus();
		if (phoneLogin == true) {
			title.setText(R.string.login_telphone);
		}

		setTitleButton(R.drawable.title_back_bg, View.VISIBLE, R.id.LeftButton);
		setTitleButton(R.drawable.title_back_bg, View.INVISIBLE, R.id.RightButton);

		agreementView = (TextView) findViewById(R.id.uibind_useragreement_tv);
		bindButton = (Button) findViewById(R.id.bind_button);
		if (phoneLogin == true) {
			bindButton.setText(R.string.login);
		}
		identifyInput = (EditText) findViewById(R.id.input_identify);
		phoneInput = (EditText) findViewById(R.id.input_iphone);
		// 获取注册使用的手机号码
		if (AppLogicManager.getInstance().getCurrentInfo() != null) {
			mobilePhone = AppLogicManager.getInstance().getCurrentInfo().getMobilePhone();
		}
		getCodeButton = (Button) findViewById(R.id.get_button);
		// Login mode prefills the number from the current user info, bind mode the number kept by
		// AppLogicManager.
		phoneInput
				.setText(phoneLogin ? mobilePhone : AppLogicManager.getInstance()
						.getMobilePhone());
		// Sets the button from any countdown already running, so a screen opened mid-countdown
		// shows the remaining seconds at once.
		refreshGetButton(phoneLogin);
		// 国家的入口
		countryCodeView = (TextView) findViewById(R.id.text_country_code);
		// Starts from the manager's default country; onActivityResult replaces it with the one
		// picked.
		countryCode = CountryCodeManager.getInstance().getDefaultCountryCode();
		// The label is pname, a space, then ncode; String.valueOf turns a null pname into the text
		// "null".
		countryCodeView.setText(new StringBuilder(String.valueOf(countryCode.pname)).append(" ")
				.append(countryCode.ncode).toString());
		countryCodeView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				R.drawable.chatroom_arrow_right, 0);
		countryCodeView.setOnClickListener(new CountryClickListener(this));

		// Runs last because it needs every view looked up above.
		initListeners();
	}

	// 同意用户协议
	private View.OnClickListener clickListener = new BindClickListener(this);

	@Override
	public void onPrepare() {
		super.onPrepare();
		// Routes the manager's replies to this screen; onFinish sets the observer back to null.
		PhoneVerifyManager.getInstance().setObserver(new VerifyListener(this));
	}

	@Override
	public void onFinish() {
		super.onFinish();
		PhoneVerifyManager.getInstance().setObserver(null);
	}

	@Override
	protected void onAfterStop() {
		super.onAfterStop();
	}

	@Override
	protected void onBeforeDestroy() {
		// Dismisses a showing dialog so it does not outlive the activity's window.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		progressDialog = null;
	}

	/**
	 * Enables bindButton on any non-empty text; the four-digit check happens only in submitBind.
	 */
	private class IdentifyTextWatcher implements TextWatcher {
		@Override
		public void afterTextChanged(Editable s) {
			String password = identifyInput.getText().toString();
			bindButton.setEnabled(!password.equals(""));
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}
	}

	private class PhoneTextWatcher implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {
			String password = phoneInput.getText().toString();
			getCodeButton.setEnabled(!password.equals(""));
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}
	}

	private class BackClickListener2 implements View.OnClickListener {
		public void onClick(View v) {
			finish();
		}
	}

	private class NoticeOkListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	}

	private class GetCodeClickListener implements View.OnClickListener {
		/**
		 * Goes through requestPhoneVerify, which may skip the request and leave the screen when
		 * the account status is already ok.
		 */
		public void onClick(View v) {
			String phone = phoneInput.getText().toString();
			requestPhoneVerify(phone, "0");
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Only id 3 builds a dialog; any other id returns null.
		Dialog dialog = null;
		switch (id) {
		case 3:
			dialog = createNoticeDialog();
			break;
		default:
			break;
		}
		return dialog;
	}

	// 返回国家实体
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// data is read without a null check, so a RESULT_OK reply must carry extras. The label
		// and the countryCode field both take the chosen country.
		if (resultCode == RESULT_OK && requestCode == countryRequestCode) {
			Bundle bundle = data.getExtras();
			// The keys "code" and "name" must match the extras the country picker puts in its
			// result.
			String ncode = bundle.getString("code");
			String name = bundle.getString("name");
			countryCode = new RegionListProtocol.RegionItem();
			countryCode.ncode = ncode;
			countryCode.pname = name;
			countryCodeView.setText(new StringBuilder(String.valueOf(name)).append(" ")
					.append(ncode).toString());
		}
	}

	/**
	 * The agreement text opens the terms page; the bind button submits the code.
	 */
	static class BindClickListener implements View.OnClickListener {
		final WndBind wnd;

		BindClickListener(WndBind wnd) {
			this.wnd = wnd;
		}

		@Override
		public void onClick(View v) {
			// Any view other than agreementView is treated as the bind button.
			if (v == wnd.agreementView) {
				PageNavigator.openWebPage(wnd.getString(R.string.uplus_user_agreement), ApiUrls.termsUrl,
						"" + MoplusApp.getMyUserId(), false);
			} else {
				wnd.submitBind();
			}
		}
	}

	/**
	 * The chosen country comes back through onActivityResult under countryRequestCode.
	 */
	static class CountryClickListener implements View.OnClickListener {
		final WndBind wnd;

		CountryClickListener(WndBind wnd) {
			this.wnd = wnd;
		}

		@Override
		public void onClick(View v) {
			PageNavigator.openCountryCode("" + wnd.countryRequestCode);
		}
	}

	/**
	 * The phone code replies: a sent code reports to the login or bind handler of the mode, a
	 * checked code logs in or binds (actionName 0 when opened from account management), and each
	 * countdown tick refreshes the button.
	 */
	static class VerifyListener implements PhoneVerifyManager.VerifyObserver {
		final WndBind wnd;

		VerifyListener(WndBind wnd) {
			this.wnd = wnd;
		}

		@Override
		public void onCodeRequestResult(int resultCode, String code) {
			if (wnd.phoneLogin) {
				wnd.onSendLoginCodeResult(resultCode);
			} else {
				// onSendBindCodeResult branches on its first argument only.
				wnd.onSendBindCodeResult(resultCode, resultCode);
			}
		}

		@Override
		public void onVerifyResult(int resultCode) {
			if (wnd.phoneLogin) {
				wnd.onPhoneLoginResult(resultCode);
			} else {
				wnd.onBindPhoneResult(resultCode, wnd.changeAccount ? 0 : 1);
			}
		}

		@Override
		public void onCountdownTick(int remainingSeconds) {
			// Passes the screen's own mode, so the mode check in onCodeCountdown always passes for
			// ticks delivered here.
			wnd.onCodeCountdown(wnd.phoneLogin, remainingSeconds);
		}
	}
}
