/*
 * Caches the child views of one friend row so recycling skips findViewById, and keeps the
 * UserSummary last bound, which FriendListAdapter compares to skip full rebinds. rankView and the
 * bottom views stay null when their flags are off.
 */
package cn.lorlalin.moplusand.uinew.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import cn.lorlalin.moplusand.model.UserSummary;

class FriendViewHolder {
	TextView rankView;
	ImageView headerView;           //排名旁边的头像
	ImageView onlineIconView;           // 在线
	ImageView newIconView;           // 是否是新人
	ImageView showIconView;          //是否直播

	ImageView vipView;
	ImageView groupView;
	TextView nicknameView;
	TextView ageView;
	TextView guestLevelView;
	TextView followLevelView;
	TextView fansLevelView;
	TextView showLevelView;
	TextView midTextView;

	ImageView bottomIconView;
	TextView bottomTextView;

	ImageView crIconView;
	TextView timeTextView;

	UserSummary item;
}
