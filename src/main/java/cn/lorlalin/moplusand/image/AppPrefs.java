/*
 * Keeps the app's settings, session values and per-user UI flags in one private SharedPreferences
 * file, using static typed getters and setters. Every public accessor goes through the private put
 * and get helpers. Those helpers open the file lazily, and each write commits on its own. Some
 * keys are built from the current user id from MoplusApp or from a suffix the caller supplies, so
 * one accessor can hold a separate value per user or per type. Sign-in and SSO strings pass
 * through NativeBridge encoding on write and decoding on read. List values are joined into one
 * string with a comma, a marker or Gson JSON, and split again when read.
 */
package cn.lorlalin.moplusand.image;

import android.content.Context;
import android.content.SharedPreferences;

import cn.lorlalin.moplusand.core.model.SearchCondition;
import cn.lorlalin.moplusand.logic.AppUtils;
import cn.lorlalin.moplusand.logic.NotifyConfig;
import cn.lorlalin.moplusand.logic.bridge.NativeBridge;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;
import cn.lorlalin.moplusand.social.AddressBook;
import cn.lorlalin.moplusand.uinew.R;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class AppPrefs {  
	private static String prefsName = "setting_name"; 
	/**
	 * Cached handle shared by every accessor; it stays null until the first ensurePrefs call fills
	 * it.
	 */
	private static SharedPreferences prefs;
	
	/**
	 * The file is opened lazily on first access with Context.MODE_PRIVATE, so
	 * AppUtils.getContext() must be available by then. Every accessor goes through this method, so
	 * changing prefsName would lose all stored values.
	 */
	private static void ensurePrefs(){
		if(prefs == null){
			prefs = AppUtils.getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE); 
		}
	}
	
	/**
	 * Each put helper opens a fresh editor and calls commit(), which writes synchronously on the
	 * calling thread. The boolean that commit returns is ignored, so a failed write is not
	 * reported to the caller.
	 */
	private static void putBoolean(String key, boolean isOn){
		ensurePrefs();
		SharedPreferences.Editor editor = prefs.edit();
	    editor.putBoolean(key, isOn);  
	    editor.commit();
	}
	private static boolean getBoolean(String key, boolean defaultValue){
		ensurePrefs();
		return prefs.getBoolean(key, defaultValue); 
	}
	
	private static void putInt(String key, int value){
		ensurePrefs();
		SharedPreferences.Editor editor = prefs.edit();
	    editor.putInt(key, value);  
	    editor.commit();
	}
	
	private static int getInt(String key, int defaultValue){
		ensurePrefs();
		return prefs.getInt(key, defaultValue); 
	}
	
	private static void putString(String key, String value){
		ensurePrefs();
		SharedPreferences.Editor editor = prefs.edit();
	    editor.putString(key, value);  
	    editor.commit();
	}
	
	private static String getString(String key, String defaultValue){
		ensurePrefs();
		return prefs.getString(key, defaultValue); 
	}
	
	private static void putLong(String key, long value){
		ensurePrefs();
		SharedPreferences.Editor editor = prefs.edit();
	    editor.putLong(key, value);  
	    editor.commit();
	}
	
	private static long getLong(String key, long defaultValue){
		ensurePrefs();
		return prefs.getLong(key, defaultValue); 
	}

	/**
	 * Returns true exactly when the current version name differs from the stored one, and stores
	 * the new name at that moment. On a fresh install the stored default "" never matches, so the
	 * first call returns true and later calls on the same version return false. The bAsyn argument
	 * is not read.
	 */
	public static Boolean checkFirstVersion(boolean bAsyn) {
		String curVersion = AppUtils.getVersionName();
		String savedVersion = getString("first_version", "");
		Boolean bGuideView = false;
		if (!curVersion.equals(savedVersion)) {
			putString("first_version", curVersion);
			bGuideView = true;
		}
		return bGuideView;
	}
	
	public static void setTopType(int condition){	
		putInt("top_type", condition);
	}
	
	public static int getTopType(){
		return getInt("top_type", 0);
	}
	
	//留住脸谱性别设定
	private static void setFacewallGender(int gender){	
		putInt("facewall_gender", gender);
	}

	private static int getFacewallGender(){
		return getInt("facewall_gender", 0);
	}

	//留住脸谱范围设定
	private static void setFacewallRange(int range){	
		putInt("facewall_range", range);
	}
	
	private static int getFacewallRange(){
		return getInt("facewall_range", 3);
	}
	
	//留住脸谱城市设定
	private static void setFacewallCity(String city){	
		putString("facewall_city", city);
	}
	
	private static String getFacewallCity(){
		return getString("facewall_city", "");
	}
	
	/**
	 * The three fields go to three separate keys, with interval stored as the range. Each key
	 * commits separately, so a failure partway through can leave a mix of old and new values.
	 */
	public static void saveFacewallCondition(SearchCondition item){
		setFacewallGender(item.getGender());
		setFacewallRange(item.getInterval());
		setFacewallCity(item.getCityCode());
	}
	
	/**
	 * Fields never saved fall back to gender 0, range 3 and city "".
	 */
	public static SearchCondition loadFacewallCondition(){
		SearchCondition item = new SearchCondition();
		if(item != null){
			item.setCondtion(getFacewallGender(), getFacewallRange(), getFacewallCity());
		}
		return item;
	}

	/**
	 * Fans and followed lists keep independent sort codes; both default to 1 until one is set.
	 */
	public static int getSort(boolean bIsFans) {
		return getInt(bIsFans ? "fans_sort" : "atts_sort", 1);
	}

	public static void setSort(boolean bIsFans, int condition) {
		putInt(bIsFans ? "fans_sort" : "atts_sort", condition);
	}
	
	/**
	 * The caller's type string is appended to the key, so each ranking type keeps its own sort.
	 * For example, type "week" uses key "ranking_sortweek". The city setter and getter below use
	 * the same suffix scheme.
	 */
	public static void setRankingSort(int condition, String type){	
		putInt("ranking_sort" + type, condition);
	}
	
	public static String getRankingCity(String type) {
		return getString("ranking_city" + type, "");
	}
	public static void setRankingCity(String cityCode, String type) {
		putString("ranking_city" + type, cityCode);
	}

	public static int getRankingSort(String type) {
		return getInt("ranking_sort" + type, 0);
	}

	public static void setMachineId(int id) {
		putInt("machineid", id);
	}

	public static int getMachineId() {
		return getInt("machineid", 0);
	}
	
	public static void setSessionId(String id){
		putString("sessionId", id);
	}
	
	public static String getSessionId(){
		return getString("sessionId", "");
	}
	

	public static void setUserStatus(int type) {
		putInt("userstatus", type);
	}
	
	public static int getUserBlock() {
		return getInt("userblock", 0);
	}

	public static void setUserBlock(int status) {
		putInt("userblock", status);
	}

	public static int getUserStatus() {
		return getInt("userstatus", 0);
	}
	
	public static void setUrl(String id) {
		putString("url", id);
	}

	public static String getUrl() {
		return getString("url", "");
	}
	
	public static void setVersion(String id) {
		putString("version", id);
	}

	public static String getVersion() {
		return getString("version", "");
	}
	
	/**
	 * Stores the current time as text rather than a number. KK is the 0-11 hour and a is the AM/PM
	 * marker, in the default locale. For example, 14:05 on 7 March becomes "03-07 02:05 PM".
	 */
	public static void saveRefreshTime(int timeId){
		SimpleDateFormat formate = new SimpleDateFormat("MM-dd KK:mm a");
		putString("reftime_" + String.valueOf(timeId), formate.format(new Date()));
	}
	
	public static String getRefreshTime(int timeId){
		SimpleDateFormat formate = new SimpleDateFormat("MM-dd KK:mm a");
		// When nothing is saved for this id, the default is the current time formatted the same
		// way, so a list that was never refreshed shows "now".
		return getString("reftime_" + String.valueOf(timeId), formate.format(new Date()));
	}
	
	/**
	 * The current user id is appended to the tag, so each account on the device keeps its own
	 * count. For example, tag "unread" for user 1001 uses key "unread1001".
	 */
	public static void setScopedNumber(String tag, int num){
		putInt(tag + MoplusApp.getMyUserId(), num);
	}
	
	public static int getScopedNumber(String tag){
		return getInt(tag + MoplusApp.getMyUserId(), 0);
	}
	
	public static void setHistoryExpiry(int data) {
		putInt("historyexp", data);
	}
	
	public static int getHistoryExpiry() {
		// Default is 32 when the value has never been set.
		return getInt("historyexp", 32);
	}
	
	public static void setHistoryPicLimit(int data) {
		putInt("historypic", data);
	}
	
	public static int getHistoryPicLimit() {
		// Default is 20 when the value has never been set.
		return getInt("historypic", 20);
	}
	
	/**
	 * Switches are stored as ints and narrowed to byte here. Defaults when unset: GPS and
	 * no-disturb on (1), the other switches off (0), and a no-disturb window from "22" to "08".
	 */
	public static NotifyConfig getUserConfig() {
		NotifyConfig config = new NotifyConfig();
		config.setGpsSwitch((byte)getInt("cfg_gps", 1));
		config.setNoDisturbBegin(getString("cfg_distbegin", "22"));
		config.setNoDisturbEnd(getString("cfg_distend", "08"));
		config.setNoDisturbSwitch((byte)getInt("cfg_dist", 1));
		config.setNoticeFullTextSwitch((byte)getInt("cfg_full", 0));
		config.setPushSwitch((byte)getInt("cfg_push", 0));
		config.setVibrateSwitch((byte)getInt("cfg_vib", 0));
		config.setVoiceSwitch((byte)getInt("cfg_voc", 0));
		
		return config;
	}
	
	public static void setUserConfig(NotifyConfig config) {
		// Before saving, a null or empty window start or end is filled with "22" or "08" on the
		// passed object itself, so the caller sees the change. Those are the same defaults that
		// getUserConfig uses. Each of the eight keys commits separately.
		if (config.getNoDisturbBegin() == null || config.getNoDisturbBegin().length() == 0) {
			config.setNoDisturbBegin("22");
		}
		if (config.getNoDisturbEnd() == null || config.getNoDisturbEnd().length() == 0) {
			config.setNoDisturbEnd("08");
		}
		putInt("cfg_gps", config.getGpsSwitch());
		putString("cfg_distbegin", config.getNoDisturbBegin());
		putString("cfg_distend", config.getNoDisturbEnd());
		putInt("cfg_dist", config.getNoDisturbSwitch());
		putInt("cfg_full", config.getNoticeFullTextSwitch());
		putInt("cfg_push", config.getPushSwitch());
		putInt("cfg_vib", config.getVibrateSwitch());
		putInt("cfg_voc", config.getVoiceSwitch());
	}
	
	public static void setUserIdMe(int userid) {
		putInt("userID_me", userid);
	}
	
	public static int getUserIdMe() {
		return getInt("userID_me", 0);
	}
	
	/**
	 * Ids are joined with commas, so {"12","34"} is stored as "12,34". A null or empty array
	 * stores null, and in SharedPreferences a null string removes the key. An id that itself
	 * contains a comma would come back split into two.
	 */
	public static void setCustomUserIds(String[] userIds) {
		if (userIds == null || userIds.length == 0) {
			putString("customUserIDStr", null);
		} else {
			String data = userIds[0];
			for (int i = 1; i < userIds.length; i++) {
				data += ("," + userIds[i]);
			}
			putString("customUserIDStr", data);
		}
	}
	
	public static String[] getCustomUserIds() {
		String data = getString("customUserIDStr", null);
		// A missing key gives null rather than an empty array. Otherwise String.split on ","
		// rebuilds the list.
		if (data != null)
			return data.split(",");
		else
			return null;
	}
	
	public static String getDeviceNumber() {
		return getString("devicenumber", null);
	}
	
	public static void setDeviceNumber(String dn) {
		putString("devicenumber", dn);
	}
	
	/**
	 * Keyed per current user; returns null until that user has a stored date.
	 */
	public static String getUbCheckDate() {
		return getString("ubcheckDate" + MoplusApp.getMyUserId(), null);
	}
	
	public static void setUbCheckDate(String ubdate) {
		putString("ubcheckDate" + MoplusApp.getMyUserId(), ubdate);
	}
	
	//聊天室背景音乐开关
	public static void setChatroomBgMusicClosed(boolean isClose) {
		// Setter and getter share one key. Its stored value is the setter's argument, and an unset
		// key reads as true.
		putBoolean("chatroom_bg_music", isClose);
	}
	
	public static boolean isChatroomBgMusic(){
		return getBoolean("chatroom_bg_music", true);
	}
	
	//是否显示付费检查
	public static boolean isMorePayCheck(){
		// Like the other red-dot and check flags below, this reads true when the flag was never
		// written.
		return getBoolean("more_pay_check", true);
		
	}
	public static void setMorePayCheck(boolean isCheck){
		putBoolean("more_pay_check", isCheck);
	}
	
	//是否显示等级要求检查
	public static void setMoreLevelCheck(boolean isCheck){
		putBoolean("more_level_check", isCheck);
	}
	
	public static boolean isMoreLevelCheck(){
		return getBoolean("more_level_check", true);
	}
	
	public static void setOfficialEventCheck(boolean isCheck) {//官方活动是否显示红点点
		putBoolean("official_event_check", isCheck);
	}
	
	public static boolean isOfficialEventCheck(){
		return getBoolean("official_event_check", true);
	}
	//标签
	public static void setTopTagListTime(long time){
		putLong("top_taglist", time);
	}
	
	public static long getTopTagListTime(){
		return getLong("top_taglist", 0L);
	}

	public static void setProvinceTs(long timeStamp){
		putLong("provincets", timeStamp);
	}
	
	public static long getProvinceTs(){
		return getLong("provincets", 0L);
	}
	//缓存清理
	public static long getCacheClearTime(){//上次清理缓存的时间
		return getLong("clearCache", 0L);
	}
	
	public static void setCacheClearTime(long clearCacheTime){//设定本次清理缓存的时间
		putLong("clearCache", clearCacheTime);
	}
	//sso_data全局保存
	public static class SsoData {
		public String ssoId;
		public String ssoType;
		public String ssoToken;
	}
	
	/**
	 * Each stored string is decoded with NativeBridge.decodeText only when present. A missing key
	 * stays null in the returned object and is never passed to the decoder.
	 */
	public static SsoData getSsoData() {
		SsoData ssoData = new SsoData();
		String ssoid = getString("ssoid", null);
		String ssotype = getString("ssotype", null);
		String ssotoken = getString("ssotoken", null);
		if (ssoid != null) ssoid = NativeBridge.decodeText(ssoid);
		if (ssotype != null) ssotype = NativeBridge.decodeText(ssotype);
		if (ssotoken != null) ssotoken = NativeBridge.decodeText(ssotoken);
		
		ssoData.ssoId = ssoid;
		ssoData.ssoType = ssotype;
		ssoData.ssoToken = ssotoken;
		return ssoData;
	}
	
	/**
	 * Non-null fields are encoded with NativeBridge.encodeText before storing. A null field is
	 * written as null, which removes its key, so a later getSsoData returns null for it.
	 */
	public static void setSsoData(SsoData ssoData) {
		String ssoid = ssoData.ssoId;
		String ssotype = ssoData.ssoType;
		String ssotoken = ssoData.ssoToken;
		if (ssoid != null) ssoid = NativeBridge.encodeText(ssoid);
		if (ssotype != null) ssotype = NativeBridge.encodeText(ssotype);
		if (ssotoken != null) ssotoken = NativeBridge.encodeText(ssotoken);
		
		putString("ssoid", ssoid);
		putString("ssotype", ssotype);
		putString("ssotoken", ssotoken);
	}
	
	public static void setNotification(String notification) {
		putString("lnotification", notification);
	}
	
	public static String getNotification() {
		return getString("lnotification", null);
	}
	
	public static void setNoBoundTime(long time) {
		putLong("nobound", time);
	}
	
	public static long getNoBoundTime() {
		return getLong("nobound", 0L);
	}
	
	public static void setLoginOk(String deviceNumberOk) {
		putString("loginok", deviceNumberOk);
	}
	
	public static String getLoginOk() {
		return getString("loginok", null);
	}
	
	
	//聊天室音乐播放index
	public static void setChatroomMusicIndex(int code){
		putInt("chatroom_music_index", code);
	}
	
	/**
	 * Any stored value above 60000 is treated as 0 on read, so the caller gets a usable starting
	 * index. For example, a stored 70000 returns 0.
	 */
	public static int getChatroomMusicIndex(){
		int index = getInt("chatroom_music_index", 0);
		if (index > 60000) index = 0;
		return index;
	}
	
	//聊天室背景音乐播放index
		public static void setChatroomBgIndex(int code){
			putInt("chatroom_bg_index", code);
		}
		
		/**
		 * Same reset rule as the music index: values above 60000 read back as 0.
		 */
		public static int getChatroomBgIndex(){
			int index = getInt("chatroom_bg_index", 0);
			if (index > 60000) index = 0;
			return index;
		}
	
	//被踢
		public static void setKickedOut(boolean isKickouted){
			putBoolean("isKickouted",isKickouted);
		}
		public static boolean isKickedOut(){
			return getBoolean("isKickouted",false);
		}
	//被封
		public static void setBlocked(boolean isBlocked){
			putBoolean("isBlocked",isBlocked);
		}
		public static boolean isBlocked(){
			return getBoolean("isBlocked",false);
		}	
		
	//设备标识
		public static void setDeviceFlag(int id) {
			putInt("deviceflag", id);
		}
		
		/**
		 * Default -1 lets callers tell "never set" apart from a stored 0.
		 */
		public static int getDeviceFlag() {
			return getInt("deviceflag", -1);
		}
		
		public static void setDeviceId(String id) {
			putString("deviceid", id);
		}
		
		public static String getDeviceId() {
			return getString("deviceid", null);
		}
		
		public static void setNetDeviceIdFlag(boolean isServer){
			putBoolean("netdeviceid", isServer);
		}
		
		public static boolean isNetDeviceIdFlag(){
			return getBoolean("netdeviceid", false);
		}
		
	//首页
		public static String getFirstPage() {
			return getString("firstPage", "");
		}
		
		public static void setFirstPage(String url) {
			putString("firstPage", url);
		}	
		
	//幸运七夕活动日期
		public static void setSevenHappyDate(String date,int userid){
			putString(userid+"sevenHappyDate", date);
		}
		
		public static String getSevenHappyDate(int userid){
			return getString(userid+"sevenHappyDate", "");
		}
		/**
		 * Holder for the login fields that getSignInData and setSignInData store, each string
		 * encoded separately.
		 */
		public static class SignInData {
			public String ssoId;
			public String ssoType;
			public String ssoToken;
			public String phoneNumber;
			public String pwd;
			public String cc;
		}

		public static void setQqName(String name,int userid){
			putString(userid+"QQName", name);
		}
		
		public static String getQqName(int userid){
			return getString(userid+"QQName", "");
		}
	//新图机制
		public static void setNewImageHidden(boolean isHide){ 
			putBoolean("newImagestatus", isHide);
		}
		
		/**
		 * Reads true when never written.
		 */
		public static boolean isNewImageHidden(){//判断新图标是否需要隐藏
				return getBoolean("newImagestatus", true);
		}
		
		/**
		 * 保存最后一次发布图片的路径
		 * @param imgPath
		 */
		public static void setLastImagePath(String imgPath){ 
			putString("lastImageFullPath",imgPath);
		}
	
		public static String getLastImagePath(){
			return getString("lastImageFullPath","");
		}
	//手机国家代码
		public static void setCountryCode(String cc){ 
			putString("countrycode", cc);
		}
		
		public static String getCountryCode(){
			return getString("countrycode", "");
		}
	//手机国家代码时间
		public static void setCountryCodeTime(long ts){ 
			putLong("countrycodetime", ts);
		}
		
		public static long getCountryCodeTime(){
			return getLong("countrycodetime", 0);
		}
		
	//读取文件名
		public static String getLastCacheName(int cache_type){
			return getString("lastcachename_"+cache_type,null);
		}
		
	//保存文件名
		public static void setLastCacheName(int cache_type,String pathname){
			putString("lastcachename_"+cache_type, pathname);
		}
		public static long getScore() {
			return getLong("score", 0L);
		}
		public static void setScore(long score) {
			putLong("score", score);
		}
		
	//是否是M+会员
		public static void setVip(boolean isVip){
			putBoolean("ismevip", isVip);
		}

		public static boolean isVip(){
			return getBoolean("ismevip", false);
		}
		
		public static long getInitMmPay() {
			return getLong("initmmpay", 0L);
		}
		public static void setInitMmPay(long ts) {
			putLong("initmmpay", ts);
		}		
		/**
		 * 判断是否还是首次进入聊天室
		 * @param isFirst
		 */
		public static void setFirstEnterChatroom(boolean isFirst){
			putBoolean("firstenterchatroom", isFirst);
		}
		
		public static boolean isFirstEnterChatroom(){
			return getBoolean("firstenterchatroom", true);
		}

		public static void setGuessPermission(boolean isGuessPermission){
			putBoolean("isGuessPermission", isGuessPermission);
		}
		
		public static boolean isGuessPermission(){
			return getBoolean("isGuessPermission", true);
		}
		
		/**
		 * 爱心按钮是否点击过
		 * @param isClick
		 */
		public static void setChatroomLoveClicked(boolean isClick){
			putBoolean("cr_btn_love", isClick);
		}
		
		public static boolean isChatroomLoveClicked(){
			return getBoolean("cr_btn_love", false);
		}
		
		/**
		 * 排行榜按钮是否点击过
		 * @param isClick
		 */
		public static void setChatroomRankClicked(boolean isClick){
			putBoolean("cr_btn_rank", isClick);
		}
		
		public static boolean isChatroomRankClicked(){
			return getBoolean("cr_btn_rank", false);
		}

		/**
		 * 礼物按钮是否点击过
		 * @param isClick
		 */
		public static void setChatroomGiftClicked(boolean isClick){
			putBoolean("cr_btn_gift", isClick);
		}
		
		public static boolean isChatroomGiftClicked(){
			return getBoolean("cr_btn_gift", false);
		}
		
		/**
		 * 聊天室更多按钮是否点击过
		 * @param isClick
		 */
		public static void setChatroomButtonClicked(boolean isClick){
			putBoolean("cr_btn", isClick);
		}
		
		public static boolean isChatroomButtonClicked(){
			return getBoolean("cr_btn", false);
		}
		
		
		/**
		 * 拉人气按键是否点击过
		 * @param isClick
		 */
		public static void setChatroomPullPopularityClicked(boolean isClick){
			putBoolean("cr_btn_pull_popularity", isClick);
		}
		
		public static boolean isChatroomPullPopularityClicked(){
			return getBoolean("cr_btn_pull_popularity", false);
		}
		
		
		/**
		 * 语音按键是否点击过
		 * @param isClick
		 */
		public static void setChatroomVoiceClicked(boolean isClick){
			putBoolean("cr_btn_voice", isClick);
		}
		
		public static boolean isChatroomVoiceClicked(){
			return getBoolean("cr_btn_voice", false);
		}
		
	
		/**
		 * 在线按键是否点击过
		 * @param isClick
		 */
		public static void setChatroomOnlineClicked(boolean isClick){
			putBoolean("cr_btn_online", isClick);
		}
		
		public static boolean isChatroomOnlineClicked(){
			return getBoolean("cr_btn_online", false);
		}
		
		/**
		 * 相册按键是否点击过
		 * @param isClick
		 */
		public static void setChatroomAlbumClicked(boolean isClick){
			putBoolean("cr_btn_album", isClick);
		}
		
		public static boolean isChatroomAlbumClicked(){
			return getBoolean("cr_btn_album", false);
		}
		
		
		/**
		 * 嘉宾席按键是否点击过
		 * @param isClick
		 */
		public static void setChatroomGuestClicked(boolean isClick){
			putBoolean("cr_btn_guest", isClick);
		}
		
		public static boolean isChatroomGuestClicked(){
			return getBoolean("cr_btn_guest", false);
		}
		
		
		/**
		 * 指定嘉宾按键是否点击过
		 * @param isClick
		 */
		public static void setChatroomInviteGuestClicked(boolean isClick){
			putBoolean("cr_btn_inviteguest", isClick);
		}
		
		public static boolean isChatroomInviteGuestClicked(){
			return getBoolean("cr_btn_inviteguest", false);
		}
		
		
		/**
		 * 嘉宾席用户经验等级按键是否点击过
		 * @param isClick
		 */
		public static void setChatroomProfileClicked(boolean isClick){
			putBoolean("cr_btn_profile", isClick);
		}
		
		public static boolean isChatroomProfileClicked(){
			return getBoolean("cr_btn_profile", false);
		}
		
		/**
		 * 活动社区按键是否点击过
		 * @param isClick
		 */
		public static void setChatroomAppClicked(boolean isClick){
			putBoolean("cr_btn_app", isClick);
		}
		
		public static boolean isChatroomAppClicked(){
			return getBoolean("cr_btn_app", false);
		}
		
		public static String getAddrList() {
			return getString("addr_list", "");
		}
		
	//通用配置
		public static String getCommConfig() {
			return getString("comm_config", "");
		}
		
		public static String getAddressUrl() {
			return getString("addressurl", "");
		}
		
		
		public static String getCountryCodeValue() {
			return getString("country_code", "");
		}
		
	//加载框测试
		
		public static String getIndeterminateTest() {
			return getString("indeterminate_test", null);
		}
		
		public static String getLanguageCode() {
			return getString("language_code", "");
		}
		
		public static void setAddrList(String Version) {
			putString("addr_list", Version);//后台地址描述符
		}
		
		
		public static void setCommConfig(String Version) {
			putString("comm_config", Version);//通用配置
		}
		
		public static void setAddressUrl(String url) {
			putString("addressurl", url);//地址服务器地址
		}
		
		
		public static void setCountryCodeValue(String Version) {
			putString("country_code", Version);
		}
		
		public static void setLanguageCode(String Version) {
			putString("language_code", Version);
		}
		
		public static void setIndeterminateTest(String type) {
			putString("indeterminate_test", type);
		}
		
		
		public static void setJsession(String jsession) {
			putString("jsession", jsession);
		}
		
		public static String getJsession() {
			return getString("jsession", null);
		}
		
		//	cookiestoken
		public static void setCookiesToken(String cookiesToken) {
			putString("cookiestoken", cookiesToken);
		}
		
		public static String getCookiesToken() {
			return getString("cookiestoken", null);
		}
		
		/**
		 * Entries are joined with the literal marker "!Delimiter!", with no marker after the last
		 * one. For example, {"a","b"} becomes "a!Delimiter!b". An empty array stores "", and a
		 * null array throws NullPointerException at the length check.
		 */
		public static void setSyncCfgUrls(String[] mulUrl) {
			String mul = "";
			for (int i = 0; i < mulUrl.length; i++) {
				mul += mulUrl[i];
				if (i < mulUrl.length - 1) {
					mul += "!Delimiter!" ;
				}
			}
			putString("synccfgurl", mul);
		}
		
		public static String[] getSyncCfgUrls() {
			String mul = getString("synccfgurl", null);
			// A missing key returns null. A stored "" splits into a single empty string, because
			// String.split keeps one element when no marker is found.
			if (mul != null)
				return mul.split("!Delimiter!");
			else
				return null;
		}
		
		/**
		 * When the "clearSignInData" flag is true, this returns an object with every field null
		 * and reads nothing else. Otherwise each present value is decoded. When the flag key was
		 * never written, it is read here as false, so any stored fields are returned.
		 */
		public static SignInData getSignInData() {
			SignInData signInData = new SignInData();
			boolean isClear = getBoolean("clearSignInData", false);
			if (!isClear) {
				String ssoid = getString("signin_ssoid", null);
				String ssotype = getString("signin_ssotype", null);
				String ssotoken = getString("signin_ssotoken", null);
				String phonenumber = getString("signin_phonenumber", null);
				String pwd = getString("signin_pwd", null);
				String cc = getString("signin_cc", null);
				if (ssoid != null) ssoid = NativeBridge.decodeText(ssoid);
				if (ssotype != null) ssotype = NativeBridge.decodeText(ssotype);
				if (ssotoken != null) ssotoken = NativeBridge.decodeText(ssotoken);
				if (phonenumber != null) phonenumber = NativeBridge.decodeText(phonenumber);
				if (pwd != null) pwd = NativeBridge.decodeText(pwd);
				if (cc != null) cc = NativeBridge.decodeText(cc);
				signInData.ssoId = ssoid;
				signInData.ssoType = ssotype;
				signInData.ssoToken = ssotoken;
				signInData.phoneNumber = phonenumber;
				signInData.pwd = pwd;
				signInData.cc = cc;
			}
			
			return signInData;
		}
		
		/**
		 * Only raises the flag; the encoded fields stay stored until setSignInData overwrites
		 * them.
		 */
		public static void clearSignInData() {
			putBoolean("clearSignInData",true);
		}
		
		public static boolean isSignInDataCleared() {
			// Reads the same flag, but defaults to true, so on a fresh install this reports
			// cleared.
			return getBoolean("clearSignInData",true);
		}
		
		public static void setSignInData(SignInData signInData) {
			// The flag is lowered first, so the fields written next are visible to getSignInData.
			// Null fields are stored as null, which removes their keys.
			putBoolean("clearSignInData",false);
			String ssoid = signInData.ssoId;
			String ssotype = signInData.ssoType;
			String ssotoken = signInData.ssoToken;
			String phonenumber = signInData.phoneNumber;
			String pwd = signInData.pwd;
			String cc = signInData.cc;
			if (ssoid != null) ssoid = NativeBridge.encodeText(ssoid);
			if (ssotype != null) ssotype = NativeBridge.encodeText(ssotype);
			if (ssotoken != null) ssotoken = NativeBridge.encodeText(ssotoken);
			if (phonenumber != null) phonenumber = NativeBridge.encodeText(phonenumber);
			if (pwd != null) pwd = NativeBridge.encodeText(pwd);
			if (cc != null) cc = NativeBridge.encodeText(cc);
			putString("signin_ssoid", ssoid);
			putString("signin_ssotype", ssotype);
			putString("signin_ssotoken", ssotoken);
			putString("signin_phonenumber", phonenumber);
			putString("signin_pwd", pwd);
			putString("signin_cc", cc);
		}
		
		public static boolean isSaveAddressMulUrl() {
			return getBoolean("saveAddressMulUrl", false);
		}
		
		public static String getLanguage() {
			return getString("language", "auto");
		}
	
		
		public static void setLanguage(String languageName) {
			putString("language", languageName);
		}
		/**
		 * Returns the stored language unless it is "auto". In that case it maps the device locale.
		 * Chinese with country CN gives "zh-CN", and any other Chinese country, such as HK, gives
		 * "zh-TW". Other languages are matched case-insensitively against R.array.language_value.
		 */
		public static String getEffectiveLanguage() {
			String language = getString("language", "auto");
			if (language.equals("auto")) {
				String defLanguage = Locale.getDefault().getLanguage();//取得放于这台手机本地端的「国家语系字码」
				if (defLanguage.equalsIgnoreCase("zh")) {
					
					if (Locale.getDefault().getCountry().toLowerCase().equalsIgnoreCase("cn")) {
						language = "zh-CN";
					} else {
						language = "zh-TW";
					}
				} else {
					String[] vuales = MoplusApp.getAppContext().getResources().getStringArray(R.array.language_value);
					String httpLanguage = "" ;
					// The loop does not stop at a match, so the last matching entry wins, in its
					// spelling from the array. For example, device "ja" matching an entry "JA"
					// returns "JA".
					for(int i = 0; i < vuales.length; i++) {
						if (vuales[i].equalsIgnoreCase(defLanguage)) {
							httpLanguage = vuales[i];
						} 
					}
					// With no match, for example a device language absent from the array, the
					// result falls back to "zh-CN".
					if (StringUtil.isEmpty(httpLanguage)) 
						httpLanguage = "zh-CN";
					language = httpLanguage;
				}
				
			}
			return language;
		}
		
		public static String getTempPhoneNum() {
			return getString("temp_phone_num", null);
		}
		
		public static void setTempPhoneNum(String phoneNum) {
			putString("temp_phone_num", phoneNum);
		}
		
		public static void clearTempPhoneNum() {
			// Writing null removes the key, so getTempPhoneNum returns null afterwards.
			putString("temp_phone_num", null);
		}
		
		/**
		 * Sets the saved flag first, then stores each entry's url_list as Gson JSON under
		 * "mulurltype" plus the entry's type. An empty array only sets the flag, and a null array
		 * throws NullPointerException at the length check.
		 */
		public static void saveMulUrls(AddressBook.AddressEntry[] arr) {
			putBoolean("saveAddressMulUrl", true);
			for (int i = 0; i < arr.length; i++) {
				Gson g = new Gson();
				putString("mulurltype" + arr[i].type, g.toJson(arr[i].url_list));
			}
		}
	
		public static String getMulUrl(String type, String proType) {
			String ret = getString("mulurltype" + type, null);
			if (ret != null) {
				Gson g = new Gson();
				// The JSON written by saveMulUrls is parsed back into a raw HashMap, and proType
				// picks one entry. The result is null when the type was never saved or the map has
				// no such key.
				HashMap<String, String> map = g.fromJson(ret, HashMap.class);
				return map.get(proType);
			} else {
				return null;
			}
		}
		
		/** 设置心跳的轮询间隔 */
		public static void setCommonHeartBeatInterval(String heartbeat_inteval){
			putString("CommonHeartBeatInteval", heartbeat_inteval);
		}
		/** 设置图片上报数据的轮询间隔 */
		public static void setCommonScanPictureInterval(String scanPicture_inteval){
			putString("CommonScanPictureInteval", scanPicture_inteval);
		}
		/** 设置第三方账号数据 */
		public static void setCommonThirdryAccount(String thirdryaccount){
			putString("CommonThirdryAccount", thirdryaccount);
		}
		
		/** 获取心跳的轮询间隔  */
		public static String getCommonHeartBeatInterval(){
			return getString("CommonHeartBeatInteval", null);
		}
		/** 获取图片上报数据的轮询间隔  */
		public static String getCommonScanPictureInterval(){
			return getString("CommonScanPictureInteval", null);
		}
		/** 获取第三方账号数据  */
		public static String getCommonThirdryAccount(){
			return getString("CommonThirdryAccount", null);
		}
		
		
		/**
		 * 保存机密电话是弹出时间
		 */
		public static void saveShowTelTimer(){
			// Stores the current epoch milliseconds under a per-user key; the getter returns 0 for
			// a user with no stored time.
			putLong("showteltimer_" + MoplusApp.getMyUserId(), System.currentTimeMillis());
		}
		public static Long getShowTelTimer(){
			return getLong("showteltimer_" + MoplusApp.getMyUserId(), 0L);
		}
		
		/**
		 * 个人中心 主题商店红点点
		 * @param isClick
		 */
		public static void setThemeStoreClicked(boolean isClick){
			putBoolean("theme_store_click", isClick);
		}
		public static boolean isThemeStoreClicked(){
			return getBoolean("theme_store_click", false);
		}
		/**
		 * 个人中心 表情商店红点点
		 * @param isClick
		 */
		public static void setEmojStoreClicked(boolean isClick){
			putBoolean("emoj_store_click", isClick);
		}
		public static boolean isEmojStoreClicked(){
			return getBoolean("emoj_store_click", false);
		}
		
		//当前主题id，按用户id保存为"用户id-主题id"
		public static String getThemeId() {
			String theme = getString("theme_id", null);
			if (theme != null) {
				String[] ids = theme.split("-");
				if (ids != null &&  ids.length == 2) {
					// A prefix that is not a number makes Integer.parseInt throw
					// NumberFormatException here instead of returning null.
					int id = Integer.parseInt(ids[0]);
					if (id == MoplusApp.getMyUserId()) {
						return ids[1];
					}
				}
			}
			return null;
		}
		
		public static void setThemeId(String curId) {
			if (curId != null) {
				// The current user id is prefixed so that getThemeId can ignore a theme saved by
				// another account. A null id removes the key.
				putString("theme_id", MoplusApp.getMyUserId() + "-" + curId);
			} else {
				putString("theme_id", null);
			}
		}
}
