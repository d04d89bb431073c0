/*
 * Page-dot row built from settings: the setters only store the drawables, sizes, margin and count.
 * refresh() must be called after them to rebuild one ImageView per page. setCurrentPosition then
 * swaps drawables on the existing children, so it marks nothing until refresh has built them.
 */
package cn.lorlalin.moplusand.uinew.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Row of page dots: one per page, the current one drawn with the selected drawable.
 */
public class CustomIndicator extends LinearLayout {

	private Drawable normalDrawable;
	private Drawable selectedDrawable;
	private int count = 0;
	private int current = 0;
	private int margin = 0;
	private int indicatorWidth = LayoutParams.WRAP_CONTENT;
	private int indicatorHeight = LayoutParams.WRAP_CONTENT;

	public CustomIndicator(Context context) {
		super(context);
	}

	public CustomIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setNormalDrawable(Drawable d) {
		normalDrawable = d;
	}

	public void setSelectedDrawable(Drawable d) {
		selectedDrawable = d;
	}

	public void setMargin(int margin) {
		this.margin = margin;
	}

	public void setIndicatorWidth(int width) {
		indicatorWidth = width;
	}

	public void setIndicatorHeight(int height) {
		indicatorHeight = height;
	}

	public void setCount(int count) {
		this.count = count;
	}

	/** Builds the dots again for the current count, the first one selected. */
	public void refresh() {
		removeAllViews();
		current = 0;
		for (int i = 0; i < count; i++) {
			LayoutParams lp = new LayoutParams(indicatorWidth, indicatorHeight);
			// Each dot gets the margin on both sides, so neighbouring dots sit two margins apart.
			lp.setMargins(margin, 0, margin, 0);
			addView(new ImageView(getContext()), lp);
		}
		setCurrentPosition(0);
	}

	public void setCurrentPosition(int position) {
		current = position;
		// Only the child at current gets the selected drawable; a position outside 0 to count-1
		// leaves every dot normal.
		for (int i = 0; i < getChildCount(); i++) {
			((ImageView) getChildAt(i)).setImageDrawable(i == current ? selectedDrawable : normalDrawable);
		}
	}
}
