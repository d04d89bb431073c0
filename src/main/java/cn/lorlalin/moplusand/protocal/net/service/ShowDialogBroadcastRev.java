/*
 * Receives dialog requests that carry a serialized ActionInfo under the extra "attach". A popup of
 * type "1" is handed to AttachHandler and handling ends there. Otherwise, for the show_dialog
 * action and only while PageNavigator reports activities, WndShowDialog is started with the same
 * attach. Any exception is caught and dropped, so a malformed broadcast does nothing.
 */
package cn.lorlalin.moplusand.protocal.net.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.lorlalin.moplusand.social.ResponseModels;
import cn.lorlalin.moplusand.logic.AttachHandler;
import cn.lorlalin.moplusand.uinew.WndShowDialog;
import cn.lorlalin.moplusand.uinew.PageNavigator;

public class ShowDialogBroadcastRev extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			Bundle bundle = intent.getExtras();
			if (null != bundle) {
				ResponseModels.ActionInfo attach = (ResponseModels.ActionInfo) bundle.getSerializable("attach");
				if (null != attach && null != attach.popup) {
					String type = attach.popup.popup_type;
					// Calling equals on the constant lets a null popup_type fall through instead
					// of throwing.
					if ("1".equals(type)) {
						AttachHandler.getInstance().handleAttachWithCallback(null, context, (ResponseModels.ActionInfo) bundle.getSerializable("attach"));
						return;
					}
				}
			}
			if (intent.getAction().equalsIgnoreCase("cn.lorlalin.receiver.action.show_dialog")) {
				if (PageNavigator.hasActivities()) {
					Intent i1 = new Intent();
					i1.putExtra("attach", (ResponseModels.ActionInfo) intent.getExtras().getSerializable("attach"));
					i1.setClass(context, WndShowDialog.class);
					// A receiver's context is not an activity, so startActivity needs
					// FLAG_ACTIVITY_NEW_TASK.
					i1.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(i1);
				}
			}
		} catch (Exception e) {
		}
	}
}
