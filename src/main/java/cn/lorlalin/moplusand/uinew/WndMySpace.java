/*
 * Shows the signed-in user's own space. The base class's fields are filled from AppLogicManager's
 * current user, and MySpaceAdapter is installed as the space callback. The head, menu and label
 * actions then open the photo chooser, the profile editor or the label editor. On create the
 * profile is also requested from SocialManager while a loading state shows.
 */
package cn.lorlalin.moplusand.uinew;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import cn.lorlalin.moplusand.common.entity.UserInfo;
import cn.lorlalin.moplusand.uinew.ProfileMenuManager;
import cn.lorlalin.moplusand.logic.AppLogicManager;
import cn.lorlalin.moplusand.logic.SocialManager;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

public class WndMySpace extends WndSpaceBase {
	
	private MySpaceAdapter mySpaceAdapter = null;

	/**
	 * Installs the callback and fills userId, nickname, gender and avatar, then rebuilds views and
	 * menu. With no current user, the last three fields keep their previous values.
	 */
	void refreshVipFlag() {
		if (this.mySpaceAdapter == null) {
			this.mySpaceAdapter = new MySpaceAdapter(this);
		}
		
		this.setSpaceCallback(this.mySpaceAdapter);
		this.userId = MoplusApp.getMyUserId();
		UserInfo user = AppLogicManager.getInstance()
				.getCurrentInfo();
		if (user != null) {
			this.spaceKey = user.getNickname();
			this.gender = user.getGender();
			if (user.getBphotoId() == 0) { // 如果大头像未存在，尝试获取小头像
				// For example, bphotoId 0 uses the avatar URL, and 123 gives the text "123".
				this.avatorId = user.getAvatorUrl();
			} else {
				this.avatorId = user.getBphotoId() + "";
			}
		}
		
		this.initViews();
		this.initMenu();
		((RelativeLayout)this.findViewById(R.id.mytitle)).setBackgroundDrawable(null);
	}

	/**
	 * A gift list shows the label grid under an edit header. A null list hides the grid and shows
	 * the empty view.
	 */
	protected void initMoreMenu() {
		if(getGiftList() != null)
		{
			this.updateLabelHeader(true, getResources().getString(R.string.label_edit));
			this.showLabelGrid();
			noGetView.setVisibility(View.GONE);
		}
		else
		{
			this.updateLabelHeader(true, null);
			noGetView.setVisibility(View.VISIBLE);
			if(labelGrid != null)
				labelGrid.setVisibility(View.GONE);
		}
	}

	@Override
	public void initMenu() {
		super.initMenu();
		
		// 编辑资料
		setMenuItem(ProfileMenuManager.getInstance().getMenuState(3), R.string.edit_profile, 4, 0);

		// 上传头像
		setMenuItem(ProfileMenuManager.getInstance().getMenuState(4), R.string.app_menu_uploadphoto, 5, 1);

	}

	@Override
	protected void handleNewIntent(Intent intent) {
		super.handleNewIntent(intent);
		
	}
	
	@Override
	protected void onPreCreate() {
		super.onPreCreate();
		
		this.refreshVipFlag();
		
		// Requested after the views are built, with the loading state shown while it is pending.
		SocialManager.getInstance().requestProfileById(MoplusApp.getMyUserId());
		startLoading();
	}


	/** The own space: the head and menu upload photos or edit the profile, labels are edited. */
	class MySpaceAdapter extends SpaceCallback {
		MySpaceAdapter(WndSpaceBase host) {
			super(host);
		}

		public void onHeadClick() {
			showPhotoChooser(true);
		}

		public void onFirstMenuClick() {
			PageNavigator.openPageById(PageNavigator.PAGE_MY_SPACE_EDIT);
		}

		/**
		 * fromHead is not used. A head tap passes true to showPhotoChooser and this menu item
		 * passes false.
		 */
		public void onSecondMenuClick(boolean fromHead) {
			showPhotoChooser(false);
		}

		public void onLabelActionClick() {
			startActivity(new Intent(WndMySpace.this, WndMyLabelEdit.class));
		}
	}
}
