/*
 * Chooses which login or main screen a launch opens, copies any given extras into the returned
 * intent and runs side effects that depend on the chosen path.
 */
package cn.lorlalin.moplusand.uinew;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.lorlalin.moplusand.common.entity.UserInfo;
import cn.lorlalin.moplusand.image.AppPrefs;
import cn.lorlalin.moplusand.logic.AppLogicManager;
import cn.lorlalin.moplusand.logic.SocialManager;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;
import cn.lorlalin.moplusand.uinew.login.WndLoginAccount;
import cn.lorlalin.moplusand.uinew.login.WndLoginProfile;
import cn.lorlalin.moplusand.uinew.widget.FloatViewManager;

public class LaunchIntentFactory {
	private static LaunchIntentFactory instance = new LaunchIntentFactory();

	public static LaunchIntentFactory getInstance() {
		return instance;
	}

	public Intent resolveLaunchIntent(Context context, Bundle bundle) {
		Intent ret = new Intent();

		if(bundle != null){
			ret.putExtras(bundle);
		}
		
		// Cleared sign-in data is checked before the logged-in state, so it wins even for a
		// logged-in user: pending requests are cancelled and WndLoginAccount opens.
		if(AppPrefs.isSignInDataCleared()){
			AppLogicManager.getInstance().cancelRequests();
			ret.setClass(context, WndLoginAccount.class);
		}else if (MoplusApp.isLoggedIn()) {
			AppLogicManager.getInstance().requestRefresh(false);
			ret = resolveMainIntent(context, ret);
		} else {
		    //没权限自动登陆
			String action = Intent.ACTION_MAIN; 
			String category = Intent.CATEGORY_LAUNCHER;
			ret.setAction(action);
			ret.addCategory(category);
			// Launches that are not logged in get the launcher action and category and also hide
			// both floating views.
			ret.setClass(context, WndLogin.class);
			//只有当未登录必须被拿到登陆页时才可以
			//清除这些头像
			FloatViewManager.getInstance().hideHeadView(MoplusApp.getAppContext());
			FloatViewManager.getInstance().hideSevenHappyView(MoplusApp.getAppContext());
		}

		return ret;
	}

	private Intent resolveMainIntent(Context context, Intent ret) {
		UserInfo selfInfo = SocialManager.getInstance().getSelfInfo();
		// The profile counts as incomplete, and WndLoginProfile opens, when self info is missing,
		// its id is zero or less, or its nickname or original url is null or empty.
		if (selfInfo == null || selfInfo.getId() <= 0 
				|| selfInfo.getNickname() == null || selfInfo.getNickname().length() <= 0
				|| selfInfo.getOriginalUrl() == null || selfInfo.getOriginalUrl().length() <= 0) {

			ret.setClass(context, WndLoginProfile.class);
		} else {
			ret.setClass(context, WndMainTab.class);
		}

		return ret;
	}
}
