/*
 * Lists photo, music and video items grouped into sections, each a title row followed by square
 * thumbnails, drawn along a vertical timeline. TimelineCallback supplies the sections through
 * getSection and receives every click; getView caches a row's fixed views in a TimelineHolder, and
 * bindSection rebuilds the thumbnail rows on each bind. A section with no date becomes the
 * highlight section, with four columns, a fire icon and an active link. Dated sections show a
 * month title, three columns and timeline lines. The item line's height is summed from the rows,
 * so it grows to match the section.
 */
package cn.lorlalin.moplusand.uinew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorlalin.moplusand.model.ActivityInfo2;
import cn.lorlalin.moplusand.uinew.view.DensityUtil;
import cn.lorlalin.moplusand.logic.ImageLoader;
import cn.lorlalin.moplusand.logic.chatroom.CommentManager.DateGroup;
import cn.lorlalin.moplusand.uinew.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TimelineAdapter extends BaseAdapter {
	private int columns = 4;
	/**
	 * Pixel width that bindSection splits into three or four columns.
	 */
	private int screenWidth = 0;
	protected Context context;
	private TimelineCallback callback;

	public TimelineAdapter(Context context, TimelineCallback callback, int screenWidth) {
		this.context = context;
		this.screenWidth = screenWidth;
		this.callback = callback;
	}

	protected int getColumns() {
		return columns;
	}

	@Override
	public int getCount() {
		return callback != null ? callback.getItemCount() : 0;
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
		if (callback != null) {
			TimelineHolder holder = null;
			// Inflates the same row layout as AlbumAdapter but also looks up the timeline line
			// views; the arrow is hidden once here, and nothing in this adapter shows it again.
			if (converView == null) {
				holder = new TimelineHolder();
				converView = LayoutInflater.from(context).inflate(R.layout.list_cr_album_all_item, null);
				holder.leftLine = (RelativeLayout) converView.findViewById(R.id.cr_album_left_line_view);
				holder.titleText = (TextView) converView.findViewById(R.id.cr_album_top_text_title);
				holder.contentLayout = (LinearLayout) converView.findViewById(R.id.cr_album_bottom_view);
				holder.activeTitle = (TextView) converView.findViewById(R.id.active_title);
				holder.coverImage = (ImageView) converView.findViewById(R.id.cr_album_top_image_title);
				holder.arrowIcon = (ImageView) converView.findViewById(R.id.cr_album_top_arrow);
				holder.arrowIcon.setVisibility(View.GONE);
				holder.itemLine = converView.findViewById(R.id.cr_album_item_line);
				holder.topLine = converView.findViewById(R.id.cr_album_top_line_view);
				holder.rightLine = converView.findViewById(R.id.cr_album_line_right);
				holder.bottomLine = converView.findViewById(R.id.cr_album_bottom_line_view);
				holder.centerLine = converView.findViewById(R.id.cr_album_center_line_view);
				converView.setTag(holder);
			} else {
				holder = (TimelineHolder) converView.getTag();
			}
			bindSection(holder, position, parant);
		}
		return converView;
	}
	
	private void bindSection(TimelineHolder holder, int position, ViewGroup parant) {
		DateGroup allContentData = callback.getSection(position);
		// These resets are needed because the row may be recycled: old thumbnail rows are cleared,
		// the line height that the row loop adds to is zeroed, the active link that only the
		// highlight section shows is hidden, and the old title listener is dropped.
		holder.contentLayout.removeAllViews();
		holder.itemLine.getLayoutParams().height = 0;
		holder.activeTitle.setVisibility(View.GONE);
		holder.titleText.setOnClickListener(null);
		if (allContentData != null) {
			// A section without a date is the "wonderful" section, shown with four columns
			boolean isFire = false;
			// Null and empty dates both lead here; the timeline lines are hidden and the left line
			// is taken out of layout.
			if (allContentData.date == null || allContentData.date.equals("")) {
				isFire = true;
				holder.topLine.setVisibility(View.INVISIBLE);
				holder.rightLine.setVisibility(View.INVISIBLE);
				holder.bottomLine.setVisibility(View.INVISIBLE);
				holder.coverImage.setImageResource(R.drawable.fire_icon);
				holder.titleText.setText(R.string.wonderful_str);
				holder.leftLine.setVisibility(View.GONE);
				holder.activeTitle.setVisibility(View.VISIBLE);
				holder.activeTitle.setText(R.string.active_str);
				holder.activeTitle.setCompoundDrawablePadding(10);
				holder.activeTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.chatroom_viewer_arrow, 0);
				holder.activeTitle.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						callback.onActiveClick();
					}
				});
				
			} else {
				holder.topLine.setVisibility(View.INVISIBLE);
				holder.rightLine.setVisibility(View.VISIBLE);
				holder.bottomLine.setVisibility(View.VISIBLE);
				holder.coverImage.setImageResource(R.drawable.time_point_icon);
				holder.leftLine.setVisibility(View.VISIBLE);
				// The date is parsed as a year-month string and reformatted with the
				// cr_album_data_format pattern. If it falls in the current year and month, the
				// title reads current_month instead, and any parse failure shows the raw date
				// string.
				try {
					DateFormat format = new SimpleDateFormat("yyyy-MM");
					Date dDate = format.parse(allContentData.date);
					DateFormat format2 = new SimpleDateFormat(context.getString(R.string.cr_album_data_format));
					String reTime = format2.format(dDate);
					Date dateNow = new Date();
					if (dateNow.getYear() == dDate.getYear() && dateNow.getMonth() == dDate.getMonth()) {
						holder.titleText.setText(R.string.current_month);
					} else {
						holder.titleText.setText(reTime);
					}
				} catch (Exception e) {
					holder.titleText.setText(allContentData.date);
				}
			}

			// Set for both kinds of section, so every non-null section's title reports to
			// onTitleClick.
			holder.titleText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (callback != null) {
						callback.onTitleClick(allContentData);
					}
				}
			});
			int count = allContentData.items.size();
			// Rows are rounded up: seven items give 2 full rows plus 1 partial, so 3 rows with
			// three columns, or 1 plus 1, so 2 rows with four.
			int size = count / (isFire ? 4 : 3) + ((count % (isFire ? 4 : 3) > 0) ? 1 : 0);
			// Highlight cells are a quarter of the screen less 3dip; dated cells split the width
			// left after 32dip into three and lose 6dip each.
			int width = isFire ? (screenWidth / 4 - DensityUtil.dipToPx(3f)) : ((screenWidth - DensityUtil.dipToPx(32f)) / 3 - DensityUtil.dipToPx(6f));
			for (int i = 0; i < size; i++) {
				// Each pass overwrites the top line, so after the loop it is visible only when the
				// section has exactly one row; with no rows it stays INVISIBLE as set above.
				if (!isFire) {
					if (i == 0) {
						holder.topLine.setVisibility(View.VISIBLE);
					} else {
						holder.topLine.setVisibility(View.INVISIBLE);
					}
				}
				View view = LayoutInflater.from(context).inflate(R.layout.list_cr_album_bottom_image, parant, false);
				View view1 = view.findViewById(R.id.layout1);
				View view2 = view.findViewById(R.id.layout2);
				View view3 = view.findViewById(R.id.layout3);
				View view4 = view.findViewById(R.id.layout4);
				List<View> listConverView = new ArrayList<View>();
				listConverView.add(view1);
				listConverView.add(view2);
				listConverView.add(view3);
				listConverView.add(view4);
				// Dated sections take the fourth slot out of layout so three cells share the row,
				// and the inner loop never reaches index 3.
				if (isFire) {
					view4.setVisibility(View.VISIBLE);
				} else {
					view4.setVisibility(View.GONE);
				}
				for (int j = 0; j < (isFire ? 4 : 3); j++) {
					// Slots past the last item are hidden with INVISIBLE, which keeps their space
					// in the row, unlike the GONE fourth slot.
					if (((isFire ? 4 : 3) * i + j) >= allContentData.items.size()) {
						listConverView.get(j).setVisibility(View.INVISIBLE);
					} else {
						listConverView.get(j).setVisibility(View.VISIBLE);
						ImageView picture = (ImageView) listConverView.get(j).findViewById(R.id.picture);
						ImageView active = (ImageView) listConverView.get(j).findViewById(R.id.picture_active);
						ViewGroup.LayoutParams params = picture.getLayoutParams();
						params.height = width;
						params.width = width;
						picture.setLayoutParams(params);
						ImageView play = (ImageView) listConverView.get(j).findViewById(R.id.iv_btn);
						TextView rank = (TextView) listConverView.get(j).findViewById(R.id.picture_rank);
						rank.setVisibility(View.VISIBLE);
						final ActivityInfo2 contentInfo = allContentData.items.get((isFire ? 4 : 3) * i + j);
						rank.setText(contentInfo.topcount);
						// Badge visibility is set both ways here; "1" and "2" choose the badge
						// image, and other non-zero values keep the layout's image.
						if (contentInfo.best == null || contentInfo.best.equals("0")) {
							active.setVisibility(View.GONE);
						} else {
							active.setVisibility(View.VISIBLE);
						}
						if (contentInfo.best != null && !contentInfo.best.equals("0")) {
							if (contentInfo.best.equals("1")) {
								active.setImageResource(R.drawable.cr_wonderful_icon);
							} else if (contentInfo.best.equals("2")) {
								active.setImageResource(R.drawable.cr_sys_wonderful_icon);
							}
						}
						// 2: photo, 3: music, 4: video
						int type = Integer.parseInt(contentInfo.getMsgTime());
						if (type == 2) {
							// Photos load the raw thumbnail URL here, without buildImageUrl; video
							// passes def_headicon to the loader, while photo and music pass
							// defaultimg.
							String photoUrl = contentInfo.getThumbnailUrl();
							ImageLoader.getInstance().displayImage(picture, photoUrl, R.drawable.defaultimg, null, 0, 0);
							play.setVisibility(View.GONE);
							picture.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									if (callback != null) {
										callback.onPictureClick(contentInfo, allContentData.items);
									}
								}
							});
						} else if (type == 4) {
							ImageLoader.getInstance().displayImage(picture, contentInfo.getThumbnailUrl(), R.drawable.def_headicon, null, 0, 0);
							play.setImageResource(R.drawable.cr_picture_video_icon);
							play.setVisibility(View.VISIBLE);
							picture.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									if (callback != null) {
										callback.onPictureClick(contentInfo, allContentData.items);
									}
								}
							});
						} else if (type == 3) {
							ImageLoader.getInstance().displayImage(picture, contentInfo.getThumbnailUrl(), R.drawable.defaultimg, null, 0, 0);
							play.setImageResource(R.drawable.cr_picture_music_icon);
							play.setVisibility(View.VISIBLE);
							picture.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									if (callback != null) {
										callback.onPictureClick(contentInfo, allContentData.items);
									}
								}
							});
						}
					}
				}
				// Each row is the cell side plus 4dip tall, and the item line grows by the same
				// amount, so its height equals the sum of the rows.
				holder.contentLayout.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, (width + DensityUtil.dipToPx(4f)));
				holder.itemLine.getLayoutParams().height += (width + DensityUtil.dipToPx(4f));
			}
		}
	}
	

	/**
	 * Fixed child views of one row; bindSection reads them on each bind, while the thumbnail rows
	 * are inflated fresh.
	 */
	class TimelineHolder {
		ImageView coverImage;
		TextView titleText;
		TextView activeTitle;
		LinearLayout contentLayout;
		ImageView arrowIcon;
		View itemLine;
		View topLine;
		View rightLine;
		View bottomLine;
		View centerLine;
		RelativeLayout leftLine;
		TimelinePictureHolder firstRowHolder;
		TimelinePictureHolder secondRowHolder;
		TimelinePictureHolder thirdRowHolder;
		TimelinePictureHolder fourthRowHolder;
		List<TimelinePictureHolder> rowHolders;
		List<View> rowViews;
	}

	public final class TimelinePictureHolder {
		ImageView picture;
		ImageView activeIcon;
		ImageView playIcon;
		TextView rankText;
	}

	/**
	 * Supplies sections by position and receives clicks: onTitleClick with the section,
	 * onPictureClick with the tapped item and its section's list, and onActiveClick from the
	 * highlight section's link.
	 */
	public interface TimelineCallback {
		void onTitleClick(DateGroup contentInfo);

		void onPictureClick(ActivityInfo2 contentInfo, ArrayList<ActivityInfo2> items);

		void refresh();

		int getItemCount();

		boolean canLoadMore();

		DateGroup getSection(int position);
		
		void onActiveClick();
	}
}
