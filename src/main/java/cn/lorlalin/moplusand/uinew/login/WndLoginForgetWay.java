/*
 * Account-lookup screen built on WndLoginBase. It shows only the id input and the action button,
 * then sends the typed id to LoginManager.queryAccounts behind a blocking dialog. The result comes
 * back through onAccountsLoaded, which closes the dialog. When the result is 1, it starts
 * WndLoginAccount and opens the logintype_found page with the id.
 */
package cn.lorlalin.moplusand.uinew.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.lorlalin.moplusand.logic.LoginManager;
import cn.lorlalin.moplusand.social.AccountListMessages;
import cn.lorlalin.moplusand.social.ResponseModels;
import cn.lorlalin.moplusand.uinew.PageNavigator;
import cn.lorlalin.moplusand.uinew.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WndLoginForgetWay extends WndLoginBase {

	@Override
	protected void onPreCreate() {
		super.onPreCreate();
		
		setTitleResWithClick(R.string.login_find_way, null);
		
		// Show id input view;
		loginContentView.setVisibility(View.VISIBLE);
		buttonView.setVisibility(View.VISIBLE);
		
		idSeparator.setVisibility(View.VISIBLE);
		idInputView.setVisibility(View.VISIBLE);
		// The icon is hidden while its row is shown, so the row holds only the text field.
		idIcon.setVisibility(View.GONE);

		endSeparator.setVisibility(View.VISIBLE);
		
		idInput.setHint(R.string.login_account_id_hint);		//Account id hint message;
		loginButtonText.setText(R.string.validate_str);			//Account button text;
		
		loginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty id does nothing: no dialog and no query.
				if(idInput.getText() == null || idInput.getText().length() <= 0) {
					return;
				}
				// This dialog is closed in onAccountsLoaded when the query answers.
				showUploadingDialog();
				LoginManager.getInstance().queryAccounts(idInput.getText().toString());
			}
		});
	}
	
	@Override
	protected void onPageVisible() {
		super.onPageVisible();
		
		// Stores the field's current text under "uid" each time the page becomes visible.
		pageExtras.put("uid", idInput.getText().toString());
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
	public void onAccountsLoaded(int result, List<AccountListMessages.AccountInfo> list) {
		super.onAccountsLoaded(result, list);
		
		// The dialog closes before the result is checked, so every result, success or not, removes
		// it.
		dismissProgressDialog();
		
		// Any result other than 1 only closes the dialog.
		if (result == 1){
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			if(list == null)
				list = new ArrayList<AccountListMessages.AccountInfo>();
			intent.putExtras(bundle);
			intent.setClass(this, WndLoginAccount.class);
			startActivity(intent);
			
			// user_id is read from the field when the result arrives, not taken from the id sent
			// with the query.
			ResponseModels.JumpUiInfo jump = new ResponseModels.JumpUiInfo();
			jump.page_id = "logintype_found";
			HashMap<String, String> args = new HashMap<String, String>();
			args.put("user_id", idInput.getText().toString());
			jump.arguments = args;
			PageNavigator.openPage(jump);
		}
	}
}
