package cn.lorlalin.moplusand.uinew;

import android.content.Intent;
import android.os.Bundle;

import cn.lorlalin.moplusand.social.AccountListMessages.AccountInfo;
import cn.lorlalin.moplusand.logic.LoginManager;
import cn.lorlalin.moplusand.logic.UserInitManager;
import cn.lorlalin.moplusand.uinew.login.WndLoginAccount;

import java.util.List;

/**
 * The launcher. It opens the screen that LaunchIntentFactory picks; when that is this screen
 * (sign-in data saved, no session yet) it signs in with the saved data and picks again once the
 * result is in, going to the sign-in page if it failed. It sends the start's device update (376,
 * then the config 378 whose sign-in ways the sign-in page's buttons wait for) after the first pick,
 * whose way to the sign-in page cancels the requests on their way, and before the saved sign-in,
 * while which no other request is taken.
 */
public class WndLogin extends WndBaseActivity implements LoginManager.LoginObserver {

	private boolean mObserving;

	@Override
	protected void onPreCreate() {
		setContentView(R.layout.uilogin);
		Intent intent = LaunchIntentFactory.getInstance().resolveLaunchIntent(this,
				getIntent().getExtras());
		UserInitManager.getInstance().sendInitialUpdate();
		route(intent);
	}

	private void route(Intent intent) {
		if (WndLogin.class.getName().equals(intent.getComponent().getClassName())) {
			LoginManager.getInstance().setLoginObserver(this);
			mObserving = true;
			LoginManager.getInstance().autoLogin();
		} else {
			startActivity(intent);
			finish();
		}
	}

	private void onLoginResult(int result) {
		LoginManager.getInstance().setLoginObserver(null);
		mObserving = false;
		if (result == 1) {
			route(LaunchIntentFactory.getInstance().resolveLaunchIntent(this, getIntent().getExtras()));
		} else {
			startActivity(new Intent(this, WndLoginAccount.class));
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		if (mObserving) {
			mObserving = false;
			LoginManager.getInstance().setLoginObserver(null);
		}
		super.onDestroy();
	}

	@Override
	public void onOpenLoginResult(int result) {
		onLoginResult(result);
	}

	@Override
	public void onPhoneLoginResult(int result) {
		onLoginResult(result);
	}

	@Override
	public void onAccountsLoaded(int result, List<AccountInfo> accounts) {
	}

	@Override
	public void onDeviceCheckResult(int result) {
	}

	@Override
	public void onResetPasswordResult(int result) {
	}
}
