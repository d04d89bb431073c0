/*
 * Shows one group's settings page with a single checkbox for offline message notices, kept in step
 * with the OfflineNotice held in GroupManager's cached group entry. onPreCreate reads group_id,
 * builds the window, takes the cached config with syncGroupConfig(1) and sets the checkbox from
 * it. A user toggle writes the new value into that config object and sends it with
 * syncGroupConfig(0), and the back button sends it again. The listener registered in onPrepare
 * rereads the cache when onOfflineNoticeSet reports this group and re-applies the checkbox without
 * sending anything.
 */
package cn.lorlalin.moplusand.uinew;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.lorlalin.moplusand.core.model.OfflineNotice;
import cn.lorlalin.moplusand.model.GroupInfo;
import cn.lorlalin.moplusand.logic.GroupManager;

/** 群设置 */
public class WndGroupSet extends WndBaseActivity
{
    private String groupId;
    private CheckBox noticeCheckBox = null;
    /**
     * Holds the same object as the cached group.info.cfg, so applyNotice changes the cached entry
     * directly.
     */
    private OfflineNotice groupConfig = null;
    private GroupConfigListener groupListener = null;

    @Override
    protected void onPreCreate()
    {
        Intent myIntent = getIntent();
        Bundle bundle = myIntent.getExtras();
        // Without extras the page closes before any view or config is set up.
        if(bundle == null)
        {
            finish();
            return;
        }
        groupId = bundle.getString("group_id");
        initWindow();
        // Loads the config from the cache before initNoticeCheckBox sets the checkbox from it.
        syncGroupConfig(1);
        initNoticeCheckBox();
    }
    private void initNoticeCheckBox() 
    {
        ((TextView)findViewById(R.id.itemcheckbox1).findViewById(R.id.item_row).findViewById(R.id.item_title)).setText(R.string.groupsetmsg);
        noticeCheckBox = (CheckBox)findViewById(R.id.itemcheckbox1).findViewById(R.id.item_row).findViewById(R.id.item_check);
        noticeCheckBox.setOnCheckedChangeListener(new NoticeCheckListener());
        if(groupConfig != null) {
            // Only "1" counts as checked; isNet false means no update is sent.
            boolean isCheck = groupConfig.offline_msg_notice.equals("1");
            applyNotice(noticeCheckBox, isCheck, false);
        }
    }
    private void initWindow() 
    {
        initWindow(Window.FEATURE_NO_TITLE, R.layout.uigroupset);
        setTitleResWithClick(R.string.groupsettitle, null);
        setTitleButton(R.drawable.title_back_bg, View.VISIBLE, R.id.LeftButton);

        setTitleButton(R.drawable.title_back_bg, View.INVISIBLE, R.id.RightButton);
        ImageButton ib = (ImageButton) findViewById(R.id.LeftButton);
        ib.setOnClickListener(new BackClickListener());
    }
    private void applyNotice(CheckBox buttonView, boolean isChecked, boolean isNet) 
    {
        // Maps the state to "1" or "0", for example checked gives "1"; notice stays "" when the
        // config is null or buttonView is not the notice checkbox.
        int i = isChecked ? NoticeValue.ON : NoticeValue.OFF;
        String notice = "";
        if(noticeCheckBox == buttonView) {
            notice = (groupConfig != null)? (""+i):"";
            // The change listener is already attached, so setChecked re-enters here with isNet
            // true, but the stored value then already equals notice and no update is sent.
            if(noticeCheckBox.isChecked() != isChecked)
                noticeCheckBox.setChecked(isChecked);
        }
        // An update goes out only when the value actually changes.
        if(isNet && groupConfig != null)
        {
            if(!groupConfig.offline_msg_notice.equals(notice))
            {
                groupConfig.offline_msg_notice = notice;
                syncGroupConfig(0);
            }
        }
    }

    @Override
    public void onPrepare()
    {
        super.onPrepare();
        if(groupListener == null) {
            groupListener = new GroupConfigListener();
        }
        GroupManager.getInstance().setListener(groupListener);
    }

    @Override
    public void onFinish()
    {
        super.onFinish();
        if(groupListener != null) {
            groupListener = null;
        }
        // groupListener is null here, so null is passed to GroupManager.
        GroupManager.getInstance().setListener(groupListener);
    }

    public class NoticeValue
    {
        public static final int OFF = 0;
        public static final int ON = 1;
    }

    /* 返回事件监听 */
    class BackClickListener implements View.OnClickListener
    {
        public void onClick(View v)
        {
            int id = v.getId();
            switch(id)
            {
            case R.id.LeftButton:
                finish();
                // Sends the current config when leaving, even if it did not change.
                syncGroupConfig(0);
                break;
            }
        }
    }

    class NoticeCheckListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
        {
            applyNotice( (CheckBox)buttonView, isChecked, true);
        }
    }

    /**同步群配置信息 **/
    private void syncGroupConfig(int id)
    {
        // 0 pushes the config to GroupManager and 1 pulls it from the cache; any other id does
        // nothing.
        switch(id) {
        case 0:
            {
                if(groupConfig != null) {
                    GroupManager.getInstance().updateConfig(groupId,groupConfig);
                }
            }
            break;
            
        case 1:
            {
                GroupManager.GroupEntry group = GroupManager.getInstance().getGroup(groupId);
                // A missing group or info leaves groupConfig as it was.
                if(group != null )
                    if( group.info != null)
                        groupConfig = group.info.cfg;
            }
            break;
        }
    }

    class GroupConfigListener implements GroupManager.GroupListener
    {

        @Override
        public void onFansChanged()
        {
        }

        @Override
        public void onSimpleActionsLoaded(int result, String einfo)
        {
        }

        @Override
        public void onGroupInfoLoaded(int result, String gid, String einfo)
        {
        }

        @Override
        public void onCoverUploaded(int result, String gid, String coverImageUrl, String coverThumbUrl)
        {
        }

        @Override
        public void onGroupCreated(int result, String einfo, GroupInfo info)
        {
        }

        @Override
        public void onMembersLoaded(int result, String gid, String einfo)
        {
        }

        @Override
        public void onGroupLeft(int result, String gid, String einfo)
        {
        }

        @Override
        public void onMemberAdded(int result, String gid, String einfo)
        {
        }

        @Override
        public void onMemberRemoved(int result, String gid, String einfo)
        {
        }

        @Override
        public void onGroupDismissed(int result, String gid, String einfo)
        {
        }

        @Override
        public void onOfflineNoticeSet(int result, String gidtmp, String einfo)
        {
            // TextUtils.equals also matches when both ids are null; result and einfo are ignored.
            if(TextUtils.equals(gidtmp, groupId)) {
                syncGroupConfig(1);
                if(groupConfig != null) {
                    boolean isCheck = groupConfig.offline_msg_notice.equals("1");
                    applyNotice(noticeCheckBox, isCheck, false);
                }
            }
        }

        @Override
        public void onGroupUpdated(int result, String gid, String einfo)
        {
        }
    } 
}
