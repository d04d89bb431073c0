package cn.lorlalin.moplusand.logic;

import cn.lorlalin.moplusand.image.AppPrefs;

/** Whether the signed-in account is blocked, as AppPrefs keeps it. */
public class AccountLogic {
	private static final AccountLogic instance = new AccountLogic();

	public static AccountLogic getInstance() {
		return instance;
	}

	public boolean isBlocked() {
		return AppPrefs.isBlocked();
	}
}
