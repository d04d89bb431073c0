/*
 * Represents a user in a list: id, name, photo ids, distance, profile values, levels, badges and
 * an optional show. createFromUserInfo builds a new item from a UserInfo, and copyFromUserInfo
 * refills an existing one. Both also set badges from app-wide binding state read through
 * AppLogicManager and SocialManager. VIP state is read on demand through UserActionManager. Badges
 * round-trip through a comma-separated string via getBadgesString and setBadgesWithString.
 */
package cn.lorlalin.moplusand.core.model;

import android.util.SparseArray;

import cn.lorlalin.moplusand.common.entity.ShowInfo;
import cn.lorlalin.moplusand.common.entity.UserInfo;

import cn.lorlalin.moplusand.social.AccountBindingMessages;
import cn.lorlalin.moplusand.logic.AppLogicManager;
import cn.lorlalin.moplusand.logic.SocialManager;
import cn.lorlalin.moplusand.logic.UserActionManager;

import java.io.Serializable;

public class UserItem implements Serializable {
	private static final long serialVersionUID = 7148284267791020371L;

	/**
	 * Badge codes kept in badges. The two UserInfo paths only ever add BADGE_TEL_BIND and
	 * BADGE_SINA_VBLOG; other codes can enter only through setBadges or setBadgesWithString.
	 */
	public static final int BADGE_ALBUM = 1;
	public static final int BADGE_TEL_IPHONE = 101;
	public static final int BADGE_TEL_ANDROID = 102;
	public static final int BADGE_TEL_SYMBIAN = 103;
	public static final int BADGE_TEL_MTK = 104;
	public static final int BADGE_TEL_BIND = 200;
	public static final int BADGE_SINA_VBLOG = 201;
	public static final int BADGE_TENCENT_VBLOG = 202;

	int id;
	String name;
	String pid;
	String distance;
	int gender;
	int age;
	String birth;
	String display_text;
	String bio;
	int rel;
	int[] badges;
	String last_login;
	String oripid;
	int isfresh;
	String timetext;
	int flevel;
	int glevel;
	int isbaby;
	int online;
	int isvip;
	int showlevel;
	int fanlevel;
	ShowInfo show;
	
	// The VIP state is looked up by user id rather than read from the stored field
	public int getIsvip() {
		String vipFlag = UserActionManager.getInstance().getVipFlag(""+getId());
		// A null flag or "0" gives 0; any other flag, such as "1" or "2", gives 1.
		if( null != vipFlag && !vipFlag.equals("0") ){
			return 1;
		}
		return 0;
	}

	public void setIsvip(int isvip) {
		this.isvip = isvip;
	}

	public int getFanlevel() {
		return fanlevel;
	}

	public void setFanlevel(int fanlevel) {
		this.fanlevel = fanlevel;
	}

	public int getShowlevel() {
		return showlevel;
	}

	public void setShowlevel(int showlevel) {
		this.showlevel = showlevel;
	}

	public ShowInfo getShow() {
		return show;
	}

	public void setShow(ShowInfo show) {
		this.show = show;
	}

	public int getGlevel() {
		return glevel;
	}

	public void setGlevel(int glevel) {
		this.glevel = glevel;
	}

	public int getFlevel() {
		return flevel;
	}

	public void setFlevel(int flevel) {
		this.flevel = flevel;
	}

	public String getTimetext() {
		return timetext;
	}

	public void setTimetext(String timetext) {
		this.timetext = timetext;
	}

	/**
	 * Builds a new item from user. pid takes the avatar URL when present, otherwise the big photo
	 * id as text, so a missing URL with bphotoId 0 gives "0". oripid takes the photo id when it is
	 * non-zero, otherwise the original URL. A null user throws NullPointerException.
	 */
	public static UserItem createFromUserInfo(UserInfo user) {
		UserItem item = new UserItem();
		item.setAge(user.getAge());
		item.setBirth(user.getBirthday());
		if (user.getAvatorUrl() != null) {
			item.setPid(user.getAvatorUrl());
		} else {
			item.setPid(user.getBphotoId() + "");
		}
		if (user.getPhotoId() != 0) {
			item.setOripid(user.getPhotoId() + "");
		} else {
			item.setOripid(user.getOriginalUrl());
		}
		item.setDistance(user.getDistance());
		item.setGender(user.getGender());
		item.setId(user.getId());
		item.setName(user.getNickname());
		item.setBio(user.getIntroSelf());
		item.setRel(user.getRelation());
		item.setTimetext(user.getTimetext());
		item.setFlevel(user.getFlevel());
		item.setGlevel(user.getGlevel());
		item.setOnline(user.getOnline());
		item.setIsvip(user.getIsvip());
		item.setShowlevel(user.getShowlevel());
		item.setFanlevel(user.getFanlevel());
		// A present show sets isbaby to 1 and fills a new ShowInfo through copy, instead of
		// keeping the user's instance.
		if (user.getShow() != null) {
			item.setIsbaby(1);
			item.show = new ShowInfo();
			item.show.copy(user.getShow());
		}

		int i = 0;
		// There are three badge slots, and i moves on only when a badge is added, so badges fill
		// from the front. With no default binding but an entry under key 1, the result is [201, 0,
		// 0]; with both, it is [200, 201, 0].
		item.badges = new int[3];
		for (i = 0; i < item.badges.length; i++) {
			item.badges[i] = 0;
		}
		i = 0;
		// Badges here come from app-wide binding state, not from user, so every item built in the
		// same state gets the same badges.
		if( AppLogicManager.getInstance().isBoundToDefault() ) item.badges[i++] = BADGE_TEL_BIND;
		SocialManager sm = SocialManager.getInstance();
		SparseArray<AccountBindingMessages.AccountInfo> ssoInfo = sm.loadSsoInfos();
		if (ssoInfo != null) {
			AccountBindingMessages.AccountInfo acInfo = ssoInfo.get(1);
			if (acInfo != null) {
				item.badges[i++] = BADGE_SINA_VBLOG;
			}
		}

		return item;
	}

	public String getOripid() {
		return oripid;
	}

	public void setOripid(String oripid) {
		this.oripid = oripid;
	}

	/**
	 * Overwrites this item in place from user. Unlike createFromUserInfo, pid prefers a non-zero
	 * big photo id and falls back to the avatar URL, and timetext is not copied.
	 */
	public void copyFromUserInfo(UserInfo user) {
		setAge(user.getAge());
		setBirth(user.getBirthday());
		if (user.getBphotoId() != 0) {
			setPid(user.getBphotoId() + "");
		} else {
			setPid(user.getAvatorUrl());
		}
		if (user.getPhotoId() != 0) {
			setOripid(user.getPhotoId() + "");
		} else {
			setOripid(user.getOriginalUrl());
		}
		setDistance(user.getDistance());
		setGender(user.getGender());
		setId(user.getId());
		setName(user.getNickname());
		setBio(user.getIntroSelf());
		setRel(user.getRelation());
		setOnline(user.getOnline());
		setIsvip(user.getIsvip());
		setFlevel(user.getFlevel());
		setGlevel(user.getGlevel());
		setShowlevel(user.getShowlevel());
		setFanlevel(user.getFanlevel());
		// When user has no show, the previous show and isbaby are kept rather than cleared.
		if (user.getShow() != null) {
			setIsbaby(1);
			show = new ShowInfo();
			show.copy(user.getShow());
		}
		int i = 0;
		// Any earlier badges array is replaced, including one set through setBadgesWithString.
		badges = new int[3];
		for (i = 0; i < badges.length; i++) {
			badges[i] = 0;
		}

		i = 0;
		
		if( AppLogicManager.getInstance().isBoundToDefault() ) badges[i++] = BADGE_TEL_BIND;
		SocialManager sm = SocialManager.getInstance();
		SparseArray<AccountBindingMessages.AccountInfo> ssoInfo = sm.loadSsoInfos();
		if (ssoInfo != null) {
			AccountBindingMessages.AccountInfo acInfo = ssoInfo.get(1);
			if (acInfo != null) {
				badges[i++] = BADGE_SINA_VBLOG;
			}
		}
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * A null pid is replaced by "0" and stored, so this getter never returns null.
	 */
	public String getPid() {
		if (pid == null) {
			pid = "0";
		}
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {

		this.distance = distance;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public String getDisplay_text() {
		return display_text;
	}

	public void setDisplay_text(String display_text) {
		this.display_text = display_text;
	}

	public String getBirth() {
		return birth;
	}

	public void setBirth(String birth) {
		this.birth = birth;
	}

	public String getBio() {
		return bio;
	}

	public void setBio(String bio) {
		this.bio = bio;
	}

	public int getRel() {
		return rel;
	}

	public void setRel(int rel) {
		this.rel = rel;
	}

	public int[] getBadges() {
		return badges;
	}

	/**
	 * Joins every slot with commas, zeros included: [200, 201, 0] gives "200,201,0", and a null or
	 * empty array gives an empty string. The substring drops the trailing comma.
	 */
	public String getBadgesString() {
		String badgestring = "";
		if (badges != null) {
			for (int i : badges) {
				badgestring += String.valueOf(i) + ",";
			}

			if (badgestring.length() > 0) {
				badgestring = badgestring.substring(0,
						badgestring.length() - 1);
			}
		}
		return badgestring;
	}
	
	/**
	 * Inverse of getBadgesString: null or empty input leaves badges null, and "200,201,0" gives
	 * [200, 201, 0]. Integer.parseInt throws NumberFormatException on any non-numeric piece, such
	 * as " 201" with a space. split drops trailing empty pieces, so "200," gives [200].
	 */
	public void setBadgesWithString(String badgeStr ) {
		badges = null;
		if (badgeStr != null && badgeStr.length() != 0) {
			String[] parray = badgeStr.split(",");
			if (parray != null) {
				badges = new int[parray.length];
				int i = 0;
				for (String str : parray) {
					badges[i++] = Integer.parseInt(str);
				}
			}
		}
	}

	public void setBadges(int[] badges) {
		this.badges = badges;
	}

	public String getLast_login() {
		return last_login;
	}

	public void setLast_login(String last_login) {
		this.last_login = last_login;
	}

	/**
	 * Named like a boolean getter, but returns the stored int unchanged.
	 */
	public int isIsfresh() {
		return isfresh;
	}

	public void setIsfresh(int isfresh) {
		this.isfresh = isfresh;
	}

	public int getIsbaby() {
		return isbaby;
	}

	public void setIsbaby(int isbaby) {
		this.isbaby = isbaby;
	}

	public int getOnline() {
		return online;
	}

	public void setOnline(int online) {
		this.online = online;
	}

}
