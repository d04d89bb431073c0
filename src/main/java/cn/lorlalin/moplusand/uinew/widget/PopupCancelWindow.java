/*
 * Popup window that fills the width and wraps its height. The context constructor inflates
 * popwindow_view and wires its cancel button to dismiss the popup. Callers show the title and
 * extra buttons through setTitle and showButton, which return the view so listeners can be
 * attached. Both constructors make the popup focusable and touchable outside, give it a
 * transparent background and set the popup animation.
 */
package cn.lorlalin.moplusand.uinew.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.lorlalin.moplusand.uinew.R;

/**
 * UI控件-popupwindow
 *
 */
public class PopupCancelWindow extends PopupWindow {

    /**
     * Set only by the context constructor; the view-based constructor leaves it null, so setTitle,
     * showButton and hideCancelButton need the first constructor.
     */
    View contentView;           //视图

    public PopupCancelWindow(Context context) {
        super(context);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        contentView = LayoutInflater.from(context).inflate(R.layout.popwindow_view, null);
        setContentView(contentView);
        setOutsideTouchable(true);	// 设置可触摸
        setFocusable(true);	// 获得焦点
        setupCancelButton();

        setAnimationStyle(R.style.PopupAnimation);

        // The transparent background means only the inflated layout is visible.
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        this.setBackgroundDrawable(dw);

    }

    /**
     * Uses the caller's view and size as given; nothing is inflated and the cancel button is not
     * wired.
     */
    public PopupCancelWindow(View contetView, int width, int height) {
        super(contetView, width, height);
        setOutsideTouchable(true);	// 设置可触摸
        setFocusable(true);	// 获得焦点

        setAnimationStyle(R.style.PopupAnimation);

        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        this.setBackgroundDrawable(dw);

    }

    /**
     * Makes the title visible and returns it so the caller can style it further.
     */
    public TextView setTitle(CharSequence text) {
        TextView tv = (TextView)contentView.findViewById(R.id.pw_title_tv);
        tv.setVisibility(View.VISIBLE);
        tv.setText(text);
        return tv;
    }

    public TextView setTitle(int sid) {
        TextView tv = (TextView)contentView.findViewById(R.id.pw_title_tv);
        tv.setVisibility(View.VISIBLE);
        tv.setText(sid);
        return tv;
    }

    /**
     * resid must name a Button inside popwindow_view. The button is made visible, labelled and
     * returned so the caller can attach a click listener.
     */
    public Button showButton(int resid, CharSequence text) {
        Button btn = (Button)contentView.findViewById(resid);
        btn.setVisibility(View.VISIBLE);
        btn.setText(text);
        return btn;
    }

    public Button showButton(int resid, int sid) {
        Button btn = (Button)contentView.findViewById(resid);
        btn.setVisibility(View.VISIBLE);
        btn.setText(sid);
        return btn;
    }

    /**
     * The cancel button dismisses the popup only while it is showing.
     */
    private void setupCancelButton() {
        Button btn = (Button) contentView.findViewById(R.id.pw_cancel_btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isShowing()){
                    dismiss();
                }
            }
        });
    }

    /**
     * Removes the cancel button from the layout entirely, so it takes no space.
     */
    public void hideCancelButton(){
        Button btn = (Button) contentView.findViewById(R.id.pw_cancel_btn);
        btn.setVisibility(View.GONE);
    }
}
