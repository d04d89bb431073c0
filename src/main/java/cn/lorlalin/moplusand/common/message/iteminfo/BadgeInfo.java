/*
 * Pairs a badge image resource ID with a display name; both are set by the constructor and can be
 * changed later.
 */
package cn.lorlalin.moplusand.common.message.iteminfo;

public class BadgeInfo {
	/**
	 * Shared badge-name strings. They are not final, so any assignment changes them for every user
	 * of the class.
	 */
	public static String SINA_VBLOG = "新浪微博";
	public static String TENCENT_VBLOG = "腾讯微博";
	public static String TEL_ANDROID = "安卓派";
	public static String TEL_SYMBIAN = "塞班族";
	public static String TEL_MTK = "爱国者";
	public static String TEL_IPHONE = "苹果粉";
	public static String TEL_BIND = "手机绑定";
	int imageResId;
	String badgeName;
	
	public BadgeInfo(int resId,String name){
		imageResId = resId;
		badgeName = name;
	}
	
	public String getBadgeName() {
		return badgeName;
	}
	public int getImageResId() {
		return imageResId;
	}
	public void setBadgeName(String badgeName) {
		this.badgeName = badgeName;
	}
	public void setImageResId(int imageResId) {
		this.imageResId = imageResId;
	}
	
	
	
}
