package cn.lorlalin.moplusand.uinew.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * A short message shown as a toast.
 */
public class MessageToast {

	private Toast toast;

	public MessageToast(Context context, CharSequence text, int duration) {
		toast = Toast.makeText(context, text, duration);
	}

	public void show() {
		toast.show();
	}
}
