/*
 * Reacts to system broadcasts for a connectivity change, boot completion and media mount or eject.
 * On a connectivity change it tracks the last network type in WebSocketRetry. Losing the network
 * stores -1 and resets pending requests, while a changed type resets them and reconnects the web
 * socket. Boot starts MoplusService. Media events are re-broadcast under plain action names before
 * the cache directories are reset.
 */
package cn.lorlalin.moplusand.protocal.net.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import cn.lorlalin.moplusand.dispatch.WebSocketRetry;
import cn.lorlalin.moplusand.logic.CacheDirManager;
import cn.lorlalin.moplusand.protocal.ProtocolHelper;

public class ServiceBroadcastRev extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getAction().equalsIgnoreCase(ConnectivityManager.CONNECTIVITY_ACTION)){
			if (!WebSocketRetry.isNetworkAvailable()) {
				WebSocketRetry.setLastConnectNet(-1);
				ProtocolHelper.logMessage("ws ServiceBroadcastRev stopconnect");
				WebSocketRetry.resetAllRequests();
			} else {
				int type = WebSocketRetry.getNetworkType();
				// When the type matches the last one, the reconnect is skipped, so repeated
				// broadcasts for one network do not restart the socket. After a loss, the stored
				// -1 makes the next network that reports a different type reconnect.
				if(type != WebSocketRetry.getLastConnectNet()) {
					WebSocketRetry.setLastConnectNet(type);
					WebSocketRetry.resetAllRequests();
					WebSocketRetry.reconnectWebSocket();
				}
			}
		} else if(intent.getAction().equalsIgnoreCase(Intent.ACTION_BOOT_COMPLETED)){
			ProtocolHelper.logMessage("[ConnectionChangeReceiver] intent.action =BOOT_COMPLETED");
            Intent serviceIntent = new Intent(context, MoplusService.class);
            serviceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startService(serviceIntent);
		}
		// This check is separate from the chain above, so every action reaches it as well.
		if(!Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())){
			if (intent.getAction().equals(Intent.ACTION_MEDIA_MOUNTED)) {
				Intent t=new Intent("ACTION_MEDIA_MOUNTED");
				MoplusApp.getAppContext().sendBroadcast(t);
				CacheDirManager.resetDirs();
			}
			else if (intent.getAction().equals(Intent.ACTION_MEDIA_EJECT)) {
				Intent t=new Intent("ACTION_MEDIA_EJECT");
				MoplusApp.getAppContext().sendBroadcast(t);
				CacheDirManager.resetDirs();
			}
		}
	}
}
