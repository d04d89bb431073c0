package cn.lorlalin.moplusand.logic;

import cn.lorlalin.moplusand.common.entity.UserInfo;
import cn.lorlalin.moplusand.image.AppPrefs;
import cn.lorlalin.moplusand.protocal.ProtocolManager;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;
import cn.lorlalin.moplusand.social.AccountListMessages.AccountInfo;

import java.util.List;

/**
 * The signed-in user as the screens of older versions ask for it: sign-in through LoginManager, the
 * profile through SocialManager.
 */
public class UserManager implements LoginManager.LoginObserver {

	/** A screen that signs in through bind and hears how it went. */
	public interface BindObserver {
		void onLoginResult(int result);

		void onBindFailed(int bindType);
	}

	private static UserManager instance;
	private BindObserver observer;
	private boolean loggingIn;

	public static synchronized UserManager getInstance() {
		if (instance == null) {
			instance = new UserManager();
		}
		return instance;
	}

	public void setBindObserver(BindObserver obs) {
		observer = obs;
	}

	/** A sign-in is saved on this device. */
	public boolean hasLoginAccount() {
		return !AppPrefs.isSignInDataCleared() && AppPrefs.getSignInData().ssoType != null;
	}

	/** 1 when the signed-in user's profile is complete. */
	public int getUserStatus() {
		return LoginManager.getInstance().isAccountStatusOk() ? 1 : 0;
	}

	public boolean isLoggedIn() {
		return MoplusApp.isLoggedIn();
	}

	public boolean isLoggingIn() {
		return loggingIn;
	}

	/** Signs in with the account of the given type (0 a phone number whose code is checked, else an sso type). */
	public void bind(String account, String type, String code, boolean auto) {
		loggingIn = true;
		LoginManager.getInstance().setLoginObserver(this);
		if ("0".equals(type)) {
			LoginManager.getInstance().loginByPhone("86", account, !auto);
		} else {
			LoginManager.getInstance().loginByThirdParty(ShareAccountManager.getInstance().ssoTypeToSignType(type), account, code, !auto);
		}
	}

	public UserInfo getUserInfo() {
		return SocialManager.getInstance().getSelfInfo();
	}

	public void loadUserData() {
		SocialManager.getInstance().requestProfileById(MoplusApp.getMyUserId());
	}

	public void startSync() {
		ProtocolManager.getInstance().reconnectWebSocket();
	}

	/** Kicked out: the user has to sign in again. */
	public boolean isReloginRequired() {
		return AppPrefs.isKickedOut();
	}

	public void clearReloginFlag() {
		AppPrefs.setKickedOut(false);
	}

	private void onResult(int result) {
		loggingIn = false;
		LoginManager.getInstance().setLoginObserver(null);
		if (observer != null) {
			observer.onLoginResult(result);
		}
	}

	public void onOpenLoginResult(int result) {
		onResult(result);
	}

	public void onPhoneLoginResult(int result) {
		onResult(result);
	}

	public void onAccountsLoaded(int result, List<AccountInfo> accounts) {
	}

	public void onDeviceCheckResult(int result) {
	}

	public void onResetPasswordResult(int result) {
	}
}
