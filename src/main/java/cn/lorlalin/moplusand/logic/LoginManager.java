/*
 * Runs sign-in as a singleton that sends login, account-list, device-check, password-reset and
 * new-user requests through ProtocolManager and receives their replies in
 * coreHandlerObserver_responceArrived, which the first getInstance call registers with
 * MessageDispatcher. The login, account-query, device-check and reset methods each set a pending
 * flag that blocks repeat calls until the matching reply handler clears it. The account, login,
 * device and reset replies are reported to the single LoginObserver. A successful login saves the
 * request fields in AppPrefs, which autoLogin and the retry path in onLoginResult read back to log
 * in again, and then starts the post-login loading.
 */
package cn.lorlalin.moplusand.logic;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import cn.lorlalin.moplusand.constants.DebugLog;
import cn.lorlalin.moplusand.social.AccountBindingMessages;
import cn.lorlalin.moplusand.social.AccountListMessages.AccountInfo;
import cn.lorlalin.moplusand.social.AccountListMessages.AccountListResponse;
import cn.lorlalin.moplusand.social.AccountListMessages.UserAccountsRequest;
import cn.lorlalin.moplusand.social.AccountLoginRequests.AccountLoginRequest;
import cn.lorlalin.moplusand.social.AccountLoginRequests.AccountLoginResponse;
import cn.lorlalin.moplusand.social.DevicesRequests.DevicesRequest;
import cn.lorlalin.moplusand.social.DevicesRequests.DevicesResponse;
import cn.lorlalin.moplusand.social.LoginRequests.LoginRequest;
import cn.lorlalin.moplusand.social.LoginRequests.LoginResponse;
import cn.lorlalin.moplusand.social.NewUserCheckApi.NewUserCheckRequest;
import cn.lorlalin.moplusand.social.NewUserCheckApi.NewUserCheckResponse;
import cn.lorlalin.moplusand.image.AppPrefs;
import cn.lorlalin.moplusand.image.AppPrefs.SignInData;
import cn.lorlalin.moplusand.logic.MessageDispatcher.ResponseObserver;
import cn.lorlalin.moplusand.protocal.DataCenter;
import cn.lorlalin.moplusand.protocal.ProtocolHelper;
import cn.lorlalin.moplusand.protocal.ProtocolManager;
import cn.lorlalin.moplusand.protocal.SessionCookieManager;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** 管理登陆的具体逻辑 */
public class LoginManager implements ResponseObserver {
	
	/**登录类型*/
	public final static String SIGN_TYPE_PHONE="11";
	public final static String SIGN_TYPE_12="12";
	public final static String SIGN_TYPE_13="13";
	public final static String SIGN_TYPE_SSO_14="14";
	public final static String SIGN_TYPE_SSO_15="15";
	public final static String SIGN_TYPE_16="16";
	public final static String SIGN_TYPE_17="17";
	
	/** Call back when login operation is finished */
	public interface LoginObserver {
		/** 获取到帐号信息后的回调 */
		void onAccountsLoaded(int result, List<AccountInfo> accounts);
		
		/** 第三方帐号登录回调 */
		void onOpenLoginResult(int result);
		
		/** 手机号登录回调 */
		void onPhoneLoginResult(int result);
		
		void onDeviceCheckResult(int result);
		void onResetPasswordResult(int result);
	}
	
	public interface NewUserListener {
		void onNewUserFlagChanged(int isNewUser);
	}
	
	/**
	 * Notified only from a successful 414 reply, with the value just stored in newUserFlag.
	 */
	private NewUserListener newUserListener;
	public void setNewUserListener(NewUserListener obs){
		newUserListener = obs;
	}
	
	/** 新用户注册标志 */
	private int newUserFlag = 0;
	/**
	 * Each pending flag is set by its request method and cleared by its reply handler or by
	 * resetState; while it is set, further calls of that method send nothing.
	 */
	private boolean queryPending;
	private boolean loginPending;
	private boolean deviceCheckPending;
	private boolean resetPending;
	
	/**
	 * True only when the last login reply carried ustatus "1"; a null reply makes it false.
	 */
	private boolean accountStatusOk = false;

	/** 登录失败时的重试次数 */
	private int retryCount = 0;
	/**
	 * A failed login that qualifies for retry is resent while retryCount is below this value; with
	 * 3, the fourth failure in a row is reported to the observer.
	 */
	private int maxRetryCount = 3;
	
	// 是否绑定手机
	private boolean bindMobile = false;
	// 绑定的手机号
	private String boundPhoneNumber = "";
	// 缓存第三方绑定帐号信息
	private HashMap<String, List<AccountInfo>> accountsByUid;
	private LoginObserver loginObserver;
	private static LoginManager instance;
	
	private LoginManager() {
		accountsByUid = new HashMap<String, List<AccountInfo>>();
	}
	
	public int getNewUserFlag() {
		return newUserFlag;
	}
	
	public void setNewUserFlag(int status){
		newUserFlag = status;
	}
	
	
	public boolean isAccountStatusOk() {
		return accountStatusOk;
	}

	/**
	 * The first call creates the instance and registers it with MessageDispatcher for seven
	 * protocol types; once instance is set, calls return it without registering again.
	 */
	public static LoginManager getInstance() {
		if (instance != null) {
			return instance;
		} else {
			synchronized (LoginManager.class) {
				if (instance == null) {
					instance = new LoginManager();
				}
				// 注册关心的协议类型
				int[] msgTypes = new int[] {
					380,
					382,
					386,
					381,
					384, 
					383, 
					414 };
				MessageDispatcher.getInstance().registerMsgObservers(msgTypes,
						instance);
			}
			return instance;
		}
	}

	/** 获取第三方帐号的缓存信息 */
	public List<AccountInfo> getAccounts(String uid) {
		// Returns null for a uid never queried, for one whose reply held no account array, or
		// after resetState.
		return accountsByUid.get(uid);
	}
	
	/**
	 * 后台请求注册标志
	 */
	public void loadSignAccounts(){
		// This request has no pending flag, so each call sends a new one; its reply is handled as
		// type 414.
		NewUserCheckRequest req = new NewUserCheckRequest();
		ProtocolManager.getInstance().dispatch(req);
	}
	
	/** 请求指定帐号的账号信息。在此过程发生时会锁定，会阻塞后续请求，因此一次只能请求一个账号 */
	public void queryAccounts(String uid) {
		// A call made while a query is pending is dropped, not queued; only onAccountsResult or
		// resetState clears the flag, so if no reply arrives, later queries are dropped until
		// resetState.
		if (queryPending)
			return;
		queryPending = true;
		UserAccountsRequest req = new UserAccountsRequest();
		req.setUserid(uid);
		ProtocolManager.getInstance().dispatch(req);
	}

	private void saveSignInData(AccountLoginRequest req){
		// Overwrites all six saved fields from the request, including those this login kind never
		// set: a phone login stores a null password, because loginByPhone sets it to null, and
		// replaces the saved SSO id and token with whatever the request holds.
		AppPrefs.SignInData data = new SignInData();
		data.ssoId = req.getAu_id();
		data.cc = req.getCountry_code();
		data.phoneNumber = req.getPhone_number();
		data.pwd = req.getPassword();
		data.ssoToken = req.getAccess_token();
		data.ssoType =req.getSign_type();
		AppPrefs.setSignInData(data);
	}
	/** 以手机号的方式登录，在此过程发生时会锁定，会阻塞后续请求*/
	public void loginByPhone(String cc, String phonenum, boolean isManualLogin) {
		if (loginPending)
			return;
		loginPending = true;
		AccountLoginRequest req = new AccountLoginRequest();
		req.setCountry_code(cc);
		req.setPhone_number(phonenum);
		req.setPassword(null);
		req.setSign_type(SIGN_TYPE_PHONE);
		req.setUa(AppUtils.getUserAgent());
		req.setDevice_id(AppLogicManager.getInstance().getDeviceId());
		// manual is "0" for a manual login and "1" otherwise; onLoginResult retries a result of 0
		// only when manual is "0".
		req.setManual(isManualLogin ? "0" : "1");
		// auto_type is "0" while the UI is in the foreground and "1" otherwise.
		if (ProtocolHelper.isUiForeground()) {
			req.setAuto_type("0");
		} else {
			req.setAuto_type("1");
		}
		ProtocolManager.getInstance().dispatch(req);
	}

	/** 以三方的方式登录，在此过程发生时会锁定，会阻塞后续请求 */
	public void loginByThirdParty(String sign_type, String openid,
			String token, boolean isManualLogin) {
		if (loginPending)
			return;
		loginPending = true;
		AccountLoginRequest req = new AccountLoginRequest();
		req.setAu_id(openid);
		req.setAccess_token(token);
		req.setSign_type(sign_type);
		req.setUa(AppUtils.getUserAgent());
		req.setDevice_id(AppLogicManager.getInstance().getDeviceId());
		req.setManual(isManualLogin ? "0" : "1");
		if (ProtocolHelper.isUiForeground()) {
			req.setAuto_type("0");
		} else {
			req.setAuto_type("1");
		}
		ProtocolManager.getInstance().dispatch(req);
	}

	/** 请求设备信息，在此过程发生时会锁定，会阻塞后续请求 */
	public boolean checkDevice() {
		if (deviceCheckPending)
			return true;
		deviceCheckPending = true;
		DevicesRequest req = new DevicesRequest();
		req.setDevices_id(AppLogicManager.getInstance().getDeviceId());
		ProtocolManager.getInstance().dispatch(req);
		// Returns true both when a check is already pending and after sending one, because the
		// flag has just been set.
		return deviceCheckPending;
	}

	/** 对手机号重置密码 */
	public void resetPassword(String cc, String phonenum, String pwd) {
		if (resetPending)
			return;
		// Cleared by onResetPasswordResult when the 383 reply arrives.
		resetPending = true;
		LoginRequest req = new LoginRequest();
		req.setCountry_code(cc);
		req.setPhone_number(phonenum);
		req.setPassword(pwd);
		ProtocolManager.getInstance().dispatch(req);
	}

	/** 设置回调对象 */
	public void setLoginObserver(LoginObserver obs) {
		loginObserver = obs;
	}

	@Override
	public void coreHandlerObserver_responceArrived(int proType, int result,
			Object oldRequest, Object newResponce) {
		// Every branch that tests the result treats 1 as success.
		switch (proType) {
		case 380:
			onAccountsResult(result, (UserAccountsRequest) oldRequest,
					(AccountListResponse) newResponce);
			break;
		case 382:
			onLoginResult(result, (AccountLoginRequest) oldRequest,
					(AccountLoginResponse) newResponce);
			break;
		case 386:
			onDeviceCheckResult(result, (DevicesRequest) oldRequest,
					(DevicesResponse) newResponce);
			break;
		case 384:
			// a bound phone changed: the account rows read the list, so it is asked for again
			if (result == 1) queryAccounts("" + MoplusApp.getMyUserId());
			break;
		case 383:
			onResetPasswordResult(result, (LoginRequest) oldRequest,
					(LoginResponse) newResponce);
			break;
		case 414:
			// Only a successful reply with a response updates newUserFlag and notifies the
			// listener; a failure keeps the old flag.
			if(result == 1 && newResponce != null){
				NewUserCheckResponse resp = (NewUserCheckResponse) newResponce;
				if(resp == null){ break;}
				newUserFlag = resp.getIsnew();
				if(newUserListener != null){
					newUserListener.onNewUserFlagChanged(newUserFlag);
				}
			}
			break;
		}
	}
	
	/**用本地SSO帐号信息更新保存的登录信息*/
	public void autoLoginWithSso(){

		// Sources are tried in the order SSO keys 4, 1, 0, 8, and the first present one wins. Key
		// 0 sets only the phone field phoneNumber and keeps the saved country code cc. The data is written
		// back even when no key matches.
		SignInData data = AppPrefs.getSignInData();
		SparseArray<AccountBindingMessages.AccountInfo> ssoinfos = SocialManager.getInstance().loadSsoInfos();
		// A null SSO map leaves the saved data unchanged before it is written back.
		if (null != ssoinfos) {
			if (ssoinfos.get(4) != null ) {
				data.ssoId= ssoinfos.get(4).accname;
				data.ssoToken = ssoinfos.get(4).acctoken;
				data.ssoType = SIGN_TYPE_SSO_14;
			} else { 
				if (ssoinfos.get(1) != null) {
					data.ssoId= ssoinfos.get(1).accname;
					data.ssoToken = ssoinfos.get(1).acctoken;
					data.ssoType = SIGN_TYPE_12;
				} else {
					if (ssoinfos.get(0) != null) {
						data.phoneNumber = ssoinfos.get(0).accname;
						data.ssoType = SIGN_TYPE_PHONE;
					} else {
						if (ssoinfos.get(8) != null) {
							data.ssoId = ssoinfos.get(8).accname;
							data.ssoToken = ssoinfos.get(8).acctoken;
							data.ssoType = SIGN_TYPE_SSO_15;
						}
					}
				}
			}
		}
		AppPrefs.setSignInData(data);
	}

	private void onAccountsResult(int result, UserAccountsRequest req,
			AccountListResponse resp) {
		// Cleared first, so a query started from the callbacks below is not dropped.
		queryPending = false;
		List<AccountInfo> accountList = new ArrayList<AccountInfo>();
		// The cache entry is replaced only when the reply carries an account array; otherwise the
		// old entry stays and the observer still receives an empty list.
		if (null != resp && null != resp.getAccounts()) {
			accountList.addAll(Arrays.asList(resp.getAccounts()));
			accountsByUid.put(req.getUserid(), accountList);
		}
		
		// For a successful query of the signed-in user, the saved sign type is searched for among
		// the bound accounts' types, ignoring case. If it is absent and at least one account is
		// bound, the saved data is rebuilt from the local SSO accounts. Example: saved "11" with
		// bound types "12" and "14" calls autoLoginWithSso; with no bound accounts nothing
		// changes.
		if(result == 1 && req.getUserid().equalsIgnoreCase(""+MoplusApp.getMyUserId())){
			SignInData info = AppPrefs.getSignInData();
		    boolean isFindSignInInfo =false;
			if(null!=info){
				for(int i = 0; i < accountList.size(); i++){
					AccountInfo ainfo = accountList.get(i);
					if(info.ssoType.equalsIgnoreCase(ainfo.sign_type)){
						isFindSignInInfo = true;
						break;
					}
				}
				if(!isFindSignInInfo&&accountList.size()>0){
					autoLoginWithSso();
				}
			}
		}
		
		// The SSO-done listener is told before the login observer, on every reply including
		// failures.
		if(SocialManager.getInstance().getSsoDoneListener()!=null){
			SocialManager.getInstance().getSsoDoneListener().onDone();
		}
		if (null != loginObserver) {
			loginObserver.onAccountsLoaded(result, accountList);
		}
	}

	/** Login OK, do other initialize work */
	private void onLoginSuccess(String uid) {
		DebugLog.log("Login OK!!!! uid=" + uid);
		// uid must be a decimal integer string, since parseInt throws on anything else; the id is
		// set before the requests below, which read it back through getMyUserId.
		MoplusApp.setUserId(Integer.parseInt(uid));

		// 再次刷新socket长连接
		ProtocolManager.getInstance().reconnectWebSocket();
		// the location heartbeat (356): each resolved address is sent, and then every few minutes
		HeartbeatManager.getInstance().startHeartbeatLooper();
		// the system user (the official account that feedback chats with) is cached from its profile; asked before
		// the own profile, so that its reply is only cached
		SocialManager.getInstance().requestProfileById(MoplusApp.getSystemUserId());
		
		//初始化个人信息
		if(SocialManager.getInstance().getSelfInfo() == null){
			// The own profile is requested only when no self info is held yet.
			SocialManager.getInstance().requestProfileById(MoplusApp.getMyUserId());
		}
		
		ChatListManager.getInstance().getItems() ;
		// 登录成功的时候，需要刷新通知
		UnreadMessageManager.getInstance().loadAllNotices();
		
		AppLogicManager.getInstance().requestRefresh(false);
		
		SignInData signInData = AppPrefs.getSignInData();
		// True unless the saved sign type is exactly "11", so the new-user flag is requested after
		// every non-phone login and also when nothing is saved; onLoginResult saves the request
		// first, so this reads the type just used.
		if (null == signInData || null == signInData.ssoType
				|| signInData.ssoType.equalsIgnoreCase("")
				|| !signInData.ssoType.equals(SIGN_TYPE_PHONE))
		{ // 非手机号登录时请求注册标志
			getInstance().loadSignAccounts();
		}
	}

	/** 根据登录错误的类型决定是否重试 */
	private void onLoginResult(int result, AccountLoginRequest req,
			AccountLoginResponse resp) {
		// Cleared before any retry, because loginByPhone and loginByThirdParty return at once
		// while this flag is set.
		loginPending = false;

		// Retry applies to result -5, and to result 0 when the request is null or manual ("0");
		// the null test runs before getManual, so a null request never reaches it. Result -5 also
		// stops all traffic and resets the session first.
		if (-5 == result || (0 == result&&null==req) || (0 == result&&req.getManual().equalsIgnoreCase("0"))) {
			if(-5 == result){
				ProtocolManager.getInstance().stopAll();
				ProtocolManager.getInstance().resetSession();
			}
				// Example with maxRetryCount 3: failures one to three raise retryCount to 1, 2 and
				// 3 and resend; the fourth finds 3 < 3 false, resets the count and the session and
				// reports the result. Retries pass isManualLogin true, so their manual flag is "0"
				// and a result of 0 qualifies again.
				if (retryCount < maxRetryCount) {
					retryCount++;
					AppPrefs.SignInData signInData = AppPrefs.getSignInData();
					// No saved sign type means there is no earlier login to repeat, so the count
					// is reset and the login screen is shown without notifying the observer.
					if (null == signInData.ssoType
							|| signInData.ssoType.equalsIgnoreCase("")) {
						// 未登录过的不进行自动重连
						retryCount = 0;
						ProtocolManager.getInstance().stopAll();
						ProtocolManager.getInstance().resetSession();
						AttachHandler.getInstance().jumpToLogin();
						
						return;
					}
					if (signInData.ssoType.equals(SIGN_TYPE_PHONE))// 手机号登录
					{
						getInstance().loginByPhone(signInData.cc,
								signInData.phoneNumber, true);
					} else {// 第三方登录
						getInstance().loginByThirdParty(signInData.ssoType,
								signInData.ssoId, signInData.ssoToken, true);
					}
					return;
				} else {
					retryCount = 0;
					ProtocolManager.getInstance().stopAll();
					ProtocolManager.getInstance().resetSession();
					if (null != loginObserver) {
						// The phone callback is used only for a non-null request of type "11";
						// anything else, including a null request, goes to the open-login
						// callback.
						if (null != req && null != req.getSign_type()
								&& req.getSign_type().equals(SIGN_TYPE_PHONE)) {
							loginObserver.onPhoneLoginResult(result);
						} else {
							loginObserver.onOpenLoginResult(result);
						}
					}
					return;
				}
		}
		if (result == 1) {
			// Sign-in data is saved before onLoginSuccess, which reads its sign type; resetting
			// retryCount lets the next chain of failures start again from zero.
			saveSignInData(req);
			retryCount = 0;
			onLoginSuccess(resp.getUid()); // 登录成功做一些初始化工作
		}

		// Missing reply fields leave both flags false; only the value "1", ignoring case, sets
		// them.
		String status = null != resp ? resp.getUstatus() : "";
		String pn_status = null != resp ? resp.getPn_status() : "";
		bindMobile = (null != pn_status && pn_status.equalsIgnoreCase("1"));
		accountStatusOk = (null != status && status.equalsIgnoreCase("1"));
		if (null != loginObserver) {
			if (req.getSign_type().equals(SIGN_TYPE_PHONE)) {
				loginObserver.onPhoneLoginResult(result);

			} else {
				loginObserver.onOpenLoginResult(result);
			}
		}
	}

	public boolean isBindMobile() {
		return bindMobile;
	}

	/**
	 * @param isBindMobile
	 *            the isBindMobile to set
	 */
	public void setBindMobile(boolean isBindMobile) {
		this.bindMobile = isBindMobile;
	}

	/**
	 * @param boundPhoneNumber
	 *            the boundPhoneNumber to set
	 */
	public void setBoundPhoneNumber(String boundPhoneNumber) {
		this.boundPhoneNumber = boundPhoneNumber;
	}

	/**
	 * @return the boundPhoneNumber
	 */
	public String getBoundPhoneNumber() {
		return boundPhoneNumber;
	}

	private void onDeviceCheckResult(int result, DevicesRequest req,
			DevicesResponse resp) {
		deviceCheckPending = false;
		// Result 1 ends the session locally: cookies and app state are cleared, queued and running
		// requests are stopped, and the login screen is shown; the observer is told in every case.
		if (result == 1) {
			SessionCookieManager.clearAll();
			AppUtils.resetAppState();

			deviceCheckPending = false;
			// the requests still on their way to the data thread fail too, else they go out as the next user's
			DataCenter.getInstance().failQueuedRequests();
			ProtocolManager.getInstance().stopAll();
			ProtocolManager.getInstance().resetSession();
			AttachHandler.getInstance().jumpToLogin();
		}
		if (loginObserver != null) {
			loginObserver.onDeviceCheckResult(result);
		}
	}

	/** 用保存的登录信息自动登陆 */
	public void autoLogin() {
		AppPrefs.SignInData signInData = AppPrefs.getSignInData();
		// Only a non-null saved sign type starts a login: "11" logs in by phone and any other
		// value is sent as a third-party type. isManualLogin is true, so a failure with result 0
		// enters the retry path.
		if (null != signInData.ssoType) {
			if (signInData.ssoType.equals(SIGN_TYPE_PHONE)) {
				getInstance().loginByPhone(signInData.cc, signInData.phoneNumber,
						true);
			} else {
				getInstance().loginByThirdParty(signInData.ssoType,
						signInData.ssoId, signInData.ssoToken, true);
			}
		}
	}

	private void onResetPasswordResult(int result, LoginRequest req,
			LoginResponse resp) {
		resetPending = false;
		if (loginObserver != null) {
			loginObserver.onResetPasswordResult(result);
		}
	}

	public final int MSG_LOGIN_BASE = 100;
	public final int MSG_CODE_101 = 101;
	public final int MSG_CODE_102 = 102;
	public final int MSG_CODE_103 = 103;
	public final int MSG_CODE_104 = 104;
	public final int MSG_CODE_105 = 105;
	public final int MSG_CODE_106 = 106;
	public final int MSG_CODE_107 = 107;
	private Handler handler = null;
	private final int HANDLER_DELAY_MS = 2000;

	/**
	 * 依次延时加载各项数据
	 */
	public void startHeartbeat() {
		// The handler is created once and never cleared in this class, so later calls do nothing.
		// Each step schedules the next 2000 ms later on the main looper, so steps 0 to 3 run about
		// 2, 4, 6 and 8 s after the first call.
		if (null == handler) {
			handler = new Handler(Looper.getMainLooper()) {

				@Override
		        public void handleMessage(Message msg) {
		            switch (msg.what) {
		            case 0: {
	                    ShareConfig.getInstance().requestShareConfig();
	                    sendEmptyMessageDelayed(1, HANDLER_DELAY_MS);
	                    break;
                    }
		            case 1: {
		            	 AppLogicManager.getInstance().requestProfile();
		            	 AppLogicManager.getInstance().requestUserContent();
		                 sendEmptyMessageDelayed(2, HANDLER_DELAY_MS);
		                 break;
                    }
	                case 2: {
	                    FrontMotionManager.getInstance().fetchFrontMotionFromNet();
	                    ThemeManager.getInstance().fetchUserThemeInfo();
	                    sendEmptyMessageDelayed(3, HANDLER_DELAY_MS);
	                    break;
	                }
	                case 3: {
	                	// The ad config is requested only if the app is not in the background when
	                	// step 3 runs; the chain ends here either way.
	                	if (!AppUtils.isAppInBackground()) {
	                		AdManager.getInstance().requestConfig();
	                	}
	                    break;
	                }
	                }
		        }
		    };
			handler.sendEmptyMessageDelayed(0, HANDLER_DELAY_MS);
		}
	}

	/** 状态重置 */
	public void resetState() {
		// Clears the pending flags so new requests can go out, plus the new-user flag and the
		// account cache; retryCount, bindMobile, accountStatusOk, the observers and the handler
		// keep their values.
		queryPending = false;
		loginPending = false;
		deviceCheckPending = false;
		resetPending = false;
		newUserFlag = 0;
		accountsByUid.clear();
	}
}
