/*
 * Letter index bar: setBarInfo supplies the letters, onDraw splits the height into equal slots and
 * centres one letter in each, and onTouchEvent maps the finger's y to a slot. choose holds the
 * touched slot, drawn in blue, and is -1 when no letter is touched; refresh resets it.
 */
package cn.lorlalin.moplusand.uinew.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Vertical bar of section letters. Touching a letter reports it and shows it in the hint view.
 */
public class SideBar extends View {

	public interface LetterChangedListener {
		public void onTouchingLetterChanged(String s);
	}

	private String[] letters = new String[0];
	private int choose = -1;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private TextView hintView;
	private LetterChangedListener listener;

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTextView(TextView hintView) {
		this.hintView = hintView;
	}

	public void setBarInfo(String[] letters) {
		this.letters = letters == null ? new String[0] : letters;
	}

	public void refresh() {
		choose = -1;
		invalidate();
	}

	public void setOnTouchingLetterChangedListener(LetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (letters.length == 0) {
			return;
		}
		int singleHeight = getHeight() / letters.length;
		paint.setTextSize(Math.max(1, Math.min(singleHeight, getWidth()) * 0.8f));
		for (int i = 0; i < letters.length; i++) {
			paint.setColor(i == choose ? Color.BLUE : Color.DKGRAY);
			float x = (getWidth() - paint.measureText(letters[i])) / 2;
			// The baseline sits a quarter slot above each slot's bottom: 26 letters on 520 px give
			// slots of 20 and a first baseline at 15. With a width of 30 or more, the text size is
			// 16.
			canvas.drawText(letters[i], x, singleHeight * (i + 1) - singleHeight / 4, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (letters.length == 0 || getHeight() == 0) {
			return true;
		}
		// With 26 letters on 520 px, y 130 gives 6. An index outside the letters is ignored, and
		// the listener hears only when the slot changes, not on each move within one.
		int c = (int) (event.getY() / getHeight() * letters.length);
		if (event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL) {
			choose = -1;
			if (hintView != null) {
				hintView.setVisibility(View.INVISIBLE);
			}
		} else if (c != choose && c >= 0 && c < letters.length) {
			choose = c;
			if (listener != null) {
				listener.onTouchingLetterChanged(letters[c]);
			}
			if (hintView != null) {
				hintView.setText(letters[c]);
				hintView.setVisibility(View.VISIBLE);
			}
		}
		invalidate();
		// Returning true for every event, the down included, keeps the rest of the gesture coming
		// to the bar.
		return true;
	}
}
