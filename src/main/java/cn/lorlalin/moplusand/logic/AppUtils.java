/*
 * Gathers the app's static helpers: device, network and operator facts; files under the storage
 * root guarded by an MD5 suffix; throttled notification building; bitmap scaling and re-encoding;
 * emoticon parsing into spans; channel resolution; and the teardown used by logout and exit. The
 * methods share process-wide static caches (version name and code, channel string, available
 * memory, last notification time, log flag). These are filled on first use and kept for the life
 * of the process. resolveChannel is the only writer of the channel cache that getChannelId and
 * getUserAgent read. resetAppState and exitApp both end up in releaseLogicModules.
 */
package cn.lorlalin.moplusand.logic;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Message;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.lorlalin.moplusand.constants.DebugLog;
import cn.lorlalin.moplusand.common.message.iteminfo.ChatHistory;
import cn.lorlalin.moplusand.logic.bridge.NativeBridge;
import cn.lorlalin.moplusand.logic.qq.QqManager;
import cn.lorlalin.moplusand.image.AppPrefs;
import cn.lorlalin.moplusand.uinew.view.DensityUtil;
import cn.lorlalin.moplusand.logic.message.MessageCenter;
import cn.lorlalin.moplusand.logic.message.UMessage;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;
import cn.lorlalin.moplusand.protocal.net.service.MoplusService;
import cn.lorlalin.moplusand.uinew.BitmapCache;
import cn.lorlalin.moplusand.uinew.PageNavigator;
import cn.lorlalin.moplusand.uinew.R;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * The constructor is private, so the static members are reached through the class name. Fields
 * declared further down hold values that are computed once and reused by later calls.
 */
public class AppUtils {

    private AppUtils() {
    }
    
    /**
     * Read by logMessage to decide whether anything is printed; logging starts switched off.
     */
    public static boolean isLogEnabled() {
        return logEnabled;
    }

    public static void setLogEnabled(boolean openlog) {
        AppUtils.logEnabled = openlog;
    }

    /**
     * Every helper that needs a Context goes through here or straight to MoplusApp, so all of them
     * work with the application-wide context.
     */
    public static synchronized Context getContext() {
        return MoplusApp.getAppContext();
    }

    /**
     * These names combine with getStoragePath into paths such as <storage>/system/androiduplus.dat
     * and <storage>/system/deviceid_uplus.dat.
     */
    private static final String DAT_SUFFIX = ".dat";
    private static final String SYSTEM_DIR = "system";
    private static final String UPLUS_NAME = "androiduplus";
    private static final String DEVICE_ID_NAME = "deviceid_uplus";
    private static final String CHANNEL_XML_NAME = "mmiap.xml";

    /**
     * 取得存储路径
     * */
    public static String getStoragePath() {
        // With external storage unmounted, the path falls back to the system root directory.
        // Either result ends with a separator, so callers append folder names directly.
        return isSdCardMounted() ? Environment.getExternalStorageDirectory() + File.separator:
            Environment.getRootDirectory() + File.separator;		        
    }
    
    /**
     * 判断是否模拟器
     * @return true：是模拟器；false：不是模拟器
     * */
    public static boolean isEmulator() {
        // Only Build.MODEL decides the answer. Any exception while fetching the telephony service
        // is swallowed, and the method then returns false.
        boolean isEmulator = false;
        try {  
            TelephonyManager telephonyManager = (TelephonyManager)MoplusApp.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);  
            if ((Build.MODEL.equals("sdk")) || Build.MODEL.equals("google_sdk")) {
                isEmulator = true;
            }
        } catch (Exception ioe) {  
            
        } 
        return isEmulator;
    }
    
    /**
     * 是否位于后台
     * @return true在后台，false不在后台
     * */
    public static boolean isAppInBackground() {
    	// "Background" here means PageNavigator tracks no live activity; this method keeps no
    	// state of its own.
    	return !PageNavigator.hasActivities();
    }

    /**
     * The file holds one payload byte followed by its 16-byte MD5 digest. A missing file, a failed
     * read or a digest mismatch each give -1. Otherwise the first byte is returned as a signed
     * Java byte, so a flag saved as 200 comes back as -56.
     */
    private static int readSavedFlag() {
        String pathname = AppUtils.getStoragePath() + SYSTEM_DIR + File.separator;
        pathname += UPLUS_NAME + DAT_SUFFIX;
        File file = new File(pathname);
        if (!file.exists()) {
        	return -1;
        }
        byte[] res = NativeBridge.readBytes(pathname);
        if (res == null){
            return -1;
        }
        // The returned string only serves as a pass/fail check of the digest; its text is not
        // used.
        String str = readChecksummedString(res, 1);
        if (str == null) {
            return -1;
        }
        return res[0];
    }
    /**
     * Only the low 8 bits of flag survive the byte cast. Parent folders are created first because
     * the system folder may not exist yet on a fresh storage root.
     */
    private static void saveFlag(int flag) {
        String pathname = AppUtils.getStoragePath() + SYSTEM_DIR + File.separator;
        pathname += UPLUS_NAME + DAT_SUFFIX;
        File file = new File(pathname);
        file.getParentFile().mkdirs();
        byte[] flagBytes = new byte[] { (byte) flag };
        // A null here means MD5 was unavailable; in that case nothing is written and the old file
        // stays.
        byte[] dest = withMd5Checksum(flagBytes);
        if (dest == null)
            return;
        NativeBridge.writeBytes(pathname, dest);
    }

    /**
     * 返回追加Md5校验码后的数据
     * @param data：需要追加的数据
     * @return 返回原始数据+Md5校验码
     * */
    private static byte[] withMd5Checksum(byte[] data) {
        // Output layout is the data followed by its digest. One input byte becomes 17 output
        // bytes, which is exactly the layout readSavedFlag expects.
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] md5 = digest.digest(data);
            byte[] dest = new byte[data.length + md5.length];
            System.arraycopy(data, 0, dest, 0, data.length);
            System.arraycopy(md5, 0, dest, data.length, md5.length);
            return dest;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The first len bytes are the payload and everything after them must equal the MD5 of that
     * payload. Worked example: a 17-byte flag file with len 1 gives a 1-byte head and a 16-byte
     * stored digest. The payload is decoded with the platform default charset.
     */
    private static String readChecksummedString(byte[] data, int len) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // If len is not below data.length, there is no room for a digest, so the method falls
            // through to null.
            if (len < data.length) {
                byte[] head = new byte[len];
                System.arraycopy(data, 0, head, 0, len);
                byte[] md5 = digest.digest(head);
                byte[] stored = new byte[data.length - len];
                System.arraycopy(data, len, stored, 0, data.length - len);
                if (Arrays.equals(md5, stored))
                    return new String(head);
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }
    
    static String readDeviceId() {
        String pathname = AppUtils.getStoragePath() + SYSTEM_DIR + File.separator;
        pathname += DEVICE_ID_NAME + DAT_SUFFIX;
        File file = new File(pathname);
        if (!file.exists())
            return null;
        byte[] res = NativeBridge.readBytes(pathname);
        if (res == null)
            return null;
        // The expected payload length is the digit count of the current millisecond time plus six.
        // For a 13-digit time that is 19 bytes, so only IDs whose byte length matches that figure
        // pass the digest check.
        return readChecksummedString(res, (System.currentTimeMillis() + "000000").length());
    }

    /**
     * Writes the ID bytes plus their MD5 under the device-id file name. Any exception, including a
     * null deviceid, is swallowed, so a failure leaves the previous file in place.
     */
    static void saveDeviceId(String deviceid) {
        try {
            String pathname = AppUtils.getStoragePath() + SYSTEM_DIR + File.separator;
            pathname += DEVICE_ID_NAME + DAT_SUFFIX;
            File file = new File(pathname);
            file.getParentFile().mkdirs();
            // getBytes uses the default charset; this is the same charset readChecksummedString
            // uses to decode.
            byte[] b = deviceid.getBytes();
            byte[] dest = withMd5Checksum(b);
            if (dest == null)
                return;
            NativeBridge.writeBytes(pathname, dest);
        } catch (Exception e) {

        }
    }

    private static String cachedDeviceId = null;

    public static synchronized long getNowMillis() {
        Date now = new Date();
        return now.getTime();
    }

    /**
     * Keeps the last nine decimal digits of the millisecond clock, so the value always fits an
     * int. For example, 1234567890123 becomes 567890123. The number wraps to 0 roughly every 11.6
     * days.
     */
    public static synchronized int getShortTimestamp() {
        return (int) (getNowMillis() % 1000000000);
    }

    private static boolean logEnabled = false;
    private static String versionName = null;
    private static int versionCode = 0;

    /**
     * The name is cached after the first successful lookup. A failed lookup leaves null, so the
     * next call tries again.
     */
    public static String getVersionName() {
        if (versionName == null) {
            try {
                PackageInfo pkgInfo = getContext().getPackageManager().getPackageInfo(
                        getContext().getPackageName(), 0);
                versionName = pkgInfo.versionName;
            } catch (Exception e) {

            }
        }
        return versionName;
    }

    public static int getVersionCode() {
        // A code of 0 doubles as the "not loaded" marker, so the package query repeats until a
        // non-zero code has been read.
        if (versionCode == 0) {
            try {
                PackageInfo pkgInfo = getContext().getPackageManager().getPackageInfo(
                        getContext().getPackageName(), 0);
                versionCode = pkgInfo.versionCode;
            } catch (Exception e) {

            }
        }
        return versionCode;
    }

    public static Display getDefaultDisplay() {
        WindowManager wmManager = (WindowManager) (getContext().getSystemService(Context.WINDOW_SERVICE));
        // Returns null when the window service is unavailable; getScreenWidth and getScreenHeight
        // rely on this in their fallback branch.
        return wmManager != null ? wmManager.getDefaultDisplay() : null;
    }

    /**
     * The width comes from DisplayMetrics and is capped at Short.MAX_VALUE (32767). If the window
     * service is missing, the fallback asks getDefaultDisplay, which queries the service again and
     * gives 0 when it is still absent.
     */
    public static int getScreenWidth() {
        int ret = 0;
        WindowManager wmManager = (WindowManager) (getContext().getSystemService(Context.WINDOW_SERVICE));
        if (wmManager != null) {
            DisplayMetrics dm = new DisplayMetrics();
            wmManager.getDefaultDisplay().getMetrics(dm);
            ret = dm.widthPixels < Short.MAX_VALUE?dm.widthPixels:Short.MAX_VALUE;
        } else {
            Display display = getDefaultDisplay();
            ret = display != null?(display.getWidth() >= Short.MAX_VALUE?Short.MAX_VALUE:display.getWidth()):0;            
        }
        return ret;
    }

    /**
     * Mirrors getScreenWidth for the height: the same 32767 cap and the same 0 result when no
     * display can be obtained.
     */
    public static int getScreenHeight() {
        int ret = 0;
        WindowManager wmManager = (WindowManager) (getContext().getSystemService(Context.WINDOW_SERVICE));
        if (wmManager != null) {
            DisplayMetrics dm = new DisplayMetrics();
            wmManager.getDefaultDisplay().getMetrics(dm);
            ret = dm.heightPixels < Short.MAX_VALUE?dm.heightPixels:Short.MAX_VALUE;
        } else {
            Display display = getDefaultDisplay();
            ret = display != null?(display.getHeight() >= Short.MAX_VALUE?Short.MAX_VALUE:display.getHeight()):0;            
        }
        return ret;
    }

    public static int getSdkVersion() {
        // Build.VERSION.SDK is a string field, so it is parsed here; a non-numeric value would
        // throw NumberFormatException to the caller.
        return Integer.parseInt(Build.VERSION.SDK);
    }

    /**
     * 返回UA字符串
     * */
    public static String getUserAgent() {
        // Channel "abc" on model "X1" gives "abc-android-X1". The channel comes from getChannelId,
        // so it reflects resolveChannel only after that method has run.
        String userAgent = getChannelId().trim() + "-android-" + Build.MODEL;
        // Anything past 100 characters is cut off; in practice only a long model name or channel
        // can reach that length.
        if (userAgent.length() > 100) // 最多100个字符
            userAgent = userAgent.substring(0, 100);
        return userAgent;
    }

    public static boolean isHttpUrl(String resId) {
        boolean http = false;
        try {
            // The comparison is case-sensitive, and "https" also matches. A null or
            // shorter-than-four-character string throws inside the try, which yields false.
            String str = resId.substring(0, 4);
            if (str.equals("http")) {
                http = true;
            }
        } catch (Exception e) {

        }
        return http;
    }

    /**
     * SD卡是否被安装，用于判断SD卡是否可用
     * 
     * @return
     */
    public static boolean isSdCardMounted() {
        String status = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(status);
    }

    /**
     * 判断SD卡空间是否足够，用于判断SD卡是否可用
     * 
     * @param needSize：M为单位
     * @return
     */
    public static boolean hasEnoughSdCardSpace(int needSize) {
        boolean enough = false;
        // The free space in megabytes is available blocks times block size, divided by 1048576 and
        // truncated. The test is strictly greater: 51200 free blocks of 4096 bytes give 200 MB,
        // which fails a request for 200.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String sdcard = Environment.getExternalStorageDirectory().getPath();
            StatFs stat = new StatFs(sdcard);
            long blockSize = stat.getBlockSize();
            long blocks = stat.getAvailableBlocks();

            long availableSpare = (blocks * blockSize) / (1024 * 1024);
            if (availableSpare > needSize) {
                enough = true;
            }
        }
        return enough;
    }

    public static void deleteFile(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            // The boolean that delete returns is ignored, so a failed delete goes unnoticed.
            file.delete();
        }
    }
    
    public static void logWithTimestamp(String logMes) {
    	// Prefixes the message with the raw millisecond clock and two spaces, then goes through
    	// the same log switch as logMessage.
    	logMessage(String.valueOf(System.currentTimeMillis()) + "  " + logMes, null);
    }

    public static void logMessage(String logMes) {
        logMessage(logMes, null);
    }

    public static void logInfo(String logMes) {
    }

    public static void logMessage(String logMes, Exception e) {
        // Output goes to System.out, and only while setLogEnabled(true) is in effect; the stack
        // trace is printed to the same stream.
        if (AppUtils.isLogEnabled()) {
            System.out.println(logMes);
            if (e != null)
                e.printStackTrace(System.out);
        }
    }

    public static void logWarn(String logMes) {
    }

    public static void logTrace(String logMes) {
    }

    public static void logException(String logMes, Exception e) {
    }

    private static boolean configReady = true;

    /** false after the server configuration failed to sync. */
    public static void setConfigReady(boolean ready) {
        configReady = ready;
    }

    public static synchronized void sendUpdateNumBroadcast() {
        // The broadcast carries only the action string, with no extras; receivers must read the
        // counts from elsewhere.
        Intent intent = new Intent("cn.lorlalin.receiver.action.update_num");
        getContext().sendBroadcast(intent);
    }

    public static void refreshService() {
        // Does nothing while the service has no handler, for example before the service has
        // started.
        if (MoplusService.getHandler() != null) {
            MoplusService.getHandler().refresh();
        }
    }
    /**
     * Time of the last call that got past the throttle. It is stamped before the push and
     * quiet-hour checks, so even a suppressed notification starts a new 10-second window.
     */
    private static long lastNotifyTime = 0;

    public static void showNotification(String senderName,String content,int msgType,boolean isNotice) {
        showNotification(senderName,content,msgType,isNotice,false);
    }
    
    public static void showNotification(String senderName,String content,int msgType, boolean isNotice,
        boolean isGroup) {
        showNotification(senderName,content,msgType,isNotice,isGroup, 0);
    }
    
    /**
     * Runs in this order: throttle, push switch, quiet hours, title built from unread counts,
     * content chosen by privacy setting and message type, then a Message posted to the service
     * handler, which does the actual display. The two shorter overloads default isGroup to false
     * and wndClass to 0.
     */
    public static void showNotification(String senderName,String content,int msgType, boolean isNotice,
        boolean isGroup, int wndClass) {
        if (MoplusService.getHandler() == null)
            return;
        // 10秒内只提示一次
        if (lastNotifyTime != 0 && System.currentTimeMillis() - lastNotifyTime < 10000) {
        	return;
        }
        lastNotifyTime = System.currentTimeMillis();
        NotifyConfig cfg = ConfigManager.getInstance().getConfig();
        // A push switch value of 1 ends here, before any handler message is obtained.
        if (1 == cfg.getPushSwitch()) {
            return;
        }
        // Quiet hours apply only when this switch is 0. Empty begin or end hours default to "22"
        // and "08", and these defaults are written back into the shared config object.
        if (cfg.getNoDisturbSwitch() == 0) {
            Date now =new Date();
            if (cfg.getNoDisturbBegin() == null || cfg.getNoDisturbBegin().length() == 0) {
                cfg.setNoDisturbBegin("22");
            }
            if (cfg.getNoDisturbEnd() == null || cfg.getNoDisturbEnd().length() == 0) {
                cfg.setNoDisturbEnd("08");
            }
            // The hours are parsed as integers; a non-numeric stored value throws
            // NumberFormatException out of this method.
            int start = Integer.valueOf(cfg.getNoDisturbBegin());
            int end = Integer.valueOf(cfg.getNoDisturbEnd());
            // Uses the local-time hour of the day, from 0 to 23.
            int cur = now.getHours();
            // Both ends of the window are inclusive. With 22 to 8 the window wraps past midnight,
            // so hours 23 and 3 are silenced and hour 9 is not. With 9 to 17, hours 9 through 17
            // are silenced. With equal ends, only that single hour is silenced.
            if ((start < end && cur >= start && cur <= end)
                || (start > end && (cur >= start || cur <= end))
                || (start == end && cur == start)) {
                return;
            }
        }
        Message lastNotifyMsg = MoplusService.getHandler().obtainMessage();
        StringBuffer noticetitle = new StringBuffer("");
        ShareContent noticeInfo = new ShareContent();
        noticeInfo.setWnd(wndClass);
        // Notice and chat counts are read separately so the title can name each kind.
        int nNoticeNum = UnreadMessageManager.getInstance().getTotalUnread();
        int nMsgNum = ChatListManager.getInstance().getTotalUnread();
        // With at most one unread item in total, the title is the single-message text when exactly
        // one chat message is unread; otherwise it is the single-notice text, and that also covers
        // the 0 and 0 case.
        if (nNoticeNum + nMsgNum <= 1) {
            noticetitle.append(AppUtils.getContext().getResources().getString(
                nMsgNum == 1?R.string.noticemaneger_new_msg:R.string.noticemaneger_new_notice));
        } else {
            // Each count above 99 shows as "99+". For example, 3 notices and 120 messages give the
            // notice-count text, the "and" text, then the message-count text filled with "99+".
            if (nNoticeNum > 0) {
                noticetitle.append(String.format(
                    AppUtils.getContext().getResources()
                        .getString(R.string.noticemaneger_notice_num),
                    (nNoticeNum > 99?"99+":"" + nNoticeNum)));
            }
            if (nMsgNum > 0) {
                if (noticetitle.length() > 0) {
                    noticetitle.append(AppUtils.getContext().getResources()
                        .getString(R.string.noticemaneger_text_and));
                }
                noticetitle.append(String.format(
                    AppUtils.getContext().getResources()
                        .getString(R.string.noticemaneger_msg_num),
                    nMsgNum > 99?"99+":("" + nMsgNum)));
            }
        }
        noticeInfo.setTitle(noticetitle.toString());
        // A value of 1 hides sender and content and shows a generic line chosen by kind: notice,
        // image, dynamic expression or plain chat.
        if (1 == cfg.getNoticeFullTextSwitch()) {
            if (isNotice) {
                noticeInfo.setContent(AppUtils.getContext().getResources()
                    .getString(R.string.noticebar_notice));
            } else if (msgType == MessageCenter.MSGTYPE_IMAGE) {
                noticeInfo.setContent(AppUtils.getContext().getResources()
                    .getString(R.string.noticebar_picmsg));
            } else if (msgType == MessageCenter.MSGTYPE_DYNCEXP) {
                noticeInfo.setContent(AppUtils.getContext().getResources()
                    .getString(R.string.noticebar_dynexpmsg));
            } else {
                noticeInfo.setContent(AppUtils.getContext().getResources()
                    .getString(R.string.noticebar_chatmsg));
            }
        } else {
            // Otherwise the real content is shown. Notices use the content as is. Chat messages
            // are formatted by type code 1, 2, 3, 6 or 9; any other code leaves the content empty.
            // Group text is shown as "[sender] content".
            StringBuffer noticeContent = new StringBuffer("");
            if (isNotice) {
                noticeContent.append(content);
            } else {
                switch (msgType) {
                    case 1 :
                        if (isGroup) {
                            noticeContent.append("[" + senderName + "] " + content);
                        } else {
                            noticeContent.append(String
                                .format(AppUtils.getContext().getString(
                                    R.string.msgtype_text),senderName,content));
                        }
                        break;
                    case 2 :        
                        noticeContent.append(String.format(
                            AppUtils.getContext().getString(R.string.msgtype_pic),senderName));
                        break;
                    case 3 :
                        noticeContent.append(String.format(
                            AppUtils.getContext().getString(R.string.msgtype_voice),senderName));
                        break;
                    case 6 :
                        noticeContent.append(String.format(
                                AppUtils.getContext().getString(R.string.msgtype_dynexp),senderName));
                        break;
                    case 9 :
                    	noticeContent.append(String.format(
                                AppUtils.getContext().getString(R.string.msgtype_action),senderName));
                    	break;
                    default :
                        break;
                }
            }
            noticeInfo.setContent(noticeContent.toString());
        }
        // The service handler expects the content object in obj, code 10003 in what, and the voice
        // and vibrate switches in arg1 and arg2.
        lastNotifyMsg.obj = noticeInfo;
        lastNotifyMsg.what = 10003;
        lastNotifyMsg.arg1 = cfg.getVoiceSwitch();
        lastNotifyMsg.arg2 = cfg.getVibrateSwitch();
        MoplusService.getHandler().sendMessage(lastNotifyMsg);
    }

    public static byte[] bitmapToJpegBytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Encodes at JPEG quality 100 into memory; any alpha channel is lost in the JPEG encoding.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) MoplusApp.getAppContext().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // A network that is still connecting already counts as connected.
        return ni != null && ni.isConnectedOrConnecting();
    }

    /**
     * 取得当前的网络连接类型
     * 
     * @return String： wifi; gprs /edge/ 3g;
     */
    public static String getNetworkTypeName() {
        // Returns "" when there is no connectivity service or no active network, and "wifi" when
        // the active network is Wi-Fi. Otherwise the answer comes from the telephony network type.
        ConnectivityManager conn = (ConnectivityManager) getContext().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        if (conn == null) {
            return "";
        }
        NetworkInfo networkInfo = conn.getActiveNetworkInfo();
        if (networkInfo == null) {              // 取不到网络信息
            return "";
        } else {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return "wifi";
            }
        }
        TelephonyManager telManager = (TelephonyManager) getContext().getSystemService(
                Context.TELEPHONY_SERVICE);
        if (telManager == null) {               
            return "";
        }
        int id = telManager.getNetworkType();

        // EDGE maps to "edge", and GPRS and CDMA map to "gprs". Every other telephony type,
        // including unknown ones, falls through to "3g".
        switch (id) {
            case TelephonyManager.NETWORK_TYPE_EDGE :
                return "edge";
            case TelephonyManager.NETWORK_TYPE_GPRS :
            case TelephonyManager.NETWORK_TYPE_CDMA :
                return "gprs";
            default :
        }
        return "3g";
    }

    /**
     * 取得当前SIM卡的运营商信息和网络情况
     */
    public static String getOperatorDisplayName() {
        // The operator label comes from resource strings for the listed SIM codes and from the
        // SIM's own operator name for other codes. An active Wi-Fi network returns just "wifi". On
        // mobile, the label is joined to the radio type, as in "label/HSDPA".
        Context ctx = MoplusApp.getAppContext();
        if (ctx == null) {
            return "";
        }
        String operator = null;

        TelephonyManager telManager = (TelephonyManager) ctx
                .getSystemService(Context.TELEPHONY_SERVICE);
        String opera = telManager.getSimOperator();

        if (opera != null) {
            // These codes are grouped the same way as in getSimOperatorType, so the resource
            // chosen here and the number returned there stay in step.
            if (opera.equals("46000") || opera.equals("46002") || opera.equals("46007")) {
                operator = ctx.getString(R.string.china_mobile);
            } else if (opera.equals("46001")) {
                operator = ctx.getString(R.string.china_unicom);
            } else if (opera.equals("46003")) {
                operator = ctx.getString(R.string.china_telecom);
            } else {
                operator = telManager.getSimOperatorName();
            }
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) MoplusApp.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            // With no active network, only the operator label is returned, or "" when no SIM
            // operator was read.
            return operator == null?"":operator;
        } else {

            int nType = networkInfo.getType();
            if (nType == ConnectivityManager.TYPE_WIFI) {
                return "wifi";
            }
        }

        int id = telManager.getNetworkType();

        if (id == TelephonyManager.NETWORK_TYPE_GPRS) {
            // The ternary binds before the trailing concatenation, so a null operator gives just
            // "GPRS" rather than "/GPRS"; the same holds for each branch below.
            return (operator == null?"":operator + "/") + "GPRS";
        } else if (id == TelephonyManager.NETWORK_TYPE_EDGE) {
            return (operator == null?"":operator + "/") + "EDGE";
        } else if (id == TelephonyManager.NETWORK_TYPE_UMTS) {
            return (operator == null?"":operator + "/") + "UMTS";
        } else if (id == TelephonyManager.NETWORK_TYPE_HSDPA) {
            return (operator == null?"":operator + "/") + "HSDPA";
        } else if (id == TelephonyManager.NETWORK_TYPE_HSUPA) {
            return (operator == null?"":operator + "/") + "HSUPA";
        } else if (id == TelephonyManager.NETWORK_TYPE_HSPA) {
            return (operator == null?"":operator + "/") + "HSPA";
        } else if (id == TelephonyManager.NETWORK_TYPE_CDMA) {
            return (operator == null?"":operator + "/") + "CDMA";
        } else if (id == TelephonyManager.NETWORK_TYPE_EVDO_0) {
            return (operator == null?"":operator + "/") + "EVDO_0";
        } else if (id == TelephonyManager.NETWORK_TYPE_EVDO_A) {
            return (operator == null?"":operator + "/") + "EVDO_A";
        } else if (id == TelephonyManager.NETWORK_TYPE_1xRTT) {
            return (operator == null?"":operator + "/") + "1xRTT";
        } else if (Integer.parseInt(Build.VERSION.SDK) > 7) {
            if (id == TelephonyManager.NETWORK_TYPE_IDEN) {
                return (operator == null?"":operator + "/") + "IDEN";
            }
        } else {
            return operator == null?"":operator;
        }
        return operator == null?"":operator;
    }

    public synchronized static boolean fileExists(String file) {
        boolean ret = false;
        try {
            File f = new File(file);
            // Any exception while checking the path is swallowed and reported as false.
            ret = f.exists();
        } catch (Exception e) {

        }
        return ret;
    }
    
    /**
     * 注销重置
     */
    public static void resetAppState() {
        // Sign-in preferences are cleared first. The modules are then released without polling,
        // and the user id is zeroed. Finally the service handler is refreshed so it runs with the
        // logged-out state.
        AppPrefs.clearSignInData();
        releaseLogicModules(false);     
        MoplusApp.setUserId(0);
        AppUtils.refreshService();
    }
    /**
     * 释放logic对象
     */
    public static void releaseLogicModules(boolean isNeedPolling) {
        // 托管资源的关闭
        AdManager.getInstance().reset();
        // Each manager is reset in sequence. The user id is set to 0 only after all of them, at
        // the end of this method, so a module resetting earlier still sees the old id.
        ChatListManager.getInstance().reset();
        ConfigManager.getInstance().reset();
        DynamicExpressionManager.getInstance().reset();
        FriendListLogic.getInstance(2).reset();
        FriendListLogic.getInstance(1).reset();
        FriendListLogic.getInstance(4).reset();
        RecommendManager.getInstance().reset();
        GiftListManager.getInstance().reset();
        UnreadMessageManager.getInstance().release();
        PayManager.getInstance().reset();
        CountryCodeManager.getInstance().clearCountryCodes();
        UserActionManager.getInstance().reset();
        SocialManager.getInstance().reset();
        ImageLoader.getInstance().clearViewTargets();
        HeartbeatManager.getInstance().stopHeartbeatLooper();
        SoundPlayer2.stopAllSounds();
        ShareUrlManager.getInstance().clearCache();
        // The stored session id is blanked, so a later request needs a fresh login to get one.
        AppPrefs.setSessionId("");
        //聊天室清除
        String crId = ChatRoomOperator.getInstance().getRoomId();
        cn.lorlalin.moplusand.logic.chatroom.UserActionManager.getInstance().leaveRoom(crId);
        HallMessageManager.getInstance().release();
        LocationService.getInstance().reset();
        NearbyLogic.getInstance().reset();
        TopChildLogic.clearAll();
        AppLogicManager.getInstance().reset();
        AchievementManager.getInstance().reset();
        
        PrivateChatManager.getInstance().release();     
        
        // The database connection is closed after PrivateChatManager is released and before the
        // audio, group and later managers are reset.
        DbUtil.closeDatabase(); //关闭db连接
        AudioDownloadManager.getInstance().release();
        
        GroupManager.getInstance().reset();
        GroupMessageLogic.getInstance().release();
        
        FrontMotionManager.getInstance().resetState();
        
        // QQ logout runs only for a valid session, which avoids a logout call when the user never
        // linked QQ.
        if (QqManager.getInstance().isSessionValid()) {
            QqManager.getInstance().logout(MoplusApp.getAppContext());
        }
        
        //清除APP缓存
        CacheDirManager.release();
        //清除缓存图片
        BitmapCache.getInstance().clear();
        
        TopListManager.getInstance().reset();
        LabelManager.getInstance().reset();
        LoginManager.getInstance().resetState();
        PhoneVerifyManager.getInstance().reset();
        AddressListManager.getInstance().resetRequesting();
        ThemeManager.getInstance().reset();
        MessageCenter.getSingleton().release();
        ShareConfig.getInstance().resetRequesting();
        DebugLog.log("logicModuleRelease. set uid to 0");
        MoplusApp.setUserId(0);
    }
    /**
     * 用户主动退出应用
     */
    public static void exitApp() {
        // The config comes from stored preferences here, not from ConfigManager, because
        // ConfigManager is reset later in the exit sequence.
        NotifyConfig cfg = AppPrefs.getUserConfig();
        // Only when push is fully switched off does exit cancel the two notifications and stop the
        // background service. Otherwise the service is left running after the process tears down
        // its UI.
        if (1 == cfg.getPushSwitch() && MoplusApp.getAppContext() != null) { // 彻底关闭提示信息，要使其被清除
            NotificationManager notificationManager = (NotificationManager) MoplusApp
                    .getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
            if (null != notificationManager) {
                notificationManager.cancel(R.string.noticeMessageId);
                notificationManager.cancel(20110828);
            }
            if (MoplusApp.getAppContext() != null) {
                Intent intent = new Intent(MoplusApp.getAppContext(), MoplusService.class);
                MoplusApp.getAppContext().stopService(intent);
            }
        }
        // Clears the current chat session, releases modules with polling requested, finishes every
        // tracked activity, and then ends the process.
        MoplusApp.clearCurChatSession();
        releaseLogicModules(true);
        PageNavigator.finishAllActivities();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * 取得语音文件长度（秒）
     * 
     * @param fileFullPath: 语音文件路径
     * @param maxDuration: 最大时长（毫秒）
     * @return
     */
    public static synchronized int getVoiceDurationSeconds(String fileFullPath, int maxDuration) {
        // The result is in seconds. A partial second rounds up while the result is below the cap,
        // and anything above the cap is clamped. With a 60000 ms cap: 3200 ms gives 4, 59500 ms
        // gives 60, 60400 ms gives 60, and 75000 ms gives 60. If MediaPlayer fails, the duration
        // stays 0 and the result is 0.
        int timelen = 0;
        final int maxSecond = maxDuration / 1000;
        
        MediaPlayer md = new MediaPlayer();
        try {
            md.setDataSource(fileFullPath);
            md.prepare();
            timelen = md.getDuration();
            // The player is released on both the success path and the failure path, so no native
            // player is left open.
            md.release();
        } catch (Exception e) {
            md.release();
            logMessage("getVoiceTimeLen: ", e);
        }
        int restMillis = timelen % 1000;
        timelen = timelen / 1000;
        if (timelen < maxSecond && restMillis > 0){
            timelen = timelen + 1;
        }
        else if (timelen > maxSecond)
            timelen = maxSecond;            
        return timelen;
    }
    
    /**
     * 根据大图资源id生成存储的小图
     * @param bigImageId
     * @param smallImageId
     */
    public static void compressImage(String bigImageId,String smallImageId) {
        // Each bound is 256 pixels or a third of the screen, whichever is smaller. On a 720x1280
        // screen that gives 240 wide and 256 high.
        int maxWidth = 256;
        int maxHeight = 256;
        if (maxWidth > getScreenWidth() / 3)
            maxWidth = getScreenWidth() / 3;
        if (maxHeight > getScreenHeight() / 3)
            maxHeight = getScreenHeight() / 3;
        Bitmap bt = null;
        //读取大图
        try{
            // An OutOfMemoryError while decoding is caught and leaves bt null, so nothing is
            // written or cached.
            bt = BitmapFactory.decodeFile(CacheDirManager.getFilePath(CacheDirManager.TYPE_IMG, "" + bigImageId));
        }catch(OutOfMemoryError e){
            logMessage("chat makeCompressedImage OutOfMemoryError");
        }
        if (bt != null) {
            int nWidth = 0,nHeight = 0;

            // A square image larger than maxWidth becomes maxWidth on both sides, even when
            // maxHeight is smaller. A square image within maxWidth keeps its size.
            if (bt.getWidth() == bt.getHeight()) {
                if (bt.getWidth() > maxWidth) {
                    nWidth = nHeight = maxWidth;
                } else {
                    nWidth = bt.getWidth();
                    nHeight = bt.getHeight();
                }
            } else if (bt.getWidth() <= maxWidth && bt.getHeight() <= maxHeight) {
                nWidth = bt.getWidth();
                nHeight = bt.getHeight();
            } else if (bt.getWidth() > maxWidth) {
                nWidth = maxWidth;
                nHeight = (int) (bt.getHeight() * ((float) maxWidth / (float) bt.getWidth()));
                if (nHeight > maxHeight){
                   nHeight = maxHeight; 
                }
                   
            } else { // bt.getHeight() > maxHeight
                nWidth = (int) (bt.getWidth() * ((float) maxHeight / (float) bt.getHeight()));
                if (nWidth > maxWidth){
                    nWidth = maxWidth;
                }
                nHeight = maxHeight;
            }
            // The scale factors are target size over source size. The matrix scales the whole
            // source in one createBitmap call.
            float scaleWidth = ((float) nWidth / bt.getWidth());
            float scaleHeight = ((float) nHeight / bt.getHeight());

            // create a matrix for the manipulation
            Matrix matrix = new Matrix();
            // resize the Bitmap
            matrix.postScale(scaleWidth, scaleHeight);

            // recreate the new Bitmap
            Bitmap resizedBitmap = Bitmap.createBitmap(bt, 0, 0, bt.getWidth(), bt.getHeight(),
                    matrix, true);

            if (resizedBitmap != null){
                try {
                     // The small image is saved as PNG under the small image id and then put in
                     // ImageLoader's cache. It is cached even if the file write failed.
                     FileOutputStream out = new FileOutputStream(CacheDirManager.getFilePath(CacheDirManager.TYPE_IMG,""+smallImageId));
                     resizedBitmap.compress(Bitmap.CompressFormat.PNG,100, out);
                     out.close();
                 } catch (Exception e){
                	 e.printStackTrace();
                 }
               ImageLoader.getInstance().putInCache(smallImageId,resizedBitmap);
            }
            // Only the decoded source is recycled; the resized bitmap stays alive because the
            // cache holds it.
            bt.recycle();
        }

    }
    /**
     * 获取图片Mime类型
     * @param imgFilePath
     * @return
     */
    public static String getImageMimeType(String imgFilePath){
    	BitmapFactory.Options options = new BitmapFactory.Options();
    	// A bounds-only decode reads the header without allocating pixels. outMimeType stays null
    	// when the file cannot be decoded.
    	options.inJustDecodeBounds = true;

    	BitmapFactory.decodeFile(
    	imgFilePath,
    	options);

    	return options.outMimeType;
    }

    
    /**
     * 获取协议版本号
     * @return
     */
    public static int getProtocolVersion(){
    	// This fixed value is sent as the protocol version; changing it changes what every caller
    	// reports.
    	return 106;
    }
    
    /**
	 * 获取SIM卡运营商类型,0表示未知
	 */
    public static int getSimOperatorType(){
    	// SIM codes grouped as in getOperatorDisplayName return 2, 1 or 3; any other code or a
    	// null operator returns 0.
    	TelephonyManager telManager = (TelephonyManager) MoplusApp.getAppContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        String opera = telManager.getSimOperator();
        
        if (opera != null) {
        	if (opera.equals("46000") || opera.equals("46002") || opera.equals("46007")) {
        		return 2;
        	} else if (opera.equals("46001")) {
        		return 1;
        	} else if (opera.equals("46003")) {
        		return 3;
        	} else {
        		return 0;
        	}
		}
        
        return 0;
    }
    
    /**
     * Edits the Editable in place. It removes CR and LF, and removes a space whenever another
     * space follows, so runs collapse to one. "a   b" becomes "a b". After a deletion, i is
     * decremented so the character that slid into position i is checked again.
     */
    public static void stripLineBreaks(Editable s){
    	if (s == null || s.length() == 0)
    		return;
    	
    	for (int i = 0; i< s.length(); i++) {
    		if (s.charAt(i) == '\r' || s.charAt(i) == '\n' 
    			|| (s.charAt(i) == ' ' && i != s.length() - 1 && s.charAt(i + 1) == ' ')) { //处理1个以上的空格，替换为1个空格
    			s.delete(i, i+1);
    			--i;
    		}
    	}
    	
    }
    
    /**
     * Applies the same line-break and double-space rules as stripLineBreaks and also deletes every
     * '@' character.
     */
    public static void stripLineBreaksAndAt(Editable s){
    	if (s == null || s.length() == 0)
    		return;

    	for (int i = 0; i < s.length(); i++) {
    		if (s.charAt(i) == '\r' || s.charAt(i) == '\n'
    			|| (s.charAt(i) == ' ' && i != s.length() - 1 && s.charAt(i + 1) == ' ') //处理多个空格替换为1个
    			|| s.charAt(i) == '@') {                       //去掉@
    			s.delete(i, i + 1);
    			--i;
    		}
    	}
    }

    
    /**
     * 压缩保存图片
     * @param srcBitmap
     * @param destPath
     * @return
     */
    public static boolean saveBitmapCompressed(Bitmap srcBitmap,String destPath, int maxWidth, int maxHeight){  
		 boolean flag = false;  
		 // The temporary file name comes from getShortTimestamp plus "_temp" in the image cache
		 // directory.
		 String srcPath = CacheDirManager.getFilePath(CacheDirManager.TYPE_IMG, AppUtils.getShortTimestamp()+"_temp");
		 File file = new File(srcPath);
		 try {   
			// The bitmap is first stored as a full-quality JPEG so compressFileToFile can decode
			// it with subsampling. The temporary file is deleted once compression returns. Any
			// exception makes the result false.
			file.createNewFile();  
			ByteArrayOutputStream baos = new ByteArrayOutputStream();   
			srcBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);     
			byte[] array = baos.toByteArray();   
			
			 NativeBridge.writeBytes(srcPath, array);  
			//压缩图片  
			boolean compressed = compressFileToFile(srcPath, destPath,maxWidth,maxHeight);
			if (file.exists())
				file.delete();
			flag = compressed;   		       
		 } catch(Exception e) {}
		 return flag;
    } 
    

    /**
     * 将srcPath表示的图片压缩成destPath表示的图片
     * @param srcPath
     * @param destPath
     * @param maxWidth 压缩后图片的最大宽度
     * @param maxHeight 压缩后图片的最大高度
     * @return
     */
    public static boolean compressFileToFile(String srcPath,String destPath, int maxWidth, int maxHeight){
		 boolean flag = false;
		 File file = new File(destPath);   
		 try {    
		   // The destination file is created before decoding, so it exists even when decoding
		   // fails and the result is false.
		   file.createNewFile();
		   
	       Bitmap photo = decodeSampledBitmap(srcPath,maxWidth,maxHeight);   
	   	   if (photo != null) {
	   		   ByteArrayOutputStream baos = new ByteArrayOutputStream();    
	   		   // The subsampled bitmap is re-encoded at JPEG quality 80. The result is true as
	   		   // soon as writeBytes has been called, because writeBytes reports no outcome here.
	   		   photo.compress(Bitmap.CompressFormat.JPEG, 80, baos);     
	   		   byte[] array = baos.toByteArray(); 
	   		  
			   NativeBridge.writeBytes(destPath, array); 
			   flag = true; 
	        } 
		 } catch(Exception e) {}
		 
		 return flag;
    }
    
    /**
     * load the image from the real path
     * @param realPath
     * @return
     */
    public static Bitmap loadBitmap(String realPath) {
		  // Zero bounds select decodeSampledBitmap's defaults of 480 wide and 800 high.
		  return decodeSampledBitmap(realPath, 0, 0);
	}
    
    /**
     * 压缩图片
     * @param path
     * @param maxWidth  图片显示的宽度（最大宽度）
	 * @param maxHeight 图片显示的高度（最大高度）
     * @return
     */
    public static Bitmap decodeSampledBitmap(String path,int maxWidth,int maxHeight){
    	// The file is decoded twice: first for its size only, then with inSampleSize set to the
    	// integer ratio of the dominant side to its target. For example, 2000x1500 with a 480
    	// width target gives 4 (4.16 truncated), and 1080x1920 with the 800 default height gives
    	// 2. Smaller images use 1. Exceptions yield null.
    	Bitmap bitmap = null;
    	try {
			BitmapFactory.Options newOpts = new BitmapFactory.Options();
			// 开始读入图片，此时把options.inJustDecodeBounds 设回true了   
			newOpts.inJustDecodeBounds = true;   
			BitmapFactory.decodeFile(path, newOpts);

			newOpts.inJustDecodeBounds = false;   
			int width = newOpts.outWidth;   
			int height = newOpts.outHeight;   
			float targetHeight = maxHeight==0?800f:maxHeight;//未指定时高度为800f   
			float targetWidth = maxWidth==0?480f:maxWidth;//未指定时宽度为480f   
			//缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可   
			int be = 1;//be=1表示不缩放   
			// A square image takes the width branch because width >= height is checked first.
			if (width >= height && width >= targetWidth) {//如果宽度大的话根据宽度固定大小缩放   
				be = (int) (newOpts.outWidth / targetWidth);      
			} else if (width <= height && height >= targetHeight) {//如果高度高的话根据高度固定大小缩放   
				be = (int) (newOpts.outHeight / targetHeight);      
			}      
			if (be <= 0){
				be = 1;      
			}
			newOpts.inSampleSize = be;//设置缩放比例   
			//重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了   
			bitmap = BitmapFactory.decodeFile(path, newOpts);   
			return bitmap;
    	} catch (Exception e) {}
	
		return bitmap;
    		
    }
    
    /**
	 * 读取资源文件
	 * 
	 * @param context
	 * @param fileName
	 *            文件名称
	 * @return
	 */
	public static String readResourceText(Context context, String fileName) {
		String text = null;
		// The resource is looked up through the class loader of the context's class rather than
		// through Android assets. Lines are joined without separators.
		InputStream is = context.getClass().getClassLoader()
				.getResourceAsStream(fileName);
		if (is != null) {
			StringBuilder backContext = new StringBuilder();
			BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(is));
			try {
				// ready() reports whether the reader has buffered data or its stream has bytes
				// available, so reading stops once it returns false.
				while (bufferedReader.ready()) {
					String content = bufferedReader.readLine();
					backContext.append(content);
				}

				bufferedReader.close();
			} catch (IOException e) {
				// On an I/O error the method returns null, discarding any lines already read.
				return text;
			}
			text = backContext.toString();
		}
		return text;
	}

	/**
	 * 渠道信息缓存
	 */
	private static String channelCache = null;

	/**
	 * 取得渠道ID
	 * 
	 * @return
	 */
	public static String getChannelId() {
		// Returns the resolved channel once resolveChannel has filled it; otherwise reads the
		// manifest value directly.
		if (channelCache != null)
			return channelCache;
		return readChannelFromMetaData();
	}

	/**
	 * 从AndroidManifest的meta-data中读取渠道名称
	 * 
	 * @return
	 */
	public static String readChannelFromMetaData() {
		// Returns "" when the key is absent or when any exception occurs, which includes a missing
		// meta-data bundle.
		try {
			ApplicationInfo appInfo = MoplusApp.getAppContext().getPackageManager()
					.getApplicationInfo(MoplusApp.getAppContext().getPackageName(),
							PackageManager.GET_META_DATA);
			Object obj = appInfo.metaData.get("YOUJIA_CHANNEL");
			if(obj == null){
				return "";
			}else{
				return obj.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}		
	}

	/**
	 * 解析渠道号
	 * 
	 * @param context
	 *            上下文
	 * @return 渠道号
	 */
	public static String resolveChannel(Context context) {
		// The channel from the XML resource comes first, and the manifest meta-data channel is
		// appended after an underscore. XML "abc" with meta-data "xyz" gives "abc_xyz"; an empty
		// XML channel gives just "xyz". The result is cached, so later calls skip parsing.
		if (channelCache != null)
			return channelCache;
		try {
			// 解析资源文件mmiap.xml获取渠道号
			String channleStr = readResourceText(context, CHANNEL_XML_NAME);
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser parser = factory.newPullParser();

			// A missing resource leaves channleStr null. The NPE this causes is caught below, and
			// the XML part becomes "".
			byte[] data = channleStr.getBytes();
			ByteArrayInputStream bais = new ByteArrayInputStream(data);
			parser.setInput(bais, "utf-8");

			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser
					.next()) {
				switch (event) {
				case XmlPullParser.START_TAG:
					String tag = parser.getName();
					if ("channel".equals(tag)) {
						// Every channel element overwrites the cache, so the last one in the
						// document wins.
						channelCache = parser.nextText();
					}
					break;
				default:
					break;
				}
			}
		} catch (Exception e) {
			channelCache = "";
		}
		// A null result, an empty result and the listed placeholder value all count as no XML
		// channel.
		if (channelCache == null || channelCache.equals("") || channelCache.equals("000000000000")) {
			channelCache = "";
		}
		
		// 追加meta-data中的渠道配置
		String xml = readChannelFromMetaData();
		if (!xml.equals("")) {
			if (!channelCache.equals(""))
				channelCache += "_";
			channelCache += xml;
		}
		return channelCache;
	}
	
	/**
	 * 设置ImageView的控件大小
	 * @param bt:图片
	 * @param iv:ImageView类
	 */
	public static void setImageViewSize(Bitmap bt,ImageView iv, ChatHistory history){
		// Uses the same bounds and branch rules as compressImage, except that a size stored in
		// history takes priority. The chosen size is written back into history, so later binds of
		// the same item skip the bitmap math.
		int maxWidth = 256;
		int maxHeight = 256;
		if (maxWidth > getScreenWidth() / 3)
			maxWidth = getScreenWidth() / 3;
		if (maxHeight > getScreenHeight() / 3)
			maxHeight = getScreenHeight() / 3;
		int nWidth = 0,nHeight = 0;
		if (history != null && history.getPicWidth() > 0) {
		    nWidth = history.getPicWidth();
            nHeight = history.getPicHeight();
		} else if (bt.getWidth() == bt.getHeight() && bt.getWidth() > maxWidth) {
            nWidth = nHeight = maxWidth;
        } else if (bt.getWidth() <= maxWidth && bt.getHeight() <= maxHeight) {
            nWidth = bt.getWidth();
            nHeight = bt.getHeight();
        } else if (bt.getWidth() > maxWidth) {
            nWidth = maxWidth;
            nHeight = (int) (bt.getHeight() * ((float)maxWidth / (float)bt.getWidth()));
            if (nHeight > maxHeight) {
            	nHeight = maxHeight;
            }
        } else { // bt.getHeight() > maxHeight
            nWidth = (int) (bt.getWidth() * ((float)maxHeight / (float)bt.getHeight()));
            if (nWidth > maxWidth) {
            	nWidth = maxWidth;
            }
            nHeight = maxHeight;
        }
        if (history != null) {
            history.setPicWidth(nWidth);
            history.setPicHeight(nHeight);
        }
        ViewGroup.LayoutParams pas = iv.getLayoutParams();     
        pas.height = nHeight;
        pas.width = nWidth;
        iv.setLayoutParams(pas); 
	}
	
	/**
	 * 提取消息文本中的系统表情, 并做映射
	 */
	public static synchronized SparseArray<String> getEmoticonMap(UMessage history) {
	    SparseArray<String> ary = null;
		// Only text messages with non-empty content are parsed; every other message gives null.
		if (history.getType() == MessageCenter.MSGTYPE_TEXT 
			&& history.getContent() != null && history.getContent().length() != 0) {
		    ary = parseEmoticons(history.getContent());
		}	
		return ary;
	}
	
	/**
	 * 匹配表情
	 * @param pattern
	 * @param content
	 * @param dest
	 */
	private static void matchEmoticons(String pattern, String content, SparseArray<String> dest) {
	    // Each non-greedy match is kept only if ChatRoomService recognizes it. Its offset is then
	    // found with indexOf from just past the previous accepted match. For "hi [smile][ok]", the
	    // keys are 3 and 10.
	    Pattern p = Pattern.compile(pattern);
        if (p != null) {
            Matcher m = p.matcher(content);
            if (m != null) {
                int start = 0;
                while (m.find()) {
                    String matchText = m.group(0);
                    // 是否是有效表情
                    if (ChatRoomService.getInstance().isEmoticon(matchText)) {
                        int index = content.indexOf(matchText, start); // 从上次匹配位置之后查找
                        dest.put(index, matchText);
                        start = index + matchText.length();
                    }
                }
            }
        }	    
	}
	
	/**
	 * 解析形如[smile]表情字符串或(ok)文本中的表情
	 * @param content 长度不能为0
	 * @return 返回表情SparseArray，没有表情时返回null
	 */
	public static synchronized SparseArray<String> parseEmoticons(String content) {
		// Bracket forms are collected first, then parenthesis forms, into one array keyed by
		// offset. A later put at the same offset replaces the earlier one. Returns null rather
		// than an empty array when nothing matched.
		SparseArray<String> emos = new SparseArray<String>();
		
		//[ok]类型
		matchEmoticons("\\[.+?\\]", content, emos);
		//(ok)类型
		matchEmoticons("\\(.+?\\)", content, emos);
		
		if (emos.size() <= 0)
            emos = null; 
		return emos;
	}
	
	/**
	 * 解析字符串中的表情
	 * @param content
	 * @return
	 */
	public static synchronized SpannableString buildEmoticonSpannable(String content) {
		// Emoticons are drawn 20 dip square with no offset, because the spannable holds exactly
		// the parsed text.
		SpannableString spannable = new SpannableString(content);
		
		SparseArray<String> ary = parseEmoticons(content);
		if (ary != null) {
		    spannable = applyEmoticonSpans(spannable, ary, 20, 0);
		}
		return spannable;
	}
	
	/**
	 * Keys are character offsets into the parsed text. offset shifts them when that text sits
	 * after a prefix in spannable: a prefix of length 5 and key 3 put the span at 8. Emoticons
	 * with no bitmap stay as plain text. The span size goes through DensityUtil.dipToPx.
	 */
	public synchronized static SpannableString applyEmoticonSpans(SpannableString spannable, SparseArray<String> ary, int size, int offset) {
	    for (int n = 0; n < ary.size(); n++) {
            int nStratIndex = ary.keyAt(n);
            // A key of -1, which indexOf returns for text it cannot find, stops the loop.
            if (nStratIndex == -1) {
                break;
            }
            nStratIndex += offset;
            String value = ary.valueAt(n);
            Bitmap bt = ChatRoomService.getInstance().getEmoticonBitmap(value);
            if (bt != null) {
                Drawable drawable = new BitmapDrawable(bt);
                // Bounds are square, so every emoticon is drawn at the same size whatever its
                // bitmap's shape.
                drawable.setBounds(0, 0, DensityUtil.dipToPx(size),
                        DensityUtil.dipToPx(size));
                ImageSpan span = new ImageSpan(drawable);
                int nLength = value.length();
                // The span covers the emoticon's text exactly, from its start offset for
                // value.length() characters.
                spannable.setSpan(span, nStratIndex, nStratIndex + nLength,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
		
		return spannable;
	}
	
	public static String getMacAddress() {
		// Returns "" when there is no application context; otherwise returns whatever WifiInfo
		// reports for the connection.
		if (null == MoplusApp.getAppContext()) {
            return "";
        }
		WifiManager wifi = (WifiManager)MoplusApp.getAppContext().getSystemService(Context.WIFI_SERVICE); 
		WifiInfo info = wifi.getConnectionInfo();  
		//获得Mac地址
		String mac = info.getMacAddress();
		return mac;
	}
	
	/**
     * 取得手机的IMSI
     * 
     * @return
     */
    public static String getImsi() {
        if (null == MoplusApp.getAppContext()) {
            return "";
        }
        TelephonyManager mTelephonyMgr = (TelephonyManager) MoplusApp.getAppContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        String imsi = mTelephonyMgr.getSubscriberId();
        // A null subscriber id, for example with no SIM, is turned into "" so callers can
        // concatenate safely.
        if (imsi == null)
            imsi = "";
        return imsi;
    }

    /**
     * 取得手机的IMEI
     * 
     * @return
     */
    public static String getImei() {
        if (null == MoplusApp.getAppContext()) {
            return "";
        }
        TelephonyManager mTelephonyMgr = (TelephonyManager) MoplusApp.getAppContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        String imei = mTelephonyMgr.getDeviceId();
        // As with getImsi, a null device id is normalized to "".
        if (imei == null)
            imei = "";
        return imei;
    }
    
    /**
     * 格式化时间戳
     * 
     * @param strTimestample
     * @param strFormat
     * @return
     */
    public static synchronized String formatTimestamp(String strTimestample,
            String strFormat) {
        // The input must be a millisecond count as a decimal string. If parsing or the pattern
        // fails, the input string is returned unchanged.
        String strTime = strTimestample;

        try {
            long timestamp = Long.parseLong(strTimestample);
            SimpleDateFormat dateFormat = new SimpleDateFormat(strFormat);
            java.util.Date time = new java.util.Date(timestamp);
            strTime = dateFormat.format(time);
        } catch (Exception e) {

        }
        return strTime;
    }
    
    /**
     * 返回系统可用内存(M为单位)
     * @return
     */
    public static int getAvailableMemoryMb() {
        int availableMb = 0;
        try {
            ActivityManager am = ((ActivityManager)getContext().getSystemService(Context.ACTIVITY_SERVICE));
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(mi);
            // Available bytes divided by 1048576 and truncated to whole megabytes; any failure
            // gives 0.
            availableMb = (int)(mi.availMem / 1048576L);
        }
        catch (Exception e){
            
        }
        return availableMb;
    }
    
    /**
     * 取得系统总内存
     * */
    public static int getTotalMemoryMb(){
        String file="/proc/meminfo";
        String number="";
        long initialMemory=0;
        try {
            FileReader fileReader = new FileReader(file);
            BufferedReader reader = new BufferedReader(fileReader, 8192);
            // Only the first line of /proc/meminfo is read, and every digit on it is concatenated
            // and treated as kilobytes. "MemTotal: 2048000 kB" gives 2000 MB. A read or parse
            // failure gives 0.
            String memory = reader.readLine();
            for(int i = 0;i<memory.length();i++){
                if(memory.charAt(i)>='0'&&memory.charAt(i)<='9'){
                    number+=memory.charAt(i);
                }
            }
            if(number!= null &&number.length()>0){
                initialMemory= Integer.valueOf(number);
            }
            reader.close();
        } catch (Exception e) {
            
        }

        return (int)(initialMemory/1024L);

    }
    
    /**
     * A value of -1 marks "not yet read". Once filled, it is never refreshed.
     */
    private static long memoryCacheMb = -1;
    /**
     * 可用内存是否超过100M
     * @return
     */
    public static boolean isLowMemory() {
    	// Available memory is measured once and then cached. The result is true when that cached
    	// value is 0 or above 100 MB, and false for 1 to 100 MB.
    	if (memoryCacheMb < 0) {
    		memoryCacheMb = AppUtils.getAvailableMemoryMb();
    	}
    	
    	//注：可能有些机器获取不到内存信息（结果为0），此时也返回true
        return memoryCacheMb == 0 || memoryCacheMb > 100;
    }
    
    /**
     * Builds an intent based on an Intent. This method is
     * used to transform implicit intents, which have no explicit
     * component name, into explicit intents containing a component
     * name.
     *
     * @param context Context instance
     * @param implicitIntent Intent instance from the original call
     * @return  Intent instance, or null
     */
    public static Intent resolveExplicitIntent(Context context, Intent implicitIntent) {
    	PackageManager pm = context.getPackageManager();
    	// Converts the intent only when exactly one service matches. Zero matches or several
    	// matches give null.
    	List<ResolveInfo> resolveInfo = pm.queryIntentServices(implicitIntent, 0);
    	Intent explicitIntent = null;
    	if (resolveInfo != null && resolveInfo.size() == 1) {
    		ResolveInfo serviceInfo = resolveInfo.get(0);

    		// Get component info and create ComponentName
    		String packageName = serviceInfo.serviceInfo.packageName;
    		String className = serviceInfo.serviceInfo.name;
    		ComponentName component = new ComponentName(packageName, className);

    		// Create a new intent. Use the old one for extras and such reuse
    		explicitIntent = new Intent(implicitIntent);

    		// Set the component to be explicit
    		explicitIntent.setComponent(component);
    	}

    	return explicitIntent;
    }

}
