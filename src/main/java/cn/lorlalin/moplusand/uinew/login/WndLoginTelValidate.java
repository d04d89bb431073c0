/*
 * A phone-number verification page built on WndLoginBase's layout. Once the number reaches 11
 * characters the code row appears. The code button asks PhoneVerifyManager for a code, and the
 * login button submits the number and code. A verify result of 1 dispatches a bind request and
 * closes the page. Countdown ticks keep the code button's label and enabled state current. The
 * country code is picked on another page, which returns it through onActivityResult.
 */
package cn.lorlalin.moplusand.uinew.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.lorlalin.moplusand.logic.PhoneVerifyManager;
import cn.lorlalin.moplusand.protocal.ProtocolManager;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;
import cn.lorlalin.moplusand.social.PhoneVerifyRequests;
import cn.lorlalin.moplusand.uinew.PageNavigator;
import cn.lorlalin.moplusand.uinew.R;

public class WndLoginTelValidate extends WndLoginBase {
	
	/**
	 * Passed as a string to openCountryCode and matched in onActivityResult to recognise the
	 * country picker's reply.
	 */
	private int requestCode = 1;

	@Override
	protected void onPreCreate() {
		super.onPreCreate();

		setTitleResWithClick(R.string.setting_label, (View.OnClickListener) null);
		loginContentView.setVisibility(View.VISIBLE);
		buttonView.setVisibility(View.VISIBLE);
		telSeparator.setVisibility(View.VISIBLE);
		telInputView.setVisibility(View.VISIBLE);
		validateSeparator.setVisibility(View.GONE);
		validateInputView.setVisibility(View.GONE);
		endSeparator.setVisibility(View.GONE);
		
		loginButtonText.setText(R.string.validate_str);
		loginButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Submits only when both the number and the code are non-empty, and gives no
				// feedback otherwise.
				if(telInput.getText()!=null && telInput.getText().length() > 0)
					if(validateInput.getText()!=null && validateInput.getText().length() > 0)
						PhoneVerifyManager.getInstance().submitVerifyCode("2", telCode.getText().toString(), telInput.getText().toString(), validateInput.getText().toString(), 0);
			}
		});
		
		// The id row is hidden while the user id is 0.
		if(MoplusApp.getMyUserId() == 0){
			idLabelView.setVisibility(View.GONE);
		}else{
			idLabelView.setVisibility(View.VISIBLE);
			idLabel.setText(""+MoplusApp.getMyUserId());
		}
		
		// Login stays disabled until the code watcher below enables it.
		loginButton.setEnabled(false);
		validateButton.setEnabled(true);
		validateButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(telInput.getText()!=null && telInput.getText().length() > 0){
					// The dialog shown here is dismissed in onCodeRequestResult.
					showUploadingDialog();
					PhoneVerifyManager.getInstance().requestVerifyCode("2", telCode.getText().toString(), telInput.getText().toString(), 0);
				}
			}
		});
		validateInput.addTextChangedListener(new TextWatcher() {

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
				// Enabled only when the number is non-empty and the code is exactly 4 characters.
				// A 3- or 5-character code leaves login disabled.
				if(telInput.getText().length() > 0 && s.length() == 4){
					loginButton.setEnabled(true);
				}else{
					loginButton.setEnabled(false);
				}
			}
		});

		telInput.addTextChangedListener(new TextWatcher() {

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
				// Only length is tested: 11 or more characters shows the code row and its
				// separators, and fewer hides them.
				if(s!=null && s.length() >=11){
					validateSeparator.setVisibility(View.VISIBLE);
					validateInputView.setVisibility(View.VISIBLE);
					endSeparator.setVisibility(View.VISIBLE);
				}else{
					validateSeparator.setVisibility(View.GONE);
					validateInputView.setVisibility(View.GONE);
					endSeparator.setVisibility(View.GONE);
				}
			}
		});
		
		// Set after the watcher, so a default number of 11 characters shows the code row.
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("default_number")) {
				telInput.setText(bundle.getString("default_number"));
			}
			
		}
		
		telCode.setTextColor(getResources().getColor(R.color.app_normal_fontcolor4));
		telCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PageNavigator.openCountryCode(requestCode + "");
			}
		});
		// Restores the countdown label and disabled state if an earlier countdown is still
		// running.
		this.refreshCodeButton();

	}
	
	/**
	 * While a countdown runs, the label shows the remaining seconds (for example, 42 is inserted
	 * into the timer text) and the button is disabled. Otherwise the default label shows and the
	 * button is enabled.
	 */
	private void refreshCodeButton() {
		boolean enable;
		boolean waite = PhoneVerifyManager.getInstance().isCounting();
		if (waite) {
			int num = PhoneVerifyManager.getInstance().getRemainingSeconds();
			validateButton.setText(String.format(
					getString(R.string.bind_identify_time), num));
		} else {
			validateButton.setText(R.string.get_identify);
		}
		enable = !waite;
		validateButton.setEnabled(enable);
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
	public void onCodeRequestResult(int Result, String code) {
		
		super.onCodeRequestResult(Result, code);
		
		dismissProgressDialog();
		
		
	}
	
	

	@Override
	public void onVerifyResult(int Result) {
		
		super.onVerifyResult(Result);
		
		dismissProgressDialog();
		
		// Only result 1 binds the checked number to the user (384) and closes the page.
		if(Result == 1){
			// The bind request is filled from the fields as they read when the result arrives, not
			// as they read at submission.
			PhoneVerifyRequests.PhoneVerifyRequest bind = new PhoneVerifyRequests.PhoneVerifyRequest();
			bind.setCountry_code(telCode.getText().toString());
			bind.setPhone_number(telInput.getText().toString());
			bind.setPincode(validateInput.getText().toString());
			ProtocolManager.getInstance().dispatch(bind);
			finish();
		}
		
		
	}

	@Override
	public void onBindChanged(int result) {
		super.onBindChanged(result);
	}



	@Override
	public void onCodeChanged(int result) {
		super.onCodeChanged(result);

	}
	
	@Override
	public void onCountdownTick(int curTime) {
		super.onCountdownTick(curTime);
		// Each tick refreshes the button, so it becomes enabled again on the first tick after the
		// countdown stops.
		refreshCodeButton();
	}
	
	@Override
	protected void onActivityResult(int reqCode, int resultCode, Intent data) {
		super.onActivityResult(reqCode, resultCode, data);
		// Only an OK result carrying this page's request code is used, and the country code is
		// read from the "code" extra.
		if (resultCode == RESULT_OK) {
			if (reqCode == requestCode) {
				Bundle bundle = data.getExtras();
				String telcode = bundle.getString("code");
				telCode.setText(telcode);
			}
		}
	}

}
