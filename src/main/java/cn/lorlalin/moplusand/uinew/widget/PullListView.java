/*
 * A ListView that catches exceptions thrown while drawing children or dispatching touches and logs
 * them instead of letting them propagate. When the finger lifts, it reports through
 * ScrollUpOrDownListener whether the gesture moved down or up by more than 2 pixels.
 */
package cn.lorlalin.moplusand.uinew.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ListView;

public class PullListView extends ListView {
	private static final String TAG = "pullResfreshList";

	public PullListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private int touchStartY;
	private ScrollUpOrDownListener scrollUpOrDownListener;

	public PullListView(Context context) {
		super(context);
	}

	public PullListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * A null canvas skips drawing. When an exception is caught, the children are simply not drawn
	 * for that frame: IndexOutOfBoundsException goes to the stack trace, and others go to the log.
	 */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		if(canvas!=null){
		try{
			super.dispatchDraw(canvas);
		}catch(IndexOutOfBoundsException e){
			e.printStackTrace();
		}catch(Exception e){
			Log.e(TAG, "dispatchDraw failed", e);
		}
		}
	}
	

	/**
	 * If dispatch throws, false is returned, telling the parent the event was not handled.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean result = false;
		try {
			result = super.dispatchTouchEvent(ev);
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}catch(Exception e){
			Log.e(TAG, "dispatchTouchEvent failed", e);
		}
		return result;
	}

	/**
	 * touchStartY of 0 means no start has been recorded, so a MOVE fills it in when no DOWN was
	 * seen; a gesture starting at raw Y 0 counts as unrecorded. Example: down at 300 and up at 340
	 * gives deltaY 40, so the listener gets true. The listener runs before the base ListView
	 * handles the event.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean result=false;
		try{
		int y = (int) ev.getRawY();
		switch (ev.getAction()) {

		case MotionEvent.ACTION_DOWN:
			touchStartY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			if (touchStartY == 0)
				touchStartY = y;
			break;
		case MotionEvent.ACTION_UP:
			if (touchStartY != 0) {
				int deltaY = y - touchStartY;
				if (deltaY > 2) {
					Log.d(TAG, " deltaY =" + deltaY);
					if (scrollUpOrDownListener != null) {
						scrollUpOrDownListener.onScrollDirectionChanged(true);
					}
				} else if (deltaY < -2) {
					if (scrollUpOrDownListener != null) {
						scrollUpOrDownListener.onScrollDirectionChanged(false);
					}
				}
				touchStartY = 0;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			touchStartY = 0;
			break;
		}
		result=super.onTouchEvent(ev);
		}catch(Exception e){
			Log.e(TAG, "onTouchEvent failed", e);
		}
		return result;
	}

	public void setOnScrollUpOrDownListener(
			ScrollUpOrDownListener onScrollUpOrDownListner) {
		scrollUpOrDownListener = onScrollUpOrDownListner;
	}

	/**
	 * 刷新(拉动)PullListView的时候检测上滑和下滑的方向
	 */
	public interface ScrollUpOrDownListener {
		/**
		 * scrollDown is true when the finger lifted more than 2 pixels lower on screen than it
		 * started.
		 */
		public void onScrollDirectionChanged(Boolean scrollDown);
	}

}
