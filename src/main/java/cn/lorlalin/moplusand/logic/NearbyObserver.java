package cn.lorlalin.moplusand.logic;

/** Told when a page of nearby users has come back; result 1 is success. */
public interface NearbyObserver {
	void onNearbyChanged(int result);
}
