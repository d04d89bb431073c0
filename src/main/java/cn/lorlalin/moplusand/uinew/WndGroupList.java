/*
 * Shows one user's groups, whose id comes from the intent, in a pull-to-refresh list backed by
 * SocialManager's cached data. initFromIntent runs at creation and again for each new intent: it
 * wires the list, its adapter and the refresh and next-page handlers, then requests the first
 * page. GroupEventListener, registered in onPrepare and cleared in onFinish, calls
 * refreshGroupList when results for this user arrive. That method updates the paging flags,
 * switches between the list and the empty layout, and redraws. GroupListSource reads
 * SocialManager's list on every call instead of keeping a copy.
 */
package cn.lorlalin.moplusand.uinew;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.model.GroupInfo;
import cn.lorlalin.moplusand.image.AppPrefs;
import cn.lorlalin.moplusand.logic.SocialManager;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;
import cn.lorlalin.moplusand.uinew.adapter.GroupListAdapter;
import cn.lorlalin.moplusand.uinew.widget.PullToRefreshListView2;
import cn.lorlalin.moplusand.uinew.widget.PullToRefreshView;

import java.util.ArrayList;

/**
 * 群列表
 */
public class WndGroupList extends WndBaseActivity {

    /**
     * Shown only when the page shows the current user's own groups and that list is empty. A tap
     * on it opens group creation.
     */
    private RelativeLayout emptyLayout;

    ImageView groupIntroView = null;        //群说明
    private PullToRefreshListView2 listView;
    private GroupListAdapter groupAdapter;

    private int userId = 0;
    private GroupEventListener groupEventListener;

    private ImageButton createGroupButton = null;

    @Override
    protected void onPreCreate() {
        super.onPreCreate();
        setContentView(R.layout.uigrouplist);
        setTitleResWithClick(R.string.uigroup_grouplist_title, null);

        ImageButton leftButton = setTitleButton(R.drawable.title_back_bg, View.VISIBLE, R.id.LeftButton);

        groupIntroView = (ImageView) findViewById(R.id.group_intr);

        emptyLayout = (RelativeLayout) findViewById(R.id.creategroupLayout);

        groupIntroView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PageNavigator.openWebPage(getString(R.string.groupintro),
                        ApiUrls.groupClientUrl, MoplusApp.getMyUserId() + "", false);
            }
        });

        // The right title button creates a group. initCreateGroupButton shows it only on the
        // current user's own list.
        createGroupButton = setTitleButton(R.drawable.friend_right_select, View.VISIBLE, R.id.RightButton);

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        initFromIntent(getIntent());
    }

    @Override
    protected void handleNewIntent(Intent intent) {
        super.handleNewIntent(intent);
        initFromIntent(intent);
    }

    private void initFromIntent(Intent intent) {
        String uId = intent.getExtras().getString("user_id");
        // A non-numeric id, or an id of 0 below, closes the page before any list setup.
        try {
            userId = Integer.parseInt(uId);
        } catch (Exception e) {
            finish();
            return;
        }

        if (userId == 0) {
            finish();
        } else {

            listView = (PullToRefreshListView2) findViewById(R.id.grouplistview);
            listView.createHeader(10);

            // The adapter pulls its rows through GroupListSource, so every redraw reflects
            // SocialManager's current cache for userId.
            groupAdapter = new GroupListAdapter(this, new GroupListSource(), userId);

            listView.setAdapter(groupAdapter);

            listView.setOnRefreshListener(new PullToRefreshView.OnRefreshListener() {

                @Override
                public void onRefresh() {
                    // Pulling down reloads from the first page. Reaching the end asks for the page
                    // after the last loaded group.
                    requestGroups(true);
                }
            });
            listView.setOnNextPageListener(new PullToRefreshView.OnNextPageListener() {

                @Override
                public void onNextPage() {
                    requestGroups(false);
                }
            });
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1,
                                        int position, long arg3) {
                    // The clicked position is used directly as an index into the cached list.
                    // Nothing happens if the cache is empty.
                    ArrayList<GroupInfo> list = SocialManager.getInstance().getGroups(userId);
                    if (list != null && list.size() > 0) {
                        PageNavigator.openGroupPage(list.get(position).gid, "0");
                    }
                }
            });
            listView.setOnScrollListener(new ListScrollListener());
            listView.setLastUpdated(getString(R.string.last_update_time) + AppPrefs.getRefreshTime(10));
            initCreateGroupButton();
            requestGroups(true);
        }
    }

    private void initCreateGroupButton() {
        // Only the current user may create groups from this page. On other users' lists the button
        // is hidden.
        createGroupButton.setVisibility(userId == MoplusApp.getMyUserId() ? View.VISIBLE : View.GONE);
        createGroupButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PageNavigator.openGroupCreateOrEdit(true, "");
            }
        });
    }

    @Override
    protected void onPageVisible() {
        super.onPageVisible();

        // Adds this page's user id to the page extras each time the page becomes visible.
        pageExtras.put("uid", "" + userId);
    }

    private class GroupListSource implements GroupListAdapter.GroupDataSource {

        @Override
        public boolean hasMore() {
            return true;
        }

        @Override
        public int getGroupCount() {
            // Reads the list afresh on each call, so the count follows the latest cached result.
            ArrayList<GroupInfo> list = SocialManager.getInstance().getGroups(userId);
            if (list != null && list.size() > 0) {
                return list.size();
            } else {
                return 0;
            }
        }

        @Override
        public GroupInfo getGroup(int index) {
            ArrayList<GroupInfo> list = SocialManager.getInstance().getGroups(userId);
            if (list != null && list.size() > 0) {
                return list.get(index);
            } else {
                return null;
            }
        }

        @Override
        public void onGroupClick(GroupInfo user) {
            PageNavigator.openGroupPage(user.gid, "0");
        }

        @Override
        public void reload() {
        }
    }

    /**
     * Despite its name, passing true means reload from the top: the list scrolls up, shows the
     * refresh spinner and requests with a null cursor. Passing false requests the page after the
     * last cached group's gid, and asks for nothing when the cache is empty.
     */
    public void requestGroups(boolean isNext) {
        if (isNext) {
            listView.setSelection(0);
            listView.startRefresh();
            SocialManager.getInstance().requestGroups(userId, null);
        } else {
            ArrayList<GroupInfo> list = SocialManager.getInstance().getGroups(userId);
            if (list != null && list.size() > 0) {
                SocialManager.getInstance().requestGroups(userId, list.get(list.size() - 1).gid);
            }
        }
    }

    public void refreshGroupList(boolean isMore, boolean isNet) {
        ArrayList<GroupInfo> list = SocialManager.getInstance().getGroups(userId);
        // The next-page footer follows SocialManager's flag for whether more groups exist.
        listView.setNextPageExsits(SocialManager.getInstance().hasMoreGroups(userId));
        if (list != null && list.size() > 0) {
            listView.setNextPageIsLoad(SocialManager.getInstance().isGroupsNextPageLoading(userId));

            emptyLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);

        } else {
            listView.setNextPageIsLoad(false);
            // For another user's empty list, both the list and the empty layout are hidden, so the
            // page shows neither.
            emptyLayout.setVisibility(userId == MoplusApp.getMyUserId() ? View.VISIBLE : View.GONE);
            listView.setVisibility(View.GONE);

            emptyLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    PageNavigator.openGroupCreateOrEdit(true, "");
                }
            });
        }

        // The pull-to-refresh spinner stays while the first page is loading. Otherwise refreshing
        // ends and the shown update time is refreshed.
        if (SocialManager.getInstance().isGroupsFirstPageLoading(userId)) {
            listView.startRefresh();
        } else {
            listView.onRefreshComplete(getString(R.string.last_update_time) + AppPrefs.getRefreshTime(10));
        }

        groupAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        groupEventListener = new GroupEventListener();
        SocialManager.getInstance().setListener(groupEventListener);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        groupEventListener = null;
        // Passing the nulled field detaches this page from SocialManager.
        SocialManager.getInstance().setListener(groupEventListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    protected void onAfterResume() {
        super.onAfterResume();
        // Redraws from the cached data on each resume without issuing a new request.
        refreshGroupList(false, false);
    }

    @Override
    protected void onBeforePause() {
        super.onBeforePause();

    }

    @Override
    protected void onBeforeDestroy() {
        super.onBeforeDestroy();
    }

    @Override
    public void onListIdle() {
        // Redraws from the cached data.
        refreshGroupList(false, false);
    }

    class GroupEventListener implements SocialManager.OnRequestListener {

        @Override
        public void onCateResult(int userId, int result, String cname) {
        }

        @Override
        public void onUserResult(int userId, int result) {
        }

        @Override
        public void onMoreResult(int userId, int result, boolean isMore) {
            // Results for other user ids are ignored, so only this page's user triggers a redraw.
            if (WndGroupList.this.userId == userId) {
                refreshGroupList(isMore, true);
            }
        }

        @Override
        public void onAlbumResult(int uid, int result) {
        }

        @Override
        public void onFollowResult(int uid, int result) {
        }

        @Override
        public void onBigGiftResult(int uid, int result) {
        }

        @Override
        public void onGiftHistoryResult(int uid, int result) {
        }
    }

}
