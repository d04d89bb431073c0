/*
 * Lets the user pick contacts to invite into one group, or share the group through third-party
 * rows at the top of the list. Members come from the GroupManager singleton: onPreCreate wires the
 * views and requests members, and onAfterResume and onFansChanged draw them; the filter box swaps
 * in a matching subset. Tapping a member flips the select flag on the shared PinyinItem and
 * updates selectedUserIds, the invite button label and a row of avatar views; tapping an avatar
 * undoes this. The invite button sends the ids to GroupManager, and onMemberAdded closes the
 * screen. The group listener is set in onPrepare and replaced by null in onFinish.
 */
package cn.lorlalin.moplusand.uinew;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.lorlalin.moplusand.common.entity.UserInfo;
import cn.lorlalin.moplusand.social.ResponseModels.JumpUiInfo;
import cn.lorlalin.moplusand.model.GroupInfo;
import cn.lorlalin.moplusand.model.PinyinItem;
import cn.lorlalin.moplusand.logic.GroupManager;
import cn.lorlalin.moplusand.logic.ImageLoader;
import cn.lorlalin.moplusand.logic.RecommendManager;
import cn.lorlalin.moplusand.logic.ShareHelper;
import cn.lorlalin.moplusand.logic.SocialManager;
import cn.lorlalin.moplusand.uinew.adapter.InviteGroupUserAdapter;
import cn.lorlalin.moplusand.uinew.widget.ClearEditText;
import cn.lorlalin.moplusand.uinew.widget.CustomDialog;
import cn.lorlalin.moplusand.uinew.widget.PinyinHelper;
import cn.lorlalin.moplusand.uinew.widget.SideBar;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class WndGroupUserInvite extends WndWeiBoActivity {

    /**
     * Created once in onPrepare and handed to GroupManager there; onFinish sets it to null and
     * passes that null to setListener.
     */
    private GroupManager.GroupListener groupListener = null;

    private InviteGroupUserAdapter memberAdapter;
    private SideBar sideBar;

    private TextView letterHint;
    private Button inviteButton;
    private ListView listView;
    private ClearEditText filterEdit;
    private PinyinHelper pinyinHelper;

    /**
     * Ids of the selected members, newest first because setMemberSelected inserts at index 0; the
     * invite button count and GroupMemberGalleryAdapter both read this list.
     */
    private ArrayList<String> selectedUserIds = new ArrayList<String>();
    private String groupId = null;
    private String groupName = null;

    /**
     * Holds one ImageView per selected member, newest at index 0; avatarClickListener maps each
     * member id to its view here.
     */
    LinearLayout selectedAvatarLayout = null;
    SelectedAvatarClickListener avatarClickListener = new SelectedAvatarClickListener();

    /**
     * Progress dialog shown while an invite request is pending, and dismissed by hideBindDialog
     * when onMemberAdded fires.
     */
    Dialog loadingDialog = null;
    // 分享时的等待dialog
    Dialog waitingDialog = null;
    /**
     * msg.what codes for dismissBindDialog; codes 2 and 3 are also the dialog ids that
     * onCreateDialog handles, so showDialog(msg.what) builds the matching rebind dialog.
     */
    public final int msgDialogReserved = 1;
    public final int msgSinaBindFail = 2;
    public final int msgQqBindFail = 3;
    private final int msgToastBindFail = 4;
    /**
     * Bound to the main looper, so InviteResultCallback can post to it from any thread; code 4
     * shows a toast and every other code goes to showDialog.
     */
    Handler dismissBindDialog = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage (Message msg) {
            switch (msg.what) {
            case msgToastBindFail:
                Toast.makeText(WndGroupUserInvite.this, R.string.invitedialog_qq_bind_fail_content,
                        Toast.LENGTH_SHORT).show();
                break;
            default:
                showDialog(msg.what);
            }
        }
    };

    /**
     * Any exception from dismiss is printed and swallowed; in that case the field is left holding
     * the dialog.
     */
    void hideBindDialog() {
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void showLoadingDialog(int resID) {
        // Hiding first means at most one progress dialog is held in loadingDialog.
        hideBindDialog();
        loadingDialog = showMessageDialog(WndGroupUserInvite.this, null, resID, false, true);
    }

    @Override
    protected void onPreCreate() {

        super.onPreCreate();
        setContentView(R.layout.uigroupinvite);
        Intent myIntent = getIntent();
        Bundle bundle = myIntent.getExtras();
        // The launch intent must carry an extras bundle; group_id feeds the invite request and the
        // member limit check, and a missing group_name is taken from GroupManager's cached group
        // entry when one exists.
        groupId = bundle.getString("group_id");
        groupName = bundle.getString("group_name");
        if (groupName == null) {
            GroupManager.GroupEntry gp = GroupManager.getInstance().getGroup(groupId);
            if (gp != null) {
                groupName = gp.info.gname;
            }
        }
        setTitleResWithClick(R.string.groupinvitetitle, null);
        ImageButton leftButton = setTitleButton(R.drawable.title_back_bg, View.VISIBLE, R.id.LeftButton);
        findViewById(R.id.RightButton).setVisibility(View.GONE);
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        letterHint = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(letterHint);
        selectedAvatarLayout = (LinearLayout) findViewById(R.id.album_list);
        inviteButton = (Button) findViewById(R.id.ok);
        pinyinHelper = PinyinHelper.getInstance();

        // The invite button and the avatar frame start hidden; setMemberSelected shows them once
        // the first member is selected.
        inviteButton.setText(R.string.invite_user);
        inviteButton.setVisibility(View.GONE);
        findViewById(R.id.galleryframe).setVisibility(View.GONE);

        inviteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the selected ids into an array, newest first, sends one invite for all of
                // them and shows a progress dialog until onMemberAdded fires; with nothing
                // selected a tap does nothing.
                if (selectedUserIds.size() > 0) {
                    String[] array = new String[selectedUserIds.size()];
                    int i = 0;
                    for (String info : selectedUserIds) {
                        array[i] = info;
                        ++i;
                    }
                    GroupManager.getInstance().inviteMembers(groupId, array);
                    showLoadingDialog(R.string.loading_notice);
                }
            }
        });
        sideBar.setOnTouchingLetterChangedListener(new SideBar.LetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // The upper-cased first character of the touched letter is mapped to the first
                // adapter row of that section; -1 means no such section, and the list stays where
                // it is.
                int position = memberAdapter.getPositionForSection(s.toUpperCase().charAt(0));
                if (position != -1) {
                    listView.setSelection(position);
                }

            }
        });

        filterEdit = (ClearEditText) findViewById(R.id.filter_edit);
        filterEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on every edit, so clearing the box restores the full list with its share
                // rows.
                filterMembers(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        listView = (ListView) findViewById(R.id.listview);
        memberAdapter = new InviteGroupUserAdapter(WndGroupUserInvite.this);

        listView.setAdapter(memberAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // The first firstContactIndex rows are share entries only when the adapter was
                // given third-party rows, which happens only with an empty filter; under a filter
                // num stays 0 and every position is a member.
                List<PinyinItem> list = memberAdapter.getData();
                int num = 0;
                if (memberAdapter.isIncludeThirdParty()) {
                    num = GroupManager.firstContactIndex;
                }
                if (position < num) {
                    UserInfo user = SocialManager.getInstance().getSelfInfo();
                    if (user != null) {
                        // Rows 0, 1 and 2 share the group with the three ShareHelper flags; other
                        // share rows, and a missing self profile, do nothing.
                        switch (position) {
                        case 0:
                            ShareHelper.getInstance().shareGroup(ShareHelper.INSTANCE_FLAG_WEIXIN_FRIENDS, groupId);
                            showWaitingDialog();
                            break;
                        case 1:
                            showWaitingDialog();
                            ShareHelper.getInstance().shareGroup(ShareHelper.SHARE_FLAG_QQ_FRIEND, groupId);
                            break;
                        case 2:
                            showWaitingDialog();
                            ShareHelper.getInstance().shareGroup(ShareHelper.SHARE_FLAG_SINA_WEIBO, groupId);
                            break;
                        }
                    }
                } else {
                    if (list != null) {
                        // setMemberSelected may refuse a selection at the group's member limit, so
                        // the flag is read again afterwards to decide whether an avatar is added
                        // or removed.
                        boolean isSel = list.get(position).isSelect();
                        setMemberSelected(!isSel, list.get(position).id);
                        if (list.get(position).isSelect()) {
                            // New avatars go in at index 0 to match the newest-first order of
                            // selectedUserIds, and are registered by member id so that tapping the
                            // avatar or deselecting the row can find and remove it.
                            ImageView view = new ImageView(selectedAvatarLayout.getContext());
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                            lp.setMargins(5, 5, 5, 5);
                            view.setAdjustViewBounds(true);
                            view.setLayoutParams(lp);
                            ImageLoader.getInstance().displayImage(
                                    view,
                                    ImageLoader.buildImageUrl(101, list.get(position).pid),
                                    R.drawable.def_headicon, null, 0, 0);
                            view.setOnClickListener(avatarClickListener);
                            avatarClickListener.putAvatar(list.get(position).id, view);
                            selectedAvatarLayout.addView(view, 0);
                        } else {
                            selectedAvatarLayout.removeView(avatarClickListener.getAvatar(list.get(position).id));
                            avatarClickListener.removeAvatar(list.get(position).id);
                        }
                    }
                }
            }
        });

        loadGroupMembers();
    }

    /**
     * Changes one member's selection and refreshes what depends on it: the shared item flag, the
     * row's checkbox if that row is built, selectedUserIds, the invite label and the visibility of
     * the button and avatar frame.
     */
    void setMemberSelected(boolean check, String memberId) {
        List<PinyinItem> list = GroupManager.getInstance().getMembers();
        if (check) {
            GroupManager.GroupEntry group = GroupManager.getInstance().getGroup(groupId);
            // Caps selections with the group's mcount and mlimit strings: with mcount 48 and
            // mlimit 50, a first pick passes (0+48 < 50), a second passes (1+48 < 50), and a third
            // returns here (2+48 >= 50), so at most mlimit minus mcount members can be chosen.
            // Deselecting is never blocked.
            if (group != null && group.info != null
                    && selectedUserIds.size() + Integer.parseInt(group.info.mcount)
                    >= Integer.parseInt(group.info.mlimit)) {
                return;
            }
        }
        // Searches the full GroupManager list, not the adapter's, so the flag is set whether or
        // not a filter shows the member; the filtered list holds these same item objects.
        for (PinyinItem member : list) {
            if (member.id != null && member.id.equals(memberId)) {
                member.setSelect(check);
                break;
            }
        }
        // Only rows that are currently built have a checkbox tagged with the member id; off-screen
        // rows have no view to update here.
        CheckBox box = (CheckBox) listView.findViewWithTag("CHECK_USERID" + memberId);
        if (box != null) {
            box.setChecked(check);
        }
        if (check) {
            selectedUserIds.add(0, memberId);
        } else {
            selectedUserIds.remove(memberId);
        }
        // The label is the invite string followed by the count in parentheses, so three selections
        // give the label with (3) appended.
        String inviteNum = String.format("%s(%d)", getResources().getString(R.string.invite_user),
                selectedUserIds.size());
        inviteButton.setText(inviteNum);
        // The button and the avatar frame are shown only while at least one member is selected.
        if (selectedUserIds.size() > 0) {
            inviteButton.setVisibility(View.VISIBLE);
            findViewById(R.id.galleryframe).setVisibility(View.VISIBLE);
        } else {
            inviteButton.setVisibility(View.GONE);
            findViewById(R.id.galleryframe).setVisibility(View.GONE);
        }
    }

    @Override
    protected void handleNewIntent(Intent intent) {
        super.handleNewIntent(intent);
        Bundle bundle = intent.getExtras();
        // A relaunch names the group with GID, falling back to param1, and GNAME, not the group_id
        // and group_name keys read on first creation.
        groupId = bundle.getString("GID");
        if (groupId == null) {
            groupId = bundle.getString("param1");
        }
        groupName = bundle.getString("GNAME");
        if (groupName == null) {
            GroupManager.GroupEntry gp = GroupManager.getInstance().getGroup(groupId);
            if (gp != null) {
                groupName = gp.info.gname;
            }
        }
    }

    /**
     * Only asks GroupManager to fetch; the rows are drawn later by showAllMembers, from
     * onAfterResume or the onFansChanged callback.
     */
    public void loadGroupMembers() {
        GroupManager.getInstance().requestMembers();
    }

    /**
     * Draws the whole cached member list with share rows included and rebuilds the side bar from
     * GroupManager's section letters; nothing changes while the list is still null.
     */
    public void showAllMembers() {
        List<PinyinItem> list = GroupManager.getInstance().getMembers();
        if (list != null) {
            sideBar.setBarInfo(GroupManager.getInstance().getSectionLetters());
            sideBar.refresh();
            memberAdapter.updateData(list, true);
        }
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        // The same listener object is kept across onPrepare calls and is set on GroupManager each
        // time.
        if(groupListener == null){
            groupListener = new GroupEventListener();
        }
        GroupManager.getInstance().setListener(groupListener);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        groupListener = null;
        GroupManager.getInstance().setListener(groupListener);
    }

    @Override
    protected void onAfterResume() {
        super.onAfterResume();
        showAllMembers();
    }

    @Override
    protected void onBeforePause() {
        super.onBeforePause();

    }

    @Override
    protected void onBeforeDestroy() {
        super.onBeforeDestroy();
        // Pending messages are removed before the handler is dropped, so no toast or dialog is
        // posted after destroy.
        dismissBindDialog.removeMessages(msgDialogReserved);
        dismissBindDialog.removeMessages(msgSinaBindFail);
        dismissBindDialog.removeMessages(msgQqBindFail);
        dismissBindDialog.removeMessages(msgToastBindFail);
        dismissBindDialog = null;

        // Select flags live on GroupManager's member items, which outlive this screen, so they are
        // cleared here; otherwise the next invite screen would open with these members already
        // ticked.
        List<PinyinItem> list = GroupManager.getInstance().getMembers();
        if (list != null) {
            for (PinyinItem f : list) {
                f.setSelect(false);
            }
        }
    }

    /**
     * Empty text shows the whole list with share rows. Otherwise the first four entries are
     * skipped, and a member matches when the upper-cased text occurs in its name or id, or begins
     * the pinyin of its name; text li matches a name whose pinyin starts with LI, or any id
     * containing LI.
     */
    private void filterMembers(String filterStr) {

        List<PinyinItem> filterDateList = new ArrayList<PinyinItem>();
        boolean isThrid = false;
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = GroupManager.getInstance().getMembers();
            isThrid = true;
        } else {
            filterDateList.clear();
            int i = 0;
            for (PinyinItem sortModel : GroupManager.getInstance().getMembers()) {
                // the first four entries are share items, not members
                if (i >= 4) {
                    String name = sortModel.name;
                    if (name.toUpperCase().indexOf(filterStr.toUpperCase().toString()) != -1
                            || sortModel.id.toUpperCase().contains(filterStr.toUpperCase().toString())
                            || pinyinHelper.getPinyin(name).toUpperCase().startsWith(filterStr.toUpperCase().toString())) {
                        filterDateList.add(sortModel);
                    }
                }
                i++;
            }
        }
        // isThrid tells the adapter whether share rows are present, and onItemClick reads that
        // back to offset positions.
        memberAdapter.updateData(filterDateList, isThrid);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        // Only msgSinaBindFail and msgQqBindFail build a dialog; any other id returns null.
        switch (id) {
        case msgSinaBindFail:
            dialog = createSinaBindFailDialog();
            break;
        case msgQqBindFail:
            dialog = createQqBindFailDialog();
            break;
        }
        return dialog;
    }

    /**
     * Asks the user to rebind the account: OK opens the myaccount page on its settings tab with
     * vblog_type 4 and the update_vblog action, and Cancel only closes. The dialog is shown here
     * and made non-cancelable, so back presses and outside taps do not close it.
     */
    public Dialog createQqBindFailDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.weibodialog_qq_bind_fail_content));
        builder.setTitle(getResources().getString(R.string.hint));
        builder.setPositiveButton(getResources().getString(R.string.ok), new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                JumpUiInfo jump = new JumpUiInfo();
                jump.page_id = "myaccount";
                HashMap<String, String> args = new HashMap<String, String>();
                args.put("tab_name", "tab_setting");
                args.put("vblog_type", "4");
                args.put("intent_action", "cn.lorlalin.receiver.action.update_vblog");
                jump.arguments = args;
                PageNavigator.openPage(jump);
            }
        });

        builder.setNegativeButton(getResources().getString(R.string.cancel), new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        Dialog dialog = builder.create();
        dialog.show();
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * Same as createQqBindFailDialog but with the Sina message and vblog_type "1".
     */
    public Dialog createSinaBindFailDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.weibodialog_sina_bind_fail_content));
        builder.setTitle(getResources().getString(R.string.hint));
        builder.setPositiveButton(getResources().getString(R.string.ok), new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                JumpUiInfo jump = new JumpUiInfo();
                jump.page_id = "myaccount";
                HashMap<String, String> args = new HashMap<String, String>();
                args.put("tab_name", "tab_setting");
                args.put("vblog_type", "1");
                args.put("intent_action", "cn.lorlalin.receiver.action.update_vblog");
                jump.arguments = args;
                PageNavigator.openPage(jump);
            }
        });

        builder.setNegativeButton(getResources().getString(R.string.cancel), new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        Dialog dialog = builder.create();
        dialog.show();
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * 将分享图片缓存到本地
     *
     * @return 本地缓存图片路径
     */
    private String saveShareImageToCache() {
        // Writes the share_image_head drawable as a full-quality JPEG to a fixed file in the app
        // cache dir, replacing it on each call; if the file cannot be opened or written, null is
        // returned instead of the path.
        String imgPath = getCacheDir() + "/share_image_head.jpg";
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(imgPath));
            Bitmap bt = BitmapFactory.decodeResource(getResources(), R.drawable.share_image_head);
            bt.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (FileNotFoundException e) {
            imgPath = null;
        } catch (IOException e) {
            imgPath = null;
        }
        return imgPath;
    }


    /**
     * Both waiting-dialog helpers switch to the UI thread, so share callbacks may call them from
     * any thread; they act only when waitingDialog is set and its showing state needs to change.
     */
    private void showWaitingDialog() {
        try {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (null != waitingDialog && !waitingDialog.isShowing()) {
                            waitingDialog.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideWaitingDialog() {
        try {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (null != waitingDialog && waitingDialog.isShowing()) {
                            waitingDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles one share result; type is the share kind given to the constructor, and the waiting
     * dialog is hidden on success and on error.
     */
    class InviteResultCallback extends BaseCallback {
        public InviteResultCallback(int type, byte action) {
            super(type, action);
        }

        @Override
        public void handleData(String data) {
            super.handleData(data);
            // Types other than 4 and 8 start a silent recommendation refresh after success.
            if (type != 4 && type != 8) {

                RecommendManager.getInstance().requestRecommendSilently();
            }
            hideWaitingDialog();
        }

        @Override
        public void onError(int nResult, String data) {
            super.onError(nResult, data);
            hideWaitingDialog();
            // Type 1 errors with one of the listed codes raise the Sina rebind dialog through the
            // handler, and other codes show a toast directly. Type 4 errors raise the QQ rebind
            // dialog for the two listed codes and otherwise post the toast code. Other types only
            // hide the waiting dialog.
            if (type == 1) {
                if (nResult == 21315 || nResult == 21301
                        || nResult == 21316 || nResult == 10006
                        || nResult == 403) {
                    dismissBindDialog.sendEmptyMessage(msgSinaBindFail);
                } else {
                    Toast.makeText(WndGroupUserInvite.this, R.string.invitedialog_sina_bind_fail_content,
                            Toast.LENGTH_SHORT).show();
                }
            } else if (type == 4) {
                if (nResult == 100030 || nResult == 100014) {
                    hideWaitingDialog();
                    dismissBindDialog.sendEmptyMessage(msgQqBindFail);
                } else {
                    hideWaitingDialog();
                    dismissBindDialog.sendEmptyMessage(msgToastBindFail);
                }
            }
        }
    }

    /**
     * Builds a new avatar view for each getView call without reusing convertView; the count comes
     * straight from selectedUserIds, so the adapter has to be notified whenever that list changes.
     */
    public class GroupMemberGalleryAdapter extends BaseAdapter {
        private Context context;

        public GroupMemberGalleryAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return selectedUserIds.size();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView image = new ImageView(context);
            ImageLoader.getInstance().displayImage(image,
                    ImageLoader.buildImageUrl(101, selectedUserIds.get(position)),
                    R.drawable.def_headicon, null, 0, 0);
            image.setAdjustViewBounds(true);
            image.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.WRAP_CONTENT,
                    Gallery.LayoutParams.WRAP_CONTENT));
            return image;
        }
    }

    /**
     * Only onMemberAdded and onFansChanged act; every other group event is ignored on this screen.
     */
    class GroupEventListener implements GroupManager.GroupListener {
        @Override
        public void onGroupCreated(int result, String einfo, GroupInfo info) {

        }

        @Override
        public void onGroupInfoLoaded(int result, String gid, String einfo) {

        }

        @Override
        public void onCoverUploaded(int result, String gid, String coverImageUrl, String coverThumbUrl) {

        }

        @Override
        public void onGroupLeft(int result, String gid, String einfo) {

        }

        @Override
        public void onGroupDismissed(int result, String gid, String einfo) {

        }

        @Override
        public void onMemberAdded(int result, String gid, String einfo) {
            // Closes the progress dialog and the screen whatever result is reported.
            hideBindDialog();
            finish();
        }

        @Override
        public void onMemberRemoved(int result, String gid, String einfo) {

        }

        @Override
        public void onGroupUpdated(int result, String gid, String einfo) {

        }

        @Override
        public void onMembersLoaded(int result, String gid, String einfo) {

        }

        @Override
        public void onOfflineNoticeSet(int result, String gid, String einfo) {

        }

        @Override
        public void onFansChanged() {
            // A change in the contact list redraws the full list and the side bar.
            showAllMembers();
        }

        @Override
        public void onSimpleActionsLoaded(int result, String einfo) {

        }
    }

    /**
     * Maps each selected member id to its avatar view in selectedAvatarLayout. A click finds the
     * id whose view is the tapped one by identity, removes that view and deselects the member.
     */
    class SelectedAvatarClickListener implements View.OnClickListener {
        HashMap<String, View> avatarViews = new HashMap<String, View>();

        void putAvatar(String memberId, View v) {
            avatarViews.put(memberId, v);
        }

        void removeAvatar(String memberId) {
            avatarViews.remove(memberId);
        }

        View getAvatar(String memberId) {
            return avatarViews.get(memberId);
        }

        @Override
        public void onClick(View v) {
            Iterator<String> iter = avatarViews.keySet().iterator();
            while (iter.hasNext()) {
                String key = iter.next();
                View view = avatarViews.get(key);
                if (v == view) {
                    selectedAvatarLayout.removeView(view);
                    setMemberSelected(false, key);
                    break;
                }
            }
        }
    }
}
