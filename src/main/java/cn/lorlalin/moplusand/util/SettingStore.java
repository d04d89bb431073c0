package cn.lorlalin.moplusand.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.lorlalin.moplusand.logic.AppUtils;

/**
 * Settings kept in the same preferences file as AppPrefs.
 */
public class SettingStore {
	private static SharedPreferences prefs() {
		return AppUtils.getContext().getSharedPreferences("setting_name", Context.MODE_PRIVATE);
	}

	/** The chat room master background chosen last; 0 until one is chosen. */
	public static int getMasterColor() {
		return prefs().getInt("master_color", 0);
	}

	public static void setMasterColor(int index) {
		prefs().edit().putInt("master_color", index).commit();
	}
}
