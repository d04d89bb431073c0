package cn.lorlalin.moplusand.logic;

/**
 * The VIP flags of users as UserActionManager has loaded them.
 */
public class CallbackRegistry {
	private static final CallbackRegistry INSTANCE = new CallbackRegistry();

	private CallbackRegistry() {
	}

	public static CallbackRegistry getInstance() {
		return INSTANCE;
	}

	/** "0" (not VIP) while the flag of the user is not known. */
	public String getVipStatus(int userId) {
		String flag = UserActionManager.getInstance().getVipFlag("" + userId);
		return flag != null ? flag : "0";
	}
}
