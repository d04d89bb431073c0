package cn.lorlalin.moplusand.logic;

import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

/**
 * 关系类型为4的列表逻辑，缓存key以"lcr"开头
 */
class LcrCacheKeyProvider extends FriendListLogic {

	public LcrCacheKeyProvider() {
		relationType = 4;
	}

	@Override
	protected String getLogicKey() {
		// The key includes the user id, so each user gets a separate entry.
		return "lcr" + MoplusApp.getMyUserId();
	}
}
