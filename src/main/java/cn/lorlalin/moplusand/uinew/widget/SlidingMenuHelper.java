package cn.lorlalin.moplusand.uinew.widget;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Swipe-back for an activity: attach() puts the window content in a layout that follows a drag
 * from a tracked edge and finishes the activity when it is dragged past half its width.
 */
public class SlidingMenuHelper {

	public static final int EDGE_LEFT = 1;

	private Activity activity;
	private SlideLayout slideLayout;
	private boolean slideEnabled = true;
	private float scrollRatio = 1.0f;

	public SlidingMenuHelper(Activity activity) {
		this.activity = activity;
		slideLayout = new SlideLayout(activity);
	}

	public void setSlideEnabled(boolean enabled) {
		slideEnabled = enabled;
	}

	public void setScrollRatio(float ratio) {
		scrollRatio = ratio;
	}

	public SlideLayout getSlideLayout() {
		return slideLayout;
	}

	public void attach() {
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		View content = decor.getChildAt(0);
		decor.removeView(content);
		slideLayout.addView(content);
		decor.addView(slideLayout);
	}

	public class SlideLayout extends FrameLayout {

		private boolean enableGesture = true;
		private int edgeFlags = EDGE_LEFT;
		private int edgeSize = 50;
		private float downX = -1;

		public SlideLayout(Context context) {
			super(context);
		}

		public void setEnableGesture(boolean enable) {
			enableGesture = enable;
		}

		public void setEdgeTrackingEnabled(int edgeFlags) {
			this.edgeFlags = edgeFlags;
		}

		public void setEdgeSize(int size) {
			edgeSize = size;
		}

		@Override
		public boolean onInterceptTouchEvent(MotionEvent ev) {
			if (!slideEnabled || !enableGesture || (edgeFlags & EDGE_LEFT) == 0) {
				return false;
			}
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				downX = ev.getX() <= edgeSize ? ev.getX() : -1;
			}
			return downX >= 0 && ev.getAction() == MotionEvent.ACTION_MOVE && ev.getX() - downX > 10;
		}

		@Override
		public boolean onTouchEvent(MotionEvent ev) {
			if (downX < 0 || getChildCount() == 0) {
				return super.onTouchEvent(ev);
			}
			View content = getChildAt(0);
			float dx = Math.max(0, (ev.getX() - downX) * scrollRatio);
			if (ev.getAction() == MotionEvent.ACTION_MOVE) {
				content.setTranslationX(dx);
			} else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
				downX = -1;
				if (dx > getWidth() / 2) {
					activity.finish();
				} else {
					content.setTranslationX(0);
				}
			}
			return true;
		}
	}
}
