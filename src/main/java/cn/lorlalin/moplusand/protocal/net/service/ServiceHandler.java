/*
 * Runs on MoplusService's background looper and handles two kinds of messages. Message 10004 reads
 * the user's NotifyConfig and starts polling unless the push switch equals 1. It does not
 * reschedule itself, so repeats come from MoplusService.scheduleHeartbeat or refresh. Messages
 * 10003 and 10009 carry a ShareContent in obj and turn it into a status-bar notice that opens
 * WndBrowserStartPage. Every notice uses the id R.string.noticeMessageId, so a new one replaces
 * the old one and cancelNotification removes it.
 */
package cn.lorlalin.moplusand.protocal.net.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.lorlalin.moplusand.constants.DebugLog;
import cn.lorlalin.moplusand.image.AppPrefs;
import cn.lorlalin.moplusand.logic.PollingManager;
import cn.lorlalin.moplusand.logic.ShareContent;
import cn.lorlalin.moplusand.logic.NotifyConfig;
import cn.lorlalin.moplusand.protocal.ProtocolHelper;
import cn.lorlalin.moplusand.uinew.R;
import cn.lorlalin.moplusand.uinew.WndBrowserStartPage;

public class ServiceHandler extends Handler {
	private NotificationManager notificationManager = null;

	public ServiceHandler(Looper looper, NotificationManager mgr, Context ctx) {
		super(looper);
		notificationManager = mgr;
	}

	public void cancelNotification() {
		if (notificationManager != null) {
			notificationManager.cancel(R.string.noticeMessageId);
		}
	}

	/** After the user changed (log-out, reset): drops the notice and runs the polling check again. */
	public void refresh() {
		cancelNotification();
		// Removing a pending 10004 first means the check runs now rather than also firing again at
		// the old delay.
		removeMessages(10004);
		sendEmptyMessage(10004);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		DebugLog.log("ServiceHandler msg.what == Constants.MOPLUSSERVICE_WHAT_INBG is " + (msg.what == 10004));
		if (msg.what == 10004) {
			NotifyConfig cfg =AppPrefs.getUserConfig(); 
			DebugLog.log("ServiceHandler cfg.getPushSwitch() != Constants.CONFIG_CLOSE is " + (cfg.getPushSwitch() != 1));
			if (cfg.getPushSwitch() != 1) {
				PollingManager.getInstance().startPolling();
			}
		} else if (msg.what == 10003
				|| msg.what == 10009 ) {
			ProtocolHelper.logMessage("MoplusApp [MOPLUSSERVICE_WHAT_PUSHSENDMESSAGE]");
			// msg.obj must be a ShareContent or null. If it is null, or its title or content is
			// null or empty, no notice is shown.
			ShareContent info = (ShareContent) msg.obj;
			if (info != null && info.getContent() != null && info.getContent().length() != 0 && info.getTitle() != null && info.getTitle().length() != 0) {
				Intent intent = new Intent(MoplusApp.getAppContext(), WndBrowserStartPage.class);
				Bundle bundle = new Bundle();
				bundle.putBoolean("NoticeManager", true);
				bundle.putBoolean("isNotice", true);
				bundle.putInt("userid", info.getDestUserId());
				bundle.putInt("UI_CLASS", info.getWnd());
				intent.putExtras(bundle);
				// Request code 0 with FLAG_UPDATE_CURRENT reuses a single PendingIntent, so each
				// new notice overwrites the extras of the previous one.
				PendingIntent contentIntent = PendingIntent.getActivity(MoplusApp.getAppContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				notificationManager.cancel(R.string.noticeMessageId);
				Notification notification = new Notification(R.drawable.notification, info.getContent(), System.currentTimeMillis());
				notification.setLatestEventInfo(MoplusApp.getAppContext(), info.getTitle(), info.getContent(), contentIntent);
				// Assigning with = clears any earlier flags, and FLAG_SHOW_LIGHTS is OR-ed in
				// below, so this order must stay.
				notification.flags = Notification.FLAG_AUTO_CANCEL;
				// arg2 == 0 turns on vibration and arg1 == 0 sets the custom sound (AppUtils sends the
				// sound switch in arg1). Any other value leaves each off.
				if (msg.arg2 == 0) {
					notification.defaults = notification.defaults | Notification.DEFAULT_VIBRATE;
				}
				if (msg.arg1 == 0) {
					notification.sound = Uri.parse("android.resource://" + MoplusApp.getAppContext().getPackageName() + "/" + R.raw.push);
				}
				// The LED blinks 500 ms on and 500 ms off.
				notification.ledOnMS = 500;
				notification.ledOffMS = 500;
				notification.flags |= Notification.FLAG_SHOW_LIGHTS;
				notificationManager.notify(R.string.noticeMessageId, notification);
			}
		}
	}
}
