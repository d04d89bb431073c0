/*
 * Summarizes a user with every value kept as a string, and "0" defaults for flags and counts.
 * copyFromUserInfo fills it from a common entity UserInfo and computes badges from the app's
 * account binding state. isVip asks UserActionManager for the flag on each call instead of storing
 * it in this object.
 */
package cn.lorlalin.moplusand.model;

import android.util.SparseArray;

import cn.lorlalin.moplusand.common.entity.UserInfo;
import cn.lorlalin.moplusand.social.AccountBindingMessages;
import cn.lorlalin.moplusand.social.ResponseModels;
import cn.lorlalin.moplusand.logic.AppLogicManager;
import cn.lorlalin.moplusand.logic.SocialManager;
import cn.lorlalin.moplusand.logic.UserActionManager;

import java.io.Serializable;

public class UserSummary implements Serializable{

	private static final long serialVersionUID = 2129578433697946986L;
	/**
	 * Badge codes stored in badges; of these, only BADGE_TEL_BIND and BADGE_SINA_VBLOG are
	 * assigned by this class.
	 */
	public static final int BADGE_ALBUM = 1;
	public static final int BADGE_TEL_IPHONE = 101;
	public static final int BADGE_TEL_ANDROID = 102;
	public static final int BADGE_TEL_SYMBIAN = 103;
	public static final int BADGE_TEL_MTK = 104;
	public static final int BADGE_TEL_BIND = 200;                   // 已绑定全球通账号
	public static final int BADGE_SINA_VBLOG = 201;                 // 已绑定新浪微博账号
	public static final int BADGE_TENCENT_VBLOG = 202;              // 已绑定腾讯微博账号
	
	public String id;
	public String name;
	public String gender = "0";
	public String rel = "0";
	public String online = "0";
	public String glevel = "0";
	public String fanlevel = "0";
	public String age = "0";
	public String birth;
	public String display_text;
	public String display_text1;
	public String purl;
	public String oripurl;
	public String onshow = "0";
	public String hotshow = "0";
	public String newshow = "0";
	public String starshow = "0";
	public String isbaby = "0";
	public String hasvideo = "0";
	public String topcount = "0";
	public String flevel = "0";
	public String timetext;
	public int[] badges;
	public String showlevel = "0";
	public String listenercount = "0";
	public String group_count = "0";
	public String last_login;//时间描述：1分钟前
	public String webgame = "0";//0 pc端游戏  1：wap端游戏
	public ResponseModels.JumpUiInfo namejumpui;
	public ResponseModels.JumpUiInfo avajumpui;
	
	/**
	 * Returns false without a lookup when id is null or empty; otherwise true only if the manager
	 * reports "1" for this id.
	 */
	public boolean isVip(){
		if(id == null || id.length() == 0){
			return false;
		}
		
		String vip = UserActionManager.getInstance().getVipFlag(id);
		return (vip != null && vip.equals("1"));
	}
	
	public static UserSummary createFromUserInfo(UserInfo userInfo){
		UserSummary user = new UserSummary();
		user.copyFromUserInfo(userInfo);

		return user;
	}
	
	/**
	 * Numeric values become strings by concatenation with "", so age 25 becomes "25". A non-null
	 * show sets isbaby to "1" and copies the top and listener counts; otherwise those three keep
	 * their current values. flevel and fanlevel both take getFanlevel.
	 */
	public void copyFromUserInfo(UserInfo userInfo){
		this.age = userInfo.getAge()+"";
		this.purl = userInfo.getAvatorUrl();
		this.oripurl = userInfo.getOriginalUrl();
		this.gender = userInfo.getGender()+"";
		this.id = userInfo.getId()+"";
		this.name = userInfo.getNickname();
		this.rel = userInfo.getRelation()+"";
		this.timetext = userInfo.getTimetext();
		this.flevel = userInfo.getFanlevel()+"";
		this.glevel = userInfo.getGlevel()+"";
		this.online = userInfo.getOnline()+"";
		this.showlevel = userInfo.getShowlevel()+"";
		this.fanlevel = userInfo.getFanlevel()+"";
		this.birth = userInfo.getBirthday();
		if(userInfo.getShow() != null) {
			this.isbaby = "1";
			this.topcount = userInfo.getShow().getTopcount();
			this.listenercount = userInfo.getShow().getListenercount();
		}
		int i = 0;
		// The array always has three slots, and unused ones stay 0. For example, a default binding
		// plus Sina gives {200, 201, 0}, while neither gives {0, 0, 0}.
		badges = new int[3]; // 最多3个
		badges[i] = 0;
		if(AppLogicManager.getInstance().isBoundToDefault()) {
			badges[i++] = BADGE_TEL_BIND;
		}
		// 已绑定新浪微博（平台1）时加徽章
		SparseArray<AccountBindingMessages.AccountInfo> accountInfo = SocialManager.getInstance().loadSsoInfos();
		// A null or empty map skips the lookup, so no badge is added.
		if (accountInfo != null && accountInfo.size() != 0 && accountInfo.get(1) != null) {
			badges[i++] = BADGE_SINA_VBLOG;
		}
	}
}
