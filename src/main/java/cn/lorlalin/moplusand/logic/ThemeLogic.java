package cn.lorlalin.moplusand.logic;

import cn.lorlalin.moplusand.uinew.R;

/**
 * Resources by the index the space pages ask for, from the app's default look: 0 bottom bar,
 * 1 message, 2 gift, 5 add love, 6 loved, 18 menu text colour, 21 back, 22 more, 33 head frame.
 */
public class ThemeLogic {
	private static final ThemeLogic instance = new ThemeLogic();

	public static ThemeLogic getInstance() {
		return instance;
	}

	/** 0 is the default look; any other theme runs the page's skin effect. */
	public int getThemeMode() {
		return 0;
	}

	public int getResId(int index) {
		switch (index) {
		case 0: return R.drawable.title_background_normal;
		case 1: return R.drawable.chatroom_msgto_icon;
		case 2: return R.drawable.gift_btn_normal;
		case 5: return R.drawable.chatroom_addlove_icon;
		case 6: return R.drawable.chatroom_loved_icon;
		case 18: return R.color.black;
		case 21: return R.drawable.wndtitle_back;
		case 22: return R.drawable.wndtitle_more;
		case 33: return R.drawable.otherchat_pall;
		default: return 0;
		}
	}
}
