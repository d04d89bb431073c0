/*
 * Decodes an image resource once, scales it to the requested width and height, and keeps the
 * result in one shared instance keyed by resource id; clear drops the whole map, and the next
 * lookup starts a new empty one.
 */
package cn.lorlalin.moplusand.uinew;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.SparseArray;

import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

public class BitmapCache {

	SparseArray<Bitmap> bitmaps = null;

	private static BitmapCache instance = null;

	private BitmapCache() {

	}

	public static BitmapCache getInstance() {
		if (instance == null) {
			instance = new BitmapCache();
		}
		return instance;
	}

	/**
	 * The key is the id alone, so a later call with another size returns the bitmap scaled on the
	 * first call. Example: a 100x50 source asked at 200x200 scales by 2.0 and 4.0.
	 */
	public Bitmap getScaledBitmap(int id, int width, int height) {
		if (bitmaps == null) {
			bitmaps = new SparseArray<Bitmap>();
		}
		Bitmap b = bitmaps.get(id);
		if (b == null) {
			Bitmap tmp = BitmapFactory.decodeResource(MoplusApp.getAppContext().getResources(), id);
			Matrix matrix = new Matrix();
			float nw = width / (float) tmp.getWidth();
			float nh = height / (float) tmp.getHeight();
			matrix.postScale(nw, nh);
			Bitmap m = Bitmap.createBitmap(tmp, 0, 0, tmp.getWidth(), tmp.getHeight(), matrix, true);
			tmp.recycle();

			if (m != null)
				bitmaps.put(id, m);
			b = m;
		}
		return b;
	}

	public void clear() {
		bitmaps = null;
	}

}
