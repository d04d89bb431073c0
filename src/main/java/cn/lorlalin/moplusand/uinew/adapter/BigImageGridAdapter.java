/*
 * Shows a flat list of users, supplied by a listener, as list rows that hold two user cells side
 * by side. getCount turns the listener's user count into a row count. getView inflates a row view,
 * or reuses one together with its cached holder, and then calls bindRow. bindRow maps the row
 * position to user indexes position*2 and position*2+1 and calls bindItem for each cell that has a
 * user. The listener is both the data source and the click target, so rows render only while it is
 * non-null.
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
import android.widget.TextView;

import cn.lorlalin.moplusand.constants.DebugLog;
import cn.lorlalin.moplusand.uinew.view.DensityUtil;
import cn.lorlalin.moplusand.logic.AppUtils;
import cn.lorlalin.moplusand.logic.ImageLoader;
import cn.lorlalin.moplusand.model.UserSummary;
import cn.lorlalin.moplusand.uinew.R;

import java.util.ArrayList;
import java.util.List;

public class BigImageGridAdapter extends BaseAdapter {
	protected Context context;
	/**
	 * Only source of user data and click handling; when null, getCount returns 0 and getView hands
	 * back the convert view untouched.
	 */
	private BigImageListener observer;
	/**
	 * Users per row. getCount reads this through the overridable getSpanCount, while bindRow reads
	 * the field directly.
	 */
	private int spanCount = 2;
	
	/**
	 * Supplies users by flat index along with their total count, and receives clicks on a cell.
	 * isHeadEnabled decides whether the head URL is passed to the image loader or null is passed
	 * so only the default drawable shows.
	 */
	public interface BigImageListener{
		boolean isHeadEnabled();
		
		void onItemClick(UserSummary item);
		
		void onItemShown(UserSummary item);

		UserSummary getUser(int position);

		int getUserCount();
	}
	
	public BigImageGridAdapter(Context context, BigImageListener observer, int screenWidth) {
		this.context = context;
		this.screenWidth = screenWidth;
		this.observer = observer;
		// Half the screen width minus 6dp converted to pixels; for example, a 720 px screen at a
		// density where 6dp is 12 px gives 360 - 12 = 348.
		itemSize = screenWidth/2 - DensityUtil.dipToPx(6.0F);
	}
	
	protected int getSpanCount(){
		return spanCount;
	}
	
	@Override
	public int getCount() {
		int rowCount = 0;
		if(observer != null && observer.getUserCount()>0){
			int count = observer.getUserCount();
			// Ceiling division: 5 users with a span of 2 give 1 (from 5 % 2) plus 2 (from 5 / 2),
			// so 3 rows.
			rowCount = (count % getSpanCount()>0?1:0) + count/getSpanCount();
		}
		return rowCount;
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
		if(observer == null){
			return converView;
		}
		
		DebugLog.log("BIG IMG LIST getView start. position="+position);
		
		BigImageHolder holder;
		if(converView==null){
			// 生产新的holder
			holder = new BigImageHolder();
			converView = LayoutInflater.from(context).inflate(R.layout.list_temp_grid_item, null);
			holder.cell1 = new BigImageCell();
			holder.cell2 = new BigImageCell();
			View layout1 = converView.findViewById(R.id.layout1);
			View layout2 = converView.findViewById(R.id.layout2);
			holder.cells = new ArrayList<BigImageCell>();
			holder.itemViews = new ArrayList<View>();
			holder.cells.add(holder.cell1);
			holder.cells.add(holder.cell2);
			holder.itemViews.add(layout1);
			holder.itemViews.add(layout2);
			for(int i=0; i<holder.cells.size(); i++){
				holder.cells.get(i).headImage = (ImageView)holder.itemViews.get(i).findViewById(R.id.header);

				// Same value as itemSize, so each head image is sized as a square of the size the
				// image loader is asked for.
				int pickSize = screenWidth/2 - DensityUtil.dipToPx(6.0F);
				ViewGroup.LayoutParams lp = holder.cells.get(i).headImage.getLayoutParams();
				lp.height = pickSize;
				lp.width  = pickSize;
				holder.cells.get(i).headImage.setLayoutParams(lp);
				// Each lookup runs inside that cell's own layout view, so the same layout1_* ids
				// resolve separately in the left and right halves.
				holder.cells.get(i).showValueText = (TextView)holder.itemViews.get(i).findViewById(R.id.layout1_show_value);
				holder.cells.get(i).charmValueText = (TextView)holder.itemViews.get(i).findViewById(R.id.layout1_charm_value);
				holder.cells.get(i).nameText = (TextView)holder.itemViews.get(i).findViewById(R.id.layout1_name);
				// itemSize is already in pixels and is passed on as a pixel value. For example,
				// 348/3*2 = 232 pixels.
				holder.cells.get(i).nameText.setMaxWidth(itemSize/3*2);
				holder.cells.get(i).rightIcon = (ImageView)holder.itemViews.get(i).findViewById(R.id.header_right_showicon);
				holder.cells.get(i).rightText = (TextView)holder.itemViews.get(i).findViewById(R.id.header_right_showtext);
				holder.cells.get(i).rightView = holder.itemViews.get(i).findViewById(R.id.header_right_view);
				
				holder.cells.get(i).hotIcon =  (ImageView)holder.itemViews.get(i).findViewById(R.id.hoticon);
				holder.cells.get(i).starsIcon = (ImageView)holder.itemViews.get(i).findViewById(R.id.starsicon);
				holder.cells.get(i).newIcon = (ImageView)holder.itemViews.get(i).findViewById(R.id.newicon);
				holder.cells.get(i).appLightIcon = (ImageView)holder.itemViews.get(i).findViewById(R.id.applighticon);
			}
			
			// Storing the holder in the tag lets a recycled row skip inflation and every
			// findViewById call.
			converView.setTag(holder);
		}else{
			holder = (BigImageHolder) converView.getTag();
		}
		
		bindRow(holder, position);

		DebugLog.log("BIG IMG LIST getView end. position="+position);
		
		return converView;
	}

	private void bindRow(BigImageHolder holder, int position) {
		// Index of the row's first user; for example, row 3 covers users 6 and 7.
		int p = position*spanCount;
		final UserSummary item = observer.getUser(p);
		// A null first user returns early, so a recycled row keeps its previous contents and click
		// listeners.
		if(item == null)
		{
			return;
		}
		
		bindItem(holder, holder.cell1, item);
		holder.itemViews.get(0).setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(observer != null){
					observer.onItemClick(item);
				}
			}});
		// When the right slot lies past the last user, INVISIBLE hides it but keeps its layout
		// space. If the second user is null, the right cell's visibility and contents are left
		// unchanged.
		if(p+1 >= observer.getUserCount()){
			holder.itemViews.get(1).setVisibility(View.INVISIBLE);
		}else{
			final UserSummary item1 = observer.getUser(p+1);
			if(item1 != null){
				holder.itemViews.get(1).setVisibility(View.VISIBLE);
				holder.itemViews.get(1).setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(observer != null){
							observer.onItemClick(item1);
						}
					}});
				bindItem(holder, holder.cell2, item1);

			}
		}
	}

	/**
	 * boundItem remembers the user this cell last showed in full. If the new user is equal to it,
	 * only the head image is requested again. Otherwise every field is rewritten and boundItem is
	 * replaced.
	 */
	public void bindItem(BigImageHolder holder, BigImageCell itemView, UserSummary item) {
		if(item != null){
			//如果是数据重用导致的,则只刷新头像
			if(item.equals(itemView.boundItem)){
				ImageLoader.getInstance().displaySizedImage(itemView.headImage, observer.isHeadEnabled()?item.oripurl:null, cn.lorlalin.moplusand.uinew.R.drawable.default_head_color, 
						null, 0, 0, itemSize, itemSize);
			}else{
				itemView.showValueText.setText(""+item.showlevel);
				itemView.charmValueText.setText(""+item.glevel);
				itemView.charmValueText.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displaySizedImage(itemView.headImage, observer.isHeadEnabled()?item.oripurl:null, cn.lorlalin.moplusand.uinew.R.drawable.default_head_color, 
						null, 0, 0, itemSize, itemSize);
				
				// These four flags must be non-null, because equals is called on them; each icon
				// shows only when its flag is "1".
				itemView.hotIcon.setVisibility(item.hotshow.equals("1")?View.VISIBLE:View.GONE);
				itemView.starsIcon.setVisibility(item.starshow.equals("1")?View.VISIBLE:View.GONE);
				itemView.newIcon.setVisibility(item.newshow.equals("1")?View.VISIBLE:View.GONE);
				itemView.appLightIcon.setVisibility(item.webgame.equals("1")?View.VISIBLE:View.GONE);
				
				// All three status views are reset to VISIBLE first, because a reused cell may
				// have hidden them. The final else branch hides them again.
				itemView.rightIcon.setVisibility(View.VISIBLE);
				itemView.rightText.setVisibility(View.VISIBLE);
				itemView.rightView.setVisibility(View.VISIBLE);
				// onshow takes precedence over online. The animated drawable is fetched and
				// started again on every full bind.
				if(item.onshow!=null && "1".equals(item.onshow))//正在放电视频
				{
					Drawable drawable = AppUtils.getContext().getResources().getDrawable(R.anim.chatroom_list_online);
					AnimationDrawable m_AnimationDrawable= (AnimationDrawable) drawable;
					itemView.rightIcon.setImageDrawable(m_AnimationDrawable);
					m_AnimationDrawable.start();
				} else if(item.online != null && item.online.equals("1")){
					itemView.rightIcon.setImageResource(R.drawable.list_icon_online);
				}else{
					itemView.rightIcon.setVisibility(View.GONE);
					itemView.rightText.setVisibility(View.GONE);
					itemView.rightView.setVisibility(View.GONE);
				}
				itemView.rightText.setText(item.timetext);
				itemView.nameText.setText(item.name);
				
				itemView.boundItem = item;
			}
		}
	}
	

	class BigImageHolder{
		BigImageCell cell1;
		BigImageCell cell2;
		List<BigImageCell> cells;
		List<View> itemViews;
	}
	
	/**
	 * Cached child views of one cell, plus the user last bound to it in full.
	 */
	public final class BigImageCell {
		public UserSummary boundItem;
		public ImageView headImage;
		public TextView showValueText;
		public TextView charmValueText;
		public TextView nameText;

		public ImageView rightIcon;
		public TextView rightText;
		public View rightView;
		public AnimationDrawable animation;
		
		public ImageView hotIcon;
		public ImageView starsIcon;
		public ImageView newIcon;
		public ImageView appLightIcon;
	}
	
	private int screenWidth = 0;
	/**
	 * Pixel size of the head images, passed to the image loader as both target width and target
	 * height.
	 */
	private int itemSize = 0;
}
