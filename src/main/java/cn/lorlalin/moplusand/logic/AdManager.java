/*
 * Coordinates splash and in-page ads. A screen-size config request yields the splash image URL,
 * which is stored in AppPrefs, downloaded into the splash cache directory and decoded on the async
 * thread. The decoded image is then posted to the main thread, where imageUrl is set and the
 * AdObserver receives the bitmap. Ad lists of type 0 and 1 are requested separately and kept as
 * AdCache objects that expire by their own timestamps. Responses arrive by message id through
 * coreHandlerObserver_responceArrived, and request flags block duplicate requests until a response
 * or reset clears them.
 */
package cn.lorlalin.moplusand.logic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import cn.lorlalin.moplusand.core.model.AdItem;
import cn.lorlalin.moplusand.social.AdCatalog.AdCache;
import cn.lorlalin.moplusand.social.AdCatalog.AdRequest;
import cn.lorlalin.moplusand.social.DownloadMessages.DownloadRequest;
import cn.lorlalin.moplusand.social.ScreenInfo.ScreenInfoRequest;
import cn.lorlalin.moplusand.social.ScreenInfo.ScreenInfoResponse;
import cn.lorlalin.moplusand.image.AppPrefs;
import cn.lorlalin.moplusand.logic.base.CommonThreadMessenger;
import cn.lorlalin.moplusand.protocal.ProtocolManager;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import java.io.File;

/**
 * 广告逻辑管理类
 * 
 */
public class AdManager extends CommonThreadMessenger implements
        MessageDispatcher.ResponseObserver {
    /**
     * onAdResult follows every ad-list response with the request type and result code;
     * onAdImageLoaded runs on the main thread once a cached splash image decodes.
     */
    public static interface AdObserver {

        void onAdResult(int type, int nResult);

        void onAdImageLoaded(Bitmap b);
    }

    /**
     * Main-thread message id. It shares the value 1 with MSG_CHECK_CACHE without conflict, because
     * each is matched only inside its own thread's handler switch.
     */
    private static final int MSG_REFRESH_ADS = 1;

    private static final int MSG_CHECK_CACHE = 1;
    private static final int MSG_DOWNLOAD_URL = 2;
    private static final int MSG_DOWNLOAD_IMAGE = 3;

    /**
     * Created eagerly; registration with MessageDispatcher happens on the first getInstance call,
     * not in the constructor.
     */
    private static AdManager instance = new AdManager();
    private static boolean isRegisted = false;
    private AdObserver observer = null;
    private boolean isSettingsRequested = false;// 是否已经发送广告配置请求
    /**
     * Tri-state: null means no caller has asked yet, an empty string means a cache check is
     * pending or nothing has loaded, and a non-empty value is the URL of a splash image that has
     * decoded.
     */
    private String imageUrl = null;
    /**
     * 开机广告的请求状态
     */
    private boolean isStartAdsRequested = false;
    private boolean isPageAdsRequested = false;
    private AdCache startAds = null;
    private AdCache pageAds = null;

    private AdManager() {

    }

    public static AdManager getInstance() {
        // Registers for config (107) and ad-list (84) responses by message id. It also registers
        // for target 8013, which requestImageDownload sets on its download requests so their
        // completions come back here.
        if (!isRegisted) {
            MessageDispatcher.getInstance().registerMsgObservers(
                    new int[] {
                            107,
                            84
                    }, instance);
            MessageDispatcher.getInstance().registerTargetObserver(
                    8013, instance);
            isRegisted = true;
        }
        return instance;
    }

    public void setObserver(AdObserver obs) {
        observer = obs;
    }

    public String getImageUrl() {
        String str = null;
        // The first call only starts a cache check and returns null; later calls return null until
        // the main thread stores a loaded image's URL.
        if (imageUrl == null) {
            imageUrl = "";
            sendMessageToAsyncThread(MSG_CHECK_CACHE, 0, 0, null);// 第一次进来检查本地

        } else {
            if (!imageUrl.equals(""))
                str = imageUrl;
        }
        return str;
    }

    /**
     * 请求配置
     */
    public void requestConfig() {
        if (!isSettingsRequested) {
            ScreenInfoRequest request = new ScreenInfoRequest();
            request.setUserid(MoplusApp.getMyUserId());
            request.setScreenHeight(AppUtils.getScreenHeight());
            request.setScreenWidth(AppUtils.getScreenWidth());
            // Stores the dispatch result, so a failed dispatch leaves the flag false and a later
            // call tries again; reset also clears it.
            isSettingsRequested = ProtocolManager.getInstance().dispatch(
                    request);
        }
    }

    /**
     * 请求广告列表
     * 
     * @param type
     *            ，0：开机广告；1：图片广告
     */
    private boolean requestAdList(int type) {
        AdRequest request = new AdRequest();
        request.setType(type);
        // The dispatch result is ignored, so this always reports true.
        ProtocolManager.getInstance().dispatch(request);
        return true;
    }

    /**
     * 启动广告
     */
    public boolean requestStartAds() {
        // The flag is set before dispatch, and handleAdResponse keeps it true only on success. A
        // failed start-ad request can therefore be sent again, while a successful one is not
        // repeated until reset.
        if (!isStartAdsRequested) {
            isStartAdsRequested = true;
            return requestAdList(0);
        }
        return isStartAdsRequested;
    }

    public AdCache getStartAds() {
        // Expiry is checked lazily on read; the timestamp is set by computeTimeStamp when the
        // response is stored.
        if (startAds != null && startAds.isTimestampOver())
            startAds = null;
        return startAds;
    }

    public boolean hasStartAdImage(String imageUrl) {
        boolean isOk = false;
        AdCache startAds = getStartAds();
        if (startAds != null) {
            AdItem[] items = startAds.getAds();
            if (items != null) {
                // Returns true on the first non-null item whose image URL equals the argument; no
                // list or no match gives false.
                for (int i = 0; i < items.length; i++)
                    if (items[i] != null
                            && items[i].getImageUrl().equals(imageUrl))
                        return true;
            }
        }
        return isOk;
    }

    /**
     * 页面广告（图片广告或轮播广告）
     */
    public boolean requestPageAds() {
        if (!isPageAdsRequested) {
            // Unlike start ads, every page-ad response clears this flag, so page ads can be
            // requested again after any result.
            isPageAdsRequested = requestAdList(1);
        }
        return isPageAdsRequested;
    }

    public AdCache getPageAds() {
        if (pageAds != null && pageAds.isTimestampOver())
            pageAds = null;
        return pageAds;
    }

    public boolean hasPageAdImage(String imageUrl) {
        boolean isOk = false;
        AdCache pageAds = getPageAds();
        if (pageAds != null) {
            AdItem[] items = pageAds.getAds();
            if (items != null) {
                for (int i = 0; i < items.length; i++)
                    if (items[i] != null
                            && items[i].getImageUrl().equals(imageUrl))
                        return true;
            }
        }
        return isOk;
    }

    private void handleAdResponse(int nResult, final AdRequest request,
            final AdCache resp) {
        if (request != null) {
            // Type 0 is the start-ad list; any other type is treated as page ads.
            if (request.getType() == 0) {
                isStartAdsRequested = nResult == 1;
            }
            else
                isPageAdsRequested = false; // 始终可以重新发送例请求。
            // Result 1 is success, and only then is the response stamped and cached; the observer
            // below is told about failures too.
            if (nResult == 1) {
                resp.computeTimeStamp();
                if (request.getType() == 0) {
                    startAds = resp;
                } else {
                    pageAds = resp;
                }
            }
            if (observer != null)
                observer.onAdResult(request.getType(), nResult);
        }

    }

    private void handleConfigResponse(int nResult,
            final ScreenInfoRequest request, final ScreenInfoResponse resp) {
        if (nResult == 1) {
            // A missing page URL becomes an empty string. The async handler stores it and stops
            // there, so no image is downloaded or decoded.
            String pageUrl = resp.getPurl();
            if (pageUrl == null)
                pageUrl = "";
            Bundle bundle = new Bundle();
            bundle.putString("url", pageUrl);
            sendMessageToAsyncThread(MSG_DOWNLOAD_URL, 0, 0, bundle);

        }
    }

    /**
     * Clears only start-ad and config state; page ads, their flag and imageUrl are kept.
     */
    public void reset() {
        isStartAdsRequested = false;
        startAds = null;
        isSettingsRequested = false;
    }

    @Override
    public void coreHandlerObserver_responceArrived(int what, int nResult,
            Object request, Object resp) {
        switch (what) {
        case 107:
            handleConfigResponse(nResult, (ScreenInfoRequest) request,
                    (ScreenInfoResponse) resp);
            break;
        case 84:
            handleAdResponse(nResult, (AdRequest) request, (AdCache) resp);
            break;
        // Completion of a splash download sent with target 8013. The async handler then decodes
        // the URL saved in AppPrefs rather than the one placed in this bundle.
        case 307:
            DownloadRequest myRequest = (DownloadRequest) request;
            if (myRequest != null) {
                Bundle bundle = new Bundle();
                bundle.putString("url", myRequest.getRequestUrl());
                sendMessageToAsyncThread(MSG_DOWNLOAD_IMAGE, 0, 0, bundle);
            }
            break;
        }
    }

    private void requestImageDownload(String url) {
        DownloadRequest request = new DownloadRequest();
        request.setTarget(8013);
        // The file path is derived from the URL, which is how hasCacheFile and decodeImage later
        // find the same file.
        request.setStrDownLoadPath(CacheDirManager.getFilePath(
                CacheDirManager.TYPE_SPLASH, url));

        request.setRequestUrl(url);
        ProtocolManager.getInstance().dispatch(request);
    }

    private void decodeImage(String strUrl) {
        if (strUrl == null || strUrl.length() == 0) {
            return;
        }
        // Nothing is decoded until the file is in the splash cache.
        if (CacheDirManager.hasCacheFile(CacheDirManager.TYPE_SPLASH, strUrl)) {

            BitmapFactory.Options opts2 = new BitmapFactory.Options();
            opts2.inJustDecodeBounds = false;
            // RGB_565 takes 2 bytes per pixel instead of 4 for ARGB_8888, so a 720×1280 splash
            // needs about 1.8 MB rather than 3.7 MB.
            opts2.inPreferredConfig = Bitmap.Config.RGB_565;
            String path = CacheDirManager.getFilePath(
                    CacheDirManager.TYPE_SPLASH, strUrl);
            Bitmap bitmap = BitmapFactory.decodeFile(path, opts2); // 为了节省内存
            // A file that fails to decode yields null and no message, so imageUrl stays unchanged.
            if (bitmap != null) {                
                Bundle data = new Bundle();
                data.putString("url", strUrl);
                data.putParcelable("bmp", bitmap);
                sendMessageToMainThread(MSG_REFRESH_ADS, 0, 0, data);
            }
        }
    }

    private void clearImageCache() {
        // 清除之前的广告图片
        File dir = new File(
                CacheDirManager.getTypeDir(CacheDirManager.TYPE_SPLASH));
        if (dir.exists()) {
            // listFiles returns null when the path cannot be listed, hence the null check before
            // looping.
            File[] list = dir.listFiles();
            if (list != null && list.length > 0) {
                for (File file : list) {
                    if (file.getName() != null
                            && (file.getName().equals(".") || file.getName()
                                    .equals("..")))
                        continue;
                    // Only plain files are deleted; subdirectories are left in place.
                    if (!file.isDirectory())
                        file.delete();
                }
            }
        }
    }

    @Override
    protected void handleAsyncThreadMessage(int what, int arg1, int arg2,
            Bundle data) {
        switch (what) {
        case MSG_DOWNLOAD_URL: {
            String url = data.getString("url");
            // Work happens only when the URL differs from the stored first-page URL, so a repeated
            // config response with the same URL triggers no decode or download.
            if (!url.equals(AppPrefs.getFirstPage())) {
                AppPrefs.setFirstPage(url);
                if (url.length() != 0) {

                    // A cached copy is shown at once if present. Otherwise the old splash files
                    // are deleted before the new image is requested.
                    decodeImage(url);// 还是要使用缓存的图片

                    if (!CacheDirManager.hasCacheFile(
                            CacheDirManager.TYPE_SPLASH, url)) {
                        clearImageCache();
                        if (url != null && url.length() > 0) {
                            requestImageDownload(url);
                        }
                    }

                }
            }
        }
            break;
        case MSG_CHECK_CACHE: {

            // Triggered by the first getImageUrl call, this shows whatever image is cached under
            // the URL stored in AppPrefs from an earlier config response.
            decodeImage(AppPrefs.getFirstPage());// 还是要使用缓存的图片
        }
            break;
        case MSG_DOWNLOAD_IMAGE: {
            decodeImage(AppPrefs.getFirstPage());

        }
            break;
        }
    }

    @Override
    protected void handleMainThreadMessage(int what, int arg1, int arg2,
            Bundle data) {
        switch (what) {
        case MSG_REFRESH_ADS: {
            // imageUrl is set on the main thread, so getImageUrl returns it only once an image
            // has actually loaded.
            imageUrl = data.getString("url");
            Bitmap bitmap = data.getParcelable("bmp");

            // With no observer set, the bitmap is dropped but imageUrl is still set, so
            // getImageUrl can return the URL later.
            if (bitmap != null && observer != null)
                observer.onAdImageLoaded(bitmap);
        }
            break;
        }
    }

}
