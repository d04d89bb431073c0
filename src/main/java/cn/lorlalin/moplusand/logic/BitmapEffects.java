/*
 * Image effects on Android bitmaps: a grayscale copy drawn through a zero-saturation colour
 * matrix, a circular crop with a translucent white ring, and a shrunken copy of a view-offset
 * region that is passed to BitmapBlur. Each method allocates its result as ARGB_4444 and returns
 * null when that allocation throws OutOfMemoryError. The source bitmap is left to the caller.
 */
package cn.lorlalin.moplusand.logic;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import cn.lorlalin.moplusand.constants.DebugLog;
import cn.lorlalin.moplusand.display.BitmapBlur;

/**
  * @file       BitmapEffects.java
  * @Synopsis   图片特效（灰度图片、高斯模糊及圆角）
  */
class BitmapEffects {

	/**
	 * @brief toGrayscale本地图片转灰度图片
	 * @param bmp 原图片指针，请勿随意释放bmp，内部不负责其释放
	 * @return 返回灰度图，异常时返回null
	 */
	public static Bitmap toGrayscale(Bitmap bmp) {
		// Stays null when allocation fails, so callers must test the result; only OutOfMemoryError
		// is caught.
		Bitmap bmpGray = null;

		try {
			int width, height;
			height = bmp.getHeight();
			width = bmp.getWidth();

			bmpGray = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);

			if (bmpGray == null) {
				bmpGray = null;
			} else {
				Canvas c = new Canvas(bmpGray);
				Paint paint = new Paint();
				ColorMatrix cm = new ColorMatrix();
				// Saturation 0 reduces every drawn pixel to its luminance, so drawing the source
				// through this filter gives the gray copy.
				cm.setSaturation(0);
				ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
				paint.setColorFilter(f);
				c.drawBitmap(bmp, 0, 0, paint);
			}
		}catch(OutOfMemoryError err){
			DebugLog.log("getGrayBitmap err:"+err.getMessage());
		}

		return bmpGray;
	}
	
	/**
	 * The circle radius comes from the width alone. For a 100x100 image with strokeWidth 4, the
	 * mask has radius 46 and the 4-pixel ring is centred at 48, so it covers 46 to 50, just
	 * outside the cropped picture.
	 */
	public static Bitmap toCircle(Bitmap bmp, float strokeWidth){
		Bitmap output;
		
		if(bmp == null) return null;

		int w = bmp.getWidth(), h = bmp.getHeight();
		try {
			output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
			if(output == null) return null;
		}catch(OutOfMemoryError err){
			DebugLog.log("getCircleBitmap err:"+err.getMessage());
			return null;
		}
		
		Canvas canvas = new Canvas(output);

		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, w, h);

		paint.setAntiAlias(true);
		paint.setColor(color);
		canvas.drawCircle(rect.left + rect.width() / 2f, rect.top
				+ rect.height() / 2f, rect.width() / 2f - strokeWidth, paint);
		// SRC_IN keeps source pixels only where the gray circle was drawn, so the circle's own
		// colour never shows.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawBitmap(bmp, 0, 0, paint);

		Paint mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setStrokeWidth(strokeWidth);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setColor(Color.parseColor("#7FFFFFFF"));
		canvas.drawCircle(rect.left + rect.width() / 2f, rect.top
				+ rect.height() / 2f, rect.width() / 2f - strokeWidth / 2f,
				mPaint);

		return output;
	}

	public static Bitmap blur(Bitmap bmp, int viewLeft, int viewTop){
		Bitmap overlay = null;
		// A 300x150 source gives a 200x100 overlay; radius 2 there spans about 3 source pixels.
		float scaleFactor = 1.5f;
		float radius = 2;

		try {
			overlay = Bitmap.createBitmap((int) (bmp.getWidth() / scaleFactor),
					(int) (bmp.getHeight() / scaleFactor), Bitmap.Config.ARGB_4444);
		}
		catch (OutOfMemoryError ex) {
			DebugLog.log("getBlurBitmap err:" + ex.getMessage());
			return null;
		}

		Canvas canvas = new Canvas(overlay);

		// Translating before scaling maps the source point (viewLeft, viewTop) to the overlay
		// origin.
		canvas.translate(-viewLeft / scaleFactor, -viewTop / scaleFactor);
		canvas.scale(1 / scaleFactor, 1 / scaleFactor);

		Paint paint = new Paint();
		paint.setFlags(Paint.FILTER_BITMAP_FLAG);
		canvas.drawBitmap(bmp, 0, 0, paint);

		overlay = BitmapBlur.blur(overlay, (int) radius, true);

		return overlay;
	}

}
