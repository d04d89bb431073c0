/*
 * Lists chat rooms for one user, re-reading ChatroomManager.getMessageList on each getCount and
 * bindView so rows follow the manager's current list. getView builds or reuses a holder, switches
 * the divider lines so only the last row shows the bottom line, then bindView fills the avatar,
 * title, nickname, counts and a status icon. The status is an animated icon with the showing text
 * when show is "1", otherwise the online icon when the owner online flag is "1", otherwise hidden.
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
import cn.lorlalin.moplusand.model.ChatRoomDetail;
import cn.lorlalin.moplusand.logic.AppUtils;
import cn.lorlalin.moplusand.logic.ImageLoader;
import cn.lorlalin.moplusand.logic.chatroom.ChatroomManager;
import cn.lorlalin.moplusand.uinew.R;

import java.util.List;

public class SpaceEventAdapter extends BaseAdapter {

	private Context context;
	private int userId;
	/**
	 * Overwritten by each getView call with the holder being built; bindView's parameter of the
	 * same name shadows it.
	 */
	private SpaceEventViewHolder holder = null;

	public SpaceEventAdapter(Context context, int userId) {
		this.context = context;
		this.userId = userId;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		List<ChatRoomDetail> infoList = ChatroomManager.getInstance().getMessageList(userId);    
		return (infoList != null) ? infoList.size() : 0;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	public void bindView(int position,final SpaceEventViewHolder holder) {        
		List<ChatRoomDetail> infoList = ChatroomManager.getInstance().getMessageList(userId);
		// If the list is null or shorter than position+1, or the item is null, nothing is bound
		// and a recycled row keeps its earlier contents.
		if (infoList != null && infoList.size() > position) {
			ChatRoomDetail info = infoList.get(position);
			if (info == null) return;
			// Avatar URL comes from buildImageUrl with 101 and the avatar id, with def_headicon as
			// the placeholder.
			ImageLoader.getInstance().displayImage(holder.avatar,
					ImageLoader.buildImageUrl(101,info.getAvatarid()),
					R.drawable.def_headicon, null,0, 0);
			holder.title.setText(info.getCrdesc());
			holder.content.setVisibility(View.VISIBLE);
			holder.content.setText(info.getNickname());
			holder.rankView.setText(info.getTopcount());
			holder.visitView.setText(info.getPv());
			holder.onlineCountView.setText(info.getListenercount());
			// Hidden first so a recycled row shows neither unless a branch below turns them on.
			holder.creditIcon.setVisibility(View.GONE);
			holder.timeText.setVisibility(View.GONE);
			// Only the exact string "1" counts, and show is tested before owner online, so a room
			// with both gets the animated state.
			if (info.getShow().equals("1")) {
				holder.creditIcon.setVisibility(View.VISIBLE);
				// The drawable from R.anim.chatroom_list_online is cast to AnimationDrawable and
				// started so the icon animates; a new one is loaded on every bind.
				Drawable drawable = AppUtils.getContext().getResources().getDrawable(R.anim.chatroom_list_online);
				AnimationDrawable m_AnimationDrawable = (AnimationDrawable) drawable;
				holder.creditIcon.setImageDrawable(m_AnimationDrawable);
				m_AnimationDrawable.start();
				holder.creditIcon.setVisibility(View.VISIBLE);
				holder.timeText.setVisibility(View.VISIBLE);
				holder.timeText.setText(R.string.space_showing);
			} else if (info.getOwneronline().equals("1")) {
	            holder.creditIcon.setImageResource(R.drawable.list_icon_online);
	            holder.creditIcon.setVisibility(View.VISIBLE);
	            holder.timeText.setVisibility(View.VISIBLE);
	            holder.timeText.setText(R.string.chatroom_current_online_title);
	        }
		}    	   
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DebugLog.log("SpaceEventAdapter getview " + position);
		if (convertView == null) {
			holder = new SpaceEventViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.chatroom_history_item, null);
			holder.avatar = (ImageView) convertView.findViewById(R.id.UserImage);
			holder.title = (TextView) convertView.findViewById(R.id.eventtilte);
			holder.content = (TextView) convertView.findViewById(R.id.eventcontent);
			holder.headerLine = convertView.findViewById(R.id.line_header);
			holder.line = convertView.findViewById(R.id.line);
			holder.rankView = (TextView) convertView.findViewById(R.id.fans_view_rank_value);
			holder.visitView = (TextView) convertView.findViewById(R.id.fans_view_visit_value);   
			holder.onlineCountView = (TextView) convertView.findViewById(R.id.txtOnlineCount);
			holder.creditIcon = (ImageView) convertView.findViewById(R.id.crIcon);
			holder.timeText = (TextView)convertView.findViewById(R.id.timeText);
			convertView.setTag(holder);
		} else {
			holder = (SpaceEventViewHolder) convertView.getTag();
		}
		// getCount re-reads the list here; e.g. with 5 rooms only position 4 hides the header line
		// and shows the bottom line.
		if ((this.getCount() - 1) == position) {
			holder.headerLine.setVisibility(View.GONE);
			holder.line.setVisibility(View.VISIBLE);
		} else {
			holder.headerLine.setVisibility(View.VISIBLE);
			holder.line.setVisibility(View.GONE);
		}
		bindView(position, holder);
		return convertView;
	}

	public final class SpaceEventViewHolder {
		public ImageView avatar;
		public TextView title;
		public TextView content;
		public TextView rankView;
		public TextView visitView;
		public TextView onlineCountView;
		public ImageView creditIcon;
		public TextView timeText;
		public View headerLine;
		public View line;
	}
}
