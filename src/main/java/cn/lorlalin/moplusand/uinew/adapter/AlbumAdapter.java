/*
 * Feeds a list of activity albums, each a header row plus a grid of thumbnails four to a row and
 * an optional load-more control. AlbumCallback owns the data: getCount asks it for the number of
 * albums, bindAlbum pulls one ActivityDetail per position through getActionContents, and every
 * click on a title, thumbnail or load-more control is handed back to it. getView reuses each outer
 * row through an AlbumHolder. The thumbnail rows inside it are thrown away and inflated again on
 * every bind, so no per-cell state carries over between albums.
 */
package cn.lorlalin.moplusand.uinew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.lorlalin.moplusand.model.ActivityDetail;
import cn.lorlalin.moplusand.model.ActivityInfo2;
import cn.lorlalin.moplusand.logic.ImageLoader;
import cn.lorlalin.moplusand.uinew.R;

import java.util.ArrayList;
import java.util.List;

public class AlbumAdapter extends BaseAdapter {
	private int columns = 4;
	/**
	 * Pixel width that bindAlbum divides by four to size each square thumbnail.
	 */
	private int screenWidth = 0;
	protected Context context;
	private AlbumCallback callback;

	public AlbumAdapter(Context context, AlbumCallback callback, int screenWidth) {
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
		// Returns the position itself, boxed, rather than a data object; album data is fetched
		// through the callback instead.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Disabling the load-more view stops repeated taps from firing onLoadMore again while a
	 * request is pending; binding an album that still has more content enables it again.
	 */
	public void setLoading(AlbumHolder holder, boolean isLoading) {
		if (isLoading) {
			holder.moreView.setEnabled(false);
		} else {
			holder.moreView.setEnabled(true);
		}
	}

	@Override
	public View getView(int position, View converView, ViewGroup parant) {
		if (callback != null) {
			AlbumHolder holder = null;
			// A new row looks up its child views once and stores them in the tag, and a recycled
			// row reads them back, so the tag of any row passed in must be an AlbumHolder.
			if (converView == null) {
				holder = new AlbumHolder();
				converView = LayoutInflater.from(context).inflate(R.layout.list_cr_album_all_item, null);
				holder.coverImage = (ImageView) converView.findViewById(R.id.cr_album_top_image_title);
				holder.titleText = (TextView) converView.findViewById(R.id.cr_album_top_text_title);
				holder.bottomView = (LinearLayout) converView.findViewById(R.id.cr_album_bottom_view);
				holder.coverImage = (ImageView) converView.findViewById(R.id.cr_album_top_image_title);
				holder.moreView = converView.findViewById(R.id.cr_album_image_getmore);
				holder.progressBar = (ProgressBar) converView.findViewById(R.id.cr_album_image_getmore_progressbar);
				holder.moreText = (TextView) converView.findViewById(R.id.cr_album_image_getmore_content);
				converView.setTag(holder);
			} else {
				holder = (AlbumHolder) converView.getTag();
			}
			bindAlbum(holder, position, parant);
		}
		return converView;
	}

	private void bindAlbum(AlbumHolder holder, int position, ViewGroup parant) {
		ActivityDetail actionContents = callback.getActionContents(position);
		// A recycled row still holds the previous album's thumbnail rows, so they are removed
		// before any new ones are added.
		holder.bottomView.removeAllViews();
		if (actionContents != null) {
			// Cycle through three header images
			if (position % 3 == 0) {
				holder.coverImage.setImageResource(R.drawable.cr_active_top_image1);
			} else if (position % 3 == 1) {
				holder.coverImage.setImageResource(R.drawable.cr_active_top_image2);
			} else if (position % 3 == 2) {
				holder.coverImage.setImageResource(R.drawable.cr_active_top_image3);
			}
			holder.titleText.setText(actionContents.actname);
			holder.titleText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (callback != null) {
						callback.onTitleClick(actionContents);
					}
				}
			});
			// Example: 10 items give 10/4 = 2 rows plus 1 for the remainder, so 3 rows; in the
			// last row cells 8 and 9 are shown and slots 10 and 11 turn INVISIBLE.
			int count = actionContents.contentArrays.size();
			// Rows of four pictures each
			int size = count / 4 + ((count % 4 > 0) ? 1 : 0);
			// Cell side in pixels is a quarter of the screen minus 6, so a 1080px screen gives
			// 264px cells and, further down, 272px rows.
			int width = screenWidth / 4 - 6;
			for (int i = 0; i < size; i++) {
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
				for (int j = 0; j < listConverView.size(); j++) {
					// listConverView.size() is 4, so 4*i+j is the item index for row i, column j.
					if ((listConverView.size() * i + j) >= count) {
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
						final ActivityInfo2 contentInfo = actionContents.contentArrays.get(listConverView.size() * i + j);
						rank.setText(contentInfo.topcount);
						// Items whose best is null or "0" hide the badge; "1" and "2" pick one of
						// two badge images, and any other value keeps whatever image the layout
						// provides.
						if (contentInfo.best == null || contentInfo.best.equals("0")) {
							active.setVisibility(View.GONE);
						} else {
							if (contentInfo.best.equals("1")) {
								active.setImageResource(R.drawable.cr_wonderful_icon);
							} else if (contentInfo.best.equals("2")) {
								active.setImageResource(R.drawable.cr_sys_wonderful_icon);
							}
						}
						// 2: photo, 3: music, 4: video
						int type = Integer.parseInt(contentInfo.getMsgTime());
						if (type == 2) {
							// Photos and music pass the thumbnail through buildImageUrl, with 105
							// and 101 respectively, while video uses the raw thumbnail URL; all
							// three pass defaultimg to displayImage.
							String photoUrl = ImageLoader.buildImageUrl(105, contentInfo.getThumbnailUrl());
							ImageLoader.getInstance().displayImage(picture, photoUrl, R.drawable.defaultimg, null, 0, 0);
							play.setVisibility(View.GONE);
							picture.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									if (callback != null) {
										// Each thumbnail click passes the tapped item together
										// with the whole album's content list.
										callback.onPictureClick(contentInfo, actionContents.contentArrays);
									}
								}
							});
						} else if (type == 4) {
							ImageLoader.getInstance().displayImage(picture, contentInfo.getThumbnailUrl(), R.drawable.defaultimg, null, 0, 0);
							play.setImageResource(R.drawable.cr_picture_video_icon);
							play.setVisibility(View.VISIBLE);
							picture.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									if (callback != null) {
										callback.onPictureClick(contentInfo, actionContents.contentArrays);
									}
								}
							});
						} else if (type == 3) {
							String photoUrl = ImageLoader.buildImageUrl(101, contentInfo.getThumbnailUrl());
							ImageLoader.getInstance().displayImage(picture, photoUrl, R.drawable.defaultimg, null, 0, 0);
							play.setImageResource(R.drawable.cr_picture_music_icon);
							play.setVisibility(View.VISIBLE);
							picture.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									if (callback != null) {
										callback.onPictureClick(contentInfo, actionContents.contentArrays);
									}
								}
							});
						}
					}
				}
				// The width matches the parent; the height is the cell side plus 8px.
				holder.bottomView.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, width + 8);
			}
			// A morecontent of "1" shows the control and re-enables it, undoing any disabled state
			// a previous tap left on this recycled holder; any other value hides it and drops its
			// listener.
			if (actionContents.morecontent.equals("1")) {
				holder.moreView.setVisibility(View.VISIBLE);
				setLoading(holder, false);
				holder.moreView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// The view is disabled before the callback runs, so it ignores further
						// taps until a later bind enables it.
						setLoading(holder, true);
						if (callback != null) {
							callback.onLoadMore(actionContents);
						}
					}
				});
			} else {
				holder.moreView.setOnClickListener(null);
				holder.moreView.setVisibility(View.GONE);
				holder.moreView.setOnClickListener(null);
			}
		}

	}

	/**
	 * Child views of one album row, found once in getView and reused across binds; bindAlbum reads
	 * coverImage, titleText, bottomView and moreView.
	 */
	class AlbumHolder {
		ImageView coverImage;
		TextView titleText;
		LinearLayout bottomView;
		View moreView;
		ProgressBar progressBar;
		TextView moreText;
		AlbumPictureHolder firstRowHolder;
		AlbumPictureHolder secondRowHolder;
		AlbumPictureHolder thirdRowHolder;
		AlbumPictureHolder fourthRowHolder;
		List<AlbumPictureHolder> rowHolders;
		List<View> rowViews;
	}

	public final class AlbumPictureHolder {
		ImageView picture;
		ImageView activeIcon;
		ImageView playIcon;
		TextView rankText;
	}

	/**
	 * Data source and event sink for the adapter; getActionContents may return null, which leaves
	 * the row with its thumbnail rows cleared and nothing else rebound.
	 */
	public interface AlbumCallback {
		void onTitleClick(ActivityDetail actionContents);

		void onPictureClick(ActivityInfo2 contentInfo, ArrayList<ActivityInfo2> items);

		void onLoadMore(ActivityDetail actionContents);

		void refresh();

		int getItemCount();

		boolean canLoadMore();

		ActivityDetail getActionContents(int position);
	};
}
