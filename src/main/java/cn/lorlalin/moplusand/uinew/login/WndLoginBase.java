/*
 * Base login screen. onPreCreate inflates uilogin_base, wires the back button and looks up each
 * form section (id, password, phone with country code, verification code, buttons, help, empty
 * list), hiding the sections so a subclass can show only what it needs. onPrepare registers this
 * activity with four manager singletons, and onFinish clears them again. The result callbacks are
 * left empty, so a subclass overrides only the ones it handles. A single progress-dialog field is
 * shared by the show and dismiss helpers. fillAccountButtons turns an account list into rows of
 * sign-in buttons.
 */
package cn.lorlalin.moplusand.uinew.login;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorlalin.moplusand.logic.ConfigManager;
import cn.lorlalin.moplusand.logic.CountryCodeManager;
import cn.lorlalin.moplusand.logic.LoginManager;
import cn.lorlalin.moplusand.logic.PhoneVerifyManager;
import cn.lorlalin.moplusand.logic.SocialManager;
import cn.lorlalin.moplusand.social.AccountListMessages;
import cn.lorlalin.moplusand.uinew.R;
import cn.lorlalin.moplusand.uinew.WndWeiBoActivity;

import java.util.List;

public class WndLoginBase extends WndWeiBoActivity implements ConfigManager.BasicCfgListener,
		PhoneVerifyManager.VerifyObserver, LoginManager.LoginObserver, SocialManager.OnRequestListener {

	protected LinearLayout loginContentView;
	protected LinearLayout idLabelView;
	protected TextView idLabel;
	protected View idSeparator;

	protected LinearLayout idInputView;
	protected ImageView idIcon;
	protected EditText idInput;
	
	protected View pwdSeparator;
	protected LinearLayout pwdInputView;
	protected EditText pwdInput;
	
	protected View telSeparator;
	protected LinearLayout telInputView;
	protected TextView telCode;
	protected EditText telInput;
	
	protected View validateSeparator;
	protected LinearLayout validateInputView;
	protected EditText validateInput;
	protected Button validateButton;
	
	protected View endSeparator;
	protected LinearLayout buttonView;
	
	protected RelativeLayout loginButton;
	protected TextView loginButtonText;
	
	protected TextView roleText;
	
	private Dialog progressDialog;
	
	protected LinearLayout loginButtonView;
	protected TextView otherLoginButton;
	protected TextView otherLoginLabel;
	
	protected LinearLayout ssoButtonView;
	
	protected RelativeLayout helpView;
	protected TextView helpButton;
	
	protected RelativeLayout emptyListView;
	
	@Override
	protected void onPreCreate() {
		super.onPreCreate();
		
		// Sets a title-less window and the uilogin_base layout; every findViewById below depends
		// on this layout being set first.
		initWindow(Window.FEATURE_NO_TITLE, R.layout.uilogin_base);
		
		shouldShowTips = false;
		
		// Only the left button is shown, and it closes the activity; the right slot gets a
		// drawable but stays invisible.
		ImageButton leftButton = setTitleButton(R.drawable.title_back_bg, View.VISIBLE,
				R.id.LeftButton);
		setTitleButton(R.drawable.wndtitle_back, View.INVISIBLE, R.id.RightButton);
		
		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WndLoginBase.this.finish();
			}
		});
		
		loginContentView = (LinearLayout)findViewById(R.id.login_content_view);
		idLabelView = (LinearLayout)findViewById(R.id.lbl_id_view);
		idLabel = (TextView)findViewById(R.id.lbl_id);
		// Sections are hidden here and at the end of this method; a subclass calls
		// super.onPreCreate first and then shows the rows it uses.
		idLabelView.setVisibility(View.GONE);
		idSeparator = findViewById(R.id.txt_id_seprate);
		idSeparator.setVisibility(View.GONE);
		
		idIcon = (ImageView)findViewById(R.id.image_id_icon);
		idInputView = (LinearLayout)findViewById(R.id.txt_id_view);
		idInput = (EditText)findViewById(R.id.txt_id);
		idInputView.setVisibility(View.GONE);
		
		pwdSeparator = findViewById(R.id.txt_pwd_seprate);
		pwdSeparator.setVisibility(View.GONE);
		pwdInputView = (LinearLayout)findViewById(R.id.txt_pwd_view);
		pwdInput = (EditText)findViewById(R.id.txt_pwd);
		pwdInputView.setVisibility(View.GONE);
		
		telSeparator = findViewById(R.id.txt_tel_seprate);
		telSeparator.setVisibility(View.GONE);
		telInputView = (LinearLayout)findViewById(R.id.txt_tel_view);
		telCode = (TextView)findViewById(R.id.txt_tel_code);
		// the app's default code stands until the user picks one from the list
		telCode.setText(CountryCodeManager.getInstance().getDefaultCountryCode().ncode);
		telInput = (EditText)findViewById(R.id.txt_tel);
		telInputView.setVisibility(View.GONE);
		
		validateSeparator = findViewById(R.id.txt_validate_seprate);
		validateSeparator.setVisibility(View.GONE);
		validateInputView = (LinearLayout)findViewById(R.id.txt_validate_view);
		validateInput = (EditText)findViewById(R.id.txt_validate);
		validateButton = (Button)findViewById(R.id.btn_validate);
		validateInputView.setVisibility(View.GONE);
		
		endSeparator = findViewById(R.id.txt_end_seprate);
		endSeparator.setVisibility(View.GONE);
		buttonView = (LinearLayout)findViewById(R.id.button_view);
		
		loginButton = (RelativeLayout)findViewById(R.id.btn_login);
		loginButtonText = (TextView)findViewById(R.id.btn_login_text);
		
		roleText = (TextView)findViewById(R.id.txt_role);
		roleText.setVisibility(View.GONE);

		loginButtonView = (LinearLayout)findViewById(R.id.login_button_view);
		otherLoginLabel = (TextView)findViewById(R.id.lbl_other_login);
		otherLoginButton = (TextView)findViewById(R.id.btn_other_login);
		ssoButtonView = (LinearLayout)findViewById(R.id.sso_button_view);
		otherLoginButton.setVisibility(View.GONE);

		helpView = (RelativeLayout)findViewById(R.id.login_help);
		helpButton = (TextView)findViewById(R.id.btn_help);
		
		emptyListView = (RelativeLayout)findViewById(R.id.login_empty_list);
		
		// WndLoginForgetWay, for example, turns loginContentView, buttonView, the id row and the
		// end separator back on after this runs.
		loginContentView.setVisibility(View.GONE);
		buttonView.setVisibility(View.GONE);
		loginButtonView.setVisibility(View.GONE);
		helpView.setVisibility(View.GONE);
		emptyListView.setVisibility(View.GONE);
	}

	/**
	 * Each call builds a new blocking dialog and overwrites the field. Call dismissProgressDialog
	 * before calling this again, or the earlier dialog can no longer be dismissed through the
	 * field.
	 */
	protected void showProgressDialog(int msgId) {
		// A null from createBlockDialog leaves the field null, so a later dismissProgressDialog
		// does nothing.
		progressDialog = createBlockDialog(msgId,
				true);
		if (progressDialog != null && !progressDialog.isShowing()) {
			// An exception from show is caught and ignored, so the caller gets no sign that the
			// dialog failed to appear.
			try {
				progressDialog.show();
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * Shows the blocking dialog with the picture_uping text. Pair each call with dismissProgressDialog
	 * when the result arrives.
	 */
	protected void showUploadingDialog() {
		showProgressDialog(R.string.picture_uping);
	}
	
	/**
	 * Dismisses only the dialog from the latest showProgressDialog call. It does nothing if there is none
	 * or it is not showing.
	 */
	protected void dismissProgressDialog() {
		try {
			if(progressDialog != null && progressDialog.isShowing())
				progressDialog.dismiss();
		} catch (Exception e) {
		}
	}

	@Override
	public void onPrepare() {
		super.onPrepare();
		
		// Registers this activity so each manager's results reach the callbacks below; onFinish
		// clears the same four with null, so the two lists must stay in step.
		LoginManager.getInstance().setLoginObserver(this);
		PhoneVerifyManager.getInstance().setObserver(this);
		SocialManager.getInstance().setListener(this);
		ConfigManager.getInstance().setCallback(this);
		
	}

	@Override
	public void onFinish() {
		super.onFinish();
		
		// Clearing all four stops the managers from calling into the finished activity; any
		// registration added to onPrepare needs a matching null here.
		LoginManager.getInstance().setLoginObserver(null);
		PhoneVerifyManager.getInstance().setObserver(null);
		SocialManager.getInstance().setListener(null);
		ConfigManager.getInstance().setCallback(null);
		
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

	/**
	 * Empty defaults: a subclass overrides only the results it cares about, as WndLoginForgetWay
	 * does with onAccountsLoaded.
	 */
	@Override
	public void onCodeRequestResult(int Result, String code) {
	}

	@Override
	public void onVerifyResult(int Result) {
	}
	
	@Override
	public void onAccountsLoaded(int result, List<AccountListMessages.AccountInfo> list) {
	}

	@Override
	public void onDeviceCheckResult(int result) {
	}

	@Override
	public void onResetPasswordResult(int result) {
	}

	@Override
	public void onCountdownTick(int curTime) {
	}

	@Override
	public void onUserResult(int userId, int result) {
	}

	@Override
	public void onAlbumResult(int userId, int result) {
	}

	@Override
	public void onGiftHistoryResult(int userId, int result) {
	}

	@Override
	public void onFollowResult(int userId, int result) {
	}

	@Override
	public void onBigGiftResult(int userId, int result) {
	}

	@Override
	public void onCateResult(int userId, int result, String type) {
	}

	@Override
	public void onMoreResult(int userId, int result, boolean isMore) {
	}

	@Override
	public void onPhoneLoginResult(int result) {
	}

	@Override
	public void onOpenLoginResult(int result) {
	}

	@Override
	public void onBasicCfgResult(int result) {
	}
	
	public void fillAccountButtons(List<AccountListMessages.AccountInfo> accountList) {
		// Old rows are removed first, so repeated calls replace the buttons instead of appending;
		// a null or empty list leaves the area empty.
		ssoButtonView.removeAllViews();
		if(accountList == null || accountList.size() == 0)
			return;
		
		// Rows of up to four account buttons
		int count = accountList.size();
		// len adds one row for a remainder. For example, 9 accounts give 9 / 4 = 2 full rows plus
		// 1, so size is 3.
		int len = 0;
		if (count % 4 > 0) len = 1;
		int size = count / 4 + len;
		
		for (int i = 0; i < size; i++) {
			LinearLayout li = new LinearLayout(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
	
			params.gravity = Gravity.CENTER;
			li.setOrientation(LinearLayout.HORIZONTAL);
			li.setLayoutParams(params);
			// The i * 4 + j < count bound ends the last row early; with 9 accounts the third row
			// (i = 2) holds only index 8.
			for (int j = 0; j < 4 && i * 4 + j < count; j++) {
				AccountViewHolder holder = new AccountViewHolder();
				View converView = LayoutInflater.from(WndLoginBase.this).inflate(R.layout.uilogin_accountview_item, null);
				// Every item gets weight 1, so the buttons in a row share its width.
				converView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F));
				holder.accountButton = converView.findViewById(R.id.btn_account_login);
				holder.accountIcon = (ImageView) converView.findViewById(R.id.account_image);
				holder.accountLabel = (TextView) converView.findViewById(R.id.account_label);
				int position = i * 4 + j;
				// sign_type is compared with equals on itself, so it must not be null; "14", "12"
				// and "15" pick loginQq, loginSinaWeibo and loginWeixin with their matching icon
				// and label.
				if(accountList.get(position).sign_type.equals("14")){
					holder.accountButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							loginQq();
						}
					});
					holder.accountIcon.setImageResource(R.drawable.login_account_qq);
					holder.accountLabel.setText(R.string.bindqq_title);
				} else if (accountList.get(position).sign_type.equals("12")) {
					holder.accountButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							loginSinaWeibo();
						}
					});
					holder.accountIcon.setImageResource(R.drawable.login_account_sina);
					holder.accountLabel.setText(R.string.bindweibo_title);
				} else if (accountList.get(position).sign_type.equals("15")) {
					holder.accountButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							loginWeixin();
						}
					});
					holder.accountIcon.setImageResource(R.drawable.login_account_wx);
					holder.accountLabel.setText(R.string.bind_weixin);
				}
				// Any other sign_type still adds an item, with no click listener and the icon and
				// label the item layout already holds.
				li.addView(converView);
			}
			// Rows are added in list order, so account order sets button position.
			ssoButtonView.addView(li);
		}
	}

	/**
	 * Holds the three views found in one inflated item; a new holder is made per item and used
	 * only inside the loop.
	 */
	class AccountViewHolder {
		View accountButton;
		ImageView accountIcon;
		TextView accountLabel; //名称
	}
}
