/*
 * A Gallery that moves exactly one item per fling, in the direction the finger travelled, and
 * reports the new position through an ActionListener2 callback. onScroll replaces large horizontal
 * drag distances with a fixed step of 15 pixels. positionCallback has to be set before any fling
 * reaches this view.
 */
package cn.lorlalin.moplusand.uinew.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

import cn.lorlalin.moplusand.image.ActionListener2;

public class MyGalleryView extends Gallery {
	private int selectedPosition;

	private ActionListener2 positionCallback;

	public void setPositionCallBack(ActionListener2 callback) {
		this.positionCallback = callback;
	}

	public MyGalleryView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyGalleryView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGalleryView(Context context) {
		super(context);
	}

	/**
	 * Fling velocity is ignored; only the direction counts. A right swipe selects the previous
	 * item unless the first one is selected. Any other fling first calls onFinish, then selects
	 * the next item unless the last one is selected. Returning true consumes the fling, so the
	 * base Gallery runs no fling of its own.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		if (e1 == null || e2 == null) {
			return true;
		} else {
			if (isSwipingRight(e1, e2)) {
				if (getSelectedItemPosition() > 0) {
					selectedPosition = getSelectedItemPosition() - 1;
					setSelection(selectedPosition, true);
					positionCallback.onProgress(selectedPosition);
				}
			} else {
				positionCallback.onFinish();
				if (getSelectedItemPosition() < getCount() - 1) {
					selectedPosition = getSelectedItemPosition() + 1;
					setSelection(selectedPosition, true);
					positionCallback.onProgress(selectedPosition);
				}
			}
		}
		return true;
	}

	private boolean isSwipingRight(MotionEvent e1, MotionEvent e2) {
		return e2.getX() > e1.getX();
	}

	/**
	 * Small moves (|distanceX| under 5) pass to the base class with their sign flipped; larger
	 * ones become 15 pixels toward the drag direction. Example: distanceX 3 becomes -3, while
	 * distanceX 40 with the finger moving left becomes +15.
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		boolean result = false;
		if (e1 == null || e2 == null) {
			result = false;
		} else {
			float xFraction;
			if (e2.getX() < e1.getX()) {
				xFraction = 15.0f;
			} else {
				xFraction = -15.0f;
			}
			if (Math.abs(distanceX) < 5.0f) {
				result = super.onScroll(e1, e2, -1.0f * distanceX, distanceY);
			} else {
				result = super.onScroll(e1, e2, xFraction, distanceY);
			}
		}
		return result;
	}
}
