/*
 * Lays out adapter views as a non-scrolling grid built from nested LinearLayouts. setAdapter
 * clears the children, re-adds the footer if it was showing, and calls layoutItems, which adds one
 * horizontal row per group of columnCount items. Each item is sized to the screen width divided by
 * the column count and gets a click listener that reports its adapter position. Column count and
 * spacing are read only when layoutItems runs, so they must be set before setAdapter.
 */
package cn.lorlalin.moplusand.uinew.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

public class LinearGridView extends LinearLayout {

	private BaseAdapter adapter;
	private OnItemClickListener itemClickListener;
	private View footerView;
	/**
	 * True while footerView is a child; addFooter, removeFooter and setAdapter keep it in step.
	 */
	boolean footerAdded = false;
	private int columnCount;
	
	int horizontalSpacing = 0;
	int verticalSpacing = 0;
	/**
	 * Display width read once in init; item widths come from it, not from this view's own width.
	 */
	int screenWidth = 0;

	public LinearGridView(Context context) {
		super(context);
		init(null);
	}

	public LinearGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);

	}
	

	public void layoutItems() {
		if(null == adapter ){
			return;
		}
		
		int savedViewsCount = this.getChildCount();
		
		if(true == footerAdded){
			savedViewsCount--;
		}
		
		
		final int totalCount = adapter.getCount();
		int lastRowCount = 0;
		final int columCount = columnCount;
		// With no items or no columns the grid stays empty, which also avoids dividing by zero
		// below.
		if (totalCount == 0 || columCount == 0) {
			return;
		}

		if(totalCount % columCount > 0){
			lastRowCount = 1;
		}
		
		// Rounds up: 7 items in 3 columns give 2 full rows plus 1, and the third row holds only
		// item 6.
		final int rowCount = totalCount / columCount +lastRowCount;
		
		
		LinearLayout.LayoutParams firstLp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Margins apply to whole rows, so adjacent rows sit two vertical spacings apart and
		// horizontal spacing insets each row rather than separating items.
		firstLp.topMargin = verticalSpacing;
		firstLp.bottomMargin = verticalSpacing;
		firstLp.leftMargin = horizontalSpacing;
		firstLp.rightMargin = horizontalSpacing;
		LinearLayout.LayoutParams secondLp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
	    
	    // Each item gets an equal share of the screen width: 1080 px over 3 columns gives 360.
	    int thd_w = screenWidth/columCount;
	    
	    LinearLayout.LayoutParams itemLp = new LinearLayout.LayoutParams(
	    		thd_w,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		for (int iLoop = 0; iLoop < rowCount; iLoop++) {
			LinearLayout column = new LinearLayout(getContext());
			column.setLayoutParams(secondLp);
			column.setOrientation(LinearLayout.HORIZONTAL);
			for (int j = 0; j < columCount; j++) {
				final int index = iLoop * columCount + j;
				
				// Cells past the last item in a short final row are left empty.
				if(index >= totalCount){
					continue;
				}
				
				// Each item gets a new view, with no recycled view and no parent passed in.
				View cv = adapter.getView(index, null, null);
				
				cv.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(itemClickListener != null){
							// index is fixed per cell, so the listener reports that cell's adapter
							// position.
							itemClickListener.onItemClick(LinearGridView.this, v, index, adapter.getItem(index));
						}
						
					}
				});
				
				if(cv !=null)
					column.addView(cv, j,itemLp);
			}

			// Rows are inserted at their row index, ahead of a footer added earlier, so the footer
			// stays last.
			this.addView(column, iLoop,firstLp);
		}

	}

	public void setNumColumns(int numColumns) {
		columnCount = numColumns;
	}
	
	public void setHorizontalSpacing(int horizontalSpacing){
		this.horizontalSpacing = horizontalSpacing;
	}
	
	public void setVerticalSpacing(int verticalSpacing){
		this.verticalSpacing = verticalSpacing;
	}

	/**
	 * Vertical orientation stacks the rows top to bottom.
	 */
	public void init(AttributeSet attrs) {
		this.setOrientation(LinearLayout.VERTICAL);
		WindowManager wm = (WindowManager) getContext().getSystemService(  Context.WINDOW_SERVICE);
		screenWidth = wm.getDefaultDisplay().getWidth();
		
	}

	

	public void setFooterView(View view) {
		footerView = view;
	}


	/**
	 * setFooterView must be called first.
	 */
	public void setFooterViewListener(OnClickListener onClickListener) {
		footerView.setOnClickListener(onClickListener);
	}

	public BaseAdapter getAdapter() {
		return adapter;
	}
	
	public void setAdapter(BaseAdapter adpater) {
		this.adapter = adpater;
		
		this.removeAllViews();
		if(footerAdded){
			// The footer goes back in first; layoutItems then inserts the rows above it.
			this.addView(footerView);;
		}
		layoutItems();
		return;
	}
	
	public void setOnItemClickListener(OnItemClickListener onClickListener){
		itemClickListener = onClickListener;
	}
	
	public void removeFooter(){
		if(footerView != null && footerAdded){
			this.removeView(footerView);
			footerAdded = false;
		}
	}
	
	public void addFooter(){
		// Appended after all existing rows.
		if(!footerAdded && footerView != null){
			this.addView(footerView);
			footerAdded = true;
		}
	}
	
	public interface OnItemClickListener {
		/**
		 * Callback method to be invoked when an item in this grid has been clicked.
		 *
		 * @param parent The grid where the click happened.
		 * @param view The view within the grid that was clicked (this will be a view provided by the adapter)
		 * @param position The position of the view in the adapter.
		 * @param item The adapter's item at that position.
		 */
		void onItemClick(ViewGroup parent, View view, int position, Object item);
	}

}
