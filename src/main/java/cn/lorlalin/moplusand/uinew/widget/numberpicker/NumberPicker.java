package cn.lorlalin.moplusand.uinew.widget.numberpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Picks a whole number in a range (by default the hours 0 to 23) with "-" and "+" buttons; the
 * value wraps around at both ends.
 */
public class NumberPicker extends LinearLayout {

	public interface OnValueChangeListener {
		public void onValueChange(NumberPicker picker, int oldValue, int newValue);
	}

	private int start = 0;
	private int end = 23;
	private int current = 0;
	private TextView text;
	private OnValueChangeListener listener;

	public NumberPicker(Context context) {
		this(context, null);
	}

	public NumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		Button minus = new Button(context);
		minus.setText("-");
		text = new TextView(context);
		text.setGravity(Gravity.CENTER);
		Button plus = new Button(context);
		plus.setText("+");
		addView(minus);
		addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		addView(plus);
		minus.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				changeCurrent(current - 1);
			}
		});
		plus.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				changeCurrent(current + 1);
			}
		});
		text.setText(String.valueOf(current));
	}

	public void setOnChangeListener(OnValueChangeListener listener) {
		this.listener = listener;
	}

	public void setRange(int start, int end) {
		this.start = start;
		this.end = end;
		setCurrent(Math.max(start, Math.min(end, current)));
	}

	public int getCurrent() {
		return current;
	}

	public void setCurrent(int current) {
		this.current = current;
		text.setText(String.valueOf(current));
	}

	private void changeCurrent(int value) {
		if (value > end) {
			value = start;
		} else if (value < start) {
			value = end;
		}
		int old = current;
		setCurrent(value);
		if (listener != null) {
			listener.onValueChange(this, old, value);
		}
	}
}
