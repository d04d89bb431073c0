package cn.lorlalin.moplusand.uinew;

import cn.lorlalin.moplusand.logic.SocialManager;

/**
 * The own profile: opens the user's own space page in its place.
 */
public class WndMyInfo extends WndBaseActivity {

	@Override
	protected void onAfterResume() {
		PageNavigator.openSpacePage(SocialManager.getInstance().getSelfInfo());
		finish();
	}
}
