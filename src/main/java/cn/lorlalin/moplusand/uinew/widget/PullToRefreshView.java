/*
 * Hosts a header view above a scrollable child (an AdapterView or ScrollView) inside a vertical
 * LinearLayout, and turns a downward drag at the top of the content into a refresh request.
 * createHeader adds the header with a negative top margin equal to its height, and
 * findScrollableChild finds the content; both fill fields the touch code reads.
 * onInterceptTouchEvent measures screen-space drag steps and takes over the gesture when
 * shouldInterceptPull finds the content at an edge. After that, onTouchEvent moves the header by
 * changing its top margin, and a release at margin 0 or more calls startRefresh and invokeRefresh.
 * onRefreshComplete later animates the header back out; headerState, pullDirection, lastY and
 * refreshPending are shared across these calls and persist between gestures.
 */
package cn.lorlalin.moplusand.uinew.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import cn.lorlalin.moplusand.logic.SoundPlayer2;
import cn.lorlalin.moplusand.uinew.BitmapCache;
import cn.lorlalin.moplusand.uinew.R;
import cn.lorlalin.moplusand.uinew.view.DensityUtil;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

public class PullToRefreshView extends LinearLayout {

  private View headerView;
  private MyLinearLayout headerWrapper;
  private LinearLayout pullRefreshLayout;
  protected LayoutInflater inflater;

  private ImageView arrowImage;
  private ImageView progressImage;
  private RotateAnimation rotateUpAnimation;
  private RotateAnimation rotateDownAnimation;
  private RelativeLayout pullView;

  private int lastY;
  private int downY;
  /**
   * Finger Y at the last frame step of the loading strip. A value of 0 means no step has happened
   * since touch-down, so setImageStatus then takes downY as the baseline.
   */
  int imageChangeY;

  /**
   * Measured natural height of the header. The hidden position is a top margin of minus this
   * value, and a pull is capped at twice it.
   */
  private int headerHeight;

  private boolean refreshEnabled = true;
  private ScrollView scrollView;
  private AdapterView<?> adapterView;

  private OnRefreshListener refreshListener;
  private OnNextPageListener nextPageListener;
  private OnScrollUpOrDownListener scrollListener;


  private static final int directionUp = 0;
  private static final int statePulling = 2;
  private static final int stateRelease = 3;
  private static final int stateRefreshing = 4;
  private static final int directionDown = 1;

  /**
   * Images 1 to 7 and then back down to 2, so walking the twelve entries in order plays forward
   * and back with no jump at the wrap.
   */
  int[] loadingFrames={R.drawable.refreshloading1,R.drawable.refreshloading2,R.drawable.refreshloading3,
  	R.drawable.refreshloading4,R.drawable.refreshloading5,R.drawable.refreshloading6,
  	R.drawable.refreshloading7,R.drawable.refreshloading6,R.drawable.refreshloading5,R.drawable.refreshloading4,
  	R.drawable.refreshloading3,R.drawable.refreshloading2};
  int frameIndex = 0;
  private AnimationDrawable loadingAnimation;
  /**
   * Holds statePulling, stateRelease or stateRefreshing. It starts at 0, which matches none of
   * them.
   */
  private int headerState;
  private int footerState;
  /**
   * Set only by shouldInterceptPull and never reset, so onTouchEvent acts on the direction of the
   * last intercepted drag.
   */
  private int pullDirection;
  private Context context;
  private int downControlY = 0;
  

  private boolean hasRefreshListener;

  private int defaultTextId = 0;
  private int releaseTextId = 0;
  private int pullTextId = 0;

  /**
   * True from the start of a refresh until its completion. It makes the completion sound play
   * once, even though both onRefreshComplete and hideHeader check it.
   */
  private boolean refreshPending = false;


  public PullToRefreshView(Context context) {
    super(context);
    this.context = context;
    initView();
  }

  public PullToRefreshView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    initView();
  }

  private void initView() {
    setOrientation(LinearLayout.VERTICAL);
    inflater = LayoutInflater.from(getContext());
    hasRefreshListener = false;
  }

  protected void createHeader(int dpi) {
	// Integer math keeps the product exact: with dpi 2 and a dipToPx(8) of 16, the width is
	// 2*100*16/100 = 32. The size is computed on every call but applied only when the header is
	// first inflated.
	int nW = dpi * 100 * DensityUtil.dipToPx(8)/100;
	int nH = dpi * 100 * DensityUtil.dipToPx(6)/100;
    // Only the first call inflates and adds the header; later calls leave the existing one in
    // place.
    if (headerView == null) {
      headerView = View.inflate(getContext(), R.layout.pull_to_refresh_newheade, null);
      headerWrapper = new MyLinearLayout(headerView);

      pullView = (RelativeLayout) headerView.findViewById(R.id.pull_view);
      pullRefreshLayout = (LinearLayout) headerView.findViewById(R.id.pullrefresh);
      arrowImage = (ImageView) headerView.findViewById(R.id.pull_to_refresh_image);
      progressImage = (ImageView) headerView.findViewById(R.id.pull_to_refresh_progress);
      RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) progressImage.getLayoutParams();
      param.width = nW;
      param.height = nH;
      progressImage.setLayoutParams(param);
      progressImage.setMaxWidth(nW);
      progressImage.setMaxHeight(nH);
      loadingAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.refreshloading);
      loadingAnimation.setBounds(progressImage.getScrollX(), progressImage.getScrollY(), progressImage.getScrollX() + progressImage.getWidth(), progressImage.getScrollY() + progressImage.getHeight());
      progressImage.setBackgroundDrawable(loadingAnimation);
      progressImage.setAdjustViewBounds(true);
      progressImage.setVisibility(View.GONE);

      // The header was inflated without a parent, so it has no layout params yet. measureChild
      // falls back to fill-width and wrap-content with an unspecified height, which yields its
      // natural height before any layout pass.
      measureChild(headerView);
      headerHeight = headerView.getMeasuredHeight();

      // the header starts hidden above the content
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, headerHeight);
      params.topMargin = -headerHeight;
      addView(headerView, params);
    }
  }

  public void setRefreshEanble(boolean enable) {
    this.refreshEnabled = enable;
  }

  public void setPullRefreshReleaseViewTextID(int nTextID) {
    if (nTextID > 0) {
      releaseTextId = nTextID;
    }
  }

  public void setPullRefreshPullViewTextID(int nTextID) {
    if (nTextID > 0) {
      pullTextId = nTextID;
    }
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();

  }

  private int abs(int x) {
    return x < 0 ? -x : x;
  }

  /**
   * Scans every child, and if several share a kind, the last of each kind wins. Throws when there
   * are fewer than two children or none is scrollable, so it can only run once the header and the
   * content are both added.
   */
  protected void findScrollableChild() {
    int count = getChildCount();
    if (count < 2) {
      throw new IllegalArgumentException("This layout must contain 2 child views,and AdapterView or ScrollView must in the second position!");
    }
    View view = null;
    for (int i = 0; i < count; i++) {
      view = getChildAt(i);
      if (view instanceof AdapterView<?>) {
        adapterView = (AdapterView<?>) view;
      }

      if (view instanceof ScrollView) {
        scrollView = (ScrollView) view;
      }
    }

    if (adapterView == null && scrollView == null) {
      throw new IllegalArgumentException("must contain a AdapterView or ScrollView in this layout!");
    }
  }

  public void measureChild(View child) {
    ViewGroup.LayoutParams p = child.getLayoutParams();
    if (p == null) {
      p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    // A parent spec of 0 is size 0 in UNSPECIFIED mode, so the width follows the child's own width
    // param. A positive height param is applied exactly; wrap or match measures unbounded.
    int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0 + 0, p.width);
    int lpHeight = p.height;
    int childHeightSpec;
    if (lpHeight > 0) {
      childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
    } 
    else {
      childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    }
    child.measure(childWidthSpec, childHeightSpec);
  }


  @Override
  public boolean onInterceptTouchEvent(MotionEvent e) {
    int action = e.getAction();
    // Deltas use raw screen Y, while downY keeps the view-local Y that setImageStatus compares
    // with event.getY().
    int y = (int) e.getRawY();
    switch (action) {
      case MotionEvent.ACTION_DOWN:
    	downControlY = getControlY();
        lastY = y;
        imageChangeY = 0;
        downY = (int) e.getY();
        break;
      case MotionEvent.ACTION_MOVE:
        // lastY is replaced on every move, so the 10px threshold applies to each event, not to the
        // whole drag. A drag arriving in 6px steps never notifies the listener or gets
        // intercepted.
        int deltaY = y - lastY;
        lastY = y;

        if (abs(deltaY) > 10) {
          if (deltaY > 10) {
            if (scrollListener != null) {
              // A positive delta is the finger moving down the screen, reported as true.
              scrollListener.onScrollUpOrDown(true);
            }
          }
          else if (deltaY < -10) {
            if (scrollListener != null) {
              scrollListener.onScrollUpOrDown(false);
            }
          }
          // Returning true sends the rest of the gesture to onTouchEvent instead of the child.
          if (shouldInterceptPull(deltaY)) {
            return true;
          }
        }
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
    	  imageChangeY = 0;
    	break;
    }
    return false;
  }
  
  /**
   * Returns the child's on-screen top. When both kinds of child exist, the ScrollView's value
   * overwrites the AdapterView's; with neither, it returns 0.
   */
  private int  getControlY(){
		final int [] locationBottom	   = new int[2];
		if (adapterView != null) {
			adapterView.getLocationOnScreen(locationBottom);
		}
		if (scrollView != null) {
			scrollView.getLocationOnScreen(locationBottom);
		}
		return locationBottom[1];
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Off the main thread, or before setOnRefreshListener has been called, every event is consumed
    // and ignored.
    if (!Looper.getMainLooper().equals(Looper.myLooper()) || (hasRefreshListener == false)) {
      return true;
    }

    int action = event.getAction();
    int y = (int) event.getRawY();
    switch (action) {
      case MotionEvent.ACTION_DOWN:
        downY = (int) event.getY();
        imageChangeY = 0;
        downControlY = getControlY();
        break;
      case MotionEvent.ACTION_MOVE:
        // lastY carries over from onInterceptTouchEvent, so the first delta here is measured from
        // the event that caused the interception.
        int deltaY = y - lastY;

        // Only a downward pull moves the header; an upward one just updates the frame image.
        if (pullDirection == directionDown) {
          if (refreshEnabled) {
            onPullMove(deltaY);
          }
        }
        else if(pullDirection == directionUp) {

        }
        lastY = y;
        setImageStatus(event.getY()); 
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
    	  imageChangeY = 0;
          int topMargin = getHeaderTopMargin();
          if (pullDirection == directionDown) {
            // A margin of 0 means the whole header is shown. startRefresh runs first, so
            // invokeRefresh already sees stateRefreshing and does not play the start sound a
            // second time.
            if (topMargin >= 0) {
              if (refreshEnabled) {
            	startRefresh(); 
                invokeRefresh();
              }
            }
            else {
              // Short of fully shown, the header snaps back to hidden with no animation.
              setHeaderTopMargin(-headerHeight);
            }
          }
        break;
    }
    return super.onTouchEvent(event);
  }
  
  private void updateArrowPosition() {
	  float offH = getControlY() - downControlY;
	  float offY = headerHeight - offH;
	  if(offH <= 0)
		  offY = headerHeight;
	  else if(offH > headerHeight) {
		  offY = 0;
	  }

	  int paddingLeft=0,paddingRight=0,paddingBottom=0,paddingTop=0;
	  paddingTop = arrowImage.getPaddingTop();
	  paddingLeft = arrowImage.getPaddingLeft();
	  paddingRight = arrowImage.getPaddingRight();
	  paddingBottom = arrowImage.getPaddingBottom();
	  arrowImage.setPadding(paddingLeft, (int)offY, paddingRight, paddingBottom);

  }
  // steps through the loading frames as the finger moves by more than 5px
  private void setImageStatus(float curY) {
	  // Stepping compares against imageChangeY, which is still 0 on the first move, so nearly any
	  // first move steps; the direction then comes from downY. Example: downY 100 and curY 103
	  // give |103-0| > 5, a baseline of 100, and 3 > 0, so the frame advances.
	  int nW = DensityUtil.dipToPx(80);
	  int nH = DensityUtil.dipToPx(60);
	  int id = abs(frameIndex) % loadingFrames.length;
	  if(abs((int)curY - imageChangeY) > 5) {
		  if (imageChangeY == 0) {
		      imageChangeY = downY;
		  }
		  if((int)curY - imageChangeY > 0) {
			  frameIndex++;
			  if (frameIndex>=loadingFrames.length) {
				  frameIndex = 0;
			  }
			  id = abs(frameIndex) % loadingFrames.length;
		  }
		  else {
			  frameIndex--;
			  // Stepping back from 1 wraps to the array length, which the modulo maps to frame 0.
			  // Frame 0 is thus reached from both ends, and the next step back gives 11.
			  if (frameIndex<=0) {
				  frameIndex = loadingFrames.length;
			  }
			  id = abs(frameIndex) % loadingFrames.length;
		  }
		  imageChangeY = (int)curY;
	  }
	  // The frame is set on every move, even without a step, at 80 by 60 dip through BitmapCache.
	  arrowImage.setImageBitmap(BitmapCache.getInstance().getScaledBitmap(loadingFrames[id], nW,nH));   
  }


  private boolean shouldInterceptPull(int deltaY) {
    boolean result = false;

    // No pull is started while a refresh is running.
    if (headerState == stateRefreshing || footerState == stateRefreshing) {
      return false;
    }

    if (adapterView != null) {
      if (deltaY > 0) {
        View view = adapterView.getChildAt(0);
        if (view == null) {
          return false;
        }
        // The content counts as at the top when item 0 is first visible and its top is at 0, or
        // within 8px of the list's top padding. An empty list never intercepts.
        if (adapterView.getFirstVisiblePosition() == 0 && view.getTop() == 0) {
          result = true;
          pullDirection = directionDown;
          return true;
        }
        else {
          int top = view.getTop();
          int padding = adapterView.getPaddingTop();
          if (adapterView.getFirstVisiblePosition() == 0 && abs(top - padding) <= 8) {
            pullDirection = directionDown;
            return true;
          }

        }
      }
      else if (deltaY < 0) {
        View view = adapterView.getChildAt(adapterView.getChildCount() - 1);
        if (view == null) {
          return false;
        }
        // For an upward drag, the last item must be visible and its bottom must lie within this
        // layout's height.
        if (view.getBottom() <= getHeight() && adapterView.getLastVisiblePosition() == adapterView.getCount() - 1) {
          result = true;
          pullDirection = directionUp;
          return true;
        }
      }
    }

    // Reached only when the AdapterView checks did not return. A ScrollView is at the top when
    // scrollY is 0, and at the bottom when its first child's height fits within this layout's
    // height plus the scroll offset.
    if (scrollView != null) {
      View child = scrollView.getChildAt(0);
      if (deltaY > 0 && scrollView.getScrollY() == 0) {
        result = true;
        pullDirection = directionDown;
      }
      else if (deltaY < 0 && child.getMeasuredHeight() <= getHeight() + scrollView.getScrollY()) {
        result = true;
        pullDirection = directionUp;
      }
    }
    return result;

  }

  private void onPullMove(int deltaY) {
    int topMargin = applyPullDelta(deltaY);
    // A margin of 0 or more marks stateRelease and one between hidden and 0 marks statePulling. At
    // or beyond the hidden position, the state is left unchanged.
    if (topMargin >= 0 && headerState != stateRelease) {
      headerState = stateRelease;
    }
    else if (topMargin < 0 && topMargin > -headerHeight) {
      headerState = statePulling;
    }
  }

  // moves the header by half the finger distance, capped at twice its height
  private int applyPullDelta(int deltaY) {
    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerView.getLayoutParams();
    // Equals topMargin + deltaY/2, with the sum truncated toward zero: margin -100 and delta 15
    // give (-1000 + 75) / 10 = -92. Only the upper bound is clamped, so an upward drag can push
    // the header past its hidden position.
    int newTopMargin = (params.topMargin*10 + deltaY*5) / 10;
    if (newTopMargin > headerHeight*2)
      newTopMargin = headerHeight*2;
    params.topMargin = newTopMargin;
    headerView.setLayoutParams(params);
    return params.topMargin;
  }

  public void startRefresh() {
    refreshPending = true;
    // The start sound plays only on entering the refreshing state, so repeated calls stay silent.
    if (headerState != stateRefreshing)
      SoundPlayer2.playActionSound(R.raw.refresh1);
    headerState = stateRefreshing;
    // A margin of 0 pins the whole header in view while refreshing.
    setHeaderTopMargin(0);
    progressImage.setVisibility(View.VISIBLE);
    arrowImage.setVisibility(View.GONE);
    startLoadingAnimation();
  }

  public void setHeaderTopMargin(int topMargin) {
    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerView.getLayoutParams();
    params.topMargin = topMargin;
    headerView.setLayoutParams(params);
  }

  public void hideHeader() {
    if (refreshPending) {
      SoundPlayer2.playActionSound(R.raw.refresh2);
      refreshPending = false;
    }
    // The animator calls MyLinearLayout.getMarginTop and setMarginTop by reflection on the
    // property name. It starts from the current margin, since only the end value is given.
    final ObjectAnimator oa = ObjectAnimator.ofInt(headerWrapper, "marginTop", -headerHeight);
    oa.setDuration(300);
    oa.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {
        // The state leaves refreshing as soon as the slide-out starts, so drags are intercepted
        // again during it.
        headerState = statePulling;
      }

      @Override
      public void onAnimationRepeat(Animator animation) {
      }

      @Override
      public void onAnimationEnd(Animator animation) {
    	// The images swap back only at the end, so a cancelled animation leaves the progress image
    	// showing.
    	arrowImage.setVisibility(View.VISIBLE);
		progressImage.setVisibility(View.GONE);
      }

      @Override
      public void onAnimationCancel(Animator animation) {

      }
    });
    oa.start();
  }

  public void onRefreshComplete(CharSequence lastUpdated) {
    // Clearing the flag here makes the same check in hideHeader a no-op, so the end sound plays
    // once.
    if (refreshPending) {
      SoundPlayer2.playActionSound(R.raw.refresh2);
      refreshPending = false;
    }
    setLastUpdated(lastUpdated);
    hideHeader();
  }

  public void hideHeaderImmediately() {
    // Hides with no animation or sound, and leaves the arrow and progress images as they are.
    setHeaderTopMargin(-headerHeight);
    headerState = statePulling;
    footerState = statePulling;
  }

  public void setLastUpdated(CharSequence lastUpdated) {

  }

  private int getHeaderTopMargin() {
    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerView.getLayoutParams();
    return params.topMargin;
  }

  /**
   * Also unblocks onTouchEvent, which ignores touches until this is called, even with a null
   * listener.
   */
  public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
    refreshListener = onRefreshListener;
    hasRefreshListener = true;
  }

  public void setOnNextPageListener(OnNextPageListener onNextPageListener) {
    nextPageListener = onNextPageListener;
  }

  public void setOnScrollUpOrDownListener(OnScrollUpOrDownListener onScrollUpOrDownListner) {
    scrollListener = onScrollUpOrDownListner;
  }

  public void setNextPageIsLoad(boolean isLoading) {
  }

  public interface OnRefreshListener {
    public void onRefresh();
  }

  public interface OnNextPageListener {
    public void onNextPage();
  }

  public interface OnScrollUpOrDownListener {
    public void onScrollUpOrDown(Boolean isUP);
  }

  /**
   * Without a listener, the call does nothing and refreshPending stays as it was.
   */
  public void invokeRefresh() {
    if (refreshListener != null) {
      if (headerState != stateRefreshing)
        SoundPlayer2.playActionSound(R.raw.refresh1);
      refreshPending = true;
      refreshListener.onRefresh();
    }
  }

  public void invokeNextPage() {
    if (nextPageListener != null) {
      nextPageListener.onNextPage();
    }
  }

  /**
   * Requests the next page only while no header refresh is running.
   */
  protected class OnNextPageClickListener implements OnClickListener {
    @Override
    public void onClick(View view) {
      if (headerState != stateRefreshing) {
        setNextPageIsLoad(true);
        invokeNextPage();
      }
    }
  }

  private void startLoadingAnimation() {
	  // Stopping first makes start replay from the first frame, since AnimationDrawable.start does
	  // nothing while already running.
	  loadingAnimation.stop();
	  loadingAnimation.start();
  }
  

  /**
   * Wraps the header so ObjectAnimator can animate its top margin through a marginTop property.
   * The view's params must be LinearLayout.LayoutParams.
   */
  public class MyLinearLayout {

    private View view;

    public MyLinearLayout(View v) {
      view = v;
    }

    public int getMarginTop() {
      LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
      return params.topMargin;
    }

    public void setMarginTop(int marginTop) {
      LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
      params.topMargin = marginTop;
      view.setLayoutParams(params);
    }
  }
}
