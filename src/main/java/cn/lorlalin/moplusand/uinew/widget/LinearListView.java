/*
 * A vertical LinearLayout that creates one child view for each adapter item and can keep an
 * optional footer view after the items. setAdapter clears the children, puts the footer back if it
 * was attached, and then calls fillItems. fillItems appends views only for adapter positions past
 * the current item count, so calling it again after the adapter grows adds only the new rows. Each
 * item's click goes to the ItemClickListener with its position and adapter item. setFooterView
 * must come before setFooterViewListener, which dereferences the footer directly.
 */
package cn.lorlalin.moplusand.uinew.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

public class LinearListView extends LinearLayout {
	private BaseAdapter adapter;
	private ItemClickListener itemClickListener;
	private View footerView;
	/**
	 * True while footerView is a child of this layout; fillItems subtracts it from the child count
	 * so the footer is not counted as an item.
	 */
	boolean footerAttached=false;

	public LinearListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initOrientation(attrs);
	}

	public LinearListView(Context context) {
		super(context);
		initOrientation(null);
	}

	/**
	 * Starts at the number of item views already present. For example, with 3 items plus an
	 * attached footer (4 children) and an adapter of 5, only positions 3 and 4 are built. Each one
	 * is inserted at its own index, which keeps it ahead of the footer.
	 */
	public void fillItems() {
		if (adapter != null) {
			int count = getChildCount();
			if (footerAttached) {
				count--;
			}
			LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT);
			for (int i = count; i < adapter.getCount(); i++) {
				// Copied into a final local so each click listener reports the position it was
				// built for, not the loop's last value.
				final int index = i;
				// No convertView or parent is passed, so the adapter has to create a new view for
				// every position.
				View v = adapter.getView(i, null, null);
				v.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (itemClickListener != null) {
							itemClickListener.onItemClick(LinearListView.this,
									v, index, adapter.getItem(index));
						}
					}
				});
				addView(v, index, params);
			}
		}
	}
	
	public void initOrientation(AttributeSet attrs){
		setOrientation(VERTICAL);
	}
	public void setFooterView(View footerView) {
		this.footerView = footerView;
	}

	public void setFooterViewListener(OnClickListener onClickListener) {
		footerView.setOnClickListener(onClickListener);
	}

	public BaseAdapter getAdapter() {
		return adapter;
	}

	/**
	 * removeAllViews also detaches the footer but leaves footerAttached true. The footer is
	 * therefore re-added first, and fillItems then inserts the items in front of it.
	 */
	public void setAdapter(BaseAdapter adpater) {
		this.adapter = adpater;
		this.removeAllViews();
		if(footerAttached){
			addView(footerView);
		}
		fillItems();
	}

	public void setOnItemClickListener(ItemClickListener onClickListener) {
		itemClickListener = onClickListener;
	}

	public void removeFooter(){
		if(footerView!=null&&footerAttached){
			removeView(footerView);
			footerAttached=false;
		}
	}
	
	public void addFooter(){
		if(!footerAttached&&footerView!=null){
			addView(footerView);
			footerAttached=true;
		}
	}
	
	public interface ItemClickListener {
		public void onItemClick(ViewGroup parent, View v, int pos, Object data);
	}
}
