/*
 * Runs the settings screen. Before creation it loads the settings layout, sets up the title bar
 * with a back button, and marks the about row with a badge when AppLogicManager reports an update.
 * It registers the activity as the click listener for each settings row, and onClick turns each
 * tap into navigation, cache clearing or closing the screen. Each resume flushes pending
 * achievement reports.
 */
package cn.lorlalin.moplusand.uinew;

import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.model.ChatListItem;
import cn.lorlalin.moplusand.common.entity.UserInfo;
import cn.lorlalin.moplusand.logic.AchievementManager;
import cn.lorlalin.moplusand.logic.AppLogicManager;
import cn.lorlalin.moplusand.logic.CacheDirManager;
import cn.lorlalin.moplusand.logic.SocialManager;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

public class WndMySetting  extends	WndBaseActivity
							implements View.OnClickListener{
	
	@Override
	protected void onPreCreate() {
		super.onPreCreate();	
		initWindow(Window.FEATURE_NO_TITLE, R.layout.uisetting);
	    setTitleResWithClick(R.string.wndsetting_title, (android.view.View.OnClickListener) null);
	    ImageButton btn = setTitleButton(R.drawable.title_back_bg, View.VISIBLE, R.id.LeftButton);
	    // The right title button is set up but made invisible, so the back button is the only
	    // usable title action.
	    setTitleButton(R.drawable.title_back_bg, View.INVISIBLE, R.id.RightButton);
	    btn.setOnClickListener(this);
	    
	    TextView about = (TextView)findViewById(R.id.aboutyoujiatext);
	    // The badge is drawn at the right end of the text; the else branch passes zeros, which
	    // removes every compound drawable from the row.
	    if(AppLogicManager.isUpdateAvailable()){
	    	about.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.badgeview_bg, 0);
	    }else{
	    	about.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
	    }
	    // This sets the same listener on the back button a second time; setOnClickListener
	    // replaces the earlier one, so a tap still reaches onClick only once.
	    final ImageButton leftButton = (ImageButton) findViewById(R.id.LeftButton);
	    leftButton.setOnClickListener(this);
	    setRowClickListeners();	    
	}
	
	@Override
	protected void onAfterResume() {
		super.onAfterResume();
		AchievementManager.getInstance().flushPendingReport();
	}
	
	private void 	setRowClickListeners(){
		findViewById(R.id.state_msg).setOnClickListener(this);
		findViewById(R.id.state_clearcache).setOnClickListener(this);
		findViewById(R.id.state_language).setOnClickListener(this);
		findViewById(R.id.state_fs).setOnClickListener(this);
		findViewById(R.id.state_makescore).setOnClickListener(this);
		findViewById(R.id.aboutyoujia).setOnClickListener(this);
		findViewById(R.id.about_newguide).setOnClickListener(this);
		findViewById(R.id.about_faqs).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The handler compares view ids one by one, and an id that matches no branch does nothing.
		int nID = v.getId();
		if(nID == R.id.state_msg)	{
			PageNavigator.openPageById("msgnotice");
		}else if(R.id.state_clearcache==nID){
			CacheDirManager.clearAllTypes();
			Toast.makeText(this, R.string.cleanok, Toast.LENGTH_SHORT).show();
		}else if(R.id.state_language==nID){
			PageNavigator.openLanguageList(this);
		}else if(R.id.state_fs==nID){
			// No chat opens when there is no user info for the default port.
			UserInfo info = SocialManager.getInstance().getUserInfo(MoplusApp.getDefaultPort());
			if(info != null)
				PageNavigator.openChatWithFriend(ChatListItem.createFromUserInfo(info), "");
		}else if(R.id.state_makescore==nID){
			//跳转市场评分
			PageNavigator.openMarketScore(this);
		}else if(R.id.about_newguide==nID){
			// The current user id is turned into a string by concatenating it with an empty
			// string.
			PageNavigator.openWebPage(getString(R.string.about_newguide), ApiUrls.groupJackarooUrl, ""+MoplusApp.getMyUserId(), false);
		}else if(R.id.aboutyoujia==nID){
			PageNavigator.openPageById("about");
		}else if(R.id.about_faqs==nID){
			PageNavigator.openWebPage(getString(R.string.uplus_user_problem), ApiUrls.faqUrl, ""+MoplusApp.getMyUserId(), false);
		}else if(R.id.LeftButton==nID)	{
			finish();
		}
	}
}
