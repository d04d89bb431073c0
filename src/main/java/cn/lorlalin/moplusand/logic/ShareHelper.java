/*
 * Builds share payloads for profiles, photos, chatrooms, groups and custom target sets, and routes
 * them to a share page. Entry methods fill a ShareContent with an id, image, link and a
 * ShareTargets set, taken from ShareConfig by numeric key, from JSON, from a bundle or from a bit
 * mask. Methods that offer a picker wrap the content in ShareChooser. ShareChooser turns the
 * non-null channels into bit flags, lists the matching dialog rows and calls dispatchShare when a
 * row is picked, while the direct methods call dispatchShare themselves with one channel.
 * dispatchShare copies that channel's texts, image and link into the content and opens the share
 * page, whereas the send-all row asks for confirmation and hands off to FansMessageManager.
 */
package cn.lorlalin.moplusand.logic;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import cn.lorlalin.moplusand.common.entity.UserInfo;
import cn.lorlalin.moplusand.social.ShareConfig.ShareTargets;
import cn.lorlalin.moplusand.model.ShareContent;
import cn.lorlalin.moplusand.social.UserLookup;
import cn.lorlalin.moplusand.logic.chatroom.ChatroomManager;
import cn.lorlalin.moplusand.logic.chatroom.ChatroomManager.ChatroomInfo;
import cn.lorlalin.moplusand.protocal.ProtocolManager;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;
import cn.lorlalin.moplusand.uinew.PageNavigator;
import cn.lorlalin.moplusand.uinew.R;
import cn.lorlalin.moplusand.uinew.dialog.DialogCallback;
import cn.lorlalin.moplusand.uinew.dialog.DialogHelper;
import cn.lorlalin.moplusand.uinew.widget.ShareDialog;
import cn.lorlalin.moplusand.uinew.widget.ShareDialog.ShareItem;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * 分享辅助类
 */
public class ShareHelper {

	/**
	 * Each channel owns one bit, so a set of channels fits in one int. ShareChooser and
	 * dispatchShare pass a single channel around as its decimal text, so 0x40 travels as "64".
	 */
	public final static int INSTANCE_FLAG_WEIXIN_FRIENDS = 0x01; // 微信好友
	public final static int SHARE_FLAG_WEIXIN_TIMELINE = 0x02; // 微信朋友圈
	public final static int SHARE_FLAG_QQ_FRIEND = 0x04; // QQ好友
	public final static int SHARE_FLAG_QQ_ZONE = 0x08; // QQ空间
	public final static int SHARE_FLAG_SINA_WEIBO = 0x10; // sina微博
	public final static int SHARE_FLAG_HALL = 0x40; // 话题下
	/**
	 * Send-all has no matching ShareTargets field, so toFlags never sets this bit; it reaches a
	 * chooser only through the extraFlags constructor.
	 */
	public final static int SHARE_FLAG_SEND_ALL = 0x80; // 全员私信
	/**
	 * As ints these are -1 and -2. Only SHARE_FLAG_ALL is read, in shareSelf, where its text "-2"
	 * matches no channel branch in dispatchShare, so no channel texts are copied.
	 */
	public final static int SHARE_FLAG_NONE = 0xffffffff; // 无分享目标
	public final static int SHARE_FLAG_ALL = 0xfffffffe; // 全量分享

	/**
	 * dispatchShare reads these only to decide whether the shared id is the current user, and it
	 * uses the same id comparison for all three.
	 */
	public final static String ID_TYPE_SELF = "0"; // 个人
	public final static String ID_TYPE_USER = "1"; // 用户
	public final static String ID_TYPE_GROUP = "2"; // 分组

	/**
	 * Eagerly created; the private constructor leaves getInstance as the only way to reach the
	 * share methods.
	 */
	private static ShareHelper INSTANCE = new ShareHelper();

	private ShareHelper() {
	}

	public static ShareHelper getInstance() {
		return INSTANCE;
	}

	/**
	 * 根据分享目标列出可选渠道，并在用户选择后分享
	 */
	public class ShareChooser {

		/**
		 * items and ssoTypes are parallel lists: dialog row i shows items[i], and ssoTypes[i]
		 * holds that row's flag as decimal text. buildItems fills both together, so a dialog index
		 * addresses both.
		 */
		private ArrayList<ShareItem> items = null;

		private ArrayList<String> ssoTypes = null;

		/**
		 * The same object is handed to dispatchShare on every pick, so the fields it overwrites
		 * stay changed for later picks from this chooser.
		 */
		private ShareContent shareContent = null;

		public ShareChooser(ShareContent _d) {
			this.items = new ArrayList<ShareDialog.ShareItem>();
			this.ssoTypes = new ArrayList<String>();
			this.shareContent = _d;
			this.buildItems(this.toFlags(_d.getShareTarget()));
		}

		public ShareChooser(ShareContent _d, int extraFlags) {
			this.items = new ArrayList<ShareDialog.ShareItem>();
			this.ssoTypes = new ArrayList<String>();
			this.shareContent = _d;
			// Channel bits plus extraFlags. Callers pass SHARE_FLAG_SEND_ALL, a bit toFlags never
			// sets, so the sum only adds the send-all row.
			this.buildItems(this.toFlags(_d.getShareTarget()) + extraFlags);
		}

		/**
		 * Maps each non-null channel entry to its bit. A null target set gives 0, which leaves the
		 * chooser empty. Example: only hall and qq_hy present gives 0x40 | 0x04 = 0x44.
		 */
		private int toFlags(ShareTargets f) {
			int rt = 0;
			if (f == null) {
				return rt;
			}
			if (f.hall != null) {
				rt |= SHARE_FLAG_HALL;
			}
			if (f.qq_hy != null) {
				rt |= SHARE_FLAG_QQ_FRIEND;
			}
			if (f.qq_kj != null) {
				rt |= SHARE_FLAG_QQ_ZONE;
			}
			if (f.weixin_hy != null) {
				rt |= INSTANCE_FLAG_WEIXIN_FRIENDS;
			}
			if (f.weixin_pyq != null) {
				rt |= SHARE_FLAG_WEIXIN_TIMELINE;
			}
			if (f.sina_wb != null) {
				rt |= SHARE_FLAG_SINA_WEIBO;
			}
			return rt;
		}

		private void buildItems(int flags) {
			// Each row holds a flag, a title string and an icon; the row order here is the order
			// the dialog lists them.
			int[][] fs = {
					{ SHARE_FLAG_SINA_WEIBO, R.string.notification_fans_sinaweibo, R.drawable.share_sinaweibo, },
					{ SHARE_FLAG_QQ_FRIEND, R.string.notification_fans_qqfriend, R.drawable.share_qq },
					{ SHARE_FLAG_QQ_ZONE, R.string.notification_fans_qqspace, R.drawable.share_qqspace },
					{ INSTANCE_FLAG_WEIXIN_FRIENDS, R.string.notification_fans_weixinfriends, R.drawable.share_weixin },
					{ SHARE_FLAG_WEIXIN_TIMELINE, R.string.notification_fans_weixin, R.drawable.share_fricircle },
					{ SHARE_FLAG_HALL, R.string.notification_fans_hall, R.drawable.share_hall },
					{ SHARE_FLAG_SEND_ALL, R.string.notification_fans_sendall, R.drawable.share_sendallmsg }
			};
			// Clearing both lists keeps them in step if buildItems runs again.
			this.items.clear();
			this.ssoTypes.clear();
			for (int i = 0; i < fs.length; i++) {
				// A row is kept when all its bits are present in flags. Example: flags 0x44 keeps
				// QQ friend, then hall, giving ssoTypes "4" and "64"; a flags value of -1 would
				// keep all seven rows.
				if ((fs[i][0] & flags) == fs[i][0]) {
					ShareItem ks = new ShareItem();
					ks.iconRes = fs[i][2];
					ks.title = MoplusApp.getAppContext().getResources().getString(fs[i][1]);;
					this.items.add(ks);
					this.ssoTypes.add("" + fs[i][0]);
				}
			}
		}

		public void showChooser(final Context context) {
			// With no rows, no dialog is shown and no callback fires.
			if (this.items != null && this.items.size() > 0) {
				DialogHelper.showShareDialog(context, new DialogCallback() {

					@Override
					public void builderYesNoDialogObs(int nReslut, int nBundID) {
					}

					@Override
					public void builderChooseDialogObs(int nResult, int nIndex, int nBundID) {
						// nIndex is used as a position in the list handed to the dialog, so it
						// indexes ssoTypes the same way; nResult is not checked.
						String ssotype = ssoTypes.get(nIndex);
						// Send-all does not open the share page; it asks for a yes/no confirmation
						// first.
						if (ssotype.equalsIgnoreCase("" + SHARE_FLAG_SEND_ALL)) { // 全员私信再次确认
							DialogHelper.showYesNoDialog(context, new DialogCallback() {

								@Override
								public void builderYesNoDialogObs(int result, int nBundID) {
									// Only a result of 1 sends; any other result drops the action.
									if (result == 1) {
										FansMessageManager.getInstance().sendToAllFans();
									}
								}

								@Override
								public void builderChooseDialogObs(int nResult, int nIndex, int nBundID) {
								}
							}, R.string.notification_fans_sendall, R.string.notification_fans_sendall_content, R.string.ok, R.string.cancel, 0, null);
						} else {
							// Every other channel goes straight to dispatchShare with the chosen
							// flag text.
							dispatchShare(shareContent, ssotype);
						}
					}
				}, R.string.share_to, items, 0);
			}
		}
	}

	/**
	 * 从json中直接分享
	 * 
	 * @param context
	 * @param json
	 */
	public void shareByJson(Context context, String json) {
		// The JSON must have the ShareTargets shape; a null string makes Gson return null, toFlags
		// then gives 0, and no dialog appears. No id type is set, so dispatchShare uses the plain
		// title and description and any image or link the JSON carries.
		Gson gson = new Gson();
		ShareTargets shareTarget = gson.fromJson(json, ShareTargets.class);
		ShareContent d = new ShareContent();
		d.setShareTarget(shareTarget);
		ShareChooser share = new ShareChooser(d);
		share.showChooser(context);
	}
	
	/**
	 * 从bundle中直接分享
	 * 
	 * @param context
	 * @param extras
	 */
	public void shareFromBundle(Context context, Bundle extras) {
		// Bundle.getInt returns 0 for a missing key, which gives the id "0".
		int m_nUserId = extras.getInt("userid");
		String photoID = extras.getString("photoid");
		String title = extras.getString("sharetitle");
		String content = extras.getString("sharecontent");
		String shareurl = extras.getString("shareurl");
		// Without an http link the call ends silently and no dialog is shown.
		if (shareurl == null || !AppUtils.isHttpUrl(shareurl)) {
			return;
		}
		ShareContent d = new ShareContent();
		d.setAvatorurl(photoID);
		d.setEdit(true);
		d.setId(""+m_nUserId);
		d.setShareUrl(shareurl);
		// All six channels get the same title and description. No id type is set, so dispatchShare
		// reads exactly these plain fields rather than the s_ ones.
		ShareTargets shareTarget = new ShareTargets();
		shareTarget.hall = new cn.lorlalin.moplusand.social.ShareConfig.ShareContent();
		shareTarget.hall.title = title;
		shareTarget.hall.description = content;
		
		shareTarget.qq_hy = new cn.lorlalin.moplusand.social.ShareConfig.ShareContent();
		shareTarget.qq_hy.title = title;
		shareTarget.qq_hy.description = content;
		
		shareTarget.qq_kj = new cn.lorlalin.moplusand.social.ShareConfig.ShareContent();
		shareTarget.qq_kj.title = title;
		shareTarget.qq_kj.description = content;
		
		shareTarget.sina_wb = new cn.lorlalin.moplusand.social.ShareConfig.ShareContent();
		shareTarget.sina_wb.title = title;
		shareTarget.sina_wb.description = content;
		
		shareTarget.weixin_hy = new cn.lorlalin.moplusand.social.ShareConfig.ShareContent();
		shareTarget.weixin_hy.title = title;
		shareTarget.weixin_hy.description = content;
		
		shareTarget.weixin_pyq = new cn.lorlalin.moplusand.social.ShareConfig.ShareContent();
		shareTarget.weixin_pyq.title = title;
		shareTarget.weixin_pyq.description = content;
		
		d.setShareTarget(shareTarget);
		
		ShareChooser share = new ShareChooser(d);
		share.showChooser(context);
	}

	/**
	 * 分享用户资料
	 * 
	 * @param context
	 * @param nUserID
	 */
	public void shareUserProfile(final Context context, int nUserID) {
		// Without known user info for the id, nothing is shown.
		UserInfo ui = SocialManager.getInstance().getUserInfo(nUserID);
		if (ui != null) {
			String photoID = "" + ui.getOriginalUrl();
			// Uses the original picture when it is in the memory or disk image cache; otherwise
			// falls back to the avatar URL.
			Bitmap original = ImageLoader.getInstance().getCachedBitmap(ImageLoader.buildImageUrl(101, photoID), 0);
			if (original == null && !CacheDirManager.hasCacheFile(CacheDirManager.TYPE_IMG, photoID)) {
				photoID = "" + ui.getAvatorUrl();
			}
			// Passes 0 here and 1 in sharePhoto; any null or non-http result is replaced by the
			// main page link.
			String shareurl = ShareUrlManager.getInstance().getIndexUrl(nUserID, 0);
			if (shareurl == null || !AppUtils.isHttpUrl(shareurl)) {
				shareurl = ShareUrlManager.getInstance().getMainPageUrl(true);
			}
			ShareContent d = new ShareContent();
			d.setId("" + nUserID);
			d.setAvatorurl(photoID);
			d.setEdit(true);
			d.setShareUrl(shareurl);
			// Texts come from ShareConfig entry 1, and the chooser offers exactly the channels
			// that entry fills.
			ShareTargets shareTarget = ShareConfig.getInstance().getShareInfo(1);
			d.setShareTarget(shareTarget);
			ShareChooser share = new ShareChooser(d);
			share.showChooser(context);
		}
	}

	/**
	 * 分享用户资料
	 * 
	 * @param context
	 * @param ui
	 * @param url
	 */
	public void shareUserInfo(final Context context, UserInfo ui, String url, int mediatype, String shareurl) {
		// A null user ends the call without a dialog. The caller's url is used as the image
		// unchanged, and mediatype is stored as text.
		if (ui != null) {
			if (shareurl == null || !AppUtils.isHttpUrl(shareurl)) {
				shareurl = ShareUrlManager.getInstance().getMainPageUrl(true);
			}
			ShareContent d = new ShareContent();
			d.setId("" + ui.getId());
			d.setAvatorurl(url);
			d.setEdit(true);
			d.setShareUrl(shareurl);
			d.setMediatype("" + mediatype);
			// Uses the same ShareConfig entry 4 as sharePhoto.
			ShareTargets shareTarget = ShareConfig.getInstance().getShareInfo(4);
			d.setShareTarget(shareTarget);
			ShareChooser share = new ShareChooser(d);
			share.showChooser(context);
		}
	}

	/**
	 * 分享图片
	 * 
	 * @param context
	 * @param url
	 * @param nUserID
	 */
	public void sharePhoto(final Context context, String url, int nUserID, String content) {
		// Follows shareUserProfile, but uses the caller's image URL, index link variant 1 and
		// entry 4.
		UserInfo ui = SocialManager.getInstance().getUserInfo(nUserID);
		if (ui != null) {
			String shareurl = ShareUrlManager.getInstance().getIndexUrl(nUserID, 1);
			if (shareurl == null || !AppUtils.isHttpUrl(shareurl)) {
				shareurl = ShareUrlManager.getInstance().getMainPageUrl(true);
			}
			ShareContent d = new ShareContent();
			d.setId("" + nUserID);
			d.setAvatorurl(url);
			d.setEdit(true);
			d.setShareUrl(shareurl);
			ShareTargets shareTarget = ShareConfig.getInstance().getShareInfo(4);
			d.setShareTarget(shareTarget);
			ShareChooser share = new ShareChooser(d);
			share.showChooser(context);
		}
	}

	/**
	 * 分享特权omg页
	 * 
	 * @param context
	 */
	public void shareMasterProfile(final Context context, int mMasterId) {
		// Needs cached chatroom info for this id; without it nothing happens.
		ChatroomInfo crInfo = ChatroomManager.getInstance().getCachedInfo(mMasterId);
		if (crInfo != null) {
			// The chatroom avatar is the default image; it is replaced by the user's photo only
			// when that photo is already in the memory or disk cache.
			String PhotoID = crInfo.avatarId;
			UserInfo ui = SocialManager.getInstance().getUserInfo(mMasterId);
			String shareurl = ShareUrlManager.getInstance().getUrl(mMasterId, 2, "", "");
			if (shareurl == null || !AppUtils.isHttpUrl(shareurl)) {
				shareurl = ShareUrlManager.getInstance().getMainPageUrl(true);
			}
			if (ui != null) {
				Bitmap original = ImageLoader.getInstance().getCachedBitmap(
						ImageLoader.buildImageUrl(101, "" + ui.getPhotoId()), 0);
				if (original != null || CacheDirManager.hasCacheFile(CacheDirManager.TYPE_IMG, "" + ui.getPhotoId())) {
					PhotoID = "" + ui.getPhotoId();
				}
			}
			String title = String.format(AppUtils.getContext().getString(R.string.notification_fans_noshowbaby), crInfo != null ? crInfo.nickname : "");
			if (mMasterId == MoplusApp.getMyUserId()) {
				title = AppUtils.getContext().getString(R.string.notification_fans_weibo_content);
			}
			ShareContent d = new ShareContent();
			d.setEdit(true);
			d.setShareUrl(shareurl);
			d.setId("" + mMasterId);
			// ID_TYPE_USER lets dispatchShare pick the s_ texts when this id is the current user.
			d.setIdtype(ID_TYPE_USER);
			d.setAvatorurl(PhotoID);
			ShareTargets shareTarget = ShareConfig.getInstance().getShareInfo(2);
			d.setShareTarget(shareTarget);
			// Only the current user's own page gets the extra send-all row.
			if (mMasterId == MoplusApp.getMyUserId()) {
				ShareChooser share = new ShareChooser(d, SHARE_FLAG_SEND_ALL);
				share.showChooser(context);
			} else {
				ShareChooser share = new ShareChooser(d);
				share.showChooser(context);
			}
		}
	}

	/**
	 * 分享特权名片
	 * 
	 * @param context
	 */
	public void shareMasterCard(final Context context, int mMasterId) {
		// Needs both cached chatroom info and user info; missing either ends the call silently.
		ChatroomInfo crInfo = ChatroomManager.getInstance().getCachedInfo(mMasterId);
		if (crInfo != null) {
			String PhotoID = crInfo.avatarId;
			UserInfo ui = SocialManager.getInstance().getUserInfo(mMasterId);

			if (ui != null) {

				String shareurl = ShareUrlManager.getInstance().getUrl(mMasterId, 2, "", "");
				if (shareurl == null || !AppUtils.isHttpUrl(shareurl)) {
					shareurl = ShareUrlManager.getInstance().getMainPageUrl(true);
				}
				if (ui != null) {
					Bitmap original = ImageLoader.getInstance().getCachedBitmap(
							ImageLoader.buildImageUrl(101, "" + ui.getPhotoId()), 0);
					if (original != null || CacheDirManager.hasCacheFile(CacheDirManager.TYPE_IMG, "" + ui.getPhotoId())) {
						PhotoID = "" + ui.getPhotoId();
					}
				}
				ShareContent d = new ShareContent();
				d.setId("" + ui.getId());
				d.setAvatorurl(PhotoID);
				d.setEdit(true);
				d.setShareUrl(shareurl);
				d.setIdtype(ID_TYPE_USER);
				ShareTargets shareTarget = ShareConfig.getInstance().getShareInfo(5);
				d.setShareTarget(shareTarget);
				// Unlike shareMasterProfile, this adds the send-all row for any id, with texts
				// from entry 5.
				ShareChooser share = new ShareChooser(d, SHARE_FLAG_SEND_ALL);
				share.showChooser(context);
			}
		}
	}

	public void shareWithTargets(final Context context, String shareID, String title, String photoUrl, String content, String shareurl) {

		ShareContent d = new ShareContent();
		d.setAvatorurl(photoUrl);
		d.setEdit(true);
		d.setShareUrl(shareurl);

		// Integer.parseInt throws NumberFormatException on non-numeric text. Example: "68" is
		// 0x44, which fills hall and qq_hy below.
		int shareid = Integer.parseInt(shareID);
		// Only channels whose bit is set get an entry, so the chooser offers just those. Bit 0x80
		// has no entry here, so send-all is never offered.
		ShareTargets shareTarget = new ShareTargets();
		if ((shareid & SHARE_FLAG_HALL) == SHARE_FLAG_HALL) {
			shareTarget.hall = new cn.lorlalin.moplusand.social.ShareConfig.ShareContent();
			shareTarget.hall.title = title;
			shareTarget.hall.description = content;
		}
		if ((shareid & SHARE_FLAG_QQ_FRIEND) == SHARE_FLAG_QQ_FRIEND) {
			shareTarget.qq_hy = new cn.lorlalin.moplusand.social.ShareConfig.ShareContent();
			shareTarget.qq_hy.title = title;
			shareTarget.qq_hy.description = content;

		}
		if ((shareid & SHARE_FLAG_QQ_ZONE) == SHARE_FLAG_QQ_ZONE) {
			shareTarget.qq_kj = new cn.lorlalin.moplusand.social.ShareConfig.ShareContent();
			shareTarget.qq_kj.title = title;
			shareTarget.qq_kj.description = content;

		}
		if ((shareid & SHARE_FLAG_SINA_WEIBO) == SHARE_FLAG_SINA_WEIBO) {
			shareTarget.sina_wb = new cn.lorlalin.moplusand.social.ShareConfig.ShareContent();
			shareTarget.sina_wb.title = title;
			shareTarget.sina_wb.description = content;

		}
		if ((shareid & INSTANCE_FLAG_WEIXIN_FRIENDS) == INSTANCE_FLAG_WEIXIN_FRIENDS) {
			shareTarget.weixin_hy = new cn.lorlalin.moplusand.social.ShareConfig.ShareContent();
			shareTarget.weixin_hy.title = title;
			shareTarget.weixin_hy.description = content;

		}
		if ((shareid & SHARE_FLAG_WEIXIN_TIMELINE) == SHARE_FLAG_WEIXIN_TIMELINE) {
			shareTarget.weixin_pyq = new cn.lorlalin.moplusand.social.ShareConfig.ShareContent();
			shareTarget.weixin_pyq.title = title;
			shareTarget.weixin_pyq.description = content;

		}
		d.setShareTarget(shareTarget);

		// No id type is set, so dispatchShare uses the title and description filled above.
		ShareChooser share = new ShareChooser(d);
		share.showChooser(context);
	}

	/**
	 * Shares the current user's own page straight to one channel, with no chooser; without self
	 * info nothing happens.
	 */
	public void shareSelf(int shareTargetType) {
		ShareContent d = new ShareContent();
		UserInfo user = SocialManager.getInstance().getSelfInfo();
		if (user == null) {
			return;
		}
		d.setAvatorurl(user.getAvatorUrl());
		d.setId("" + user.getId());
		// ID_TYPE_SELF makes dispatchShare pick the s_ texts when user.getId() equals the current
		// user id.
		d.setIdtype(ID_TYPE_SELF);
		String shareurl = ShareUrlManager.getInstance().getIndexUrl(user.getId(), 0);
		if (shareurl == null || !AppUtils.isHttpUrl(shareurl)) {
			shareurl = ShareUrlManager.getInstance().getMainPageUrl(true);
		}
		d.setShareUrl(shareurl);
		ShareTargets shareTarget = ShareConfig.getInstance().getShareInfo(6);
		// Hall and send-all are not accepted; any other value ends the call without opening the
		// share page.
		switch (shareTargetType) {
		case SHARE_FLAG_QQ_FRIEND:
		case SHARE_FLAG_QQ_ZONE:
		case INSTANCE_FLAG_WEIXIN_FRIENDS:
		case SHARE_FLAG_WEIXIN_TIMELINE:
		case SHARE_FLAG_SINA_WEIBO:
		case SHARE_FLAG_ALL:
			d.setShareTarget(shareTarget);
			this.dispatchShare(d, "" + shareTargetType);
			break;
		default:
			break;
		}
	}

	public void shareGroup(int shareTargetType, String groupId) {
		ShareContent d = new ShareContent();
		UserInfo user = SocialManager.getInstance().getSelfInfo();
		if (user == null) {
			return;
		}
		d.setAvatorurl(user.getAvatorUrl());
		// The id is the current user's, so with ID_TYPE_GROUP dispatchShare treats the content as
		// the user's own and uses the s_ texts; the group travels separately in gid.
		d.setId("" + MoplusApp.getMyUserId());
		d.setGid(groupId);
		d.setIdtype(ID_TYPE_GROUP);
		String shareurl = ShareUrlManager.getInstance().getIndexUrl(user.getId(), 0);
		if (shareurl == null || !AppUtils.isHttpUrl(shareurl)) {
			shareurl = ShareUrlManager.getInstance().getMainPageUrl(true);
		}
		d.setShareUrl(shareurl);
		ShareTargets shareTarget = ShareConfig.getInstance().getShareInfo(7);
		// Only Weixin friends, QQ friend and Weibo are accepted; other values do nothing.
		switch (shareTargetType) {
		case INSTANCE_FLAG_WEIXIN_FRIENDS:
		case SHARE_FLAG_QQ_FRIEND:
		case SHARE_FLAG_SINA_WEIBO:
			d.setShareTarget(shareTarget);
			this.dispatchShare(d, "" + shareTargetType);
			break;
		default:
			break;
		}
	}

	public void shareGroupHall(String gid, String imageurl) {
		ShareTargets shareTarget = ShareConfig.getInstance().getShareInfo(3);
		// dispatchShare reads the hall entry's fields directly, so this requires entry 3 to have a
		// hall entry before sending to the hall channel.
		if (shareTarget == null || shareTarget.hall == null) {
			return;
		}
		ShareContent d = new ShareContent();
		d.setId("" + MoplusApp.getMyUserId());
		d.setGid(gid);
		d.setIdtype(ID_TYPE_GROUP);
		d.setAvatorurl(imageurl);
		d.setShareTarget(shareTarget);
		this.dispatchShare(d, SHARE_FLAG_HALL + "");
	}

	public void shareMerge(int shareTargetType) {
		ShareContent d = new ShareContent();
		UserInfo user = SocialManager.getInstance().getSelfInfo();
		if (user == null) {
			return;
		}
		d.setAvatorurl(user.getAvatorUrl());
		d.setId("" + MoplusApp.getMyUserId());
		d.setIdtype(ID_TYPE_SELF);
		String shareurl = ShareUrlManager.getInstance().getIndexUrl(user.getId(), 0);
		if (shareurl == null || !AppUtils.isHttpUrl(shareurl)) {
			shareurl = ShareUrlManager.getInstance().getMainPageUrl(true);
		}
		d.setShareUrl(shareurl);
		ShareTargets shareTarget = ShareConfig.getInstance().getShareInfo(8);
		// Only QQ zone, timeline and Weibo reach dispatchShare; any other value returns early.
		switch (shareTargetType) {
		case SHARE_FLAG_QQ_ZONE:
			break;
		case SHARE_FLAG_WEIXIN_TIMELINE:
			break;
		case SHARE_FLAG_SINA_WEIBO:
			// Only Weibo is marked not editable and merged; the other two keep ShareContent's
			// defaults for these flags.
			d.setEdit(false);
			d.setMerge(true);
			break;
		default:
			return;
		}
		d.setShareTarget(shareTarget);
		this.dispatchShare(d, "" + shareTargetType);
	}

	public String getShareTitle(int shareTargetType) {
		String title = "";
		// Reads the same entry 8 that shareMerge uses and takes the s_title of the chosen channel;
		// unsupported channels leave the initial empty title.
		ShareTargets shareTarget = ShareConfig.getInstance().getShareInfo(8);
		UserInfo user = SocialManager.getInstance().getSelfInfo();
		if (shareTarget != null) {
			switch (shareTargetType) {
			case SHARE_FLAG_QQ_ZONE:
				if (shareTarget.qq_kj != null) {
					title = shareTarget.qq_kj.s_title;
				}
				break;
			case SHARE_FLAG_WEIXIN_TIMELINE:
				if (shareTarget.weixin_pyq != null) {
					title = shareTarget.weixin_pyq.s_title;
				}
				break;
			case SHARE_FLAG_SINA_WEIBO:
				if (shareTarget.sina_wb != null) {
					title = shareTarget.sina_wb.s_title;
				}
				break;
			default:
				break;
			}
		}
		// Placeholders are filled from the current user's info. Example: "{user_name} @
		// {user_location}" for nickname "A" with no location becomes "A @ ". An unknown user skips
		// the replacement, and a null s_title is returned as null.
		if (user != null && title != null) {
			title = title.replace("{user_id}", "" + user.getId());
			title = title.replace("{user_name}", user.getNickname() == null ? "" : user.getNickname());
			title = title.replace("{user_location}", user.getLocation() == null ? "" : user.getLocation());
		}
		return title;
	}

	/**
	 * 按所选渠道填充标题、内容、图片和链接后打开分享页；分享自己的内容时使用 s_ 前缀的文案
	 */
	private void dispatchShare(ShareContent d, String ssotype) {
		if (d != null) {
			// ssotype is recorded even when the content has no target set.
			d.setSsotype(ssotype);
			// isMe becomes true when the id type is one of the three known values and the id text
			// equals the current user id in decimal. A null or unknown id type leaves it false.
			boolean isMe = false;
			if (d.getIdtype() != null) {
				if (d.getIdtype().equalsIgnoreCase(ShareHelper.ID_TYPE_SELF)) {
					if (d.getId() != null && d.getId().equalsIgnoreCase("" + MoplusApp.getMyUserId())) {
						isMe = true;
					}
				} else if (d.getIdtype().equalsIgnoreCase(ShareHelper.ID_TYPE_USER)) {
					if (d.getId() != null && d.getId().equalsIgnoreCase("" + MoplusApp.getMyUserId())) {
						isMe = true;
					}
				} else if (d.getIdtype().equalsIgnoreCase(ShareHelper.ID_TYPE_GROUP)) {
					if (d.getId() != null && d.getId().equalsIgnoreCase("" + MoplusApp.getMyUserId())) {
						isMe = true;
					}
				}
			}
			// Only the branch whose flag text equals ssotype runs. Its image and link replace the
			// content's values only when the entry has them, while title and content are always
			// replaced, using the s_ pair for the user's own content. Example: ssotype "8" with
			// isMe true takes qq_kj.s_title and qq_kj.s_description.
			if (d.getShareTarget() != null) {
				if (ssotype.equalsIgnoreCase("" + SHARE_FLAG_HALL)) {
					if (d.getShareTarget().hall.imageurl != null) {
						d.setAvatorurl(d.getShareTarget().hall.imageurl);
					}
					if (d.getShareTarget().hall.shareurl != null) {
						d.setShareUrl(d.getShareTarget().hall.shareurl);
					}
					d.setTitle(isMe ? d.getShareTarget().hall.s_title : d.getShareTarget().hall.title);
					d.setContent(isMe ? d.getShareTarget().hall.s_description : d.getShareTarget().hall.description);
				} else if (ssotype.equalsIgnoreCase("" + SHARE_FLAG_QQ_FRIEND)) {
					if (d.getShareTarget().qq_hy.imageurl != null) {
						d.setAvatorurl(d.getShareTarget().qq_hy.imageurl);
					}
					if (d.getShareTarget().qq_hy.shareurl != null) {
						d.setShareUrl(d.getShareTarget().qq_hy.shareurl);
					}
					d.setTitle(isMe ? d.getShareTarget().qq_hy.s_title : d.getShareTarget().qq_hy.title);
					d.setContent(isMe ? d.getShareTarget().qq_hy.s_description : d.getShareTarget().qq_hy.description);
				} else if (ssotype.equalsIgnoreCase("" + SHARE_FLAG_QQ_ZONE)) {
					if (d.getShareTarget().qq_kj.imageurl != null) {
						d.setAvatorurl(d.getShareTarget().qq_kj.imageurl);
					}
					if (d.getShareTarget().qq_kj.shareurl != null) {
						d.setShareUrl(d.getShareTarget().qq_kj.shareurl);
					}
					d.setTitle(isMe ? d.getShareTarget().qq_kj.s_title : d.getShareTarget().qq_kj.title);
					d.setContent(isMe ? d.getShareTarget().qq_kj.s_description : d.getShareTarget().qq_kj.description);
				} else if (ssotype.equalsIgnoreCase("" + SHARE_FLAG_SINA_WEIBO)) {
					if (d.getShareTarget().sina_wb.imageurl != null) {
						d.setAvatorurl(d.getShareTarget().sina_wb.imageurl);
					}
					if (d.getShareTarget().sina_wb.shareurl != null) {
						d.setShareUrl(d.getShareTarget().sina_wb.shareurl);
					}
					d.setTitle(isMe ? d.getShareTarget().sina_wb.s_title : d.getShareTarget().sina_wb.title);
					d.setContent(isMe ? d.getShareTarget().sina_wb.s_description : d.getShareTarget().sina_wb.description);
				} else if (ssotype.equalsIgnoreCase("" + SHARE_FLAG_WEIXIN_TIMELINE)) {
					if (d.getShareTarget().weixin_pyq.imageurl != null) {
						d.setAvatorurl(d.getShareTarget().weixin_pyq.imageurl);
					}
					if (d.getShareTarget().weixin_pyq.shareurl != null) {
						d.setShareUrl(d.getShareTarget().weixin_pyq.shareurl);
					}
					d.setTitle(isMe ? d.getShareTarget().weixin_pyq.s_title : d.getShareTarget().weixin_pyq.title);
					d.setContent(isMe ? d.getShareTarget().weixin_pyq.s_description : d.getShareTarget().weixin_pyq.description);
				} else if (ssotype.equalsIgnoreCase("" + INSTANCE_FLAG_WEIXIN_FRIENDS)) {
					if (d.getShareTarget().weixin_hy.imageurl != null) {
						d.setAvatorurl(d.getShareTarget().weixin_hy.imageurl);
					}
					if (d.getShareTarget().weixin_hy.shareurl != null) {
						d.setShareUrl(d.getShareTarget().weixin_hy.shareurl);
					}
					d.setTitle(isMe ? d.getShareTarget().weixin_hy.s_title : d.getShareTarget().weixin_hy.title);
					d.setContent(isMe ? d.getShareTarget().weixin_hy.s_description : d.getShareTarget().weixin_hy.description);
				}
			}
		}
		// The share page opens after the fill, whether or not a branch matched.
		PageNavigator.openShareToSso(d);
	}

	/**
	 * 全员私信: asks the server (command 100) to tell all fans of the user that the user is on.
	 */
	static class FansMessageManager {
		private static final FansMessageManager INSTANCE = new FansMessageManager();

		static FansMessageManager getInstance() {
			return INSTANCE;
		}

		/**
		 * The request carries only the current user's id and is handed to ProtocolManager; no
		 * reply is read here.
		 */
		void sendToAllFans() {
			UserLookup.UserLookupRequest req = new UserLookup.UserLookupRequest();
			req.setnUserID(MoplusApp.getMyUserId());
			ProtocolManager.getInstance().dispatch(req);
		}
	}
}
