/*
 * Lays out a centered square crop area 90% of the shorter side and paints a translucent dark mask
 * outside it with an orange outline, or only a black outline while focused. CropImageView reads
 * the square through getmDrawRect to size, place and crop its image.
 */
package cn.lorlalin.moplusand.uinew.widget.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class CropView extends RelativeLayout{
	private final Paint mPaint = new Paint();
	private final Paint maskPaint = new Paint();
	private final Paint focusMaskPaint = new Paint();
	public RectF cropRectF;
	public Rect mDrawRect;
	public Rect getmDrawRect() {
		return mDrawRect;
	}

	public void setmDrawRect(Rect mDrawRect) {
		this.mDrawRect = mDrawRect;
	}

	public Matrix matrix;
	
	public CropView(Context context) {
		super(context);
		init();
	}
	
	public CropView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	private void init() {
		// ViewGroups skip onDraw by default; this turns it back on so the mask is painted.
		setWillNotDraw(false);
		// Alpha 178 of 255 makes the mask about 70% opaque.
		focusMaskPaint.setARGB(178, 50, 50, 50);
		maskPaint.setARGB(178, 50, 50, 50);
		mPaint.setStrokeWidth(3);
		mPaint.setStyle(Paint.Style.STROKE); //设置非填充
		mPaint.setAntiAlias(true); //设置是否抗锯齿
	}
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		int width = getWidth();
		int height = getHeight();
		
		// Recomputed on every layout: 1080x1920 gives a 972 px square at x 54, y 474.
		int w = Math.min(width, height)*9/10;
		int h = w;
		int x = (width - w)/2;
		int y = (height-h)/2;
		
		mDrawRect = new Rect(x, y, x + w, y + h);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
        canvas.save();
        // Draw the crop rects
        if (hasFocus()) {
            mPaint.setColor(Color.BLACK);
            canvas.drawRect(mDrawRect, mPaint);
        } else {
        	Rect rect = new Rect();
			getDrawingRect(rect);
			Path path = new Path();
			path.addRect(new RectF(mDrawRect), Path.Direction.CW);
			mPaint.setColor(0xFFF4A814);
        	Paint p;
        	if(hasFocus())
        		p = focusMaskPaint;
        	else
        		p = maskPaint;
        	// The four strips tile the area outside the square without overlapping, so the
        	// translucent mask has an even shade.
        	canvas.drawRect(rect.left, rect.top, mDrawRect.left, rect.bottom, p);
			canvas.drawRect(mDrawRect.left, rect.top, rect.right, mDrawRect.top, p);
			canvas.drawRect(mDrawRect.right, mDrawRect.top, rect.right, rect.bottom, p);
			canvas.drawRect(mDrawRect.left, mDrawRect.bottom, mDrawRect.right, rect.bottom, p);
			
			canvas.drawPath(path, mPaint);
        }
	}
}
