/*
 * Detects the soft keyboard from size changes. The first onSizeChanged after creation, or after
 * resetKbdState, records the height as the full height and reports INIT. After that, a smaller
 * height means the keyboard is showing, and a return to full height after that means it hid.
 */
package cn.lorlalin.moplusand.uinew.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Input bar layout that tells, from its own size changes, when the soft keyboard opens (-3) and
 * closes (-2). The first size it gets is the baseline (-1).
 */
public class KeyboardLayout extends RelativeLayout {

	public static final int KEYBOARD_STATE_INIT = -1;
	public static final int KEYBOARD_STATE_HIDE = -2;
	public static final int KEYBOARD_STATE_SHOW = -3;

	public interface OnKbdStateListener {
		public void onKbdStateChanged(int state, int height);

		public void onKbdHeightChanged(int height);
	}

	private OnKbdStateListener listener;
	private boolean hasInit = false;
	private boolean hasKeyboard = false;
	private int maxHeight = 0;

	public KeyboardLayout(Context context) {
		super(context);
	}

	public KeyboardLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnkbdStateListener(OnKbdStateListener listener) {
		this.listener = listener;
	}

	public void resetKbdState() {
		hasInit = false;
		hasKeyboard = false;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (!hasInit) {
			hasInit = true;
			maxHeight = h;
			notifyState(KEYBOARD_STATE_INIT, 0);
			return;
		}
		// maxHeight only grows, so the gap is measured from the tallest height seen: full 1000 and
		// new 600 reports SHOW with 400 and onKbdHeightChanged(400). A further shrink while it is
		// shown reports SHOW again with the new gap.
		maxHeight = Math.max(maxHeight, h);
		if (h < maxHeight) {
			hasKeyboard = true;
			notifyState(KEYBOARD_STATE_SHOW, maxHeight - h);
			if (listener != null) {
				listener.onKbdHeightChanged(maxHeight - h);
			}
		} else if (hasKeyboard) {
			hasKeyboard = false;
			notifyState(KEYBOARD_STATE_HIDE, 0);
		}
	}

	private void notifyState(int state, int height) {
		if (listener != null) {
			listener.onKbdStateChanged(state, height);
		}
	}
}
