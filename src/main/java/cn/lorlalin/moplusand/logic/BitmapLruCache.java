/*
 * Keeps recently used bitmaps by string id in a fixed-size list of soft references, most recent
 * first. Entries that fall off the end, are removed or are cleared move into a weak-reference map,
 * so they can still be recovered while the bitmap is alive. put and get2 both move an id to the
 * front, and get2 falls back to the weak map when the soft reference is gone. put demotes the
 * previous oversized bitmap whenever it adds a new one larger than 256 in either dimension. The
 * lists are created by the first put, so reads before that return null.
 */
package cn.lorlalin.moplusand.logic;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedList;

/**基于LRU的bitmap缓存。
 * 
 * <pre>
 * 
 * keys    bmps    map
 * -------------------------
 *  b     b.ref     b
 *  a     a.ref     a
 *  d     d.ref     d
 *                  c
 * </pre>
 */
public class BitmapLruCache {
    public static final int MAX_WIDTH = 256;
    public static final int MAX_HEIGHT = 256;
    /**
     * Parallel to bitmapRefs: index i of both lists describes the same entry, and index 0 is the
     * most recently used. Every change removes or adds at the same index in both lists.
     */
    private LinkedList<String> keys;
    private LinkedList<SoftReference<Bitmap>> bitmapRefs;
    private HashMap<String, WeakReference<Bitmap>> weakCache;
    /**
     * Id of the oversized bitmap that put last added; the next oversized put demotes this entry
     * first.
     */
    private String bigKey = null;
    /**
     * Fixed at 10 by the constructor; put and get2 demote the last entry before adding, so the
     * soft list stays within it.
     */
    private final int capacity;

    public BitmapLruCache() {
        this.capacity = 10;
    }

    /**
     * Removes entry index from both lists and, if its bitmap is still reachable, stores a weak
     * reference under the same id, replacing any older weak entry. An entry whose soft reference
     * was already cleared is simply dropped.
     */
    private void moveToWeak(int index) {
        String rid = keys.remove(index);
        SoftReference<Bitmap> rbmp = bitmapRefs.remove(index);
        if (rbmp != null) {
            Bitmap bmp = rbmp.get();
            if (bmp != null) {
                if (weakCache == null) {
                    weakCache = new HashMap<String, WeakReference<Bitmap>>();
                }
                weakCache.remove(rid);
                weakCache.put(rid, new WeakReference<Bitmap>(bmp));
            }
        }

    }

    /**
     * A null id or bitmap is ignored. An existing entry for the same id is dropped first, so a
     * re-put never duplicates the key.
     */
    public void put(String id, Bitmap bmp) {
        if (id == null || bmp == null) {
            return;
        }
        if (keys == null) {
            keys = new LinkedList<String>();
            bitmapRefs = new LinkedList<SoftReference<Bitmap>>();
        }

        // remove if needed
        for (int i = 0, size = keys.size(); i < size; i++) {
            if (keys.get(i).equals(id)) {
                keys.remove(i);
                bitmapRefs.remove(i);
                break;
            }
        }

        // remove last
        int size = keys.size();
        // Example: with 10 entries, index 9 (the least recent) goes to the weak map, and the new
        // entry brings the count back to 10.
        if (size >= capacity) {
            moveToWeak(size - 1);
        }

        // Either dimension over 256 marks the bitmap as oversized; for example, 300x100 counts.
        if (bmp.getWidth() > MAX_WIDTH || bmp.getHeight() > MAX_HEIGHT) {
            // 只记录一个大图
            if (bigKey != null) {
                remove(bigKey);
            }
            bigKey = id;
        }

        // add first
        keys.addFirst(id);
        bitmapRefs.addFirst(new SoftReference<Bitmap>(bmp));
    }

    /**
     * Demotes the first matching entry to the weak map; an id not in the soft list, or a call
     * before any put, does nothing.
     */
    public void remove(String id) {
        if (keys == null || keys.size() == 0 || id == null) {
            return;
        }
        for (int i = 0, size = keys.size(); i < size; i++) {
            if (keys.get(i).equals(id)) {
                moveToWeak(i);
                break;
            }
        }
    }

    /**
     * Demotes entries from the front until the soft list is empty, so live bitmaps remain
     * reachable through the weak map.
     */
    public void clear() {
        if (keys == null || keys.size() == 0) {
            return;
        }
        while (keys.size() > 0) {
            moveToWeak(0);
        }
    }

    /**
     * Null or empty ids and an empty soft list make this a no-op, even if the weak map holds the
     * old id.
     */
    public void rename(String id, String toId) {
        if (keys == null || keys.size() == 0 || id == null || toId == null ||id.equals("")||toId.equals("")) {
            return;
        }

        // update id
        for (int i = 0, size = keys.size(); i < size; i++) {
            if (keys.get(i).equals(id)) {
                keys.set(i, toId);
                if (id.equals(bigKey)) {
                    bigKey = toId;
                }
                break;
            }
        }

        // The weak entry is moved only if its bitmap is still alive; a cleared one is removed
        // without being re-added.
        if(weakCache==null || weakCache.get(id)==null){
            return;
        }
        
        WeakReference<Bitmap> wbmp = weakCache.remove(id);
        if (wbmp.get() == null) {
            return;
        }
        weakCache.put(toId, wbmp);
    }
    
    /**
     * Returns the bitmap for id and makes it the most recent entry, or null when neither reference
     * still holds it.
     */
    public Bitmap get2(String id) {
        if (id == null || keys == null || keys.size() == 0) {
            return null;
        }
        int size = keys.size();
        Bitmap bmp = null;
        int i = 0;
        for (; i < size; i++) {
            if (keys.get(i).equals(id)) {
                // The entry is taken out here whether or not its soft reference survived; it is
                // re-added at the front only if a bitmap is found.
                SoftReference<Bitmap> rb = bitmapRefs.remove(i);
                if (rb != null) {
                    bmp = rb.get();
                }
                keys.remove(i);
                break;
            }
        }
        // Recovery path: a bitmap demoted to the weak map and not yet collected is pulled back
        // into the soft list.
        if (bmp == null && weakCache != null && weakCache.get(id) != null) {
            WeakReference<Bitmap> wbmp = weakCache.remove(id);
            bmp = wbmp.get();
        }
        if (bmp != null) {
            size = keys.size();
            if (size >= capacity) {
                moveToWeak(size - 1);
            }

            // add first
            keys.addFirst(id);
            bitmapRefs.addFirst(new SoftReference<Bitmap>(bmp));
        }

        return bmp;
    }
}
