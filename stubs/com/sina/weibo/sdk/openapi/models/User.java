// Stand-in for the Sina Weibo SDK (sign-in service, not served by any registry): the user model, with the field the project reads.
// The Weibo account signed in on this device is whatever setAccount names (a runner or a test sets it); without one,
// sign-in finds nobody.
package com.sina.weibo.sdk.openapi.models;

public class User {
	private static User account;

	public String screen_name;
	public String id;

	/** Names the Weibo account signed in on this device; a null id signs it out. */
	public static void setAccount(String id, String screenName) {
		account = null;
		if (id != null) {
			account = new User();
			account.id = id;
			account.screen_name = screenName;
		}
	}

	/** The account signed in on this device, or null. */
	public static User signedIn() {
		return account;
	}
}
