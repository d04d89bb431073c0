/*
 * Shows one group's members in a pull-to-refresh list, fetching pages through the GroupManager
 * singleton and redrawing whenever its listener reports members loaded, added or removed.
 * onPreCreate builds the title buttons and list, resolves the group from the launching intent,
 * attaches the adapter and asks for the first page; onPrepare and onFinish register and clear the
 * listener. The adapter reads the shared members field, which refreshMembers replaces from
 * GroupManager's cache while also setting the list's paging footer and refresh header. When the
 * viewer owns the group, tapping another member's row toggles an operator panel whose click kicks
 * that member; other viewers open the member's space page instead.
 */
package cn.lorlalin.moplusand.uinew;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lorlalin.moplusand.common.entity.UserInfo;
import cn.lorlalin.moplusand.model.GroupInfo;
import cn.lorlalin.moplusand.logic.AppUtils;
import cn.lorlalin.moplusand.logic.GroupManager;
import cn.lorlalin.moplusand.logic.ImageLoader;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;
import cn.lorlalin.moplusand.uinew.widget.PullToRefreshListView2;
import cn.lorlalin.moplusand.uinew.widget.PullToRefreshView;

import java.util.List;

public class WndGroupMemberList extends WndBaseActivity implements View.OnClickListener
{
    /**
     * Snapshot of GroupManager.getMembers(gid), replaced by refreshMembers and by each item
     * click. The adapter reads it directly.
     */
    private List<cn.lorlalin.moplusand.model.UserInfo> members = null;
    /**
     * Set by loadGroupInfo and null until a bundle supplies group_info or group_id; while it is
     * null, refreshMembers, requestMembers and the paging checks do nothing.
     */
    private GroupInfo groupInfo = null;
    /**
     * Row view the viewer last tapped; because list rows are recycled, getView compares
     * convertView with it and checks the uid tag stored on its operator_view.
     */
    private View selectedItemView;
    /**
     * Visibility last applied by setOperatorVisible, which getView reapplies when the recycled
     * selected row still shows the tagged member.
     */
    private int operatorVisibility = View.GONE;
    /**
     * Created in onPrepare and set back to null in onFinish.
     */
    private MemberListListener groupListener = null;
    /** 左标题 */
    private ImageButton leftButton;
    /** 右标题 */
    private ImageButton rightButton;
    private GroupMemberAdapter adapter;
    /** 群成员 */
    private PullToRefreshListView2 memberListView;

    @Override
    protected void onPreCreate()
    {
        super.onPreCreate();
        initWindow(android.view.Window.FEATURE_NO_TITLE, R.layout.uigroupmemberlist);
        setTitleResWithClick(R.string.group_member, null);
        leftButton = setTitleButton(R.drawable.title_back_bg, View.VISIBLE, R.id.LeftButton);
        rightButton = setTitleButton(R.drawable.friend_right_select, View.VISIBLE, R.id.RightButton);
        // The list must exist before initListeners attaches its item click listener.
        initListView();
        initListeners();
        // Runs after rightButton is assigned, because loadGroupInfo sets its visibility;
        // requestMembers and the paging checks need the groupInfo resolved here.
        loadGroupInfo(getIntent().getExtras());
        setMemberAdapter();
        requestMembers(null);
    }

    @Override
    protected void onAfterResume()
    {
        super.onAfterResume();
        // When PageNavigator.pendingPageId is "group_invite" the first page is requested again;
        // either way the cached list is reread and redrawn at once, and the network result arrives
        // later through onMembersLoaded.
        if("group_invite".equals(PageNavigator.pendingPageId))
        {//邀请进来时 更新成员列表
            requestMembers(null);
        }
        refreshMembers();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void handleNewIntent(Intent intent)
    {
        super.handleNewIntent(intent);
        // Replaces groupInfo and asks for the first page; members keeps the previous group's list
        // until a callback runs refreshMembers.
        loadGroupInfo(intent.getExtras());
        requestMembers(null);
    }

    @Override
    public void onPrepare()
    {
        super.onPrepare();
        if(groupListener == null)
        {
            groupListener = new MemberListListener();
        }
        // Registers this page's listener with GroupManager so load, add and remove callbacks
        // refresh the list.
        GroupManager.getInstance().setListener(groupListener);
    }

    @Override
    public void onFinish()
    {
        super.onFinish();
        groupListener = null;
        // The field is cleared first, so this call passes null to GroupManager.
        GroupManager.getInstance().setListener(groupListener);
    }

    private void loadGroupInfo(Bundle bundle)
    {
        // A null bundle leaves groupInfo and the invite button unchanged.
        if( bundle != null) {
            // A serialized GroupInfo wins; failing that, group_id is looked up in GroupManager's
            // cache, and on a cache miss a bare GroupInfo holding only gid is built so members can
            // still be requested by id.
            groupInfo = (GroupInfo) bundle.getSerializable("group_info");
            if(groupInfo == null) {
                String gid = bundle.getString("group_id");
                if(gid != null) {
                    GroupManager.GroupEntry gp = GroupManager.getInstance().getGroup(gid);
                    groupInfo = (gp != null) ? gp.info : null;
                    if(groupInfo == null) {
                        groupInfo = new GroupInfo();
                        groupInfo.gid = gid;
                    }
                }
            }
            // Only the owner gets the invite button; INVISIBLE keeps its space in the title bar.
            rightButton.setVisibility(isGroupOwner()?View.VISIBLE:View.INVISIBLE);
        }
    }

    @Override
    protected void onPageVisible()
    {
        super.onPageVisible();
        if(groupInfo != null) {
            pageExtras.put("gid", groupInfo.gid);
        }
    }

    private void setMemberAdapter()
    {
        adapter = new GroupMemberAdapter();
        memberListView.setAdapter(adapter);
    }

    private boolean isGroupOwner()
    {
        // The numeric user id becomes a string before comparison, so ownid "1001" and id 1001
        // count as the owner.
        return (groupInfo != null && groupInfo.ownid != null && groupInfo.ownid.equals(MoplusApp.getMyUserId()+"")) ;
    }

    /** 刷新成员列表与分页状态 **/
    private void refreshMembers()
    {
        if(groupInfo == null) {
            return;
        }
        // Paging flags come from the cached group entry only when the list has rows; a null or
        // empty list turns off both the next-page footer and its loading state.
        members = GroupManager.getInstance().getMembers(groupInfo.gid);
        if(members != null && members.size() > 0) {
            memberListView.setNextPageExsits(hasNextPage());
            memberListView.setNextPageIsLoad(isNextPageLoading());
        } else {
            memberListView.setNextPageExsits(false);
            memberListView.setNextPageIsLoad(false);
        }
        // The header shows the refresh indicator while the first page is loading and is hidden
        // otherwise.
        if( isRefreshing()) {
            memberListView.startRefresh();
        } else {
            memberListView.hideHeader();
        }
    }

    /**
     * Reads hasMore from the cached entry; false when groupInfo or the entry is missing, as in the
     * two helpers below for nextPageLoading and firstPageLoading.
     */
    private boolean hasNextPage()
    {
        boolean ret = false;
        if(groupInfo != null) {
            GroupManager.GroupEntry group = GroupManager.getInstance().getGroup(groupInfo.gid);
            if(group != null) {
                ret = group.hasMore;
            }
        }
        return ret;
    }

    private boolean isNextPageLoading()
    {
        boolean ret = false;
        if(groupInfo != null) {
            GroupManager.GroupEntry group = GroupManager.getInstance().getGroup(groupInfo.gid);
            if(group != null) {
                ret = group.nextPageLoading;
            }
        }
        return ret;
    }

    private boolean isRefreshing()
    {
        boolean ret = false;
        if(groupInfo != null) {
            GroupManager.GroupEntry group = GroupManager.getInstance().getGroup(groupInfo.gid);
            if(group != null) {
                ret = group.firstPageLoading;
            }
        }
        return ret;
    }

    /**
     * A null argument asks for the first page; the next-page listener passes the uid of the last
     * shown member as the cursor.
     */
    private void requestMembers(String LastGroupId)
    {
        if(groupInfo != null) {
            GroupManager.getInstance().loadMembers(groupInfo.gid, LastGroupId );
        }
    }

    /*
     * 初始化listview
     */
    private void initListView()
    {
        memberListView = (PullToRefreshListView2) findViewById(R.id.grouplistview);
        memberListView.createHeader(10);
        memberListView.setOnRefreshListener(new PullToRefreshView.OnRefreshListener(){
            @Override
            public void onRefresh()
            {
                requestMembers(null);
            }
        });
        memberListView.setOnNextPageListener(new PullToRefreshView.OnNextPageListener(){
            @Override
            public void onNextPage()
            {
                // With 20 rows this passes getMemberUid(19), the last loaded member's uid.
                requestMembers( adapter.getMemberUid(adapter.getCount() - 1));
            }
        });
    }

    private void initListeners() {
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        if (memberListView != null) {
            memberListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The cache is reread on every click so position is checked against the
                    // current list; a position at or past its size does nothing.
                    members = GroupManager.getInstance().getMembers(groupInfo.gid);
                    if (null == members)
                        return;
                    int nIndex = position;
                    if (nIndex < members.size()) {
                        cn.lorlalin.moplusand.model.UserInfo member = members.get(nIndex);
                        if (null != member) {

                            // Non-owners open the tapped member's space page, and tapping their
                            // own row does nothing; uid, age and gender go through
                            // Integer.parseInt, with an empty age or gender becoming 0.
                            if( !isGroupOwner() ) {
                                if( null != member.uid && !member.uid.equals(MoplusApp.getMyUserId()+"") ) {
                                    int nId = Integer.parseInt(member.uid);
                                    UserInfo user = new UserInfo();
                                    user.setId(nId);
                                    user.setNickname(member.nick_name);
                                    user.setAvatorUrl(member.avatar_url);
                                    user.setAge((member.age != null && member.age.length() > 0)? Integer.parseInt(member.age) : 0);
                                    user.setGender((byte) ((member.gender != null && member.gender.length() > 0)? Integer.parseInt(member.gender) : 0));
                                    PageNavigator.openSpacePage(user);
                                }
                            } else {
                                //操作
                                if( null != member.uid && !member.uid.equals(MoplusApp.getMyUserId()+"") ) {
                                    // Tapping a different row hides the previous row's panel and
                                    // shows this one, while tapping the same row again toggles it;
                                    // the owner's own row never toggles but still becomes the
                                    // selected row.
                                    if(selectedItemView != view) {
                                        setOperatorVisible(selectedItemView, View.GONE);
                                        setOperatorVisible(view, View.VISIBLE);
                                    } else {
                                        int v = selectedItemView.findViewById(R.id.operator_view).getVisibility();
                                        v = (v == View.GONE)? View.VISIBLE:View.GONE;
                                        setOperatorVisible(selectedItemView, v);
                                    }
                                }
                                // The member uid is stored as a tag so getView can tell whether
                                // the recycled selected view still shows this member.
                                selectedItemView = view;
                                selectedItemView.findViewById(R.id.operator_view).setTag(member.uid);

                            }
                            memberListView.setSelection(position);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v)
    {
        // Views are told apart by id; the right button opens the invite page for this group.
        int tag = v.getId();
        switch(tag)
        {
        case R.id.LeftButton:
            finish();
            break;
        case R.id.RightButton:
            PageNavigator.openGroupInvite(groupInfo.gid, groupInfo.gname);
            break;
        }
    }

    /**
     * A null view, which happens before any row is tapped, is ignored; the arrow image follows the
     * panel state and the visibility is saved for getView.
     */
    private void setOperatorVisible(View view, int visibility)
    {
        if(view != null) {
            view.findViewById(R.id.operator_view).setVisibility(visibility);
            if(visibility == View.VISIBLE) {
                ((ImageView)view.findViewById(R.id.rightImg)).setImageResource(R.drawable.chatroom_arrow_up);
            } else {
                ((ImageView)view.findViewById(R.id.rightImg)).setImageResource(R.drawable.chatroom_arrow_down);
            }
            operatorVisibility = visibility;
        }
    }

    class MemberListListener implements GroupManager.GroupListener
    {
        @Override
        public void onFansChanged() {}

        @Override
        public void onSimpleActionsLoaded(int result, String einfo) {}

        @Override
        public void onGroupInfoLoaded(int result, String gid, String einfo) {}

        @Override
        public void onCoverUploaded(int result, String gid, String coverImageUrl, String coverThumbUrl) {}

        @Override
        public void onGroupCreated(int result, String einfo, GroupInfo info) {}

        @Override
        public void onMembersLoaded(int result, String gid, String einfo)
        {
            // Refreshes whatever the result or gid, as onMemberRemoved does; onMemberAdded
            // refreshes only when result is 1.
            refreshMembers();
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onGroupLeft(int result, String gid, String einfo) {}

        @Override
        public void onMemberAdded(int result, String gid, String einfo)
        {
            if(result == 1) {
                //更新成员列表
                refreshMembers();
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onMemberRemoved(int result, String gid, String einfo)
        {
            refreshMembers();
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onGroupDismissed(int result, String gid, String einfo) {}

        @Override
        public void onOfflineNoticeSet(int result, String gid, String einfo) {}

        @Override
        public void onGroupUpdated(int result, String gid, String einfo) {}
     }

    /**
     * 数据填充类 
     */
    public class GroupMemberAdapter extends BaseAdapter
    {
        private LayoutInflater inflater = null;
        public GroupMemberAdapter()
        {
            inflater = LayoutInflater.from(WndGroupMemberList.this);
        }

        @Override
        public int getCount()
        {
            // A null list counts as empty, so the list view calls getView only after members is
            // set.
            return (members == null)? 0 : members.size();
        }

        @Override
        public Object getItem(int position)
        {
            // getItem and getItemId carry no data; clicks index members by position directly.
            return null;
        }

        @Override
        public long getItemId(int position)
        {
            return 0;
        }

        /**
         * Returns the uid at position, or null when members is null or position is at or past its
         * size.
         */
        public String getMemberUid(int position)
        {
            return (members != null && members.size() > position)? 
                    members.get(position).uid : null;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            if ( null == members ) {
                return null;
            }
            // A null entry returns convertView unchanged.
            cn.lorlalin.moplusand.model.UserInfo groupMember = members.get(position);
            if(null == groupMember) {
                return convertView;
            } else {
                ViewHolder holder;
                // Recycled rows carry the ViewHolder stored in their tag when they were first
                // inflated.
                if (convertView != null) {
                    holder = (ViewHolder) convertView.getTag();
                } else {
                    convertView = inflater.inflate(R.layout.groupmember_item, null);
                    holder = new ViewHolder();
                    holder.avatarView = (ImageView) convertView.findViewById(R.id.header);
                    holder.nicknameView = (TextView) convertView.findViewById(R.id.nickname);
                    holder.ownerView = (TextView) convertView.findViewById(R.id.groupowner);
                    holder.onlineIcon = (ImageView) convertView.findViewById(R.id.onlineicon);
                    holder.ageView = (TextView) convertView.findViewById(R.id.age);
                    holder.arrowIcon = (ImageView) convertView.findViewById(R.id.rightImg);
                    holder.statusIcon = (ImageView) convertView.findViewById(R.id.crIcon);
                    holder.timeView = (TextView) convertView.findViewById(R.id.timeText);
                    holder.vipIcon = (ImageView)convertView.findViewById(R.id.vip);
                    holder.operatorView = (LinearLayout) convertView.findViewById(R.id.operator_view);
                    convertView.setTag(holder);
                }
                // For the selected row, the saved panel state is restored only when its tagged uid
                // matches this member and is collapsed otherwise; other rows only set the arrow,
                // shown when the viewer is owner and the member is someone else.
                if(selectedItemView == convertView) {
                    View v = selectedItemView.findViewById(R.id.operator_view);
                    if(v.getTag() != null) {
                        String uid = v.getTag().toString();
                        if(uid.equals(groupMember.uid)) {
                            holder.operatorView.setVisibility(operatorVisibility);
                            if(operatorVisibility == View.VISIBLE)
                                holder.arrowIcon.setImageResource(R.drawable.chatroom_arrow_up);
                            else
                                holder.arrowIcon.setImageResource(R.drawable.chatroom_arrow_down);
                        } else {
                            holder.operatorView.setVisibility(View.GONE);
                            holder.arrowIcon.setImageResource(R.drawable.chatroom_arrow_down);
                        }
                    }
                } else {
                    holder.arrowIcon.setVisibility((isGroupOwner() && groupMember.uid != null && !groupMember.uid.equals(MoplusApp.getMyUserId()+""))?View.VISIBLE:View.GONE);
                }

                //设置vip
                if(groupMember.vip != null && Integer.parseInt(groupMember.vip)>0)
                {
                    holder.vipIcon.setVisibility(View.VISIBLE);
                }
                else
                {
                    holder.vipIcon.setVisibility(View.GONE); 
                }

                // The owner badge appears when the member's uid equals the group's ownid.
                if (groupMember.uid != null && groupMember.uid.equals(groupInfo.ownid)) {
                    holder.ownerView.setVisibility(View.VISIBLE);
                } else {
                    holder.ownerView.setVisibility(View.GONE);
                }
                // The online icon is always hidden; the status icon shows an animation when show
                // is "1", a static icon when online is "1", and is INVISIBLE together with the
                // time text otherwise.
                holder.onlineIcon.setVisibility(View.GONE);
                
                holder.statusIcon.setVisibility(View.VISIBLE);
                if (groupMember.show != null && "1".equals(groupMember.show)) {
                    // Each bind loads a fresh AnimationDrawable from resources and starts it.
                    Drawable drawable = AppUtils.getContext().getResources().getDrawable(R.anim.chatroom_list_online);
                    AnimationDrawable m_AnimationDrawable = (AnimationDrawable) drawable;
                    holder.statusIcon.setImageDrawable(m_AnimationDrawable);
                    m_AnimationDrawable.start();
                    holder.statusIcon.setVisibility(View.VISIBLE);
                    holder.timeView.setVisibility(View.VISIBLE);
                } else if (groupMember.online != null && "1".equals(groupMember.online)) {
                    holder.statusIcon.setImageResource(R.drawable.list_icon_online);
                    holder.statusIcon.setVisibility(View.VISIBLE);
                    holder.timeView.setVisibility(View.VISIBLE);
                } else {
                    holder.statusIcon.setImageResource(R.drawable.list_icon_lasttime);
                    holder.statusIcon.setVisibility(View.INVISIBLE);
                    holder.timeView.setVisibility(View.INVISIBLE);
                }
                holder.timeView.setText(groupMember.showdesc);
                // Only the owner gets a kick listener; it kicks the member bound to this row and
                // collapses the selected panel, and the list redraws when onMemberRemoved arrives.
                if(isGroupOwner()) {
                    holder.operatorView.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {//删除成员
                            GroupManager.getInstance().kickMember(groupInfo.gid, groupMember.uid);
                            setOperatorVisible(selectedItemView, View.GONE);
                        }
                    });
                }
                // Rows whose uid is null or a single character skip the avatar, name, age and
                // click bindings and set holder.uid to 0.
                if (groupMember.uid != null && groupMember.uid.length() > 1) {
                    holder.uid = Integer.parseInt( groupMember.uid);
                    ImageLoader.getInstance().displayImage(holder.avatarView,
                            ImageLoader.buildImageUrl(101, groupMember.avatar_url),
                            R.drawable.def_headicon, null,0,0);
                    holder.nicknameView.setText(groupMember.nick_name);
                    holder.ageView.setText(groupMember.age);
                    // A null or empty gender, or "0", gives the female background; any other
                    // number gives the male one.
                    if (groupMember.gender == null || groupMember.gender.equals("")) {
                        holder.ageView.setBackgroundResource(R.drawable.corner_gender_female);
                    } else {
                        holder.ageView.setBackgroundResource(Integer.parseInt(groupMember.gender) == 0 ? R.drawable.corner_gender_female
                                : R.drawable.corner_gender_male);
                    }
                    // The avatar opens the member's space page for any viewer, the viewer's own
                    // avatar included, unlike the row click.
                    holder.avatarView.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            int nId = Integer.parseInt(groupMember.uid);
                            UserInfo user = new UserInfo();
                            user.setId(nId);
                            user.setNickname(groupMember.nick_name);
                            user.setAvatorUrl(groupMember.avatar_url);
                            user.setAge((groupMember.age != null && groupMember.age.length() > 0)? Integer.parseInt(groupMember.age) : 0);
                            user.setGender((byte) ((groupMember.gender != null && groupMember.gender.length() > 0)? Integer.parseInt(groupMember.gender) : 0));
                            PageNavigator.openSpacePage(user);
                        }
                    });
                } else {
                    holder.uid = 0;
                }
            }
            return convertView;
        }
    }

    /**
     * Caches a row's child views so recycled rows skip the findViewById calls.
     */
    public final class ViewHolder
    {
        ImageView avatarView;
        TextView nicknameView;
        TextView ownerView;
        ImageView placeholderIcon;
        ImageView onlineIcon;
        TextView ageView;
        ImageView vipIcon;
        ImageView arrowIcon;
        LinearLayout  operatorView;
        ImageView statusIcon;
        TextView timeView;
        int uid;
    }
}
