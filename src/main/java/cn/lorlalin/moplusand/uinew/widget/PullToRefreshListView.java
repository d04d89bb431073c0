/*
 * ListView with a header that the user pulls down to request a refresh, and an optional footer
 * that loads more items. Touch moves made while the first item is visible drive a state machine
 * through done, pull-to-refresh, release-to-refresh and refreshing. The header's top padding
 * follows the finger divided by a damping factor, and lifting the finger in release-to-refresh
 * switches to refreshing and calls OnRefreshListener. Moves also step the arrow through a frame
 * sequence and scale it. Pull handling works only after setOnRefreshListener and on the main
 * thread, and the header stays refreshing until resetState.
 */
package cn.lorlalin.moplusand.uinew.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorlalin.moplusand.uinew.R;
import cn.lorlalin.moplusand.uinew.view.DensityUtil;

public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {
    // 刷新下拉控件的状态
    private static final int STATE_RELEASE_TO_REFRESH = 0;
    private static final int STATE_PULL_TO_REFRESH = 1;
    private static final int STATE_REFRESHING = 2;
    private static final int STATE_DONE = 3;
    private static final int STATE_LOADING_MORE = 4; // 正在刷新更多内容
    private static final float PULL_DAMPING = 1.8f;    //下拉相对于实际距离阻尼因子
    private View footerView = null;        //get more的view
    private ImageView pullImage;        //刷新下拉的指示箭头
    private ImageView progressImage;    //下拉刷新转圈动画
    private int footerPaddingTop = 0;
    /**
     * Finger y where the pull began, taken when touchAtTop turns true; every pull distance is
     * measured from it.
     */
    private int startY;
    /**
     * Measured header height. A top padding of minus this value hides the header, and a damped
     * pull of at least this much arms the refresh.
     */
    private int headerHeight;
    private int refreshHeightLimit = 0;
    private int loadMoreHeightLimit = 0;
    private LayoutInflater inflater;
    private LinearLayout pullContainer;
    private RelativeLayout pullView;    //下拉刷新内层控件容器
    private TextView footerText;        // "Load More" 的label
    private View footerContent;
    private ProgressBar footerProgress;
    private View headerView;            //下拉刷新外层控件容器
    private AnimationDrawable refreshAnimation;    //下拉刷新图标的帧动画
    /**
     * The header's own top padding from the layout; applied to the pull container while
     * refreshing, so the header shows in full.
     */
    private int headerPaddingTop;
    private boolean needRefresh;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    /**
     * One of the STATE_ constants; package-private so that the nested listeners can read and set
     * it.
     */
    int state;
    /**
     * y of the last move that stepped the arrow frame; 0 means no step yet in this gesture, and it
     * is reset on up and on cancel.
     */
    int lastY;
    /**
     * Turns true once the first item is visible during a gesture and false on up or cancel; startY
     * is only taken when it turns true.
     */
    private boolean touchAtTop;
    private boolean refreshEnabled;

    /**
     * Position in loadingFrames, moved by one for each move of more than 10 px and wrapping in
     * both directions.
     */
    int frameIndex = 0;
    /**
     * Arrow size multiplier, raised or lowered by 0.6 per step and held between 1 and 10.
     */
    float scaleFactor = 1;
    /**
     * Twelve frames running 1 up to 7 and back down to 2, so stepping through them in a cycle
     * rises and falls without repeating an end frame.
     */
    int[] loadingFrames = new int[]{R.drawable.refreshloading1
            , R.drawable.refreshloading2
            , R.drawable.refreshloading3
            , R.drawable.refreshloading4
            , R.drawable.refreshloading5
            , R.drawable.refreshloading6
            , R.drawable.refreshloading7
            , R.drawable.refreshloading6
            , R.drawable.refreshloading5
            , R.drawable.refreshloading4
            , R.drawable.refreshloading3
            , R.drawable.refreshloading2};

    private Context context;
    /**
     * Only the pull container's top padding changes. Negative values slide the header up out of
     * sight, so this one call shows, hides and drags the header.
     */
    private void setPullPadding(float y) {
        pullContainer.setPadding(pullContainer.getPaddingLeft(), (int) y, pullContainer.getPaddingRight(), pullContainer.getPaddingBottom
                ());
    }

    /**
     * Measures the header before any layout pass to learn its height, hides it with a padding of
     * minus that height, and adds it as a header that cannot be selected. The state starts at
     * done, and pulling stays off until a refresh listener is set.
     */
    private void init(Context context) {
        inflater = LayoutInflater.from(context);

        headerView = inflater.inflate(R.layout.pull_to_refresh_newheade, this, false);
        pullView = (RelativeLayout) headerView.findViewById(R.id.pull_view);
        pullContainer = (LinearLayout) headerView.findViewById(R.id.pullrefresh);
        pullImage = (ImageView) headerView.findViewById(R.id.pull_to_refresh_image);

        // No arrow image until a move picks a frame; the done state clears it again.
        pullImage.setImageResource(0);

        progressImage = (ImageView) headerView.findViewById(R.id.pull_to_refresh_progress);

        progressImage.setBackgroundResource(R.drawable.refreshloading);
        // The progress view's background is the frame animation that startLoadingAnimation
        // restarts.
        refreshAnimation = (AnimationDrawable) progressImage.getBackground();

        measureView(headerView);
        headerHeight = headerView.getMeasuredHeight();
        headerPaddingTop = headerView.getPaddingTop();
        setPullPadding(-1 * headerHeight);

        headerView.invalidate();
        addHeaderView(headerView, null, false);

        state = STATE_DONE;
        refreshEnabled = false;
        // Goes through the overridden setBackgroundColor, which colours only the header's
        // containers, not the list itself.
        setBackgroundColor(getResources().getColor(R.color.title_press));

        setVerticalFadingEdgeEnabled(false);
        // With over-scroll off, the list shows no glow or bounce of its own at the top.
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    /**
     * Runs on each move and does nothing unless the first item is visible. The damped pull d = (y
     * - startY) / 1.8 picks the state: with headerHeight 90, a 90 px drag gives d = 50, which
     * stays pull-to-refresh with padding -40. A 162 px drag gives d = 90, which switches to
     * release-to-refresh with padding 0. Dragging back to startY or above returns to done.
     */
    private void handleTouchMove(MotionEvent event) {
        int y = (int) event.getY();

        // 手指放在屏幕上拖动的过程中会多次触发
        if (getFirstVisiblePosition() == 0) {
            if (!touchAtTop && getFirstVisiblePosition() == 0) {
                touchAtTop = true;
                startY = y;
            }
            // 正处于某种刷新状态，不处理其它刷新事件，让ListView自行拖动，到了List的首部再开启刷新事件
            if (state == STATE_REFRESHING || !touchAtTop || state == STATE_LOADING_MORE) {
                return;
            }
            // 所之前还没有触发刷新事件一直到现在才满足刷新条件
            if (state == STATE_RELEASE_TO_REFRESH) {
                // 让列表强制定位到第一条Item处以阻止它的滚动事件
                if (getAdapter().getCount() > 0) {
                    setSelection(0);
                }
                // Release-to-refresh drops back to pull-to-refresh once the damped pull is below
                // the header height, so dragging back up cancels the armed refresh.
                if ((y - startY) / PULL_DAMPING < headerHeight && y - startY > 0) {
                    // 初始化刷新状态
                    state = STATE_PULL_TO_REFRESH;
                    updateHeaderState();
                } else if (y - startY <= 0) {
                    // 返回到原始状态，注意不要引号触发正常的ListView拖动
                    state = STATE_DONE;
                    updateHeaderState();
                }
            }
            if (state == STATE_PULL_TO_REFRESH) {
                // 让列表强制定位到第一条Item处以阻止它的滚动事件
                if (getAdapter().getCount() > 0) {
                    setSelection(0);
                }
                if ((y - startY) / PULL_DAMPING >= headerHeight) {
                    // 切换刷新状态
                    state = STATE_RELEASE_TO_REFRESH;
                    needRefresh = true;
                    updateHeaderState();
                } else if (y - startY <= 0) {
                    state = STATE_DONE;
                    updateHeaderState();
                }
            }
            // 完成刷新操作，开启List滚动模式
            if (state == STATE_DONE && y - startY > 0) {
                state = STATE_PULL_TO_REFRESH;
                updateHeaderState();
            }
            // 拖动该View
            if (state == STATE_PULL_TO_REFRESH) {
                // Padding is minus the header height plus the damped pull, so the header slides in
                // at 1/1.8 of the finger's speed.
                setPullPadding((-1 * headerHeight + (y - startY) / PULL_DAMPING));
            }
            if (state == STATE_RELEASE_TO_REFRESH) {
                // Same formula; past the header height the padding turns positive and opens a gap
                // above the header content.
                setPullPadding(((y - startY) / PULL_DAMPING - headerHeight));
            }
        }
    }

    /**
     * Measures the child against a width spec of size 0 and a height that is exact for a fixed
     * layout height and unspecified otherwise. getMeasuredHeight then gives the natural height
     * before the view has been laid out.
     */
    private void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * 根据HeaderView的状态设置不同的UI元素，以达到用户视觉反馈的目的
     */
    private void updateHeaderState() {
        switch (state) {
            case STATE_RELEASE_TO_REFRESH:
                showArrow();
                break;
            case STATE_PULL_TO_REFRESH:
                showArrow();
                if (needRefresh) {
                    needRefresh = false;
                }
                break;
            case STATE_REFRESHING:
                // Refreshing shows the header at its layout padding, with the spinner running in
                // place of the arrow.
                restoreHeaderPadding();
                progressImage.setVisibility(View.VISIBLE);
                startLoadingAnimation();
                pullImage.setVisibility(View.GONE);
                break;
            case STATE_DONE:
                // Done hides the header again and clears the arrow image.
                setPullPadding(-1 * headerHeight);
                showArrow();
                pullImage.setImageResource(0);
                break;
        }
    }

    private void restoreHeaderPadding() {
        setPullPadding(headerPaddingTop);
    }

    /**
     * 显示箭头、隐藏圈子
     */
    private void showArrow() {
        progressImage.setVisibility(View.GONE);
        pullImage.setVisibility(View.VISIBLE);
    }

    private void startLoadingAnimation() {
        // Stopping first makes start run the animation from its first frame even when it is
        // already running.
        refreshAnimation.stop();
        refreshAnimation.start();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);
    }

    public PullToRefreshListView(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    /**
     * The rules are added to the existing params without a layout request, so they take effect at
     * the next layout pass.
     */
    public void centerViews() {
        RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) pullImage.getLayoutParams();
        imageParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        RelativeLayout.LayoutParams progressParams = (RelativeLayout.LayoutParams) progressImage.getLayoutParams();
        progressParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    }

    /**
     * Values of 0 or less are ignored and keep the previous value.
     */
    public void setRefreshHeight(int h) {
        if (h > 0) {
            refreshHeightLimit = h;
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /**
     * Setting a listener is what turns pull handling on; a null listener still leaves it on, and
     * notifyRefresh then skips the call.
     */
    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        refreshListener = onRefreshListener;
        refreshEnabled = true;
    }

    public void setLabelText(CharSequence label) {
    }

    /**
     * Also returns the state to done and hides the header.
     */
    public void setLabelAndReset(CharSequence label) {
        setLabelText(label);
        resetState();
    }

    /**
     * Does nothing until setFooterEnabled(true) has built the footer. true disables the footer and
     * shows its progress; false restores it and ends a load-more state, leaving any other state
     * alone.
     */
    public void setLoadingMore(boolean GetMore) {
        if (footerView == null) {
            return;
        }
        if (GetMore) {
            footerContent.setEnabled(false);
            footerProgress.setVisibility(View.VISIBLE);
            footerText.setText(R.string.pull_to_refresh_refreshing_label);
        } else {
            footerContent.setEnabled(true);
            footerProgress.setVisibility(View.GONE);
            footerText.setText(R.string.getmore);
            if (state == STATE_LOADING_MORE) {
                state = STATE_DONE;
            }
        }
    }

    /**
     * Returns to done with the header hidden; apart from setLabelAndReset, which calls this, it is
     * the only way out of the refreshing state.
     */
    public void resetState() {
        state = STATE_DONE;
        updateHeaderState();
    }

    public void setLoadMoreHeight(int h) {
        if (h > 0) {
            loadMoreHeightLimit = h;
        }
    }

    /**
     * Shows the header at its layout padding with the arrow, without changing the state.
     */
    public void setLabelAndShow(CharSequence label) {
        setLabelText(label);
        restoreHeaderPadding();
        showArrow();
    }

    /**
     * Enabling builds and adds the footer once and also makes the header tappable; a repeated
     * enable does nothing. Disabling removes the footer, but the header's click listener stays.
     */
    public void setFooterEnabled(boolean enable) {
        if (enable) {
            if (footerView == null) {
                footerView = inflater.inflate(R.layout.listview_footer_getmoreview, null);
                footerText = (TextView) footerView.findViewById(R.id.listview_footer_getmoreview_content_tv);
                footerContent = footerView.findViewById(R.id.listview_footer_getmoreview);
                footerProgress = (ProgressBar) footerView.findViewById(R.id.listview_footer_getmoreview_progressbar);
                footerContent.setOnClickListener(new FooterClickListener(this));
                headerView.setOnClickListener(new HeaderClickListener(this));
                addFooterView(footerView);
            }
        } else {
            if (footerView != null) {
                removeFooterView(footerView);
                footerView = null;
            }
        }
    }

    public void notifyRefresh() {
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    public void notifyLoadMore() {
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }

    /**
     * Sets the refreshing look directly instead of through updateHeaderState, and does not call
     * the listener; HeaderClickListener calls notifyRefresh after this. The scroll to the top is
     * posted, so it runs after the current event has been handled.
     */
    public void startRefresh() {
        post(new RefreshRunnable(this));
        restoreHeaderPadding();
        state = STATE_REFRESHING;
        progressImage.setVisibility(View.VISIBLE);
        startLoadingAnimation();
        pullImage.setVisibility(View.GONE);
    }

    /**
     * Tracks the pull and then always passes the event to ListView, so normal scrolling keeps
     * working; during a pull, the list is held at item 0 by setSelection.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if ((Looper.getMainLooper().equals(Looper.myLooper())) && refreshEnabled) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A down made while the list is scrolled leaves touchAtTop false;
                    // handleTouchMove then starts the pull at the first move that finds item 0
                    // visible.
                    if (getFirstVisiblePosition() == 0 && !touchAtTop) {
                        touchAtTop = true;
                        startY = (int) event.getY();
                        lastY = 0;
                        scaleFactor = 1;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    handleTouchMove(event);
                    //当移动距离超过10的时候才刷新页面
                    if (Math.abs(event.getY() - lastY) > 10) {

                        int preindex = this.frameIndex;
                        // lastY 0 means no frame step has happened yet, so the first step measures
                        // its direction from startY.
                        if (lastY == 0) {
                            lastY = startY;
                        }

                        int index = 0;
                        //向下拉
                        if (((int) event.getY() - lastY) > 0) {
                            scaleFactor += 0.6;
                            frameIndex++;
                            if (frameIndex >= loadingFrames.length) {
                                frameIndex = 0;
                            }
                            index = Math.abs(frameIndex) % loadingFrames.length;
                        } else {
                            frameIndex--;
                            scaleFactor -= 0.6;
                            if (frameIndex <= 0) {
                                frameIndex = loadingFrames.length;
                            }
                            index = Math.abs(frameIndex) % loadingFrames.length;
                        }
                        if (scaleFactor <= 1) {
                            scaleFactor = 1;
                        }
                        if (scaleFactor >= 10) {
                            scaleFactor = 10;
                        }
                        // Size is scaleFactor times 8 by 6 dp, with a floor of 40 by 30 dp, so
                        // scales up to about 5 stay at the floor and scale 10 gives 80 by 60 dp.
                        int w = (int) (scaleFactor * 100.0F * DensityUtil.dipToPx(8.0F) / 100.0F);
                        int h = (int) (scaleFactor * 100.0F * DensityUtil.dipToPx(6.0F) / 100.0F);
                        if (w <= DensityUtil.dipToPx(40.0F)) {
                            w = DensityUtil.dipToPx(40.0F);
                        }
                        if (h <= DensityUtil.dipToPx(30.0F)) {
                            h = DensityUtil.dipToPx(30.0F);
                        }
                        pullImage.setMaxWidth(w);
                        pullImage.setMaxHeight(h);
                        pullImage.setImageResource(loadingFrames[index]);
                        lastY = (int) event.getY();
                    }
                    break;
                // A cancelled pull drops back to done; the refreshing and load-more states are
                // kept.
                case MotionEvent.ACTION_CANCEL:
                    lastY = 0;
                    if (state == STATE_PULL_TO_REFRESH || state == STATE_RELEASE_TO_REFRESH) {
                        state = STATE_DONE;
                        updateHeaderState();
                    }
                    touchAtTop = false;
                    needRefresh = false;
                    break;
                case MotionEvent.ACTION_UP:
                    lastY = 0;
                    if (getFirstVisiblePosition() == 0) {
                        // 正处于拖动刷新状态事应该不断的刷新UI
                        if (state != STATE_REFRESHING && state != STATE_LOADING_MORE) {
                            // A release short of the threshold just hides the header; a release
                            // past it goes to refreshing and calls the listener once.
                            if (state == STATE_PULL_TO_REFRESH) {
                                state = STATE_DONE;
                                updateHeaderState();
                            }
                            // 正处于释放刷新状态则应该通知Activity进行刷新操作
                            if (state == STATE_RELEASE_TO_REFRESH) {
                                state = STATE_REFRESHING;
                                updateHeaderState();
                                // 通知刷新监听器刷新List的Items
                                notifyRefresh();
                            }
                        }
                        // 此次事件序列完成，重置touch状态
                        touchAtTop = false;
                        needRefresh = false;
                    }
                    break;
            }
            return super.onTouchEvent(event);
        } else {
            // 非主线程或未设置刷新监听时交给ListView默认处理
            return super.onTouchEvent(event);
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        pullView.setBackgroundColor(color);
        pullContainer.setBackgroundColor(color);
    }

    /**
     * pullView is null until init has run, so a call made before then is skipped.
     */
    @Override
    public void setBackgroundDrawable(Drawable background) {
        if (pullView == null) {
            return;
        }
        pullView.setBackgroundDrawable(background);
        pullContainer.setBackgroundDrawable(background);
    }

    @Override
    public void setBackgroundResource(int resid) {
        pullView.setBackgroundResource(resid);
        pullContainer.setBackgroundResource(resid);
    }


    /**
     * Called on the UI thread after a pull is released or the header is tapped; the header stays
     * refreshing until resetState.
     */
    public interface OnRefreshListener {
        public void onRefresh();
    }

    /**
     * Called after a footer tap; the load-more state lasts until setLoadingMore(false).
     */
    public interface OnLoadMoreListener {
        public void onLoadMore();
    }

    /** "Get more" footer: shows the loading state and asks the listener for the next page. */
    static class FooterClickListener implements View.OnClickListener {
        private PullToRefreshListView list;

        FooterClickListener(PullToRefreshListView list) {
            this.list = list;
        }

        @Override
        public void onClick(View v) {
            // Taps during a load or a refresh are ignored, so the listener is called once per
            // load.
            if (list.state != STATE_LOADING_MORE && list.state != STATE_REFRESHING) {
                list.state = STATE_LOADING_MORE;
                list.setLoadingMore(true);
                list.notifyLoadMore();
            }
        }
    }

    /** Tapping the header refreshes like a pull does. */
    static class HeaderClickListener implements View.OnClickListener {
        private PullToRefreshListView list;

        HeaderClickListener(PullToRefreshListView list) {
            this.list = list;
        }

        @Override
        public void onClick(View v) {
            if (list.state != STATE_LOADING_MORE && list.state != STATE_REFRESHING) {
                list.startRefresh();
                list.notifyRefresh();
            }
        }
    }

    /** Scrolls to the top so that the refreshing header shows. */
    static class RefreshRunnable implements Runnable {
        private PullToRefreshListView list;

        RefreshRunnable(PullToRefreshListView list) {
            this.list = list;
        }

        @Override
        public void run() {
            // Position 0 is the header added in init, so this brings the refreshing header into
            // view.
            list.setSelection(0);
        }
    }
}
