package cn.lorlalin.moplusand.uinew;

/** Icons of the own space page's menu entries: 3 edit profile, 4 upload head photo. */
public class ProfileMenuManager {
	private static final ProfileMenuManager instance = new ProfileMenuManager();

	public static ProfileMenuManager getInstance() {
		return instance;
	}

	public int getMenuState(int item) {
		return item == 3 ? R.drawable.chatroom_editprofile_icon : R.drawable.chatroom_uploadhead_icon;
	}
}
