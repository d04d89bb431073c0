/*
 * A PullToRefreshView whose content is a PullListView inflated from a layout. Many ListView
 * settings and listeners pass straight through to that list, and a "get more" footer is managed
 * for paging. listView is assigned only in updateArrowPosition, so createHeader or abs must run
 * before any method that uses the list. setNextPageExsits adds or removes the footer, and
 * setNextPageIsLoad switches it between loading and idle states.
 */
package cn.lorlalin.moplusand.uinew.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.lorlalin.moplusand.uinew.R;

public class PullToRefreshListView2 extends PullToRefreshView {

	private View footerView = null;
	private TextView footerTextView;
	private View footerButton;
	private ProgressBar loadingProgress;
	private PullListView listView;
	
	public PullToRefreshListView2(Context context) {
		super(context);
		inflater = LayoutInflater.from(getContext());
	}

	public PullToRefreshListView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	/**
	 * The superclass header is created first and the list is added after it among this view's
	 * children; findScrollableChild is called only once the list is in place.
	 */
	@Override
	public void createHeader(int headerHeight) {
		super.createHeader(headerHeight);
		updateArrowPosition();
		super.findScrollableChild();
	}
	
	/**
	 * Does the same as createHeader but inserts the filter view between header and list and
	 * returns it. It calls the superclass createHeader, so the list is added only once.
	 */
	public View abs(int headerHeight){
		super.createHeader(headerHeight);
		View mFilterView=initView();
		updateArrowPosition();
		super.findScrollableChild();
		return mFilterView;
	}
	
	/**
	 * Each call inflates and appends another filter view at full width and wrapped height.
	 */
	public View initView(){
		View mFilterView = inflater.inflate(R.layout.listshow_filter_view, null);
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		addView(mFilterView, params);
		return mFilterView;
	}
	//正在加载下一页数据的时候显示Progress
	@Override
	public void setNextPageIsLoad(boolean isLoad) {
		// Has no effect while there is no footer. true disables the button, shows the progress bar
		// and the refreshing label; false restores the button and the "get more" label.
		if (footerView != null) {
			if (isLoad) {
				footerButton.setEnabled(false);
				loadingProgress.setVisibility(View.VISIBLE);
				footerTextView.setText(R.string.pull_to_refresh_refreshing_label);
			} else {
				footerButton.setEnabled(true);
				loadingProgress.setVisibility(View.GONE);
				footerTextView.setText(R.string.getmore);
			}
		}
		
	}

	/**
	 * Repeated true calls keep the one footer, because it is built only when footerView is null.
	 * false removes it and clears footerView, so the next true inflates a new footer and replaces
	 * the cached child views.
	 */
	public void setNextPageExsits(boolean isExisted) {
		if (isExisted) {

			if (footerView == null) {
				footerView = inflater.inflate(
						R.layout.listview_footer_getmoreview, null);
				footerTextView = (TextView) footerView
						.findViewById(R.id.listview_footer_getmoreview_content_tv);
				footerButton = footerView
						.findViewById(R.id.listview_footer_getmoreview);
				loadingProgress = (ProgressBar) footerView
						.findViewById(R.id.listview_footer_getmoreview_progressbar);
				footerButton.setOnClickListener(new OnNextPageClickListener());
				listView.addFooterView(footerView);
			}
		}
		else {
			if (footerView != null) {
				listView.removeFooterView(footerView);
				footerView = null;
			}
		}
	}

	/**
	 * Returns null until createHeader or abs has run.
	 */
	public ListView getListView(){
		return listView;
	}
	
	
	
	/**
	 * Expects the pulllistview layout to hold a PullListView with id listview. Each call adds
	 * another full-size layout and repoints listView to the new list.
	 */
	public void updateArrowPosition() {
		View listViewLayout = View.inflate(getContext(), R.layout.pulllistview, null);
		listView = (PullListView) listViewLayout.findViewById(R.id.listview);
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		this.addView(listViewLayout, params);
	}

	public void setSelection(int position){
		listView.setSelection(position);
	}
	
	/**
	 * On Android before 4.4, ListView accepts footer views later only if one was present when the
	 * adapter was set, so a footer is added before setAdapter and removed right after. If a footer
	 * already existed, the first call does nothing and the second removes it, so no footer is
	 * shown after this method.
	 */
	public void setAdapter(ListAdapter adapter) {
		setNextPageExsits(true);
		listView.setAdapter(adapter);
		setNextPageExsits(false);
	}
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener){
    	listView.setOnItemClickListener(listener);
    }
    
    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener){
    	listView.setOnItemLongClickListener(listener);
    }
    public void setStackFromBottom(boolean stackFromBottom){
    	listView.setStackFromBottom(stackFromBottom);
    }
    public void setTranscriptMode(int mode){
    	listView.setTranscriptMode(mode);
    }
    public int getFirstVisiblePosition(){
        return listView.getFirstVisiblePosition();
    }
    
    /**
     * Only smooth-scrolls the inner list to the given position.
     */
    public void shouldInterceptPull(int position){
    	listView.smoothScrollToPosition(position);
    }
    public void addHeaderView(View v){
    	listView.addHeaderView(v);
    }
    public void removeHeaderView(View v){
    	listView.removeHeaderView(v);
    }
    
    public void addFooterView(View v){
    	listView.addFooterView(v);
    }
    
    
    public void setOnScrollListener(AbsListView.OnScrollListener l){
    	listView.setOnScrollListener(l);
    }
    public void setCacheColorHint(int color){
    	listView.setCacheColorHint(color);
    }
    public void setDivider(Drawable divider){
    	listView.setDivider(divider);
    }
    
    /**
     * This setting and the scroll-bar one apply to the inner list, not to this container.
     */
    @Override
    public void setVerticalFadingEdgeEnabled(boolean verticalFadingEdgeEnabled){
    	listView.setVerticalFadingEdgeEnabled(verticalFadingEdgeEnabled);
    }
    @Override
    public void setVerticalScrollBarEnabled(boolean verticalScrollBarEnabled){
    	listView.setVerticalScrollBarEnabled(verticalScrollBarEnabled);
    }
    
    public void setHeaderDividersEnabled(boolean headerDividersEnabled){
    	listView.setHeaderDividersEnabled(headerDividersEnabled);
    }
    
    public void setFastScrollEnabled(boolean enabled){
    	listView.setFastScrollEnabled(enabled);
    }
    
    public void setSelector(Drawable sel){
    	listView.setSelector(sel);
    }
    
    public void setFooterDividersEnabled(boolean footerDividersEnabled){
    	listView.setFooterDividersEnabled(footerDividersEnabled);
    }
    
    public int getLastVisiblePosition(){
    	return listView.getLastVisiblePosition();
    }
    
    public int getFooterViewsCount(){
    	return listView.getFooterViewsCount();
    }
    public void removeFooterView(View v){
    	listView.removeFooterView(v);
    }
    /**
     * The listener is attached to the inner list, so touches on this container itself do not reach
     * it.
     */
    @Override
    public void setOnTouchListener(OnTouchListener l){
    	listView.setOnTouchListener(l);
    }
	
}
