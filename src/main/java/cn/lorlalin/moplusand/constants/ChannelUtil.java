/*
 * Resolves the app's distribution channel to a fixed id string for statistics. getChannelId asks
 * getChannelName for the channel name, which is read once from the application's manifest
 * meta-data key "YOUJIA_CHANNEL", then looks that name up in a built-in table. Both results are
 * cached in static fields, so later calls return at once without touching the package manager. A
 * missing name or one not in the table falls back to a default, so the result is never null. The
 * first call needs MoplusApp's app context to be available.
 */
package cn.lorlalin.moplusand.constants;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import java.util.HashMap;

/**
 * 统计渠道号
 *
 */
public class ChannelUtil {
	/**
	 * Only static members are used, so no instances are made.
	 */
	private ChannelUtil() {
	}

	/**
	 * Used when the meta-data yields no name. It is also a table key, so that case maps to its own
	 * id rather than the table's fallback id.
	 */
	private static final String DEFAULT_CHANNEL = "uplustest";

	private static String channelName = null;

	private static String channelId = null;

	private static int state = -1;

	/**
	 * Reads the name only on the first call. Every later call returns the cached value, which is
	 * never null once it has been set.
	 */
	private static String getChannelName() {
		if (channelName != null) {
			return channelName;
		} else {
			// A NameNotFoundException is swallowed. channelName then stays null, so the default
			// below applies.
			try {
				ApplicationInfo ai;
				ai = MoplusApp
						.getAppContext()
						.getPackageManager()
						.getApplicationInfo(
								MoplusApp.getAppContext().getPackageName(),
								PackageManager.GET_META_DATA);
				channelName = ai.metaData.getString("YOUJIA_CHANNEL");
			} catch (PackageManager.NameNotFoundException e) {
			}
			if (channelName == null) {
				channelName = DEFAULT_CHANNEL;
			}
			return channelName;
		}

	}

	/**
	 * The table is rebuilt only while channelId is uncached. For example, a meta-data value of
	 * "miui#00ip" gives "00014764", while an unlisted name such as "foo" gives the fallback
	 * "00018235".
	 */
	public static String getChannelId() {
		if (channelId != null) {
			return channelId;
		}

		// Many names share one id, so the mapping is many-to-one. Keys must match the meta-data
		// value exactly, including the suffix after '#'.
		HashMap<String, String> channelMap = new HashMap<String, String>();
		channelMap.put("uplustest", "88888888");
		channelMap.put("91zhushou#0004", "00012247");
		channelMap.put("baidu#00fy", "00012440");
		channelMap.put("360open#00fx", "00012249");
		channelMap.put("anzhuo#0006", "00012302");
		channelMap.put("wandoujia#00gw", "00012319");
		channelMap.put("wandoujia#00h1", "00012319");
		channelMap.put("miui#00ce", "00014764");
		channelMap.put("miui#00ip", "00014764");
		channelMap.put("google#006k", "00012619");
		channelMap.put("tengxun#000c", "00014183");
		channelMap.put("tengxunweibo#00ke", "00018235");
		channelMap.put("yinyonghui#00fs", "00012407");
		channelMap.put("jifeng#0005", "00012269");
		channelMap.put("mumayi#000k", "00012305");
		channelMap.put("lenovok800#00au", "00012329");
		channelMap.put("jinliaoruan#009k", "00012318");
		channelMap.put("uplus", "00018235");
		channelMap.put("yidongmm#000o", "00018235");
		channelMap.put("wostore#00hj", "00012243");
		channelMap.put("wostore3g#00kl", "00018494");
		channelMap.put("wostore3g#00ku", "00018496");
		channelMap.put("189store#00i9", "00018235");
		channelMap.put("189storecpa#00jz", "00018235");
		channelMap.put("189storecpa#00ly", "00018235");
		channelMap.put("189storecpa#00lz", "00018235");
		channelMap.put("189storecpa#00m0", "00018235");
		channelMap.put("189storecpa#00m1", "00018235");
		channelMap.put("189storecpa#00m2", "00018235");
		channelMap.put("anzhi#0002", "00012299");
		channelMap.put("wangyi#00gj", "00012296");
		channelMap.put("sohu#000e", "00014758");
		channelMap.put("youyi#000n", "00012332");
		channelMap.put("zhihuiyun#0008", "00018235");
		channelMap.put("meizu#00cs", "00012323");
		channelMap.put("oppo#00ag", "00012339");
		channelMap.put("ktouch#00aw", "00013175");
		channelMap.put("anzhuozx#00gz", "00018235");
		channelMap.put("liqu#000m", "00018235");
		channelMap.put("shizicat#00gi", "00012313");
		channelMap.put("kupai#00c4", "00018235");
		channelMap.put("maopaotang#00fv", "00018235");
		channelMap.put("yingyongcool#00g7", "00018235");
		channelMap.put("mogumarket#00g8", "00012281");
		channelMap.put("nduo#0007", "00012278");
		channelMap.put("anfen#00gc", "00018235");
		channelMap.put("tompad#00h6", "00018235");
		channelMap.put("feipeng#00h7", "00018235");
		channelMap.put("anzhuodidai#00ge", "00018235");
		channelMap.put("zte#00af", "00018235");
		// HashMap lookup is exact and case-sensitive.
		channelId = channelMap.get(getChannelName());
		if (channelId == null) {
			channelId = "00018235";
		}
		return channelId;
	}

	/**
	 * Always false, whatever the channel.
	 */
	public static boolean isTestMode() {
		return false;
	}
}
