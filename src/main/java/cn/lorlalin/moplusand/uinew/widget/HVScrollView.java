/*
 * Two-way scrolling frame: its child is measured without limits, so it can be larger than the
 * frame. Once the finger moves more than 10 px either way, the frame takes the gesture from its
 * children, and onTouchEvent scrolls by the finger's movement since the last event.
 */
package cn.lorlalin.moplusand.uinew.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Frame whose one child may be wider and taller than the frame; dragging scrolls it both ways.
 */
public class HVScrollView extends FrameLayout {

	private float lastX;
	private float lastY;

	public HVScrollView(Context context) {
		super(context);
	}

	public HVScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
		// UNSPECIFIED in both directions lets the child take its full size; margins are ignored
		// because measureChildWithMargins also ends here.
		child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
	}

	@Override
	protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed,
			int parentHeightMeasureSpec, int heightUsed) {
		measureChild(child, parentWidthMeasureSpec, parentHeightMeasureSpec);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			lastX = ev.getX();
			lastY = ev.getY();
			return false;
		}
		return ev.getAction() == MotionEvent.ACTION_MOVE
				&& (Math.abs(ev.getX() - lastX) > 10 || Math.abs(ev.getY() - lastY) > 10);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_MOVE && getChildCount() > 0) {
			View child = getChildAt(0);
			// Scroll is clamped between 0 and the child's size minus the frame's: a 500 px wide
			// child in a 300 px frame scrolls from 0 to 200, and a smaller child stays put.
			int maxX = Math.max(0, child.getWidth() - getWidth());
			int maxY = Math.max(0, child.getHeight() - getHeight());
			int x = (int) (getScrollX() + lastX - ev.getX());
			int y = (int) (getScrollY() + lastY - ev.getY());
			scrollTo(Math.max(0, Math.min(maxX, x)), Math.max(0, Math.min(maxY, y)));
		}
		lastX = ev.getX();
		lastY = ev.getY();
		return true;
	}
}
