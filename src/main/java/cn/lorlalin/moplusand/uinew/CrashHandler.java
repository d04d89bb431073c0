/*
 * Installs a process-wide uncaught-exception handler that may toast a message, writes a crash log
 * and exits the app. init must run first so it can record the context and the previous default
 * handler. On a crash, handleCrash fills the shared deviceInfo map through collectDeviceInfo and
 * passes it to saveCrashLog, which writes key=value lines, memory figures and stack traces to a
 * file.
 */
package cn.lorlalin.moplusand.uinew;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.text.SpannableString;
import android.widget.Toast;

import cn.lorlalin.moplusand.logic.AppUtils;
import cn.lorlalin.moplusand.logic.CacheDirManager;
import cn.lorlalin.moplusand.protocal.ProtocolHelper;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 未捕获异常处理
 * 
 * 
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	public static final String TAG = "CrashHandler";

	private static CrashHandler instance = new CrashHandler();
	private Thread.UncaughtExceptionHandler defaultHandler;// 系统默认的UncaughtException处理类
	private Context context;// 程序Context
	private Map<String, String> deviceInfo = new HashMap<String, String>();// 硬件、崩溃的描述

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return instance;
	}

	public void release() {

	}

	public void init(Context context) {
		this.context = context;
		// The previous handler is kept so it can still receive exceptions that this one declines.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	/**
	 * 当UncaughtException发生时回转到此处理函数
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// handleCrash returns true for every non-null throwable, so the previous handler is
		// reached only when ex is null; otherwise the app exits.
		if (!handleCrash(ex) && defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		} else {
			// 如果处理了，则退出
			try {
				// 停留1秒
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
			// The one-second sleep before exiting gives the toast thread time to show its message.
			AppUtils.exitApp();
		}
	}

	/**
	 * 处理异常，如果能处理，则返回true
	 */
	private boolean handleCrash(Throwable ex) {
		if (ex == null) {
			return false;
		}
		try {
			if (ProtocolHelper.isUiForeground()) {
				// Toast needs a Looper on the calling thread, so a new thread prepares one and
				// then loops to keep itself alive while the toast displays.
				new Thread() {
					public void run() {
						Looper.prepare();
						try {
							String s = MoplusApp.getAppContext().getString(
									R.string.moction_10) + MoplusApp.getAppContext().getString(R.string.exception_msg);
							SpannableString strSpan = AppUtils.buildEmoticonSpannable(s);
							Toast.makeText(MoplusApp.getAppContext(), strSpan, Toast.LENGTH_LONG).show();
						} catch (Exception e) {
						}
						Looper.loop();
					};
				}.start();

			}
			// 收集设备参数信息
			collectDeviceInfo(context);
			// 保存Crash log
			saveCrashLog(ex, MoplusApp.getMyUserId());

		} catch (Exception e) {
		}

		// Failures while collecting or saving are swallowed above, so a null context left by an
		// uncalled init still ends here with true and no log.
		return true;
	}

	public void collectDeviceInfo(Context ctx) {
		try {
			PackageManager pm = ctx.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
					PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				String versionName = pi.versionName == null ? "null"
						: pi.versionName;
				String versionCode = pi.versionCode + "";
				deviceInfo.put("versionName", versionName);
				deviceInfo.put("versionCode", versionCode);
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		// Copies every declared field of Build through reflection; a field whose value is null or
		// unreadable throws and is skipped on its own by the inner catch.
		Field[] fields = Build.class.getDeclaredFields();
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				deviceInfo.put(field.getName(), field.get(null).toString());
			} catch (Exception e) {
			}
		}

	}

	/**
	 * 保存错误信息到文件中
	 * 
	 * @return 返回文件名称
	 */
	private String saveCrashLog(Throwable ex, int myUserId) {
		String fileName = null;
		// Returns an empty name when external storage is not mounted, null when writing fails, and
		// the file name on success.
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return "";
		}

		StringBuffer sb = new StringBuffer();
		for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
			String key = entry.getKey();
			String value = entry.getValue();
			sb.append(key + "=" + value + "\n");
		}
		int aval = AppUtils.getAvailableMemoryMb();
		int total = AppUtils.getTotalMemoryMb();
		// Memory sizes of zero or less are written as unknown; for example, aval 512 gives
		// AVALA=512MB.
		sb.append("AVALA="
				+ (aval > 0 ? (aval + "MB") : "unknown") + "\n"
				+ "TOTAL="
				+ (total > 0 ? (total + "MB")
						: "unknown") + "\n");

		Writer writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		ex.printStackTrace(printWriter);
		Throwable cause = ex.getCause();
		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		printWriter.close();
		String result = writer.toString();
		sb.append(result);
		sb.append("\n");

		String exceptionName = CacheDirManager.classifyException(result);

		try {
			SimpleDateFormat formatter = new SimpleDateFormat("MM-dd-HH-mm-ss");
			Date date = new Date();
			String time = formatter.format(date);

			// For user 42 the name is 42, the channel id, the exception label and the
			// MM-dd-HH-mm-ss time, joined by hyphens, plus .txt.
			fileName = myUserId + "-" + AppUtils.getChannelId() + "-"
					+ exceptionName + "-" + time + ".txt";
            
			String path =  CacheDirManager.getTypeDir(CacheDirManager.TYPE_CRASH_NEW);
			File dir = new File(path);

			if (!dir.exists()) {
				dir.mkdirs();
			}

			// The directory path is joined to the name with no separator, so getTypeDir must
			// return a path that ends in one.
			FileOutputStream fos = new FileOutputStream(path + fileName);
			fos.write(sb.toString().getBytes());
			fos.close();
			System.err.print(sb.toString());
  
		} catch (Exception e) {
			fileName = null;
		}
		return fileName;
	}
}
