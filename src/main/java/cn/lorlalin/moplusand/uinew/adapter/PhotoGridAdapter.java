/*
 * Draws one page of a paged image grid: each page has pageSize cells, the last being a delete
 * button and the rest showing bitmaps from ChatRoomService.getEmoticonBitmap for entries of paths.
 * Page index, page size and page count are fixed at construction while paths can be replaced, and
 * getPathAt uses the same index mapping as getView so a cell's path matches its image.
 */
package cn.lorlalin.moplusand.uinew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.lorlalin.moplusand.uinew.view.DensityUtil;
import cn.lorlalin.moplusand.logic.ChatRoomService;
import cn.lorlalin.moplusand.uinew.R;

import java.util.List;

public class PhotoGridAdapter extends BaseAdapter {
	
	
	private int pageSize;
	private int pageCount = 0;
	/**
	 * Zero-based: page 0 maps to paths starting at index 0.
	 */
	private int page = 0;
	private Context context;
	private List<String> paths;
	private LayoutInflater inflater;
	
	public PhotoGridAdapter(Context context, List<String> paths,int currentpage, int pagesize, int pagecount) {
		
		this.paths = paths;
		this.context = context;
		this.page = currentpage;
		this.pageSize = pagesize;
		this.pageCount = pagecount;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public List<String> getPaths() {
		return paths;
	}

	public void setPaths(List<String> myStrs) {
		this.paths = myStrs;
	}

	/**
	 * Every page reports pageSize cells, even a partly filled last page; cells with no path are
	 * drawn blank.
	 */
	public int getCount() {
		return pageSize;
	}

	public Object getItem(int position) {
		return position;
	}

	/**
	 * 根绝id获取路径
	 */
	public String getPathAt(int id){
		
		// Stays null for the delete cell, becomes an empty string for a cell past the last path,
		// and holds the path otherwise.
		String nstr = null;
		
		// the last cell of a page is the delete button and has no path
		if(pageSize!=(id+1)){
			
			// Each earlier page spent one cell on the delete button, so the path index is
			// nIndex-page; e.g. pageSize 21, page 2, id 5 gives nIndex 47 and path index 45 =
			// 2*20+5.
			int nIndex = page*pageSize+id;
			
			// With 45 paths and pageCount 3 the limit is 47, so nIndex 47 yields the empty string.
			if (nIndex<paths.size()+(pageCount-1)) {
				nstr = paths.get(nIndex-page).toString();
			}else{
				nstr = "";
			}
		}
		
		return nstr;
	}
	
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		PhotoGridViewHolder mHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.moctionadapter_griditem,
					null);
			mHolder = new PhotoGridViewHolder();
			mHolder.image = (ImageView) convertView
					.findViewById(R.id.moctionadaptergridImgview);
			
			ViewGroup.LayoutParams param = mHolder.image.getLayoutParams();
			param.width = DensityUtil.dipToPx(40.0F);
			param.height = DensityUtil.dipToPx(40.0F);
			mHolder.image.setLayoutParams(param);
			mHolder.image.setScaleType(ImageView.ScaleType.FIT_XY);
			
			convertView.setTag(mHolder);
		} else {
			mHolder = (PhotoGridViewHolder) convertView.getTag();
		}
		
		// Cleared first so a recycled cell does not keep an earlier bitmap if this one ends up
		// empty.
		mHolder.image.setImageBitmap(null);
		int nIndex = page*pageSize+position;
		if(nIndex<(paths.size()+(pageCount-1))&&pageSize!=(position+1))
		{
			
			mHolder.image.setImageBitmap(ChatRoomService.getInstance()
					.getEmoticonBitmap(paths.get(nIndex-page)));
			convertView.setBackgroundResource(R.drawable.selector);
		}else{
			mHolder.image.setBackgroundResource(0);
			convertView.setBackgroundResource(0);
		}
		// Runs after the branch above so the last cell always ends with the delete image and
		// selector background.
		if(pageSize==(position+1)){
			mHolder.image.setImageResource(R.raw.del);
			convertView.setBackgroundResource(R.drawable.selector);
		}
		
		return convertView;
	}
	
	public static class PhotoGridViewHolder {

		ImageView image;		
	}
}
