/*
 * Builds the client's HTTP and websocket endpoint templates as static strings for String.format,
 * from hosts that come from preferences or from the built-in defaults at the bottom of the class.
 * initUrls is the entry point. It first rewrites the built-in hosts onto the configured address
 * server, then clears the host cache, then asks one base getter per service type for each base and
 * appends each endpoint's path. Each getter asks lookupHost for the type's host, falls back to the
 * built-in host, then adds the scheme and a path prefix, often one with a /v/%s/t/3/ version slot.
 * The template fields stay null until initUrls runs, and they follow changed host preferences only
 * when it runs again. getAllUrls exposes the same bases without endpoint paths.
 */
package cn.lorlalin.moplusand.constants;

import cn.lorlalin.moplusand.image.AppPrefs;
import cn.lorlalin.moplusand.protocal.DnsHijackDetector;

import java.util.HashMap;

public class ApiUrls {

	/**
	 * The template fields from here on have no initializer, so they read null until initUrls
	 * assigns them; a trailing comment gives the endpoint path appended to a service base, and
	 * templates built on a versioned base also take the base's leading %s first.
	 */
	public static String msgSyncUrl; // msg_sync
	public static String crMsgListUrl; // cr_msglist?userid=%s&crid=%s&lastmsgid=%s
	public static String crAreaCountUrl; // cr_areacount?userid=%s&crid=%s&ownerid=%s&area=%s&lastmsgid=%s
	public static String crInfoUrl; // cr_info?cid=%s&ownerid=%s&userid=%s
	public static String crEnterUrl; // cr_enter?crid=%s&userid=%s
	public static String crRoomInfoUrl; // cr_roominfo?userid=%s&crid=%s
	public static String messagePullUrl; // cr_lmsglist?userid=%s&crid=%s&lastmsgid=%s
	public static String messageMaxIdUrl; // maxid
	public static String messageIdUrl; // msgid
	public static String messageRangeUrl; // range?startid=%s&endid=%s
	public static String messageHistoryUrl; // history?startid=%s&endid=%s
	public static String messageListUrl; // list?src=%s
	public static String messageBatchUrl; // batch?src=%s
	public static String messageReceiptUrl; // receipt/%s
	public static String messageRevokeUrl; // revoke/%s
	public static String changeUrl; // show_change
	public static String showCheckUrl; // show_checkshow?userid=%s
	/**
	 * The bare app-service base with its trailing slash, copied from getAppUrl near the end of
	 * initUrls.
	 */
	public static String mainPageUrl;
	/**
	 * Built on the websocket base, which has no version slot, so the query string follows the
	 * socket path directly and the four placeholders are only those shown.
	 */
	public static String wsLoginUrl; // ?token=%s&uid=%s&user_type=3&client_ver=%s&from=client
	public static String actCloseUrl; // actClose
	public static String actHistoryUrl; // actHis?crid=%s
	public static String adsUserInfoUrl; // ?user_id=%d&gender=%s&type=%d
	public static String yeepayChannelUrl; // yeepay/channel?pkg_id=%d&paytype=%d&simtype=%d&imsi=%s&imei=%s&deviceid=%s&sdkver=%d&iswostore=%d
	public static String signInfoUrl; // payment/sign_info
	public static String paymentCallbackUrl; // payment/client/callback
	public static String orderCreateUrl; // payment/order/create
	public static String pricePackageUrl; // payment/price_package?paytype=%d&simtype=%d&imsi=%s&imei=%s&deviceid=%s&sdkver=%d
	public static String resourceTypeUrl; // resource_type/%d
	/**
	 * resourceIdUrl, resourceIdAltUrl and resourceIdSecondUrl are built from the same string, so
	 * changing one template leaves the other two as they were unless they are edited as well.
	 */
	public static String resourceIdUrl; // resource_type/%d/resource_id/%s
	public static String resourceIdAltUrl; // resource_type/%d/resource_id/%s
	public static String resourceIdSecondUrl; // resource_type/%d/resource_id/%s
	public static String resourceType101Url; // resource_type/101/resource_id/%s?user_id=%d
	public static String resourceType102Url; // resource_type/102/resource_id/
	public static String showGContentUrl; // show_g_content?crid=%s&size=%d
	public static String showGInfoUrl; // show_g_info?userid=%s
	public static String showApplyUrl; // show_apply
	public static String showUpdateUrl; // show_update
	public static String showInfoByCidUrl; // show_info?cid=%s&ownerid=%s&userid=%s
	public static String showInfoUrl; // show_info?userid=%s
	public static String showInfoAltUrl; // show_info?userid=%s
	/**
	 * A protocol key passed to AppPrefs.getMulUrl and mixed into the host-cache key; the string
	 * actually put in front of a host is httpPrefix.
	 */
	public static final String httpScheme = "http";
	public static String showKickoutUrl; // show_kickout
	public static String showListenerListUrl; // show_listenerlist?crid=%s&start=%s&end=%s
	public static String showQuitUrl; // show_quit?crid=%s
	public static String showRecDescUrl; // show_recdesc
	public static String showSetBgUrl; // show_setbg
	public static String showInfoOnlyUrl; // show_infoonly?userid=%s
	public static String showQualifyUrl; // show_qualify?userid=%s
	public static String showChangeUrl; // show_change
	public static String showTopUrl; // show_top
	public static String showRecBabyUrl; // show_recbaby?size=%s
	public static String showInviteGuestUrl; // show_inviteguest
	public static String showVisitListUrl; // show_visitlist?userid=%s&start=%s&end=%s
	public static String showRequestUrl; // show_requestshow
	public static String showVipKickoutUrl; // show_vipkickout
	public static String showContentUrl; // show_content?crid=%s&size=%d
	public static String showContentListUrl; // show_contentlist?userid=%s&uucid=%s&size=%d
	public static String showActContentUrl; // show_actcontent?crid=%s&actid=%s&size=%d
	public static String showActContentListUrl; // show_actcontentlist?crid=%s&actid=%s&uucid=%s&size=%d
	public static String showContentTopUrl; // show_contenttop
	public static String showContentInfoUrl; // show_contentinfo?userid=%s&crid=%s&uucid=%s
	public static String showDelContentUrl; // show_delcontent
	public static String showSaveContentUrl; // show_savecontent
	public static String showBestContentUrl; // show_bestcontent
	public static String showGuestApplyUrl; // show_guestapply
	public static String showCallUrl; // show_call
	public static String showCancelGuestApplyUrl; // show_cancelguestapply
	public static String showLabelUrl; // show_showlabel?userid=%s
	public static String showLabelListUrl; // show_labellist?type=show
	public static String showSetLabelUrl; // show_setlabel
	public static String showDelMsgUrl; // show_delmsg?crid=%s&uucid=%s
	public static String checkShowUrl; // show_checkshow?userid=%s
	public static String actListUrl; // act_list?serv=%s
	public static String actJoinUrl; // act_join
	/**
	 * Complete URL, not a prefix: the built-in maintenance host already carries the whole
	 * checkmaint path, and initUrls adds nothing after getMaintenanceUrl.
	 */
	public static String maintenanceBaseUrl;
	public static String groupUsersUrl; // users?u=
	public static String groupLeaguerUrl; // leaguer/
	public static String groupLevelDetailUrl; // leveldetail/
	public static String groupGameUrl; // game/
	public static String groupOfficialUrl; // official
	public static String groupJackarooUrl; // jackaroo/
	public static String groupLockRuleUrl; // lockrule/
	public static String groupClientUrl; // client/group/
	public static String heartbeatUrl; // locations/heartbeat
	public static String geocodeUrl; // the reverse geocode service, ?latlng=
	public static String cellLocationUrl; // the cell tower location service
	public static String friendListsUrl; // relations/friendlists/t/%s/%s?Start=%d&end=%d
	public static String userProfileUrl; // userinfos/userprofile/%s
	public static String updateUserProfileUrl; // userinfos/updateuserprofile/%s
	public static String userFriendsUrl; // relation/userfriends/t/%s/from/%s/to/%s
	public static String photoListUrl; // assets/photoList/%s
	public static String rankPhotoUrl; // actions/rankphoto
	public static String entreatPhotoUrl; // actions/entreat/photo/%s
	public static String recommendFriendsUrl; // relations/recommendfriends
	public static String setupUrl; // setups/setup
	public static String getSetupUrl; // setups/getsetup/%s
	public static String giftListUrl; // assets/giftlist
	public static String emotionListUrl; // assets/emotionlist/%s
	public static String expTotalUrl; // userinfos/exp/total/%d
	public static String honourListUrl; // userinfos/honour/list/t/%d/%d?start=%d&end=%d&cate=%s
	public static String expGlamourUrl; // userinfos/exp/glamour/%d
	public static String expFortuneUrl; // userinfos/exp/fortune/%d
	public static String devoteDailyTopUrl; // userinfos/devote/top/daily/%d?start=%d&end=%d
	public static String devoteGlobalTopUrl; // userinfos/devote/top/global/%d?start=%d&end=%d
	public static String devoteFansValuesUrl; // userinfos/devote/fans/values/%d/%d
	public static String babyJudgeUrl; // userinfos/babys/judge/%d
	public static String expScoresUrl; // userinfos/exp/scores/%d
	public static String giftsRecvListUrl; // userinfos/gifts/getrecvlist/%d?lastmaxid=%d
	public static String popularMsgUrl; // actions/msg/popular/%d?scope=0
	public static String friendInfoUrl; // friends/getinfo/%s
	public static String versionUrl; // comm/getversion
	public static String giftsSumRecvListUrl; // userinfos/gifts/getsumrecvlist/%s?cate=%d
	public static String recommendInfoUrl; // recommend/getinfo/%d
	public static String recommendUpdateUrl; // recommend/updateinfo/%d
	public static String recommendAchievementUrl; // recommend/getachievement/%d?recommendid=%s&deviceid=%s
	public static String countryCodeUrl; // comm/country_code?ver=%s
	public static String addrListUrl; // /v/%s/t/3/comm/addr_list?ver=%s
	public static String devicesUrl; // comm/devices
	public static String commConfigUrl; // comm/comm_config?ver=%s
	public static String syncConfigUrl; // /v/%s/t/3/comm/sync_config/d/%s
	public static String startPageUrl; // comm/startpage/%d?width=%d&height=%d
	public static String signedInListUrl; // comm/signedin_list/%s
	/**
	 * Protocol key for the https variant of the moplus host, used only by getMoplusSslUrl; it
	 * selects a separate preference entry and cache slot from the http one.
	 */
	public static final String httpsScheme = "https";
	public static String addressListUrl; // friends/getaddresslist/%d?lastts=%s&start=%d&end=%d
	public static String localizeUrl; // comm/localize
	public static String languageListUrl; // comm/languagelist
	public static String languageUrl; // comm/language
	public static String searchUserUrl; // userinfos/searchuser
	public static String reportTypeUrl; // %s/t/%s/report/report_type?uid=%s
	public static String reportMsgUrl; // %s/t/%s/report/reportmsg?uid=%s
	public static String promoScoredUrl; // promo/scored
	public static String avatarUrl; // users/avatar?uid=%s
	public static String checkUserUrl; // conn/checkuser?imsi=%s&mac=%s&seq=%d
	public static String logoutUrl; // conn/logout/%s?deviceid=%s&imsi=%s
	public static String shareUrlFull; // share/url?share_page=%s&uid=%s&from_page=%s&message_id=%s&show_id=%s&uuc_id=%s
	public static String shareUrlShow; // share/url?share_page=%s&uid=%s&from_page=%s&show_id=%s
	public static String shareUrlMessage; // share/url?share_page=%s&uid=%s&from_page=%s&message_id=%s&uuc_id=%s
	public static String shareUrl; // share/url?share_page=%s&uid=%s&from_page=%s
	public static String shareReportUrl; // share/report?site=%s&url=%s
	public static String startPageGUrl; // comm/startpage/%d?width=%d&height=%d
	public static String frontMotionUrl; // ach/frontmotion?uid=%s
	public static String frontMotionDoneUrl; // ach/frontmotion/done?uid=%s&mo_id=%s
	public static String nCodesUrl; // comm/getncodes
	public static String shareConfUrl; // share/conf
	public static String usersUrl; // users/%s/
	public static String purchaseListUrl; // purchaselist?user_id=%d&sim_type=%d&pay_type=%d&sdkver=%d
	public static String checkVipsUrl; // checkvips
	public static String ssoAccountsUrl; // user/ssoaccounts/%s
	public static String cityListUrl; // getcitys
	public static String friendSearchGeoUrl; // friendsearch/geo?range=%d&gender=%s&start=%d&end=%d&latlng=%s
	public static String welcomeGuestUrl; // welcome/guest
	public static String topsUrl; // top/tops?i1=%d&i2=%d&category=%d&lang=zh-cn&city=%s&start=%d&end=%d&filter=%s
	public static String topGroupsUrl; // top/groups2?category=%d&city=%s&type=%d
	public static String topStarsSummaryUrl; // top/stars/summary?category=%d&lang=zh-cn&city=%s&start=%d&end=%d
	public static String topStarsCatUrl; // top/stars/catid/%s?category=%d&lang=zh-cn&start=%d&end=%d
	public static String topStarsRecommendUrl; // top/stars/recommend?category=%d&lang=zh-cn&city=%d
	public static String topShowLabelsUrl; // showlabels
	public static String accountPointsUrl; // payment/account/points?user_id=%s
	public static String achDailyListUrl; // ach/list/daily?
	public static String achNewUserListUrl; // ach/list/newuser?
	public static String achPromoListUrl; // ach/list/promo?
	public static String achAwardUrl; // ach/award/%s/%s?
	public static String isFreshUrl; // users/isfresh?uid=%s
	public static String groupListUrl; // /grouplist
	/**
	 * The group base with no trailing slash, since getGroupUrl ends in "/group"; every group
	 * template therefore adds a path beginning with "/".
	 */
	public static String groupBaseUrl;
	public static String groupByIdUrl; // /%s
	public static String groupMemberPageUrl; // /%s/member?size=%s&startid=%s
	public static String groupDetailUrl; // /%s
	public static String groupMembersUrl; // /%s/member
	public static String groupMemberUidUrl; // /%s/member?uid=%s
	public static String groupInfoUrl; // /%s
	public static String groupSettingUrl; // /ug_setting
	public static String groupMemberListUrl; // /%s/member
	public static String groupComplainUrl; // /ug_complain?gid=%s&msgid=%s&type=%s
	public static String groupMsgListUrl; // /ug_msglist?gid=%s&startid=%s&endid=%s
	public static String groupSendMsgUrl; // /ug_sendmsg
	public static String groupCheckCreateUrl; // /ug_checkcreate
	public static String groupUserExistUrl; // /ug_userisexistgroup?uid=%s
	public static String allGroupsUrl; // all_groups?entryid=1
	public static String topListUrl; // toplist
	public static String allGroupsAltUrl; // all_groups?entryid=2
	public static String topListAltUrl; // toplist
	public static String specialSendGiftUrl; // special/actions/sendgift
	public static String specialPinCodeUrl; // special/comm/getpincode
	public static String specialAuthPinCodeUrl; // special/comm/authpincode
	public static String specialSignupUrl; // special/uaas/signup
	public static String specialSigninUrl; // special/uaas/signin?ua=%s
	public static String resetPwdUrl; // uaas/resetpwd
	public static String bindPhoneUrl; // special/uaas/bind_phonenumber
	public static String bindThirdAccountUrl; // special/uaas/bind_thirdryaccount
	public static String cancelSigninUrl; // special/uaas/cancel_signin
	public static String unbindThirdAccountUrl; // special/uaas/unbind_thirdryaccount
	public static String traceUrl; // page
	public static String buyThemeUrl; // special/assets/buytheme
	public static String themeListUrl; // assets/themelist/%d/%d
	public static String themePurchasedListUrl; // assets/themepurchasedlist/%d/%d
	public static String themeUsedUrl; // assets/themeused/userId/%s
	public static String switchStatusUrl; // assets/switchstatus
	public static String emotionByIdUrl; // assets/emotion/emotionbyid/categoryId/%s
	public static String buyEmotionUrl; // special/assets/buyemotion
	public static String emotionPackageListUrl; // assets/emotion/packagelist/%d/%d
	public static String emotionPurchasedListUrl; // assets/emotion/purchasedlist/%d/%d
	public static String emotionSwitchStatusUrl; // assets/emotion/switchstatus
	public static String emotionIsUsedListUrl; // assets/emotion/isusedlist
	public static String judgeUserUrl; // userinfos/judgeuser
	public static String remarkUrl; // remark/%s
	public static String remarkNameUrl; // remarkname
	public static String specialEmotionListUrl; // assets/emotionlist/special
	/**
	 * Service-type keys passed to AppPrefs.getMulUrl; each getter below pairs one of them with a
	 * protocol key to pick a host from the address list in preferences.
	 */
	private static final String moplusType = "moplus";
	private static final String topType = "top";
	private static final String defaultType = "default";
	private static final String resourceType = "resource";
	private static final String showType = "show";
	private static final String activityType = "activity";
	private static final String adsType = "ads";
	private static final String membersType = "members";
	private static final String groupType = "group";
	private static final String maintenanceType = "maintenance";
	private static final String appType = "app";
	private static final String reportType = "report";
	private static final String traceType = "trace";
	private static final String msgType = "msg";
	private static final String lappType = "lapp";
	private static final String httpsPrefix = "https://";
	/**
	 * Index into the sync host list read by getSyncApiHost; it is package-visible, and this class
	 * only resets it to 0 when it has run past the end of the list.
	 */
	static int urlIndex = 0;

	private static String getMainApiHost() {
		String ret = AppPrefs.getAddressUrl();
		if(ret == null || !ret.startsWith("http")) {
			ret = moplusHost;
		}
		return ret.startsWith("http") ? ret : httpPrefix + ret;
	}

	private static String getSyncApiHost() {
		String[] mulUrl = AppPrefs.getSyncCfgUrls();
		// Wraps the index back to the first entry; with a two-entry list and urlIndex at 2,
		// urlIndex becomes 0 and entry 0 is used.
		if (mulUrl != null && urlIndex >= mulUrl.length) {
			urlIndex = 0;
		}
		String ret = null;
		// The length check matters: with an empty list the first test leaves urlIndex alone, and
		// indexing would throw, so the built-in syncHost is used instead.
		if (mulUrl != null && mulUrl.length > 0) {
			ret = mulUrl[urlIndex];
		} else {
			ret = syncHost;
		}
		return httpPrefix + ret;
	}

	/**
	 * Maps a key of the form type + "!Delimiter!" + protocol, such as "show!Delimiter!http", to
	 * the host found in preferences; initUrls clears it on every run.
	 */
	private static HashMap<String, String> hostCache = new HashMap<String, String>();

	// Looks up the configured host for a service type and protocol, caching the result
	private static String lookupHost(String type, String proType) {
		String ret;
		// A null from preferences is cached too, because containsKey is then true; a type missing
		// from the address list is therefore not looked up again until the cache is cleared.
		if (hostCache.containsKey(type + "!Delimiter!" + proType)) {
			ret = hostCache.get(type + "!Delimiter!" + proType);
		} else {
			ret = AppPrefs.getMulUrl(type, proType);
			hostCache.put((type + "!Delimiter!" + proType), ret);
		}
		return ret;
	}

	private static String getActivityUrl() {
		String ret = lookupHost(activityType, httpScheme);
		if (ret == null) {
			ret = activityHost;
		}
		return httpPrefix + ret + "/v/%s/t/3/";
	}

	/**
	 * Ads base ending in a bare slash with no version slot, so adsUserInfoUrl becomes host + "/" +
	 * "?user_id=..." and needs only its three query placeholders.
	 */
	private static String getAdsUrl() {
		String ret = lookupHost(adsType, httpScheme);
		if (ret == null) {
			ret = adsHost;
		}
		return httpPrefix + ret + "/";
	}

	/**
	 * Default-service base with a trailing slash and no version slot; payment, share, conn, ach
	 * and the top/ ranking templates all hang off it.
	 */
	private static String getDefaultUrl() {
		String ret = lookupHost(defaultType, httpScheme);
		if (ret == null) {
			ret = defaultHost;
		}
		return httpPrefix + ret + "/";
	}

	/**
	 * Members base with the version slot, so usersUrl takes the version and then the user in that
	 * order.
	 */
	private static String getMembersUrl() {
		String ret = lookupHost(membersType, httpScheme);
		if (ret == null) {
			ret = membersHost;
		}
		return httpPrefix + ret + "/v/%s/t/3/";
	}

	private static String getGroupUrl() {
		String ret = lookupHost(groupType, httpScheme);
		if (ret == null) {
			ret = groupHost;
		}
		return httpPrefix + ret + "/v/%s/t/3/group";
	}

	/**
	 * Maintenance base; the built-in host already ends in the checkmaint path, so the result is
	 * that full path plus a trailing slash.
	 */
	private static String getMaintenanceUrl() {
		String ret = lookupHost(maintenanceType, httpScheme);
		if (ret == null) {
			ret = maintenanceHost;
		}
		return httpPrefix + ret + "/";
	}

	/**
	 * App base with a trailing slash and no version slot, shared by the group pages and
	 * mainPageUrl.
	 */
	private static String getAppUrl() {
		String ret = lookupHost(appType, httpScheme);
		if (ret == null) {
			ret = appHost;
		}
		return httpPrefix + ret + "/";
	}

	/**
	 * Main moplus base with the version slot; most user, asset, relation and comm templates use
	 * it, so each of them takes the version as its first argument.
	 */
	private static String getMoplusUrl() {
		String ret = lookupHost(moplusType, httpScheme);
		if (ret == null) {
			ret = moplusHost;
		}
		return httpPrefix + ret + "/v/%s/t/3/";
	}

	/**
	 * Report base ending in "/v/" only: reportTypeUrl and reportMsgUrl supply "%s/t/%s/"
	 * themselves, so they take version, client type and uid, three arguments in all.
	 */
	private static String getReportUrl() {
		String ret = lookupHost(reportType, httpScheme);
		if (ret == null) {
			ret = reportHost;
		}
		return httpPrefix + ret + "/v/";
	}

	/**
	 * Resource base with a trailing slash and no version slot.
	 */
	private static String getResourceUrl() {
		String ret = lookupHost(resourceType, httpScheme);
		if (ret == null) {
			ret = resourceHost;
		}
		return httpPrefix + ret + "/";
	}

	/**
	 * Show base with the version slot; the show_ templates take the version before their own
	 * parameters.
	 */
	private static String getShowUrl() {
		String ret = lookupHost(showType, httpScheme);
		if (ret == null) {
			ret = showHost;
		}
		return httpPrefix + ret + "/v/%s/t/3/";
	}

	/**
	 * Ranking base ending in "/top/" after the version slot, so cityListUrl and the all_groups
	 * templates add only the endpoint name.
	 */
	private static String getTopUrl() {
		String ret = lookupHost(topType, httpScheme);
		if (ret == null) {
			ret = topHost;
		}
		return httpPrefix + ret + "/v/%s/t/3/top/";
	}

	/**
	 * Websocket host is looked up under the default type with the ws protocol, a cache key apart
	 * from the default http host; no slash is added after it.
	 */
	private static String getWsUrl() {
		String ret = lookupHost(defaultType, wsScheme);
		if (ret == null) {
			ret = wsHost;
		}
		return wsPrefix + ret;
	}

	private static String getMoplusSslUrl() {
		String ret = lookupHost(moplusType, httpsScheme);
		if (ret == null) {
			ret = moplusSslHost;
		}
		return httpsPrefix + ret + "/v/%s/t/3/";
	}

	/**
	 * Trace base with the version slot and a "trace/" segment, to which traceUrl adds "page".
	 */
	private static String getTraceUrl() {
		String ret = lookupHost(traceType, httpScheme);
		if (ret == null) {
			ret = traceHost;
		}
		return httpPrefix + ret + "/v/%s/t/3/trace/";
	}

	/**
	 * Message base with the version slot; compare getMsgStoreUrl, which uses the same host but a
	 * /msg/ path with no slot.
	 */
	private static String getMsgUrl() {
		String ret = lookupHost(msgType, httpScheme);
		if (ret == null) {
			ret = msgHost;
		}
		return httpPrefix + ret + "/v/%s/t/3/";
	}

	/**
	 * Web-game base with the version slot, used for actClose and actHis.
	 */
	private static String getLappUrl() {
		String ret = lookupHost(lappType, httpScheme);
		if (ret == null) {
			ret = lappHost;
		}
		return httpPrefix + ret + "/v/%s/t/3/";
	}

	/**
	 * One setting for every host: when the address server is set (pref addressurl, e.g.
	 * "http://127.0.0.1:8080/newmoplus"), its host:port replaces that of each built-in host, which
	 * keeps its path, and that of the HTTPDNS lookup and the web pages. The address list (375) can then
	 * move each type.
	 */
	private static void pointHostsAtAddressServer() {
		// Only an address beginning with "http" is used, the same rule getMainApiHost applies;
		// otherwise every built-in host is left as it is.
		String addr = AppPrefs.getAddressUrl();
		if (addr == null || !addr.startsWith("http")) {
			return;
		}
		String server = addr.replaceFirst("^[a-z]+://", "").split("/", 2)[0];
		// These assignments change the static defaults themselves, so a later run with a new
		// address swaps in the new server again while keeping each path, and nothing here restores
		// the original hosts.
		defaultHost = withServer(defaultHost, server);
		resourceHost = withServer(resourceHost, server);
		showHost = withServer(showHost, server);
		activityHost = withServer(activityHost, server);
		appHost = withServer(appHost, server);
		maintenanceHost = withServer(maintenanceHost, server);
		groupHost = withServer(groupHost, server);
		adsHost = withServer(adsHost, server);
		wsHost = withServer(wsHost, server);
		moplusHost = withServer(moplusHost, server);
		syncHost = withServer(syncHost, server);
		moplusSslHost = withServer(moplusSslHost, server);
		topHost = withServer(topHost, server);
		reportHost = withServer(reportHost, server);
		traceHost = withServer(traceHost, server);
		msgHost = withServer(msgHost, server);
		lappHost = withServer(lappHost, server);
		membersHost = withServer(membersHost, server);
		geocodeHost = withServer(geocodeHost, server);
		cellLocationHost = withServer(cellLocationHost, server);
		dnsLookupUrl = httpPrefix + withServer(dnsLookupUrl.substring(httpPrefix.length()), server);
		faqUrl = httpPrefix + withServer(faqUrl.substring(httpPrefix.length()), server);
		termsUrl = httpPrefix + withServer(termsUrl.substring(httpPrefix.length()), server);
		ucurrencyTipsUrl = httpPrefix + withServer(ucurrencyTipsUrl.substring(httpPrefix.length()), server);
		webgameListUrl = httpPrefix + withServer(webgameListUrl.substring(httpPrefix.length()), server);
		hongbaoUrl = httpPrefix + withServer(hongbaoUrl.substring(httpPrefix.length()), server);
	}

	private static String withServer(String hostPath, String server) {
		int slash = hostPath.indexOf('/');
		return slash < 0 ? server : server + hostPath.substring(slash);
	}

	/** The old chat-room API, without the version slot. */
	private static String getCrUrl() {
		// Shares the show host lookup and cache entry with getShowUrl, so moving the show type
		// moves the chat-room templates too.
		String ret = lookupHost(showType, httpScheme);
		if (ret == null) {
			ret = showHost;
		}
		return httpPrefix + ret + "/chatroom/";
	}

	/** The message store API, without the version slot. */
	private static String getMsgStoreUrl() {
		// Shares the msg lookup with getMsgUrl, so both message families move together.
		String ret = lookupHost(msgType, httpScheme);
		if (ret == null) {
			ret = msgHost;
		}
		return httpPrefix + ret + "/msg/";
	}

	/**
	 * Has to run before any template field is read, and again after the address or address-list
	 * preferences change, for the templates to pick up the new hosts.
	 */
	public static void initUrls() {
		// The rewrite comes before the cache is cleared and before any getter runs, so a type
		// missing from the address list falls back to an already rewritten built-in host.
		pointHostsAtAddressServer();
		// Clearing drops hosts and cached nulls from the previous run, so each type is read from
		// preferences again.
		hostCache.clear();
		wsLoginUrl = getWsUrl() + "?token=%s&uid=%s&user_type=3&client_ver=%s&from=client";
		adsUserInfoUrl = getAdsUrl() + "?user_id=%d&gender=%s&type=%d";
		yeepayChannelUrl = getDefaultUrl() + "payment/yeepay/channel?pkg_id=%d&paytype=%d&simtype=%d&imsi=%s&imei=%s&deviceid=%s&sdkver=%d&iswostore=%d";
		signInfoUrl = getDefaultUrl() + "payment/sign_info";
		paymentCallbackUrl = getDefaultUrl() + "payment/client/callback";
		orderCreateUrl = getDefaultUrl() + "payment/order/create";
		pricePackageUrl = getDefaultUrl() + "payment/price_package?paytype=%d&simtype=%d&imsi=%s&imei=%s&deviceid=%s&sdkver=%d";
		resourceTypeUrl = getResourceUrl() + "resource_type/%d";
		resourceIdUrl = getResourceUrl() + "resource_type/%d/resource_id/%s";
		resourceIdAltUrl = getResourceUrl() + "resource_type/%d/resource_id/%s";
		resourceIdSecondUrl = getResourceUrl() + "resource_type/%d/resource_id/%s";
		resourceType101Url = getResourceUrl() + "resource_type/101/resource_id/%s?user_id=%d";
		resourceType102Url = getResourceUrl() + "resource_type/102/resource_id/";
		showGContentUrl = getShowUrl() + "show_g_content?crid=%s&size=%d";
		showGInfoUrl = getShowUrl() + "show_g_info?userid=%s";
		showApplyUrl = getShowUrl() + "show_apply";
		showUpdateUrl = getShowUrl() + "show_update";
		showInfoByCidUrl = getShowUrl() + "show_info?cid=%s&ownerid=%s&userid=%s";
		showInfoUrl = getShowUrl() + "show_info?userid=%s";
		showInfoAltUrl = getShowUrl() + "show_info?userid=%s";
		showKickoutUrl = getShowUrl() + "show_kickout";
		showListenerListUrl = getShowUrl() + "show_listenerlist?crid=%s&start=%s&end=%s";
		showQuitUrl = getShowUrl() + "show_quit?crid=%s";
		showRecDescUrl = getShowUrl() + "show_recdesc";
		showSetBgUrl = getShowUrl() + "show_setbg";
		showInfoOnlyUrl = getShowUrl() + "show_infoonly?userid=%s";
		showQualifyUrl = getShowUrl() + "show_qualify?userid=%s";
		showChangeUrl = getShowUrl() + "show_change";
		showTopUrl = getShowUrl() + "show_top";
		showRecBabyUrl = getShowUrl() + "show_recbaby?size=%s";
		showInviteGuestUrl = getShowUrl() + "show_inviteguest";
		showVisitListUrl = getShowUrl() + "show_visitlist?userid=%s&start=%s&end=%s";
		showRequestUrl = getShowUrl() + "show_requestshow";
		showVipKickoutUrl = getShowUrl() + "show_vipkickout";
		showContentUrl = getShowUrl() + "show_content?crid=%s&size=%d";
		showContentListUrl = getShowUrl() + "show_contentlist?userid=%s&uucid=%s&size=%d";
		showActContentUrl = getShowUrl() + "show_actcontent?crid=%s&actid=%s&size=%d";
		showActContentListUrl = getShowUrl() + "show_actcontentlist?crid=%s&actid=%s&uucid=%s&size=%d";
		showContentTopUrl = getShowUrl() + "show_contenttop";
		showContentInfoUrl = getShowUrl() + "show_contentinfo?userid=%s&crid=%s&uucid=%s";
		showDelContentUrl = getShowUrl() + "show_delcontent";
		showSaveContentUrl = getShowUrl() + "show_savecontent";
		showBestContentUrl = getShowUrl() + "show_bestcontent";
		showGuestApplyUrl = getShowUrl() + "show_guestapply";
		showCallUrl = getShowUrl() + "show_call";
		showCancelGuestApplyUrl = getShowUrl() + "show_cancelguestapply";
		showLabelUrl = getShowUrl() + "show_showlabel?userid=%s";
		showLabelListUrl = getShowUrl() + "show_labellist?type=show";
		showSetLabelUrl = getShowUrl() + "show_setlabel";
		showDelMsgUrl = getShowUrl() + "show_delmsg?crid=%s&uucid=%s";
		checkShowUrl = getShowUrl() + "show_checkshow?userid=%s";
		actListUrl = getActivityUrl() + "act_list?serv=%s";
		actJoinUrl = getActivityUrl() + "act_join";
		maintenanceBaseUrl = getMaintenanceUrl();
		groupUsersUrl = getAppUrl() + "users?u=";
		groupLeaguerUrl = getAppUrl() + "leaguer/";
		groupLevelDetailUrl = getAppUrl() + "leveldetail/";
		groupGameUrl = getAppUrl() + "game/";
		groupOfficialUrl = getAppUrl() + "official";
		groupJackarooUrl = getAppUrl() + "jackaroo/";
		groupLockRuleUrl = getAppUrl() + "lockrule/";
		groupClientUrl = getAppUrl() + "client/group/";
		heartbeatUrl = getMoplusUrl() + "locations/heartbeat";
		// Built from geocodeHost directly, without lookupHost, so only pointHostsAtAddressServer
		// can move it; the latitude and longitude are appended after "?latlng=".
		geocodeUrl = httpPrefix + geocodeHost + "?latlng=";
		cellLocationUrl = httpPrefix + cellLocationHost;
		friendListsUrl = getMoplusUrl() + "relations/friendlists/t/%s/%s?Start=%d&end=%d";
		userProfileUrl = getMoplusUrl() + "userinfos/userprofile/%s";
		updateUserProfileUrl = getMoplusUrl() + "userinfos/updateuserprofile/%s";
		userFriendsUrl = getMoplusUrl() + "relation/userfriends/t/%s/from/%s/to/%s";
		photoListUrl = getMoplusUrl() + "assets/photoList/%s";
		rankPhotoUrl = getMoplusUrl() + "actions/rankphoto";
		entreatPhotoUrl = getMoplusUrl() + "actions/entreat/photo/%s";
		recommendFriendsUrl = getMoplusUrl() + "relations/recommendfriends";
		setupUrl = getMoplusUrl() + "setups/setup";
		getSetupUrl = getMoplusUrl() + "setups/getsetup/%s";
		giftListUrl = getMoplusUrl() + "assets/giftlist";
		emotionListUrl = getMoplusUrl() + "assets/emotionlist/%s";
		expTotalUrl = getMoplusUrl() + "userinfos/exp/total/%d";
		honourListUrl = getMoplusUrl() + "userinfos/honour/list/t/%d/%d?start=%d&end=%d&cate=%s";
		expGlamourUrl = getMoplusUrl() + "userinfos/exp/glamour/%d";
		expFortuneUrl = getMoplusUrl() + "userinfos/exp/fortune/%d";
		devoteDailyTopUrl = getMoplusUrl() + "userinfos/devote/top/daily/%d?start=%d&end=%d";
		devoteGlobalTopUrl = getMoplusUrl() + "userinfos/devote/top/global/%d?start=%d&end=%d";
		devoteFansValuesUrl = getMoplusUrl() + "userinfos/devote/fans/values/%d/%d";
		babyJudgeUrl = getMoplusUrl() + "userinfos/babys/judge/%d";
		expScoresUrl = getMoplusUrl() + "userinfos/exp/scores/%d";
		giftsRecvListUrl = getMoplusUrl() + "userinfos/gifts/getrecvlist/%d?lastmaxid=%d";
		popularMsgUrl = getMoplusUrl() + "actions/msg/popular/%d?scope=0";
		friendInfoUrl = getMoplusUrl() + "friends/getinfo/%s";
		versionUrl = getMoplusUrl() + "comm/getversion";
		giftsSumRecvListUrl = getMoplusUrl() + "userinfos/gifts/getsumrecvlist/%s?cate=%d";
		recommendInfoUrl = getMoplusUrl() + "recommend/getinfo/%d";
		recommendUpdateUrl = getMoplusUrl() + "recommend/updateinfo/%d";
		recommendAchievementUrl = getMoplusUrl() + "recommend/getachievement/%d?recommendid=%s&deviceid=%s";
		countryCodeUrl = getMoplusUrl() + "comm/country_code?ver=%s";
		// The only template built on getMainApiHost, so it follows the address URL itself rather
		// than the per-type list, and it supplies its own "/v/%s/t/3" because that base has no
		// slash.
		addrListUrl = getMainApiHost() + "/v/%s/t/3/comm/addr_list?ver=%s";
		devicesUrl = getMoplusUrl() + "comm/devices";
		commConfigUrl = getMoplusUrl() + "comm/comm_config?ver=%s";
		// Sync configuration uses the host chosen by urlIndex at the moment this line runs; moving
		// the index later does not change this field until initUrls runs again.
		syncConfigUrl = getSyncApiHost() + "/v/%s/t/3/comm/sync_config/d/%s";
		startPageUrl = getMoplusUrl() + "comm/startpage/%d?width=%d&height=%d";
		signedInListUrl = getMoplusUrl() + "comm/signedin_list/%s";
		addressListUrl = getMoplusUrl() + "friends/getaddresslist/%d?lastts=%s&start=%d&end=%d";
		localizeUrl = getMoplusUrl() + "comm/localize";
		languageListUrl = getMoplusUrl() + "comm/languagelist";
		languageUrl = getMoplusUrl() + "comm/language";
		searchUserUrl = getMoplusUrl() + "userinfos/searchuser";
		// getReportUrl ends in "/v/", so this template reads
		// ".../v/%s/t/%s/report/report_type?uid=%s" and takes three arguments.
		reportTypeUrl = getReportUrl() + "%s/t/%s/report/report_type?uid=%s";
		reportMsgUrl = getReportUrl() + "%s/t/%s/report/reportmsg?uid=%s";
		promoScoredUrl = getDefaultUrl() + "promo/scored";
		avatarUrl = getDefaultUrl() + "users/avatar?uid=%s";
		checkUserUrl = getDefaultUrl() + "conn/checkuser?imsi=%s&mac=%s&seq=%d";
		logoutUrl = getDefaultUrl() + "conn/logout/%s?deviceid=%s&imsi=%s";
		shareUrlFull = getDefaultUrl() + "share/url?share_page=%s&uid=%s&from_page=%s&message_id=%s&show_id=%s&uuc_id=%s";
		shareUrlShow = getDefaultUrl() + "share/url?share_page=%s&uid=%s&from_page=%s&show_id=%s";
		shareUrlMessage = getDefaultUrl() + "share/url?share_page=%s&uid=%s&from_page=%s&message_id=%s&uuc_id=%s";
		shareUrl = getDefaultUrl() + "share/url?share_page=%s&uid=%s&from_page=%s";
		shareReportUrl = getDefaultUrl() + "share/report?site=%s&url=%s";
		startPageGUrl = getDefaultUrl() + "comm/startpage/%d?width=%d&height=%d";
		frontMotionUrl = getDefaultUrl() + "ach/frontmotion?uid=%s";
		frontMotionDoneUrl = getDefaultUrl() + "ach/frontmotion/done?uid=%s&mo_id=%s";
		nCodesUrl = getDefaultUrl() + "comm/getncodes";
		shareConfUrl = getDefaultUrl() + "share/conf";
		usersUrl = getMembersUrl() + "users/%s/";
		purchaseListUrl = getMembersUrl() + "purchaselist?user_id=%d&sim_type=%d&pay_type=%d&sdkver=%d";
		checkVipsUrl = getMembersUrl() + "checkvips";
		ssoAccountsUrl = getDefaultUrl() + "user/ssoaccounts/%s";
		// cityListUrl and topShowLabelsUrl use the ranking host, while the top/ templates from
		// topsUrl onward use the default host despite their path.
		cityListUrl = getTopUrl() + "getcitys";
		friendSearchGeoUrl = getDefaultUrl() + "friendsearch/geo?range=%d&gender=%s&start=%d&end=%d&latlng=%s";
		welcomeGuestUrl = getDefaultUrl() + "welcome/guest";
		topsUrl = getDefaultUrl() + "top/tops?i1=%d&i2=%d&category=%d&lang=zh-cn&city=%s&start=%d&end=%d&filter=%s";
		topGroupsUrl = getDefaultUrl() + "top/groups2?category=%d&city=%s&type=%d";
		topStarsSummaryUrl = getDefaultUrl() + "top/stars/summary?category=%d&lang=zh-cn&city=%s&start=%d&end=%d";
		topStarsCatUrl = getDefaultUrl() + "top/stars/catid/%s?category=%d&lang=zh-cn&start=%d&end=%d";
		topStarsRecommendUrl = getDefaultUrl() + "top/stars/recommend?category=%d&lang=zh-cn&city=%d";
		topShowLabelsUrl = getTopUrl() + "showlabels";
		accountPointsUrl = getDefaultUrl() + "payment/account/points?user_id=%s";
		achDailyListUrl = getDefaultUrl() + "ach/list/daily?";
		achNewUserListUrl = getDefaultUrl() + "ach/list/newuser?";
		achPromoListUrl = getDefaultUrl() + "ach/list/promo?";
		achAwardUrl = getDefaultUrl() + "ach/award/%s/%s?";
		isFreshUrl = getDefaultUrl() + "users/isfresh?uid=%s";
		// Group templates need no slash between base and path because they carry their own leading
		// "/"; groupByIdUrl, groupDetailUrl and groupInfoUrl end up the same string.
		groupListUrl = getGroupUrl() + "/grouplist";
		groupBaseUrl = getGroupUrl();
		groupByIdUrl = getGroupUrl() + "/%s";
		groupMemberPageUrl = getGroupUrl() + "/%s/member?size=%s&startid=%s";
		groupDetailUrl = getGroupUrl() + "/%s";
		groupMembersUrl = getGroupUrl() + "/%s/member";
		groupMemberUidUrl = getGroupUrl() + "/%s/member?uid=%s";
		groupInfoUrl = getGroupUrl() + "/%s";
		groupSettingUrl = getGroupUrl() + "/ug_setting";
		groupMemberListUrl = getGroupUrl() + "/%s/member";
		groupComplainUrl = getGroupUrl() + "/ug_complain?gid=%s&msgid=%s&type=%s";
		groupMsgListUrl = getGroupUrl() + "/ug_msglist?gid=%s&startid=%s&endid=%s";
		groupSendMsgUrl = getGroupUrl() + "/ug_sendmsg";
		groupCheckCreateUrl = getGroupUrl() + "/ug_checkcreate";
		groupUserExistUrl = getGroupUrl() + "/ug_userisexistgroup?uid=%s";
		allGroupsUrl = getTopUrl() + "all_groups?entryid=1";
		topListUrl = getTopUrl() + "toplist";
		allGroupsAltUrl = getTopUrl() + "all_groups?entryid=2";
		topListAltUrl = getTopUrl() + "toplist";
		specialSendGiftUrl = getMoplusUrl() + "special/actions/sendgift";
		specialPinCodeUrl = getMoplusUrl() + "special/comm/getpincode";
		specialAuthPinCodeUrl = getMoplusUrl() + "special/comm/authpincode";
		specialSignupUrl = getMoplusUrl() + "special/uaas/signup";
		specialSigninUrl = getMoplusUrl() + "special/uaas/signin?ua=%s";
		// The only template on the https base; the special/uaas account endpoints next to it stay
		// on plain http.
		resetPwdUrl = getMoplusSslUrl() + "uaas/resetpwd";
		bindPhoneUrl = getMoplusUrl() + "special/uaas/bind_phonenumber";
		bindThirdAccountUrl = getMoplusUrl() + "special/uaas/bind_thirdryaccount";
		cancelSigninUrl = getMoplusUrl() + "special/uaas/cancel_signin";
		unbindThirdAccountUrl = getMoplusUrl() + "special/uaas/unbind_thirdryaccount";
		traceUrl = getTraceUrl() + "page";
		msgSyncUrl = getMsgUrl() + "msg_sync";// 同步消息
		actCloseUrl = getLappUrl() + "actClose";// 游戏关闭接口
		actHistoryUrl = getLappUrl() + "actHis?crid=%s";// 游戏历史中奖纪录
		buyThemeUrl = getMoplusUrl() + "special/assets/buytheme";//购买主题
		themeListUrl = getMoplusUrl() + "assets/themelist/%d/%d";//获取主题列表
		themePurchasedListUrl = getMoplusUrl() + "assets/themepurchasedlist/%d/%d";//获取已购买主题列表
		themeUsedUrl = getMoplusUrl() + "assets/themeused/userId/%s";//获取正在使用的主题
		switchStatusUrl = getMoplusUrl() + "assets/switchstatus";//开启关闭义乌大侠特权
		emotionByIdUrl = getMoplusUrl() + "assets/emotion/emotionbyid/categoryId/%s";//根据emotionId获取表情列表
		buyEmotionUrl = getMoplusUrl() + "special/assets/buyemotion";//购买表情咒语包
		emotionPackageListUrl = getMoplusUrl() + "assets/emotion/packagelist/%d/%d";//获取表情咒语包列表
		emotionPurchasedListUrl = getMoplusUrl() + "assets/emotion/purchasedlist/%d/%d";//获取已购买的表情咒语包列表
		emotionSwitchStatusUrl = getMoplusUrl() + "assets/emotion/switchstatus";//开启关闭表情咒语特效
		emotionIsUsedListUrl = getMoplusUrl() + "assets/emotion/isusedlist";//获取正在被使用的表情咒语包列表
		judgeUserUrl= getMoplusUrl() + "userinfos/judgeuser";//判断用户等级
		remarkUrl= getMoplusUrl() + "remark/%s";//获取外号
		remarkNameUrl= getMoplusUrl() + "remarkname";//修改备注名或者外号
		specialEmotionListUrl= getMoplusUrl() + "assets/emotionlist/special";//获取特殊礼物表情列表
		// The chat-room base has no version slot, so these templates take only the placeholders
		// shown in their query strings.
		crMsgListUrl = getCrUrl() + "cr_msglist?userid=%s&crid=%s&lastmsgid=%s";
		crAreaCountUrl = getCrUrl() + "cr_areacount?userid=%s&crid=%s&ownerid=%s&area=%s&lastmsgid=%s";
		crInfoUrl = getCrUrl() + "cr_info?cid=%s&ownerid=%s&userid=%s";
		crEnterUrl = getCrUrl() + "cr_enter?crid=%s&userid=%s";
		crRoomInfoUrl = getCrUrl() + "cr_roominfo?userid=%s&crid=%s";
		messagePullUrl = getCrUrl() + "cr_lmsglist?userid=%s&crid=%s&lastmsgid=%s";
		// Message-store templates also have no version slot; messageMaxIdUrl and messageIdUrl take
		// no arguments at all.
		messageMaxIdUrl = getMsgStoreUrl() + "maxid";
		messageIdUrl = getMsgStoreUrl() + "msgid";
		messageRangeUrl = getMsgStoreUrl() + "range?startid=%s&endid=%s";
		messageHistoryUrl = getMsgStoreUrl() + "history?startid=%s&endid=%s";
		messageListUrl = getMsgStoreUrl() + "list?src=%s";
		messageBatchUrl = getMsgStoreUrl() + "batch?src=%s";
		messageReceiptUrl = getMsgStoreUrl() + "receipt/%s";
		messageRevokeUrl = getMsgStoreUrl() + "revoke/%s";
		// Both aliases copy fields set earlier in this method, so they must stay below those
		// assignments; above them they would copy the previous run's value, or null on the first
		// run.
		changeUrl = showChangeUrl;
		showCheckUrl = checkShowUrl;
		// mainPageUrl is the bare app base, so it has no placeholders.
		mainPageUrl = getAppUrl();
		// Starts after every template field has been assigned, as the last step of initUrls.
		DnsHijackDetector.getInstance().startDetection();
	}

	/**
	 * Returns the nineteen service bases, not endpoint templates, so many still contain the
	 * unfilled /v/%s slot; the chat-room and message-store bases are not included, and each call
	 * goes through lookupHost and so fills the host cache.
	 */
	public static String[] getAllUrls() {
		// First is DefaultUrl.
		return new String[] { getDefaultUrl(), getSyncApiHost(), getMainApiHost(), getActivityUrl(), getAdsUrl(), getMembersUrl(),
				getGroupUrl(), getMaintenanceUrl(), getAppUrl(), getMoplusUrl(), getReportUrl(), getResourceUrl(), getShowUrl(),
				getTopUrl(), getWsUrl(), getMoplusSslUrl(), getTraceUrl(), getMsgUrl() , getLappUrl()};
	}

	/**
	 * Built-in hosts are host[:port] plus an optional path with no scheme; they are used when a
	 * type is missing from the address list, and pointHostsAtAddressServer rewrites their host
	 * part.
	 */
	static String defaultHost = "default.api.service.example/v1";
	static String resourceHost = "resource.api.service.example/uplusmain-file";
	static String showHost = "show.api.service.example/uplus-show";
	static String activityHost = "act.api.service.example/uplus_activity/act";
	static String appHost = "app.api.service.example";
	static String maintenanceHost = "maintenance.api.service.example/client/maint/checkmaint";
	static String groupHost = "group.api.service.example/group-http";
	static String adsHost = "ads.api.service.example/v1";
	static String wsHost = "default.ws.service.example:8080/im-websock/mywebsocket.do";
	static String moplusHost = "moplus.api.service.example/newmoplus";
	static String syncHost = "sync.api.service.example/newmoplus";
	static String moplusSslHost = "moplus.api.service.example/newmoplus/ssl";
	static String topHost = "top.api.service.example/uplus-rank";
	static String reportHost = "report.api.service.example/uplus-report";
	static String traceHost = "trace.api.service.example/moplus-trace";
	static String msgHost = "msg.api.service.example/uplusim-msg";
	static String lappHost = "webgame.api.service.example/webgame-server";
	static String membersHost = "members.api.service.example";
	/**
	 * The geocode and cell-location hosts are also rewritten onto the address server when one is
	 * set, even though they name public location services.
	 */
	static String geocodeHost = "maps.googleapis.com/maps/api/geocode/json";
	static String cellLocationHost = "www.google.com/loc/json";
	/**
	 * Full URLs with their scheme; pointHostsAtAddressServer rewrites faqUrl, termsUrl,
	 * ucurrencyTipsUrl, webgameListUrl, hongbaoUrl and dnsLookupUrl, but not rechargeUrl, upyunUrl
	 * or youjaUrl.
	 */
	public static String rechargeUrl = "http://ach.service.example/recharge";
	public static String ucurrencyTipsUrl = "http://yp.cdndown.service.example/get/help/UCurrencyTips.html";
	public static String faqUrl = "http://yp.cdndown.service.example/get/help/faq.html";
	public static String termsUrl = "http://yp.cdndown.service.example/get/help/terms.html";
	public static String upyunUrl = "http://v0.api.upyun.com/";
	public static String youjaUrl = "http://service.example";
	public static String webgameListUrl = "http://webgame.app.service.example/html5game/webgamelist/index.html";
	public static String hongbaoUrl = "http://webgame.app.service.example/hongbao/index.html";
	/**
	 * HTTP lookup template whose %s takes the domain name to resolve; its IP host is also replaced
	 * by the address server when one is set.
	 */
	public static String dnsLookupUrl = "http://119.29.29.29/d?dn=%s&id=DNS_ACCOUNT_ID";
	private static final String wsPrefix = "ws://";
	/**
	 * Protocol key for the websocket host lookup, public unlike the prefix strings.
	 */
	public static final String wsScheme = "ws";
	/**
	 * A compile-time constant, so the getters and initializers above can use it although it is
	 * declared last.
	 */
	private static final String httpPrefix = "http://";
}
