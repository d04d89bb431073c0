/*
 * Two-tier in-memory bitmap store with a weak fallback. put sends bitmaps larger than 256 on both
 * sides to smallCache, created with size 1, and the rest to bigCache, created with size 10.
 * Entries those caches hand to onEvicted are kept only by weak reference, and get puts a
 * still-live one back through put. Lookups try smallCache, then bigCache, then weakCache.
 */
package cn.lorlalin.moplusand.logic;

import android.graphics.Bitmap;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedHashMap;

class MemoryBitmapCache implements BitmapLruCache2.EvictListener {

    private static final int DEFAULT_CAPACITY = 10;
    private static final int SMALL_CACHE_SIZE = 1;

    private BitmapLruCache2 smallCache;
    private BitmapLruCache2 bigCache;
    private int cacheSize = DEFAULT_CAPACITY;

    private HashMap<String,WeakReference<Bitmap>> weakCache = null;

    public Bitmap put(String imgId, Bitmap bmp) {
        // A null id or bitmap is ignored and the bitmap is returned unchanged.
        if (imgId == null || bmp == null) {
            return bmp;
        }
        if (smallCache == null) {
            smallCache = new BitmapLruCache2(SMALL_CACHE_SIZE,this);
        }
        if (bigCache == null) {
            cacheSize = DEFAULT_CAPACITY;
            bigCache = new BitmapLruCache2(cacheSize,this);
        }
        BitmapLruCache2 cacheImages;
        // The id leaves the other tier, so get never finds an older bitmap there first.
        if (bmp.getHeight() > 256 && bmp.getWidth() > 256) {
            cacheImages = smallCache;
            bigCache.remove(imgId);
        } else {
            cacheImages = bigCache;
            smallCache.remove(imgId);
        }
        cacheImages.put(imgId, bmp);
        return bmp;
    }

    public void remove(String imgId) {
        if (bigCache != null) {
            bigCache.remove(imgId);
        }
        if (smallCache != null) {
            smallCache.remove(imgId);
        }
    }

    public void clear() {
        if (bigCache != null) {
            bigCache.clear();
        }
        if (smallCache != null) {
            smallCache.clear();
        }
    }

    public Bitmap get(String imageId) {
        Bitmap bmpRet = null;
        if (imageId == null || imageId.length() == 0) {
            return bmpRet;
        }
        if (smallCache != null) {
            bmpRet = smallCache.get(imageId);
            // A recycled bitmap counts as a miss and is removed, so it is not returned again.
            if (bmpRet != null && bmpRet.isRecycled()) {
                bmpRet = null;
                smallCache.remove(imageId);
            }
        }
        if (bmpRet == null && bigCache != null) {
            bmpRet = bigCache.get(imageId);
            if (bmpRet != null && bmpRet.isRecycled()) {
                bmpRet = null;
                bigCache.remove(imageId);
            }
        }
        // A live weak hit is put back into its tier; the weak entry is removed whether or not the
        // bitmap was still alive.
        if (bmpRet == null && weakCache != null) {
            WeakReference<Bitmap> bmpRef = weakCache.get(imageId);
            if (bmpRef != null) {
                bmpRet = bmpRef.get();
                if (bmpRet != null && !bmpRet.isRecycled()) {
                    put(imageId,bmpRet);
                } else {
                    bmpRet = null;
                }
                weakCache.remove(imageId);
            }
        }
        return bmpRet;
    }

    /**
     * Asks both tiers to replace oldId with newId; weakCache entries keep the old id.
     */
    public void rename(String oldId, String newId) {
        if (bigCache != null) {
            bigCache.replaceKey(oldId,newId);
        }
        if (smallCache != null) {
            smallCache.replaceKey(oldId,newId);
        }
    }

    @Override
    public void onEvicted(String id, Bitmap bmp) {
        if (weakCache == null) {
            // Removing an existing id before the put moves it to the end of this LinkedHashMap's
            // insertion order.
            weakCache = new LinkedHashMap<String,WeakReference<Bitmap>>(20);
        }
        if (weakCache.get(id) != null) {
            weakCache.remove(id);
        }
        weakCache.put(id, new WeakReference<Bitmap>(bmp));
    }
}
