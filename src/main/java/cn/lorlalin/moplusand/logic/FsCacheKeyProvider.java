/*
 * FriendListLogic for relation type 2, whose cache key is "fs" plus the current user's id.
 */
package cn.lorlalin.moplusand.logic;

import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

/**
 * 关系类型为2的列表逻辑，缓存key以"fs"开头
 *
 */
class FsCacheKeyProvider extends FriendListLogic
{
	public FsCacheKeyProvider() {
		relationType = 2;
		
	}
	
	/**
	 * @return 缓存key："fs"加上当前用户标识
	 */
	@Override
	protected String getLogicKey()
	{
		return "fs" + MoplusApp.getMyUserId();
	}
}
