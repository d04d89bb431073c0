package cn.lorlalin.moplusand.logic;

/** The space page's share address, from ShareUrlManager. */
public class ShareUrlLogic {
	private static final ShareUrlLogic instance = new ShareUrlLogic();

	public static ShareUrlLogic getInstance() {
		return instance;
	}

	public String getSpaceUrl(int userId, int index) {
		return ShareUrlManager.getInstance().getUrl(userId, index, null, null);
	}
}
