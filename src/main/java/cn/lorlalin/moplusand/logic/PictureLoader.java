package cn.lorlalin.moplusand.logic;

import android.graphics.Bitmap;
import android.widget.ImageView;

/** The space pages' image calls, joined to ImageLoader. */
public class PictureLoader {
	private static final PictureLoader instance = new PictureLoader();

	public static PictureLoader getInstance() {
		return instance;
	}

	public static String buildUrl(int type, String id) {
		return ImageLoader.buildImageUrl(type, id);
	}

	public void displayImage(ImageView view, String url, int defaultRes, int flags) {
		ImageLoader.getInstance().displayImage(view, url, defaultRes, null, flags, 0);
	}

	public void displayImageWithThumb(ImageView view, String url, int defaultRes, String thumbUrl, int flags, int cacheType) {
		ImageLoader.getInstance().displayImage(view, url, defaultRes, thumbUrl, flags, cacheType);
	}

	public Bitmap getCachedBitmap(String url, int flags) {
		return ImageLoader.getInstance().getCachedBitmap(url, flags);
	}
}
