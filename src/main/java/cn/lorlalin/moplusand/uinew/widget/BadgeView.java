/*
 * TextView that marks a corner of a target view and starts hidden. On its first call, show() takes
 * the target out of its parent, puts a new FrameLayout at the same index with the target's layout
 * params, and adds the target and the badge to that frame. Later calls only make the badge
 * visible.
 */
package cn.lorlalin.moplusand.uinew.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Small mark drawn over a corner of a target view. show() wraps the target in a frame, once, and
 * places the badge in it at the badge position.
 */
public class BadgeView extends TextView {

	public static final int POSITION_TOP_LEFT = 1;
	public static final int POSITION_TOP_RIGHT = 2;
	public static final int POSITION_BOTTOM_LEFT = 3;
	public static final int POSITION_BOTTOM_RIGHT = 4;

	private View target;
	private int badgePosition = POSITION_TOP_RIGHT;

	public BadgeView(Context context, View target) {
		super(context);
		this.target = target;
		setVisibility(View.GONE);
	}

	public void setBadgePosition(int position) {
		badgePosition = position;
	}

	public void show() {
		// Nothing is wrapped once the badge has a parent, or when the target has no ViewGroup
		// parent; the badge is still set visible.
		if (getParent() == null && target != null && target.getParent() instanceof ViewGroup) {
			ViewGroup parent = (ViewGroup) target.getParent();
			int index = parent.indexOfChild(target);
			ViewGroup.LayoutParams targetParams = target.getLayoutParams();
			parent.removeView(target);
			FrameLayout frame = new FrameLayout(getContext());
			parent.addView(frame, index, targetParams);
			frame.addView(target);
			ViewGroup.LayoutParams own = getLayoutParams();
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					own != null ? own.width : ViewGroup.LayoutParams.WRAP_CONTENT,
					own != null ? own.height : ViewGroup.LayoutParams.WRAP_CONTENT);
			// Positions 1 and 2 are on top, and odd positions are on the left: 4 gives
			// BOTTOM|RIGHT, 1 gives TOP|LEFT.
			lp.gravity = (badgePosition <= POSITION_TOP_RIGHT ? Gravity.TOP : Gravity.BOTTOM)
					| (badgePosition % 2 == 1 ? Gravity.LEFT : Gravity.RIGHT);
			frame.addView(this, lp);
		}
		setVisibility(View.VISIBLE);
	}
}
