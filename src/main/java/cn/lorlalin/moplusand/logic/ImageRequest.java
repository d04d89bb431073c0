/*
 * Describes one image load: the target view held weakly, the processing flags, and a cache key
 * built from the image id and those flags, so each processed variant is cached under its own key.
 * Round corner takes precedence over grey when the key is built. Circle changes the key only
 * together with round corner.
 */
package cn.lorlalin.moplusand.logic;

import android.widget.ImageView;

import java.lang.ref.WeakReference;

class ImageRequest {
    static final String ROUND_SUFFIX = "_round";            // 圆角头像后缀名
    static final String WHITE_CIRCLE_SUFFIX = "_bcircle";   // 大圆形头像后缀名
    static final String SMALL_CIRCLE_SUFFIX = "_scircle";   // 小圆形头像后缀名
    static final String GREY_SUFFIX = "_gray";              // 灰度图后缀名
    static final String TCP_PREFIX = "gowithtcp_";
    static final String GIFT_PREFIX = "gift_";

    /**
     * Weak so a pending request does not keep the view alive; the referent may be null by the time
     * the request is used.
     */
    WeakReference<ImageView> imageRef;
    boolean grey;
    boolean whiteCircle;
    boolean circle;
    boolean roundCorner;
    boolean gift;
    String bmpKey;

    /**设置ImageRequest对象.
     * @param view 图片显示在view上，弱引用
     * @param bmpId 图片id
     * @param isNeedRoundCorner 是否需要圆角头像
     * @param isNeedCircle 是否需要圆形头像
     * @param isNeedCircleWhite 是否为大圆形头像，否则为小圆形头像
     * @param isNeedGrey 是否需要灰度图
     * @param isGift 是否为礼物图片
     */
    public ImageRequest(ImageView view, String bmpId, boolean isNeedRoundCorner, boolean isNeedCircle,
            boolean isNeedCircleWhite,boolean isNeedGrey,boolean isGift) {
        imageRef = new WeakReference<ImageView>(view);
        roundCorner = isNeedRoundCorner;
        circle = isNeedCircle;
        // Example: id "42" gives "42_bcircle" with round corner, circle and white, "42_round" with
        // round corner only, "42_gray" with grey only, and "42" with none.
        if (isNeedRoundCorner) {
            if (isNeedCircle) {
                bmpKey = bmpId + (isNeedCircleWhite ? WHITE_CIRCLE_SUFFIX : SMALL_CIRCLE_SUFFIX);
            } else {
                bmpKey = bmpId + ROUND_SUFFIX;
            }
        } else if (isNeedGrey) {
            bmpKey = bmpId + GREY_SUFFIX;
        }else{
            bmpKey = bmpId;
        }
        this.whiteCircle = isNeedCircleWhite;
        this.grey = isNeedGrey;
        this.gift = isGift;
    }
}
