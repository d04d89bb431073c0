package cn.lorlalin.moplusand.logic;

import cn.lorlalin.moplusand.common.entity.ValueInfo;
import cn.lorlalin.moplusand.core.model.ExpProgress;

/** A user's four levels, read from FansRankManager's cache. */
public class RankLogic {
	private static final RankLogic instance = new RankLogic();
	public static RankLogic getInstance() {
		return instance;
	}

	/** The observer hears when a user's levels arrive. */
	public void setRankObserver(FansRankManager.StatusListener obs) {
		FansRankManager.getInstance().setStatusListener(obs);
	}

	public ValueInfo getRank(int userId, RankType type) {
		ExpProgress p = FansRankManager.getInstance().getLevel(userId, FansRankManager.LevelType.valueOf(type.name()));
		if (p == null)
			return null;
		ValueInfo v = new ValueInfo();
		v.setDesc(p.getDesc());
		v.setExps_level(p.getExps_level());
		v.setExps_value(p.getExps_value());
		v.setNext_value(p.getNext_value());
		v.setPercent(p.getPercent());
		return v;
	}
}
