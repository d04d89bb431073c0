/*
 * Wraps a PopupWindow that is created in the constructor with a touch interceptor that dismisses
 * it on outside touches. Subclasses supply a content view through setContentView, then call
 * show(), which runs onPrepare and sets the background, wrap-content size, touchability, focus,
 * outside touches and content. show() does not display the window; the subclass must still call a
 * showing method on popupWindow, as ActionPopupWindow does with showAtLocation.
 */
package cn.lorlalin.moplusand.uinew.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class BasePopupWindow
{
    protected View     contentView;
    protected Drawable background = null;
    protected Context  context ;
    protected WindowManager windowManager;
    protected PopupWindow popupWindow;

    public BasePopupWindow(Context context){

        this.context = context;
        popupWindow     = new PopupWindow(context);
        popupWindow.setTouchInterceptor(new View.OnTouchListener()
        {
            public boolean onTouch(View v, MotionEvent event)
            {
                boolean onTouch = false;
                // Only ACTION_OUTSIDE is consumed, by dismissing; returning false for every other
                // event leaves normal handling in place.
                if(event.getAction() == MotionEvent.ACTION_OUTSIDE)
                {
                    popupWindow.dismiss();
                    onTouch = true;
                }
                return onTouch;
            }
        });
        windowManager   = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

    }

    /**
     * onPrepare is called by show() before the window is configured; onDismiss is not invoked
     * anywhere in this class.
     */
    protected void onDismiss(){}
    protected void onPrepare(){}
    protected void show()
    {
        // setContentView must come first, because show() hands contentView to the PopupWindow.
        if(contentView == null){
        	throw new IllegalStateException("setContentView was not called with a view to display.");
        }
        onPrepare();
        // Without a background from setBackground, the window gets an empty BitmapDrawable so that
        // it always has a non-null background drawable.
        if(background == null)
        	popupWindow.setBackgroundDrawable(new BitmapDrawable());
        else
        	popupWindow.setBackgroundDrawable(background);
        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(contentView);
    }
    public void setBackground(Drawable background)
    {
    	this.background= background;
    }

    public void setContentView(View root)
    {
        this.contentView = root;
        popupWindow.setContentView(root);
    }

    /**
     * Inflates with a null parent, so the root's layout params come only from the inflated view
     * itself.
     */
    public void setContentView(int layoutResID) 
    {
        LayoutInflater inflator =
                (LayoutInflater) context .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setContentView(inflator.inflate(layoutResID, null));
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) 
    {
        popupWindow.setOnDismissListener(listener);
    }
    public void dismiss()
    {
        popupWindow.dismiss();
    }
}
