package cn.lorlalin.moplusand.logic;

import android.util.SparseIntArray;

/** Counts kept per user for the pages that show them. */
public class AppInfoManager {
	private static final AppInfoManager instance = new AppInfoManager();
	private final SparseIntArray counts = new SparseIntArray();

	public static AppInfoManager getInstance() {
		return instance;
	}

	public void setCount(int userId, int count) {
		counts.put(userId, count);
	}
}
