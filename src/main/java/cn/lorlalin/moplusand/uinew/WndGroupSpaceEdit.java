/*
 * Shows a screen that either creates a new group space or edits an existing one, depending on the
 * "iscreated" intent extra. onPreCreate builds the title bar, the name and intro inputs and the
 * cover picker. The in-layout "complete" button sends createGroup or updateGroup to GroupManager,
 * using any cover paths that uploadPhoto stored earlier. Results come back through
 * GroupEventListener, which is registered in onPrepare and cleared in onFinish; it dismisses the
 * progress dialog and then closes the screen or navigates. In create mode, onAfterResume also
 * checks GroupManager's created-group info, so a result that arrived while the screen was in the
 * background still opens the new group page.
 */
package cn.lorlalin.moplusand.uinew;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lorlalin.moplusand.logic.AppUtils;
import cn.lorlalin.moplusand.logic.GroupManager;
import cn.lorlalin.moplusand.logic.ImageLoader;
import cn.lorlalin.moplusand.logic.SocialManager;
import cn.lorlalin.moplusand.model.GroupInfo;

/**
 * @ClassName: WndGroupSpaceEdit
 * @Description: 创建/修改群空间
 */
public class WndGroupSpaceEdit extends WndBaseCameraActivity {
    // 上传进度对话框的ID
    private final int uploadDialogId = 1;
    /**
     * True only when the "iscreated" extra equals "1" ignoring case; a missing or other value,
     * such as "0", means edit mode.
     */
    protected boolean isCreate = false;
    /**
     * Filled from the "group_id" extra only in edit mode; in create mode it stays "", and it
     * becomes null if the extra is absent.
     */
    private String groupId = "";
    // 回退按钮
    private ImageButton backButton;
    // 保存按钮
    private ImageButton saveButton;
    // 群空间名称输入框
    private EditText groupNameInput;
    // 群空间简介输入框
    private EditText groupIntroInput;
    // 封面标签
    private TextView coverLabel;
    // 封面图片
    private ImageView coverImage;
    // 大图的路径
    private String largeImagePath = "";
    // 小图的路径
    private String smallImagePath = "";

    /**
     * Both listeners are kept in fields so that onPrepare can reuse the same instance and onFinish
     * can unregister it.
     */
    private GroupUserListener userListener;
    private GroupEventListener groupListener;

    @Override
    protected void onPreCreate() {
        super.onPreCreate();

        // This must run before setTitleButton and every findViewById call, because those views
        // come from this layout.
        initWindow(Window.FEATURE_NO_TITLE, R.layout.uigroupedit);

        backButton = setTitleButton(R.drawable.title_back_bg, View.VISIBLE, R.id.LeftButton);
        saveButton = setTitleButton(R.drawable.title_saveimage_bg, View.VISIBLE, R.id.RightButton);

        backButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        // Without extras the screen closes and returns at once, so none of the views below are
        // looked up or wired.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            finish();
            return;
        }

        String retCreate = bundle.getString("iscreated");
        if (retCreate != null) {
            isCreate = retCreate.equalsIgnoreCase("1");
        }
        if (!isCreate) {
            groupId = bundle.getString("group_id");
        }

        if (isCreate) {
            setTitleResWithClick(R.string.uigroup_create_title, null);
        } else {
            setTitleResWithClick(R.string.uigroup_update_title, null);
        }

        coverLabel = (TextView) findViewById(R.id.group_cover_lable);
        // The title-bar save button is hidden, and the layout's send-message button is repurposed
        // as the "complete" action.
        saveButton.setVisibility(View.GONE);
        Button rightBtn = (Button) findViewById(R.id.friend_send_message);
        View rightBtnLine = findViewById(R.id.friend_send_message_view);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtnLine.setVisibility(View.VISIBLE);
        rightBtn.setText(R.string.complete_str);
        // Clearing all four compound drawables leaves only the "complete" text on the reused
        // button.
        rightBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        rightBtn.setOnClickListener(new OnClickListener() {


            @Override
            public void onClick(View v) {
                // 获取输入的群空间名称
                String groupName = groupNameInput.getText().toString();
                // 获取输入的群空间简介
                String groupContent = groupIntroInput.getText().toString();

                // Only an exactly empty name is rejected; a name of spaces, for example "  ",
                // passes through.
                if (groupName.equals("")) {
                    showToast(getString(R.string.full_info_str));
                } else {
                    if (isCreate) {
                        // The progress dialog is shown before the request; it is dismissed by the
                        // listener callbacks or by onAfterResume.
                        showDialog(uploadDialogId);
                        // With no cover chosen, both image arguments are null; otherwise the
                        // thumbnail and large paths from uploadPhoto are passed together.
                        if (largeImagePath == null || largeImagePath.equals("")) {
                            // 创建群空间，参数没有封面
                            GroupManager.getInstance().createGroup(groupName, groupContent, null, null);
                        } else {
                            // 创建群空间，参数有封面
                            GroupManager.getInstance().createGroup(groupName, groupContent, smallImagePath, largeImagePath);
                        }
                    } else {
                        // 更新群空间信息
                        GroupManager.GroupEntry groupEntry = GroupManager.getInstance().getGroup(groupId);
                        // If GroupManager has no cached entry for groupId, the click does nothing:
                        // no toast and no request.
                        if (groupEntry != null) {
                            // 判断修改的群空间信息是否和原来的一致
                            if (groupEntry.info.isInfoEquals(groupId, groupContent, groupName) && largeImagePath.equals("")) {
                                showToastRes(R.string.nomodify);
                                finish();
                            } else {
                                // 修改的群空间信息和原来不一致
                                showDialog(uploadDialogId);
                                // The original GroupInfo is passed along with the new values, and
                                // the cover arguments follow the same null rule as creation.
                                if (largeImagePath == null || largeImagePath.equals("")) {
                                    // 修改群空间信息，没有封面
                                    GroupManager.getInstance().updateGroup(groupId, groupName, groupContent, null, null, groupEntry.info);
                                } else {
                                    // 修改群空间信息，有封面
                                    GroupManager.getInstance().updateGroup(groupId, groupName, groupContent, smallImagePath, largeImagePath, groupEntry.info);
                                }
                            }
                        }
                    }
                }
            }
        });

        groupNameInput = (EditText) findViewById(R.id.input_gruop_name);
        groupNameInput.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            public void afterTextChanged(Editable s) {
                // The line-break stripping runs on the live Editable after every edit, so any
                // change it makes is applied directly to the field's text.
                AppUtils.stripLineBreaks(s);
            }
        });

        groupIntroInput = (EditText) findViewById(R.id.input_gruop_intro);
        groupIntroInput.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            public void afterTextChanged(Editable s) {
                AppUtils.stripLineBreaks(s);
            }
        });

        // 初始化群空间封面图片
        initCoverView();

        // In create mode the "add cover" prompt shows and the image stays hidden until uploadPhoto
        // receives a picture.
        if (isCreate) {
            coverLabel.setText(R.string.group_cover_add);
            coverLabel.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.group_space_add_header, 0, 0);
            coverImage.setVisibility(View.GONE);
        } else {
            // In edit mode the inputs and cover are pre-filled from GroupManager's cached entry.
            fillGroupInfo();
        }
    }

    @Override
    protected void onAfterResume() {
        super.onAfterResume();
        // Create mode only: a created group counts as done only when its gid is non-null and
        // non-empty.
        if (isCreate) {
            GroupInfo gInfo = GroupManager.getInstance().getCreatedGroupInfo();
            if (gInfo != null && gInfo.gid != null && gInfo.gid.length() > 0) {
                // dismissDialog throws if no dialog with this id was ever shown, so the exception
                // is swallowed.
                try {
                    dismissDialog(uploadDialogId);
                } catch (Exception e) {
                }

                finish();
                PageNavigator.openGroupPage(gInfo.gid, "1");
                // The created info is cleared after navigating, so a later resume does not open
                // the group page a second time.
                GroupManager.getInstance().clearCreatedGroupInfo();
            }
        }
    }

    /**
     * Reads the cached group entry; if none exists, the fields stay empty and the cover views keep
     * their layout defaults.
     */
    public void fillGroupInfo() {
        GroupManager.GroupEntry groupEntry = GroupManager.getInstance().getGroup(groupId);
        if (groupEntry != null) {
            groupNameInput.setText(groupEntry.info.gname);
            groupIntroInput.setText(groupEntry.info.gdesc);

            if (isCreate) {
                coverLabel.setText(R.string.group_cover_add);
                coverLabel.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.group_space_add_header, 0, 0);
                coverImage.setVisibility(View.GONE);
            } else {
                // An existing cover URL is loaded through ImageLoader with group_space_bg as the
                // placeholder; otherwise the "empty cover" label is shown.
                if (groupEntry.info.gcover != null && !groupEntry.info.gcover.equals("")) {
                    coverImage.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(coverImage, groupEntry.info.gcover, R.drawable.group_space_bg, null, 0, 0);
                } else {
                    coverLabel.setText(R.string.group_cover_empty);
                    coverLabel.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.group_space_header, 0, 0);
                    coverImage.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            // The case label compiles because uploadDialogId is a final int initialised with a
            // constant, which makes it a compile-time constant.
            case uploadDialogId: {
                dialog = createBlockDialog(R.string.picture_uping, true);
            }
            break;
        }
        return dialog;
    }

    private void initCoverView() {
        coverImage = (ImageView) findViewById(R.id.cover_image);
        coverImage.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the inherited photo chooser; image paths reach this class through the
                // uploadPhoto override below.
                showPhotoChooser(false);
            }
        });

        findViewById(R.id.group_cover_view).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The whole cover area forwards its clicks to the image's listener, which works
                // even while the image is GONE.
                coverImage.performClick();
            }
        });
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        // setListener on each manager replaces whatever listener that singleton held, so this
        // screen re-registers its own each time onPrepare runs.
        if (userListener == null) {
            userListener = new GroupUserListener();
        }
        SocialManager.getInstance().setListener(userListener);

        if (groupListener == null) {
            groupListener = new GroupEventListener();
        }
        GroupManager.getInstance().setListener(groupListener);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Passing null unregisters the listeners, so the singletons stop calling into a finished
        // activity.
        userListener = null;
        SocialManager.getInstance().setListener(userListener);

        groupListener = null;
        GroupManager.getInstance().setListener(groupListener);
    }

    /**
     * Every callback is empty, so SocialManager results are ignored while this listener occupies
     * the manager's slot.
     */
    class GroupUserListener implements SocialManager.OnRequestListener {

        @Override
        public void onFollowResult(int type, int result) {

        }

        @Override
        public void onMoreResult(int type, int result, boolean isNotAll) {

        }

        @Override
        public void onCateResult(int type, int result, String titleString) {

        }

        @Override
        public void onUserResult(int type, int result) {

        }

        @Override
        public void onAlbumResult(int type, int result) {

        }

        @Override
        public void onGiftHistoryResult(int type, int result) {

        }

        @Override
        public void onBigGiftResult(int type, int result) {

        }

    }

    class GroupEventListener implements GroupManager.GroupListener {

        @Override
        public void onGroupCreated(int type, String errorCode, GroupInfo groupInfo) {
            try {
                dismissDialog(uploadDialogId);
            } catch (Exception e) {
            }
            // Type 530103 closes the screen without navigating; types 1 and 10001 close it and
            // open the new group page; any other type only dismisses the dialog and leaves the
            // screen open.
            if (type == 530103) {
                finish();
            } else if (type == 1 || type == 10001) {
                finish();
                PageNavigator.openGroupPage(groupInfo.gid, "1");
            } else if (errorCode != null && !errorCode.equals("")) {
                // 错误信息暂不提示
            }
        }

        @Override
        public void onGroupInfoLoaded(int type, String groupid, String error) {

        }

        @Override
        public void onGroupLeft(int type, String groupid, String error) {

        }

        @Override
        public void onGroupUpdated(int type, String groupid, String error) {
            try {
                dismissDialog(uploadDialogId);
            } catch (Exception e) {
            }

            // Only types 1 and 10001 close the screen; any other result dismisses the dialog and
            // leaves the form editable so the user can retry.
            if (type == 1 || type == 10001) {
                finish();
            }
        }

        @Override
        public void onGroupDismissed(int type, String groupid, String error) {

        }

        @Override
        public void onMemberRemoved(int type, String groupid, String error) {

        }

        @Override
        public void onMemberAdded(int type, String groupid, String error) {

        }

        @Override
        public void onFansChanged() {

        }

        /**
         * Left empty: cover paths are sent inside the create or update call rather than handled
         * through this callback.
         */
        @Override
        public void onCoverUploaded(int type, String groupId, String coverUrl, String coverThumbUrl) {

        }

        @Override
        public void onSimpleActionsLoaded(int type, String errorCode) {

        }

        @Override
        public void onMembersLoaded(int type, String groupid, String error) {

        }

        @Override
        public void onOfflineNoticeSet(int type, String groupid, String error) {

        }

    }

    @Override
    public void uploadPhoto(String aImagePath, String aThumbnailPath) {
        // The stored paths are used on the next "complete" click, and a non-empty largeImagePath
        // also defeats the "no modification" check.
        largeImagePath = aImagePath;
        smallImagePath = aThumbnailPath;
        // BitmapFactory.decodeFile returns null when decoding fails, which clears the image; the
        // image is made visible only when a thumbnail path is present.
        Bitmap bmp = BitmapFactory.decodeFile(smallImagePath);
        coverImage.setImageBitmap(bmp);
        if (smallImagePath != null && !smallImagePath.equals("")) {
            coverImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onBeforeDestroy() {
        super.onBeforeDestroy();
        // Clearing the created info on destroy stops a later create screen from acting on this
        // result in onAfterResume.
        if (isCreate) {
            GroupManager.getInstance().clearCreatedGroupInfo();
        }
    }
}
