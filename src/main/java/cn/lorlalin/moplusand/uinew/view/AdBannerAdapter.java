/*
 * Builds the image views for an ad banner, but only once every image in the chosen ad list is
 * available locally. Each call to loadViews either starts a download and returns 0, meaning not
 * ready, or fills the caller's list with one full-width ImageView per ad and returns their height
 * in pixels; the caller has to call again later after a 0. Bitmaps and in-flight download views
 * live in static maps that all instances share until clearCache drops them. A click is resolved
 * back to its ad through the view id, which holds the ad's array index.
 */
package cn.lorlalin.moplusand.uinew.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.lorlalin.moplusand.social.AdCatalog;
import cn.lorlalin.moplusand.core.model.AdItem;
import cn.lorlalin.moplusand.uinew.view.DensityUtil;
import cn.lorlalin.moplusand.logic.AdManager;
import cn.lorlalin.moplusand.logic.AppUtils;
import cn.lorlalin.moplusand.logic.ImageLoader;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;
import cn.lorlalin.moplusand.uinew.PageNavigator;

import java.util.HashMap;
import java.util.List;

public class AdBannerAdapter implements BannerView.BannerContentLoader
{
    static HashMap<String, Bitmap> bitmapCache = null;      //缓存图片的Bitmap内容
    static HashMap<String, ImageView> pendingImageViews = null; //保存正在下载或者还没下载的图片URL，以及对应的ImageView
    private int cachedHeight = 0;       //缓存banner显示内容的高度，只计算一次，后续使用时直接返回数值
    private int adType = 0;             //广告类别：0 开场广告；其他 横幅广告

    private AdCatalog.AdCache currentAdSource()
    {
        // Read afresh on every call, so loadViews and the click listener both see whatever list
        // AdManager holds at that moment.
        return adType == 0 ? AdManager.getInstance().getStartAds() : AdManager.getInstance().getPageAds();
    }

    public AdBannerAdapter()
    {}

    public AdBannerAdapter(int type)
    {
        adType = type;
    }

    @Override
    public int loadViews(Context ctx, List<View> contents)
    {
        AdCatalog.AdCache ads = currentAdSource();

        if (ads == null || ads.getAds() == null || ads.getAds().length == 0)
            return 0;

        //缓存所有的bitmapCache
        if (bitmapCache == null)
            bitmapCache = new HashMap<String, Bitmap>();
        if (pendingImageViews == null)
            pendingImageViews = new HashMap<String, ImageView>();

        AdItem[] adsData = ads.getAds();
        for (AdItem ai : adsData)
        {
            if (ai == null)
                continue;
            // Each call handles only the first ad whose image is in neither bitmapCache nor
            // ImageLoader's local cache. The method returns 0 there, so later ads are checked on a
            // later call.
            if (bitmapCache.get(ai.getImageUrl()) == null) {
                Bitmap bmp = ImageLoader.getInstance().getCachedBitmap(ai.getImageUrl(), 0);
                if (bmp == null) {  //尚未下载缓存该图片，创建ImageView发起下载
                    if (pendingImageViews.get(ai.getImageUrl()) == null)
                    {
                        // The hidden view is only a target for ImageLoader's download. Keeping it
                        // in pendingImageViews holds a reference to it and stops a second download
                        // for the same URL.
                        ImageView iv = new ImageView(ctx);
                        iv.setVisibility(View.INVISIBLE);
                        ImageLoader.getInstance().displayImage(iv, ai.getImageUrl(), 0, null, 0, 0);
                        pendingImageViews.put(ai.getImageUrl(), iv);
                    }

                    return 0;
                }

                // 本地已经有图片缓存，则加入到bitmap缓存
                bitmapCache.put(ai.getImageUrl(), bmp);
                pendingImageViews.remove(ai.getImageUrl());
            }
        }

        int count = cachedHeight;

        if (cachedHeight == 0) {  // 首次计算加载完成后图片的显示高度
            int first = 0;
            while (first < adsData.length && adsData[first] == null)
                first++;
            if (first == adsData.length)
                return 0;
            Bitmap bit = bitmapCache.get(adsData[first].getImageUrl());

            // The height keeps the image's aspect ratio at full screen width. For example, a width
            // of 1080 with a 640x200 image gives 1080*200/641 = 336 px. The +1 keeps the divisor
            // non-zero for a zero-width bitmap.
            if (AppUtils.getScreenWidth() < 5000 && AppUtils.getScreenHeight() < 5000)
                cachedHeight = (int) ((AppUtils.getScreenWidth()) * ((float) bit.getHeight()) / (bit.getWidth() + 1));
            else    //如果获取到的屏幕尺寸有问题，则使用200dp的计算值
                cachedHeight = DensityUtil.dipToPx(200.0F);

            count = cachedHeight;
        }

        //填充内容
        contents.clear();
        for (int i = 0; i < adsData.length; i++)
        {
            if (adsData[i] == null)
                continue;
            ImageView img = new ImageView(ctx);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cachedHeight);
            img.setLayoutParams(params);
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            // The id is the index into the ad array, not a position in contents, so skipped null
            // ads leave gaps in the numbering; onClick uses it to find the ad again.
            img.setId(i);
            img.setImageBitmap(bitmapCache.get(adsData[i].getImageUrl()));
            //调用点击事件的时候,通过index的Id来确定里面的AdData数据
            img.setOnClickListener(new AdClickListener(ctx));
            contents.add(img);
        }

        // Later calls return the cached height, so a non-zero result means contents was filled.
        return count;
    }

    /**
     * After this, the next loadViews rebuilds both maps and takes bitmaps from ImageLoader again.
     */
    public static void clearCache()
    {
        bitmapCache = null;
        pendingImageViews = null;
    }

    class AdClickListener implements View.OnClickListener
    {
        Context context = null;
        public AdClickListener(Context ctx)
        {
            context = ctx;
        }

        @Override
        public void onClick(View v)
        {
            AdCatalog.AdCache ads = currentAdSource();

            int indexposition = v.getId();
            // The ad is looked up in the list current at click time. A null list or a null entry
            // at that index leaves the click without effect.
            if (ads == null || ads.getAds()[indexposition] == null) {
                return;
            }

            // Opens the ad's link in the app's web page, passing its title and the user id as a
            // string.
            PageNavigator.openWebPage(ads.getAds()[indexposition].getTitle(), ads.getAds()[indexposition].getLinkUrl(), "" + MoplusApp.getMyUserId(), true);
        }
    }
}
