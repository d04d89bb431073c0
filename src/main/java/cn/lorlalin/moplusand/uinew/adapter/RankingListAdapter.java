package cn.lorlalin.moplusand.uinew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lorlalin.moplusand.common.entity.UserItem;
import cn.lorlalin.moplusand.logic.ImageLoader;
import cn.lorlalin.moplusand.uinew.R;

import java.util.List;

/**
 * Rows of users (UserItem) of the face wall and ranking lists: head photo, nickname, and the
 * distance or the rank. The users are read from the source on every call, so a refreshed list
 * shows after notifyDataSetChanged.
 */
public class RankingListAdapter extends BaseAdapter {

	/** Hands the adapter the users of its page; null while none are loaded. */
	public interface UserSource {
		List getUsers();
	}

	private final Context context;
	private final UserSource source;
	private final boolean showDistance;
	private final boolean showRank;
	protected final int listType;
	protected final boolean isGroup;

	public RankingListAdapter(Context context, UserSource source, boolean showDistance,
			boolean showRank, int listType, boolean isGroup) {
		this.context = context;
		this.source = source;
		this.showDistance = showDistance;
		this.showRank = showRank;
		this.listType = listType;
		this.isGroup = isGroup;
	}

	@Override
	public int getCount() {
		List users = source.getUsers();
		return users == null ? 0 : users.size();
	}

	@Override
	public Object getItem(int position) {
		return source.getUsers().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.friendlistitem, parent, false);
		}
		UserItem item = (UserItem) getItem(position);
		ImageLoader.getInstance().displayImage((ImageView) convertView.findViewById(R.id.header),
				ImageLoader.buildImageUrl(101, item.getPid()), R.drawable.def_headicon, null, 0, 0);
		((TextView) convertView.findViewById(R.id.nickname)).setText(item.getName());
		TextView midText = (TextView) convertView.findViewById(R.id.midText);
		midText.setText(showDistance && item.getDistance() != null ? item.getDistance() : "");
		TextView rank = (TextView) convertView.findViewById(R.id.rank);
		rank.setText(showRank ? String.valueOf(position + 1) : "");
		return convertView;
	}
}
