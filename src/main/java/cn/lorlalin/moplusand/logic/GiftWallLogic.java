package cn.lorlalin.moplusand.logic;

import android.util.SparseArray;

/** Gift walls by user; no request of this version of the program fills them. */
public class GiftWallLogic {
	private static final GiftWallLogic instance = new GiftWallLogic();
	private final SparseArray<GiftWallData> walls = new SparseArray<GiftWallData>();
	private GiftWallObserver observer;

	public static GiftWallLogic getInstance() {
		return instance;
	}

	public void setGiftWallObserver(GiftWallObserver obs) {
		observer = obs;
	}

	public GiftWallData getGiftWall(int userId) {
		return walls.get(userId);
	}
}
