package cn.lorlalin.moplusand.uinew.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.lorlalin.moplusand.uinew.widget.CustomDialog;

/** Dialogs that several screens show the same way. */
public class DialogUtils {

	/** Shows a dialog that can't be cancelled, with an OK button and a cancel button when cancelRes isn't 0. */
	public static Dialog showAlert(Context context, DialogInterface.OnClickListener okListener, int titleRes,
			String message, int okRes, int cancelRes) {
		CustomDialog.Builder builder = new CustomDialog.Builder(context);
		builder.setTitle(titleRes);
		builder.setMessage(message);
		builder.setCancelable(false);
		builder.setPositiveButton(okRes, okListener);
		if (cancelRes != 0) {
			builder.setNegativeButton(cancelRes, null);
		}
		Dialog dialog = builder.create();
		dialog.show();
		return dialog;
	}
}
