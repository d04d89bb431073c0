/*
 * Renders ranking sections, one list row per section. Each row has a title image and five fixed
 * user cells: one large leading cell and four small ones. When a section has more than five users,
 * sub-rows of four small cells are added to a container inside the row. getView inflates a new row
 * or reuses one with its StarsGridHolder, and bindSection then fetches the section from the
 * listener and fills the cells through bindUserCell and bindOnlineStatus. clearSection hides
 * everything when there is no data, and the sub-row holders are cached in the container's tag
 * between binds.
 */
package cn.lorlalin.moplusand.uinew.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lorlalin.moplusand.uinew.view.DensityUtil;
import cn.lorlalin.moplusand.logic.AppUtils;
import cn.lorlalin.moplusand.logic.ImageLoader;
import cn.lorlalin.moplusand.model.RankSection;
import cn.lorlalin.moplusand.model.UserSummary;
import cn.lorlalin.moplusand.uinew.R;

import java.util.ArrayList;
import java.util.List;

public class StarsGridAdapter extends BaseAdapter {
	protected Context context;
	private StarsGridListener observer;
	/**
	 * Number of fixed cells in the main row. tops[0] through tops[4] go there, and any later users
	 * go into sub-rows of four.
	 */
	private int columnCount = 5;

	/**
	 * Supplies sections by position along with their count, and receives clicks on a user's cell.
	 * isHeadEnabled decides whether head URLs reach the image loader or null is passed.
	 */
	public interface StarsGridListener{
		boolean isHeadEnabled();

		RankSection getSection(int position);
		
		void onUserClick(UserSummary item);
		
		void onUserShown(UserSummary item);

		int getSectionCount();
	}
	
	public StarsGridAdapter(Context context, StarsGridListener observer, int screenWidth) {
		this.context = context;
		this.screenWidth = screenWidth;
		this.observer = observer;
	}
	
	@Override
	public int getCount() {
		// One list row per section; there is no row when the listener is missing.
		return (observer != null) ? observer.getSectionCount() : 0;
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
	public View getView(int position, View converView, ViewGroup parent) {
		if(observer == null){
			return converView;
		}
		StarsGridHolder holder;
		if(converView==null){
			// 生产新的holder
			holder = new StarsGridHolder();
			converView = LayoutInflater.from(context).inflate(R.layout.list_stars_grid_item, null);		
			// Container for the dynamically added sub-rows. bindSection stores the list of their
			// holders in this container's tag.
			holder.subviewContainer = (LinearLayout) converView.findViewById(R.id.subview);
			holder.cell1 = new StarCell();
			holder.cell2 = new StarCell();
			holder.cell3 = new StarCell();
			holder.cell4 = new StarCell();
			holder.cell5 = new StarCell();			
			View layout1 = converView.findViewById(R.id.layout1);
			View layout2 = converView.findViewById(R.id.layout2);
			View layout3 = converView.findViewById(R.id.layout3);
			View layout4 = converView.findViewById(R.id.layout4);
			View layout5 = converView.findViewById(R.id.layout5);
			holder.cells = new ArrayList<StarCell>();
			holder.cells.add(holder.cell1);
			holder.cells.add(holder.cell2);
			holder.cells.add(holder.cell3);
			holder.cells.add(holder.cell4);
			holder.cells.add(holder.cell5);
			holder.rowViews = new ArrayList<View>();
			holder.rowViews.add(layout1);
			holder.rowViews.add(layout2);
			holder.rowViews.add(layout3);
			holder.rowViews.add(layout4);
			holder.rowViews.add(layout5);
			holder.titleImage = (ImageView)converView.findViewById(R.id.layout_top_title);
			for(int i=0; i<holder.cells.size(); i++)
			{
				bindCellViews(holder, i);
				
				// The leading cell uses the large layout: row1 is shown and the head is half the
				// screen minus 4dp. Age, show and charm values are hidden. bindOnlineStatus sets
				// the right-side status views again on every bind.
				if(i==0)
				{
					holder.rowViews.get(i).findViewById(R.id.row1).setVisibility(View.VISIBLE);
					int pickSize = screenWidth/2 - DensityUtil.dipToPx(4.0F);
					holder.cells.get(i).headImage.getLayoutParams().height = pickSize;
					holder.cells.get(i).headImage.getLayoutParams().width  = pickSize;
					holder.cells.get(i).ageText.setVisibility(View.GONE);
		
					holder.cells.get(i).showValueText.setVisibility(View.GONE);
					holder.cells.get(i).charmValueText.setVisibility(View.GONE);
					holder.cells.get(i).rightIcon.setVisibility(View.GONE);
					holder.cells.get(i).rightText.setVisibility(View.GONE);
					holder.cells.get(i).descText.setTextColor(context.getResources().getColorStateList(R.color.white));
				}
				else
				{
					holder.rowViews.get(i).findViewById(R.id.row1).setVisibility(View.GONE);
					// Small cells use half the large size minus 2 px; for example, a large size of
					// 352 gives 352 / 2 - 2 = 174.
					int pickSize = (screenWidth/2 - DensityUtil.dipToPx(4.0F))/2 
							- 2;
					holder.cells.get(i).headImage.getLayoutParams().height = pickSize;
					holder.cells.get(i).headImage.getLayoutParams().width  = pickSize;
					holder.cells.get(i).descText.setTextColor(context.getResources().getColorStateList(R.color.white));
				}
			}
			
			converView.setTag(holder);
		}else{
			holder = (StarsGridHolder) converView.getTag();
		}
		
		bindSection(holder, position, parent);
		
		return converView;
	}
	
	/**
	 * Looks up cell index's child views inside rowViews[index]. Both lists must already hold at
	 * least index + 1 entries. This serves both the main row and the sub-rows.
	 */
	private void bindCellViews(StarsGridHolder holder, int index)
	{
		int i = index;
		holder.cells.get(i).headImage = (ImageView)holder.rowViews.get(i).findViewById(R.id.header);
		holder.cells.get(i).bottomView = holder.rowViews.get(i).findViewById(R.id.layout1_bottom_view);
		holder.cells.get(i).showValueText = (TextView)holder.rowViews.get(i).findViewById(R.id.layout1_show_value);
		holder.cells.get(i).charmValueText = (TextView)holder.rowViews.get(i).findViewById(R.id.layout1_charm_value);
		holder.cells.get(i).ageText = (TextView)holder.rowViews.get(i).findViewById(R.id.layout1_age);
		holder.cells.get(i).nameText = (TextView)holder.rowViews.get(i).findViewById(R.id.layout1_name);
		holder.cells.get(i).descText = (TextView)holder.rowViews.get(i).findViewById(R.id.layout1_desc);
		
		holder.cells.get(i).rightIcon = (ImageView)holder.rowViews.get(i).findViewById(R.id.header_right_showicon);
		holder.cells.get(i).rightText = (TextView)holder.rowViews.get(i).findViewById(R.id.header_right_showtext);
		holder.cells.get(i).rightView = holder.rowViews.get(i).findViewById(R.id.header_right_view);
		
		holder.cells.get(i).backgroundView = holder.rowViews.get(i).findViewById(R.id.header_bg_view);
	}

	/**
	 * Small-cell content: the user's name goes into descText, and the head URL is built from purl
	 * with 101 before it is handed to the loader.
	 */
	private void bindUserCell(UserSummary user, StarCell itemView) {
		itemView.descText.setText(user.name);
		itemView.descText.setVisibility(View.VISIBLE);
		
		String headUrl = ImageLoader.buildImageUrl(101, user.purl);
		ImageLoader.getInstance().displayImage(itemView.headImage, observer.isHeadEnabled()?headUrl:null, 
				cn.lorlalin.moplusand.uinew.R.drawable.default_head_color, null, 0, 0);
	}
	
	/**
	 * Binds the click target and the right-side status. For users whose isbaby is "1": onshow with
	 * hasvideo shows a static icon, onshow alone shows the animated icon, online shows the online
	 * icon, and otherwise the status views are hidden. For other users it is online or hidden.
	 * isbaby must be non-null, and so must online whenever it gets checked.
	 */
	private void bindOnlineStatus(final UserSummary user, StarCell itemView) {
		itemView.backgroundView.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(observer != null)
				{
					observer.onUserClick(user);
				}
			}});
		
		if(user.isbaby.equals("1"))
		{
			itemView.rightIcon.setVisibility(View.VISIBLE);
			if(user.onshow!=null && "1".equals(user.onshow))
			{
				if(user.hasvideo!=null && "1".equals(user.hasvideo))
				{	
					itemView.rightIcon.setImageResource(R.drawable.list_icon_hasshow);
					itemView.rightIcon.setVisibility(View.VISIBLE);
					itemView.rightText.setVisibility(View.VISIBLE);
					itemView.rightView.setVisibility(View.VISIBLE);
				}
				else//正在放电视频
				{
					Drawable drawable = AppUtils.getContext().getResources().getDrawable(R.anim.chatroom_list_online);
					AnimationDrawable m_AnimationDrawable= (AnimationDrawable) drawable;
					itemView.rightIcon.setImageDrawable(m_AnimationDrawable);
					m_AnimationDrawable.start();
					itemView.rightIcon.setVisibility(View.VISIBLE);
					itemView.rightText.setVisibility(View.VISIBLE);
					itemView.rightView.setVisibility(View.VISIBLE);
				}
			}else if(user.online.equals("1")){
					itemView.rightIcon.setImageResource(R.drawable.list_icon_online);
					itemView.rightIcon.setVisibility(View.VISIBLE);
					itemView.rightText.setVisibility(View.VISIBLE);
					itemView.rightView.setVisibility(View.VISIBLE);
			}else{
			
				// The icon resource is set even though the views are hidden on the next lines, so
				// the drawable is ready if they are shown again.
				itemView.rightIcon.setImageResource(R.drawable.list_icon_lasttime);
				itemView.rightIcon.setVisibility(View.GONE);
				itemView.rightText.setVisibility(View.GONE);
				itemView.rightView.setVisibility(View.GONE);
			}
		}
		else
		{
			if(user.online.equals("1"))
			{
				itemView.rightIcon.setImageResource(R.drawable.list_icon_online);
				itemView.rightIcon.setVisibility(View.VISIBLE);
				itemView.rightText.setVisibility(View.VISIBLE);
				itemView.rightView.setVisibility(View.VISIBLE);
			}
			else
			{
				itemView.rightIcon.setImageResource(R.drawable.list_icon_lasttime);
				itemView.rightIcon.setVisibility(View.GONE);
				itemView.rightText.setVisibility(View.GONE);
				itemView.rightView.setVisibility(View.GONE);
			}
		}
		// The time text is written whether or not rightText is visible.
		itemView.rightText.setText(user.timetext);
	}
	
	private void bindSection(StarsGridHolder holder, int position, ViewGroup parent) {
		// A missing section clears the row, so a recycled view does not show another section's
		// users.
		RankSection item = observer.getSection(position);
		if(item==null)
		{
			clearSection(holder);
			return;
		}
		
		// 设置区块标题图片
		ImageLoader.getInstance().displayImage(holder.titleImage, item.icon, 0, null, 0, 0);
		
		// A missing or empty tops array hides every cell, drops all sub-rows and returns.
		if(item.tops==null || item.tops.length<=0)
		{
			clearSection(holder);
			return;
		}
		
		// Total users in the section. The first five fill the main row and the rest fill the
		// sub-rows.
		int gridCount = item.tops.length;
		
		for(int i=0; i<columnCount; i++)
		{
			if(i >= gridCount)
			{
				// Missing main cells become INVISIBLE, so the remaining cells keep their
				// positions.
				holder.rowViews.get(i).setVisibility(View.INVISIBLE);
				continue;
			}
			
			holder.rowViews.get(i).setVisibility(View.VISIBLE);
			UserSummary user = item.tops[i];
			// The leading cell shows the name in nameText and hides descText. Its head uses purl
			// unless memory is low or purl is empty, and in those cases it falls back to oripurl.
			if(i==0)
			{
				holder.cells.get(i).nameText.setText(user.name);
				
				holder.cells.get(i).descText.setText(user.display_text);
				holder.cells.get(i).descText.setVisibility(View.GONE);//去掉下面的文字
				String headId = user.oripurl;
				if(AppUtils.isLowMemory() || user.purl==null || user.purl.equals("")){
					headId = user.oripurl;
				}else{
					headId = user.purl;
				}
				headId = ImageLoader.buildImageUrl(101, headId);
				ImageLoader.getInstance().displayImage(holder.cells.get(i).headImage, observer.isHeadEnabled()?headId:null, 
						cn.lorlalin.moplusand.uinew.R.drawable.default_head_color, null, 0, 0);
			}
			else
			{
				bindUserCell(user, holder.cells.get(i));
			}
			bindOnlineStatus(user, holder.cells.get(i));
		}
		
		// Decides whether the cached sub-rows can be reused. If the tag holds a list whose size
		// equals the sub-row count needed now, the views are kept and only rebound. Otherwise the
		// views and the tag are dropped. For example, with 3 users the arithmetic below gives 0
		// rows, so any cached list of another size is discarded.
		List<StarsGridHolder> listHolder = null;
		boolean isReadCache  = false;		
		if(holder.subviewContainer.getTag()!=null)
		{
			listHolder = (List<StarsGridHolder>)holder.subviewContainer.getTag();
			
			// Ceiling of the extra users divided by 4; for example, 14 users leave 9 extras, which
			// need 3 sub-rows.
			int row = (gridCount - columnCount) % 4 > 0 ? 1 : 0;
			row += (gridCount-columnCount)/4;
			if(listHolder == null || listHolder.size()!=row)
			{
				listHolder = null;
			
				holder.subviewContainer.removeAllViews();
				holder.subviewContainer.setTag(null);
			}
			else
			{
				isReadCache = true;
			}
		}
		else
		{
			holder.subviewContainer.removeAllViews();
		}
		// Sub-rows exist only when there are users beyond the five fixed cells.
		if(gridCount > columnCount)
		{
			int count = gridCount - columnCount;
			int row = count % 4 > 0 ? 1 : 0;
			row += count/4;
			int pickSize = (screenWidth/2 - DensityUtil.dipToPx(4.0F))/2 
					- 2;
			List<StarsGridHolder> oldHolder = new ArrayList<StarsGridHolder>();
			// Each iteration fills one sub-row. It either takes holder i from the cache or
			// inflates a fresh sub-row view and holder.
			for(int i=0; i<row; i++)
			{
				StarsGridHolder  subholder = null;
				int indexPosition = 0;
				//检测是否需要重新分配
				if(isReadCache)
				{
					subholder = listHolder.get(i);
				}
				else
				{
					// The view is inflated against the parent without attaching it, then added to
					// the container at full width and a height of the small head size plus 4.
					View subview = LayoutInflater.from(context).inflate(R.layout.list_stars_grid_sub_item, parent, false);
					View layout1 = subview.findViewById(R.id.layout1);
					View layout2 = subview.findViewById(R.id.layout2);
					View layout3 = subview.findViewById(R.id.layout3);
					View layout4 = subview.findViewById(R.id.layout4);
					subholder = new StarsGridHolder();
					subholder.cells = new ArrayList<StarCell>();
					subholder.cells.add(new StarCell());
					subholder.cells.add(new StarCell());
					subholder.cells.add(new StarCell());
					subholder.cells.add(new StarCell());
					subholder.rowViews = new ArrayList<View>();
					subholder.rowViews.add(layout1);
					subholder.rowViews.add(layout2);
					subholder.rowViews.add(layout3);
					subholder.rowViews.add(layout4);
					oldHolder.add(subholder);
					holder.subviewContainer.addView(subview, ViewGroup.LayoutParams.FILL_PARENT, pickSize + 4);
					
					// The tag is set to the same growing list on every pass, so after the loop it
					// holds every new sub-row holder in order.
					holder.subviewContainer.setTag(oldHolder);
				}
				for(int j=0; j<4; j++)
				{
					// Only freshly inflated sub-rows need their child views looked up and sized;
					// cached ones were set up when they were created.
					if(!isReadCache)
					{
						bindCellViews(subholder, j);
						
						subholder.rowViews.get(j).findViewById(R.id.row1).setVisibility(View.GONE);
						subholder.cells.get(j).headImage.getLayoutParams().height = pickSize;
						subholder.cells.get(j).headImage.getLayoutParams().width  = pickSize;
						subholder.cells.get(j).descText.setTextColor(context.getResources().getColorStateList(R.color.white));
					}
					// Slots past the last extra user are hidden. With 9 extras, sub-row 2, slot 1
					// gives 2*4 + 1 = 9 >= 9, so it is hidden.
					if((i*4 + j) >= count)
					{
						subholder.rowViews.get(j).setVisibility(View.INVISIBLE);
						continue;
					}
					
					subholder.rowViews.get(j).setVisibility(View.VISIBLE);
					// Maps a sub-row slot back into tops by skipping the five fixed cells; sub-row
					// 1, slot 2 reads tops[4 + 2 + 5] = tops[11].
					indexPosition = i*4 +j +columnCount;
					UserSummary user = item.tops[indexPosition];
					bindUserCell(user, subholder.cells.get(j));
					bindOnlineStatus(user, subholder.cells.get(j));
				}
			}
		}
	}
	
	
	/**
	 * Hides the five fixed cells and removes every sub-row. It also clears the cache tag so the
	 * next bind rebuilds the sub-rows from scratch.
	 */
	private void clearSection(StarsGridHolder holder) {
		for(int i=0; i<columnCount; i++)
		{
			holder.rowViews.get(i).setVisibility(View.INVISIBLE);
		}
		holder.subviewContainer.removeAllViews();
		holder.subviewContainer.setTag(null);
	}
	
	/**
	 * Shared by the main row and the sub-rows. Sub-row holders fill only cells and rowViews, with
	 * four entries each.
	 */
	class StarsGridHolder{
		ImageView titleImage;
		StarCell cell1;
		StarCell cell2;
		StarCell cell3;
		StarCell cell4;
		StarCell cell5;
		List<StarCell> cells;
		List<View> rowViews;
		LinearLayout subviewContainer;
	}
	
	/**
	 * Cached child views of one user cell, filled in by bindCellViews.
	 */
	public final class StarCell {
		public ImageView headImage;
		public TextView ageText;
		public TextView showValueText;
		public TextView charmValueText;
		public TextView nameText;
		public TextView descText;

		public ImageView rightIcon;
		public TextView rightText;
		public View rightView;
		public AnimationDrawable animation;
		public View bottomView;
		public View backgroundView;
	}
	
	
	/**
	 * Pixel width used to derive the large head size and the small head size.
	 */
	private int screenWidth = 0;
}
