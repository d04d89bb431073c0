/*
 * Fills one page of a paged grid of emotion images, where every page reads the same shared list
 * from a DataSource and this adapter covers only its own slice. getCount gives the page size, or
 * the remainder on the last page. getView maps a page-local position to a list index. Dice and
 * finger-game items get fixed drawables on a selector background, and other items load their
 * thumbnail through ImageLoader. selectItem and getDynamicItem take the same page-local positions.
 */
package cn.lorlalin.moplusand.uinew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import cn.lorlalin.moplusand.constants.DebugLog;
import cn.lorlalin.moplusand.model.EmotionResource;
import cn.lorlalin.moplusand.uinew.view.DensityUtil;
import cn.lorlalin.moplusand.logic.AppUtils;
import cn.lorlalin.moplusand.logic.DynamicExpressionManager;
import cn.lorlalin.moplusand.logic.EmotionListManager;
import cn.lorlalin.moplusand.logic.ImageLoader;
import cn.lorlalin.moplusand.uinew.R;

import java.util.ArrayList;

public class PicGridAdapter extends BaseAdapter {
	public interface DataSource
	{
		ArrayList<EmotionResource> getItems();
	}
	
	/**
	 * Zero-based page index; together with pageSize it gives the offset of this page's first item
	 * in the shared list.
	 */
	private int page = 0;
	private int pageSize = 0;
	private int pageCount = 0;
	private DataSource callback = null;
	/**
	 * -1 means no cell is selected.
	 */
	private int selectedPosition = -1;

	class GridViewHolder {
		ImageView image;
	}
		
	private LayoutInflater inflater;
    public PicGridAdapter(int which_page, int pagesize, int pages, DataSource pointer) {
    	page = which_page;
    	pageSize = pagesize;
    	pageCount = pages;
    	callback = pointer;
        // Uses the application context from AppUtils, not an Activity.
        inflater = (LayoutInflater)AppUtils.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
	@Override
	public int getCount() {
		// For 20 items, pageSize 8 and pageCount 3, pages 0 and 1 report 8 and page 2 reports 20 -
		// 16 = 4; non-last pages report pageSize even if the list is shorter, and getView leaves
		// those cells blank.
		if(page == pageCount - 1){	//最后一页
			return callback.getItems() != null ? callback.getItems().size() - page * pageSize : 0;
		}return pageSize;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View converView, ViewGroup parant) {
		DebugLog.log("DynamicPicAdapter getView position="+position);
		GridViewHolder mHolder;
		if (converView == null) {
			converView = inflater.inflate(R.layout.moctionadapter_griditem, null);
			mHolder = new GridViewHolder();
			mHolder.image = (ImageView)converView.findViewById(R.id.moctionadaptergridImgview);
			android.view.ViewGroup.LayoutParams param = mHolder.image.getLayoutParams();
			// The 72 by 64 dp cell size is converted to pixels and applied only when a view is
			// first inflated.
			param.height = DensityUtil.dipToPx(64.0F);
			param.width = DensityUtil.dipToPx(72.0F);
			mHolder.image.setLayoutParams(param);
			mHolder.image.setScaleType(ScaleType.FIT_XY);
			converView.setTag(mHolder);
		} else {
			mHolder = (GridViewHolder) converView.getTag();
		}
		
		// Recomputed on every bind because a recycled view keeps the selected state of the cell it
		// showed before.
		converView.setSelected(position == selectedPosition);
		// A recycled cell would otherwise show its old bitmap until the new one loads, and the
		// selector background of a dice or finger-game cell.
		mHolder.image.setImageBitmap(null);
		converView.setBackgroundDrawable(null);
		//确保不会越界
		int nCount = 0;
		// The list is read from the callback on each bind, so changes to it show on the next
		// redraw.
		if(callback.getItems() == null)
			nCount = 0;
		else
			nCount = callback.getItems().size();
		
		int nIndex = page * pageSize + position;
		if(nIndex < nCount){
			EmotionResource dynItem = callback.getItems().get(nIndex);
			if(EmotionListManager.getInstance().isDiceEmotion(dynItem.resource_url)){
				mHolder.image.setImageResource(R.drawable.dice);
				converView.setBackgroundResource(R.drawable.selector);
			}else if(DynamicExpressionManager.getInstance().isFinger(dynItem.resource_url)){
				mHolder.image.setImageResource(R.drawable.jsb);
				converView.setBackgroundResource(R.drawable.selector);
			}else{
				ImageLoader.getInstance().displayImage(mHolder.image, dynItem.thumbnails_url, 0, null, 0, 0);
			}
			
		}
		
		return converView;
	}
	
	/** Marks the cell at this page position as selected and redraws the page. */
	public void selectItem(int position) {
		// A page-local position, not an index into the shared list.
		selectedPosition = position;
		notifyDataSetChanged();
	}

	public EmotionResource getDynamicItem(int position){
		if(callback.getItems() == null || callback.getItems().size() <= 0){
			return null;
		}
		
		EmotionResource res = null;
		// For page 1, pageSize 8 and position 3 the index is 11; null is returned when the list is
		// null or empty or the index is past its end.
		int nIndex = page * pageSize + position;
		if(nIndex < callback.getItems().size()){
			res = callback.getItems().get(nIndex);
		}
		
		return res;
	}
	
}
