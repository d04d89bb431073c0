package cn.lorlalin.moplusand.logic;

import cn.lorlalin.moplusand.data.pack.VipInfo;

/** The space pages' relation and VIP calls, joined to UserActionManager. */
public class RelationLogic {
	private static final RelationLogic instance = new RelationLogic();
	public static RelationLogic getInstance() {
		return instance;
	}

	public void setVipObserver(UserActionManager.VipListener obs) {
		UserActionManager.getInstance().setVipListener(obs);
	}

	/** The VIP record kept for a user; the flag of getVipValue stands for it. */
	public VipInfo getVipInfo(int userId) {
		return null;
	}

	public String getVipValue(String userId) {
		return UserActionManager.getInstance().getVipFlag(userId);
	}

	public void addLove(int userId) {
		UserActionManager.getInstance().toggleLike(userId);
	}
}
