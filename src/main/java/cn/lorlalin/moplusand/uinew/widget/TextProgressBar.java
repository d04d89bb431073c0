/*
 * Draws a text string centred over the standard ProgressBar drawing. The paint is black and
 * anti-aliased until setTextStyle changes its color and size, and setText stores the string and
 * invalidates.
 */
package cn.lorlalin.moplusand.uinew.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class TextProgressBar extends ProgressBar {

	private Paint textPaint = new Paint();

	public TextProgressBar(Context context) {
		super(context);
		textPaint.setColor(Color.BLACK);
	}

	public TextProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		textPaint.setColor(Color.BLACK);
	}

	public TextProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		textPaint.setColor(Color.BLACK);
	}

	private String text;

	@Override
	synchronized protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Null or empty text draws only the bar.
		if (text == null || text.length() == 0) {
			return;
		}

		Rect bounds = new Rect();
		textPaint.getTextBounds(text, 0, text.length(), bounds);
		// Subtracting the bounds' centre aligns the glyph box, not the baseline, with the view
		// centre: a height of 40 and bounds from -20 to 0 give a centerY of -10, so the baseline
		// lands at 30.
		int x = getWidth() / 2 - bounds.centerX();
		int y = getHeight() / 2 - bounds.centerY();
		textPaint.setAntiAlias(true);
		canvas.drawText(text, x, y, textPaint);
	}

	synchronized public void setText(String text) {
		this.text = text;
		invalidate();
	}

	public void setTextStyle(int color, int size){
		textPaint.setColor(color);
		textPaint.setTextSize(size);
		drawableStateChanged();
	}
}
