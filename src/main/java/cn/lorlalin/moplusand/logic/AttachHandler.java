/*
 * Turns a server-supplied ActionInfo into UI: a jump to a page through PageNavigator, a toast
 * followed by that jump, or an AlertDialog whose buttons each jump. handleAttach and
 * handleAttachWithCallback share one path, and every branch of it ends in finish, which reports to
 * an optional Callback. sendAttach instead broadcasts the ActionInfo for a receiver to handle.
 * jumpToLogin and showBindPhonePopup wrap a fixed page id in a JumpUiInfo and reuse the same
 * navigator.
 */
package cn.lorlalin.moplusand.logic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import cn.lorlalin.moplusand.social.ResponseModels;
import cn.lorlalin.moplusand.uinew.PageNavigator;

/**
 * Carries out the action that the server attaches to an answer or a message: a popup with its
 * buttons, or a jump to a page. Popup type "1" is a short notice, type "3" jumps at once.
 */
public class AttachHandler {

	public interface Callback {
		/** The attach has been handled; its window may close. */
		void onFinished();
	}

	private static AttachHandler instance = null;

	private AttachHandler() {
	}

	/**
	 * Synchronized so that two threads racing on the first call still share one lazily created
	 * instance.
	 */
	public static synchronized AttachHandler getInstance() {
		if (instance == null) {
			instance = new AttachHandler();
		}
		return instance;
	}

	/** Hands the attach of a pushed answer to the show_dialog receiver, as the dispatcher does. */
	public void sendAttach(ResponseModels.ActionInfo attach) {
		Intent intent = new Intent("cn.lorlalin.receiver.action.show_dialog");
		Bundle bundle = new Bundle();
		// The receiver reads the ActionInfo back under the key attach.
		bundle.putSerializable("attach", attach);
		intent.putExtras(bundle);
		AppUtils.getContext().sendBroadcast(intent);
	}

	public void handleAttach(Context ctx, ResponseModels.ActionInfo attach) {
		handleAttachWithCallback(null, ctx, attach);
	}

	public void handleAttachWithCallback(final Callback callback, Context ctx, ResponseModels.ActionInfo attach) {
		// A null attach does nothing but still reports completion, so a waiting window can close.
		if (attach == null) {
			finish(callback);
			return;
		}
		ResponseModels.PopupInfo popup = attach.popup;
		// With no popup data, or with popup_type "3", the jump happens at once and any text or
		// buttons are ignored.
		if (popup == null || "3".equals(popup.popup_type)) {
			PageNavigator.openPage(attach.jumpui);
			finish(callback);
		} else if ("1".equals(popup.popup_type) || !(ctx instanceof Activity)) {
			Toast.makeText(ctx, popup.text, Toast.LENGTH_LONG).show();
			PageNavigator.openPage(attach.jumpui);
			finish(callback);
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(ctx).setTitle(popup.title).setMessage(popup.text);
			// A null buttons array gives a dialog with only a title and text.
			ResponseModels.ButtonInfo[] buttons = popup.buttons != null ? popup.buttons : new ResponseModels.ButtonInfo[0];
			// AlertDialog has three button slots, so buttons after the third are dropped: index 0
			// becomes positive, 1 negative and 2 neutral.
			for (int i = 0; i < buttons.length && i < 3; i++) {
				final ResponseModels.ButtonInfo button = buttons[i];
				DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						PageNavigator.openPage(button.jumpui);
					}
				};
				if (i == 0) {
					builder.setPositiveButton(button.text, click);
				} else if (i == 1) {
					builder.setNegativeButton(button.text, click);
				} else {
					builder.setNeutralButton(button.text, click);
				}
			}
			// Completion is reported on dismiss, which follows a button click as well as a back
			// press, so the callback runs once per dialog.
			builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					finish(callback);
				}
			});
			builder.show();
		}
	}

	private void finish(Callback callback) {
		if (callback != null) {
			callback.onFinished();
		}
	}

	public void jumpToLogin() {
		openPage(PageNavigator.PAGE_LOGIN);
	}

	public void showBindPhonePopup() {
		openPage(PageNavigator.PAGE_PHONE_VALIDATE);
	}

	/**
	 * The JumpUiInfo carries only page_id, and its other fields keep their defaults.
	 */
	private void openPage(String pageId) {
		ResponseModels.JumpUiInfo jump = new ResponseModels.JumpUiInfo();
		jump.page_id = pageId;
		PageNavigator.openPage(jump);
	}
}
