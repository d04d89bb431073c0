/*
 * Draws a bitmap into a circle or rounded-rectangle mask on a fresh ARGB_4444 bitmap and sets the
 * result on an ImageView. showRounded first paints an opaque shape, then draws the source with
 * SRC_IN. Source pixels are kept only where the shape was painted, and everything else stays
 * transparent. A single instance is created lazily through getInstance.
 */
package cn.lorlalin.moplusand.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.ImageView;

public class RoundedImageHelper {
	static RoundedImageHelper instance;

	/**
	 * Builds a canvas, paint and bounds over a new bitmap of the given size; each call allocates a
	 * new bitmap.
	 */
	DrawSurface createSurface(int w, int h) {
		DrawSurface surface = new DrawSurface();
		surface.bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
		surface.canvas = new Canvas(surface.bitmap);
		surface.paint = new Paint();
		surface.bounds = new Rect(0, 0, w, h);
		return surface;
	}

	DrawSurface obtainSurface(int w, int h) {
		return createSurface(w, h);
	}

	public void release() {
	}

	class DrawSurface {
		Canvas canvas = null;
		Bitmap bitmap = null;
		Paint paint = null;
		Rect bounds = null;
	}

	private RoundedImageHelper() {

	}

	public static RoundedImageHelper getInstance() {
		if (instance == null) {
			instance = new RoundedImageHelper();
		}
		return instance;
	}

	/**
	 * Returns without drawing when the view or the bitmap is null.
	 */
	public void showRounded(ImageView view, String bmpId, Bitmap bmp,
			boolean isCircle, boolean isStroke) {
		if (view == null || bmp == null) {
			return;
		}

		int w = bmp.getWidth();
		int h = bmp.getHeight();

		DrawSurface surface = obtainSurface(w, h);
		if (surface != null) {

			surface.paint.setAntiAlias(true);
			// Only the alpha of this mask colour matters, because SRC_IN later keeps source pixels
			// wherever the mask is opaque.
			surface.paint.setColor(0xff424242);

			if (isCircle) {
				// The radius comes from the width alone. A 100x60 bitmap gets a circle of radius
				// 50 centred at (50, 30), which is cut off at the top and bottom.
				surface.canvas.drawCircle(surface.bounds.left
						+ surface.bounds.width() / 2f, surface.bounds.top
						+ surface.bounds.height() / 2f,
						surface.bounds.width() / 2f, surface.paint);
			} else {
				// The corner radius is 5 only when both sides are under 160. A 200x100 bitmap gets
				// radius 10, because its width is not under 160.
				if (bmp.getWidth() < 160 && bmp.getHeight() < 160) {
					surface.canvas.drawRoundRect(new RectF(surface.bounds), 5,
							5, surface.paint);
				} else {
					surface.canvas.drawRoundRect(new RectF(surface.bounds), 10,
							10, surface.paint);
				}
			}

			// Setting SRC_IN after the mask is drawn means the following bitmap draw is clipped to
			// the mask's opaque pixels.
			surface.paint.setXfermode(new PorterDuffXfermode(
					PorterDuff.Mode.SRC_IN));
			surface.canvas.drawARGB(0, 0, 0, 0);
			surface.canvas.drawBitmap(bmp, 0, 0, surface.paint);

			
			if(isCircle){
				// A separate paint is used so the ring draws normally instead of through the
				// SRC_IN mode. The white ring is 8 wide with isStroke, otherwise 0, which Android
				// draws as a hairline.
				Paint mPaint=new Paint();
			    mPaint.setAntiAlias(true);
			    if (isStroke) {
			    	mPaint.setStrokeWidth(8);
				}else{
					mPaint.setStrokeWidth(0);
				}
			    mPaint.setStyle(Paint.Style.STROKE);
			    mPaint.setColor(0xFFFFFFFF);
				surface.canvas.drawCircle(surface.bounds.left + surface.bounds.width() / 2f, surface.bounds.top + surface.bounds.height() / 2f,
						surface.bounds.width() / 2f, mPaint);
			}
			
			view.setImageBitmap(surface.bitmap);
		}
	}

}
