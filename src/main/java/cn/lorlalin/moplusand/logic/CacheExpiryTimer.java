/*
 * isDue is true before the first markChecked, and afterwards when more than three minutes separate
 * now from it, in either direction.
 */
package cn.lorlalin.moplusand.logic;

class CacheExpiryTimer {
    // 间隔：3分钟
    private static final int INTERVAL_MS = 3 * 60 * 1000;
    private long lastCheckTime = 0;

    boolean isDue() {
        long cur = AppUtils.getNowMillis();
        return lastCheckTime == 0 || Math.abs(cur - lastCheckTime) > INTERVAL_MS;
    }

    void markChecked() {
        lastCheckTime = AppUtils.getNowMillis();
    }
}
