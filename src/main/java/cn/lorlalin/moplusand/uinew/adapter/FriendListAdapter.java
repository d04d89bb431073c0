/*
 * Shows a list of user rows backed by a FriendListDataSource, which supplies the row count and the
 * UserSummary at each position, and also handles taps on a row's header image. getView inflates a
 * row only when no recycled view is given, caches the row's child views in a FriendViewHolder
 * stored as the view's tag, and passes that holder to bindItem to be filled. The three flags given
 * to the constructor are fixed for the adapter's life. They decide whether the rank and bottom
 * views are looked up and whether the header image gets a click listener. currentHolder keeps
 * whichever holder getView used last, and getCurrentHolder exposes it.
 */
package cn.lorlalin.moplusand.uinew.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lorlalin.moplusand.constants.DebugLog;
import cn.lorlalin.moplusand.model.UserSummary;
import cn.lorlalin.moplusand.image.ZodiacHelper;
import cn.lorlalin.moplusand.logic.AppUtils;
import cn.lorlalin.moplusand.logic.ImageLoader;
import cn.lorlalin.moplusand.uinew.R;

/**
 * 用于展示用户列表的类
 *
 */
public class FriendListAdapter extends BaseAdapter {

	/** 构造器需要的信息*/
	private LayoutInflater inflater = null;              //该对象用于访问xml文件中的相应控件
	/**
	 * Overwritten on every getView call, so it only ever refers to the row filled most recently.
	 */
	private FriendViewHolder currentHolder = null;
	/**
	 * May be null. Then getCount returns 0, getItem returns null and getView returns convertView
	 * without binding anything.
	 */
	private FriendListDataSource dataSource = null;

	private boolean showBottomText = false;              //是否显示最下面的文本
	/**
	 * When false, rankView is never looked up and stays null in every holder, so bindItem reads it
	 * only under this same flag.
	 */
	private boolean showRank = false;                    //是否显示排名
	private boolean showHeaderClick = false;             //是否可点击头像

	/**
	 * 构造函数
	 * @param context 上下文
	 * @param needShowBottemText 是否显示底部文本
	 * @param needRank 是否显示排名
	 * @param needHeaderClick 点击头像是否有反应
	 */
	public FriendListAdapter(Context context, FriendListDataSource dataSource
			, boolean needShowBottemText, boolean needRank, boolean needHeaderClick) {
		
		inflater = LayoutInflater.from(context);
		this.dataSource = dataSource;
		this.showBottomText = needShowBottemText;
		this.showRank = needRank;
		this.showHeaderClick = needHeaderClick;
		

	}

	/**
	 * 返回总数
	 */
	@Override
	public int getCount() {
		if (dataSource != null) {
			return dataSource.getItemCount();
		}
		else {
			return 0;
		}
	}

	/**
	 * 返回一个List列表的某个item
	 */
	@Override
	public Object getItem(int position) {
		if (dataSource != null) {
			return dataSource.getItemAt(position);
		}
		else {
			return null;
		}
	}

	/**
	 * 获得当前的UserHolder
	 * @return
	 */
	public FriendViewHolder getCurrentHolder() {
		return currentHolder;
	}

	/**
	 * 获得指定position的ItemId
	 */
	@Override
	public long getItemId(int position) {
		// The id is the position itself, so a given id refers to a different user once the data
		// changes.
		return position;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	/**
	 * 每个item的设置
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DebugLog.log("COMMON LIST getView start. position="+position);
		// If the source is null or has no item at this position, the passed convertView is
		// returned untouched and nothing is bound.
		if (dataSource != null) {
			UserSummary item = dataSource.getItemAt(position);

			if (item != null) {
				//设置缓冲机制
				if (convertView == null) {
					// A fresh row builds its holder once, and later recycles of this view fetch it
					// through the tag instead of calling findViewById again.
					currentHolder = new FriendViewHolder();
					convertView = inflater.inflate(R.layout.friendlistitem, null);
					convertView.setBackgroundResource(R.drawable.list_item_bg);

					if (showRank) {
						currentHolder.rankView = (TextView) convertView.findViewById(R.id.rank);
					}
					currentHolder.headerView = (ImageView) convertView.findViewById(R.id.header);
					currentHolder.onlineIconView = (ImageView) convertView.findViewById(R.id.onlineicon);//是否在线
					currentHolder.newIconView = (ImageView) convertView.findViewById(R.id.newicon);//是否是新人
					currentHolder.showIconView= (ImageView) convertView.findViewById(R.id.showicon);//直播状态
					currentHolder.vipView = (ImageView) convertView.findViewById(R.id.vip);//是否是会员
					currentHolder.groupView = (ImageView) convertView.findViewById(R.id.group); //是否是群中人
					currentHolder.ageView = (TextView) convertView.findViewById(R.id.age);
					currentHolder.guestLevelView = (TextView) convertView.findViewById(R.id.glevel);
					currentHolder.followLevelView = (TextView) convertView.findViewById(R.id.flevel);
					currentHolder.fansLevelView = (TextView) convertView.findViewById(R.id.fanslevel);//粉丝等级
					currentHolder.showLevelView = (TextView) convertView.findViewById(R.id.showlevel); //直播等级
					currentHolder.midTextView = (TextView) convertView.findViewById(R.id.midText);
					currentHolder.nicknameView = (TextView) convertView.findViewById(R.id.nickname);

					// The bottom views are looked up only when the flag is on, and bindItem does
					// not fill them.
					if (showBottomText) {
						currentHolder.bottomIconView = (ImageView) convertView.findViewById(R.id.bottomIcon);
						currentHolder.bottomTextView = (TextView) convertView.findViewById(R.id.bottomText);
					}

					currentHolder.crIconView = (ImageView) convertView.findViewById(R.id.crIcon);
					currentHolder.timeTextView = (TextView) convertView.findViewById(R.id.timeText);

					// Without the tag, the recycle branch below would read null and bindItem would
					// fail on the holder.
					convertView.setTag(currentHolder);                      //绑定好当前的holder


				} else {
					currentHolder = (FriendViewHolder) convertView.getTag();   //拿到这个holder
				}

				bindItem(currentHolder, item, position);
				DebugLog.log("COMMON LIST getView end. ");

			}
		}
		return convertView;
	}

	/**
	 *
	 * @param listHolder  上文的控件类
	 * @param item        List<UserSummary>的数据
	 * @param position    当前的位置(排名)
	 */
	private void bindItem(final FriendViewHolder listHolder, final UserSummary item, int position) {

		// When the holder already shows an item equal to this one (by UserSummary.equals), only
		// the header image is requested again and every other view keeps what it shows.
		if (item.equals(listHolder.item)) {

			ImageLoader.getInstance().displayImage(listHolder.headerView, ImageLoader.buildImageUrl(101, item.purl), R.drawable.def_headicon, null, 0, 0);

		} else {

			// Remembering the item lets the next bind of an equal item take the short path above.
			listHolder.item = item;

			if (showRank) {
				listHolder.rankView.setVisibility(View.VISIBLE);

				// Positions 0 to 2 are ranks 1 to 3, which are drawn bold at size 18 in
				// fontcolor4.
				if (position < 3) {    //如果是前面3名,加深字体

					//加粗
					Paint paint = listHolder.rankView.getPaint();
					// Each branch sets the typeface, colour and size, so a recycled row never
					// keeps the other branch's style.
					paint.setTypeface(Typeface.DEFAULT_BOLD);

					//颜色
					listHolder.rankView.setTextColor(AppUtils.getContext().getResources().getColor(R.color.app_normal_fontcolor4));

					//字体
					listHolder.rankView.setTextSize(18);
				} else {              //不加深

					//不用加粗
					Paint paint = listHolder.rankView.getPaint();
					paint.setTypeface(Typeface.DEFAULT);

					//颜色
					listHolder.rankView.setTextColor(AppUtils.getContext().getResources().getColor(R.color.app_normal_fontcolor3));

					// The text shrinks as the rank gains digits. Position 8 gives rank 9 at size
					// 14, position 150 gives rank 151 at size 12, and position 1200 gives rank
					// 1201 at size 10.
					if ((position + 1) < 100) {
						listHolder.rankView.setTextSize(14);
					} else if ((position + 1) < 1000) {
						listHolder.rankView.setTextSize(12);
					} else {
						listHolder.rankView.setTextSize(10);
					}
				}
				// The rank shown is 1-based, so position 0 displays "1".
				listHolder.rankView.setText(Integer.toString(position + 1));
			}


			/**头像图标**/
			ImageLoader.getInstance().displayImage(listHolder.headerView, ImageLoader.buildImageUrl(101, item.purl), R.drawable.def_headicon, null, 0, 0);
			if (showHeaderClick) {
				// The listener captures this item and is replaced on every full bind, so a tap
				// reports the user currently shown. When the flag is off, no listener is set here.
				listHolder.headerView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {

						if (dataSource != null) {
							dataSource.onHeaderClick(item);
						}
					}
				});
			}
            /**
             * 显示新秀,在线。
             */
			if(item.newshow.equals("1")){
				// newshow is compared by calling equals on it, so it must not be null. Only "1"
				// shows the badge.
				listHolder.newIconView.setVisibility(View.VISIBLE);
			}else{
				listHolder.newIconView.setVisibility(View.GONE);
			}
			// The live-show icon is hidden on every full bind.
			listHolder.showIconView.setVisibility(View.GONE);
			if(item.online.equals("1")){
				listHolder.onlineIconView.setVisibility(View.GONE);
			}else{
				listHolder.onlineIconView.setVisibility(View.GONE);
			}

            listHolder.nicknameView.setText(item.name);      

			//判断用户是不是VIP
			if (item.isVip() == false) {
				listHolder.vipView.setVisibility(View.GONE);              
			} else {
				listHolder.vipView.setVisibility(View.VISIBLE);
			}

			// The tag is "textview_" plus the user id. For example, id 42 gives "textview_42".
			listHolder.vipView.setTag("textview_" + item.id);     
		 
			//判断是否群内成员
			if(item.group_count == null || item.group_count.length() <=0 ||Integer.parseInt(item.group_count) <= 0){
				// This branch is reached when group_count is null, empty or parses to zero or
				// less. The checks short-circuit, so parseInt runs only on non-empty text, and it
				// throws on non-numeric text.
				listHolder.groupView.setVisibility(View.GONE);
			}else{
				listHolder.groupView.setVisibility(View.VISIBLE);
				listHolder.groupView.setBackgroundResource(R.drawable.groupmemberflag);
			} 

			//显示年龄和星座
			listHolder.ageView.setBackgroundResource(item.gender.equals("0")?R.drawable.corner_gender_female : R.drawable.corner_gender_male);
			// The age and the sign from ZodiacHelper are joined with one space, for example "25 "
			// followed by the sign. Just above, gender "0" picks the female background and any
			// other value picks the male one.
			listHolder.ageView.setText(item.age + " " + ZodiacHelper.getConstellationFromBirthday(item.birth));    //根据生日查询星座

			// For each of the four levels, null or empty text hides the view and any other text is
			// shown. Each branch sets the visibility explicitly, because recycled rows may carry
			// the previous user's state.
			if (item.glevel == null || item.glevel.equals("")) {
				listHolder.guestLevelView.setVisibility(View.GONE);
			} else {
				listHolder.guestLevelView.setText(item.glevel);
				listHolder.guestLevelView.setVisibility(View.VISIBLE);
			}
			if (item.flevel == null || item.flevel.equals("")) {
				listHolder.followLevelView.setVisibility(View.GONE);
			} else {
				listHolder.followLevelView.setText(item.flevel);
				listHolder.followLevelView.setVisibility(View.VISIBLE);
			}
			if (item.fanlevel == null || item.fanlevel.equals("")) {
				listHolder.fansLevelView.setVisibility(View.GONE);
			} else {
				listHolder.fansLevelView.setText(item.fanlevel);
				listHolder.fansLevelView.setVisibility(View.VISIBLE);
			}
			if (item.showlevel == null || item.showlevel.equals("")) {
				listHolder.showLevelView.setVisibility(View.GONE);
			} else {
				listHolder.showLevelView.setText(item.showlevel);
				listHolder.showLevelView.setVisibility(View.VISIBLE);
			}

			listHolder.midTextView.setText(item.display_text);

			// Priority for the icon: for isbaby "1", onshow "1" shows the animation. Otherwise
			// online "1" shows the online icon. Otherwise the icon and the time text are hidden.
			// Rows that are not babies skip the animation step.
			if (item.isbaby.equals("1")) {
				listHolder.crIconView.setVisibility(View.VISIBLE);
				if (item.onshow != null && "1".equals(item.onshow)) {
					// The drawable comes from an animation resource and is cast to
					// AnimationDrawable. A new instance is fetched and started on each full bind
					// of such a row.
					Drawable drawable = AppUtils.getContext().getResources()    //获得动画效果
							.getDrawable(R.anim.chatroom_list_online);
					AnimationDrawable m_AnimationDrawable = (AnimationDrawable) drawable;
					listHolder.crIconView.setImageDrawable(m_AnimationDrawable);
					m_AnimationDrawable.start();
					listHolder.crIconView.setVisibility(View.VISIBLE);
					listHolder.timeTextView.setVisibility(View.VISIBLE);
				}else if (item.online.equals("1")) {
					listHolder.crIconView.setImageResource(R.drawable.list_icon_online);
					listHolder.crIconView.setVisibility(View.VISIBLE);
					listHolder.timeTextView.setVisibility(View.VISIBLE);
				} else {
					listHolder.crIconView.setImageResource(R.drawable.list_icon_lasttime);
					listHolder.crIconView.setVisibility(View.GONE);
					listHolder.timeTextView.setVisibility(View.GONE);
				}
			} else {
				if (item.online.equals("1")) {
					listHolder.crIconView.setImageResource(R.drawable.list_icon_online);
					listHolder.crIconView.setVisibility(View.VISIBLE);
					listHolder.timeTextView.setVisibility(View.VISIBLE);
				} else {
					listHolder.crIconView.setImageResource(R.drawable.list_icon_lasttime);
					listHolder.crIconView.setVisibility(View.GONE);
					listHolder.timeTextView.setVisibility(View.GONE);
				}
			}

			// The time text is set on every full bind, even when the view was just hidden.
			listHolder.timeTextView.setText(item.timetext);
		}
	}


	/**
	 * 数据源接口，由Activity或Fragment实现该接口 
	 *
	 */
	public static interface FriendListDataSource {
		/**
		 * 返回列表条目总数
		 * @return
		 */
		public int getItemCount();
		/**
		 * 返回制定条目的数据对象
		 * @param position
		 * @return
		 */
		public UserSummary getItemAt(int position);
		/**
		 * 头像点击事件处理按钮
		 * @param item
		 */
		public void onHeaderClick(UserSummary item);

	}
	
}
