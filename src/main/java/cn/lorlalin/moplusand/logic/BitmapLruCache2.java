/*
 * Keeps up to capacity bitmaps under string ids in least-recently-used order, holding each one
 * through a SoftReference so the garbage collector may reclaim it. Two parallel lists share
 * indexes, the id at i matching the reference at i, with the most recent entry first. put and get
 * move an entry to the front, and put trims from the back. The listener hears of bitmaps leaving
 * through trimming, remove or clear, but only while the bitmap is still reachable.
 */
package cn.lorlalin.moplusand.logic;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.LinkedList;

class BitmapLruCache2 {
    private int capacity = 0;
    private LinkedList<String> ids;
    private EvictListener listener;
    private LinkedList<SoftReference<Bitmap>> refs;

    public interface EvictListener {
        void onEvicted(String id, Bitmap bitmap);
    }

    public BitmapLruCache2(int capacity, EvictListener listener) {
        this.capacity = capacity;
        this.listener = listener;
    }

    /**
     * A repeated id has its old slot dropped without a listener call before the new bitmap goes to
     * the front. Example: with capacity 2, putting a, b, c leaves c, b and evicts a. With capacity
     * 0, every put evicts at once the bitmap it just added.
     */
    public void put(String id, Bitmap bmp) {
        if (id == null || bmp == null) {
            return;
        }
        if (this.ids == null) {
            this.ids = new LinkedList<>();
            this.refs = new LinkedList<>();
        }
        int size = this.ids.size();
        int i = 0;
        while (true) {
            if (i >= size) {
                break;
            }
            if (!this.ids.get(i).equals(id)) {
                i++;
            } else {
                this.ids.remove(i);
                this.refs.remove(i);
                break;
            }
        }
        this.ids.addFirst(id);
        this.refs.addFirst(new SoftReference<>(bmp));
        int size2 = this.ids.size();
        if (size2 <= this.capacity) {
            return;
        }
        // Over capacity: drop the least recently used entry.
        String id2 = this.ids.removeLast();
        SoftReference<Bitmap> ref = this.refs.removeLast();
        if (this.listener == null || ref == null || ref.get() == null) {
            return;
        }
        this.listener.onEvicted(id2, ref.get());
    }

    /**
     * Deletes the first slot with this id and reports its bitmap if it has not been collected; an
     * unknown id changes nothing.
     */
    public void remove(String id) {
        if (this.ids == null || this.ids.size() == 0 || id == null) {
            return;
        }
        int size = this.ids.size();
        int i = 0;
        while (true) {
            if (i >= size) {
                break;
            }
            if (!this.ids.get(i).equals(id)) {
                i++;
            } else {
                String id2 = this.ids.remove(i);
                SoftReference<Bitmap> ref = this.refs.remove(i);
                if (this.listener != null && ref != null && ref.get() != null) {
                    this.listener.onEvicted(id2, ref.get());
                }
                return;
            }
        }
    }

    public void clear() {
        if (this.ids == null) {
            return;
        }
        if (this.ids.size() == 0) {
            return;
        }
        while (this.ids.size() > 0) {
            String id = this.ids.remove(0);
            SoftReference<Bitmap> ref = this.refs.remove(0);
            if (this.listener != null && ref != null && ref.get() != null) {
                this.listener.onEvicted(id, ref.get());
            }
        }
    }

    /**
     * Renames the first slot holding oldKey in place, keeping its position and bitmap.
     */
    public void replaceKey(String oldKey, String newKey) {
        if (this.ids == null || this.ids.size() == 0 || oldKey == null || newKey == null) {
            return;
        }
        int size = this.ids.size();
        int i = 0;
        while (true) {
            if (i >= size) {
                return;
            }
            if (!this.ids.get(i).equals(oldKey)) {
                i++;
            } else {
                this.ids.set(i, newKey);
                return;
            }
        }
    }

    /**
     * A miss leaves i equal to size, so nothing is removed. A slot whose bitmap was collected is
     * deleted and reported as a miss. Removing and re-adding at index i works because both lists
     * keep one entry at the same index.
     */
    public Bitmap get(String id) {
        if (id != null && this.ids != null) {
            if (this.ids.size() == 0) {
                return null;
            }
            int size = this.ids.size();
            int i = 0;
            SoftReference<Bitmap> ref = null;
            while (true) {
                if (i >= size) {
                    break;
                }
                if (!this.ids.get(i).equals(id)) {
                    i++;
                } else {
                    ref = this.refs.get(i);
                    break;
                }
            }
            Bitmap bmp = ref != null ? ref.get() : null;
            if (bmp == null) {
                // Entry missing or its bitmap was collected: drop the stale slot.
                if (i < size) {
                    this.refs.remove(i);
                    this.ids.remove(i);
                }
                return null;
            }
            // Move the hit to the front.
            this.ids.remove(i);
            this.ids.addFirst(id);
            this.refs.remove(i);
            this.refs.addFirst(ref);
            return bmp;
        }
        return null;
    }
}
