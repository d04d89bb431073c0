/*
 * Custom view that draws one orange stroked arc. setSweep stores the angle and invalidates, and
 * onDraw draws clockwise from -90 degrees, the top, by that angle. setProgress turns percent into
 * degrees: 25 gives 90, a quarter ring.
 */
package cn.lorlalin.moplusand.uinew.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring that fills clockwise from the top: setSweep takes degrees (0-360), setProgress percent.
 */
public class ArcProgressbar extends View {

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF oval = new RectF();
	private float sweep = 0;

	public ArcProgressbar(Context context) {
		super(context);
		init();
	}

	public ArcProgressbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4);
		paint.setColor(Color.rgb(0xFF, 0x99, 0x00));
	}

	public void setSweep(float sweep) {
		this.sweep = sweep;
		invalidate();
	}

	public void setProgress(int percent) {
		setSweep(360f * percent / 100);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The oval is inset by half the 4 px stroke so the line stays inside the view; a 100x100
		// view gets an oval from 2 to 98.
		float half = paint.getStrokeWidth() / 2;
		oval.set(half, half, getWidth() - half, getHeight() - half);
		canvas.drawArc(oval, -90, sweep, false, paint);
	}
}
