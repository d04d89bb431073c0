/*
 * Builds the bottom overlay strip from a layout resource and animates its close button. The
 * constructor copies the layout's declared width and height into static fields, which
 * FloatViewManager reads when it adds this view as a window. expand and collapse scale the close
 * button between 1.0 and 1.2, and the expanded flag records which of the two was requested last.
 */
package cn.lorlalin.moplusand.uinew.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;

import cn.lorlalin.moplusand.uinew.R;

public class BottomFloatView extends LinearLayout {
	
	/**
	 * Static, so the values come from the last instance built; they are the layout params of
	 * bottomview and may be special values such as MATCH_PARENT.
	 */
	public static int bottomWidth;
	public static int bottomHeight;

	protected View closeView;
	protected View bottomView;
	protected boolean expanded = false;

	public BottomFloatView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.bottom_float_view, this);
		bottomView = findViewById(R.id.bottomview);
		closeView = findViewById(R.id.btn_close);
		bottomWidth = bottomView.getLayoutParams().width;
		bottomHeight = bottomView.getLayoutParams().height;
		expanded = false;
	}

	/**
	 * Screen coordinates of the close button, for hit-testing against touches, e.g. location (100,
	 * 1700) and size 80x80 give (100, 1700, 180, 1780).
	 */
	public Rect getBottomCloseRect() {
		Rect rectClose = new Rect();
		int[] location = { 0, 0 };
		closeView.getLocationOnScreen(location);
		int x = location[0];
		int y = location[1];
		rectClose.left = x;
		rectClose.top = y;
		rectClose.right = closeView.getWidth() + x;
		rectClose.bottom = closeView.getHeight() + y;
		return rectClose;
	}
	
	public void expand() {
		ScaleAnimation sAnimation = new ScaleAnimation(1f, 1.2f, 1f, 1.2f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		sAnimation.setDuration(100);
		// Fill-after keeps the button at 1.2 after the 100 ms run, so it stays enlarged until
		// collapse.
		sAnimation.setFillAfter(true);
		closeView.startAnimation(sAnimation);
		expanded = true;
	}
	
	public void collapse() {
		// Shrinks only after an expand, so a repeated collapse does not restart the shrink from
		// 1.2.
		if (expanded) {
			ScaleAnimation sAnimation = new ScaleAnimation(1.2f, 1f, 1.2f, 1f,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			sAnimation.setDuration(100);
			sAnimation.setFillAfter(true);
			closeView.startAnimation(sAnimation);
		}
		expanded = false;
	}

	public boolean isExpanded() {
		return expanded;
	}
}
