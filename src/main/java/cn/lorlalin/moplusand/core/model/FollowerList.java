package cn.lorlalin.moplusand.core.model;

import java.io.Serializable;

/**
 * A page of the accounts that a Weibo user follows, in the Weibo API's JSON shape. Gson fills
 * the fields by name.
 */
public class FollowerList implements Serializable {
	private static final long serialVersionUID = 1L;
	private UserItem[] users;
	private int total_number;

	public UserItem[] getUsers() {
		return users;
	}

	public int getTotal_number() {
		return total_number;
	}

	public static class UserItem implements Serializable {
		private static final long serialVersionUID = 1L;
		private String idstr;
		private String screen_name;
		private String profile_image_url;

		public String getIdstr() {
			return idstr;
		}

		public String getScreen_name() {
			return screen_name;
		}

		public String getProfile_image_url() {
			return profile_image_url;
		}
	}
}
