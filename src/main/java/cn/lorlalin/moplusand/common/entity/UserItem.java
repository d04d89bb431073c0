/*
 * Holds one user's profile summary, filled field by field through setters or in one pass from a
 * UserInfo through createFromUserInfo or copyFromUserInfo. Both copy paths turn UserInfo's mobile
 * and microblog status into a fixed three-slot badges array. getBadgesString and
 * setBadgesWithString convert that array to and from a comma-separated string. Two getters do more
 * than return a field: getPid swaps a null pid for "0", and getIsvip asks CallbackRegistry by user
 * id instead of reading isvip.
 */
package cn.lorlalin.moplusand.common.entity;

import cn.lorlalin.moplusand.logic.CallbackRegistry;

import java.io.Serializable;

public class UserItem implements Serializable {

	private static final long serialVersionUID = 7148284267791020371L;
	String distance;
	int age;
	String birth;
	String pid;
	int gender;
	int id;
	String name;
	int rel; // 朋友关系
	String oripid;
	String bio;
	String timetext;
	int online; // online 是否在线
	String last_login; // last_login 最后一次登陆时间
	int flevel; // firends_level 亲密度等级
	int showlevel; // Show show_level	show秀，魅力值	
	int fanlevel;
	int glevel; // gift_level 壕士数值
	/**
	 * Stays null until a copy method or setter fills it; getBadgesString then returns "", and
	 * setBadgesWithString resets it to null for a null or empty string.
	 */
	int[] badges = null; // badge 徽章

	int isfresh;
	int isbaby; // is_show_baby 亲密宝宝
	ShowInfo show; // 秀
	int isvip; //vip


	String display_text;
	
	/**
	 * Of these codes, the UserInfo copy methods assign only BADGE_TEL_BIND, BADGE_TENCENT_VBLOG
	 * and BADGE_SINA_VBLOG; the others reach badges only through setBadges or setBadgesWithString.
	 */
	public static final int BADGE_ALBUM = 1; //有写真集
    public static final int BADGE_TEL_IPHONE = 101; //用iPhone拍摄发秀
    public static final int BADGE_TEL_ANDROID = 102; //用Android拍摄发秀
    public static final int BADGE_TEL_SYMBIAN = 103; //用Symbian拍摄发秀
    public static final int BADGE_TEL_MTK = 104; //用MTK平台拍摄发秀
    
    // add for micro blog badge
    public static final int BADGE_TEL_BIND = 200; //手机绑定
    public static final int BADGE_SINA_VBLOG = 201; //新浪微博
    public static final int BADGE_TENCENT_VBLOG = 202; //腾讯微博

	/**
	 * Builds a new item from user. pid and oripid become the decimal text of the photo ids, so
	 * they are never null here. isbaby and a copy of show are set only when user has a show;
	 * otherwise isbaby stays 0 and show stays null.
	 */
	public static UserItem createFromUserInfo(UserInfo user) {
		UserItem item = new UserItem();
		item.setAge(user.getAge());
		item.setBirth(user.getBirthday());
		item.setPid(user.getBphotoId() + "");
		item.setOripid(user.getPhotoId() + "");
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
		if (user.getShow() != null) {
			item.setIsbaby(1);
			item.show = new ShowInfo();
			item.show.copy(user.getShow());
		}
		
		int index = 0;
		// The array always has three slots, filled from index 0 in the order bind, Tencent, Sina,
		// and unused slots stay 0. Example: mobile status 1 and vblog status 0x03 give {200, 202,
		// 201}, while mobile status 0 and vblog status 0x01 give {201, 0, 0}.
		item.badges = new int[3];
		if (1 == user.getMobileStatus())
		{
			item.badges[index++] = BADGE_TEL_BIND;
		}
		// Bit 0x02 of the vblog status marks Tencent and bit 0x01 marks Sina; each bit is tested
		// on its own, so both badges can be added.
		if ((user.getVblogStatus() & 0x02) == 0x02)
		{
			item.badges[index++] = BADGE_TENCENT_VBLOG;
		}
		if ((user.getVblogStatus() & 0x01) == 0x01)
		{
			item.badges[index++] = BADGE_SINA_VBLOG;
		}
		return item;
	}
	
	/**
	 * Overwrites this item in place with the same mappings as createFromUserInfo, except that
	 * timetext is left as it was. When user has no show, the previous show and isbaby are kept
	 * rather than cleared, while badges is always replaced by a fresh three-slot array.
	 */
	public void copyFromUserInfo(UserInfo user)
	{
		setAge(user.getAge());
		setBirth(user.getBirthday());
		setPid(user.getBphotoId() + "");
		setOripid(user.getPhotoId() + "");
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
		
		if (user.getShow() != null) {
			setIsbaby(1);
			show = new ShowInfo();
			show.copy(user.getShow());
		}
		
		int index = 0;
		badges = new int[3];
		if (1 == user.getMobileStatus())
		{
			badges[index++] = BADGE_TEL_BIND;
		}
		if ((user.getVblogStatus() & 0x02) == 0x02)
		{
			badges[index++] = BADGE_TENCENT_VBLOG;
		}
		if ((user.getVblogStatus() & 0x01) == 0x01)
		{
			badges[index++] = BADGE_SINA_VBLOG;
		}
	}

	public int getAge() {
		return age;
	}

	public int[] getBadges() {
		return badges;
	}
	
	/**
	 * Joins badges with commas and then drops the trailing comma. Example: {200, 202, 0} gives
	 * "200,202,0", because zero slots are kept. An empty array or null badges gives "".
	 */
	public String getBadgesString() {
        String badges_str = "";
        if (badges != null) {
            for (int i : badges) {
                badges_str  = (badges_str + i) + ",";
            }
            
            if (badges_str.length() > 0) {
                badges_str = badges_str.substring(0, badges_str.length()-1);
            }
        }
        return badges_str;
    }

	public String getBio() {
		return bio;
	}

	public String getBirth() {
		return birth;
	}

	public String getDisplay_text() {
		return display_text;
	}

	public String getDistance() {
		return distance;
	}

	public int getFanlevel() {
		return fanlevel;
	}

	public int getFlevel() {
		return flevel;
	}

	public int getGender() {
		return gender;
	}

	public int getGlevel() {
		return glevel;
	}

	public int getId() {
		return id;
	}

	public int getIsbaby() {
		return isbaby;
	}

	/**
	 * Returns 0 only when the registry's status string equals "0"; any other string gives 1.
	 */
	public int getIsvip() {
		// VIP status is looked up by user id rather than taken from the stored field
		return CallbackRegistry.getInstance().getVipStatus(getId()).equals("0")?0:1;
	}

	public String getLast_login() {
		return last_login;
	}

	public String getName() {
		return name;
	}

	public int getOnline() {
		return online;
	}

	public String getOripid() {
		return oripid;
	}

	/**
	 * A null pid is replaced by "0" and stored back into the field, so callers never receive null
	 * from this getter.
	 */
	public String getPid() {
		if (pid == null) {
			pid = "0";
		}
		return pid;
	}

	public int getRel() {
		return rel;
	}

	public ShowInfo getShow() {
		return show;
	}

	public int getShowlevel() {
		return showlevel;
	}

	public String getTimetext() {
		return timetext;
	}

	public int isIsfresh() {
		return isfresh;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public void setBadges(int[] badges) {
		this.badges = badges;
	}

	/**
	 * Reverses getBadgesString: null or "" leaves badges null, and otherwise each comma-separated
	 * part is parsed as an int, e.g. "200,0,0" gives {200, 0, 0}. String.split drops trailing
	 * empty parts, so "200," gives {200}. A part that is not a number makes Integer.parseInt throw
	 * NumberFormatException after badges has already been replaced by a partly filled array.
	 */
	public void setBadgesWithString(String bad) {
		badges = null;
		if (bad != null && bad.length() != 0) {
			String[] str = null;
			str = bad.split(",");
			if (str != null) {
				int i = 0;
				badges = new int[str.length];
				for (String temp : str) {
					badges[i++] = Integer.parseInt(temp);
				}
			}
		}
	}

	public void setBio(String bio) {
		this.bio = bio;
	}

	public void setBirth(String birth) {
		this.birth = birth;
	}

	public void setDisplay_text(String displayText) {
		display_text = displayText;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public void setFanlevel(int fanlevel) {
		this.fanlevel = fanlevel;
	}

	public void setFlevel(int flevel) {
		this.flevel = flevel;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setGlevel(int glevel) {
		this.glevel = glevel;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIsbaby(int isbaby) {
		this.isbaby = isbaby;
	}

	public void setIsfresh(int isfresh) {
		this.isfresh = isfresh;
	}

	public void setIsvip(int isvip) {
		this.isvip = isvip;
	}

	public void setLast_login(String lastLogin) {
		last_login = lastLogin;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOnline(int online) {
		this.online = online;
	}

	public void setOripid(String oripid) {
		this.oripid = oripid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public void setRel(int rel) {
		this.rel = rel;
	}

	public void setShow(ShowInfo show) {
		this.show = show;
	}

	public void setShowlevel(int showlevel) {
		this.showlevel = showlevel;
	}

	public void setTimetext(String timetext) {
		this.timetext = timetext;
	}

}
