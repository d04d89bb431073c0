package cn.lorlalin.moplusand.uinew.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * Root layout of a BannerView. While a finger is on the banner, the scrolling parents may not
 * take the touch, so a sideways swipe turns the banner page instead of moving the list.
 */
public class BannerViewRelativeLayoutNeedTouch extends RelativeLayout {

	private BannerView banner;

	public BannerViewRelativeLayoutNeedTouch(Context context) {
		super(context);
	}

	public BannerViewRelativeLayoutNeedTouch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setParent(BannerView banner) {
		this.banner = banner;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(ev.getAction() != MotionEvent.ACTION_UP
					&& ev.getAction() != MotionEvent.ACTION_CANCEL);
		}
		return super.dispatchTouchEvent(ev);
	}
}
