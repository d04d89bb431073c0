/*
 * Builds one settings row in code and appends it to a given LinearLayout. The row is a
 * RelativeLayout with a pressed or focused background, a title TextView at the top left, a content
 * TextView below it and aligned with it, and a checkbox at the top right. The constructor builds
 * the row at once, and setTitle and setContent change the texts afterwards.
 */
package cn.lorlalin.moplusand.uinew.view;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorlalin.moplusand.uinew.R;

public class SettingItemView {
	private Context context = null;
	private LinearLayout container = null;
	private TextView titleView = null;
	private TextView contentView = null;
	private CheckBox ivSwitch = null;
	/**
	 * The title gets this id so the content view's BELOW and ALIGN_LEFT rules can find it; the
	 * rules resolve only among siblings in this row's own RelativeLayout.
	 */
	private int titleId = 11;
	public SettingItemView(Context context, LinearLayout container) {
		this.context = context;
		this.container = container;
		buildLayout();
	}
	
	public void setTitle(String title) {
		if(titleView != null) {
			titleView.setText(title);
		}
	}
	
	public void setContent(String content) {
		if(contentView != null) {
			contentView.setText(content);
		}
	}
	
	/**
 * 创建box
 */
private void buildLayout() {
	RelativeLayout layoutRelative = new RelativeLayout(context);
	// The row takes its layout params from the container.
	layoutRelative.setLayoutParams(container.getLayoutParams());
	int px = DensityUtil.dipToPx(2.1313619E09F);
	layoutRelative.setPadding(px, px, px, px);
	
	// StateListDrawable uses the first state set that matches, so the empty set must come last as
	// the fallback; for example pressed and enabled gives title_press, while pressed but disabled
	// falls through to title_normal.
	StateListDrawable drawable = new StateListDrawable();
	// If loading a resource throws, the stack trace is printed and the row is still built with
	// whatever states were added.
	try {
		drawable.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled},context.getResources().getDrawable(R.color.title_press));
		drawable.addState(new int[]{android.R.attr.state_focused, android.R.attr.state_enabled},context.getResources().getDrawable(R.color.title_press));
		drawable.addState(new int[]{},context.getResources().getDrawable(R.color.title_normal));
	} catch (Exception e) {
		e.printStackTrace();
	}
	layoutRelative.setBackgroundDrawable(drawable);
	
	RelativeLayout.LayoutParams flTitle = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	flTitle.leftMargin = DensityUtil.dipToPx(2.1313618E09F);
	flTitle.addRule(RelativeLayout.ALIGN_PARENT_TOP);
	titleView = new TextView(context);
	titleView.setGravity(Gravity.CENTER_HORIZONTAL);
	// setTextSize(float) reads its argument as sp, so the dipToPx result is applied in sp units.
	titleView.setTextSize(DensityUtil.dipToPx(2.1313618E09F));
	titleView.setText("");
	titleView.setId(titleId);
	layoutRelative.addView(titleView, flTitle);
	
	RelativeLayout.LayoutParams flContent = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	flContent.leftMargin = DensityUtil.dipToPx(2.1313618E09F);
	// The content sits under the title and shares its left edge, so the two stay aligned whatever
	// the title's length.
	flContent.addRule(RelativeLayout.BELOW, titleId);
	flContent.addRule(RelativeLayout.ALIGN_LEFT, titleId);
	contentView = new TextView(context);
	contentView.setGravity(Gravity.CENTER_HORIZONTAL);
	contentView.setTextSize(DensityUtil.dipToPx(2.1313618E09F));
	contentView.setText("");
	layoutRelative.addView(contentView, flContent);
	
	RelativeLayout.LayoutParams checkboxtParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	checkboxtParams.leftMargin = DensityUtil.dipToPx(2.1313618E09F);
	checkboxtParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
	checkboxtParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	ivSwitch = new CheckBox(context);
	ivSwitch.setGravity(Gravity.CENTER_HORIZONTAL);
	// The checkbox image is set as a right compound drawable from R.drawable.checkbox_bg.
	ivSwitch.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.checkbox_bg), null);
	layoutRelative.addView(ivSwitch, checkboxtParams);
	
	// Each row is appended at the end of the container, so rows appear in the order they are
	// constructed.
	container.addView(layoutRelative);
}
}
