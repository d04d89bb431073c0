/*
 * Plain cache of one friend row's child views: FriendListAdapter2 fills these fields once per
 * inflated view, keeps the holder as the view's tag, and sets userId to the user currently bound.
 */
package cn.lorlalin.moplusand.uinew.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

class FriendListHolder {
    ImageView header;
    ImageView newIcon;
    ImageView showIcon;
    ImageView onlineIcon;
    ImageView vipIcon;
    ImageView groupIcon;
    TextView nickname;
    TextView age;

    TextView glevel;
    TextView flevel;
    TextView fansLevel;
    TextView showLevel;

    TextView midText;
    ImageView extraIcon;
    TextView extraText;
    ImageView crIcon;
    TextView timeText;

    ImageButton moreButton;
    int userId;
}
