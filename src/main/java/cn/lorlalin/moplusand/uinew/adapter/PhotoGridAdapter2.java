/*
 * Drives a four-column photo grid for one user, in which one extra cell either adds a photo on the
 * viewer's own album or asks for more on another user's. getView decides each position's role by
 * comparing userId with MoplusApp.getMyUserId(), shows either the photo or the action view in a
 * recycled cell, and reports taps through one shared PhotoClickListener after recording the tapped
 * position. setPhotos only swaps the list that getCount and getView read.
 */
package cn.lorlalin.moplusand.uinew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorlalin.moplusand.model.PhotoInfo;
import cn.lorlalin.moplusand.uinew.view.DensityUtil;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;
import cn.lorlalin.moplusand.uinew.R;

import java.util.List;

/**
 * Grid of a user's photos plus one action cell. On the signed-in user's own album (userId equals
 * MoplusApp.getMyUserId()) the action cell is first and photo i sits at position i+1. For any other
 * user the photos come first and the action cell is last.
 */
public class PhotoGridAdapter2 extends BaseAdapter {

	private Context context;
	private List<PhotoInfo> photos;
	private int userId;
	/**
	 * Shared by every cell and called on each tap without a null check, so it must be set before
	 * any cell is tapped.
	 */
	private PhotoClickListener listener = null;

	private class PhotoHolder {
		RelativeLayout pictureView;
		ImageView picture;
		ImageView activeIcon;
		ImageView playButton;
		RelativeLayout moreView;
		ImageView moreIcon;
		TextView moreText;
	}

	public PhotoGridAdapter2(Context context, int userID, PhotoClickListener listener) {
		this.context = context;
		this.userId = userID;
		this.listener = listener;
	}

	// One extra cell: "add photo" for the own album, "more" for other users
	@Override
	public int getCount() {
		// A null list still yields one cell, the action cell, which both branches in getView
		// handle without reading photos.
		return photos != null ? photos.size() + 1 : 1;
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
	public View getView(final int position, View converView, ViewGroup parent) {
		final int nItemID = position;
		PhotoHolder holder = null;
		if (converView == null) {
			holder = new PhotoHolder();
			// The cell side is the screen width minus 10dip of margin, split four ways; with
			// 1080px and a 30px margin that is 262px square.
			int nWidth = (this.context.getResources().getDisplayMetrics().widthPixels - DensityUtil.dipToPx(10f)) / 4;
			converView = LayoutInflater.from(context).inflate(R.layout.chatroom_picture_item, null);
			holder.pictureView = (RelativeLayout) converView.findViewById(R.id.picture_view);
			holder.picture = (ImageView) converView.findViewById(R.id.picture);
			holder.pictureView.setLayoutParams(new RelativeLayout.LayoutParams(nWidth, nWidth));
			holder.activeIcon = (ImageView) converView.findViewById(R.id.picture_active);
			holder.playButton = (ImageView) converView.findViewById(R.id.play_btn);
			converView.findViewById(R.id.bottom_view).setVisibility(View.GONE);
			holder.moreView = (RelativeLayout) converView.findViewById(R.id.picture_more);
			holder.moreIcon = (ImageView) converView.findViewById(R.id.picture_more_icon);
			holder.moreText = (TextView) converView.findViewById(R.id.picture_more_text);
			holder.moreView.setLayoutParams(new RelativeLayout.LayoutParams(nWidth, nWidth));
			// New cells start as a plain picture, and every bind below sets the picture and
			// moreView visibility again, because a recycled cell may have shown the other role.
			holder.moreView.setVisibility(View.GONE);
			holder.activeIcon.setVisibility(View.GONE);
			holder.playButton.setVisibility(View.GONE);
			holder.picture.setVisibility(View.VISIBLE);
			converView.setTag(holder);
		} else {
			holder = (PhotoHolder) converView.getTag();
		}

		// ResID is only set and read for the action cell; photo cells leave it 0.
		int ResID = 0;
		PhotoInfo photoinfo = null;
		if (userId == MoplusApp.getMyUserId()) {
			if (nItemID == 0) {
				ResID = R.drawable.menu_request_addphoto_img;
				holder.moreText.setText(R.string.title_addphoto);
			} else {
				photoinfo = photos.get(nItemID - 1);
			}
		} else if (photos == null || nItemID == photos.size()) {
			ResID = R.drawable.cr_album_more;
			holder.moreText.setText(R.string.make_more_photo);
		} else
			photoinfo = photos.get(nItemID);

		// Repeats the branch test above to pick the action cell: position 0 on the own album, or
		// the last position (or no list) for another user.
		if ((userId == MoplusApp.getMyUserId() && nItemID == 0) || (userId != MoplusApp.getMyUserId() && (photos == null || nItemID == photos.size()))) {
			holder.moreIcon.setImageResource(ResID);
			holder.moreView.setVisibility(View.VISIBLE);
			holder.picture.setVisibility(View.GONE);
			holder.moreView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The index is stored before onClick so the listener can read which position
					// was tapped; on the own album that is the photo index plus one.
					listener.setSelectedIndex(nItemID);
					listener.onClick(v);
				}
			});
		} else {
			holder.picture.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					listener.setSelectedIndex(nItemID);
					listener.onClick(v);
				}
			});
			holder.picture.setVisibility(View.VISIBLE);
			holder.moreView.setVisibility(View.GONE);
			// Photo cells load getBphotoidStr() into the picture, passing def_headicon to the
			// loader.
			cn.lorlalin.moplusand.logic.ImageLoader.getInstance().displayImage(holder.picture, photoinfo.getBphotoidStr(), R.drawable.def_headicon,
					null, 0, 0);
		}

		return converView;
	}

	/**
	 * Only replaces the reference; the grid shows the new list once the caller notifies the
	 * adapter.
	 */
	public void setPhotos(List<PhotoInfo> photolist) {
		photos = photolist;
	}

	/**
	 * Base listener meant to be subclassed: its onClick does nothing, and selectedIndex holds the
	 * adapter position set just before each onClick.
	 */
	public static class PhotoClickListener implements View.OnClickListener {
		public void setSelectedIndex(int index) {
			selectedIndex = index;
		}

		public int selectedIndex;

		@Override
		public void onClick(View v) {
		}
	}
}
