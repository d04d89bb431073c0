/*
 * Serves the space pages' user queries by reading SocialManager's caches for a user id and, where
 * the pages want other item types, copying the cached entries into them. A null from a cache
 * passes straight through as null, so callers must treat null as not loaded.
 */
package cn.lorlalin.moplusand.logic;

import java.util.ArrayList;
import java.util.List;

import cn.lorlalin.moplusand.common.entity.UserInfo;
import cn.lorlalin.moplusand.data.pack.item.GroupItem;
import cn.lorlalin.moplusand.model.GroupInfo;
import cn.lorlalin.moplusand.social.GiftProtocol.GiftItem;

/** The space pages' user calls, joined to SocialManager's caches. */
public class UserLogic {
	private static final UserLogic instance = new UserLogic();
	private UserObserver userObserver;
	private UserDataObserver dataObserver;

	public static UserLogic getInstance() {
		return instance;
	}

	public void setUserObserver(UserObserver obs) {
		userObserver = obs;
	}

	public void setUserDataObserver(UserDataObserver obs) {
		dataObserver = obs;
	}

	public UserInfo getUserInfo(int userId) {
		return SocialManager.getInstance().getUserInfo(userId);
	}

	/**
	 * The type argument is not read; stats come from SocialManager by user id alone.
	 */
	public SocialManager.UserStats getSpecialInfo(int userId, int type) {
		return SocialManager.getInstance().getUserStats(userId);
	}

	public ArrayList<GroupItem> getGroups(int userId) {
		ArrayList<GroupInfo> groups = SocialManager.getInstance().getGroups(userId);
		if (groups == null)
			return null;
		// Only gid is copied into each GroupItem; other fields stay at their defaults, and an
		// empty cached list gives an empty, not null, result.
		ArrayList<GroupItem> items = new ArrayList<GroupItem>();
		for (GroupInfo g : groups) {
			GroupItem item = new GroupItem();
			item.gid = g.gid;
			items.add(item);
		}
		return items;
	}

	/** Medals and the small gift list have no source in this version of the program. */
	public MedalData getMedalData(int userId) {
		return null;
	}

	public List<GiftItem> getGifts(int userId) {
		return null;
	}

	public int getGiftCount(int userId) {
		return SocialManager.getInstance().getGiftHistoryCount(userId);
	}

	public List<SpecialGift> getSpecialGifts(int userId) {
		List<SocialManager.GiftRecord> records = SocialManager.getInstance().getBigGifts(userId);
		if (records == null)
			return null;
		// Each cached GiftRecord is wrapped one for one, keeping the cache's order.
		List<SpecialGift> gifts = new ArrayList<SpecialGift>();
		for (SocialManager.GiftRecord r : records)
			gifts.add(new SpecialGift(r));
		return gifts;
	}

	public void cancelRequests() {
	}
}
