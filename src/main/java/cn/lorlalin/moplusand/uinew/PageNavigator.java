/*
 * Routes navigation requests, given as a page id string plus a map of string arguments, to the
 * Android activities that show them, and tracks which activities are alive. Most open helpers
 * build a ResponseModels.JumpUiInfo and hand it to openPage. openPage builds pageInfoMap and its
 * reverse classPageIdMap on first use, then applies per-page side effects and intent flags, copies
 * the arguments into extras, and launches from the current activity. setCurrentActivity must have
 * been called first, because every launch in openPage starts from that activity. A static stack of
 * weak references, fed by pushActivity and trimmed by the remove methods, answers top, root and
 * state queries and lets finishAllActivities close everything. getPageIdOfActivity maps an
 * activity back to its page id, including the ids that share one class.
 */
package cn.lorlalin.moplusand.uinew;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.common.entity.UserInfo;
import cn.lorlalin.moplusand.social.ResponseModels;
import cn.lorlalin.moplusand.model.ActivityInfo2;
import cn.lorlalin.moplusand.model.ChatListItem;
import cn.lorlalin.moplusand.model.ShareContent;
import cn.lorlalin.moplusand.logic.AppUtils;
import cn.lorlalin.moplusand.logic.ChatRoomOperator;
import cn.lorlalin.moplusand.logic.HallMessageManager;
import cn.lorlalin.moplusand.logic.ShareHelper;
import cn.lorlalin.moplusand.logic.SocialManager;
import cn.lorlalin.moplusand.logic.chatroom.UserActionManager;
import cn.lorlalin.moplusand.logic.message.UMessage;
import cn.lorlalin.moplusand.protocal.ProtocolManager;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;
import cn.lorlalin.moplusand.uinew.login.WndLoginAccount;
import cn.lorlalin.moplusand.uinew.login.WndLoginForgetWay;
import cn.lorlalin.moplusand.uinew.login.WndLoginProfile;
import cn.lorlalin.moplusand.uinew.login.WndLoginTelValidate;
import cn.lorlalin.moplusand.uinew.widget.FloatViewManager;
import cn.lorlalin.moplusand.image.AppPrefs;
import cn.lorlalin.moplusand.image.StringUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;

public class PageNavigator {

	/**
	 * Page ids are the values carried in JumpUiInfo.page_id. openPage resolves most of them
	 * through pageInfoMap. PAGE_BACK, PAGE_LOCAL_CALL and PAGE_SHARE are handled specially there.
	 * PAGE_CHAT_ROOM_NEWS has no map entry and is only returned by getPageIdOfActivity.
	 */
	public static final String PAGE_PHOTO_CHAT = "photo_chat"; // 由会话打开的大头像
	public static final String PAGE_CHAT_ROOM_VIEWER = "cr_viewer"; // 房间预览
	public static final String PAGE_CHAT_ROOM = "cr"; // 房间
	public static final String PAGE_CHAT_ROOM_NEWS = "cr_news";
	public static final String PAGE_CHAT_ROOM_EDIT = "cr_edit"; // 房间，编辑

	public static final String PAGE_FRIEND_LIST = "friend"; // 好友列表

	public static final String PAGE_PREPAID = "ub"; // 预付费
	public static final String PAGE_FREE_PREPAID = "ub_free"; // 免费领取预付费
	public static final String PAGE_VIP = "vip"; // 开通vip
	public static final String PAGE_VIP_OTHER = "vip_other"; // 给别人开通vip
	public static final String PAGE_PREPAID_INVITE = "ub_invite"; // 邀请好友

	public static final String PAGE_MY_ACCOUNT = "myaccount"; // 个人中心

	public static final String PAGE_PHONE_VALIDATE = "phone"; // 手机号验证

	public static final String PAGE_LOCATION = "loc"; // 设置地理位置

	public static final String PAGE_SETTING = "setting"; // 设置

	public static final String PAGE_MESSAGE_NOTICE = "msgnotice"; // 设置消息提醒

	public static final String PAGE_ABOUT = "about"; // 关于

	public static final String PAGE_SSO_LOGIN = "sso"; // sso登录

	public static final String PAGE_ADD_FRIEND = "add"; // 搜索用户

	public static final String PAGE_HISTORY = "history";

	public static final String PAGE_WEB = "web"; // 内置WEB

	public static final String PAGE_RANK = "rank"; // 排行榜列表

	public static final String PAGE_STARS = "stars"; // one star ranking: typeid, title

	public static final String PAGE_LOGIN = "login"; // 登录

	public static final String PAGE_SHARE = "share"; // 分享

	public static final String PAGE_SHARE_TO_SSO = "sharetosso"; // 分享到SSO

	public static final String PAGE_CHARGE_REWARD = "charge_reward"; // 充值奖励

	public static final String PAGE_LOCAL_ALBUM_LIST = "photolist_local"; // 本地相册列表

	public static final String PAGE_LOCAL_PHOTO = "photo_local"; // 本地相册内容

	public static final String PAGE_CONTACT_INVITE = "contact_invite"; // 邀请联系人
	
	public static final String PAGE_PHOTO_CROP = "photo_crop"; // 图片截取页面
	
	public static final String PAGE_VIDEO_CAPTURE = "video_cap";//视频录制页面
	
	public static final String PAGE_GROUP_LIST = "group_list";//群列表页面
	
	public static final String PAGE_MORE = "more";//更多列表
	
	public static final String PAGE_REPORT = "report";//举报
	
	public static final String PAGE_REPORT_LIST = "report_list";//举报列表
	
	public static final String PAGE_VIDEO_PLAY = "video_play";//视频播放页
	
	public static final String PAGE_FIND_LOGIN_TYPE = "find_logintype";//找回类型
	
	public static final String PAGE_LOGIN_TYPE_FOUND = "logintype_found";//找到类型
	
	public static final String PAGE_BACK = "back";
	
	public static final String PAGE_DYNAMIC_LIST = "dyn_list";		// 动态列表
	
	public static final String PAGE_LOCAL_CALL = "local";		// 系统拨号
	
	public static final String PAGE_THEME_STORE = "theme_store";		// 主题商店
	
	public static final String PAGE_THEME_CONTENT= "theme_content";		// 主题详情
	
	public static final String PAGE_EMOJI_STORE = "emoj_store";		// 表情商店
	
	public static final String PAGE_EMOJI_CONTENT= "emoj_content";	// 表情详情
	
	public static final String PAGE_REG_SET_PROFILE = "reg_setprofile";
	
	public static final String PAGE_MY_THEME_LIST = "my_themelist";
	
	public static final String PAGE_MY_EMOJI_LIST = "my_emojlist";
	
	public static final String PAGE_UPDATE_REMARK = "update_remark";		//更新备注名
	
	protected static HashMap<String, String> pageArgsCache = null;

	protected static HashMap<String, String> pageTitleMap = null;

	protected static HashMap<String, String> pageExtraMap = null;

	protected static HashMap<String, String> pageArgsMap = null;

	protected static String pendingPageId = "";

	protected static String pendingPageTitle = "";

	public static final String PAGE_GUEST_CHAT = "guest_chat";

	public static final String PAGE_PHOTO_SHOW_USER = "ps_user";

	public static final String PAGE_PHOTO_LIST = "photolist";

	public static final String PAGE_GROUP = "group";

	public static final String PAGE_GROUP_EDIT = "group_edit";

	public static final String PAGE_GROUP_CREATE = "group_create";

	public static final String PAGE_GROUP_MEMBERS = "group_mem";

	public static final String PAGE_GROUP_SETTING = "group_setting";

	public static final String PAGE_GROUP_INVITE = "group_invite";

	public static final String PAGE_BADGE = "badge";

	public static final String PAGE_MY_GIFTS = "mygifts";

	public static final String PAGE_GIFT = "gift";

	public static final String PAGE_CHAT = "chat";

	public static final String PAGE_GROUP_CHAT = "group_chat";

	public static final String PAGE_GUEST_CHAT_ROOM = "guest_cr";

	public static final String PAGE_MESSAGE = "message";
	
	public static final String PAGE_COUNTRY_CODE = "ccode";
	
	public static final String PAGE_MAIN_TAB = "tab";
	
	public static final String PAGE_HALL = "hall";
	
	public static final String PAGE_NOTICE = "notice";
	
	public static final String PAGE_MY_SPACE = "myspace";
	
	public static final String PAGE_MY_SPACE_EDIT = "myspace_edit";
	
	public static final String PAGE_SPACE = "space";
	
	/**
	 * Incremented by every pushActivity call and compared with 1 in isOnlyNonLoginActivity, so it
	 * counts pushes rather than the current stack size.
	 */
	private static int activityCount = 0;

	/**
	 * ACTIVITY 堆栈
	 */
	private static Stack<WeakReference<Activity>> activityStack = null;

	/**
	 * Lazily created holder for currentActivity; all other navigator state is static.
	 */
	private static PageNavigator instance = null;

	/**
	 * Null until initPageMap runs; after that it maps each page id to its activity class and its
	 * reorder-to-front flag.
	 */
	private static HashMap<String, PageInfo> pageInfoMap = null;

	/**
	 * Reverse of pageInfoMap, built in the same initPageMap call. Several ids share a class, such
	 * as WndChatRoom, WndVipPaid, WndGroupSpaceEdit and WndLoginAccount. For those classes the id
	 * stored here is whichever key HashMap iteration visits last, which is why getPageIdOfActivity
	 * handles them before consulting this map.
	 */
	private static HashMap<Class<?>, String> classPageIdMap = null;

	private PageNavigator() {
	}

	/**
	 * Creates the instance on the first call and returns the same one afterwards.
	 */
	public static PageNavigator getInstance() {
		if (instance == null) {
			instance = new PageNavigator();
		}
		return instance;
	}

	/**
	 * Finds the first entry whose referent is this exact activity, by identity, and removes it.
	 * The break right after the removal keeps the loop from reading past the shrunk stack. Entries
	 * whose activity has already been collected are not pruned here, and any exception is
	 * swallowed.
	 */
	public static void removeActivity(Activity act) {
		if (act == null) {
			return;
		}
		if (activityStack == null || activityStack.size() == 0) {
			return;
		}
		try {
			for (int i = 0, size = activityStack.size(); i < size; i++) {
				WeakReference<Activity> a = activityStack.get(i);
				if (a != null && a.get() == act) {
					activityStack.remove(i);
					break;
				}
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Matches on getLocalClassName, the class name relative to the app package, and scans from
	 * index 0, the oldest entry. Only the first match is removed. The activity is only forgotten
	 * by the stack, not finished.
	 */
	public static void removeActivityByClassName(String className) {
		if (className == null) {
			return;
		}
		if (activityStack == null || activityStack.size() == 0) {
			return;
		}
		for (int i = 0, size = activityStack.size(); i < size; i++) {
			WeakReference<Activity> a = activityStack.get(i);
			if(a!=null && a.get()!=null){
				// Logs every live entry visited, not just the match.
				Log.d("language","class name ="+a.get().getLocalClassName());
			}
			if ( a!=null && a.get()!=null && a.get().getLocalClassName().equals(className)) {
				activityStack.remove(i);
				break;
			}
		}
	}
	
	/**
	 * peek returns the most recently pushed entry. If that activity has been collected, the result
	 * is false even when act was pushed last.
	 */
	public static boolean isTopActivity(Activity act) {
		if (act == null) {
			return false;
		}
		if (activityStack == null || activityStack.size() == 0) {
			return false;
		}
		WeakReference<Activity> top = activityStack.peek();
		if (top != null && top.get()!=null && top.get() == act) {
			return true;
		}
		return false;
	}
	
	/**
	 * act must not be null. The class test is exact, so a subclass of WndLogin counts as
	 * non-login. For example, after one pushActivity(mainTab) call the count is 1 and the result
	 * is true; after a second push it is false.
	 */
	public static boolean isOnlyNonLoginActivity(Activity act){
		if (act.getClass() != WndLogin.class && activityCount == 1) {
			return true;
		}
		return false;
	}

	/**
	 * Weak references let the stack record activities without keeping them reachable. The stack is
	 * created on the first push, and a null act is pushed like any other.
	 */
	public static void pushActivity(Activity act) {
		activityCount ++;	
		if (activityStack == null) {
			activityStack = new Stack<WeakReference<Activity>>();
		}
		activityStack.push(new WeakReference<Activity>(act));
	}

	/*
	 * 关闭全部页面
	 */
	public static void finishAllActivities() {
		// Pops from the top, so the newest activity finishes first. The stack ends up empty,
		// including entries whose activity was already collected. activityCount is left unchanged.
		while (activityStack != null && activityStack.size() > 0) {
			WeakReference<Activity> a = activityStack.pop();
			if (a != null && a.get() != null) {
				a.get().finish();
			}
		}
	}

	/**
	 * Index 0 is the earliest pushed entry still in the stack. The result is null when the stack
	 * is empty or that activity has been collected.
	 */
	public static Activity getRootActivity() {
		if (activityStack == null || activityStack.size() == 0) {
			return null;
		}
		return activityStack.get(0).get();
	}

	/**
	 * Scans from the oldest entry upward and the first decisive entry wins. A WndList showing
	 * either the primary or the alternate all-groups/top-list URL pair returns 1. A
	 * WndLoginProfile yields 0. An empty stack, or neither kind, yields -1. For example, a stack
	 * of [WndLoginProfile, matching WndList] gives 0, because the loop breaks at index 0.
	 */
	public static int getPageStateCode() {

		int code = -1;
		if (activityStack == null || activityStack.size() == 0) {
			return code;
		}
		for (int i = 0, size = activityStack.size(); i < size; i++) {
			WeakReference<Activity> a = activityStack.get(i);
			if (a != null && a.get() instanceof WndList) {
				WndList weblist = (WndList) a.get();
				if ((weblist.mainUrl.equals(ApiUrls.allGroupsUrl) && weblist.contentUrl.equals(ApiUrls.topListUrl))
						|| (weblist.mainUrl.equals(ApiUrls.allGroupsAltUrl) && weblist.contentUrl.equals(ApiUrls.topListAltUrl))) {
					return 1;
				}
			}
			if (a != null && a.get() instanceof WndLoginProfile) {
				code = 0;
				break;
			}
		}
		return code;
	}

	/**
	 * Returns whatever setCurrentActivity stored last; null until then, and openPage dereferences
	 * it without checking.
	 */
	public Activity getCurrentActivity() {
		return currentActivity;
	}
	
	/**
	 * Counts entries even if their activities have since been collected.
	 */
	public static boolean hasActivities() {
		return (activityStack != null && activityStack.size() > 0);
	}

	/**
	 * Holds a strong reference until it is replaced.
	 */
	public void setCurrentActivity(Activity act) {
		currentActivity = act;
	}

	public static void resetNavigator() {
	}

	/**
	 * Null when no current activity is set or its class maps to no page id.
	 */
	public String getCurrentPageId() {
		return getPageIdOfActivity(currentActivity);
	}

	/**
	 * The photo list travels as a JSON string under "list", and the byte type becomes a decimal
	 * string. A bType of 2 gives fromType "2", which openPage routes to WndMultiMediaShows instead
	 * of WndChatPhotos.
	 */
	public static void openPhotoChatByType(String msgTime, String photoID,
			byte bType, ArrayList<ActivityInfo2> photoList, String strOwndId, String groupId) {
		Gson gson = new Gson();
		ResponseModels.JumpUiInfo info = new ResponseModels.JumpUiInfo();
		info.page_id = PAGE_PHOTO_CHAT;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("msg_time", msgTime);
		map.put("photo_id", photoID);
		map.put("ownd_Id", strOwndId);
		map.put("group_Id", groupId);
		map.put("fromType", bType + "");
		map.put("list", gson.toJson(photoList));
		info.arguments = map;
		PageNavigator.openPage(info);
	}

	/**
	 * Same page and keys as openPhotoChatByType, but the owner id comes from an int, no group id
	 * is sent, and "is_video" is "1" or "0".
	 */
	public static void openPhotoChatByVideoFlag(String msgTime, String photoID, boolean isVideo,
			ArrayList<ActivityInfo2> photoList, int target_id, int sourceType) {
		Gson gson = new Gson();
		ResponseModels.JumpUiInfo info = new ResponseModels.JumpUiInfo();
		info.page_id = PAGE_PHOTO_CHAT;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("msg_time", msgTime);
		map.put("photo_id", photoID);
		map.put("ownd_Id", target_id + "");
		map.put("fromType", sourceType + "");
		map.put("list", gson.toJson(photoList));
		map.put("is_video", isVideo ? "1" : "0");
		info.arguments = map;
		PageNavigator.openPage(info);
	}

	/**
	 * Caches the user in SocialManager before the page opens. The viewer's own id picks
	 * PAGE_MY_SPACE and any other id picks PAGE_SPACE. Both resolve to WndChatRoom, and openPage
	 * adds "index" = "1" for them. info must not be null.
	 */
	public static void openSpacePage(UserInfo info) {
		SocialManager inst = SocialManager.getInstance();
		inst.cacheUserIfAbsent(info);
		ResponseModels.JumpUiInfo cpInfo = new ResponseModels.JumpUiInfo();
		if (info.getId() == MoplusApp.getMyUserId()) {
			cpInfo.page_id = PAGE_MY_SPACE;
		} else {
			cpInfo.page_id = PAGE_SPACE;
		}
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("user_id", "" + info.getId());

		cpInfo.arguments = map;
		PageNavigator.openPage(cpInfo);
	}
	
	/**
	 * The type is sent as a decimal string under the key "notie_type".
	 */
	public static void openNoticePage(int type) {
		ResponseModels.JumpUiInfo info = new ResponseModels.JumpUiInfo();
		info.page_id = PAGE_NOTICE;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("notie_type", type + "");
		info.arguments = map;
		PageNavigator.openPage(info);
	}
	
	public static void openGroupListPage(int userId) {
		ResponseModels.JumpUiInfo info = new ResponseModels.JumpUiInfo();
		info.page_id = PAGE_GROUP_LIST;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("user_id", userId + "");
		info.arguments = map;
		PageNavigator.openPage(info);
	}
	
	/**
	 * String concatenation turns a null themeid into the text "null" rather than a missing value.
	 */
	public static void openThemeContentPage(String themeid) {
		ResponseModels.JumpUiInfo info = new ResponseModels.JumpUiInfo();
		info.page_id = PAGE_THEME_CONTENT;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("theme_id", themeid + "");
		info.arguments = map;
		PageNavigator.openPage(info);
	}
	
	/**
	 * As with the theme id, a null emotion_id is sent as the text "null".
	 */
	public static void openEmojiContentPage(String emotion_id) {
		ResponseModels.JumpUiInfo info = new ResponseModels.JumpUiInfo();
		info.page_id = PAGE_EMOJI_CONTENT;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("emotion_id", emotion_id + "");
		info.arguments = map;
		PageNavigator.openPage(info);
	}
	
	/**
	 * isCreate is passed through as given, under "iscreated".
	 */
	public static void openGroupPage(String groupId, String isCreate) {
		ResponseModels.JumpUiInfo info = new ResponseModels.JumpUiInfo();
		info.page_id = PAGE_GROUP;

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("group_id", groupId);
		map.put("iscreated", isCreate);

		info.arguments = map;
		PageNavigator.openPage(info);
	}

	/**
	 * bCreate is unboxed, so a null Boolean throws a NullPointerException. Create sends "1" with
	 * PAGE_GROUP_CREATE, and openPage also adds the boolean extra "iscreate". Edit sends "0" with
	 * PAGE_GROUP_EDIT. Both ids resolve to WndGroupSpaceEdit.
	 */
	public static void openGroupCreateOrEdit(Boolean bCreate,String groupId){
		ResponseModels.JumpUiInfo info = new ResponseModels.JumpUiInfo();
		String isCreate = null;
		if(bCreate){
			isCreate = "1";
			info.page_id = PAGE_GROUP_CREATE;
		}else{
			isCreate = "0";
			info.page_id = PAGE_GROUP_EDIT;
		}
		
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("group_id", groupId);
		map.put("iscreated", isCreate);
		
		info.arguments = map;
		PageNavigator.openPage(info);
	}

	/**
	 * The page opens first, and only then is audio stopped, and only if it is playing for a
	 * different room owner. For example, if owner 5 is playing and masterID is 5, playback
	 * continues. The avatar-updated state is cleared on every call.
	 */
	public static void openChatRoomPage(int masterID) {
		ResponseModels.JumpUiInfo info = new ResponseModels.JumpUiInfo();
		info.page_id = PAGE_CHAT_ROOM;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("user_id", "" + masterID);
		info.arguments = map;
		PageNavigator.openPage(info);
		
		// 如果正在播语音，则停止
		if (ChatRoomOperator.hasOwner()
				&& ChatRoomOperator.getInstance()
						.isAudioMessagePlaying()
				&& ChatRoomOperator.getInstance()
						.getOwnerId() != masterID) {
			ChatRoomOperator.getInstance().stopPlayAudioMessage();
		}
		UserActionManager.getInstance().clearAvatarUpdated();
	}
	
	/**
	 * Opens WndShareToSSO without reorder-to-front; the fixed request code makes the result come
	 * back to the current activity.
	 */
	public static void openShareToSso(ShareContent share) {
		ResponseModels.JumpUiInfo cp_info = new ResponseModels.JumpUiInfo();
		cp_info.page_id = PAGE_SHARE_TO_SSO;
		HashMap<String, String> map = new HashMap<String, String>();
		Gson gson = new Gson();

		// The ShareContent is round-tripped through JSON into a flat string map, so its fields arrive
		// as string extras. A null share still opens the page with only the request code, and that
		// code forces startActivityForResult.
		if (share != null) {
			String data = gson.toJson(share);
			map = gson.fromJson(
					data,
					new TypeToken<HashMap<String, String>>() {
					}.getType());
		}
		cp_info.arguments = map;
		cp_info.arguments.put("request_code", "2357");
		PageNavigator.openPage(cp_info);
	}

	/**
	 * Bypasses openPage. It starts WndChatRoom directly from `from`, with REORDER_TO_FRONT and the
	 * extras masterId and isTicket = true; context only names the package for setClass. Unlike
	 * openChatRoomPage, the audio check runs before the launch, and the avatar state is not
	 * cleared.
	 */
	public static void startChatRoomActivity(Activity from, Context context,
			int masterId) {
		Intent intent = new Intent();
		intent.setClass(context, WndChatRoom.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intent.putExtra("masterId", masterId);
		intent.putExtra("isTicket", true);
		// 如果正在播语音，则停止
		if (ChatRoomOperator.hasOwner()
				&& ChatRoomOperator.getInstance()
						.isAudioMessagePlaying()
				&& ChatRoomOperator.getInstance()
						.getOwnerId() != masterId) {
			ChatRoomOperator.getInstance().stopPlayAudioMessage();
		}
		from.startActivity(intent);
	}
	
	/**
	 * With a null key no arguments map is set, so openPage skips its hall message side effect.
	 */
	public static void openHallPage(){
		openHallPageWithExtra(null,null);
	}
	
	/**
	 * At most one argument is sent. With key "default_text" and value "hi", openPage first sends
	 * "hi" to the hall with type 3, a one-element link array holding null, and colour "#000000",
	 * and then opens WndHall.
	 */
	public static void openHallPageWithExtra(String key,String value){
		ResponseModels.JumpUiInfo info = new ResponseModels.JumpUiInfo();
		info.page_id = PAGE_HALL;
		if (key!=null) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put(key,value);
			info.arguments = map;
		}
		PageNavigator.openPage(info);
	}
	
	/**
	 * txt only decides whether a link is attached; its text is not put into the intent. The link
	 * is wrapped in a LinkType_t at position 0 and sent as the serializable extra "shareLink".
	 */
	public static void startHallWithLink(Activity from, Context context,String txt,String link,int type) {
		Intent intent = new Intent();
		intent.setClass(context, WndHall.class);
		if (txt!=null) {
			UMessage.LinkType_t linkType = new UMessage.LinkType_t();
			linkType.type = type;
			linkType.pos = 0;
			linkType.link = link;
			Bundle bundle = new Bundle();
			bundle.putSerializable("shareLink",linkType);
			intent.putExtras(bundle);
		}
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		from.startActivity(intent);
	}
	
	/**
	 * Delegates to ShareHelper.shareGroupHall with groupId and content only.
	 */
	public static void shareGroupPhotoMessage(String title,String content,String url,int mediaType,String groupId){
		ShareHelper.getInstance().shareGroupHall(groupId,content);
	}

	/**
	 * g_id is sent as "type". The page resolves to WndContactList with reorder-to-front.
	 */
	public static void openMessagePage(String nickName,
			int user_id, String photoId, String short_msg, final int g_id) {
		ResponseModels.JumpUiInfo chat = new ResponseModels.JumpUiInfo();
		chat.page_id = PAGE_MESSAGE;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("type", "" + g_id);
		map.put("user_id", "" + user_id);
		map.put("photo_id", photoId);
		map.put("msg_content", short_msg);
		map.put("nick_name", nickName);
		chat.arguments = map;
		PageNavigator.openPage(chat);
	}

	public static void openChatRoomViewer(int mMasterId) {
		ResponseModels.JumpUiInfo info = new ResponseModels.JumpUiInfo();
		info.page_id = PAGE_CHAT_ROOM_VIEWER;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("m_id", "" + mMasterId);
		info.arguments = map;
		PageNavigator.openPage(info);
	}

	/**
	 * "uucid" is added only when uccId is non-empty; "user_id" is always sent.
	 */
	public static void openGiftPage(int nUserID,String userName, String uccId) {
		ResponseModels.JumpUiInfo info = new ResponseModels.JumpUiInfo();
		info.page_id = PAGE_GIFT;
		HashMap<String, String> map = new HashMap<String, String>();
		if (!StringUtil.isEmpty(uccId)) {
			map.put("uucid", uccId);
		}
		map.put("user_id", "" + nUserID);
		info.arguments = map;
		PageNavigator.openPage(info);
	}
	
	/**
	 * context must be an Activity. A failed cast, or no app that handles the market URI, ends in
	 * the catch and shows the failure toast. The score time is saved only after
	 * startActivityForResult returns normally. The result comes back under SCORE_REQUEST_CODE.
	 */
	public static void openMarketScore(Context context) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://details?id="
					+ context.getPackageName()));
			((Activity) context).startActivityForResult(intent,
					SCORE_REQUEST_CODE);

			AppPrefs.setScore(AppUtils.getNowMillis());
		} catch (Exception e) {
			Toast.makeText(context, R.string.score_fail, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The chat item travels as JSON under "friend_item"; "invite_text" is added only when
	 * non-empty.
	 */
	public static void openChatWithFriend(ChatListItem friend_item, String invite_text) {
		Gson gson = new Gson();
		ResponseModels.JumpUiInfo info = new ResponseModels.JumpUiInfo();
		info.page_id = PAGE_CHAT;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("friend_item", gson.toJson(friend_item));
		if (!StringUtil.isEmpty(invite_text)) {
			map.put("invite_text", invite_text);
		}
		info.arguments = map;
		PageNavigator.openPage(info);
	}

	/**
	 * Same JSON transport as openChatWithFriend, but resolves to WndGroupChat and sends no invite
	 * text.
	 */
	public static void openGroupChatWithFriend(ChatListItem friend_item) {
		Gson gson = new Gson();
		ResponseModels.JumpUiInfo info = new ResponseModels.JumpUiInfo();
		info.page_id = PAGE_GROUP_CHAT;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("friend_item", gson.toJson(friend_item));
		info.arguments = map;
		PageNavigator.openPage(info);
	}

	/**
	 * 破损的页面
	 * 
	 * @param openUrl
	 */
	public static void openBrokenWebPage(String openUrl) {
		// Marks the web page with "is_broken" = "1"; the URL is included only when non-empty.
		ResponseModels.JumpUiInfo info = new ResponseModels.JumpUiInfo();
		info.page_id = PAGE_WEB;
		HashMap<String, String> map = new HashMap<String, String>();
		if (!StringUtil.isEmpty(openUrl)) {
			map.put("url", openUrl);
		}
		map.put("is_broken", "1");
		info.arguments = map;
		PageNavigator.openPage(info);
	}

	/**
	 * Empty title, URL or user id are left out of the map. "from" is present only when bFrom is
	 * true, so its value is always "1".
	 */
	public static void openWebPage(String strTitle, String openUrl,
			String userID, boolean bFrom) {
		ResponseModels.JumpUiInfo info = new ResponseModels.JumpUiInfo();
		info.page_id = PAGE_WEB;
		HashMap<String, String> map = new HashMap<String, String>();
		if (!StringUtil.isEmpty(strTitle)) {
			map.put("title", strTitle);
		}
		if (!StringUtil.isEmpty(openUrl)) {
			map.put("url", openUrl);
		}
		if (!StringUtil.isEmpty(userID)) {
			map.put("target_user_id", userID);
		}
		if (bFrom) {
			map.put("from", bFrom ? "1" : "0");
		}
		info.arguments = map;
		PageNavigator.openPage(info);
	}

	/**
	 * 打开普通网页，没有其它动作
	 * 
	 * @param strTitle
	 * @param openUrl
	 * @param userID
	 */
	public static void openWebPageNoAdd(String strTitle, String openUrl,
			String userID) {
		// Differs from openWebPage in two ways: the URL goes under "url_no_add", and "from" is
		// never sent.
		ResponseModels.JumpUiInfo info = new ResponseModels.JumpUiInfo();
		info.page_id = PAGE_WEB;
		HashMap<String, String> map = new HashMap<String, String>();
		if (!StringUtil.isEmpty(strTitle)) {
			map.put("title", strTitle);
		}
		if (!StringUtil.isEmpty(openUrl)) {
			map.put("url_no_add", openUrl);
		}
		if (!StringUtil.isEmpty(userID)) {
			map.put("target_user_id", userID);
		}
		info.arguments = map;
		PageNavigator.openPage(info);
	}

	/**
	 * Starts WndLanguageList straight from the given context, outside openPage and its flags.
	 */
	public static void openLanguageList(Context context) {
		Intent languageListIntent = new Intent();
		languageListIntent.setClass(context, WndLanguageList.class);
		context.startActivity(languageListIntent);
	}

	/**
	 * "desc" is added only when a name is also present. "user_id" and "own_id" are always put,
	 * even when null.
	 */
	public static void openReportPage(int nMod, String strName,
			String reoprtDesc, String nUserID, String ownID) {
		ResponseModels.JumpUiInfo info = new ResponseModels.JumpUiInfo();
		info.page_id = PAGE_REPORT;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("mod", "" + nMod);
		if (!StringUtil.isEmpty(strName)) {
			map.put("name", strName);
			if (!StringUtil.isEmpty(reoprtDesc)) {
				map.put("desc", reoprtDesc);
			}
		}
		map.put("user_id", nUserID);
		map.put("own_id", ownID);
		info.arguments = map;
		PageNavigator.openPage(info);
	}

	/**
	 * Always sends "isInvite" = "1".
	 */
	public static void openContactInvite() {
		ResponseModels.JumpUiInfo info = new ResponseModels.JumpUiInfo();
		info.page_id = PAGE_CONTACT_INVITE;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("isInvite", "1");
		info.arguments = map;
		PageNavigator.openPage(info);
	}

	/**
	 * openPage parses request_code with Integer.parseInt, so a non-numeric value throws from
	 * openPage. A present code switches the launch to startActivityForResult.
	 */
	public static void openCountryCode(String request_code) {
		ResponseModels.JumpUiInfo cp_info = new ResponseModels.JumpUiInfo();
		cp_info.page_id = PAGE_COUNTRY_CODE;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("request_code", request_code);
		cp_info.arguments = map;
		PageNavigator.openPage(cp_info);
	}

	public static void openPhotoShowUser(String user_id, String imageID,
			String user_name, String gender) {
		ResponseModels.JumpUiInfo cp_info = new ResponseModels.JumpUiInfo();
		cp_info.page_id = PAGE_PHOTO_SHOW_USER;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("user_id", user_id);
		map.put("image_id", imageID);
		map.put("user_name", user_name);
		map.put("gender", gender);
		cp_info.arguments = map;
		PageNavigator.openPage(cp_info);
	}

	/**
	 * Only user_id is put into the arguments.
	 */
	public static void openPhotoList(String user_id, String gender) {
		ResponseModels.JumpUiInfo cp_info = new ResponseModels.JumpUiInfo();
		cp_info.page_id = PAGE_PHOTO_LIST;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("user_id", user_id);
		cp_info.arguments = map;
		PageNavigator.openPage(cp_info);
	}

	public static void openGroupMembers(String group_id) {
		ResponseModels.JumpUiInfo cp_info = new ResponseModels.JumpUiInfo();
		cp_info.page_id = PAGE_GROUP_MEMBERS;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("group_id", group_id);
		cp_info.arguments = map;
		PageNavigator.openPage(cp_info);
	}

	public static void openGroupSetting(String group_id) {
		ResponseModels.JumpUiInfo cp_info = new ResponseModels.JumpUiInfo();
		cp_info.page_id = PAGE_GROUP_SETTING;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("group_id", group_id);
		cp_info.arguments = map;
		PageNavigator.openPage(cp_info);
	}

	public static void openGroupInvite(String group_id,String group_name) {
		ResponseModels.JumpUiInfo cp_info = new ResponseModels.JumpUiInfo();
		cp_info.page_id = PAGE_GROUP_INVITE;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("group_id", group_id);
		map.put("group_name", group_name);
		cp_info.arguments = map;
		PageNavigator.openPage(cp_info);
	}

	public static void openBadgePage(String userID) {
		ResponseModels.JumpUiInfo cp_info = new ResponseModels.JumpUiInfo();
		cp_info.page_id = PAGE_BADGE;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("user_id", userID);
		cp_info.arguments = map;
		PageNavigator.openPage(cp_info);
	}

	public static void openFriendList(String userID, String type) {
		ResponseModels.JumpUiInfo cp_info = new ResponseModels.JumpUiInfo();
		cp_info.page_id = PAGE_FRIEND_LIST;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("user_id", userID);
		map.put("friend_type", type);
		cp_info.arguments = map;
		PageNavigator.openPage(cp_info);
	}

	/**
	 * Opens an id with no arguments. Any exception while opening is swallowed, so an id whose
	 * handling reads arguments does nothing visible.
	 */
	public static void openPageById(String pageId) {
		try {
			ResponseModels.JumpUiInfo chat = new ResponseModels.JumpUiInfo();
			chat.page_id = pageId;
			PageNavigator.openPage(chat);
		} catch (Exception e) {
		}
	}

	/**
	 * The presence of "restore" makes openPage skip the protocol and app-state teardown for
	 * PAGE_LOGIN. It still gets ACTION_MAIN with the LAUNCHER category, CLEAR_TOP, and hidden
	 * float views.
	 */
	public static void openLoginRestore() {
		try {
			ResponseModels.JumpUiInfo chat = new ResponseModels.JumpUiInfo();
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("restore", "1");
			chat.page_id = PageNavigator.PAGE_LOGIN;
			chat.arguments = map;
			PageNavigator.openPage(chat);
		} catch (Exception e) {
		}
	}

	/**
	 * "" + mMasterId leaves a String unchanged except that null becomes "null".
	 */
	public static void openChatRoomEditPage(String mMasterId) {
		ResponseModels.JumpUiInfo info = new ResponseModels.JumpUiInfo();
		info.page_id = PAGE_CHAT_ROOM_EDIT;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("master_id", "" + mMasterId);
		info.arguments = map;
		PageNavigator.openPage(info);
	}

	/**
	 * 打开游客聊天页面
	 * 
	 * @param userid
	 */
	public static void openGuestChat(String userid) {
		// The user id is sent under the generic key "param1".
		ResponseModels.JumpUiInfo info = new ResponseModels.JumpUiInfo();
		info.page_id = PAGE_GUEST_CHAT;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("param1", "" + userid);
		info.arguments = map;
		PageNavigator.openPage(info);

	}

	/**
	 * 编辑主播房间
	 * 
	 * @param masterid
	 */
	public static void openChatRoomEditForMaster(String masterid) {

		// Builds exactly the same request as openChatRoomEditPage.
		ResponseModels.JumpUiInfo info = new ResponseModels.JumpUiInfo();
		info.page_id = PAGE_CHAT_ROOM_EDIT;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("master_id", "" + masterid);
		info.arguments = map;
		PageNavigator.openPage(info);
	}

	/**
	 * 打开视频录制切片器
	 * 
	 * @param request_code
	 */
	public static void openVideoCapture(int request_code) {
		// The int request code is turned into a string; openPage parses it back and starts the
		// recorder for a result.
		ResponseModels.JumpUiInfo cp_info = new ResponseModels.JumpUiInfo();
		cp_info.page_id = PageNavigator.PAGE_VIDEO_CAPTURE;
		HashMap<String, String> extra = new HashMap<String, String>();
		extra.put("request_code", "" + request_code);
		cp_info.arguments = extra;
		PageNavigator.openPage(cp_info);
	}
	
	/**
	 * Reads only the keys title, source, text, url and resurl; other keys are ignored and missing
	 * ones stay "". When called from openPage, context is the current activity.
	 */
	public static void shareFromPageItem(HashMap<String, String> map, Context context) {

		if (map == null || map.isEmpty()) {
			return;
		}

		String sourceId = "";
		String title = "";
		String resUrl = "";
		String text = "";
		String url = "";

		for (String key : map.keySet()) {

			if ("title".equals(key)) {
				title = map.get(key);
			} else if ("source".equals(key)) {
				sourceId = map.get(key);
			} else if ("text".equals(key)) {
				text = map.get(key);
			} else if ("url".equals(key)) {
				url = map.get(key);
			} else if ("resurl".equals(key)) {
				resUrl = map.get(key);
			}
		}

		ShareHelper.getInstance().shareWithTargets(context, sourceId, title, resUrl, text, url);
	}

	/**
	 * Builds both maps once, guarded by the null check. An entry with reorderToFront true makes
	 * openPage finish an existing instance of that class and add REORDER_TO_FRONT. A new page
	 * needs an id constant and an entry here, or openPage silently ignores it.
	 */
	private static void initPageMap() {
		if (pageInfoMap == null) {
			pageInfoMap = new HashMap<String, PageInfo>();
			pageInfoMap.put(PAGE_CONTACT_INVITE, new PageInfo(
					ContactManagerList.class, false));
			pageInfoMap.put(PAGE_PHOTO_CHAT, new PageInfo(WndChatPhotos.class,
					false));
			pageInfoMap.put(PAGE_CHAT_ROOM_VIEWER, new PageInfo(
					WndChatRoomViewer.class, false));
			pageInfoMap.put(PAGE_MESSAGE,
					new PageInfo(WndContactList.class, true));
			pageInfoMap.put(PAGE_COUNTRY_CODE, new PageInfo(
					WndCountryCodeList.class, true));
			
			pageInfoMap.put(PAGE_MAIN_TAB, new PageInfo(WndMainTab.class, false));
			
			pageInfoMap.put(PAGE_HALL, new PageInfo(WndHall.class, true));
			
			pageInfoMap.put(PAGE_NOTICE, new PageInfo(WndPushEventList.class, true));
			
			pageInfoMap.put(PAGE_MY_SPACE, new PageInfo(WndChatRoom.class, true));
			pageInfoMap.put(PAGE_MY_SPACE_EDIT, new PageInfo(WndMySpaceEdit.class, true));
			pageInfoMap.put(PAGE_SPACE, new PageInfo(WndChatRoom.class, true));
			
			pageInfoMap.put(PAGE_PHOTO_SHOW_USER,
					new PageInfo(WndPhotoShow.class, true));
			pageInfoMap.put(PAGE_PHOTO_LIST, new PageInfo(
					WndChatRoomAlbum.class, true));
			pageInfoMap.put(PAGE_GROUP, new PageInfo(WndGroupSpace.class, true));
			pageInfoMap.put(PAGE_GROUP_EDIT, new PageInfo(WndGroupSpaceEdit.class,
					true));
			pageInfoMap.put(PAGE_GROUP_CREATE, new PageInfo(
					WndGroupSpaceEdit.class, true));
			pageInfoMap.put(PAGE_GROUP_MEMBERS, new PageInfo(
					WndGroupMemberList.class, true));
			pageInfoMap.put(PAGE_GROUP_SETTING,
					new PageInfo(WndGroupSet.class, true));
			pageInfoMap.put(PAGE_GROUP_INVITE, new PageInfo(WndGroupUserInvite.class, true));
			pageInfoMap.put(PAGE_BADGE, new PageInfo(WndMetal.class, true));
			pageInfoMap.put(PAGE_MY_GIFTS, new PageInfo(WndMyGiftList.class,
					true));
			pageInfoMap.put(PAGE_GIFT, new PageInfo(WndGiftList.class, true));
			pageInfoMap.put(PAGE_CHAT, new PageInfo(WndChat.class, true));
			pageInfoMap.put(PAGE_GROUP_CHAT, new PageInfo(WndGroupChat.class,
					true));

			pageInfoMap.put(PAGE_CHAT_ROOM, new PageInfo(WndChatRoom.class,
					true));
			pageInfoMap.put(PAGE_CHAT_ROOM_EDIT, new PageInfo(
					WndChatRoomEdit.class, true));

			pageInfoMap.put(PAGE_FRIEND_LIST, new PageInfo(
					WndMyFriendList.class, true));
			pageInfoMap.put(PAGE_PREPAID, new PageInfo(WndPrePaid.class, true));

			pageInfoMap.put(PAGE_FREE_PREPAID, new PageInfo(WndFreeUB.class,
					true));
			pageInfoMap.put(PAGE_VIP, new PageInfo(WndVipPaid.class, true));
			pageInfoMap.put(PAGE_VIP_OTHER, new PageInfo(WndVipPaid.class, true));
			pageInfoMap.put(PAGE_PREPAID_INVITE, new PageInfo(
					WndInviteUser.class, true));
			pageInfoMap.put(PAGE_CHARGE_REWARD, new PageInfo(
					WndAchievementList.class, true));
			pageInfoMap.put(PAGE_MY_ACCOUNT,
					new PageInfo(WndMyAccount.class, true));
			pageInfoMap.put(PAGE_PHONE_VALIDATE, new PageInfo(
					WndLoginTelValidate.class, true));

			pageInfoMap.put(PAGE_LOCATION,
					new PageInfo(WndSetLocation.class, true));
			pageInfoMap
					.put(PAGE_SETTING, new PageInfo(WndMySetting.class, true));

			pageInfoMap.put(PAGE_MESSAGE_NOTICE,
					new PageInfo(WndSetMessage.class, true));
			pageInfoMap.put(PAGE_ABOUT, new PageInfo(WndAbout.class, true));

			pageInfoMap.put(PAGE_SSO_LOGIN,
					new PageInfo(WndLoginAccount.class,true));
			pageInfoMap.put(PAGE_ADD_FRIEND, new PageInfo(WndSearchByID.class,
					true));
			pageInfoMap.put(PAGE_HISTORY, new PageInfo(WndHistoryPhoto.class,
					true));
			pageInfoMap.put(PAGE_WEB, new PageInfo(WndWebview.class, true));

			pageInfoMap.put(PAGE_RANK, new PageInfo(WndList.class, false));
			pageInfoMap.put(PAGE_STARS, new PageInfo(WndStarsList.class, true));
			pageInfoMap.put(PAGE_LOGIN, new PageInfo(WndLogin.class, false));

			// A null class is fine because openPage handles PAGE_SHARE before any class is used.
			pageInfoMap.put(PAGE_SHARE, new PageInfo(null, false));

			pageInfoMap.put(PAGE_LOCAL_ALBUM_LIST, new PageInfo(
					WndAlbumCatalog.class, false));
			pageInfoMap.put(PAGE_LOCAL_PHOTO, new PageInfo(
					WndAlbumImage.class, false));
			pageInfoMap.put(PAGE_PHOTO_CROP, new PageInfo(WndCrop.class, false));
			pageInfoMap.put(PAGE_VIDEO_CAPTURE, new PageInfo(WndVideoRecorder.class, false));
			pageInfoMap.put(PAGE_GROUP_LIST, new PageInfo(WndGroupList.class, true));
			pageInfoMap.put(PAGE_MORE, new PageInfo(WndListMore.class, false));
			pageInfoMap.put(PAGE_REPORT, new PageInfo(WndReport.class, false));
			pageInfoMap.put(PAGE_SHARE_TO_SSO, new PageInfo(WndShareToSSO.class, false));
			pageInfoMap.put(PAGE_THEME_STORE, new PageInfo(WndThemeStore.class, false));
			pageInfoMap.put(PAGE_THEME_CONTENT, new PageInfo(WndThemeContent.class, false));
			pageInfoMap.put(PAGE_MY_THEME_LIST, new PageInfo(WndMyThemeList.class, false));
			pageInfoMap.put(PAGE_EMOJI_STORE, new PageInfo(WndEmotionStore.class, false));
			pageInfoMap.put(PAGE_EMOJI_CONTENT, new PageInfo(WndEmotionContent.class, false));
			pageInfoMap.put(PAGE_MY_EMOJI_LIST, new PageInfo(WndMyEmotionList.class, false));
			pageInfoMap.put(PAGE_UPDATE_REMARK, new PageInfo(WndUpdateMark.class, false));
			pageInfoMap.put(PAGE_REPORT_LIST, new PageInfo(WndReportList.class, false));
			pageInfoMap.put(PAGE_VIDEO_PLAY, new PageInfo(WndVideoPreview.class, false));
			pageInfoMap.put(PAGE_FIND_LOGIN_TYPE, new PageInfo(WndLoginForgetWay.class, false));
			pageInfoMap.put(PAGE_LOGIN_TYPE_FOUND, new PageInfo(WndLoginAccount.class, false));
			// PAGE_BACK needs an entry only for completeness; openPage returns before the map
			// lookup.
			pageInfoMap.put(PAGE_BACK, new PageInfo(null, false));
			pageInfoMap.put(PAGE_DYNAMIC_LIST, new PageInfo(WndEventList.class, false));
			pageInfoMap.put(PAGE_REG_SET_PROFILE, new PageInfo(WndLoginProfile.class, false));
			pageInfoMap.put(PAGE_GUEST_CHAT, new PageInfo(WndChatGuest.class, true));
			pageInfoMap.put(PAGE_GUEST_CHAT_ROOM, new PageInfo(WndChatRoomGuest.class, true));

			classPageIdMap = new HashMap<Class<?>, String>();
			for (String key : pageInfoMap.keySet()) {
				// Duplicate classes overwrite one another, and the two null-class ids collide
				// under the null key.
				classPageIdMap.put(pageInfoMap.get(key).activityClass, key);
			}
		}
	}

	/**
	 * 结束相同活动
	 * 
	 * @param cls
	 */
	private static void finishActivityOfClass(Class<?> cls) {
		// Does nothing below SDK 16. Otherwise it walks the stack from oldest to newest and
		// finishes only the first live activity of exactly this class; the stack entry itself is
		// not removed here.
		if (AppUtils.getSdkVersion() < 16) {
			return;
		}
		if (cls == null || activityStack == null || activityStack.size() == 0) {
			return;
		}
		for (WeakReference<Activity> act : activityStack) {
			if (act != null && act.get() != null
					&& act.get().getClass().equals(cls)) {
				act.get().finish();
				break;
			}
		}
	}

	/**
	 * Works in a fixed order: early exits, per-page side effects and extras, intent flags, target
	 * class, argument copying, and finally the launch from the current activity. A null request,
	 * an unknown id or a failed setClass returns without any message.
	 */
	public static void openPage(ResponseModels.JumpUiInfo cp_uri) {
		if (cp_uri == null) {
			return;
		}
		// The maps must exist before the lookup below.
		initPageMap();
		if (PAGE_BACK.equals(cp_uri.page_id)) {
			// 返回不在这里处理
			return;
		}
		// arguments must be non-null for this id. The "call" value is parsed as a URI and
		// ACTION_DIAL only opens the dialer. Without "call", the id falls through to the lookup,
		// finds no entry, and returns.
		if (PAGE_LOCAL_CALL.equals(cp_uri.page_id) && cp_uri.arguments.get("call") != null ) {
			Uri uri = Uri.parse(cp_uri.arguments.get("call"));
			Intent intent = new Intent(Intent.ACTION_DIAL,uri);
			PageNavigator.getInstance().getCurrentActivity().startActivity(intent);
			return;
		}

		Bundle bundle = new Bundle();
		PageInfo pageInfo = pageInfoMap.get(cp_uri.page_id);

		// Ids missing from pageInfoMap, such as PAGE_CHAT_ROOM_NEWS, stop here.
		if (pageInfo == null) {
			return;
		}
		if (PAGE_SHARE.equals(cp_uri.page_id)) {
			shareFromPageItem(cp_uri.arguments,
					PageNavigator.getInstance().getCurrentActivity());
			return;
		}

		if (PAGE_GROUP_CREATE.equals(cp_uri.page_id)) {
			bundle.putBoolean("iscreate", true);
		}

		if (PAGE_RANK.equals(cp_uri.page_id)) {
			bundle.putBoolean("isBackDisplay", true);
		}

		// Both space ids and the chat room resolve to WndChatRoom, so the "index" argument, copied
		// into the extras later, tells that activity which view to show: "1" for spaces, "0" for
		// the room.
		if (PAGE_SPACE.equals(cp_uri.page_id) || PAGE_MY_SPACE.equals(cp_uri.page_id)) {
			if (cp_uri.arguments != null) {
				cp_uri.arguments.put("index", "1");
			}
		}
		
		if (PAGE_CHAT_ROOM.equals(cp_uri.page_id)) {
			if (cp_uri.arguments != null) {
				cp_uri.arguments.put("index", "0");
			}
		}
		
		// Sends a message to the hall before the page launches. "is_top" = "1" selects type 1 and
		// anything else selects 3. An optional "link" JSON is parsed into a ULinkType, and the
		// array always holds one element, which may be null. An empty default_text sends nothing,
		// and the keys are still copied into the extras.
		if (PAGE_HALL.equals(cp_uri.page_id)) {
			if (cp_uri.arguments != null) {
				String defaultText = "";
				if (cp_uri.arguments.containsKey("default_text")) {					
					defaultText = cp_uri.arguments.get("default_text");
				}
				UMessage.ULinkType ulink = null;
				if (cp_uri.arguments.containsKey("link")) {
					Gson gson = new Gson();
					ulink = gson.fromJson(cp_uri.arguments.get("link"),UMessage.ULinkType.class);
				}
				if (defaultText != null && defaultText.length() > 0) {
					HallMessageManager.getInstance().sendTextMessageWithColor(("1".equals(cp_uri.arguments.get("is_top"))?1:3), defaultText, new UMessage.ULinkType[] { ulink },"#000000");
				}
			}
		}

		Intent intent = new Intent();

		// 条件封装
		if (PAGE_LOGIN.equals(cp_uri.page_id) || PAGE_SSO_LOGIN.equals(cp_uri.page_id)) {
			boolean isRestore = false;
			if(cp_uri.arguments != null){
				isRestore = cp_uri.arguments.containsKey("restore");
			}
			if (!isRestore && PAGE_LOGIN.equals(cp_uri.page_id)) {
				ProtocolManager.clearAll();
				AppUtils.resetAppState();
				ProtocolManager.getInstance().stopAll();
				ProtocolManager.getInstance().resetSession();
			}
			if (PAGE_LOGIN.equals(cp_uri.page_id)) {
				intent.setAction(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
			}
			FloatViewManager.getInstance().hideHeadView(MoplusApp.getAppContext());
			FloatViewManager.getInstance().hideSevenHappyView(MoplusApp.getAppContext());
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		if (PAGE_MY_ACCOUNT.equals(cp_uri.page_id) || PAGE_MAIN_TAB.equals(cp_uri.page_id)) {
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		// arguments must be non-null here. fromType "2" picks WndMultiMediaShows; any other value,
		// including a missing one, uses WndChatPhotos.
		if (PAGE_PHOTO_CHAT.equals(cp_uri.page_id)) {
			String fromType = cp_uri.arguments.get("fromType");
			if ("2".equals(fromType)) {
				intent.setClass(PageNavigator.getInstance().getCurrentActivity(), WndMultiMediaShows.class);
			} else {
				intent.setClass(PageNavigator.getInstance().getCurrentActivity(), pageInfo.activityClass);
			}
		} else {
			// Any exception while setting the target class abandons the open.
			try {
				intent.setClass(PageNavigator.getInstance().getCurrentActivity(), pageInfo.activityClass);
			} catch (Exception e) {
				return;
			}
		}

		// addFlags keeps the CLEAR_TOP set above. The old instance is finished before the new
		// launch is requested.
		if (pageInfo.reorderToFront) {
			finishActivityOfClass(pageInfo.activityClass);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		}
		// 处理参数

		String request_code_value = null;
		// "intent_action" becomes the intent action, overriding the ACTION_MAIN set for login.
		// "request_code" is held back for the launch, and every other pair becomes a string extra.
		// For example, {"user_id":"7","request_code":"3"} gives the extra user_id=7 and a
		// startActivityForResult call with code 3.
		if (cp_uri.arguments != null && cp_uri.arguments.size() > 0) {
			for (String key : cp_uri.arguments.keySet()) {

				if (key.equals("intent_action")) {
					intent.setAction(cp_uri.arguments.get(key));
				} else if (key.equals("request_code")) {
					request_code_value = cp_uri.arguments.get(key);
				} else {
					bundle.putString(key, cp_uri.arguments.get(key));
				}
			}

		}
		
		if (PAGE_VIP_OTHER.equals(cp_uri.page_id)) {
			bundle.putBoolean("is_give_vip", true);
		}

		// Extras are attached only when the bundle holds at least one key.
		if (!bundle.isEmpty()) {
			intent.putExtras(bundle);
		}
		// Integer.parseInt throws NumberFormatException for a non-numeric code; it is not caught
		// here.
		if (null == request_code_value) {
			PageNavigator.getInstance().getCurrentActivity().startActivity(intent);
		} else {
			PageNavigator.getInstance().getCurrentActivity().startActivityForResult(intent,Integer.parseInt(request_code_value));
		}
		// The transition override is applied right after the launch, giving the main tab its own
		// fade-in.
		if (PAGE_MAIN_TAB.equals(cp_uri.page_id)) {
			PageNavigator.getInstance()
					.getCurrentActivity()
					.overridePendingTransition(R.anim.main_tab_fade_in,
							android.R.anim.fade_out);
		} 
	}

	/**
	 * Special classes are resolved before the reverse map, and all class tests are exact.
	 * WndContactList and WndSetting report the main tab, even though the forward map sends
	 * PAGE_MESSAGE to WndContactList. A WndList showing either group/top-list URL pair is the main
	 * tab; any other WndList falls back to PAGE_RANK. For WndChatRoom, a non-null fromTab means
	 * the main tab. Otherwise roomMode 0 gives the room, 2 gives the news page, and 1 gives
	 * PAGE_MY_SPACE when masterId is the viewer's own id, else PAGE_SPACE. Any other roomMode
	 * falls back to the reverse map.
	 */
	public static String getPageIdOfActivity(Activity act) {
		if (act == null) {
			return null;
		}
		initPageMap();
		String pageId = null;
		if (act.getClass().equals(WndContactList.class)
				|| act.getClass().equals(WndSetting.class)) {
			return PageNavigator.PAGE_MAIN_TAB;
		}
		if (act.getClass().equals(WndList.class)){
			WndList weblist = (WndList)act;
			if (weblist.mainUrl.equals(ApiUrls.allGroupsUrl)
					&& weblist.contentUrl.equals(ApiUrls.topListUrl)) {
				return PageNavigator.PAGE_MAIN_TAB;
			}else if (weblist.mainUrl.equals(ApiUrls.allGroupsAltUrl)
					&& weblist.contentUrl.equals(ApiUrls.topListAltUrl)) {
				return PageNavigator.PAGE_MAIN_TAB;
			}
		}
		if (act.getClass().equals(WndChatPhotos.class)
				|| act.getClass().equals(WndMultiMediaShows.class)) {
			return PageNavigator.PAGE_PHOTO_CHAT;
		}
		if (act.getClass().equals(WndChatRoom.class)) {
			WndChatRoom room = (WndChatRoom)act;
			if (room.fromTab != null) {
				return PageNavigator.PAGE_MAIN_TAB;
			} else {
				if (room.roomMode == 0) {
					return PageNavigator.PAGE_CHAT_ROOM;
				} else if (room.roomMode == 1) {
					return room.masterId == MoplusApp.getMyUserId() ? PageNavigator.PAGE_MY_SPACE
							: PageNavigator.PAGE_SPACE;
				} else if (room.roomMode == 2) {
					return PageNavigator.PAGE_CHAT_ROOM_NEWS;
				}
			}
		}
		if (act.getClass().equals(WndVipPaid.class)) {
			boolean isGiveVip = ((WndVipPaid)act).isGiveVip;
			if (isGiveVip) {
				return PageNavigator.PAGE_VIP_OTHER;
			} else {
				return PageNavigator.PAGE_VIP;
			}
		}
		
		if (act.getClass().equals(WndGroupSpaceEdit.class)) {
			boolean isGiveVip = ((WndGroupSpaceEdit)act).isCreate;
			if (isGiveVip) {
				return PageNavigator.PAGE_GROUP_CREATE;
			} else {
				return PageNavigator.PAGE_GROUP_EDIT;
			}
		}
		
		// A null userId means the SSO login flow; any value means the found-login-type flow, since
		// both ids share this class.
		if (act.getClass().equals(WndLoginAccount.class)) {
			WndLoginAccount loginAccount = (WndLoginAccount) act;
			if (loginAccount.userId == null)
				return PageNavigator.PAGE_SSO_LOGIN;
			else
				return PageNavigator.PAGE_LOGIN_TYPE_FOUND;
		}
		
		try {
			pageId = classPageIdMap.get(act.getClass());
		} catch (Exception e) {

		}
		if (pageId != null) {
			return pageId;
		}
		return null;
	}

	/**
	 * Describes one page. activityClass is null for ids that never launch an activity.
	 * reorderToFront makes openPage finish an existing instance of the class and bring the new
	 * launch to the front.
	 */
	private static class PageInfo {
		public Class<?> activityClass;
		public boolean reorderToFront = false;

		public PageInfo(Class<?> cls, boolean isNeedReorderToFront) {
			activityClass = cls;
			reorderToFront = isNeedReorderToFront;
		}
	}
	
	/**
	 * Request code openMarketScore uses for the store launch; the result comes back to that
	 * activity under this code.
	 */
	protected static final int SCORE_REQUEST_CODE = 81860;
	
	/**
	 * Strong reference to the activity that openPage launches from; it is set only through
	 * setCurrentActivity.
	 */
	private Activity currentActivity;
}
