package cn.lorlalin.moplusand.uinew.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.lorlalin.moplusand.uinew.R;

import java.lang.reflect.Field;

/**
 * Draggable head window. A short touch is a tap, and a drop on the close target removes the head.
 * Any other release snaps it to the nearer side edge.
 */
public class FloatHeadView extends LinearLayout {

	public interface OnFloatHeadCallBack {
		public void onHeadDropped();
	}
	
	private float rawX;
	private float rawY;
	private float downRawX;
	private float downRawY;
	private float touchOffsetX;
	private float touchOffsetY;
	/**
	 * Shared by all instances, so the last one constructed sets them. FloatViewManager reads them
	 * for the window size.
	 */
	public static int headWidth;
	public static int headHeight;
	/**
	 * Cached for the process. 0 means not yet found, and the lookup is retried.
	 */
	private static int statusBarHeight;

	private WindowManager windowManager;
	private WindowManager.LayoutParams headParams;

	OnFloatHeadCallBack callback;
	private Context context;
	private View headView;

	private View.OnClickListener clickListener;
	private View headContainer;
	private ImageView headImage;
	private ImageView readIcon;
	private int screenWidth;
	private int screenHeight;

	private int curHeadId;

	public int getCurHeadId() {
		return curHeadId;
	}

	public void setCurHeadId(int curHeadId) {
		this.curHeadId = curHeadId;
	}

	public FloatHeadView(Context context) {

		super(context);
		this.context = context;
		windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		LayoutInflater.from(context).inflate(R.layout.float_view, this);
		headView = findViewById(R.id.headview);
		headContainer = findViewById(R.id.rl_head);
		readIcon = (ImageView) findViewById(R.id.iv_read);
		headImage = (ImageView) findViewById(R.id.head);// 头像
		headWidth = headView.getLayoutParams().width;
		headHeight = headView.getLayoutParams().height;
		screenWidth = windowManager.getDefaultDisplay().getWidth();
		screenHeight = windowManager.getDefaultDisplay().getHeight();
	}

	public ImageView getHeadImage() {
		return headImage;
	}

	public void setMsgRead(boolean isRead){
		if (isRead) {
			readIcon.setVisibility(View.GONE);
		} else {
			readIcon.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Hides only the inner head view. The window itself stays attached.
	 */
	@Override
	public void setVisibility(int nVisibility) {
		if (headView != null) {
			headView.setVisibility(nVisibility);
		}
	}
	
	@Override
	public void setOnClickListener(OnClickListener l) {
		clickListener = l;
	}

	public void setOnFloatHeadCallBack(OnFloatHeadCallBack callback) {
		this.callback = callback;
	}

	/**
	 * Always consumes the event, so every move reaches this view.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Offset of the finger inside the view. It is subtracted later so the head does not
			// jump under the finger.
			touchOffsetX = event.getX();
			touchOffsetY = event.getY();
			downRawX = event.getRawX();
			// Raw y minus the status bar matches window y.
			downRawY = event.getRawY() - getStatusBarHeight();
			rawX = event.getRawX();
			rawY = event.getRawY() - getStatusBarHeight();
			break;
		case MotionEvent.ACTION_MOVE:
			rawX = event.getRawX();
			rawY = event.getRawY() - getStatusBarHeight();
			// Leaving a 5 px box around the down point counts as a drag, which brings up the close
			// target.
			if (!(downRawX >= rawX - 5 && downRawX < rawX + 5
					&& downRawY >= rawY - 5 && downRawY < rawY + 5)) {
				FloatViewManager.getInstance().showBottomView(context);
				if (isOverCloseRect()) {

					if (!FloatViewManager.getInstance().isBottomViewExpanded()) {
						FloatViewManager.getInstance().expandBottomView();
					}
					
					
				} else {
					
					FloatViewManager.getInstance().collapseBottomView();
				}
			}
			updateLayoutPosition();
			break;
		case MotionEvent.ACTION_UP:
			// A tap ends within 5 px of the down point. A tap still goes through the drop handling
			// below.
			if (downRawX >= rawX - 5 && downRawX < rawX + 5
					&& downRawY >= rawY - 5 && downRawY < rawY + 5) {
				if (clickListener != null) {
					clickListener.onClick(this);
				}
			}
			if (isOverCloseRect()) {
				if (callback != null) {
					callback.onHeadDropped();
				}
				FloatViewManager.getInstance().removeHeadView(context, this);
			} else {
				// Snaps to the nearer side. With a 720 px screen and headWidth 100, rawX 300
				// becomes 0 and rawX 500 becomes 620.
				if (rawX <= screenWidth / 2) {
					rawX = 0;
				}
				if (rawX > screenWidth / 2) {
					rawX = screenWidth - headWidth;
				}
				updateLayoutPosition();
				FloatViewManager.getInstance().dockHeadViews(context, this);
			}
			FloatViewManager.getInstance().hideBottomView(context);
			break;
		}
		return true;
	}

	/**
	 * True when the close button's center lies strictly inside the head. With no bottom view that
	 * center is 0,0.
	 */
	private boolean isOverCloseRect() {
		boolean bRet = false;
		int centerX = (FloatViewManager.getInstance().getBottomCloseRect().left + FloatViewManager
				.getInstance().getBottomCloseRect().right) / 2;
		int centerY = (FloatViewManager.getInstance().getBottomCloseRect().top + FloatViewManager
				.getInstance().getBottomCloseRect().bottom) / 2;
		if (getHeadRect().left < centerX && getHeadRect().top < centerY
				&& getHeadRect().right > centerX
				&& getHeadRect().bottom > centerY) {
			bRet = true;
		}
		return bRet;
	}

	/**
	 * Rounds half up. For example, 3 dp at density 1.5 gives 4.5 + 0.5, which is 5 px.
	 */
	public static int dpToPx(Context context, float f) {
		float scale = context.getResources().getDisplayMetrics().density;

		return (int) (f * scale + 0.5f);
	}

	public void setParams(WindowManager.LayoutParams params) {
		headParams = params;
	}

	private void updateLayoutPosition() {
		// Exceptions from WindowManager, such as for a view no longer attached, are ignored.
		try {
			headParams.x = (int) (rawX - touchOffsetX);
			headParams.y = (int) (rawY - touchOffsetY);
			windowManager.updateViewLayout(this, headParams);
		} catch (Exception e) {
		}
	}

	public void setLayoutY(int curViewY) {
		try {
			headParams.y = curViewY;
			windowManager.updateViewLayout(this, headParams);
		} catch (Exception e) {
		}
	}

	/**
	 * The right and bottom edges add getRight and getBottom, which are relative to the parent, to
	 * the screen origin.
	 */
	public Rect getHeadRect() {
		Rect rectHead = new Rect();
		int[] location = { 0, 0 };
		headContainer.getLocationOnScreen(location);
		int x = location[0];
		int y = location[1];
		rectHead.left = x;
		rectHead.top = y;
		rectHead.right = headContainer.getRight() + x;
		rectHead.bottom = headContainer.getBottom() + y;
		return rectHead;
	}

	/**
	 * Reads the platform's internal status bar dimension through reflection. On failure it returns
	 * 0, and the lookup is tried again on the next call.
	 */
	public int getStatusBarHeight() {
		if (statusBarHeight == 0) {
			try {
				Class<?> c = Class.forName("com.android.internal.R$dimen");
				Object o = c.newInstance();
				Field field = c.getField("status_bar_height");
				int dimenId = (Integer) field.get(o);
				statusBarHeight = getResources().getDimensionPixelSize(dimenId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return statusBarHeight;
	}
}
