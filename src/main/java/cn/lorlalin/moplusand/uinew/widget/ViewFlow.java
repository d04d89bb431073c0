package cn.lorlalin.moplusand.uinew.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

/**
 * Horizontal pager: each adapter view is one page as wide as the flow. A swipe moves one page,
 * the indicator follows the scroll and the callback hears of each page switch.
 */
public class ViewFlow extends AdapterView<Adapter> {

	public interface ViewFlowCallback {
		public void onViewSwitched(View view, int position);
	}

	private Adapter adapter;
	private int currentScreen = 0;
	private Scroller scroller;
	private VelocityTracker velocityTracker;
	private float lastMotionX;
	private float downX;
	private float downY;
	private boolean dragging = false;
	private ViewFlowScrollListener indicator;
	private ViewFlowCallback viewSwitchListener;

	private DataSetObserver dataSetObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			resetViews();
		}
	};

	public ViewFlow(Context context) {
		super(context);
		scroller = new Scroller(context);
	}

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
	}

	public int getViewsCount() {
		return adapter == null ? 0 : adapter.getCount();
	}

	@Override
	public Adapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(dataSetObserver);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(dataSetObserver);
		}
		currentScreen = 0;
		resetViews();
	}

	private void resetViews() {
		removeAllViewsInLayout();
		for (int i = 0; i < getViewsCount(); i++) {
			View child = adapter.getView(i, null, this);
			if (child.getParent() instanceof ViewGroup) {
				((ViewGroup) child.getParent()).removeView(child);
			}
			LayoutParams lp = child.getLayoutParams();
			if (lp == null) {
				lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			}
			addViewInLayout(child, -1, lp, true);
		}
		if (currentScreen >= getViewsCount()) {
			currentScreen = Math.max(0, getViewsCount() - 1);
		}
		requestLayout();
		invalidate();
	}

	public void setFlowIndicator(ViewFlowScrollListener flowIndicator) {
		indicator = flowIndicator;
		indicator.setViewFlow(this);
	}

	public void setOnViewSwitchListener(ViewFlowCallback l) {
		viewSwitchListener = l;
	}

	@Override
	public View getSelectedView() {
		return currentScreen < getChildCount() ? getChildAt(currentScreen) : null;
	}

	@Override
	public void setSelection(int position) {
		if (position < 0 || position >= getViewsCount()) {
			return;
		}
		scroller.forceFinished(true);
		currentScreen = position;
		scrollTo(position * getWidth(), 0);
		notifySwitched();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int childHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED : MeasureSpec.EXACTLY);
		int maxHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(childWidth, childHeight);
			maxHeight = Math.max(maxHeight, getChildAt(i).getMeasuredHeight());
		}
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
			height = maxHeight;
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
			left += child.getMeasuredWidth();
		}
		if (changed && scroller.isFinished()) {
			scrollTo(currentScreen * (r - l), 0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			lastMotionX = downX = ev.getX();
			downY = ev.getY();
			dragging = !scroller.isFinished();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE
				&& Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)
				&& Math.abs(ev.getX() - downX) > 10) {
			dragging = true;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		float x = ev.getX();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			scroller.forceFinished(true);
			lastMotionX = downX = x;
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			int dx = (int) (lastMotionX - x);
			lastMotionX = x;
			int maxX = Math.max(0, (getViewsCount() - 1) * getWidth());
			scrollTo(Math.max(0, Math.min(maxX, getScrollX() + dx)), 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			velocityTracker.computeCurrentVelocity(1000);
			float velocity = velocityTracker.getXVelocity();
			int target = getWidth() == 0 ? currentScreen
					: (getScrollX() + getWidth() / 2) / getWidth();
			if (velocity > 1000 && target >= currentScreen) {
				target = currentScreen - 1;
			} else if (velocity < -1000 && target <= currentScreen) {
				target = currentScreen + 1;
			}
			snapToScreen(target);
			velocityTracker.recycle();
			velocityTracker = null;
			dragging = false;
			break;
		}
		return true;
	}

	private void snapToScreen(int whichScreen) {
		whichScreen = Math.max(0, Math.min(whichScreen, getViewsCount() - 1));
		boolean switched = whichScreen != currentScreen;
		currentScreen = whichScreen;
		int delta = whichScreen * getWidth() - getScrollX();
		scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
		invalidate();
		if (switched) {
			notifySwitched();
		}
	}

	private void notifySwitched() {
		if (viewSwitchListener != null) {
			viewSwitchListener.onViewSwitched(getSelectedView(), currentScreen);
		}
		if (indicator != null) {
			indicator.onViewSwitched(getSelectedView(), currentScreen);
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	protected void onScrollChanged(int h, int v, int oldh, int oldv) {
		super.onScrollChanged(h, v, oldh, oldv);
		if (indicator != null) {
			indicator.onViewFlowScrolled(h, v, oldh, oldv);
		}
	}
}
