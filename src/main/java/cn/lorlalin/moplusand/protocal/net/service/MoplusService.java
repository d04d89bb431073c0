/*
 * Runs as a background service that owns a dedicated HandlerThread and a ServiceHandler on it,
 * exposed statically through getHandler. onCreate sets up the shared managers, builds the handler
 * with the notification manager and posts message 10004 after 10 seconds. scheduleHeartbeat posts
 * that same delayed message again. onDestroy quits the looper and clears the handler, after which
 * getHandler returns null.
 */
package cn.lorlalin.moplusand.protocal.net.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;

import cn.lorlalin.moplusand.constants.DebugLog;

public class MoplusService extends Service {
	
	private static ServiceHandler handler = null;
	private static volatile Looper looper = null;
    
	private NotificationManager notificationManager = null;

	public static ServiceHandler getHandler() {
		return handler;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public static void scheduleHeartbeat() {
		// The handler is null before onCreate and after onDestroy, so calls made then are dropped.
		if(handler != null) {
			handler.sendEmptyMessageDelayed(10004, 10000L);
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service after it is killed.
		return START_STICKY;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		DebugLog.log("MoplusService onCreate");
		MoplusApp.initManagers();
		
		if (notificationManager == null) {
			notificationManager = (NotificationManager)this.getSystemService(Service.NOTIFICATION_SERVICE);
		}
		
		HandlerThread thread = new HandlerThread("MoplusService");
		thread.setName("MoplusServiceThread");
        thread.start();
        android.os.Process.myPid();
        looper = thread.getLooper();
        handler = new ServiceHandler(looper, notificationManager, MoplusApp.getAppContext());
        handler.sendEmptyMessageDelayed(10004, 10000L);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		DebugLog.log("MoplusService onDestroy.");
		if (looper != null) {
			looper.quit();
			looper = null;
		}
		if (handler != null) {
			handler = null;
		}
	}
}
