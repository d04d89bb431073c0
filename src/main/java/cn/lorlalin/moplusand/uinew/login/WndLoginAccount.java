/*
 * Phone-number login screen that doubles as an account-binding screen when its intent carries a
 * "user_id" extra. initLoginScreen sets visibilities and listeners for one of those two modes on
 * every resume, and a new intent replaces the stored one so the next resume sees its extras. Phone
 * login runs as a chain of callbacks: requesting a code starts a countdown shown on the code
 * button, submitting the code leads to onVerifyResult, which starts phone login, and a successful
 * onPhoneLoginResult or onOpenLoginResult calls goAfterLogin. onMessage turns third-party sign-in
 * messages into third-party logins, and the back key leaves bind mode or sends the task to the
 * background.
 */
package cn.lorlalin.moplusand.uinew.login;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import cn.lorlalin.moplusand.image.AppPrefs;
import cn.lorlalin.moplusand.social.AccountListMessages.AccountInfo;
import cn.lorlalin.moplusand.logic.AppUtils;
import cn.lorlalin.moplusand.logic.ConfigManager;
import cn.lorlalin.moplusand.logic.LanguageManager;
import cn.lorlalin.moplusand.logic.PhoneVerifyManager;
import cn.lorlalin.moplusand.logic.LoginManager;
import cn.lorlalin.moplusand.logic.SocialManager;
import cn.lorlalin.moplusand.logic.qq.QqManager;
import cn.lorlalin.moplusand.logic.qq.WeiboManager;
import cn.lorlalin.moplusand.logic.qq.WeixinManager;
import cn.lorlalin.moplusand.uinew.R;
import cn.lorlalin.moplusand.uinew.WndWeiBoActivity;
import cn.lorlalin.moplusand.uinew.PageNavigator;
import cn.lorlalin.moplusand.uinew.widget.CustomDialog;

import java.util.ArrayList;
import java.util.List;

public class WndLoginAccount extends WndLoginBase {
	private final int loginType = 1;
	private int requestCode = 0x01;
	
	public String userId = null;
	
	private TextWatcher telWatcher;
	private TextWatcher codeWatcher;
	
	/**
	 * Counts basic-config retries: starting at 3, failures retry at 2, 1 and 0, so there are at
	 * most three retries; the fourth failure brings it to -1 and stops.
	 */
	private int retryCount = 3;
	
	@Override
	protected void onPreCreate() {
		super.onPreCreate();
		// Restores the number saved when a code was requested, so the screen keeps it and reshows
		// the code field when it has 11 or more characters.
		String temptel = AppPrefs.getTempPhoneNum();
		if (temptel != null && telInput != null) {
			telInput.setText(temptel);
			if (telInput.getText() != null && telInput.getText().length() >= 11) {
				setCodeVisible(true);
			}else{
				setCodeVisible(false);
			}
		}
    }
	
	
	private void initLoginScreen() {
		Bundle bundle = this.getIntent().getExtras();
		// Bind mode: the back title button leaves it, the title changes, and the phone form stays
		// hidden unless the user already has a primary sign.
		if (bundle != null && bundle.containsKey("user_id")) {//绑定方式登录
			userId = bundle.getString("user_id");
			this.setTitleButton(R.drawable.title_back_bg, View.VISIBLE, R.id.LeftButton).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					resetBindMode();
				}
			});
			setTitleResWithClick(R.string.login_account_bind, (View.OnClickListener) null);
			pageExtras.put("uid", ""+userId);
			
			telInput.setText("");
			validateInput.setText("");
			otherLoginLabel.setText(R.string.login_way);
			otherLoginLabel.setTextColor(getResources().getColor(R.color.app_normal_fontcolor2));
			otherLoginLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.app_fontsize_middle));
			otherLoginButton.setVisibility(View.GONE);
			helpView.setVisibility(View.GONE);
			buttonView.setVisibility(View.GONE);
			loginButton.setVisibility(View.GONE);
			List<AccountInfo> list = SocialManager.getInstance().getOtherSigns(userId);
			// With no other signs and no primary sign only the empty view is shown; otherwise the
			// existing signs get buttons, and the phone form returns only when a primary sign
			// exists.
			if (list.size() == 0 && !SocialManager.getInstance().hasPrimarySign(userId)) {
				emptyListView.setVisibility(View.VISIBLE);
				loginButtonView.setVisibility(View.GONE);
			}
			else{
				emptyListView.setVisibility(View.GONE);
				loginButtonView.setVisibility(View.VISIBLE);
				fillAccountButtons(list);
				if (SocialManager.getInstance().hasPrimarySign(userId)) {
					buttonView.setVisibility(View.VISIBLE); 
					loginContentView.setVisibility(View.VISIBLE);
					loginButtonView.setVisibility(View.VISIBLE);
					telSeparator.setVisibility(View.VISIBLE);
					telInputView.setVisibility(View.VISIBLE);
					endSeparator.setVisibility(View.VISIBLE);
					telCode.setTextColor(getResources().getColor(R.color.app_normal_fontcolor4));
					loginButton.setVisibility(View.VISIBLE);
				}
			}
			helpView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				}
			});
			
		}else{
			//初始化标题
			this.setTitleButton(R.drawable.title_back_bg, View.INVISIBLE, R.id.LeftButton).setOnClickListener(null);
			// Normal login: the back title button is hidden with no listener, and the full phone
			// form, help link and saved account list are shown.
			setTitleResWithClick(R.string.login, (View.OnClickListener) null);
			
			emptyListView.setVisibility(View.GONE);
			buttonView.setVisibility(View.VISIBLE); 
			loginContentView.setVisibility(View.VISIBLE);
			loginButtonView.setVisibility(View.VISIBLE);
			telSeparator.setVisibility(View.VISIBLE);
			telInputView.setVisibility(View.VISIBLE);
			endSeparator.setVisibility(View.VISIBLE);
			telCode.setTextColor(getResources().getColor(R.color.app_normal_fontcolor4));
			helpView.setVisibility(View.VISIBLE);
			loginButton.setVisibility(View.VISIBLE);
			
			helpButton.setText(R.string.login_forget_way);
			helpButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(WndLoginAccount.this, WndLoginForgetWay.class);
					startActivity(intent);
				}
			});
			
			loadAccountList();
		}
		
		telCode.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The request code travels as a string; onActivityResult matches results against
				// this same field.
				PageNavigator.openCountryCode(""+requestCode);
			}
		});
		
		loginButton.setOnClickListener(new View.OnClickListener() {
						
			@Override
			public void onClick(View v) {
				// Only an empty number blocks submission here. The progress dialog stays up until
				// onVerifyResult or onPhoneLoginResult dismisses it.
				if (WndLoginAccount.this.telInput.getText().length() > 0) {
					showUploadingDialog();
					PhoneVerifyManager.getInstance().submitVerifyCode("3", telCode.getText().toString(), telInput.getText().toString(), validateInput.getText().toString(), 
							0);
				}
			}
		});
		
		setShareObserver(new WndWeiBoActivity.DialogCallback() {
			
			@Override
			public void onConfirm() {
				showUploadingDialog();
			}
			
			@Override
			public void onCancel() {
				dismissProgressDialog();
			}
		});
		
		// Follows the current fields; the code field's watcher updates it afterwards.
		loginButton.setEnabled(telInput.getText().length() >= 11 && validateInput.getText().length() == 4);
		// initLoginScreen runs on every resume, so the previous watcher is removed before a new
		// one is added; otherwise watchers would pile up on the field.
		telInput.removeTextChangedListener(telWatcher);
		telWatcher = new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Typing an 11th character reveals the code field; deleting back to 10 hides it
				// again.
				if (s != null && s.length() >= 11) {
					setCodeVisible(true);
				}else{
					setCodeVisible(false);
				}

			}
		};
		telInput.addTextChangedListener(telWatcher);
		
	}
	
	/**
	 * Removes the extra first, so initLoginScreen takes the normal login branch.
	 */
	private void resetBindMode() {
		getIntent().removeExtra("user_id");
		initLoginScreen();
	}
	
	private void loadAccountList() {
		// The other-login button is always hidden here; account buttons appear only for a
		// non-empty saved list, and a null or empty list leaves the button row as it was.
		otherLoginButton.setVisibility(View.GONE);
		List<AccountInfo> alist = ConfigManager.getInstance().getAccountList();
		
		if (alist != null && alist.size() != 0) {
			loginButtonView.setVisibility(View.VISIBLE);
			fillAccountButtons(alist);
		}
	}

	
	private void setCodeVisible(boolean show){
		int visible = !show? View.GONE : View.VISIBLE;
    	validateInputView.setVisibility(visible);
    	validateSeparator.setVisibility(visible);
    	
		// The code-request listener is rebuilt on each call; it saves the typed number so
		// onPreCreate can restore it if the screen is recreated before login finishes.
		validateButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (WndLoginAccount.this.telInput.getText() != null && WndLoginAccount.this.telInput.getText().length() > 0) {
					showUploadingDialog();
					PhoneVerifyManager.getInstance().requestVerifyCode("3", telCode.getText().toString(), telInput.getText().toString(), 0);
					AppPrefs.setTempPhoneNum(WndLoginAccount.this.telInput.getText().toString());
				}
			}
		});
    	
    	// Same remove-then-add pattern as telWatcher, because this method runs on every change to
    	// the number.
    	validateInput.removeTextChangedListener(codeWatcher);
    	codeWatcher = new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Both limits must hold at once: an 11-character number with a 4-character code
				// enables login, while a 3- or 5-character code disables it.
				if (WndLoginAccount.this.telInput.getText().length() >= 11 && s.length() == 4) {
					loginButton.setEnabled(true);
				}else{
					loginButton.setEnabled(false);
				}

			}
		};
		validateInput.addTextChangedListener(codeWatcher);
    	
    	updateIdentifyButton();
    }
	
	private void updateIdentifyButton() {
    	// While the countdown runs the button shows the remaining seconds, for example 45, and
    	// stays disabled; afterwards it shows the default label and is enabled. onCountdownTick
    	// calls this on each tick.
    	boolean waite = PhoneVerifyManager.getInstance().isCounting();
    	if(waite) {
    		int num = PhoneVerifyManager.getInstance().getRemainingSeconds();
    		validateButton.setText(String.format(getString(R.string.bind_identify_time), num));
    	}
    	else {
    		validateButton.setText(R.string.get_identify);
    	}
    	validateButton.setEnabled(!waite);
    }
	
	@Override
	protected void handleNewIntent(Intent intent) {
		super.handleNewIntent(intent);
		// Storing the new intent lets the next initLoginScreen see whether it carries "user_id".
		setIntent(intent);
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch(id) {
		case 1:
			// createWayDialog shows the dialog itself before returning it.
			dialog = createWayDialog();
			break;
		}
		return dialog;
	}
	
	@Override
	protected void onMessage(Message msg) {
		// Positive codes report a third-party sign-in: 4 for QQ, 1 for Weibo, 8 for Weixin. Each
		// forwards its open ID and token with sign type "14", "12" or "15", or dismisses the
		// progress dialog when they are missing.
		if (msg.what > 0) {
			if (msg.what == 4) {
				String[] ary = QqManager.getInstance().getSsoCredentials();
				// SSO credentials are tried first, then cached ones; element 0 goes in as the open
				// ID and element 1 as the token.
				if (ary == null) {
					ary = QqManager.getInstance().getCachedCredentials();
				}
				
				if (ary != null) {
					bindThirdParty("14", ary[0], ary[1]);
				}else{
					dismissProgressDialog();
				}
			}
			
			else if (msg.what == 1) {
				String accessToken = WeiboManager.getInstance().getAccessToken().getToken();
				if (WeiboManager.getInstance().getSinaUser() != null) {
					String openid = ""+WeiboManager.getInstance().getSinaUser().id;
					bindThirdParty("12", openid, accessToken);
				}
				else{
					dismissProgressDialog();
				}
			} else if(msg.what == 8){
				String weixin_token = WeixinManager.getInstance().getStoredAccessToken();
				String weixin_openid = WeixinManager.getInstance().getOpenId();
				if(weixin_token != null && weixin_openid != null){
					bindThirdParty("15", weixin_openid, weixin_token);
				}else{
					dismissProgressDialog(); 
				}
			}
		}else if (msg.what == -1) {
			WeiboManager.clearLocalToken();
			Toast.makeText(this, R.string.vblog_bind_fail, Toast.LENGTH_SHORT).show();
		}
		else if (msg.what == -2){
			//不做处理
		}
		else if (msg.what == -5) {
			QqManager.getInstance().clearSession();
			Toast.makeText(this, R.string.qq_bind_fail, Toast.LENGTH_SHORT).show();
		}
		else if (msg.what == -6) {
			QqManager.getInstance().clearSession();
			Toast.makeText(this, R.string.vblog_bind_fail, Toast.LENGTH_SHORT).show();
		}
	}
	
	private Dialog createWayDialog() {
		ArrayList<String> arys = new ArrayList<String>();
		arys.add(getString(R.string.login_forget_way));
		
		final String[] items = arys.toArray(new String[arys.size()]);
		CustomDialog imageDialog = new CustomDialog.Builder(this).setTitle(R.string.help).setItems(items, new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int item, long arg3) {
				if (item == 0) {
					PageNavigator.openPageById("find_logintype");
				}
			}
		})
		.setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).create();
		
		imageDialog.show();
		
		return imageDialog;
	}
	
	private void bindThirdParty(String sign_type, String openId, String token) {
		LoginManager.getInstance().loginByThirdParty(sign_type, openId, token, false);
	}
	
	@Override
	protected void onAfterResume() {
		// Runs before the superclass hook, so the screen is set up for the current intent each
		// time it returns to the foreground.
		initLoginScreen();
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
	public void onOpenLoginResult(int result) {
		super.onOpenLoginResult(result);
		dismissProgressDialog();
		if (result == 1) {
			goAfterLogin();
		}
	}
	
	private void goAfterLogin(){
		Intent intent = new Intent();
		// Accounts with an OK status go to the main tab after reapplying the current language;
		// others open the profile screen and this one finishes. The saved temporary number is
		// cleared either way.
		if(LoginManager.getInstance().isAccountStatusOk()){
			LanguageManager.getInstance().setLanguage(LanguageManager.getInstance().getCurrentLanguage());
			PageNavigator.openPageById("tab");
		}else{
			intent.setClass(this, WndLoginProfile.class);
			this.startActivity(intent);
			this.finish();
		}
		AppPrefs.clearTempPhoneNum();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result for this screen's request code is read; its "code" extra
		// replaces the text of telCode.
		if (resultCode == RESULT_OK && requestCode == this.requestCode) {
			Bundle bundle = data.getExtras();
			String code = bundle.getString("code");
			telCode.setText(code);
		}
	}
	
	@Override
	public void onCodeRequestResult(int Result, String code) {
		super.onCodeRequestResult(Result, code);
		dismissProgressDialog();
	}
	
	@Override
	public void onVerifyResult(int Result) {
		super.onVerifyResult(Result);
		// Result 1 means the code was accepted, so phone login starts with the progress dialog
		// still showing; any other value ends the attempt.
		if (Result == 1) {
			LoginManager.getInstance().loginByPhone(telCode.getText().toString(), telInput.getText().toString(), false);
		}else{
			dismissProgressDialog();
		}
	}
	
	@Override
	public void onPhoneLoginResult(int result) {
		super.onPhoneLoginResult(result);
		dismissProgressDialog();
		if (result == 1) {
			goAfterLogin();
		}
	}
	
	@Override
	public void onCountdownTick(int curTime) {
		super.onCountdownTick(curTime);
		updateIdentifyButton();
	}
	@Override
	public void onBasicCfgResult(int result) {
		// Any result other than 1 counts as a failure and asks for the config again while retries
		// remain; success reloads the saved account list.
		if(result != 1){
			retryCount--;
			if(retryCount >= 0)
				ConfigManager.getInstance().requestBasicCommonCfg();
		}else{
			loadAccountList();
		}
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean rt = false;
		Bundle bundle = this.getIntent().getExtras();
		// In bind mode any key-up leaves bind mode and returns false.
		if (bundle != null && bundle.containsKey("user_id")) {
			resetBindMode();
		}else{
			// backPressed is read and then reset on every key-up, so a set flag is used up by the
			// next key-up, and only a back key at that moment exits the app.
			boolean down = backPressed;
			backPressed = false;
			if(KeyEvent.KEYCODE_BACK == keyCode && down){
				AppUtils.exitApp();
				rt = true;
			}else{
				rt = super.onKeyUp(keyCode, event);
			}
		}
		return rt;
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean rt = true;
		// Back key-ups never reach super here: in bind mode they leave bind mode and return false;
		// otherwise the task moves to the background and true is returned. All other events take
		// the default path.
		if(event.getKeyCode()==KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP){
			Bundle bundle = this.getIntent().getExtras();
			if(bundle != null && bundle.containsKey("user_id")){
				resetBindMode();
				rt = false;
			}else{
				moveTaskToBack(true);
			}
		}else{
			rt = super.dispatchKeyEvent(event);
		}
		return rt;
	}
	
	long  lastClickTime = 0;
}
