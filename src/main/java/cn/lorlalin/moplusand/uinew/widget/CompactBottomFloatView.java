/*
 * A bottom float view that forces the close button visible and clears the strip's background. It
 * keeps its own expandedState flag; its overrides never call super, so the inherited expanded
 * field stays false and isExpanded reads expandedState instead.
 */
package cn.lorlalin.moplusand.uinew.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class CompactBottomFloatView extends BottomFloatView {

	protected boolean expandedState = false;
	
	public CompactBottomFloatView(Context context) {
		super(context);
		closeView.setVisibility(View.VISIBLE);
		// Resource id 0 removes the background drawable set by the layout.
		bottomView.setBackgroundResource(0);
		expandedState = false;
	}

	@Override
	public void expand() {
		ScaleAnimation sAnimation = new ScaleAnimation(1f, 1.2f, 1f, 1.2f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		sAnimation.setDuration(100);
		sAnimation.setFillAfter(true);
		closeView.startAnimation(sAnimation);
		expandedState = true;
	}
	
	@Override
	public void collapse() {
		// Without this guard a collapse with no prior expand would replay the shrink from 1.2 to
		// 1.
		if (expandedState) {
			ScaleAnimation sAnimation = new ScaleAnimation(1.2f, 1f, 1.2f, 1f,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			sAnimation.setDuration(100);
			sAnimation.setFillAfter(true);
			closeView.startAnimation(sAnimation);
		}
		expandedState = false;
	}

	@Override
	public boolean isExpanded() {
		return expandedState;
	}
}
