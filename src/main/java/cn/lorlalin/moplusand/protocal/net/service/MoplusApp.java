/*
 * Holds the app's process-wide login state and session ids in static fields, which other classes
 * read and write through static getters and setters. The user id and the custom id list are cached
 * here and backed by AppPrefs, which are read lazily on the first get. onCreate sets networking
 * properties, stores the instance and sets up UI helpers and crash handling. It then creates the
 * shared managers and starts MoplusService. getAppContext and every other user of instance depend
 * on onCreate having run first.
 */
package cn.lorlalin.moplusand.protocal.net.service;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDexApplication;

import cn.lorlalin.moplusand.model.ChatListItem;
import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.constants.DebugLog;
import cn.lorlalin.moplusand.image.AppPrefs;
import cn.lorlalin.moplusand.logic.AppUtils;
import cn.lorlalin.moplusand.logic.CacheDirManager;
import cn.lorlalin.moplusand.logic.FriendListLogic;
import cn.lorlalin.moplusand.logic.ImageLoader;
import cn.lorlalin.moplusand.logic.LocationService;
import cn.lorlalin.moplusand.logic.ComponentHub;
import cn.lorlalin.moplusand.logic.DisconnectNotifier;
import cn.lorlalin.moplusand.logic.MessageDispatcher;
import cn.lorlalin.moplusand.logic.message.MessageCenter;
import cn.lorlalin.moplusand.logic.PrivateChatManager;
import cn.lorlalin.moplusand.logic.ChatListManager;
import cn.lorlalin.moplusand.protocal.ProtocolHelper;
import cn.lorlalin.moplusand.uinew.R;
import cn.lorlalin.moplusand.uinew.CrashHandler;
import cn.lorlalin.moplusand.uinew.view.DensityUtil;
import cn.lorlalin.moplusand.logic.location.LocationFetcher;

import java.net.MalformedURLException;
import java.net.URL;

public class MoplusApp extends MultiDexApplication {
	/**
	 * Zero means not yet loaded, and getMyUserId takes it as the cue to read prefs.
	 */
	private static volatile int userId;
	private static String[] customUserIds;
	/**
	 * The session ids start as "0" until a login sets them.
	 */
	private static String hallSid = "0";
	private static String groupSid = "0";
	private static String sessionId = "0";
	private static String myUserIdText = "0";
	/**
	 * Each login flag below counts as logged in only when it equals 1. Any other value, including
	 * the initial 0, reads as logged out.
	 */
	private static volatile int websocketLoginSuccess = 0;
	private static int groupLoginSuccess = 0;
	private static CrashHandler uiManager = null;
	private static ChatListItem curChatSession = null;
	private static String deviceInfo = "";
	public static Object lock = new Object();
	private static volatile int loginSuccess = 0;
	private static MoplusApp instance = null;
	private static LocationFetcher dataStore = new LocationFetcher();
	private NotificationManager notificationManager = null;

	public static ChatListItem getCurChatSession() {
		return curChatSession;
	}

	public static void setCurChatSession(ChatListItem curChatSessionItem) {
		curChatSession = curChatSessionItem;
	}

	public static String getHallSid() {
		return hallSid;
	}

	public static void setHallSid(String hallSid) {
		MoplusApp.hallSid = hallSid;
	}

	public static String getGroupSid() {
		return groupSid;
	}

	public static void setGroupSid(String groupSid) {
		MoplusApp.groupSid = groupSid;
	}

	public static boolean isWebsocketLoggedIn() {
		return websocketLoginSuccess == 1;
	}

	public static void setWebsocketLoginSuccess(int websocketloginSuccess) {
		websocketLoginSuccess = websocketloginSuccess;
	}

	public static int getWebsocketLoginSuccess() {
		return websocketLoginSuccess;
	}

	public static boolean isGroupLoggedIn() {
		return groupLoginSuccess == 1;
	}

	public static void setGroupLoginSuccess(int grouploginSuccess) {
		groupLoginSuccess = grouploginSuccess;
	}

	public static int getGroupLoginSuccess() {
		return groupLoginSuccess;
	}

	public synchronized static int getMyUserId() {
		// If prefs also hold 0, the cache stays 0 and every call reads prefs again. The
		// synchronized modifier stops two first callers from loading at the same time. setUserId
		// writes without the lock, but the field is volatile.
		if (userId == 0) {
			userId = AppPrefs.getUserIdMe();
		}
		return userId;
	}

	/**
	 * Updates both the cached copy and the stored value, so the next getMyUserId returns it without
	 * reading prefs.
	 */
	public static void setUserId(int myUserId) {
		userId = myUserId;
		AppPrefs.setUserIdMe(myUserId);
	}

	public static void setCustomUserIds(String[] customUserId) {
		customUserIds = customUserId;
		AppPrefs.setCustomUserIds(customUserId);
	}

	public static boolean hasCustomUserIds() {
		// A null cache makes every call read prefs again until they return non-null. An empty
		// array is cached and counts as having no custom ids.
		if (customUserIds == null) {
			customUserIds = AppPrefs.getCustomUserIds();
		}
		return customUserIds != null && customUserIds.length > 0;
	}

	public static int getDefaultPort() {
		return 10000;
	}

	public static boolean isCustomUser(String id) {
		boolean result = false;
		// A null or empty id returns false before prefs are touched. The match below is exact and
		// case-sensitive.
		if (id == null || id.length() == 0 || !hasCustomUserIds()) {
			return result;
		}
		for (String customId : customUserIds) {
			if (customId.equals(id)) {
				return true;
			}
		}
		return result;
	}

	public static String getDeviceInfo() {
		return deviceInfo;
	}

	/** The version slot (/v/%s/) of the API URLs. */
	public static String getServerAddress() {
		// Returns the same value as getDeviceInfo and getUrlHead. That is the version name read in
		// onCreate, or "" if that read failed.
		return deviceInfo;
	}

	public static String getUrlHead() {
		return deviceInfo;
	}

	public static void setMyUserId(int myUserId) {
		setUserId(myUserId);
	}

	/** The user id of the ads request. */
	public static int getAppCode() {
		return getMyUserId();
	}

	public static int getSystemUserId() {
		// Returns the same 10000 as getDefaultPort.
		return getDefaultPort();
	}

	public static void setServiceUserIds(String[] serviceUserIds) {
		setCustomUserIds(serviceUserIds);
	}

	/** hall session id */
	public static String b() {
		return hallSid;
	}

	/** group session id */
	public static String c() {
		return groupSid;
	}

	public static int h() {
		return getMyUserId();
	}

	public static MoplusApp q() {
		// Same as getInstance, so it returns null before onCreate.
		return instance;
	}

	/** Head of the SNS (XML) requests: from my user id, to the server, in the session. */
	public static String getSnsFrom() {
		return myUserIdText;
	}

	public static String getSnsTo() {
		return "0";
	}

	public static String getSnsSid() {
		return sessionId;
	}

	public static void setMyUserIdText(String userIdText) {
		myUserIdText = userIdText;
	}

	public static void setSessionId(String sid) {
		sessionId = sid;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		try {
			// Turns off URLConnection caching for every later connection
			URL myURL = new URL("http://www.baidu.com");
			// The object is never connected and is made only for the side effect of its
			// constructor. A MalformedURLException can only come from the literal above.
			new NetworkProbeConnection(myURL);
		} catch (MalformedURLException e1) {
			ProtocolHelper.logWithException("EXCEPTION", e1);
		}
		// These JVM networking properties only affect code that reads them afterwards, so they are
		// set before any manager opens a connection.
		System.setProperty("java.net.preferIPv6Addresses", "false");
		System.setProperty("java.net.preferIPv4Stack", "true");
		// This must come before initManagers and the service start, because getAppContext
		// dereferences instance and throws while it is null.
		instance = this;
		DensityUtil.init(this);
		ComponentHub.getInstance().getComponentE().init(this);
		ProtocolHelper.logMessage("MoplusApp [onCreate ] ");
		uiManager = CrashHandler.getInstance();
		uiManager.init(getApplicationContext());
		// MoplusService.onCreate calls this too, so these getInstance calls run again there.
		initManagers();
		ApiUrls.initUrls();
		DebugLog.loadConfig();
		try {
			// On failure deviceInfo keeps its "" default, which getServerAddress and getUrlHead
			// then return.
			deviceInfo = AppUtils.getVersionName();
		} catch (Exception e1) {
			ProtocolHelper.logWithException(
					"Catch Error in MoplusApp [onCreate]", e1);
		}
		Intent intent = new Intent(this, MoplusService.class);
		// The service starts last because its onCreate builds its handler from getAppContext and
		// the shared managers.
		startService(intent);
		CacheDirManager.uploadCrashLogs();
	}

	@Override
	public void onTerminate() {
		ProtocolHelper.logMessage("MoplusApp [onTerminate]");
		if (notificationManager != null) {
			notificationManager.cancel(R.string.noticeMessageId);
			notificationManager.cancel(20110828);
		}
		super.onTerminate();
	}

	@Override
	protected void attachBaseContext(Context ctx) {
		super.attachBaseContext(ctx);
	}

	public static boolean isLoggedIn() {
		return loginSuccess == 1;
	}

	public static void setLoginSuccess(int loginSuccess) {
		MoplusApp.loginSuccess = loginSuccess;
	}

	public static void initManagers() {
		// Each getInstance call creates that manager's singleton eagerly. FriendListLogic gets one
		// for each of the keys 1, 2 and 4, and location tracking starts here.
		MessageDispatcher.getInstance();
		FriendListLogic.getInstance(1);
		FriendListLogic.getInstance(2);
		FriendListLogic.getInstance(4);
		ChatListManager.getInstance();
		PrivateChatManager.getInstance();
		ImageLoader.getInstance();
		LocationService.getInstance().startLocating();
		DisconnectNotifier.getInstance();
		MessageCenter.getSingleton();
	}

	public static void clearCurChatSession() {
		curChatSession = null;
	}

	public static LocationFetcher getDataStore() {
		return dataStore;
	}

	public static MoplusApp getInstance() {
		return instance;
	}

	public static Context getAppContext() {
		// Throws NullPointerException if called before onCreate has set instance.
		return instance.getApplicationContext();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}
}
