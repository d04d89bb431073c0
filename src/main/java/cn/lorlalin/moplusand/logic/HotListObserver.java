package cn.lorlalin.moplusand.logic;

/** Told when a page of the hot list has come back; result 1 is success. */
public interface HotListObserver {
	void onHotListChanged(int result);
}
