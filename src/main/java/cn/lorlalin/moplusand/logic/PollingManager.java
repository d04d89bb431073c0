/*
 * Retries auto-login in the background while no activity is open and the account has not been
 * kicked out. startPolling queues a start message on the async thread. Each start calls autoLogin
 * and schedules a login message two minutes later; that message resets the login and app-logic
 * state and schedules the next start ten minutes after. Whenever either message arrives while an
 * activity exists or the kicked-out flag is set, both pending messages are removed, and the cycle
 * stops until startPolling is called again.
 */
package cn.lorlalin.moplusand.logic;

import android.os.Bundle;

import cn.lorlalin.moplusand.constants.DebugLog;
import cn.lorlalin.moplusand.image.AppPrefs;
import cn.lorlalin.moplusand.logic.base.CommonThreadMessenger;
import cn.lorlalin.moplusand.uinew.PageNavigator;

import java.io.File;

/**
 * 后台轮询自动登录，无界面且未被踢下线时定时重试。
 */
public class PollingManager extends CommonThreadMessenger implements AppLogicManager.LogicCallback {
    private static final int MSG_POLLING_START = 1;
    private static final int MSG_LOGIN = 2;
    private static PollingManager instance = new PollingManager();

    private PollingManager() {
    }

    public static PollingManager getInstance() {
        return instance;
    }

    public void startPolling() {
        // Either queued message means a cycle is already running, so a second one is not started.
        if (isAsyncMessageExsit(MSG_POLLING_START) || isAsyncMessageExsit(MSG_LOGIN)) {
            DebugLog.log("LogicPollingManager.start  already started.");
        } else {
            // Before the first attempt the heartbeat is stopped and every cache type is cleared.
            HeartbeatManager.getInstance().stopHeartbeatLooper();
            DebugLog.log("LogicPollingManager.start  ok.");
            CacheDirManager.clearAllTypes();
            sendMessageToAsyncThread(MSG_POLLING_START, 0, 0, null);
        }
    }

    @Override
    public void onUrl(String url) {
    }

    private void doAsyncLogin() {
        DebugLog.log("doAsyncLogin start!");
        LoginManager.getInstance().autoLogin();
        // 120000 ms is 2 minutes; the MSG_LOGIN sent then ends this round.
        sendMessageToAsyncThreadDelayed(MSG_LOGIN, 0, 0, null, 120000);
    }

    @Override
    public void onLoginChanged(int loginState) {

    }

    @Override
    public void onStatusChanged(int status) {

    }

    @Override
    public void onBindChanged(int isBind) {
    }

    @Override
    public void onProgress(int cur, int total) {

    }

    @Override
    public void onMessage(int type, String text) {
    }

    @Override
    public void onFileReady(int type, File file) {
    }

    @Override
    public void onCountChanged(int login, int bindphone) {
    }

    @Override
    public void onResult(int result_state) {
    }

    @Override
    public void onDone() {

    }

    @Override
    public void onGuestState(boolean isGuest, int lockTime) {

    }


    @Override
    public void onCodeChanged(int newCode) {
        // Detaches from AppLogicManager and starts a login attempt only when isUrlReady is true.
        // That attempt also schedules MSG_LOGIN.
        DebugLog.log("LogicAccountMgr_checkDeviceNumberHadUserObs isDeviceNumberHadUser=" + AppLogicManager.getInstance().isUrlReady());
        AppLogicManager.getInstance().setListener(null);
        if (AppLogicManager.getInstance().isUrlReady())
            doAsyncLogin();
    }

    @Override
    public void onContentChanged(int content1) {

    }

    @Override
    protected void handleAsyncThreadMessage(int what, int arg1, int arg2, Bundle bundle) {
        // The check runs on each message, so opening any activity or being kicked out ends the
        // cycle at its next step.
        if (PageNavigator.hasActivities() || AppPrefs.isKickedOut()) {
            removeAsyncMessage(MSG_POLLING_START);
            removeAsyncMessage(MSG_LOGIN);
        } else {
            if (what == MSG_POLLING_START) {
                DebugLog.log("LogicPollingManager Constants.ASYNCPROCESSID_POLLING_START.");
                doAsyncLogin();
            } else {
                DebugLog.log("LogicAsyncProcessor_startProcess Constants.ASYNCPROCESSID_POLLING_STOP.");
                LoginManager.getInstance().resetState();
                AppLogicManager.getInstance().reset();
                // 10 * 60 * 1000 = 600000 ms. The full cycle is: attempt, wait 2 min, reset, wait
                // 10 min, next attempt.
                int delay = 10 * 60 * 1000;
                sendMessageToAsyncThreadDelayed(MSG_POLLING_START, 0, 0, null, delay);
            }
        }
    }

    @Override
    protected void handleMainThreadMessage(int what, int arg1, int arg2, Bundle bundle) {
    }
}
