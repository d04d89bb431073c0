package cn.lorlalin.moplusand.logic;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

public class LogicUtil {
	public static void log(String msg) {
		Log.d("moplus", msg);
	}

	/** Sizes the view to the bitmap's pixels, or to the given params when they are set. */
	public static void fitBitmap(Bitmap bmp, ImageView view, ViewGroup.LayoutParams params) {
		ViewGroup.LayoutParams lp = params != null ? params : view.getLayoutParams();
		lp.width = bmp.getWidth();
		lp.height = bmp.getHeight();
		view.setLayoutParams(lp);
	}
}
