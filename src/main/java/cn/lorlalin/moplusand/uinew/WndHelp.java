/*
 * Help screen: it sets up the title bar and a version line, then looks up five entry views and
 * sends all their clicks to one listener. That listener opens a chat, an in-app web page or a page
 * jump, depending on the view id. findEntryViews has to run before attachEntryListeners.
 */
package cn.lorlalin.moplusand.uinew;

import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.common.entity.UserInfo;
import cn.lorlalin.moplusand.social.ResponseModels.JumpUiInfo;
import cn.lorlalin.moplusand.model.ChatListItem;
import cn.lorlalin.moplusand.logic.AppUtils;
import cn.lorlalin.moplusand.logic.SocialManager;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import java.util.HashMap;

/**
 * 帮助中心
 */
public class WndHelp extends WndBaseActivity {

    private View guideButton;
    private View agreementButton;
    private View feedbackButton;
    private View weiboButton;
    private View problemButton;

    @Override
    protected void onPreCreate() {
        initWindow(Window.FEATURE_NO_TITLE, R.layout.help_view);
        setTitleResWithClick(R.string.help, null);

        setTitleButton(R.drawable.title_back_bg, View.VISIBLE, R.id.LeftButton);
        // INVISIBLE, unlike GONE, keeps the right button's space in the layout.
        setTitleButton(R.drawable.title_back_bg, View.INVISIBLE, R.id.RightButton);
        ImageButton leftButton = (ImageButton)findViewById(R.id.LeftButton);
        leftButton.setOnClickListener(new BackClickListener());
        TextView version = (TextView)findViewById(R.id.version);
        // The version line is the label string followed directly by the app's version name.
        version.setText(getResources().getString(R.string.uplus_version) + AppUtils.getVersionName());
        // Must run before attachEntryListeners, which uses the button fields assigned here.
        findEntryViews();
        attachEntryListeners();
    }
    private void findEntryViews() {
        feedbackButton = findViewById(R.id.help_view_feedback_bt);
        agreementButton = findViewById(R.id.help_view_useragreement_bt);
        guideButton = findViewById(R.id.help_view_userguidebook_bt);
        weiboButton = findViewById(R.id.help_view_uplus_weibo_sina_bt);
        problemButton = findViewById(R.id.help_view_problem_bt);
    }

    private void attachEntryListeners() {
        feedbackButton.setOnClickListener(helpClickListener);
        agreementButton.setOnClickListener(helpClickListener);
        guideButton.setOnClickListener(helpClickListener);
        weiboButton.setOnClickListener(helpClickListener);
        problemButton.setOnClickListener(helpClickListener);
    }

    /**
     * Field initializers run when the activity is constructed, before onPreCreate, so this
     * listener already exists when attachEntryListeners uses it even though it is declared later.
     */
    private View.OnClickListener helpClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int vId = v.getId();
            switch (vId) {
                case R.id.help_view_feedback_bt:
                    // Feedback opens a chat with the account for the default port; if that user
                    // info is not available, the tap does nothing.
                    UserInfo info = SocialManager.getInstance().getUserInfo(MoplusApp.getDefaultPort());
                    if (info != null) {
                        PageNavigator.openChatWithFriend(ChatListItem.createFromUserInfo(info),"");
                    }
                    break;
                case R.id.help_view_useragreement_bt:
                    // Each web entry passes the signed-in user id as a string; the agreement and
                    // FAQ entries use openWebPage with false, and the Weibo entry uses
                    // openWebPageNoAdd.
                    PageNavigator.openWebPage(getString(R.string.uplus_user_agreement), ApiUrls.termsUrl, "" + MoplusApp.getMyUserId(), false);
                    break;
                case R.id.help_view_userguidebook_bt:
                    // The guide opens through a generic web page jump built from arguments:
                    // activity_id 24, the title, the url and target_user_id.
                    JumpUiInfo jump = new JumpUiInfo();
                    jump.page_id = "web";
                    HashMap<String, String> args = new HashMap<String, String>();
                    args.put("activity_id", "24");
                    args.put("title", getString(R.string.uplus_userguidebook));
                    args.put("url", "http://help.example/guide/");
                    args.put("target_user_id",""+MoplusApp.getMyUserId());
                    jump.arguments = args;
                    PageNavigator.openPage(jump);
                    break;
                case R.id.help_view_uplus_weibo_sina_bt:
                    PageNavigator.openWebPageNoAdd(
                            getString(R.string.help_uplus_weibo),
                            "http://m.weibo.cn/u/1000000000",
                            ""+MoplusApp.getMyUserId());
                    break;
                case R.id.help_view_problem_bt:
                    PageNavigator.openWebPage(getString(R.string.uplus_user_problem), ApiUrls.faqUrl,
                            ""+MoplusApp.getMyUserId(), false);
                    break;
            }
        }
    };

    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View arg0) {
            // Back only finishes the activity; nothing is saved first.
            finish();
        }
    }
}
