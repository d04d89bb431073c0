/*
 * Static helper that passes all its arguments unchanged to DialogHelper.showYesNoDialog and builds
 * nothing itself.
 */
package cn.lorlalin.moplusand.uinew.dialog;

import android.content.Context;

/** A yes/no question, shown by DialogHelper. */
public class ConfirmDialog {
	public static void show(Context ctx, DialogCallback obs, int titleId, int contentId, int yesId, int noId, int bundId, String icon) {
		DialogHelper.showYesNoDialog(ctx, obs, titleId, contentId, yesId, noId, bundId, icon);
	}
}
