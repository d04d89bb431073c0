/*
 * A ScrollView that reports every scroll change to its ScrollViewListener at once and replays it
 * to the base ScrollView 50 ms later through a Handler. It also follows finger direction to raise
 * ScrollEdgeListener callbacks and exposes the last direction and whether a touch is in progress.
 * onInterceptTouchEvent and onTouchEvent share lastTouchY, so whichever of them sees a move first
 * takes up that delta.
 */
package cn.lorlalin.moplusand.uinew.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import cn.lorlalin.moplusand.uinew.view.DensityUtil;

public class MyScollView extends ScrollView {

	public interface ScrollViewListener {
		void onScrollPositionChanged(boolean changeX, int x, int y,
				int oldx, int oldy);
	}

	private ScrollViewListener scrollViewListener = null;
	private boolean scrolling = false;
	private ScrollEdgeListener scrollEdgeListener;

	/**
	 * Values stored in scrollStatus; it stays 0 until the first move larger than 2 pixels.
	 */
	private final int statusUp = 1;
	private final int statusDown = 2;

	/**
	 * A no-argument Handler binds to the Looper of the constructing thread, so replayed scroll
	 * changes run on that thread.
	 */
	private Handler scrollHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 1: {
				Bundle data = msg.getData();
				int x = data.getInt("l");
				int y = data.getInt("t");
				int oldx = data.getInt("oldl");
				int oldy = data.getInt("oldt");
				dispatchScrollChanged(x, y, oldx, oldy);
			}
				break;
			default:
				break;
			}

		}
	};

	/**
	 * Receives the delayed values from the Handler and only then lets the base ScrollView process
	 * the change.
	 */
	private void dispatchScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// reaching the bottom while scrolling down triggers nothing
		if (oldt < t && t + getHeight() >= computeVerticalScrollRange()) {
		}
	}

	public MyScollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * super is not called here; the base class sees this change only when the queued message
	 * arrives 50 ms later. Every change queues its own message, so none are merged or dropped. The
	 * listener is called synchronously, always with changeX false.
	 */
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		Message msg = new Message();
		msg.what = 1;
		Bundle data = new Bundle();
		data.putInt("l", l);
		data.putInt("t", t);
		data.putInt("oldl", oldl);
		data.putInt("oldt", oldt);
		msg.setData(data);
		scrollHandler.sendMessageDelayed(msg, 50);

		if (scrollViewListener != null) {
			scrollViewListener.onScrollPositionChanged(false, l, t, oldl,
					oldt);
		}
	}

	public boolean isScrolling() {
		return scrolling;
	}
	
	@Override
	public boolean isSmoothScrollingEnabled() {
		return true;
	}
	boolean touching = false;
	private int lastTouchY;
	int scrollStatus = 0;
	/**
	 * Raw screen Y is used so the view's own scrolling does not affect the delta. Moves of 2
	 * pixels or less leave scrollStatus unchanged. Example: from 500 to 494 gives dely -6, so
	 * status is up, and onScrollTop fires only when scrollY is 0. Moving down while scrollY is
	 * within 20 dp calls onScrollBottom.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int y = (int) ev.getRawY();
		int scrolly = getScrollY();
		switch (ev.getAction()) {

		case MotionEvent.ACTION_DOWN:
			lastTouchY = y;
			break;
		case MotionEvent.ACTION_MOVE:

			int dely = y - lastTouchY;
			lastTouchY = y;
			if (dely < -2) {// 向上滚动

				scrollStatus = statusUp;
				if (scrolly == 0) {
					if (scrollEdgeListener != null) {
						scrollEdgeListener.onScrollTop();
					}
				}
			} else if (dely > 2) {// 向下滚动

				scrollStatus = statusDown;
				if (scrolly <= DensityUtil.dipToPx(20.0F)) {
					if (scrollEdgeListener != null) {
						scrollEdgeListener.onScrollBottom();
					}
				}
			}
			break;
		// touching is cleared here but set only in onInterceptTouchEvent on ACTION_DOWN.
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			touching = false;
			break;
		}
		return super.onTouchEvent(ev);
	}

	public void setOnScrollViewListener(ScrollViewListener scrollViewListener) {
		this.scrollViewListener = scrollViewListener;
	}

	/**
	 * Does the same direction check as onTouchEvent, and also records the touch start and sets
	 * touching.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int y = (int) ev.getRawY();
		int scrolly = getScrollY();
		switch (ev.getAction()) {

		case MotionEvent.ACTION_DOWN:
			lastTouchY = y;
			touching = true;
			break;
		case MotionEvent.ACTION_MOVE:

			int dely = y - lastTouchY;
			lastTouchY = y;
			if (dely < -2) {// 向上滚动

				scrollStatus = statusUp;
				if (scrolly == 0) {
					if (scrollEdgeListener != null) {
						scrollEdgeListener.onScrollTop();
					}
				}
			} else if (dely > 2) {// 向下滚动

				scrollStatus = statusDown;
				if (scrolly <= DensityUtil.dipToPx(20.0F)) {
					if (scrollEdgeListener != null) {
						scrollEdgeListener.onScrollBottom();
					}
				}
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	public void setScrollUpDownListener(ScrollEdgeListener l) {
		scrollEdgeListener = l;
	}

	public interface ScrollEdgeListener {
		void onScrollTop();

		void onScrollBottom();
	}

	public boolean isTouching() {
		return touching;
	}

	public int getScrollStatus() {
		return scrollStatus;
	}

}
