/*
 * Coordinates account-level app logic through one process-wide instance, which registers itself
 * with MessageDispatcher for protocol responses. It sends version, device-id, user-content and
 * service-URL requests through ProtocolManager. Each answer goes from
 * coreHandlerObserver_responceArrived to a handler that saves results in AppPrefs or fields and
 * reports to the single LogicCallback. Binding and profile state is read fresh from SocialManager
 * and LoginManager on each call. The update path runs requestProfile, then onVersionResponse
 * saving version and URL, then checkAndDownloadUpdate downloading on a worker thread and posting
 * progress to DownloadHandler, which opens the finished file.
 */
package cn.lorlalin.moplusand.logic;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.webkit.URLUtil;

import cn.lorlalin.moplusand.constants.AppConfig;
import cn.lorlalin.moplusand.common.entity.UserInfo;
import cn.lorlalin.moplusand.image.AppPrefs;
import cn.lorlalin.moplusand.logic.base.MainThreadHandler;
import cn.lorlalin.moplusand.protocal.ProtocolManager;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;
import cn.lorlalin.moplusand.social.AccountBindingMessages;
import cn.lorlalin.moplusand.social.DeviceInfoRequests;
import cn.lorlalin.moplusand.social.ServiceUrl;
import cn.lorlalin.moplusand.social.UserInfo.UserInfoRequest;
import cn.lorlalin.moplusand.social.UserInfo.UserInfoResponse;
import cn.lorlalin.moplusand.social.VersionRequests;

import com.baidu.autoupdatesdk.AppUpdateInfo;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.URL;
import java.net.URLConnection;
import java.util.Random;

/**
 * Of the SocialManager listener methods, only onUserResult does any work here; the other callbacks
 * are empty.
 */
public class AppLogicManager implements SocialManager.OnRequestListener, MessageDispatcher.ResponseObserver {
    private static final int LIMIT = 180;
    /**
     * Created eagerly at class load; getInstance only adds the one-time observer registration.
     */
    private static AppLogicManager instance = new AppLogicManager();
    private static AppUpdateInfo updateInfo = null;
    /**
     * Static and created lazily by postDelayedTask; clearPending and clearText cancel their tasks
     * on it only once it exists.
     */
    private static MainThreadHandler delayHandler = null;
    private static boolean registered = false;
    private boolean flagB = false;
    /**
     * True from the start of a download until the worker thread finishes or fails;
     * checkAndDownloadUpdate returns early while it is set, so repeated calls start no second
     * download.
     */
    private boolean updateChecking = false;
    private String pendingName = null;
    private int phase = 0;
    /**
     * Counts profile re-requests made by onUserResult after failures; set back to 0 on success,
     * after the last retry, and in reset().
     */
    private int retryCount = 0;
    private final int maxRetries = 3;
    /**
     * Created on the first download and kept; the worker thread posts progress and failure
     * messages to it.
     */
    private DownloadHandler downloadHandler = null;
    private boolean isGuest = false;
    private LogicCallback listener = null;
    boolean requested = false;
    private String pendingValue = null;
    private boolean pendingFlag = false;
    private int pendingCount = 0;
    private Runnable pendingTask = null;
    private String textValue = null;
    private boolean textFlag = false;
    private int textCount = 0;
    private Runnable textTask = null;
    /**
     * Cached device id; null or empty makes resolveDeviceId look it up again from storage.
     */
    private String deviceId = null;
    /**
     * Set from the dispatch result in requestDeviceId and cleared by onContentResponse or reset(),
     * so another device-id request goes out only after the previous one was answered or failed to
     * dispatch.
     */
    private boolean deviceIdRequested = false;
    private boolean deviceIdFlag = false;
    private int deviceIdCount = 0;
    private boolean contentFlag = false;
    private boolean contentRequested = false;
    private boolean completed = false;
    private boolean urlReady = false;
    private boolean urlRequested = false;
    /**
     * Created by startPeriodicCheck; null means no reminder chain is running.
     */
    private Handler periodicHandler = null;

    private AppLogicManager() {
    }

    /**
     * Registration happens on the first call only. The instance becomes the observer for the
     * listed message ids, and their responses arrive in coreHandlerObserver_responceArrived, which
     * acts on four of them.
     */
    public static AppLogicManager getInstance() {
        if (!registered) {
            int[] msgArray = {97, 7, -1, 76, 83, 92, 93, 99, 272, 101, 305, 340, 353, 376};
            MessageDispatcher.getInstance().registerMsgObservers(msgArray, instance);
            registered = true;
        }
        return instance;
    }

    public void setListener(LogicCallback listener) {
        this.listener = listener;
    }

    public UserInfo getCurrentInfo() {
        return SocialManager.getInstance().getSelfInfo();
    }

    public String getMobilePhone() {
        UserInfo info = getCurrentInfo();
        if (info != null) {
            return info.getMobilePhone();
        }
        return null;
    }

    /**
     * Bound means the SSO map from SocialManager has a non-null entry under key 1; a null or empty
     * map gives false.
     */
    public boolean isSinaBound() {
        SparseArray<AccountBindingMessages.AccountInfo> infos = SocialManager.getInstance().loadSsoInfos();
        if (infos != null && infos.size() != 0) {
            AccountBindingMessages.AccountInfo accountInfo = infos.get(1);
            if (accountInfo != null) {
                return true;
            }
            return false;
        }
        return false;
    }

    public boolean isTencentBound() {
        SparseArray<AccountBindingMessages.AccountInfo> infos = SocialManager.getInstance().loadSsoInfos();
        if (infos != null && infos.size() == 0) {
        }
        // Always reported as unbound.
        return false;
    }

    public boolean isGuest() {
        return this.isGuest;
    }

    /**
     * Same test as isSinaBound, using key 4.
     */
    public boolean isQqBound() {
        SparseArray<AccountBindingMessages.AccountInfo> infos = SocialManager.getInstance().loadSsoInfos();
        return (infos == null || infos.size() == 0 || infos.get(4) == null) ? false : true;
    }

    /**
     * isTencentBound returns false, so the result equals isSinaBound; isQqBound is not consulted.
     */
    public boolean isAnyBound() {
        boolean sb = isSinaBound();
        boolean qb = isTencentBound();
        return sb || qb;
    }

    /**
     * A bound mobile number in LoginManager is enough; otherwise an SSO entry under key 0 is
     * required. startPeriodicCheck uses this result to decide whether to keep reminding.
     */
    public boolean isBoundToDefault() {
        if (LoginManager.getInstance().isBindMobile()) {
            return true;
        }
        SparseArray<AccountBindingMessages.AccountInfo> infos = SocialManager.getInstance().loadSsoInfos();
        return (infos == null || infos.size() == 0 || infos.get(0) == null) ? false : true;
    }

    /**
     * Dispatches a VersionRequest only while the flag is unset. Its response, message 76, lands in
     * onVersionResponse, which saves the version and download URL that isUpdateAvailable and
     * checkAndDownloadUpdate read.
     */
    public void requestProfile() {
        if (!this.requested) {
            this.requested = true;
            VersionRequests.VersionRequest request = new VersionRequests.VersionRequest();
            ProtocolManager.getInstance().dispatch(request);
        }
    }

    /**
     * Compares the installed version name with the one saved from the last version response; a
     * missing or empty saved version means no update. Example: installed 1.9 and saved 1.10 make
     * compareVersions negative, so the result is true.
     */
    public static boolean isUpdateAvailable() {
        String oldstr = AppUtils.getVersionName();
        String newstr = AppPrefs.getVersion();
        return newstr != null && newstr.length() > 0 && compareVersions(oldstr, newstr) < 0;
    }

    /**
     * Compares dot-separated segments left to right, padding the shorter version with 0s. Segments
     * that are both all digits compare as BigInteger, so length does not matter; otherwise
     * String.compareTo decides. Example: 1.2 vs 1.2.0 compares 0 with 0 last and returns 0; 1.10
     * vs 1.9 returns positive because 10 > 9.
     */
    private static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String x = i < pa.length ? pa[i] : "0";
            String y = i < pb.length ? pb[i] : "0";
            int c;
            // A segment like 2b fails the digit test, so 2b vs 10 compares as text, and '2' > '1'
            // makes 2b the larger one.
            if (x.matches("\\d+") && y.matches("\\d+")) {
                c = new BigInteger(x).compareTo(new BigInteger(y));
            } else {
                c = x.compareTo(y);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /**
     * Swallows close errors so the download's failure path still clears updateChecking and posts
     * -1.
     */
    private static void closeQuietly(Closeable c) {
        try {
            if (c != null) {
                c.close();
            }
        } catch (Exception e) {
        }
    }

    private String getMimeType(File f) {
        String type;
        String fName = f.getName();
        int dotIndex = fName.lastIndexOf(".");
        String end = fName.substring(dotIndex + 1, fName.length()).toLowerCase();
        if (end.equals("m4a") || end.equals("mp3") || end.equals("mid") || end.equals("xmf") || end.equals("ogg") || end.equals("wav")) {
            type = "audio";
        } else if (end.equals("3gp") || end.equals("mp4")) {
            type = "video";
        } else if (end.equals("jpg") || end.equals("gif") || end.equals("png") || end.equals("jpeg") || end.equals("bmp")) {
            type = "image";
        } else if (end.equals("apk")) {
            type = "application/vnd.android.package-archive";
        } else {
            type = "*";
        }
        if (!end.equals("apk")) {
            return type + "/*";
        }
        return type;
    }

    /**
     * Hands the file to whatever app handles its type, with the URI from Uri.fromFile and the type
     * from getMimeType.
     */
    private void openFile(File f) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        String type = getMimeType(f);
        intent.setDataAndType(Uri.fromFile(f), type);
        MoplusApp.q().startActivity(intent);
    }

    /**
     * Returns true when a download is already running or has just been started. Returns false when
     * no newer version is saved or the saved URL is not http or https. The work runs on a new
     * thread, and results reach DownloadHandler as messages whose what is a percentage, 100 at the
     * end, or -1 on any exception.
     */
    public boolean checkAndDownloadUpdate() {
        // A download already in progress counts as success.
        if (this.updateChecking) {
            return true;
        }
        if (!isUpdateAvailable()) {
            return false;
        }
        String url = AppPrefs.getUrl();
        if (!URLUtil.isNetworkUrl(url)) {
            return false;
        }
        this.updateChecking = true;
        if (this.downloadHandler == null) {
            this.downloadHandler = new DownloadHandler();
        }
        Runnable task = new Runnable() {
            @Override
            public void run() {
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    String url2 = AppPrefs.getUrl();
                    // Name and extension come from the URL's last path segment: for
                    // .../app-2.1.apk the name is app-2.1 and the extension apk.
                    // File.createTempFile requires the name to have at least three characters.
                    int dotIndex = url2.lastIndexOf(".");
                    String fileEx = url2.substring(dotIndex + 1, url2.length()).toLowerCase();
                    int slashIndex = url2.lastIndexOf("/");
                    String fileNa = url2.substring(slashIndex + 1, dotIndex);
                    URL url3 = new URL(url2);
                    URLConnection conn = url3.openConnection();
                    conn.setConnectTimeout(30000);
                    conn.connect();
                    is = conn.getInputStream();
                    if (is == null) {
                        throw new RuntimeException("stream is null");
                    }
                    // getContentLength gives -1 when the server sends no length; the end-of-stream
                    // report then falls back to 100 through its fileSize > 0 check.
                    int fileSize = conn.getContentLength();
                    // The version folder is emptied before each download, so only the newest
                    // package is kept there.
                    String dirPath = LogicFileUtilsImpl.getCachePath() + "version/";
                    File dir = new File(dirPath);
                    if (dir.exists()) {
                        LogicFileUtilsImpl.deleteRecursively(dirPath);
                        dir.mkdirs();
                    } else {
                        dir.mkdirs();
                    }
                    File myTempFile = File.createTempFile(fileNa, "." + fileEx, dir);
                    fos = new FileOutputStream(myTempFile);
                    byte[] buf = new byte[1024];
                    int downSize = 0;
                    while (true) {
                        int numread = is.read(buf);
                        // read returns -1 at end of stream; a 0 result is treated the same way and
                        // ends the loop.
                        if (numread <= 0) {
                            try {
                                is.close();
                                fos.close();
                            } catch (Exception e) {
                            }
                            if (AppLogicManager.this.downloadHandler != null) {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("file", myTempFile);
                                Message msg = AppLogicManager.this.downloadHandler.obtainMessage();
                                if (msg != null) {
                                    // With a known size the final percentage is computed; with an
                                    // unknown size (0 or -1) it is forced to 100. Example: 2048 of
                                    // 2048 bytes gives 100, which makes DownloadHandler open the
                                    // file. If the stream ends at 1024 of 2048, what is 50 and the
                                    // file is not opened.
                                    double rate = (downSize * 1.0d) / fileSize;
                                    msg.what = fileSize > 0 ? (int) (100.0d * rate) : 100;
                                    msg.setData(bundle);
                                    AppLogicManager.this.downloadHandler.sendMessage(msg);
                                }
                            }
                            // Cleared on the worker thread, so a later checkAndDownloadUpdate may
                            // start again.
                            AppLogicManager.this.updateChecking = false;
                            return;
                        }
                        fos.write(buf, 0, numread);
                        downSize += numread;
                        // Progress in percent goes out as the message code; the end (100) goes out once, with the stream's end.
                        if (AppLogicManager.this.downloadHandler != null && downSize < fileSize) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("file", myTempFile);
                            Message msg = AppLogicManager.this.downloadHandler.obtainMessage();
                            if (msg != null) {
                                // Example: fileSize 2048 with 1024-byte reads sends 50 after the
                                // first read. After the second read downSize equals fileSize, so
                                // nothing is sent until the stream ends.
                                double rate = (downSize * 1.0d) / fileSize;
                                msg.what = (int) (100.0d * rate);
                                msg.setData(bundle);
                                AppLogicManager.this.downloadHandler.sendMessage(msg);
                            }
                        }
                    }
                } catch (Exception e2) {
                    // Any failure, such as a bad URL, an I/O error or a too-short file name,
                    // closes both streams, allows a new attempt and posts -1 with no file in the
                    // bundle.
                    closeQuietly(is);
                    closeQuietly(fos);
                    AppLogicManager.this.updateChecking = false;
                    if (AppLogicManager.this.downloadHandler != null) {
                        Message msg = AppLogicManager.this.downloadHandler.obtainMessage();
                        if (msg != null) {
                            msg.what = -1;
                            AppLogicManager.this.downloadHandler.sendMessage(msg);
                        }
                    }
                }
            }
        };
        new Thread(task).start();
        return true;
    }

    public boolean isMaleUser() {
        return AppPrefs.getUserBlock() == 1;
    }

    /**
     * Head status values as used here: 2 is approved and -1 rejected. hasHeadStatus and
     * isHeadSubmitted both give true for any nonzero status.
     */
    public boolean isHeadApproved() {
        return getHeadStatus() == 2;
    }

    public boolean isHeadRejected() {
        return getHeadStatus() == -1;
    }

    public boolean hasHeadStatus() {
        return getHeadStatus() != 0;
    }

    public boolean isHeadSubmitted() {
        return getHeadStatus() != 0;
    }

    public boolean hasIntroduction() {
        UserInfo info = SocialManager.getInstance().getSelfInfo();
        // Needs a non-empty introduction; missing self info counts as having none.
        return (info == null || info.getIntroSelf() == null || info.getIntroSelf().length() <= 0) ? false : true;
    }

    /**
     * Returns 0 when SocialManager has no self info yet, so the head checks read as not approved,
     * not rejected and not submitted.
     */
    public int getHeadStatus() {
        UserInfo info = SocialManager.getInstance().getSelfInfo();
        if (info != null) {
            return info.getHeadStatus();
        }
        return 0;
    }

    public int getProfileStatus() {
        UserInfo info = SocialManager.getInstance().getSelfInfo();
        if (info != null) {
            return info.getProfileStatus();
        }
        return 0;
    }

    /**
     * Any status other than 1 counts as incomplete, including the 0 returned when no self info is
     * loaded.
     */
    public boolean isProfileIncomplete() {
        return getInstance().getProfileStatus() != 1;
    }

    public int getCachedInt() {
        return AppPrefs.getUserStatus();
    }

    public boolean isNotifyEnabled() {
        return AppPrefs.isVip();
    }

    /**
     * Static handler that reaches the singleton through instance. Each message passes its what as
     * progress, along with the file from the bundle, to the listener; at exactly 100 it also opens
     * the file.
     */
    static class DownloadHandler extends MainThreadHandler {
        DownloadHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            File file = null;
            // Message.getData creates an empty bundle when none was set, so the -1 failure message
            // yields a null file.
            Bundle bd = msg.getData();
            if (bd != null) {
                file = (File) msg.getData().getSerializable("file");
            }
            if (AppLogicManager.instance.listener != null) {
                AppLogicManager.instance.listener.onFileReady(msg.what, file);
            }
            // 100 percent: hand the downloaded file to the system viewer.
            if (msg.what == 100) {
                AppLogicManager.instance.openFile(file);
            }
        }
    }

    /**
     * Runs the task after one second on the shared delayHandler, creating the handler on first
     * use.
     */
    private void postDelayedTask(Runnable task) {
        if (delayHandler == null) {
            delayHandler = new MainThreadHandler();
        }
        delayHandler.postDelayed(task, 1000L);
    }

    public String getPendingValue() {
        return this.pendingValue;
    }

    public boolean isPendingFlag() {
        return this.pendingFlag;
    }

    public int getPendingCount() {
        return this.pendingCount;
    }

    /**
     * Also cancels the scheduled task, so it cannot fire after the value is cleared.
     */
    public void clearPending() {
        this.pendingValue = null;
        this.pendingFlag = false;
        if (delayHandler != null && this.pendingTask != null) {
            delayHandler.removeCallbacks(this.pendingTask);
        }
    }

    public String getTextValue() {
        return this.textValue;
    }

    public boolean isTextFlag() {
        return this.textFlag;
    }

    public int getTextCount() {
        return this.textCount;
    }

    public void clearText() {
        this.textValue = null;
        this.textFlag = false;
        if (delayHandler != null && this.textTask != null) {
            delayHandler.removeCallbacks(this.textTask);
        }
    }

    public String getDefaultId() {
        return "0";
    }

    public String getDeviceId() {
        return resolveDeviceId(false);
    }

    /**
     * Looks the id up in order: this field, then AppPrefs, then AppUtils storage, copying a found
     * id to the other store. If nothing is stored, or the server has not confirmed the id (net
     * flag false), requestDeviceId runs; otherwise needNetConfig alone asks ConfigManager for
     * device config. When nothing is stored, the result is the id generated by requestDeviceId, or
     * null if a request is already outstanding.
     */
    public String resolveDeviceId(boolean needNetConfig) {
        if (this.deviceId == null || this.deviceId.equals("")) {
            this.deviceId = AppPrefs.getDeviceId();
            if (this.deviceId != null) {
                AppUtils.saveDeviceId(this.deviceId);
                if (!AppPrefs.isNetDeviceIdFlag()) {
                    requestDeviceId(needNetConfig);
                } else if (needNetConfig) {
                    ConfigManager.getInstance().requestDeviceConfig();
                }
            } else {
                this.deviceId = AppUtils.readDeviceId();
                if (this.deviceId == null) {
                    requestDeviceId(needNetConfig);
                } else {
                    AppPrefs.setDeviceId(this.deviceId);
                    if (!AppPrefs.isNetDeviceIdFlag()) {
                        requestDeviceId(needNetConfig);
                    } else if (needNetConfig) {
                        ConfigManager.getInstance().requestDeviceConfig();
                    }
                }
            }
            return this.deviceId;
        }
        if (needNetConfig) {
            ConfigManager.getInstance().requestDeviceConfig();
        }
        return this.deviceId;
    }

    public void onDeviceIdReady() {
    }

    /**
     * Sends a DeviceInfoRequest carrying the current id plus IMEI, IMSI, MAC and user agent, and
     * saves the id to both stores before any answer arrives. fresh carries needNetConfig so that
     * onContentResponse requests device config afterwards.
     */
    private boolean requestDeviceId(boolean needNetConfig) {
        if (!this.deviceIdRequested) {
            if (this.deviceId == null) {
                // Local fallback id: current time followed by a six-digit random number.
                Random random = new Random();
                // nextInt(900000) + 100000 yields 100000 to 999999, which is what keeps the tail
                // at six digits.
                int tailId = random.nextInt(900000) + 100000;
                long start = System.currentTimeMillis();
                String deviceId_temp = "" + start + "" + tailId;
                this.deviceId = deviceId_temp;
            }
            DeviceInfoRequests.DeviceInfoRequest request = new DeviceInfoRequests.DeviceInfoRequest();
            request.setDevice_id(this.deviceId);
            request.setImei(AppUtils.getImei());
            request.setImsi(AppUtils.getImsi());
            request.setMac(AppUtils.getMacAddress());
            request.setFresh(needNetConfig);
            request.setUa(AppUtils.getUserAgent());
            // The flag mirrors whether dispatch accepted the request, so a failed dispatch lets
            // the next call try again.
            this.deviceIdRequested = ProtocolManager.getInstance().dispatch(request);
            AppUtils.saveDeviceId(this.deviceId);
            AppPrefs.setDeviceId(this.deviceId);
        }
        return this.deviceIdRequested;
    }

    /**
     * Always clears deviceIdRequested. Only code 1 with a response replaces the id, marks it as
     * server-confirmed so resolveDeviceId stops re-requesting, and sets isGuest when is_guest is
     * 1, ignoring case. Device config is requested whenever the request was fresh, whether or not
     * it succeeded.
     */
    public void onContentResponse(int code, DeviceInfoRequests.DeviceInfoRequest data, DeviceInfoRequests.DeviceInfoResponse response) {
        this.deviceIdRequested = false;
        if (response != null && code == 1) {
            this.deviceId = response.getDevice_id();
            AppUtils.saveDeviceId(this.deviceId);
            AppPrefs.setDeviceId(this.deviceId);
            AppPrefs.setNetDeviceIdFlag(true);
            this.isGuest = response.getIs_guest().equalsIgnoreCase("1");
            onDeviceIdReady();
        }
        if (data.isFresh()) {
            ConfigManager.getInstance().requestDeviceConfig();
        }
    }

    public void cancelRequests() {
        ProtocolManager.getInstance().stopAll();
    }

    public void requestRefresh(boolean reset) {
        AdManager adMgr = AdManager.getInstance();
        adMgr.requestConfig();
    }

    /**
     * On any code other than 1, the listener gets onMessage(code, null) and nothing is saved. On
     * 1, version and URL reach AppPrefs before onMessage gets the description, so the listener can
     * call checkAndDownloadUpdate right away.
     */
    private void onVersionResponse(int code, VersionRequests.VersionResponse r) {
        if (code != 1) {
            if (this.listener != null) {
                this.listener.onMessage(code, null);
                return;
            }
            return;
        }
        AppPrefs.setVersion(r.getAppver());
        AppPrefs.setUrl(r.getUrl());
        if (this.listener != null) {
            this.listener.onMessage(code, r.getDesc());
        }
    }

    public boolean isContentFlag() {
        return this.contentFlag;
    }

    /**
     * Returns true both when it dispatches and when a request was already sent; the answer arrives
     * as message 353 in onUserInfoResult.
     */
    public boolean requestUserContent() {
        if (this.contentRequested) {
            return this.contentRequested;
        }
        this.contentRequested = true;
        UserInfoRequest request = new UserInfoRequest();
        request.setUserId("" + MoplusApp.h());
        ProtocolManager.getInstance().dispatch(request);
        return this.contentRequested;
    }

    public boolean isCompleted() {
        return this.completed;
    }

    public boolean isUrlReady() {
        return this.urlReady;
    }

    /**
     * contentFlag becomes true only when the response content is exactly 1; the listener hears the
     * status even when there is no response.
     */
    private void onUserInfoResult(int status, UserInfoRequest request, UserInfoResponse response) {
        if (response != null) {
            this.contentFlag = response.getContent().equals("1");
        }
        if (this.listener != null) {
            this.listener.onContentChanged(status);
        }
    }

    /**
     * Dispatches only once per flag. The result, message 340, goes to onServiceUrlResult, which
     * passes only a non-empty URL with code 1 to onUrl.
     */
    public void requestUrl() {
        if (!this.urlRequested) {
            this.urlRequested = true;
            ProtocolManager.getInstance().dispatch(new ServiceUrl.ServiceUrlRequest());
        }
    }

    private void onServiceUrlResult(int code, ServiceUrl.ServiceUrlRequest r, ServiceUrl.ServiceUrlResponse u) {
        if (code == 1 && u != null && u.getUrl() != null && u.getUrl().length() != 0 && this.listener != null) {
            this.listener.onUrl(u.getUrl());
        }
    }

    /**
     * The no-argument Handler binds to the calling thread's Looper, so this must run on a thread
     * that has one. Message 100 is sent at once and then re-sent by the handler itself. Calling
     * again while periodicHandler exists does nothing.
     */
    public void startPeriodicCheck() {
        if (this.periodicHandler == null) {
            this.periodicHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // Repeats every 12 hours while no binding exists.
                    if (msg.what == 100 && !AppLogicManager.this.isBoundToDefault()) {
                        AttachHandler.getInstance().showBindPhonePopup();
                        AppLogicManager.this.periodicHandler.sendEmptyMessageDelayed(100, 43200000L);
                    }
                }
            };
            this.periodicHandler.sendEmptyMessage(100);
        }
    }

    /**
     * Clears the device-id and download flags and the progress counters. Stops the reminder chain
     * and nulls its handler so startPeriodicCheck can restart it. Then cancels every protocol
     * request and removes the delayed pending and text tasks.
     */
    public void reset() {
        this.deviceIdRequested = false;
        this.updateChecking = false;
        this.pendingName = null;
        this.retryCount = 0;
        this.phase = 0;
        this.completed = false;
        if (this.periodicHandler != null) {
            this.periodicHandler.removeMessages(100);
            this.periodicHandler = null;
        }
        cancelRequests();
        clearPending();
        clearText();
    }

    @Override
    public void coreHandlerObserver_responceArrived(int msgId, int code, Object req, Object resp) {
        switch (msgId) {
            case 76:
                onVersionResponse(code, (VersionRequests.VersionResponse) resp);
                return;
            case 340:
                onServiceUrlResult(code, (ServiceUrl.ServiceUrlRequest) req, (ServiceUrl.ServiceUrlResponse) resp);
                return;
            case 353:
                onUserInfoResult(code, (UserInfoRequest) req, (UserInfoResponse) resp);
                return;
            case 376:
                onContentResponse(code, (DeviceInfoRequests.DeviceInfoRequest) req, (DeviceInfoRequests.DeviceInfoResponse) resp);
                return;
            default:
                return;
        }
    }

    @Override
    public void onUserResult(int userId, int status) {
        if (status != 1) {
            if (this.retryCount < 3) {
                this.retryCount++;
                SocialManager mgr = SocialManager.getInstance();
                mgr.requestProfileById(userId);
                return;
            }
            this.retryCount = 0;
            cancelRequests();
            if (this.listener != null) {
                this.listener.onResult(0);
                return;
            }
            return;
        }
        this.retryCount = 0;
        SocialManager mgr2 = SocialManager.getInstance();
        mgr2.setSelfListener((SocialManager.OnRequestListener) null);
        if (this.listener != null) {
            this.listener.onResult(1);
        }
        ProfileSyncManager.getInstance().onProfileLoaded();
    }

    @Override
    public void onGiftHistoryResult(int userId, int status) {
    }

    @Override
    public void onFollowResult(int userId, int status) {
    }

    @Override
    public void onAlbumResult(int userId, int status) {
    }

    @Override
    public void onBigGiftResult(int userId, int status) {
    }

    @Override
    public void onCateResult(int userId, int status, String cateId) {
    }

    @Override
    public void onMoreResult(int userId, int cateId, boolean hasMore) {
    }

    /**
     * Single receiver for this manager's results, replaced by each setListener call; the shown
     * code invokes onFileReady, onMessage, onContentChanged, onUrl and onResult.
     */
    public interface LogicCallback {
        void onBindChanged(int code);

        void onCodeChanged(int code);

        void onContentChanged(int result);

        void onCountChanged(int first, int second);

        void onDone();

        void onFileReady(int progress, File file);

        void onGuestState(boolean guest, int value);

        void onLoginChanged(int code);

        void onMessage(int result, String desc);

        void onProgress(int first, int second);

        void onResult(int result);

        void onStatusChanged(int status);

        void onUrl(String url);
    }
    /**
     * The own profile has arrived: the screens that show the own avatar redraw it.
     */
    static class ProfileSyncManager {
        private static final ProfileSyncManager INSTANCE = new ProfileSyncManager();

        static ProfileSyncManager getInstance() {
            return INSTANCE;
        }

        void onProfileLoaded() {
            // Sent through the context from AppUtils, so any receiver registered for this action
            // gets it.
            AppUtils.getContext().sendBroadcast(new Intent(AppConfig.ACTION_UPDATE_AV_HEAD));
        }
    }
}
