/*
 * Looks up a user by a typed numeric ID and opens that user's space page when a usable profile
 * comes back. The search button checks the input, then UserIdentifyManager resolves the key. On
 * success SocialManager fetches the profile. Both answers arrive at the one UserSearchListener,
 * registered in onPrepare and cleared in onFinish. searchedUserId links the two steps, so only the
 * profile that was asked for opens a page.
 */
package cn.lorlalin.moplusand.uinew;

import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import cn.lorlalin.moplusand.core.model.SimpleResult;
import cn.lorlalin.moplusand.common.entity.UserInfo;
import cn.lorlalin.moplusand.logic.SocialManager;
import cn.lorlalin.moplusand.logic.UserIdentifyManager;

public class WndSearchByID extends WndBaseActivity {
	private EditText	 userIdInput		= null;
	private Button	 searchButton;
	
	private UserSearchListener	   searchListener	  = null;
	private SimpleResult result		  = null;
	private ImageButton		backButton;
	private View		inviteRow;
	private ProgressBar progressBar	= null;
	private int 			searchedUserId;
	
	@Override
	public void onPrepare() {
		super.onPrepare();
		// Creates the listener once and registers the same object with both managers, since it
		// answers both the ID lookup and the profile request.
		if(searchListener == null)
			searchListener = new UserSearchListener();
		if(result == null)
			result = new SimpleResult();
		SocialManager.getInstance().setListener(searchListener);
		UserIdentifyManager.getInstance().setObserver(searchListener);
	}
	
	@Override
	public void onFinish() 
	{
		super.onFinish();
		// 解除监听
		searchListener = null;
		SocialManager.getInstance().setListener(searchListener);
		UserIdentifyManager.getInstance().setObserver(searchListener);

	}
	
	@Override
	public void onPreCreate() {
		initWindow(Window.FEATURE_NO_TITLE, R.layout.searchbyid_view);
		setTitleResWithClick(R.string.search_title, null);
		backButton = setTitleButton(R.drawable.title_back_bg, View.VISIBLE, R.id.LeftButton);
		setTitleButton(R.drawable.title_back_bg,  View.INVISIBLE, R.id.RightButton);

		result = new SimpleResult();
		progressBar  	=  (ProgressBar) findViewById(R.id.search_load_progress);
		
		searchButton = (Button) findViewById(R.id.searchbutton);
		userIdInput = (EditText) findViewById(R.id.input_userid);
		inviteRow	= findViewById(R.id.searchview_invite_row);
		setupListeners();
	}
	private void setupListeners()
	{
		//返回按钮
		backButton.setOnClickListener(new BackClickListener());
		//查找好友按钮
		searchButton.setOnClickListener(clickListener);
		//邀请好友按钮
		inviteRow.setOnClickListener(clickListener);
	}
	
	@Override
	protected void onBeforeDestroy()
	{
		if(result != null)
			result = null;
		if(searchListener != null)
			searchListener = null;
	}
	
	private View.OnClickListener clickListener = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			switch(v.getId()){
			//查找按钮
			case R.id.searchbutton:
				//隐藏键盘
				hideKeyboard();
				// Searches only for digits-only input longer than four characters: "12345" passes,
				// while "1234" or "12a45" is silently ignored.
				if(userIdInput == null ||  userIdInput.getText().length()<=0 || !TextUtils.isDigitsOnly(userIdInput.getText()) || userIdInput.getText().length()<=4){
					break;
				}
				searchUser();
				break;
			//邀请好友
			case R.id.searchview_invite_row:	
					//隐藏键盘
					hideKeyboard();
					PageNavigator.openPageById("ub_invite");
				break;
				default:
					break;
			};			
		}
		
	};

	
	class BackClickListener implements View.OnClickListener{

		@Override
		public void onClick(View arg0) {
			hideKeyboard();
			finish();
		}
	}
	
	/**
	 * Shows the progress bar after starting the query; the listener hides it when the lookup fails
	 * or the profile result arrives.
	 */
	private void searchUser() {
		try
		{
			String nID= userIdInput.getText().toString();
			// 开始用户身份查询流程
			boolean ret=true;
			UserIdentifyManager.getInstance().queryUserByKey(nID);
			progressBar.setVisibility(View.VISIBLE);
			if(!ret){
				
				progressBar.setVisibility(View.GONE);
			}	
		}catch(NumberFormatException e)
		{
			progressBar.setVisibility(View.GONE);
		}
	}
	
	
	class UserSearchListener implements UserIdentifyManager.UserIdentifyObserver, SocialManager.OnRequestListener
	{

		/**
		 * Result 1 means the key resolved to a user, so the id is remembered and its profile
		 * requested. Any other result ends the search and hides the progress bar.
		 */
		@Override
		public void onUserResult(String userId, int result) {

			if( result == 1){
				searchedUserId = Integer.parseInt(userId);
				SocialManager.getInstance().requestProfile(userId);
			}else{				
				progressBar.setVisibility(View.GONE);
			}
		}

		@Override
		public void onFollowResult(int userId, int result) {
		}

		@Override
		public void onAlbumResult(int userId, int result) {
		}

		@Override
		public void onGiftHistoryResult(int userId, int result) {
		}

		@Override
		public void onCateResult(int userId,	int result,	String type) {
		}

		@Override
		public void onBigGiftResult(int userId, int result) {
		}

		@Override
		public void onMoreResult(int userId, int result, boolean isMore) {}

		/**
		 * Hides the progress bar, then opens the space page only under four conditions. The result
		 * must be 1, the input must be non-empty, and the id must match the last successful
		 * lookup. The profile must also have a nickname plus either an original URL longer than
		 * one character or a positive photo id. Otherwise the window stays open.
		 */
		@Override
		public void onUserResult(int userId, int result) {
			progressBar.setVisibility(View.GONE);
			if(result != 1)
				return;
			if(userIdInput == null || userIdInput.getText() == null)
				return;
			if(userIdInput.getText().length() == 0)
				return;
			if(searchedUserId == userId)
			{
				UserInfo userInfo = SocialManager.getInstance().getUserInfo(userId);
				if(userInfo == null || userInfo.getNickname() == null || userInfo.getNickname().length() <= 0
					|| ((userInfo.getOriginalUrl() == null || userInfo.getOriginalUrl().length() <= 1) && userInfo.getPhotoId()<=0))
				    return;
				PageNavigator.openSpacePage(userInfo);
				finish();
			}
		}
	}
}
