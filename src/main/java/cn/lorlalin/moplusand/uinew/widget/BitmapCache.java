package cn.lorlalin.moplusand.uinew.widget;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 位图高速缓存
 *
 */
public class BitmapCache {
    
    /**
     * Field initializers run before the constructor body, so hardCache's initial capacity comes
     * from this default (10 / 2 = 5), not from the constructor argument. removeEldestEntry reads
     * the field on each put, so the eviction limit does follow the constructor.
     */
    private int hardCacheSize = 10;
    private int softCacheSize = 20;
    
    /** 清空延时 */
    private final static int CLEAR_DELAY_MS = 1200000; // 20 minutes in milliseconds
    
    /**
     * 限制强引用缓存中的元素个数，如果超出，则将其中最近最少使用的元素放入软引用缓存中去
     */
    private final HashMap<String, Bitmap> hardCache = 
        new LinkedHashMap<String, Bitmap>(hardCacheSize / 2, 0.75f, true) {
        
        private static final long serialVersionUID = 1L;

        // Runs after every put. Once the map holds more than hardCacheSize entries, the least
        // recently used entry moves to the soft cache instead of being dropped.
        @Override
		protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
            if (size() > hardCacheSize) {
                // Entries push-out of hard reference cache are transferred to soft reference cache
                if (softCache.size() > softCacheSize) {
                    softCache.clear();
                }
                softCache.put(eldest.getKey(), new SoftReference<Bitmap>(eldest.getValue()));
                return true;
            } else
                return false;
        }
    };
    
    /**
     * 软引用缓存
     */
    private final ConcurrentHashMap<String, SoftReference<Bitmap>> softCache =
        new ConcurrentHashMap<String, SoftReference<Bitmap>>(softCacheSize / 2);
    
    /**
     * 运行在UI线程中用于清空缓存
     */
    private final Handler handler= new Handler(Looper.getMainLooper());
    
    /**
     * 清空缓存的任务
     */
    private final Runnable clearRunnable = new Runnable() {
        public void run() {
        	clear();
        }
    };
    
    /**
     * Creates a new instance of <code>BitmapCache</code>.
     * 
     * @param maxHardCacheNumber 强引用缓存的最大元素个数
     * @param maxSoftCache 软引用缓存大小
     */
    public BitmapCache(int maxHardCacheNumber, int maxSoftCache) {
    	hardCacheSize = maxHardCacheNumber;
		softCacheSize = maxSoftCache;
	}

	/**
     * 添加位图缓存
     * 
     * @param resid 图片resid
     * @param bitmap 图片位图
     */
    public void put(String resid, Bitmap bitmap) {
        // The timer is pushed back even when the bitmap is null, so any put delays the automatic
        // clear.
        resetClearTimer();
        if (bitmap == null) {
            return;
        }
        synchronized (hardCache) {
            hardCache.put(resid, bitmap);
        }
    }
    
    /**
     * 获取位图
     * 
     * @param resid 图片resid
     * @return Bitmap 图片位图
     */
    public Bitmap get(String resid) {
        Bitmap bitmap = null;
        //检测resid的有效性
        if ((resid == null) || resid.equals("null") || resid.equals("0")) {
            return null;
        }
        
        // Ids that are null, "null" or "0" count as absent and return before the timer is touched.
        resetClearTimer();
        synchronized (hardCache){
            bitmap = hardCache.get(resid);
            if (bitmap != null) {
                // Move element to the most recently used position, so that it is removed last
                hardCache.remove(resid);
                hardCache.put(resid, bitmap);
                return bitmap;
            }
        }
        
        // The soft cache is a ConcurrentHashMap and is read outside the hardCache lock.
        SoftReference<Bitmap> bitmapReference = softCache.get(resid);
        if (bitmapReference != null) {
            bitmap = bitmapReference.get();
            if (bitmap != null) {
                return bitmap;
            } else {
                // Soft reference has been Garbage Collected
                softCache.remove(resid);
            }
        }
        return null;
    }
    
    /**
     * 清除缓存
     */
    public void clear() {
        // Called from clearRunnable on the main looper; the hard cache is cleared under its lock.
        synchronized (hardCache) {
            hardCache.clear();
        }
        softCache.clear();
    }
  
    /**
     * 重置清空缓存的定时器
     */
    private void resetClearTimer() {
        // Removing first keeps at most one clear pending. The cache empties after 1200000 ms (20 ×
        // 60 × 1000) with no put or valid get.
        handler.removeCallbacks(clearRunnable);
        handler.postDelayed(clearRunnable, CLEAR_DELAY_MS);
    }
}
