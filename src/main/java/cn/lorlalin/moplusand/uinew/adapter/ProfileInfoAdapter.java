/*
 * Shows a fixed four-row summary for one user: photo count, gift count, follows and fans, each as
 * a value beside a label. Values are read from SocialManager on every getView call rather than
 * cached, and each case sets the separator's visibility because holders are reused between
 * positions.
 */
package cn.lorlalin.moplusand.uinew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.lorlalin.moplusand.constants.DebugLog;
import cn.lorlalin.moplusand.model.PhotoInfo;
import cn.lorlalin.moplusand.logic.SocialManager;
import cn.lorlalin.moplusand.uinew.R;

import java.util.List;

public class ProfileInfoAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	/**
	 * User whose figures every row queries.
	 */
	private int userId;

	public ProfileInfoAdapter(Context context, int userId) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.userId = userId;
	}

	@Override
	public int getCount() {
		// Must stay equal to the number of cases in getView's switch; a position with no case
		// would keep whatever a recycled holder last showed.
		return 4;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DebugLog.log("ProfileInfoAdapter getview " + position);
		ProfileInfoViewHolder mHolder = null;
		if (convertView == null) {
			mHolder = new ProfileInfoViewHolder();
			convertView = inflater.inflate(R.layout.space_special_info_listitem, null);
			mHolder.valueView = (TextView) convertView
					.findViewById(R.id.space_sp_info_listitem_value_tv);
			mHolder.nameView = (TextView) convertView
					.findViewById(R.id.space_sp_info_listitem_name);
			mHolder.separator = convertView.findViewById(R.id.separate);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ProfileInfoViewHolder) convertView.getTag();
		}

		switch (position) {
			case 0: {
				// Photo count is the size of the album list fetched with 0 as second argument; a
				// null list shows 0.
				List<PhotoInfo> list = SocialManager.getInstance().getAlbumPhotos(userId, 0);
				if (list != null) {
					mHolder.valueView.setText(list.size() + "");
				} else {
					mHolder.valueView.setText("0");
				}
			    mHolder.nameView.setText(context.getString(R.string.userinfo_img));
			    mHolder.separator.setVisibility(View.VISIBLE);
				break;
			}
			case 1: {
				// Shown as returned; this case has no null or missing-data branch.
				int count = SocialManager.getInstance().getGiftHistoryCount(userId);
				mHolder.valueView.setText(count + "");
				mHolder.nameView.setText(R.string.space_gift);
				mHolder.separator.setVisibility(View.VISIBLE);
				break;
			}
			case 2: {
				// Cases 2 and 3 fetch UserStats separately; a null result shows 0.
				SocialManager.UserStats data = SocialManager.getInstance().getUserStats(userId);
				if (data != null) {
					mHolder.valueView.setText(data.follows + "");
				} else {
					mHolder.valueView.setText("0");
				}
				mHolder.nameView.setText(R.string.attention);
				mHolder.separator.setVisibility(View.VISIBLE);
				break;
			}
			case 3: {
				SocialManager.UserStats data = SocialManager.getInstance().getUserStats(userId);
				if (data != null) {
					mHolder.valueView.setText(data.fans + "");
				} else {
					mHolder.valueView.setText("0");
				}
				mHolder.nameView.setText(R.string.fans);
				// Only the last row hides the separator; the other cases set VISIBLE again so a
				// recycled last-row holder does not stay hidden.
				mHolder.separator.setVisibility(View.GONE);
				break;
			}
		}
		return convertView;
	}

	class ProfileInfoViewHolder {
		TextView valueView;
		TextView nameView;
		View separator;
	}

}
