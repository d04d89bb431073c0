/*
 * Loads the device's image folders and thumbnails away from the UI and hands the results back to a
 * main-thread handler through Message bundles. requestCatalogs and requestLatestImage post to
 * CatalogHandler, which queries MediaStore and replies to AlbumUiHandler. AlbumUiHandler stores
 * the folder map and list and calls the listener. loadImage tags each ImageView with a counter
 * string, records it in pendingViews and posts a load to BitmapLoadHandler. BitmapLoadHandler
 * crops a 100x100 thumbnail and sends it back once for the cache and once per waiting view. Every
 * handler reaches shared state through the static instance, so ensureHandlers must run before a
 * request is posted.
 */
package cn.lorlalin.moplusand.logic;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.SparseArray;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import cn.lorlalin.moplusand.image.AppPrefs;
import cn.lorlalin.moplusand.logic.base.MainThreadHandler;
import cn.lorlalin.moplusand.logic.base.ResourceThreadHandler;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;
import cn.lorlalin.moplusand.uinew.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AlbumManager {
    public interface AlbumListener {
        public void onCatalogsLoaded(int result);
        public void onDisplayed();
    }

    /**
     * Applies worker results on the main thread. Each case reads the Bundle keys set by
     * CatalogHandler or sendBitmapMessage, and it is the place where thumbnails enter bitmapCache
     * and where the listener is called.
     */
    static class AlbumUiHandler extends MainThreadHandler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // WHAT_OBTAINED carries the decoded thumbnail; the cache is created on first use
                // here so later getCachedBitmap calls can find it.
                case BitmapLoadHandler.WHAT_OBTAINED : {
                    Bundle data = msg.getData();
                    String bmpId = data.getString("bmpId");
                    Bitmap bmp = data.getParcelable("bmp");
                    if (instance.bitmapCache == null) {
                        instance.bitmapCache = new MemoryBitmapCache();
                    }
                    instance.bitmapCache.put(bmpId, bmp);
                }
                break;
                // WHAT_BOUND arrives once per view waiting on the bitmap. It is drawn only if that
                // view's current request still names the same bmpId, so a view reused for another
                // path since the load was posted keeps its newer request.
                case BitmapLoadHandler.WHAT_BOUND : {
                    Bundle data = msg.getData();
                    String bmpId = data.getString("bmpId");
                    Bitmap bmp = data.getParcelable("bmp");
                    String imgViewId = data.getString("imageViewId");
                    
                    if (instance.pendingViews != null) {
                        ImageRequest data2 = instance.pendingViews.get(imgViewId);
                        if (data2 != null && data2.bmpKey != null && data2.bmpKey.equals(bmpId)) {
                            ImageView view = data2.imageRef.get();
                            // The view was collected through the weak reference, so the stale
                            // request is dropped without drawing.
                            if (view == null) {
                                instance.pendingViews.remove(imgViewId);
                                break;
                            }
                            // Images under 256 pixels on either side, which includes the 100x100
                            // thumbnails from processBitmap, fade in with the alpha animation; any
                            // running animation is cancelled first so two do not overlap.
                            if (bmp.getHeight() < 256 || bmp.getWidth() < 256) {
                                if (view.getAnimation() != null) {
                                    view.getAnimation().cancel();
                                    view.clearAnimation();
                                }
	                            Animation mAnimation = AnimationUtils.loadAnimation(
	            			                AppUtils.getContext(), R.anim.alpha);
	                            if (mAnimation != null) {
	                                view.setAnimation(mAnimation);
	                                mAnimation.start();
	                            }
	                        }
                            view.setImageBitmap(bmp);
                            instance.pendingViews.remove(data2.imageRef.get().getTag());
                        }
                    }
                }
                break;
                // Replaces the catalog fields with the worker's map and ordered list before
                // notifying, so a listener reading getCatalogMap or getCatalogList sees the new
                // data.
                case CatalogHandler.WHAT_CATALOGS_LOADED : {
                    Bundle data = msg.getData();
                    int result = data.getInt("result");
                    instance.catalogMap = (HashMap<String,ArrayList<String>>) data.getSerializable("mapCatalog");
                    instance.catalogList = data.getStringArrayList("listCatalog");
                    if (instance.listener != null) {
                        instance.listener.onCatalogsLoaded(result);
                    }
                }
                break;
                // The listener hears only when a new latest image was saved; isDisplay false is
                // dropped silently.
                case CatalogHandler.WHAT_NEW_DISPLAYED : {
                    boolean isDisplay = msg.getData().getBoolean("isDisplay");
                    if (instance.listener != null && isDisplay) {
                        instance.listener.onDisplayed();
                    }
                }
                break;
            }
        }
    }

    /**
     * Serves the two request codes with MediaStore queries and posts the two result codes to
     * uiHandler. Any exception is swallowed, so a failed query sends no reply at all.
     */
    static class CatalogHandler extends ResourceThreadHandler {
        public static final int WHAT_LOAD_CATALOG = 1;
        public static final int WHAT_LOAD_LATEST = 2;
        public static final int WHAT_CATALOGS_LOADED = 3;
        public static final int WHAT_NEW_DISPLAYED = 4;
        
        public CatalogHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                switch(msg.what) {
                    // Groups every external image path by its parent folder name. Folders keep the
                    // order in which they are first met, and the query runs in descending _ID
                    // order, so the folders of the newest images come first.
                    case WHAT_LOAD_CATALOG : {
                        ContentResolver mResolver = AppUtils.getContext().getContentResolver();
                        String[] projection = {MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA};
                        HashMap<String,ArrayList<String>> mapCatalog = new HashMap<String,ArrayList<String>>();
                        ArrayList<String> listCatalog = new ArrayList<String>();
                        Cursor cursor = mResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, 
                                null, null, MediaStore.Images.ImageColumns._ID+" desc");
                        if (cursor != null) {
                            try {
                            if (cursor.moveToFirst()) {
                                int dataColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                                do {
                                    String fullPath = cursor.getString(dataColumn);
                                    // Example: /sdcard/DCIM/Camera/a.jpg puts end at the last
                                    // slash and start just after the one before, so catalog is
                                    // Camera; /a.jpg gives start 0 and end 0, fails start < end
                                    // and is skipped.
                                    int end = fullPath.lastIndexOf("/");
                                    int start = fullPath.lastIndexOf("/",end-1)+1;
                                    if (start < end) {
                                        String catalog = fullPath.substring(start,end);
                                        if (!mapCatalog.containsKey(catalog)) {
                                            ArrayList<String> files = new ArrayList<String>();
                                            files.add(fullPath);
                                            listCatalog.add(catalog);
                                            mapCatalog.put(catalog, files);
                                        } else{
                                            ArrayList<String> files = mapCatalog.get(catalog);
                                            files.add(fullPath);
                                        }
                                    }
                                } while (cursor.moveToNext());
                            }
                            } finally {
                                cursor.close();
                            }
                        }
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("mapCatalog", mapCatalog);
                        bundle.putStringArrayList("listCatalog", listCatalog);
                        // result is always 1 here; a query that returns no cursor still replies,
                        // with empty collections.
                        bundle.putInt("result", 1);
                        Message msgCatalog = instance.uiHandler.obtainMessage();
                        msgCatalog.setData(bundle);
                        msgCatalog.what = WHAT_CATALOGS_LOADED;
                        instance.uiHandler.sendMessage(msgCatalog);
                    }
                    break;
                    // Fetches only the newest image path. If it differs from the path stored in
                    // AppPrefs, it stores the new path, writes the big cache copy later found by
                    // getBigImagePath, and passes both file names to AppUtils.compressImage.
                    case WHAT_LOAD_LATEST : {
                       ContentResolver mResolver = AppUtils.getContext().getContentResolver();
                       String[] projection = {MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA};
                        Cursor cursor = mResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, 
                                null, null, MediaStore.Images.ImageColumns._ID+" desc limit 1");
                       // An empty fullPath means no image was found and always leads to isDisplay
                       // false.
                       String fullPath = "";
                       try {
                       if (cursor != null && cursor.moveToFirst()) {
                           int dataColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                           fullPath = cursor.getString(dataColumn);
                       }
                       } finally {
                           if (cursor != null) {
                               cursor.close();
                           }
                       }
                       Bundle bundle = new Bundle();
                       String oldPath = AppPrefs.getLastImagePath();
                       // Comparing with the stored path keeps the same newest image from being
                       // saved and announced again on every request.
                       if (!fullPath.equals("") && !fullPath.equals(oldPath)) {
                           AppPrefs.setLastImagePath(fullPath);
                           Bitmap photo = AppUtils.loadBitmap(fullPath);
                           AppUtils.saveBitmapCompressed(photo, CacheDirManager.getFilePath(CacheDirManager.TYPE_IMG,
                                   "album_big_newimage"), 0, 0);
                           String bigId = "album_big_newimage";
                           String smallId = "album_small_newimage";
                           AppUtils.compressImage(bigId, smallId);
                           bundle.putBoolean("isDisplay", true);
                       } else {
                           bundle.putBoolean("isDisplay", false);
                       }
                       bundle.putString("fullPath", fullPath);
                       Message msgCatalog = instance.uiHandler.obtainMessage();
                       msgCatalog.setData(bundle);
                       msgCatalog.what = WHAT_NEW_DISPLAYED;
                       instance.uiHandler.sendMessage(msgCatalog);
                    }
                    break;
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Keeps viewMap from a bitmap path to the view tags waiting on it. Each WHAT_LOAD decodes one
     * thumbnail and fans it out to every tag listed under that path.
     */
    static class BitmapLoadHandler extends ResourceThreadHandler {
        public static final int WHAT_LOAD = 1;
        public static final int WHAT_OBTAINED = 1;
        public static final int WHAT_BOUND = 2;
        public static final int WHAT_CLEAR = 4;
        public static final String KEY_BMP_ID = "bmpid";
        public static final String KEY_IMG_VIEW_ID = "imgviewid";
        /**
         * Created on the first WHAT_LOAD; processBitmap returns false without decoding while the
         * path has no entry here.
         */
        private HashMap<String,List<String>> viewMap = null;
    
        public BitmapLoadHandler() {
        }
    
        /**
         * Moves imgViewId so it waits under bmpId: it is taken out of the lists it appears in,
         * lists left empty are dropped unless keyed by bmpId, and then it is appended under bmpId.
         * Example: {a:[1,2], b:[3]} with (b, 1) becomes {a:[2], b:[3,1]}.
         */
        private void updateViewMap(String bmpId, String imgViewId) {
            Iterator<Map.Entry<String,List<String>>> iter = viewMap.entrySet().iterator();
            List<String> needDeleteList = new ArrayList<String>();
            while (iter.hasNext()) {
                Map.Entry<String, List<String>> entry = iter.next();
                List<String> imgViewLists = entry.getValue();
                // Empty lists are pruned here too, except the one under bmpId, which is about to
                // receive imgViewId.
                if (imgViewLists == null || imgViewLists.size() == 0) {
                    if (!entry.getKey().equals(bmpId)) {
                        needDeleteList.add(entry.getKey());
                    }
                    continue;
                }
                int size = imgViewLists.size();
                for (int i = 0; i<size; i++) {
                    if (imgViewLists.get(i).equals(imgViewId)) {
                        imgViewLists.remove(i);
                        // After a removal the next element slides into slot i; stepping back lets
                        // the loop's increment look at that slot.
                        if (i > 0) {
                            i--;
                        }
                        if (--size <= 0) {
                            if (!entry.getKey().equals(bmpId)) {
                                needDeleteList.add(entry.getKey());
                            }
                            break;
                        }
                    }
                }
            }
            
            // Deletion waits until here because removing from viewMap while its entry iterator is
            // open would throw ConcurrentModificationException.
            int size = needDeleteList.size();
            for (int i = 0; i< size; i++) {
                viewMap.remove(needDeleteList.get(i));
            }
            
            List imgViewIds = viewMap.get(bmpId);
            if (imgViewIds != null) {
                imgViewIds.add(imgViewId);
            } else {
                imgViewIds = new ArrayList<String>();
                imgViewIds.add(imgViewId);
                viewMap.put(bmpId, imgViewIds);
            }
        }
    
        /**
         * Each message gets its own Bundle; null arguments are left out, so the receiver reads
         * them back as null.
         */
        private void sendBitmapMessage(String bmpId, String imgViewId, Bitmap bmp, int what) {
            Message msg = instance.uiHandler.obtainMessage();
            msg.what = what;
            Bundle data = new Bundle();
            msg.setData(data);
            if (bmpId != null) {
                data.putString("bmpId", bmpId);
            }
            if (imgViewId != null) {
                data.putString("imageViewId", imgViewId);
            }
            if (bmp != null) {
                data.putParcelable("bmp", bmp);
            }
            instance.uiHandler.sendMessage(msg);
        }

        /**
         * Returns false when AppUtils.fileExists rejects the path or nobody waits on it. Otherwise
         * it decodes the file, crops it to 100x100, then sends one WHAT_OBTAINED plus one
         * WHAT_BOUND per waiting tag, all carrying the same Bitmap.
         */
        private boolean processBitmap(String bmpPath) {
            boolean ret;
            ret = AppUtils.fileExists(bmpPath);
            if (ret) {
                if (viewMap == null || viewMap.get(bmpPath) == null) {
                    return false;
                }
                BitmapFactory.Options opt = new BitmapFactory.Options();
                opt.inSampleSize = 1;
                // The first decode only fills outWidth and outHeight, so the sample size can be
                // chosen before any pixels are allocated.
                opt.inJustDecodeBounds = true;
                Bitmap tBitmap = BitmapFactory.decodeFile(bmpPath, opt);
                // Divides the estimated 4-bytes-per-pixel size by 2,000,000: a 2000x1500 image
                // gives 12,000,000 / 2,000,000 = 6. Images under 500,000 pixels give 0, which
                // BitmapFactory treats as 1.
                opt.inSampleSize = (opt.outHeight * opt.outWidth * 4) / 2000000;
                opt.inJustDecodeBounds = false;
                tBitmap = BitmapFactory.decodeFile(bmpPath, opt);
                // OPTIONS_RECYCLE_INPUT recycles the full-size decode, so only the thumbnail stays
                // in memory.
                Bitmap bmp = ThumbnailUtils.extractThumbnail(tBitmap, 100, 100, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                ret = (bmp != null);
                if (ret) {
                    sendBitmapMessage(bmpPath, null, bmp, WHAT_OBTAINED);
                    List<String> list = viewMap.get(bmpPath);
                    int size = list.size();
                    for (int i = 0; i<size; i++) {
                        sendBitmapMessage(bmpPath, list.get(i), bmp, WHAT_BOUND);
                    }
                }
            }
            return ret;
        }
    
        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            switch (msg.what) {
                // The tag is registered under bmpId before decoding, so the fan-out in
                // processBitmap includes this view.
                case WHAT_LOAD : {
                    String bmpId = data.getString(KEY_BMP_ID);
                    String imgViewId = data.getString(KEY_IMG_VIEW_ID);
                    if (viewMap == null) {
                        viewMap = new HashMap<String, List<String>>();
                    }
                    if (bmpId != null && imgViewId != null) {
                        updateViewMap(bmpId, imgViewId);
                    }
                    processBitmap(bmpId);
                }
                break;
                // Forgets all waiting tags; clearPending sends this after removing the queued
                // loads.
                case WHAT_CLEAR : {
                    if (viewMap != null) {
                        viewMap.clear();
                    }
                }
                break;
            }
        }
    }

    private AlbumListener listener = null;
    private Handler uiHandler;
    private BitmapLoadHandler cacheHandler = null;
    private CatalogHandler loaderHandler = null;
    private HashMap<String,ArrayList<String>> catalogMap;
    private List<String> catalogList;
    /**
     * Maps a view tag to its latest ImageRequest; AlbumUiHandler draws a WHAT_BOUND result only
     * while the entry for that tag still matches the bitmap id.
     */
    HashMap<String,ImageRequest> pendingViews = null;
    private MemoryBitmapCache bitmapCache = null;
    public AlbumManager() {
    }

    /**
     * Created eagerly; every nested handler reaches the shared fields through this static field.
     */
    private static AlbumManager instance = new AlbumManager();

    public static AlbumManager getInstance() {
        return instance;
    }

    public void setListener(AlbumListener newListener) {
        listener = newListener;
    }

    /**
     * Source of the view tags set by loadImage; starts at 1 and only grows.
     */
    private int viewTagCounter = 1;

    /**
     * Creates both worker handlers together if either is missing, and creates the main-thread
     * handler once. The request and load methods call this before posting, because the handlers
     * reply through instance.uiHandler.
     */
    private void ensureHandlers() {
        if (cacheHandler == null || loaderHandler == null) {
            cacheHandler = new BitmapLoadHandler();
            loaderHandler = new CatalogHandler();
        }
        if (uiHandler == null) {
            uiHandler = new AlbumUiHandler();
        }
    }

    /**
     * Never returns null: before the first catalog reply it creates an empty map, which that reply
     * then replaces.
     */
    public HashMap<String,ArrayList<String>> getCatalogMap() {
        if (catalogMap == null){
            catalogMap = new HashMap<String, ArrayList<String>>();
        }
        return catalogMap;
    }

    public List<String> getCatalogList() {
        if (catalogList == null){
            catalogList = new ArrayList<String>();
        }
        return catalogList;
    }

    /**
     * Returns once the request is queued; the folders arrive later through onCatalogsLoaded.
     */
    public boolean requestCatalogs() {
        boolean started = true;
        ensureHandlers();
        if (loaderHandler != null) {
            loaderHandler.sendEmptyMessage(CatalogHandler.WHAT_LOAD_CATALOG);
        } else {
            started = false;
        }
        return started;
    }

    /**
     * The result arrives through onDisplayed, and only when a new latest image was saved.
     */
    public boolean requestLatestImage() {
        boolean started = true;
        ensureHandlers();
        if (loaderHandler != null) {
            loaderHandler.sendEmptyMessage(CatalogHandler.WHAT_LOAD_LATEST);
        } else {
            started = false;
        }
        return started;
    }

    /**
     * Draws the best bitmap available at once and, when bmpPath is not yet cached, queues a
     * thumbnail load for this view. Any earlier request for the view is dropped first, so only the
     * newest path can be bound to it.
     */
    public void loadImage(ImageView view, int defaultResId, String defaultBmpPath, String bmpPath) {
        if (bmpPath == null) {
            return;
        }
        ensureHandlers();
        if (pendingViews == null) {
            pendingViews = new HashMap<String,ImageRequest>();
        }
        // A view gets a counter string tag the first time; that tag is its key in pendingViews and
        // in viewMap.
        if (view.getTag() == null) {
            view.setTag(nextViewTag());
        }
        ImageRequest oldRequest = pendingViews.remove(view.getTag());

        try {
            // An empty path or a non-positive number only shows the cached or default image;
            // a file path does not parse and is loaded below.
            if (bmpPath.length() == 0 || Integer.parseInt(bmpPath) <= 0) {
                setBitmapOrDefault(view, defaultResId, defaultBmpPath, bmpPath);
                return;
            }
        } catch (Exception e) {
        }
        // False means bmpPath was not in the cache, so a request is recorded and posted; a cache
        // hit has already been drawn and needs nothing more.
        if (!setBitmapOrDefault(view, defaultResId, defaultBmpPath, bmpPath)) {
            ImageRequest newData = new ImageRequest(view, bmpPath, false, false, false, false, false);
            pendingViews.put((String)view.getTag(), newData);
            sendCacheRequest(bmpPath, (String)view.getTag());
        }
    }

    private void sendCacheRequest(String id, String imgViewId) {
        Message msgReady = cacheHandler.obtainMessage();
        msgReady.what = BitmapLoadHandler.WHAT_LOAD;
        Bundle bd = new Bundle();
        bd.putString(BitmapLoadHandler.KEY_BMP_ID, id);
        bd.putString(BitmapLoadHandler.KEY_IMG_VIEW_ID, imgViewId);
        msgReady.setData(bd);
        cacheHandler.sendMessage(msgReady);
    }

    /**
     * Decoded default resources, held by weak reference, at most MAX_RES_CACHE of them.
     */
    private SparseArray<WeakReference<Bitmap>> resCache = null;
    private static final int MAX_RES_CACHE = 5;

    /**
     * Draws, in order of preference, the cached bmpPath bitmap, the cached defaultBmpPath bitmap,
     * the defaultResId resource or nothing when defaultResId is 0. Returns true only when the
     * bmpPath bitmap itself was drawn.
     */
    private boolean setBitmapOrDefault(ImageView view, int defaultResId, String defaultBmpPath, String bmpPath) {
        boolean loading = true;
        String id = null;
        Bitmap bmp = getCachedBitmap(bmpPath);
        id = bmpPath;
        if (bmp == null) {
            bmp = getCachedBitmap(defaultBmpPath);
            id = defaultBmpPath;
        }
        if (bmp != null) {
            view.setImageBitmap(bmp);
            loading = id.equals(bmpPath);
        } else {
            if (defaultResId == 0) {
                view.setImageBitmap(null);
            } else {
                WeakReference<Bitmap> resBmp = resCache != null
                        ? resCache.get(defaultResId) : null;
                Bitmap bt = null;
                // A cleared or recycled bitmap counts as a miss and is decoded again.
                if (resBmp != null && resBmp.get() != null && !resBmp.get().isRecycled()) {
                    bt = resBmp.get();
                }
                if (bt == null) {
                    bt = BitmapFactory.decodeResource(MoplusApp.getAppContext().getResources(), defaultResId);
                    if (bt != null) {
                        if (resCache == null) {
                            resCache = new SparseArray<WeakReference<Bitmap>>();
                        }
                        // When full, the entry with the smallest resource id goes, because
                        // SparseArray keeps its keys sorted.
                        if (resCache.size() == MAX_RES_CACHE) {
                            resCache.remove(resCache.keyAt(0));
                        }
                        resBmp = new WeakReference<Bitmap>(bt);
                        resCache.put(defaultResId, resBmp);
                    }
                }
                if (bt != null) {
                    view.setImageBitmap(bt);
                } else {
                    // Falls back to setImageResource when decoding returned null.
                    view.setImageResource(defaultResId);
                }
            }
            loading = false;
        }
        return loading;
    }

    /**
     * Detaches a view: its pending request is forgotten and its tag cleared, so a later loadImage
     * gives it a new tag. It does nothing while pendingViews has never been created.
     */
    public void clearImage(ImageView view) {
        if (view != null && view.getTag() != null && pendingViews != null) {
            pendingViews.remove(view.getTag());
            view.setImageDrawable(null);
            view.setTag(null);
        }
    }

    public void clearBitmapCache() {
        if (bitmapCache != null) {
            bitmapCache.clear();
        }
    }

    public void clearCatalogs() {
        if (catalogMap != null){
            catalogMap.clear();
        }
        if (catalogList != null){
            catalogList.clear();
        }
    }

    private final String smallImageName = "album_small_newimage";
    private final String bigImageName = "album_big_newimage";
    public String getSmallImagePath() {
        return CacheDirManager.getFilePath(CacheDirManager.TYPE_IMG,smallImageName);
    }

    public String getBigImagePath() {
        return CacheDirManager.getFilePath(CacheDirManager.TYPE_IMG,bigImageName);
    }

    /***
     * 根据bmpPath获得bitmap，如果没有返回null.
     */

    public Bitmap getCachedBitmap(String imageId) {
        // Returns null until the first WHAT_OBTAINED has created bitmapCache.
        Bitmap ret = null;
        if (bitmapCache != null) {
            ret = bitmapCache.get(imageId);
        }
        return ret;
    }

    /**
     * Renames the small latest-image copy to a timestamp-based name in the same cache directory
     * and returns that path, or null when no copy exists. The +1 keeps its name apart from the one
     * moveBigImage builds from the same timestamp.
     */
    public String moveSmallImage() {
        File file = new File(getSmallImagePath());
        String smallPath = CacheDirManager.getFilePath(CacheDirManager.TYPE_IMG,"" + (AppUtils.getShortTimestamp()+1));
        if (file.exists()) {
            File newfile = new File(smallPath);
            file.renameTo(newfile);
        } else {
            smallPath = null;
        }
        return smallPath;
    }

    public String moveBigImage() {
        File file = new File(getBigImagePath());
        String bigPath = CacheDirManager.getFilePath(CacheDirManager.TYPE_IMG,"" + AppUtils.getShortTimestamp());
        if (file.exists()) {
            File newfile = new File(bigPath);
            file.renameTo(newfile);
        } else {
            bigPath = null;
        }
        return bigPath;
    }

    private String nextViewTag() {
        String ret = "" + (viewTagCounter);
        viewTagCounter++;
        return ret;
    }

    /**
     * Drops every pending view request, discards queued WHAT_LOAD and WHAT_CLEAR messages and
     * queues one fresh WHAT_CLEAR, so the worker clears viewMap after any load already running;
     * bitmapCache is left as it is.
     */
    public void clearPending() {
        if (pendingViews != null) {
            pendingViews.clear();
        }
        if (cacheHandler != null) {
            cacheHandler.removeMessages(BitmapLoadHandler.WHAT_LOAD);
            cacheHandler.removeMessages(BitmapLoadHandler.WHAT_CLEAR);
            cacheHandler.sendEmptyMessage(BitmapLoadHandler.WHAT_CLEAR);
        }
    }
}
