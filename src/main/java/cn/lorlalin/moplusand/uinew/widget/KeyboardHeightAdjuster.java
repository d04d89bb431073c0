/*
 * Keeps an activity's root content view sized to the visible part of the window, so the soft
 * keyboard does not cover it. assist attaches a global layout listener to the first child of the
 * content frame. On each layout pass, the visible frame height is compared with the last one seen;
 * when it changes, the view's layout height is reset and a new layout is requested.
 */
package cn.lorlalin.moplusand.uinew.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 软键盘弹出时设置activity高度的辅助类
 * example: KeyboardHeightAdjuster.assist(activity);
 */
public class KeyboardHeightAdjuster {

    private View contentView;
    /**
     * Starts at 0, so the first layout pass always makes an adjustment.
     */
    private int lastUsableHeight;
    private FrameLayout.LayoutParams contentLayoutParams;

    /**
     * Returns nothing; the registered layout listener keeps the instance reachable.
     */
    public static void assist(Activity activity) {
        new KeyboardHeightAdjuster(activity);
    }

    private KeyboardHeightAdjuster(Activity activity) {
        contentView = ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                adjustContentHeight();
            }
        });
        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    private void adjustContentHeight() {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != lastUsableHeight) {
            int usableHeightSansKeyboard = contentView.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // A drop of more than a quarter of the root height is treated as the keyboard.
            // Example: root 1920 and visible 1000 give a difference of 920, which exceeds 480, so
            // the height becomes 1000. Visible 1850 gives 70, so the height returns to the full
            // 1920.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                contentLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                contentLayoutParams.height = usableHeightSansKeyboard;
            }
            contentView.requestLayout();
            // Recording the height makes later passes with the same visible height skip the work,
            // including the layout pass triggered by requestLayout.
            lastUsableHeight = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }
}
