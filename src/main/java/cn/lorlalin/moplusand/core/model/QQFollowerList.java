package cn.lorlalin.moplusand.core.model;

import java.io.Serializable;

/**
 * A page of the accounts that a QQ user follows, in the QQ open API's JSON shape. Gson fills the
 * fields by name.
 */
public class QQFollowerList implements Serializable {
	private static final long serialVersionUID = 1L;
	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * 1 on the last page.
		 */
		public int hasnext;
		private UserItem[] info;

		public UserItem[] getInfo() {
			return info;
		}
	}

	public static class UserItem implements Serializable {
		private static final long serialVersionUID = 1L;
		private String openid;
		private String name;
		private String nick;
		private String head;

		public String getOpenid() {
			return openid;
		}

		public String getName() {
			return name;
		}

		public String getNick() {
			return nick;
		}

		public String getHead() {
			return head;
		}
	}
}
