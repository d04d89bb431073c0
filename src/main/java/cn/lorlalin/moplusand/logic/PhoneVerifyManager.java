/*
 * Drives phone-number verification against the server: one request asks for a PIN code and another
 * submits it, and each may have only one request in flight. Responses arrive from the message
 * dispatcher as ids 372 and 373. Each clears its in-flight flag, and its result reaches the
 * observer on the main thread through handleMainThreadMessage. A successful PIN request also
 * starts a 180-second countdown that ticks once per second on a shared main-thread handler and
 * reports each remaining value. A successful submit marks the account as bound, and for sso type
 * "11" it also saves the number in the sign-in data.
 */
package cn.lorlalin.moplusand.logic;

import android.os.Bundle;

import cn.lorlalin.moplusand.social.PhoneVerify;
import cn.lorlalin.moplusand.social.PhoneVerification;
import cn.lorlalin.moplusand.image.AppPrefs;
import cn.lorlalin.moplusand.logic.base.CommonThreadMessenger;
import cn.lorlalin.moplusand.logic.base.MainThreadHandler;
import cn.lorlalin.moplusand.protocal.ProtocolManager;

public class PhoneVerifyManager extends CommonThreadMessenger implements MessageDispatcher.ResponseObserver {
    /**
     * Created lazily in getInstance.
     */
    private static PhoneVerifyManager instance;

    public interface VerifyObserver {
        void onCodeRequestResult(int resultCode, String code);

        void onVerifyResult(int resultCode);

        void onCountdownTick(int remainingSeconds);
    }

    public static final String REASON_TYPE_0 = "0";
    public static final String REASON_TYPE_1 = "1";
    public static final String REASON_TYPE_2 = "2";
    public static final String REASON_TYPE_3 = "3";

    private VerifyObserver observer;
    /**
     * Guards requestVerifyCode. Set after the dispatch and cleared when response 372 arrives or
     * when reset runs.
     */
    private boolean codeRequesting;
    /**
     * Guards submitVerifyCode in the same way, cleared by response 373 or by reset.
     */
    private boolean verifying;
    private boolean counting;
    /**
     * Seconds left in the countdown, from 180 down to 0.
     */
    private int remainingSeconds;
    private static final int COUNTDOWN_SECONDS = 180;
    /**
     * Built on the first countdown and reused by every later one.
     */
    private Runnable countdownTask;
    private final int MSG_CODE_REQUESTED = 100;
    private final int MSG_CODE_REQUEST_FAILED = 101;
    /**
     * MSG_VERIFY_DONE carries the PIN-request result and MSG_VERIFY_FAILED carries the submit
     * result, whatever the result code.
     */
    private final int MSG_VERIFY_DONE = 102;
    private final int MSG_VERIFY_FAILED = 103;

    private PhoneVerifyManager() {
        codeRequesting = false;
        verifying = false;
        remainingSeconds = 0;
        counting = false;
        countdownTask = null;
    }

    /**
     * The instance is registered with the dispatcher for responses 372 and 373 when it is first
     * created.
     */
    public static PhoneVerifyManager getInstance() {
        if (instance == null) {
            synchronized (PhoneVerifyManager.class) {
                if (instance == null) {
                    instance = new PhoneVerifyManager();
                }
                MessageDispatcher.getInstance().registerMsgObservers(new int[]{372, 373}, instance);
            }
        }
        return instance;
    }

    public void setObserver(VerifyObserver obs) {
        observer = obs;
    }

    /**
     * Ignored while an earlier PIN request is unanswered. isForce is sent as its decimal string,
     * so 1 becomes "1".
     */
    public void requestVerifyCode(String reason, String countryCode, String phone, int isForce) {
        if (!codeRequesting) {
            PhoneVerification.PhoneVerifyRequest req = new PhoneVerification.PhoneVerifyRequest();
            req.setReason(reason);
            req.setCountry_code(countryCode);
            req.setPhone_number(phone);
            req.setForce(isForce + "");
            ProtocolManager.getInstance().dispatch(req);
            codeRequesting = true;
        }
    }

    /**
     * Ignored while an earlier submit is unanswered; the code is sent as the PIN together with the
     * same fields as the PIN request.
     */
    public void submitVerifyCode(String reason, String countryCode, String phone, String code, int isForce) {
        if (!verifying) {
            PhoneVerify.PhoneVerifyRequest req = new PhoneVerify.PhoneVerifyRequest();
            req.setReason(reason);
            req.setCountry_code(countryCode);
            req.setPhone_number(phone);
            req.setPin_code(code);
            req.setForce(isForce + "");
            ProtocolManager.getInstance().dispatch(req);
            verifying = true;
        }
    }

    /**
     * Results are not handled here; they are passed to the main thread as messages, with
     * resultCode carried as arg1.
     */
    @Override
    public void coreHandlerObserver_responceArrived(final int msgId, final int resultCode, Object param, Object data) {
        switch (msgId) {
            case 372:
                codeRequesting = false;
                PhoneVerification.PhoneVerifyResponse resp = (PhoneVerification.PhoneVerifyResponse) data;
                Bundle bundle;
                bundle = new Bundle();
                bundle.putString("pincode", resp != null ? resp.getPin_code() : null);
                if (resultCode == 1) {
                    // stopCountdown removes any tick still pending from an earlier countdown, so
                    // only one chain of ticks runs at a time.
                    stopCountdown();
                    counting = true;
                    remainingSeconds = COUNTDOWN_SECONDS;
                    if (countdownTask == null) {
                        countdownTask = new Runnable() {
                            @Override
                            public void run() {
                                // Trace: counting starts at 180. The first tick, 1 s later,
                                // reports 179; the tick at 180 s reports 0, clears counting and
                                // does not repost.
                                remainingSeconds--;
                                if (remainingSeconds == 0) {
                                    counting = false;
                                }
                                if (observer != null) {
                                    observer.onCountdownTick(remainingSeconds);
                                }
                                if (remainingSeconds > 0) {
                                    postCountdown(countdownTask);
                                }
                            }
                        };
                    }
                    postCountdown(countdownTask);
                } else {
                    counting = false;
                    remainingSeconds = 0;
                }
                // The bundle holds the PIN from the response, or null when no response object came
                // back.
                sendMessageToMainThread(MSG_VERIFY_DONE, resultCode, 0, bundle);
                break;
            case 373:
                verifying = false;
                // The request, not the response, supplies the number and country code saved below.
                PhoneVerify.PhoneVerifyRequest req = (PhoneVerify.PhoneVerifyRequest) param;
                if (resultCode == 1) {
                    //登录类型为"11"时保存phone_number和country_code
                    AppPrefs.SignInData signInData = AppPrefs.getSignInData();
                    if (signInData != null && signInData.ssoType != null && signInData.ssoType.equalsIgnoreCase("11")) {
                        signInData.phoneNumber = req.getPhone_number();
                        signInData.cc = req.getCountry_code();
                        AppPrefs.setSignInData(signInData);
                    }
                    LoginManager.getInstance().setBindMobile(true);
                    LoginManager.getInstance().setBoundPhoneNumber(req.getPhone_number());

                }
                // Sent for every result code; the observer tells success from failure by arg1.
                sendMessageToMainThread(MSG_VERIFY_FAILED, resultCode, 0, null);
                break;
        }
    }

    /**
     * A static handler shared by the countdown, created on the first post.
     */
    private static MainThreadHandler timer = null;

    private void postCountdown(Runnable ra) {
        if (timer == null) {
            timer = new MainThreadHandler();
        }
        // Each tick runs 1000 ms after it is posted.
        timer.postDelayed(ra, 1000l);
    }

    public boolean isCounting() {
        return counting;
    }

    public int getRemainingSeconds() {
        return remainingSeconds;
    }

    /**
     * Removes only the pending tick; remainingSeconds is kept, so getRemainingSeconds still
     * returns the last value.
     */
    public void stopCountdown() {
        counting = false;
        if (timer != null && countdownTask != null) {
            timer.removeCallbacks(countdownTask);
        }
    }

    @Override
    protected void handleMainThreadMessage(int what, int arg1, int arg2, Bundle bundle) {
        switch (what) {
            case MSG_VERIFY_DONE:
                if (observer != null) {
                    observer.onCodeRequestResult(arg1, bundle.getString("pincode"));
                }
                break;
            case MSG_VERIFY_FAILED:
                if (observer != null) {
                    observer.onVerifyResult(arg1);
                }
                break;
        }
    }

    /**
     * Returns everything to idle, which allows new requests even when earlier ones were never
     * answered.
     */
    public void reset() {
        stopCountdown();
        counting = false;
        remainingSeconds = 0;
        codeRequesting = false;
        verifying = false;
    }

    @Override
    protected void handleAsyncThreadMessage(int what, int arg1, int arg2, Bundle bundle) {

    }


}
