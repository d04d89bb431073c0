/*
 * Builds the profile tab of a chat-room space for the user in masterId. The tab holds a detail
 * block, a level grid, a photo/gift/friend shortcut grid, groups, medals, gifts and a recent
 * chat-room list, all inside one inflated scroll view. Data arrives in two timed passes driven by
 * Handlers. The profile loop walks profileMessageTypes every 200 ms and asks a manager to fetch
 * one kind of data. The refresh loop walks refreshMessageTypes every 50 ms and calls
 * loadProfileSection to draw whatever is cached. Most sections are inflated from ViewStubs on
 * first draw; refresh() swaps in fresh adapters, and the next draw rebinds them.
 */
package cn.lorlalin.moplusand.uinew.chatroom;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.constants.DebugLog;
import cn.lorlalin.moplusand.common.entity.BadgeItem;
import cn.lorlalin.moplusand.core.model.ExpProgress;
import cn.lorlalin.moplusand.common.entity.UserInfo;
import cn.lorlalin.moplusand.social.ResponseModels;
import cn.lorlalin.moplusand.model.ChatRoomDetail;
import cn.lorlalin.moplusand.common.message.iteminfo.GiftHistory;
import cn.lorlalin.moplusand.model.GroupInfo;
import cn.lorlalin.moplusand.uinew.view.DensityUtil;
import cn.lorlalin.moplusand.image.StringUtil;
import cn.lorlalin.moplusand.image.ZodiacHelper;
import cn.lorlalin.moplusand.logic.FansRankManager;
import cn.lorlalin.moplusand.logic.ImageLoader;
import cn.lorlalin.moplusand.logic.LabelManager;
import cn.lorlalin.moplusand.logic.ProfileManager;
import cn.lorlalin.moplusand.logic.SocialManager;
import cn.lorlalin.moplusand.logic.UserActionManager;
import cn.lorlalin.moplusand.logic.chatroom.ChatroomManager;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;
import cn.lorlalin.moplusand.uinew.PageNavigator;
import cn.lorlalin.moplusand.uinew.R;
import cn.lorlalin.moplusand.uinew.adapter.GiftAdapter;
import cn.lorlalin.moplusand.uinew.adapter.GroupListAdapter;
import cn.lorlalin.moplusand.uinew.adapter.ListItemAdapter;
import cn.lorlalin.moplusand.uinew.adapter.ProfileInfoAdapter;
import cn.lorlalin.moplusand.uinew.adapter.SpaceEventAdapter;
import cn.lorlalin.moplusand.uinew.adapter.SpaceWealthAdapter;
import cn.lorlalin.moplusand.uinew.adapter.SpecialGiftAdapter;
import cn.lorlalin.moplusand.uinew.dialog.DialogCallback;
import cn.lorlalin.moplusand.uinew.dialog.DialogHelper;
import cn.lorlalin.moplusand.uinew.widget.LinearGridView;
import cn.lorlalin.moplusand.uinew.widget.LinearListView;
import cn.lorlalin.moplusand.uinew.widget.MessageToast;
import cn.lorlalin.moplusand.uinew.widget.MyScollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ChatRoomTabProfileView extends ChatroomBaseView
        implements AdapterView.OnItemClickListener {
	/**
	 * Handler what-codes posted by the two loops in array order. MSG_USER_RESERVED, MSG_USER_STATE
	 * and MSG_USER_ACTIVITY appear in neither array, so scheduleMessage never posts them.
	 */
	public static final int MSG_USER_INFO = 0xa1;
	public static final int MSG_USER_REMARK = 0xa2;
	public static final int MSG_USER_PHOTOLIST = 0xa3;
	public static final int MSG_USER_CR_SHOWLIST = 0xa4;
	public static final int MSG_USER_GROUPLIST = 0xa5;
	public static final int MSG_USER_GIFTLIST = 0xa6;
	public static final int MSG_USER_VALUE_ALL = 0xa7;
	public static final int MSG_USER_METAL = 0xa8;
	public static final int MSG_USER_RESERVED = 0xa9;
	public static final int MSG_USER_STATE = 0xaa;
	public static final int MSG_USER_SPECIAL_GIFTLIST = 0xab;
	public static final int MSG_USER_FRIEND_COUNT = 0xac;
    public static final int MSG_USER_ACTIVITY = 0xad;

    /**
     * Header rows (layout, title, action) for each section. The getXInfoComponent methods bind
     * each one to its views on first use, while its layout is still null.
     */
    private InfoComponent groupInfo= new InfoComponent(); //我的group
    private InfoComponent badgeInfo= new InfoComponent(); //我的勋章
    private InfoComponent giftInfo = new InfoComponent();  //我的礼物
    private InfoComponent detailInfo = new InfoComponent();
    private InfoComponent recentInfo = new InfoComponent(); //最近事件

    /**
     * Root view inflated in initViews. Every section lookup goes through it, so initViews must run
     * before any draw or header call.
     */
    private MyScollView scrollView;

    private LinearGridView wealthGrid;
    private SpaceWealthAdapter wealthAdapter;

    private LinearGridView specialInfoGrid;
    private ProfileInfoAdapter specialInfoAdapter;

    private LinearListView groupListView;
    private GroupListAdapter groupAdapter;

    private LinearGridView medalGrid;

    private LinearGridView bigGiftGrid;

    private LinearGridView giftGrid;
    private GiftAdapter giftAdapter;

    private SpecialGiftAdapter bigGiftAdapter;

    private LinearListView eventListView;
    private SpaceEventAdapter eventAdapter;


    /**
     * View holder for the detail block, so refreshDetailInfo looks up the child TextViews once and
     * reuses them on later calls.
     */
    private class UserInfoHolder {
        public TextView sexTitleView;
        public TextView sexContentView;
        public TextView ageTitleView;
        public TextView ageContentView;
        public TextView userIdTitleView;
        public TextView userIdContentView;
        public TextView signTitleView;
        public TextView signContentView;
        public View remarkLayout;
        public TextView remarkTitleView;
        public TextView remarkContentView;
    }
    /**
     * Both stay null until the first refreshDetailInfo that gets past its early returns;
     * detailView holds the content the stub inflated into.
     */
    private UserInfoHolder detailHolder = null;
    private View detailView = null;

    /**
     * Passed as the bundle id to both medal dialogs.
     */
    private final int dialogBundleId = 18;
    private ProfileViewListener profileViewListener;
    private MedalAdapter medalAdapter = null;

    public void setProfileViewListener(
            ProfileViewListener profileViewListener) {
        this.profileViewListener = profileViewListener;
    }

    /**
     * masterId names the user whose profile is shown; every request, lookup and page jump in this
     * view keys on it.
     */
    public ChatRoomTabProfileView(Context context, int masterId) {
        super(context);
        setMaster_ID(masterId);
    }

    public ChatRoomTabProfileView(Context context, AttributeSet attributeSet,
                                  int masterId) {
        super(context, attributeSet);
        setMaster_ID(masterId);
    }

    @Override
    public void initViews() {
        super.initViews();

        // Inflated without a parent, so addView below attaches it with match-parent layout params.
        scrollView = (MyScollView) LayoutInflater.from(context).inflate(R.layout.chatroom_client_profile, null);
        this.addView(scrollView,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        initData();
    }

    /**
     * Finds the wealth grid once and sets it to 4 columns, with any tap opening the level detail
     * page. Every call then rebinds whatever wealthAdapter currently holds, so a replacement made
     * by resetWealthAdapter takes effect here.
     */
    private void initWealthGrid() {
        if (wealthGrid == null) {
            wealthGrid = (LinearGridView) scrollView.findViewById(R.id.uispace_exp_wealth);
            wealthGrid.setOnItemClickListener(new LinearGridView.OnItemClickListener() {

                @Override
                public void onItemClick(ViewGroup parent, View view, int position, Object path) {
                    openLevelDetail();
                }
            });
            wealthGrid.setNumColumns(4);
            wealthAdapter = new SpaceWealthAdapter(context, masterId);
        }
        wealthGrid.setAdapter(wealthAdapter);
    }

    /**
     * Detaches the current adapter and builds a new one. The grid stays without an adapter until
     * initWealthGrid runs again in the next draw pass.
     */
    private void resetWealthAdapter() {
        if (wealthAdapter != null && wealthGrid != null) {
            wealthGrid.setAdapter(null);
        }
        wealthAdapter = new SpaceWealthAdapter(context, masterId);
    }

    /**
     * Shortcut cells of the special info grid, chosen by position. 0 opens the album. 1 opens the
     * gifts page: the "mygifts" page on one's own space, otherwise the gift page of masterId. 2
     * and 3 open the friend list with mode "1" or "2". Any other position does nothing.
     */
    private LinearGridView.OnItemClickListener onItemClickListener = new LinearGridView.OnItemClickListener() {
        @Override
        public void onItemClick(ViewGroup parent, View view, int position, Object path) {
            if (position == 0) {
                //相册
                PageNavigator.openPhotoList("" + masterId, "0");
            } else if (position == 1) {
                //礼物
                if (masterId == MoplusApp.getMyUserId())
                    PageNavigator.openPageById("mygifts");
                else
                    PageNavigator.openGiftPage(masterId, null, "");
            } else if (position == 2) {
                PageNavigator.openFriendList("" + masterId, "1");
            } else if (position == 3) {
                PageNavigator.openFriendList("" + masterId, "2");
            }
        }
    };

    /**
     * Used by the photo-list, friend-count and gift-list steps of loadProfileSection, so this grid
     * is rebound several times per pass; only the first call looks up the view and makes an
     * adapter.
     */
    private void initSpecialInfoGrid() {

        if (specialInfoGrid == null) {
            specialInfoGrid = (LinearGridView) scrollView.findViewById(R.id.uispace_special_info_gallery);
            specialInfoAdapter = new ProfileInfoAdapter(context, masterId);
            specialInfoGrid.setOnItemClickListener(onItemClickListener);
            specialInfoGrid.setNumColumns(4);
        }
        specialInfoGrid.setAdapter(specialInfoAdapter);
    }

    /**
     * Same pattern as the wealth reset: the new adapter is bound only by the next
     * initSpecialInfoGrid.
     */
    private void resetSpecialInfoAdapter() {
        if (specialInfoAdapter != null && specialInfoGrid != null) {
            specialInfoGrid.setAdapter(null);
        }
        specialInfoAdapter = new ProfileInfoAdapter(context, masterId);
    }

    /**
     * Inflates the group list from its stub on first use. Inflating removes the stub from the
     * tree, so later calls rely on the cached groupListView. If the stub is absent and the list
     * was never built, nothing is bound.
     */
    public void refreshGroupList() {
        if (groupListView == null) {
            ViewStub viewStub = (ViewStub) scrollView.findViewById(R.id.uispace_grouplistview_viewstub);
            if (viewStub != null) {
                groupListView = (LinearListView) viewStub.inflate();
                groupListView.setOnItemClickListener(new LinearListView.ItemClickListener() {
                    @Override
                    public void onItemClick(ViewGroup parent, View view, int position, Object path) {
                        // Position indexes SocialManager's cached group list for masterId, the
                        // same list UserListDataSource reads; a null or empty list makes the tap
                        // do nothing.
                        ArrayList<GroupInfo> list = SocialManager.getInstance().getGroups(masterId);
                        if (list != null && list.size() > 0) {
                            PageNavigator.openGroupPage(list.get(position).gid, "0");
                        }
                    }
                });
                groupAdapter = new GroupListAdapter(context, new UserListDataSource(), masterId);
            }
        }
        if (groupListView != null) {
            groupListView.setAdapter(groupAdapter);
        }
    }

    private void resetGroupAdapter() {
        if (groupAdapter != null && groupListView != null) {
            groupListView.setAdapter(null);
        }
        groupAdapter = new GroupListAdapter(context, new UserListDataSource(), masterId);
    }

    /**
     * Draws the detail block from the cached UserInfo. It returns early when the view is not
     * current or no profile is cached yet, so an early call draws nothing and a later pass fills
     * it in.
     */
    public void refreshDetailInfo() {
        if (!isCurrent())
            return;
        UserInfo buddyinfo = SocialManager.getInstance().getUserInfo(masterId);
        if (buddyinfo == null) {
            return;
        }

        if (detailView == null) {
            // Looked up on this view rather than on scrollView. findViewById searches descendants,
            // so it still reaches the stub. After inflate the stub is gone, which is why
            // detailView keeps the result.
            ViewStub viewStub = (ViewStub) this.findViewById(R.id.userinfodetail);
            if (viewStub == null) {
                return;
            }
            detailView = viewStub.inflate();
        }

        detailView.setVisibility(View.VISIBLE);

        if (detailHolder == null) {
            detailHolder = new UserInfoHolder();
            // The sex, age and id rows share one row layout, so each title and content view is
            // reached through its row id first.
            detailHolder.sexTitleView = (TextView) detailView.findViewById(R.id.sex).findViewById(R.id.title);
            detailHolder.sexContentView = (TextView) detailView.findViewById(R.id.sex).findViewById(R.id.content);
            detailHolder.ageTitleView = (TextView) detailView.findViewById(R.id.age).findViewById(R.id.title);
            detailHolder.ageContentView = (TextView) detailView.findViewById(R.id.age).findViewById(R.id.content);
            detailHolder.userIdTitleView = (TextView) detailView.findViewById(R.id.userid).findViewById(R.id.title);
            detailHolder.userIdContentView = (TextView) detailView.findViewById(R.id.userid).findViewById(R.id.content);
            detailHolder.signTitleView = (TextView) detailView.findViewById(R.id.sign_title);
            detailHolder.signContentView = (TextView) detailView.findViewById(R.id.sign_content);

            detailHolder.remarkLayout = detailView.findViewById(R.id.remark_layout);
            detailHolder.remarkTitleView = (TextView) detailView.findViewById(R.id.remark_title);
            detailHolder.remarkContentView = (TextView) detailView.findViewById(R.id.remark_content);
        }

        // Titles are set again on every call. The age title joins the age and star-sign labels.
        detailHolder.sexTitleView.setText(R.string.userinfo_gender);
        detailHolder.ageTitleView.setText(getResources().getString(R.string.userinfo_age) + getResources().getString(R.string.userinfo_star));
        detailHolder.userIdTitleView.setText(R.string.userinfo_uplusid);
        detailHolder.signTitleView.setText(R.string.space_signature);
        detailHolder.remarkTitleView.setText(R.string.space_remark);

        // A new listener replaces the previous one on each call. It re-reads the user when tapped,
        // so it acts on the latest cached relation rather than on buddyinfo.
        detailHolder.remarkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfo userInfo = SocialManager.getInstance().getUserInfo(masterId);
                if (userInfo == null) {
                    return;
                }
                // Only relation values 1 or 3 may open the remark editor; any other value shows a
                // short toast and stops.
                if(!(userInfo.getRelation() == 1 || userInfo.getRelation() == 3))
                {
                    new MessageToast(context, MoplusApp.getAppContext().getString(R.string.remark_norelation), Toast.LENGTH_SHORT).show();
                    return;
                }

                // Opens the "update_remark" page with the uid and the current remark passed as
                // string arguments.
                ResponseModels.JumpUiInfo jumpUiInfo = new ResponseModels.JumpUiInfo();
                jumpUiInfo.page_id = "update_remark";
                HashMap<String, String> arguments = new HashMap<String, String>();
                arguments.put("uid", "" + masterId);
                arguments.put("remark", ProfileManager.getInstance().getRemark(masterId));
                jumpUiInfo.arguments = arguments;

                PageNavigator.openPage(jumpUiInfo);
            }
        });

        // Gender 0 picks the female text and badge background; every other value picks the male
        // ones.
        detailHolder.sexContentView.setText(buddyinfo.getGender()==0?R.string.women: R.string.man);
        detailHolder.ageContentView.setBackgroundResource(buddyinfo.getGender()==0?
                                                            R.drawable.corner_gender_female :R.drawable.corner_gender_male);
        // The age view is styled as a coloured badge: the size is read in pixels and applied with
        // COMPLEX_UNIT_PX, so no second density scaling happens.
        detailHolder.ageContentView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.agesize));
        detailHolder.ageContentView.setTextColor(getResources().getColor(R.color.white));
        // Example: age 25 yields "25 " followed by the constellation text that ZodiacHelper
        // derives from the birthday.
        detailHolder.ageContentView.setText(buddyinfo.getAge()+ " " + ZodiacHelper.getConstellationFromBirthday( buddyinfo.getBirthday()));
        detailHolder.userIdContentView.setText("" + buddyinfo.getId());
        detailHolder.signContentView.setText(buddyinfo.getIntroSelf());
        detailHolder.remarkContentView.setText(ProfileManager.getInstance().getRemark(buddyinfo.getId()));

        // The remark row shows only when viewing another user's profile.
        if (MoplusApp.getMyUserId() == buddyinfo.getId()) {
            detailHolder.remarkLayout.setVisibility(View.GONE);
        } else {
            detailHolder.remarkLayout.setVisibility(View.VISIBLE);
        }

        // Also sets up the section header, with a title and an edit-or-report action.
        getDetailInfoComponent();
    }


    /**
     * Builds the medal grid on first use: 5 columns, 2 dp row spacing and a new MedalAdapter.
     * Later calls only rebind medalAdapter. If the stub is gone and the grid was never built, it
     * returns without binding.
     */
    public void refreshMedalGrid() {
        if (medalGrid == null) {
            ViewStub viewStub = (ViewStub) findViewById(R.id.uispace_medalgridview_viewstub);
            if (viewStub == null) {
                return;
            }
            medalGrid = (LinearGridView) viewStub.inflate();
            medalGrid.setNumColumns(5);
            medalAdapter = new MedalAdapter(context);
            medalGrid.setVerticalSpacing(DensityUtil.dipToPx(2.0F));

            medalGrid.setOnItemClickListener(new LinearGridView.OnItemClickListener() {
                @Override
                public void onItemClick(ViewGroup parent, View view, int position, Object path) {
                    // Re-reads the latest badges when tapped; position indexes that list.
                    SocialManager.BadgeList data = SocialManager.getInstance().getLatestBadges(masterId);
                    if (data == null) {
                        return;
                    }
                    final List<BadgeItem> badgeAry = data.items;
                    if (badgeAry == null) {
                        return;
                    }
                    final BadgeItem badgeItem = badgeAry.get(position);

                    // A badge with a link URL gets a titled dialog whose goto_newuser_task button
                    // opens the link as a web page for masterId. Without a link, a badge with a
                    // name gets an info dialog with an OK button and no callback. A badge with
                    // neither shows nothing.
                    if (!StringUtil.isEmpty(badgeItem.getLurl())) {

                        DialogHelper.showYesDialogTitled(context
                                , new DialogCallback() {
                            @Override
                            public void builderYesNoDialogObs(int nResult, int nBundID) {
                                PageNavigator.openWebPage(badgeItem.getName(), badgeItem.getLurl(), "" + masterId, false);
                            }

                            @Override
                            public void builderChooseDialogObs(int nResult, int nChooseItem, int nBundID) {

                            }
                        }, badgeItem.getName(), badgeItem.getDesc(), R.string.goto_newuser_task,
                                dialogBundleId, null);

                    } else {
                        if (!StringUtil.isEmpty(badgeAry.get(position).getName())) {

                            DialogHelper.showYesDialogTitled(context
                                    , null, badgeAry.get(position).getName(), badgeAry.get(position).getDesc(), R.string.ok,
                                    dialogBundleId, null);
                        }
                    }
                }
            });
        }
        medalGrid.setAdapter(medalAdapter);
    }

    private void resetMedalAdapter() {
        if (medalAdapter != null && medalGrid != null) {
            medalGrid.setAdapter(null);
        }
        medalAdapter = new MedalAdapter(context);
    }

    /**
     * Builds the gift grid on first use: 4 columns, 2 dp spacing, adapter for masterId. Each call
     * then clears the adapter, rebinds it and makes the grid visible.
     */
    public void refreshGiftGrid() {
        if (giftGrid == null) {
            ViewStub viewStub = (ViewStub) scrollView.findViewById(R.id.uispace_giftgridview_viewstub);
            if (viewStub != null) {
                giftGrid = (LinearGridView) viewStub.inflate();
                giftGrid.setNumColumns(4);
                giftAdapter = new GiftAdapter(context, masterId);
                giftGrid.setVerticalSpacing(DensityUtil.dipToPx(2.0F));
                giftGrid.setOnItemClickListener(new LinearGridView.OnItemClickListener() {
                    @Override
                    public void onItemClick(ViewGroup parent, View view, int position, Object path) {
                        // Opens the sender's space only when position is inside the cached
                        // history, the record's status is 0, and the sender is not the space
                        // owner. The UserInfo built here carries only the sender's id and
                        // nickname.
                        List<GiftHistory> listGH = SocialManager.getInstance().getGiftHistory(masterId);
                        if (listGH != null && position < listGH.size() && listGH.get(position).getStatus() == 0 ) {
                            if (listGH.get(position) != null && masterId != listGH.get(position).getSenderId()) {
                                UserInfo userInfo = new UserInfo();
                                userInfo.setId(listGH.get(position).getSenderId());
                                userInfo.setNickname(listGH.get(position).getSender());
                                PageNavigator.openSpacePage(userInfo);
                            }
                        }
                    }
                });
            }
        }
        // Both checks matter, because the stub may be missing and resetGiftAdapter may have run,
        // which leaves giftAdapter as a fresh instance.
        if (giftGrid != null && giftAdapter != null) {
            giftAdapter.clear();
            giftGrid.setAdapter(giftAdapter);
            giftGrid.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike the other resets, this one also clears the old adapter before detaching and replacing
     * it.
     */
    private void resetGiftAdapter() {
        if (giftAdapter != null && giftGrid != null) {
            giftAdapter.clear();
            giftGrid.setAdapter(null);
        }
        giftAdapter = new GiftAdapter(context, masterId);
    }

    //显示豪华礼物
    public void refreshBigGiftGrid() {
        // Builds the grid on first use with 4 columns; any tap opens the gift page for masterId
        // with null extras. Each call rebinds bigGiftAdapter and shows the grid.
        if (bigGiftGrid == null) {
            ViewStub viewStub = (ViewStub) scrollView.findViewById(R.id.uispace_big_giftgridview_viewstub);
            if (viewStub != null) {
                bigGiftGrid = (LinearGridView) viewStub.inflate();
                bigGiftGrid.setOnItemClickListener(new LinearGridView.OnItemClickListener() {
                    @Override
                    public void onItemClick(ViewGroup parent, View view, int position, Object path) {
                        PageNavigator.openGiftPage(masterId, null, null);
                    }
                });
                bigGiftAdapter = new SpecialGiftAdapter(context, masterId);
                bigGiftGrid.setNumColumns(4);
            }
        }
        if (bigGiftGrid != null) {
            bigGiftGrid.setAdapter(bigGiftAdapter);
            bigGiftGrid.setVisibility(View.VISIBLE);
        }
    }

    private void resetBigGiftAdapter() {
        if (bigGiftAdapter != null && bigGiftGrid != null) {
            bigGiftGrid.setAdapter(null);
        }
        bigGiftAdapter = new SpecialGiftAdapter(context, masterId);
    }

    /**
     * 刷新最近事件
     */
    public void refreshEventList() {
        // Shows the recent header first. resetEventAdapter and the empty branch of
        // loadProfileSection are what hide it.
        InfoComponent info = getRecentInfoComponent();
        info.layout.setVisibility(View.VISIBLE);
        if (eventListView == null) {
            ViewStub viewStub = (ViewStub) scrollView.findViewById(R.id.uispace_eventlistview_viewstub);
            if (viewStub != null) {
                eventListView = (LinearListView) viewStub.inflate();
                eventListView.setOnItemClickListener(new LinearListView.ItemClickListener() {
                    @Override
                    public void onItemClick(ViewGroup parent, View view, int position, Object path) {
                        // Position indexes ChatroomManager's cached list for masterId. The entry's
                        // userid string must parse as a decimal int, since parseInt throws
                        // NumberFormatException otherwise; that chat room is then opened.
                        List<ChatRoomDetail> list = ChatroomManager.getInstance().getMessageList(masterId);
                        if (list != null && list.size() != 0) {
                            if (list.get(position) != null) {
                                PageNavigator.openChatRoomPage(Integer
                                        .parseInt(list.get(position).getUserid()));
                            }
                        }
                    }
                });
                eventAdapter = new SpaceEventAdapter(context, masterId);

            }
        } else {
            // Already inflated on an earlier call, so it only needs to be made visible before
            // rebinding.
            eventListView.setVisibility(View.VISIBLE);
        }
        if (eventListView != null) {
            eventListView.setAdapter(eventAdapter);
        }
    }

    /**
     * Hides the recent header and swaps in a new adapter. The section stays hidden until a
     * CR_SHOWLIST draw finds entries.
     */
    private void resetEventAdapter() {
        getRecentInfoComponent().layout.setVisibility(View.GONE);
        if (eventAdapter != null && eventListView != null) {
            eventListView.setAdapter(null);
        }
        eventAdapter = new SpaceEventAdapter(context, masterId);
    }

    /**
     * Data source for GroupListAdapter. It reads SocialManager's cached groups on every call and
     * keeps no copy. reload does nothing and hasMore is always false.
     */
    private class UserListDataSource implements GroupListAdapter.GroupDataSource {
        @Override
        public int getGroupCount() {
            // Caps the count at four: 7 groups give 4, 2 give 2, and null or empty gives 0. The
            // starting value of 4 is overwritten in both branches.
            int count = 4;
            ArrayList<GroupInfo> list = SocialManager.getInstance().getGroups(masterId);
            if (!(list == null || list.size() <= 0)) {
                count = list.size() > 4 ? 4 : list.size();
            } else {
                count = 0;
            }

            return count;
        }

        @Override
        public GroupInfo getGroup(int i) {
            ArrayList<GroupInfo> list = SocialManager.getInstance().getGroups(masterId);
            // Returns null when no groups are cached; otherwise i must be below the list size.
            if (list != null && list.size() > 0) {
                return list.get(i);
            }
            return null;
        }

        @Override
        public void reload() {

        }

        @Override
        public boolean hasMore() {
            return false;
        }

        @Override
        public void onGroupClick(GroupInfo user) {
            PageNavigator.openGroupPage(user.gid, "0");
        }
    }

    /**
     * Adapter for the medal grid. Both getCount and bindCell read the latest badges for masterId
     * afresh on each call.
     */
    public class MedalAdapter extends ListItemAdapter {

        public MedalAdapter(Context c) {
            super(c, ListItemAdapter.medalType);
        }

        @Override
        public void bindCell(ListCell itemView, int position) {
            DebugLog.log("MedalAdapter setListViewData " + position);
            SocialManager.BadgeList data = SocialManager.getInstance().getLatestBadges(masterId);
            if (data == null) {
                return;
            }

            List<BadgeItem> badgeAry = data.items;
            if (badgeAry == null || badgeAry.size() <= 0) {
                return;
            }

            itemView.root.setVisibility(View.VISIBLE);

            // Loads the icon from the badge's purl. The count tag uses the medal background and
            // shows countDesc only when it is non-empty; otherwise it is INVISIBLE, so the cell
            // layout keeps its space.
            ImageLoader.getInstance().displayImage(itemView.icon, badgeAry.get(position).getPurl(), 0, null, 0, 0);
            itemView.medalNum.setBackgroundResource(R.drawable.medal);

            if (StringUtil.isEmpty(badgeAry.get(position).getCountDesc())) itemView.medalNum.setVisibility(View.INVISIBLE);
            else {
                itemView.medalNum.setVisibility(View.VISIBLE);
                itemView.medalNum.setTextColor(getResources().getColorStateList(R.color.white));
                itemView.medalNum.setText(badgeAry.get(position).getCountDesc() == null? "" : badgeAry.get(position).getCountDesc());
            }

        }

        @Override
        public int getCount() {
            int count = 0;
            SocialManager.BadgeList data = SocialManager.getInstance().getLatestBadges(masterId);

            if (data == null) {
                return count;
            }

            List<BadgeItem> badgeAry = data.items;
            if (badgeAry == null || badgeAry.size() <= 0) {
                return count;
            }

            // Shows at most two rows. For example, if getColumns() returns 5, then 12 badges give
            // 10 cells and 3 badges give 3.
            count = badgeAry.size() > getColumns() * 2? getColumns() * 2: badgeAry.size();

            return count;
        }

    }

    /**
     * Rid must name a header layout that contains R.id.title and R.id.action children; the same
     * object is filled in and returned.
     */
    private InfoComponent bindInfoComponent(InfoComponent com, int Rid) {
        com.layout = scrollView.findViewById(Rid);
        com.titleView = (TextView) scrollView.findViewById(Rid).findViewById(R.id.title);
        com.actionView = (TextView) scrollView.findViewById(Rid).findViewById(R.id.action);
        return com;
    }

    /**
     * Sets group-section visibility from ownership and group count. Every part is hidden first,
     * then only the parts this case needs are shown again, so nothing stays visible from an
     * earlier call.
     */
    public void refreshGroupSection(boolean isMySpace, int nCount) {
        // The three group views are looked up together on the first call; releaseViews nulls them
        // so the next call looks them up again.
        if (groupNonView == null) {
            groupNonView = scrollView.findViewById(R.id.uispace_group_non_view);
            groupImageView = scrollView.findViewById(R.id.imageview_group);
            createGroupView = scrollView.findViewById(R.id.uispace_create_group_view);
        }
        View groupTitleView = getGroupInfoComponent().layout;

        groupImageView.setVisibility(View.GONE);
        groupNonView.setVisibility(View.GONE);
        groupTitleView.setVisibility(View.GONE);
        if (groupListView != null) {
            groupListView.setVisibility(View.GONE);
        }

        // Clears any earlier create-group tap. It is set again below only when the empty
        // placeholder is shown.
        groupNonView.setOnClickListener(null);

        // Formats the count into the header action text; at zero the action is INVISIBLE but keeps
        // its space.
        String source = String.format(getResources().getString(R.string.uigroup_count_str), nCount);
        getGroupInfoComponent().actionView.setVisibility(nCount == 0? View.INVISIBLE: View.VISIBLE);
        getGroupInfoComponent().actionView.setText(source);

        // Own space with at least one group: the create row appears in its row2 form, with row1
        // and the bottom line hidden and the create icon set; tapping it opens group creation.
        if (isMySpace && nCount > 0) {
            createGroupView.setVisibility(View.VISIBLE);
            createGroupView.findViewById(R.id.row1).setVisibility(View.GONE);
            createGroupView.findViewById(R.id.row2).setVisibility(View.VISIBLE);
            createGroupView.findViewById(R.id.group_bottom_line).setVisibility(View.GONE);
            ImageView icon = (ImageView) createGroupView.findViewById(R.id.header);

            icon.setImageResource(R.drawable.create_group_icon);

            createGroupView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    PageNavigator.openGroupCreateOrEdit(true, "");

                }
            });
        } else {
            createGroupView.setVisibility(View.GONE);
        }

        // Own space always shows the header, since nCount >= 0; another user's space shows it only
        // when they have groups. Own space with 0 groups shows the header plus the placeholder and
        // image, and the placeholder is tappable to create a group. Own space with 3 groups shows
        // the header, list and create row. Another user with 0 groups shows nothing.
        if ((nCount >= 0 && isMySpace) || (nCount > 0 && !isMySpace)) {
            groupTitleView.setVisibility(View.VISIBLE);
            if (groupListView != null) {
                groupListView.setVisibility(View.VISIBLE);
            }
            if (nCount == 0) {
                groupImageView.setVisibility(View.VISIBLE);
                groupNonView.setVisibility(View.VISIBLE);
                groupTitleView.setVisibility(View.VISIBLE);
                groupNonView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        PageNavigator.openGroupCreateOrEdit(true, "");
                    }
                });
            }
        }
    }

    /**
     * Group-section views, looked up lazily by refreshGroupSection.
     */
    View groupNonView = null;
    View groupImageView = null;
    View createGroupView = null;

    /**
     * Medal placeholder views, looked up lazily by refreshBadgeSection.
     */
    View medalImageView = null;
    View medalNonView = null;

    /**
     * Sets medal-section visibility. The header and grid always end up visible. The placeholder
     * and image appear only when nCount is 0 or less, and the placeholder opens the badge page
     * only on one's own space.
     */
    private void refreshBadgeSection(boolean isMySpace, int nCount) {
    	// The getter sets the badge header's click listener; this line adds the "see all" text.
    	getBadgeInfoComponent().actionView.setText(R.string.see_all);
        if (medalNonView == null) {
            medalNonView = scrollView.findViewById(R.id.uispace_medal_non_view);
            medalImageView = scrollView.findViewById(R.id.imageview_medal);
        }
        View metalTitleView = getBadgeInfoComponent().layout;
        medalImageView.setVisibility(View.GONE);
        medalNonView.setVisibility(View.GONE);
        metalTitleView.setVisibility(View.GONE);
        if (medalGrid != null) {
            medalGrid.setVisibility(View.GONE);
        }

        if (nCount > 0) {
            medalImageView.setVisibility(View.GONE);
            medalNonView.setVisibility(View.GONE);
        } else {
            medalImageView.setVisibility(View.VISIBLE);
            medalNonView.setVisibility(View.VISIBLE);
            if (isMySpace) {
                medalNonView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        PageNavigator.openBadgePage("" + masterId);
                    }
                });
            } else {
                medalNonView.setOnClickListener(null);
            }

        }

        // The title is shown after the count branch, whatever the count, so an empty badge list
        // still shows the header over its placeholder.
        metalTitleView.setVisibility(View.VISIBLE);
        if (medalGrid != null) {
            medalGrid.setVisibility(View.VISIBLE);
        }

    }


    //礼物
    protected InfoComponent getGiftInfoComponent() {
        // Each header getter binds its row once, while layout is null, then resets the title and
        // action on every call. This getter leaves the action text to refreshGiftCount.
        InfoComponent com;
        if (giftInfo.layout == null) {
            com = bindInfoComponent(giftInfo, R.id.gift_title);
        } else {
            com = giftInfo;
        }
        com.titleView.setText(R.string.space_gift);
        com.actionView.setVisibility(View.VISIBLE);
        return com;
    }

    /**
     * The action always opens the group list page for masterId. The click listener is replaced on
     * each call, which is harmless because it captures only masterId.
     */
    protected InfoComponent getGroupInfoComponent() {
        InfoComponent com;
        if (groupInfo.layout == null) {
            com = bindInfoComponent(groupInfo, R.id.group_title);
        } else {
            com = groupInfo;
        }
        com.titleView.setText(R.string.space_group);
        com.actionView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.chatroom_arrow_right, 0);
        com.actionView.setVisibility(View.VISIBLE);
        com.actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageNavigator.openGroupListPage(masterId);
            }
        });
        return com;
    }

    /**
     * The action reads edit_profile on one's own space and report_user otherwise. On click it
     * checks ownership again: the owner goes to "myspace_edit", and others open the report page
     * using the cached nickname and intro. If no profile is cached, the click does nothing.
     */
    protected InfoComponent getDetailInfoComponent() {
        InfoComponent com;
        if (detailInfo.layout == null) {
            com = bindInfoComponent(detailInfo, R.id.userinfo_title);
        } else {
            com = detailInfo;
        }
        com.titleView.setText(R.string.materials);
        com.actionView.setText((masterId == MoplusApp.getMyUserId()) ? R.string.edit_profile : R.string.report_user);
        com.actionView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.chatroom_arrow_right, 0);
        com.actionView.setVisibility(View.VISIBLE);
        com.actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (masterId == MoplusApp.getMyUserId()) {
                    PageNavigator.openPageById("myspace_edit");
                } else {
                    UserInfo user = SocialManager.getInstance().getUserInfo(masterId);

                    if (user != null) {
                        PageNavigator.openReportPage(23, user.getNickname(), user.getIntroSelf(), "" + masterId, "" + masterId);
                    }
                }
            }
        });
        return com;
    }
    /**
     * The action opens the badge page for masterId.
     */
    protected InfoComponent getBadgeInfoComponent() {
        InfoComponent com;
        if (badgeInfo.layout == null) {
            com = bindInfoComponent(badgeInfo, R.id.badge_title);
        } else {
            com = badgeInfo;
        }
        com.titleView.setText(R.string.space_metal);
        com.actionView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.chatroom_arrow_right, 0);
        com.actionView.setVisibility(View.VISIBLE);
        com.actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageNavigator.openBadgePage("" + masterId);
            }
        });
        return com;
    }

    /**
     * Sets only the title and its left icon. Callers decide visibility through the returned
     * layout.
     */
    protected InfoComponent getRecentInfoComponent() {
        InfoComponent com;
        if (recentInfo.layout == null) {
            com = bindInfoComponent(recentInfo, R.id.recent_title);
        } else {
            com = recentInfo;
        }
        com.titleView.setText(R.string.cr_visit_list);
        com.titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_space_recent, 0, 0, 0);
        return com;
    }

    /**
     * Required by AdapterView.OnItemClickListener and left empty; every section installs its own
     * click listener instead.
     */
    @Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                            long arg3) {
	}

    /**
     * Handles for one section header; a null layout means the header is not yet bound.
     */
    private class InfoComponent {
        public View layout;
        public TextView titleView;
        public TextView actionView;
    }

    public interface ProfileViewListener {
        void onProfileAction(String action);
    }

    /**
     * Opens the level web page with all four cached levels in the query string. If any of the four
     * is not cached, nothing opens.
     */
    protected void openLevelDetail()
    {
        ExpProgress forturn = FansRankManager.getInstance().getLevel(masterId, FansRankManager.LevelType.FORTURN);
        ExpProgress glamour = FansRankManager.getInstance().getLevel(masterId, FansRankManager.LevelType.GLAMOUR);
        ExpProgress show = FansRankManager.getInstance().getLevel(masterId, FansRankManager.LevelType.SHOW);
        ExpProgress fans = FansRankManager.getInstance().getLevel(masterId, FansRankManager.LevelType.FANS);
        if (null == forturn || null == glamour || null == show || null == fans)
        {
            return;
        }
        // Each level adds level, value and percent under a letter prefix: m for glamour, c for
        // fortune, s for show, f for fans. Example: glamour level 3, value 120, percent 40 begins
        // "?ml=3&mv=120&mp=40&cl=...".
        String param = "?ml=" + glamour.getExps_level() + "&mv=" + glamour.getExps_value() + "&mp=" + glamour.getPercent() +
                        "&cl=" + forturn.getExps_level() + "&cv=" + forturn.getExps_value() + "&cp=" + forturn.getPercent() +
                        "&sl=" + show.getExps_level() + "&sv=" + show.getExps_value() + "&sp=" + show.getPercent() +
                        "&fl=" + fans.getExps_level() + "&fv=" + fans.getExps_value() + "&fp=" + fans.getPercent();
        PageNavigator.openWebPage(context.getString(R.string.level_detail), ApiUrls.groupLevelDetailUrl + param, "" + masterId, false);
    }

    /**
     * The argument is ignored; refreshGiftCount reads the count from SocialManager again.
     */
    public void onGiftCountChanged(int nCount) {
        refreshGiftCount();
    }

    /**
     * Writes the cached gift-history count into the gift header's action text using the
     * leaving_gift_num format.
     */
    public void refreshGiftCount() {
        getGiftInfoComponent().actionView.setText(String.format(
                context.getString(R.string.leaving_gift_num),
                SocialManager.getInstance().getGiftHistoryCount(masterId)));
    }

    public MyScollView getScrollView() {
        return scrollView;
    }

    /**
     * Starts the drawing pass from its first step. The first message fires 50 ms later, and each
     * step schedules the next one.
     */
    public void restartRefreshLoop() {
        refreshMessageIndex = 0;
        scheduleMessage(refreshHandler, refreshMessageIndex);
    }

    /**
     * Resumes the request pass at profileMessageIndex without resetting it. After a finished pass
     * the index points at the end sentinel, so only the sentinel is posted; call resetProfileIndex
     * first to fetch everything again.
     */
    public void continueProfileLoop() {
        scheduleMessage(profileHandler, profileMessageIndex);
    }

    public void resetProfileIndex() {
        profileMessageIndex = 0;
    }

    /**
     * Removes every queued code of both loops, the sentinel included. The indices are left as they
     * are, so continueProfileLoop resumes the request pass where it stopped.
     */
    public void cancelPendingMessages() {
        if (refreshHandler != null) {
            for (int type : refreshMessageTypes) {
                refreshHandler.removeMessages(type);
            }
        }
        if (profileHandler != null) {
            for (int type : profileMessageTypes) {
                profileHandler.removeMessages(type);
            }
        }
    }

	/**
	 * Replaces all seven section adapters and hides the recent header. The lists stay unbound
	 * until the next draw pass rebinds them, so restartRefreshLoop normally follows.
	 */
	@Override
	public void refresh() {
        resetEventAdapter();
        resetBigGiftAdapter();
        resetGiftAdapter();
        resetMedalAdapter();
        resetGroupAdapter();
        resetSpecialInfoAdapter();
        resetWealthAdapter();
    }
    /**
     * Drops every adapter and detaches and drops every lazily built grid and list, along with the
     * listener and the group views. wealthGrid and specialInfoGrid are found by plain ids, so a
     * later init call finds them again.
     */
    public void releaseViews() {
        if (wealthAdapter != null) {
            wealthAdapter = null;
        }
        if (specialInfoAdapter != null) {
            specialInfoAdapter = null;
        }
        if (groupAdapter != null) {
            groupAdapter = null;
        }
        if (medalAdapter != null) {
            medalAdapter = null;
        }
        if (giftAdapter != null) {
            giftAdapter = null;
        }
        if (bigGiftAdapter != null) {
            bigGiftAdapter = null;
        }
        if (eventAdapter != null) {
            eventAdapter = null;
        }
        if (wealthGrid != null) {
            wealthGrid.setAdapter(null);
            wealthGrid = null;
        }
        if (specialInfoGrid != null) {
            specialInfoGrid.setAdapter(null);
            specialInfoGrid = null;
        }
        if (groupListView != null) {
            groupListView.setAdapter(null);
            groupListView = null;
        }
        if (medalGrid != null) {
            medalGrid.setAdapter(null);
            medalGrid = null;
        }
        if (bigGiftGrid != null) {
            bigGiftGrid.setAdapter(null);
            bigGiftGrid = null;
        }
        if (giftGrid != null) {
            giftGrid.setAdapter(null);
            giftGrid = null;
        }
        if (eventListView != null) {
            eventListView.setAdapter(null);
            eventListView = null;
        }
        profileViewListener = null;
        groupImageView = null;
        createGroupView = null;
        groupNonView = null;
    }

    /**
     * Forwards a user id to the gift adapter's avatar loader; it does nothing when no gift adapter
     * exists.
     */
    public void refreshGiftUser(int uid) {
        if (giftAdapter != null) {
            giftAdapter.loadAvatar(uid);
        }
    }

    /**
     * Sentinel that closes both sequences. The profile loop does nothing when it arrives, and the
     * refresh loop resets its index and posts nothing more.
     */
    public final int endMessageType = 0x998;
    /**
     * Request order for the profile loop: ten fetch steps, then the sentinel, posted 200 ms apart.
     */
    public final int[] profileMessageTypes = new int[]{
            MSG_USER_INFO,
            MSG_USER_REMARK,
            MSG_USER_VALUE_ALL,
            MSG_USER_PHOTOLIST,
            MSG_USER_FRIEND_COUNT,
            MSG_USER_GROUPLIST,
            MSG_USER_METAL,
            MSG_USER_SPECIAL_GIFTLIST,
            MSG_USER_GIFTLIST,
            MSG_USER_CR_SHOWLIST,
            endMessageType};
    /**
     * Position of the next profile step; profileHandler advances it and resetProfileIndex sets it
     * back to 0.
     */
    public int profileMessageIndex = 0;

    /**
     * Drawing order for the refresh loop, matching the request order, so each section is drawn
     * after its data has been requested.
     */
    public final int[] refreshMessageTypes = new int[]{
            MSG_USER_INFO,
            MSG_USER_REMARK,

            MSG_USER_VALUE_ALL,

            MSG_USER_PHOTOLIST,
            MSG_USER_FRIEND_COUNT,
            MSG_USER_GROUPLIST,

            MSG_USER_METAL,

            MSG_USER_SPECIAL_GIFTLIST,
            MSG_USER_GIFTLIST,
            MSG_USER_CR_SHOWLIST,

            endMessageType
    };
    /**
     * Position of the next draw step; restartRefreshLoop and the arrival of the sentinel set it
     * back to 0.
     */
    public int refreshMessageIndex = 0;

    /**
     * Collects every code for which the profile loop has sent a request.
     */
    private Set<Integer> handledTypes = new HashSet<Integer>();

    /**
     * Draws one section from cached data. A result of -1, which the refresh loop always passes,
     * skips the gift, group and medal sections when nothing is cached. Any other result draws them
     * even when empty; for example, one's own space with zero groups then shows the create-group
     * placeholder.
     */
    public void loadProfileSection(int result, int type) {
        if (!isCurrent())
            return;
        switch (type) {
            // The profile and remark steps both redraw the whole detail block.
            case MSG_USER_INFO:
            case MSG_USER_REMARK:
                DebugLog.log("run now USER_INFO");
                refreshDetailInfo();
                break;
            case MSG_USER_PHOTOLIST:
                DebugLog.log("run now USER_PHOTOLIST");
                initSpecialInfoGrid();
                break;
            case MSG_USER_VALUE_ALL:
                DebugLog.log("run now USER_VALUE_ALL");
                initWealthGrid();
                break;
            case MSG_USER_FRIEND_COUNT:
                DebugLog.log("run now USER_FRIEND_COUNT");
                initSpecialInfoGrid();
                break;
            case MSG_USER_GIFTLIST: // 礼物列表

                DebugLog.log("run now USER_GIFTLIST");
                List<GiftHistory> list = SocialManager.getInstance().getGiftHistory(masterId);
                int count = list == null? 0 : list.size();
                // Skipping keeps the gift sections as they were rather than drawing them empty
                // during a refresh pass.
                if (count == 0 && result == -1) {
                    break;
                }

                // Refreshes the shortcut grid, asks SocialManager for missing sender details, then
                // redraws the big gifts, the count text and the gift grid, in that order.
                initSpecialInfoGrid();

                SocialManager.getInstance().requestMissingSenderInfo(masterId);

                refreshBigGiftGrid();
                onGiftCountChanged(count);
                refreshGiftGrid();
                break;

            case MSG_USER_SPECIAL_GIFTLIST:
                DebugLog.log("run now USER_SPECIAL_GIFTLIST");
                refreshBigGiftGrid();
                break;
            case MSG_USER_CR_SHOWLIST:
                DebugLog.log("run now USER_CR_SHOWLIST");
                // The recent section appears only when entries are cached; a null or empty list
                // hides its header.
                List<ChatRoomDetail> infoList = ChatroomManager.getInstance().getMessageList(masterId);
                if(infoList != null && infoList.size() > 0)
                {
                    refreshEventList();
                }
                else {
                    getRecentInfoComponent().layout.setVisibility(View.GONE);
                }
                break;
            case MSG_USER_GROUPLIST:
                DebugLog.log("run now USER_GROUPLIST");
                List<GroupInfo> groupList = SocialManager.getInstance().getGroups(masterId);
                int groupCount = groupList == null? 0: groupList.size();
                // Same skip rule as for gifts: with result -1, zero groups leaves the section
                // untouched.
                if (groupCount == 0 && result == -1) {
                    break;
                }
                refreshGroupList();
                // isMySpace is true when masterId is the logged-in user.
                refreshGroupSection(masterId == MoplusApp.getMyUserId(), groupCount);
                break;
            case MSG_USER_METAL:
                DebugLog.log("run now USER_METAL");
                SocialManager.BadgeList data = SocialManager.getInstance().getLatestBadges(masterId);
                int metalCount = 0;
                if (data != null && data.items != null) {
                    metalCount = data.items.size();
                }
                // metalCount stays 0 when the badge data or its items are missing, so the -1 skip
                // also covers that case.
                if (metalCount == 0 && result == -1) {
                    break;
                }
                refreshMedalGrid();
                refreshBadgeSection(masterId == MoplusApp.getMyUserId(), metalCount);
                break;

            default:
                break;
        }
    }

    /**
     * Picks the array and delay from the handler's identity: 200 ms for the profile loop, 50 ms
     * for the refresh loop. An index past the array end posts nothing, which ends that loop. Any
     * other handler posts code 0 with no delay, and profileHandler ignores code 0.
     */
    private void scheduleMessage(Handler handler, int index) {
        int type = 0;
        int timeout = 0;
        if (handler == profileHandler) {
            if (index >= this.profileMessageTypes.length) {
                return;
            }
            type = this.profileMessageTypes[index];
            timeout = 200;
        } else if (handler == refreshHandler) {
            if (index >= this.refreshMessageTypes.length) {
                return;
            }
            type = this.refreshMessageTypes[index];
            timeout = 50;
        }
        // Posts an empty message, so the code in what is all the receiving handler gets.
        handler.sendEmptyMessageDelayed(type, timeout);
    }

    /**
     * Request loop. Each message other than 0 or the sentinel starts one fetch for masterId, then
     * schedules the next step. If the view is not current, the message is dropped without
     * advancing, so the chain pauses until continueProfileLoop. Starting from index 0, the first
     * request goes out at 200 ms, CR_SHOWLIST at 2000 ms and the sentinel at 2200 ms.
     */
    private Handler profileHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!ChatRoomTabProfileView.this.isCurrent())
                return;
            // The STATE and ACTIVITY branches serve those codes if they are ever posted; RESERVED
            // has no branch and only advances the loop.
            if (msg.what != 0 && msg.what != endMessageType) {
                if (msg.what == MSG_USER_INFO) {
                    SocialManager.getInstance().requestProfileById(masterId);
                } else if (msg.what == MSG_USER_REMARK) {
                    ProfileManager.getInstance().requestRemark(masterId);
                } else if (msg.what == MSG_USER_PHOTOLIST) {
                    SocialManager.getInstance().requestAlbum(masterId, 0);
                } else if (msg.what == MSG_USER_GIFTLIST) {
                    SocialManager.getInstance().requestGiftHistory(masterId);
                } else if (msg.what == MSG_USER_VALUE_ALL) {
                    FansRankManager.getInstance().requestLevels(masterId);
                } else if (msg.what == MSG_USER_METAL) {
                    SocialManager.getInstance().requestLatestBadges(masterId);
                } else if (msg.what == MSG_USER_SPECIAL_GIFTLIST) {
                    SocialManager.getInstance().requestBigGifts(masterId);
                } else if (msg.what == MSG_USER_FRIEND_COUNT) {
                    SocialManager.getInstance().requestUserStats(masterId);
                } else if (msg.what == MSG_USER_STATE) {
                    UserActionManager.getInstance().requestVipInfo(masterId+"");
                } else if (msg.what == MSG_USER_GROUPLIST) {
                    SocialManager.getInstance().requestGroups(masterId, null);
                } else if (msg.what == MSG_USER_CR_SHOWLIST) {
                    ChatroomManager.getInstance().requestMessages(masterId);
                } else if (msg.what == MSG_USER_ACTIVITY) {
                    LabelManager.getInstance().canReadLabels(masterId);
                }

                handledTypes.add(msg.what);

                // The index never passes the array length. After CR_SHOWLIST it becomes 10 and the
                // sentinel is scheduled; because the sentinel branch does nothing, the index stays
                // at 10.
                if (ChatRoomTabProfileView.this.profileMessageIndex < ChatRoomTabProfileView.this.profileMessageTypes.length) {
                    ChatRoomTabProfileView.this.profileMessageIndex += 1;
                    scheduleMessage(profileHandler, ChatRoomTabProfileView.this.profileMessageIndex);
                }
            } else {
                if (msg.what == endMessageType) {
                    return;
                }
            }
        }
    };

    /**
     * Drawing loop. Each step calls loadProfileSection with -1, advances and schedules the next
     * one. The sentinel resets the index to 0 and posts nothing, so one pass is 11 messages, about
     * 550 ms. If the view is not current, the message is dropped and the index is unchanged.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!isCurrent())
                return;
            if (msg.what == endMessageType) {
                refreshMessageIndex = 0;
            } else {
                // -1 marks this as a redraw from cache, so the gift, group and medal sections with
                // nothing cached are skipped.
                loadProfileSection(-1, msg.what);
                if (refreshMessageIndex < refreshMessageTypes.length) {
                    refreshMessageIndex ++;
                }
                // Scheduled on every non-sentinel step; the index reaches the sentinel position
                // after the last real step, and the sentinel then ends the pass.
                scheduleMessage(refreshHandler, refreshMessageIndex);
            }
        }
    };

}
