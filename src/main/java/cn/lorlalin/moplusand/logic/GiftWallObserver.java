package cn.lorlalin.moplusand.logic;

public interface GiftWallObserver {
	void onGiftWallChanged(int userId);
}
