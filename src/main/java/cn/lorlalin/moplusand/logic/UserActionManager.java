/*
 * Handles the logged-in user's own actions: it builds photo, head-photo, like/block, VIP, gift,
 * rank and profile requests, and sends them through ProtocolManager. The results come back through
 * coreHandlerObserver_responceArrived, which the MessageDispatcher calls once getInstance has
 * registered the singleton. Each handler updates local state in SocialManager, ChatListManager,
 * FriendListLogic, PrivateChatManager or AppPrefs, and then notifies the single ActionListener2,
 * VipListener or TagListener that the UI set. A few fields link a request to its response:
 * addingHeadPhoto, the block and relation in-flight guards, the pending VIP inquiry flag and the
 * VIP caches. reset returns those fields to their starting values.
 */
package cn.lorlalin.moplusand.logic;

import android.util.SparseArray;

import cn.lorlalin.moplusand.constants.DebugLog;
import cn.lorlalin.moplusand.common.entity.UserInfo;
import cn.lorlalin.moplusand.common.entity.UserItem;
import cn.lorlalin.moplusand.social.FrameUpdateMessages.FrameUpdateRequest;
import cn.lorlalin.moplusand.social.FrameUpdateMessages.FrameUpdateResponse;
import cn.lorlalin.moplusand.social.GiftSendApi.GiftSendRequest;
import cn.lorlalin.moplusand.social.GiftSendApi.GiftSendResponse;
import cn.lorlalin.moplusand.social.GroupStatus.GroupStatusRequest;
import cn.lorlalin.moplusand.social.GroupStatus.GroupStatusResponse;
import cn.lorlalin.moplusand.social.PhotoRank.PhotoRankRequest;
import cn.lorlalin.moplusand.social.PhotoRank.PhotoRankResponse;
import cn.lorlalin.moplusand.social.ProtocolVipInfoList.VipItem;
import cn.lorlalin.moplusand.social.ProtocolVipInfoList.VipListRequest;
import cn.lorlalin.moplusand.social.ProtocolVipInfoList.VipListResponse;
import cn.lorlalin.moplusand.social.ProtocolVipStatus.VipInquiryRequest;
import cn.lorlalin.moplusand.social.ProtocolVipStatus.VipInquiryResponse;
import cn.lorlalin.moplusand.social.ResourceCheckMessages.ResourceCheckRequest;
import cn.lorlalin.moplusand.social.ResourceCheckMessages.ResourceCheckResponse;
import cn.lorlalin.moplusand.social.UploadMessages.UploadRequest;
import cn.lorlalin.moplusand.social.UploadMessages.UploadResponse;
import cn.lorlalin.moplusand.common.message.PackageUploadFile.UploadFileReq;
import cn.lorlalin.moplusand.social.UserIdInfo.UserIdRequest;
import cn.lorlalin.moplusand.social.UserProfile.UserProfileUpdateRequest;
import cn.lorlalin.moplusand.social.UserProfile.UserProfileResponse;
import cn.lorlalin.moplusand.social.UserRelation.UserRelationRequest;
import cn.lorlalin.moplusand.model.ChatListItem;
import cn.lorlalin.moplusand.common.message.iteminfo.GiftHistory;
import cn.lorlalin.moplusand.model.GiftInfo;
import cn.lorlalin.moplusand.model.PhotoInfo;
import cn.lorlalin.moplusand.image.AppPrefs;
import cn.lorlalin.moplusand.image.StringUtil;
import cn.lorlalin.moplusand.image.TimeFormatter;
import cn.lorlalin.moplusand.protocal.ProtocolManager;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 登录用户主动行为逻辑类，实现了相关接口，在消息观察者类中响应协议包结果变化。
 */
public class UserActionManager implements MessageDispatcher.ResponseObserver {

	/**
	 * Created eagerly; it receives responses only after the first getInstance call registers it.
	 */
	private static UserActionManager INSTANCE = new UserActionManager();

	/**
	 * Makes the registration in getInstance happen once; reset leaves it set, so the registration
	 * survives reset.
	 */
	private static boolean initialized = false;
	/**
	 * Created lazily by setName, setBirthday or setGender and cleared by reset, so getProfile
	 * returns null until one of those setters has run.
	 */
	private UserProfile profile = null;
	private TagListener tagListener;

	private UserActionManager() {
	}

	public UserProfile getProfile() {
		return profile;
	}

	/**
	 * Each outer setter creates the profile on first use, so the setters can be called in any
	 * order.
	 */
	public void setName(String text) {
		if (profile == null) {
			profile = new UserProfile();
		}
		profile.name = text;
	}

	public void setBirthday(String text) {
		if (profile == null) {
			profile = new UserProfile();
		}
		profile.birthday = text;
	}

	public void setGender(int gen) {
		if (profile == null) {
			profile = new UserProfile();
		}
		profile.gender = gen;
	}

	/**
	 * The first call registers the instance for the listed message ids and for target 8001; later
	 * calls only return it. Responses reach this class only after some code has called this
	 * method.
	 */
	public static UserActionManager getInstance() {
		if (!initialized) {
			// 364 is registered here but has no case in the switch, so it falls to the default
			// branch.
			int msgs[] = { 308, 309, 306, 311, 314, 339, 363, 360, 362, 359, 364 };
			MessageDispatcher.getInstance().registerMsgObservers(msgs, INSTANCE);
			MessageDispatcher.getInstance().registerTargetObserver(8001, INSTANCE);
			initialized = true;
		}
		return INSTANCE;
	}

	/**
	 * Plain holder; the outer setName, setBirthday and setGender write its fields directly.
	 */
	public static class UserProfile {
		private String name;
		private String birthday;
		private int gender;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getBirthday() {
			return birthday;
		}

		public void setBirthday(String birthday) {
			this.birthday = birthday;
		}

		public int getGender() {
			return gender;
		}

		public void setGender(int gender) {
			this.gender = gender;
		}

	}

	/**
	 * Every result argument carries the resultType of the response, where 1 means success in all
	 * handlers of this class (some handlers pass 0 for their own failure cases).
	 */
	public static interface ActionListener2 {
		void onProfileUpdated(int result);
		void onPhotoDeleted(int result, int photoid);
		void onBlockChanged(int result, int userid, byte blockType);
		void onRelationChanged(int result, int userid, byte blockType);
		void onPhotoAdded(int result, boolean isAddPhotoForHead, String photoID);
		void onPhotoUploaded(String bigUrl, String smallURl);
		void onGiftSent(int result);
		void onRankPhotoUpdated(int result, String photoUrl, String rank);
	}

	/**
	 * sendGiftInternal returns SENDING once it has built and dispatched a request, and ERROR when
	 * its arguments are rejected.
	 */
	public static enum GiftSendResult {
		SENDING, NOMONEY, ERROR
	};

	/**
	 * Only one listener is kept, and setting a new one replaces the old one; each call site checks
	 * for null first.
	 */
	private ActionListener2 actionListener = null; // UI层修改Profile事件监听者

	public void setActionListener(ActionListener2 obs) {
		this.actionListener = obs;
	}

	/**
	 * Routes each response by msgId to its handler and casts oldReq and resp to the request and
	 * response types of that id; a different type arriving under an id would throw
	 * ClassCastException here.
	 */
	@Override
	public void coreHandlerObserver_responceArrived(int msgId, int resultType,
			Object oldReq, Object resp) {
		switch (msgId) {
		// 27 is not among the registered ids, but addPhoto tags its UploadRequest with target
		// 8001, and getInstance registers this object for that target.
		case 27:
			onUploadPhotoResponse(resultType, (UploadFileReq)oldReq);
			break;
		case 306:
			onAddPhotoResponse(resultType, (UploadRequest) oldReq, (UploadResponse) resp);
			break;
		case 308:
			onPhotoDeleteResponse(resultType, (ResourceCheckRequest) oldReq,
					(ResourceCheckResponse) resp);
			break;
		case 362:
			onRankPhotoResponse(resultType, oldReq, resp);
			break;
		case 363:
			onGiftSendResponse(resultType, (GiftSendRequest) oldReq,
					(GiftSendResponse) resp);
			break;
		case 359:
			onProfileResponse(resultType, resp);
			break;
		case 309:
			onFrameUpdateResponse(resultType, (FrameUpdateRequest) oldReq,
				(FrameUpdateResponse) resp);
			break;
		case 360:
			onRelationResponse(resultType, oldReq);
			break;
		case 311:
			onVipInquiryResponse(resultType, (VipInquiryRequest) oldReq,
					(VipInquiryResponse) resp);
			break;
		case 314:
			onVipListResponse(resultType, (VipListRequest) oldReq,
					(VipListResponse) resp);
			break;
		case 339:
			onGroupStatusResponse(resultType, (GroupStatusRequest) oldReq,
					(GroupStatusResponse) resp);
			break;
		default:
			break;
		}
	}

	/**
	 * On failure, removes the album entry keyed by the request's resource id and reports "0". On
	 * success for a head photo, stores the resource and thumbnail ids on the current user info,
	 * applies headPhotoSet, saves the info and moves the album photo to the front. Either way it
	 * reports the head flag.
	 */
	private void onUploadPhotoResponse(int resultType,
			UploadFileReq oldReq) {
		AppUtils.logTrace("LogicUserActions uploadPhotoRequestRecieved. result="
				+ resultType + ", isAddPhotoForHead=" + addingHeadPhoto);
		if (resultType != 1) {
			// 删除本地相册里面保存的图片
			SocialManager.getInstance().removeAlbumPhoto(MoplusApp.getMyUserId(), "" + oldReq.getResourceId());
			if (actionListener != null) {
				actionListener.onPhotoAdded(resultType, addingHeadPhoto, "0");
			}
		} else {
			if (addingHeadPhoto) {
				UserInfo info = AppLogicManager.getInstance().getCurrentInfo();
				if (info != null) {
					info.setPhotoId(oldReq.getResourceId());
					info.setBphotoId(oldReq.getThumbresid());
					headPhotoSet(info);
					SocialManager.getInstance().setSelfInfo(info);
				}
				// 移动本地图片到相册最前
				SocialManager.getInstance().moveAlbumPhotoToFront(MoplusApp.getMyUserId(), "" + oldReq.getResourceId());
			}
			if (actionListener != null) {
				actionListener.onPhotoAdded(resultType, addingHeadPhoto, oldReq.getResourceId() + "");
			}
		}
	}

	/**
	 * On failure or a null response, reports result 0, with the head flag taken from optype 2. On
	 * success, records the album photo, moves the local files to cache paths named after the
	 * returned urls, updates the self avatar urls for a head photo, then calls onPhotoUploaded and
	 * onPhotoAdded.
	 */
	private void onAddPhotoResponse(int resultType, UploadRequest oldReq,
			UploadResponse resp) {
		if (resultType != 1 || resp == null) {
			if (actionListener != null) {
				actionListener.onPhotoAdded(0, oldReq == null ? false
						: oldReq.getOptype() == 2, "0");
			}
			return;
		}
		// 保存相册头像
		PhotoInfo pinfo = new PhotoInfo();
		// Ids arrive as strings; a null id becomes 0, and any other id must be numeric for
		// Integer.parseInt.
		pinfo.setPhotoid(resp.getResource_id() != null ? Integer.parseInt(resp.getResource_id()): 0);
		pinfo.setBphotoid(resp.getThumbnails_id() != null ? Integer.parseInt(resp.getThumbnails_id()): 0);
		pinfo.setBphotoidStr(resp.getThumbnails_url());
		pinfo.setPhotoidStr(resp.getDownload_url());
		SocialManager.getInstance().addAlbumPhoto(MoplusApp.getMyUserId(), pinfo);
		// 移动上传到服务器后的本地小图片到相册目录
		if (null != oldReq && null != resp && oldReq.getThumbResPath() != null && oldReq.getThumbResPath().length() > 0) {
			String newPath = CacheDirManager.getFilePath(CacheDirManager.TYPE_IMG, "" + resp.getThumbnails_url());
			try {
				File file = new File(oldReq.getThumbResPath().toString());
				file.renameTo(new File(newPath));
				String oldSmall = oldReq.getThumbResPath();
				// Takes the file name without its directory or extension: "/sd/tmp/abc.jpg" gives
				// "abc", which is the ImageLoader cache key that is moved to the thumbnail url.
				String oldId = oldSmall.substring(oldSmall.lastIndexOf(File.separator) + 1, oldSmall.length());
				oldId = oldId.substring(0, oldId.lastIndexOf("."));
				ImageLoader.getInstance().moveInCache(oldId, resp.getThumbnails_url(), 0);
			} catch (Exception e) {
				DebugLog.log("addPhotoRequestRecieved  rename small pic fail.", e);
			}
		}
		// The full image goes to a cache file named after the download url; renameTo reports
		// failure through its return value, so only exceptions reach the catch.
		String newPath = CacheDirManager.getFilePath(CacheDirManager.TYPE_IMG, "" + resp.getDownload_url());
		try {
			File file = new File(oldReq.getResPath().toString());
			file.renameTo(new File(newPath));
		} catch (Exception e) {
			DebugLog.log("addPhotoRequestRecieved: ", e);
			oldReq.getResPath();
		}
		// Optype 2 is the head-photo marker that addPhoto sets when isHead is true. addPhoto
		// passed local file names to setSelfUrls; this passes null and then stores the server urls
		// on the self info.
		if (null != oldReq && oldReq.getOptype() == 2) { // 主头像
			SocialManager.getInstance().setSelfUrls(null, null);
			UserInfo info = SocialManager.getInstance().getSelfInfo();
			if (info != null) {
				info.setAvatorUrl(resp.getThumbnails_url());
				info.setOriginalUrl(resp.getDownload_url());
				headPhotoSet(info);
			}
		}
		if (actionListener != null) {
			// The paths reported here are built from the returned thumbnail and resource ids.
			actionListener.onPhotoUploaded(CacheDirManager.getFilePath(CacheDirManager.TYPE_IMG, "" + resp.getThumbnails_id()),
							CacheDirManager.getFilePath(CacheDirManager.TYPE_IMG, "" + resp.getResource_id()));
		}
		if (actionListener != null) {
			actionListener.onPhotoAdded(resultType, addingHeadPhoto, resp.getResource_id() != null ? resp.getResource_id()
									: "0");
		}
	}

	/**
	 * A failure reports its result with photo 0; a success removes the album entry whose key is
	 * the request's resource id.
	 */
	private void onPhotoDeleteResponse(int resultType,
			ResourceCheckRequest oldReq, ResourceCheckResponse photoDeleteResp) {
		if (resultType != 1) {
			if (actionListener != null) {
				actionListener.onPhotoDeleted(resultType, 0);
			}
			return;
		}
		try {
			// An empty, missing or non-numeric id (the photo's url) is reported to the listener as
			// photo 0. Any exception is reported as result 0.
			String id = oldReq.getResource_id() != null && oldReq.getResource_id().length() > 0 ? oldReq.getResource_id() : "";
			SocialManager.getInstance().removeAlbumPhoto(MoplusApp.getMyUserId(), id);
			if (actionListener != null) {
				actionListener.onPhotoDeleted(resultType, (id == null || !id.matches("\\d+")) ? 0 : Integer.parseInt(id));
			}
		} catch (Exception e) {
			if (actionListener != null) {
				actionListener.onPhotoDeleted(0, 0);
			}
		}
	}

	/**
	 * A failure calls addPhotoRank with -1, the opposite of the +1 that uploadRankPhoto applied on
	 * dispatch, and reports "0" and "0". A success clears the own user's wall messages and reports
	 * the returned url and rank count.
	 */
	private void onRankPhotoResponse(int resultType, Object oldReq,
			Object resp) {
		if (resultType != 1) {
			// uploadRankPhoto fills to_user_id from an int, so the parse succeeds for requests
			// built there.
			String userID = ((PhotoRankRequest)oldReq).getTo_user_id();
			SocialManager.getInstance().addPhotoRank(Integer.parseInt(userID), ((PhotoRankRequest)oldReq).getPhoto_url(),-1);
			if(actionListener != null) {
				actionListener.onRankPhotoUpdated(resultType,"0", "0");
			}
		} else {
			SocialManager.getInstance().clearWallMessages(MoplusApp.getMyUserId());
				if (actionListener != null) {
					actionListener.onRankPhotoUpdated(resultType, ((PhotoRankResponse)resp).getPhoto_url(), ((PhotoRankResponse)resp).getRank_count());
				}
		}
	}

	/**
	 * A success stores the returned point value on the current user. When the receiver is someone
	 * else, it also inserts a gift message (type 3) into the private chat with that receiver.
	 * onGiftSent is called on both paths.
	 */
	private void onGiftSendResponse(int resultType, GiftSendRequest oldReq,
			GiftSendResponse resp) {
		if (resultType != 1) {
			if (actionListener != null) {
				actionListener.onGiftSent(resultType);
			}
		} else {
			UserInfo myInfo = AppLogicManager.getInstance().getCurrentInfo();
			if (myInfo != null && resp != null && resp.getPointvalue() != null) {
				myInfo.setPoint(Integer.parseInt(resp.getPointvalue()));
				SocialManager.getInstance().setSelfInfo(myInfo);
			}
			// Compares the receiver id with the own id as strings, for example "42" against "" +
			// 42.
			if (!oldReq.getReceiver_id().equals("" + MoplusApp.getMyUserId())) { // 给对方送礼成功后，将所送礼物添加进聊天窗口列表
				GiftHistory giftHistory = new GiftHistory();
				GiftListManager gManager = GiftListManager.getInstance();
				List<GiftInfo> giftList = gManager.getGiftList();
				GiftInfo giftInfo = null;
				for (int i = 0; i < giftList.size(); i++) {
					giftInfo = giftList.get(i);
					// The first gift whose id string equals the request's gift id fills the
					// history with the receiver, the own id as sender and the gift id.
					if (oldReq.getGift_id().equals(giftInfo.getGiftId() + "")) {
						giftHistory.setReceiverId(Integer.parseInt(oldReq
								.getReceiver_id()));
						giftHistory.setSenderId(MoplusApp.getMyUserId());
						giftHistory.setGiftId(giftInfo.getGiftId());
						break;
					}
				}
				UserInfo recv = new UserInfo();
				recv.setId(Integer.parseInt(oldReq.getReceiver_id()));
				PrivateChatManager.getInstance().insertSendGiftMsgs(
						3, giftHistory, giftInfo,
						recv);
			}

			if (actionListener != null) {
				actionListener.onGiftSent(resultType);
			}
		}
	}

	/**
	 * A success builds a UserInfo from the returned user, parsing avstatus into head status and
	 * datastatus into profile status. When the response has no user, info stays null and that null
	 * is passed to cacheUser.
	 */
	private void onProfileResponse(int resultType, Object rp) {
		if (resultType != 1) {
			if (actionListener != null) {
				actionListener.onProfileUpdated(resultType);
			}
		} else {
			UserInfo info = null;
			UserProfileResponse resp = (UserProfileResponse)rp;
			if (resp.getUser() != null) {
				info = UserInfo.CreateFromProfile(resp.getUser());
				info.setHeadStatus(Integer.parseInt(resp.getAvstatus()));
				info.setProfileStatus(Integer.parseInt(resp.getDatastatus()));
			}
			SocialManager.getInstance().cacheUser(info);
			if (actionListener != null) {
				actionListener.onProfileUpdated(resultType);
			}
		}
	}

	/**
	 * Set by addPhoto and read by both upload handlers to tell whether the upload is a head photo;
	 * only one upload is tracked at a time.
	 */
	private boolean addingHeadPhoto = false;

	/** A head photo went up: head status 0 moves to 2; other statuses are left as they are. */
	private static void headPhotoSet(UserInfo info) {
		if (info.getHeadStatus() == 0) {
			info.setHeadStatus(2);
		}
	}

	private void onFrameUpdateResponse(int resultType, FrameUpdateRequest req,
			FrameUpdateResponse resp) {
		// A null response is reported as result 0. This response is always reported as a
		// head-photo change. A head photo that was set moves head status 0 to 2, as after an upload.
		UserInfo info = AppLogicManager.getInstance().getCurrentInfo();
		if (resp != null && resultType == 1 && info != null) {
			headPhotoSet(info);
		}
		if (actionListener != null) {
			actionListener.onPhotoAdded(
					resp == null ? 0 : resultType, true,
					req != null ? req.getResource_id() : "0");
		}
	}

	private static final String LIKE_TYPE = "like";
	private static final String BLOCK_TYPE = "block";
	private static final String UNBLOCK_TYPE = "unblock";
	private static final String UNLIKE_TYPE = "unlike";


	/**
	 * Codes: 0 like, 1 block, 2 unlike, 3 unblock; any other code maps to like. parseType below is
	 * the inverse, mapping null or an unknown string to 0.
	 */
	private String typeToString(byte type) {
		if (type == 0) {
			return LIKE_TYPE;
		} else if (type == 1) {
			return BLOCK_TYPE;
		} else if (type == 3) {
			return UNBLOCK_TYPE;
		} else if (type == 2) {
			return UNLIKE_TYPE;
		}
		return LIKE_TYPE;
	}

	private byte parseType(String type) {
		if (type == null || type.equals(LIKE_TYPE)) {
			return 0;
		} else if (type.equals(BLOCK_TYPE)) {
			return 1;
		} else if (type.equals(UNBLOCK_TYPE)) {
			return 3;
		} else if (type.equals(UNLIKE_TYPE)) {
			return 2;
		}
		return 0;
	}


	/**
	 * After a dispatched block request for a user, toggleBlock for that same user returns false
	 * until onRelationResponse clears blockSucceeded.
	 */
	private int lastBlockedUserId = 0;
	private boolean blockSucceeded = false;

	/**
	 * Chooses the direction from the cached UserInfo block flag, then from the chat list item, and
	 * otherwise blocks. After a successful dispatch it flips the cached flag at once; for example
	 * getBlock() 1 sends unblock (3) and the flag becomes 1 - 1 = 0. onRelationResponse flips it
	 * back if the server fails.
	 */
	public boolean toggleBlock(int userId) {
		if (userId == lastBlockedUserId && blockSucceeded) {
			return false;
		}
		boolean success = true;

		UserInfo info = SocialManager.getInstance().getUserInfo(userId);
		ChatListItem li = ChatListManager.getInstance().getItemByUserId(userId);

		byte type = 1;
		if (info != null) {
			if (1 == info.getBlock()) {
				type = 3; // Block --> UnBlock
			} else {
				type = 1; // UnBlock --> Block
			}
		} else if (li != null) {
			if (1 == li.getBlock()) {
				type = 3; // Block --> UnBlock
			} else {
				type = 1; // UnBlock --> Block
			}
		}

		UserRelationRequest req = new UserRelationRequest();
		req.setFromUserid("" + MoplusApp.getMyUserId());
		req.setToUserid(userId + "");
		req.setType(typeToString(type));
		// dispatch tells only whether the request went out; the server's answer arrives later in
		// onRelationResponse.
		success = blockSucceeded = ProtocolManager.getInstance().dispatch(req);

		if (blockSucceeded) {
			lastBlockedUserId = userId;
			if (info != null) {
				info.setBlock((byte) (1 - info.getBlock()));
			}
		}

		return success;
	}

	private int lastRelationUserId = 0;
	private boolean relationSucceeded = false;

	/**
	 * After a successful dispatch, adjusts the cached relation at once: +1 for like (0) and -1
	 * otherwise. onRelationResponse applies the opposite step on failure, so relation 0 goes to 1
	 * on like and back to 0 if the like fails.
	 */
	private void sendRelation(int userId, byte type) {
		UserRelationRequest req = new UserRelationRequest();
		req.setToUserid("" + userId);
		req.setFromUserid("" + MoplusApp.getMyUserId());
		req.setType(typeToString(type));
		relationSucceeded = ProtocolManager.getInstance().dispatch(req);

		if (relationSucceeded) {
			lastRelationUserId = userId;
			UserInfo info = SocialManager.getInstance().getUserInfo(userId);
			if (info != null) {
				if (type == 0) {
					info.setRelation((byte) (info.getRelation() + 1));
				} else {
					info.setRelation((byte) (info.getRelation() - 1));
				}
			}
		}
	}

	/**
	 * Always sends unlike, whatever the cached relation, unless a relation request for this user
	 * is still in flight.
	 */
	public void unlike(int userId) {
		if (userId == lastRelationUserId && relationSucceeded) {
			return;
		}
		sendRelation(userId, (byte) 2);
	}

	/**
	 * Relation 0 or 2 (low bit clear) sends like, while 1 or 3 sends unlike; an uncached user gets
	 * like.
	 */
	public void toggleLike(int userId) {
		if (userId == lastRelationUserId && relationSucceeded) {
			return;
		}
		UserInfo info = SocialManager.getInstance().getUserInfo(userId);
		byte type = 0;
		if (info != null) {
			if (0 == info.getRelation() || 2 == info.getRelation()) {
				type = 0;
			} else {
				type = 2;
			}
		}
		sendRelation(userId, type);
	}

	/**
	 * 处理关注/屏蔽请求的结果，失败时回滚本地已修改的状态
	 */
	private void onRelationResponse(int resultType, Object oldReq) {
		// Handling depends only on the echoed request: its type string goes back to a code through
		// parseType, and an empty user id becomes 0.
		String strUserID = ((UserRelationRequest) oldReq).getToUserid();
		String strType = ((UserRelationRequest) oldReq).getType();
		int userId = !StringUtil.isEmpty(strUserID) ? Integer.parseInt(strUserID) : 0;
		byte type = parseType(strType);
		UserInfo info = SocialManager.getInstance().getUserInfo(userId);
		boolean isBlockType = type == 1 || type == 3;
		// Clears the matching in-flight guard for any result, so toggleBlock, toggleLike or unlike
		// can send again for this user.
		if (isBlockType) {
			blockSucceeded = false;
		} else {
			relationSucceeded = false;
		}
		// On failure, undoes the local step taken before sending: relation -1 after a like and +1
		// after an unlike, or the block flag flipped back.
		if (resultType != 1) {
			if (!isBlockType) {
				if (info != null) {
					if (type == 0) {
						info.setRelation((byte) (info.getRelation() - 1));
					} else {
						info.setRelation((byte) (info.getRelation() + 1));
					}
				}
				if (actionListener != null) {
					actionListener.onRelationChanged(resultType, userId, type);
				}
			} else {
				if (info != null) {
					info.setBlock((byte) (1 - info.getBlock()));
				}
				if (actionListener != null) {
					actionListener.onBlockChanged(resultType, userId, type);
				}
			}
		} else if (!isBlockType) {
			// A profile answered before the server took this in may have cached the old relation
			// (or the user was cached after the request went out): bit 1 is "I follow".
			if (info != null && (info.getRelation() & 1) != (type == 0 ? 1 : 0)) {
				info.setRelation((byte) (info.getRelation() ^ 1));
			}
			// A like inserts the user into friend list 1 from the cached info, or marks that list
			// for refresh when the user is not cached; an unlike removes the user from list 1.
			// List 4 is marked for refresh in both cases.
			if (type == 0) {
				if (info != null) {
					FriendListLogic.getInstance(1).insertFriend(UserItem.createFromUserInfo(info));
				} else {
					FriendListLogic.getInstance(1).markNeedRefresh();
				}
			} else if (type == 2) {
				FriendListLogic.getInstance(1).removeUser(userId);
			}
			FriendListLogic.getInstance(4).markNeedRefresh();
			ChatListManager.getInstance().setLiked(userId, type == 0);
			// Sends the corrected relation to PrivateChatManager only when its chatter id equals
			// this user's id.
			if (info != null && info.getId() == PrivateChatManager.getInstance().getChatterId()) {
				PrivateChatManager.getInstance().updateRelation(info.getId(), info.getRelation());
			}
			if (actionListener != null) {
				actionListener.onRelationChanged(resultType, userId, type);
			}
			if (type == 0) {
				SocialManager.getInstance().onUserLiked();
			} else {
				SocialManager.getInstance().onUserUnliked();
			}
		} else {
			// A successful block stores 1 in the chat list and a successful unblock stores 0.
			ChatListManager.getInstance().setBlock(userId, (byte) (type == 1 ? 1 : 0));
			if (actionListener != null) {
				actionListener.onBlockChanged(resultType, userId, type);
			}
		}
	}

	/**
	 * Rejects null, "" and "0"; the result arrives in onPhotoDeleteResponse.
	 */
	public boolean deletePhoto(String photoId) {
		if (photoId == null || "0".equals(photoId) || "".equals(photoId)) {
			return false;
		}
		ResourceCheckRequest photoDeleteReq = new ResourceCheckRequest();
		photoDeleteReq.setResource_type(101);
		photoDeleteReq.setResource_id(photoId + "");
		return ProtocolManager.getInstance().dispatch(photoDeleteReq);
	}

	/**
	 * Sends a frame update with optype 2 for the given photo and thumbnail; onFrameUpdateResponse
	 * reports the result as a head-photo change.
	 */
	public boolean setPhotoThumb(String nPhotoId, String nThumbId) {
		if (StringUtil.isEmpty(nPhotoId) || nPhotoId.equals("0")) {
			return false;
		}
		boolean success = true;

		FrameUpdateRequest req = new FrameUpdateRequest();
		req.setAlbumid(0);
		req.setFrameid(0);
		req.setDesc("");
		req.setOptype(2); // Set As Portrait
		req.setResource_id(nPhotoId + "");
		req.setResource_type(0x65);
		req.setThumb_id(nThumbId + "");

		success = ProtocolManager.getInstance().dispatch(req);

		return success;
	}

	/**
	 * 向服务端添加相册新照片
	 * @param file 原始未压缩照片路径
	 * @param isHead 是否保存为用户头像
	 * @return 成功返回true,否则返回false
	 */
  public boolean addPhoto(String file, String smallfile, boolean isHead) {
    AppUtils.logTrace("LogicUserActions addPhoto. filePath=" + file + ", isHead=" + isHead);
    boolean success = false;
    File f = new File(file);
    if (!f.exists()) {
    	AppUtils.logTrace("LogicUserActions addPhoto. file not exsit.");
    } else {
    	ShareUrlManager.getInstance().prefetchUrl(MoplusApp.getMyUserId(), 0);
    	// Strips the directory and extension: "/sd/img/abc.jpg" gives "abc"; the thumbnail name is
    	// derived the same way.
    	int index = file != null ? file.lastIndexOf(File.separator) : 0;
    	String ourl = file != null ? file.substring(index + 1) : null;
    	if (ourl != null) {
    		ourl = ourl.substring(0, ourl.lastIndexOf("."));
    	}
    	index = smallfile != null ? smallfile.lastIndexOf(File.separator) : 0;
    	String turl = smallfile != null ? smallfile.substring(index + 1) : null;
    	if (turl != null) {
    		turl = turl.substring(0, turl.lastIndexOf("."));
    	}
    	if (isHead) {
    		// For a head photo, the local names are stored before upload; onAddPhotoResponse later
    		// replaces them with the server urls.
    		SocialManager.getInstance().setSelfUrls(ourl, turl);
    	}
    	UploadRequest req = new UploadRequest();
    	req.setAlbumid(0);
    	req.setFrameid(0);
    	req.setOptype(isHead ? 2 : 0);
    	req.setResource_Type(0x65);
    	req.setResPath(file);
    	req.setThumbResPath(smallfile);
    	// 8001 is the target that getInstance registers this object for. addingHeadPhoto is set
    	// before dispatch so that it is already in place when the response arrives.
    	req.setTarget(8001);
    	addingHeadPhoto = isHead;
    	success = ProtocolManager.getInstance().dispatch(req);
    }
    return success;
  }

	/**
	 * Allows one VipInquiryRequest in flight; calls made while it is pending return true without
	 * sending.
	 */
	private boolean vipInquiryPending = false;
	/**
	 * Keyed by numeric user id and filled only by onVipInquiryResponse.
	 */
	private SparseArray<VipInquiryResponse> vipInfoCache = new SparseArray<VipInquiryResponse>();

	/**
	 * For other users, a cached response returns true without a request, and userId must then be
	 * numeric. The own id is always queried again unless an inquiry is pending.
	 */
	public boolean requestVipInfo(String userId) {
		boolean ok = true;
		if (!userId.equals(MoplusApp.getMyUserId() + "") && vipInfoCache != null ) {
			VipInquiryResponse resp = vipInfoCache.get(Integer.parseInt(userId));
			if(resp != null) return ok;
		}
		if (!vipInquiryPending) {
			VipInquiryRequest vipInquiryReq = new VipInquiryRequest();
			vipInquiryReq.setUserid(userId);
			ok = ProtocolManager.getInstance().dispatch(vipInquiryReq);
			vipInquiryPending = ok;
		}
		return ok;
	}

	public VipInquiryResponse getVipInfo(int userId) {
		return vipInfoCache != null ? vipInfoCache.get(userId) : null;
	}

	private VipListener vipListener = null;
	/**
	 * Maps a user id string to a VIP flag string, where "0" means not VIP. It is filled by
	 * requestVipFlags placeholders and by both VIP response handlers.
	 */
	private HashMap<String, String> vipFlagCache = new HashMap<String, String>();
	
	/**
	 * Stores "0" for each uncached id before sending, so repeat calls do not ask again and
	 * getVipFlag reads "0" until the reply arrives. For example, ["1","2"] with "1" cached sends
	 * ["2"]. Returns true whenever it dispatched a request, whatever dispatch returned.
	 */
	public boolean requestVipFlags(String[] uids) {
		boolean result = false;
		if(uids != null && uids.length != 0) {
			// 查询本地缓存中是否包含该用户VIP标识
			if(vipFlagCache == null) {
				vipFlagCache = new HashMap<String, String>();
			}
			List<String> ul = new ArrayList<String>(uids.length);
			for(String uid : uids) {
				if(getVipFlag(uid) == null) {
					ul.add(uid);
					vipFlagCache.put(uid, "0");
				}
			}
			// 若存在未请求到的VIP标识，则进行网络请求
			if(ul.size() != 0) {
				VipListRequest req = new VipListRequest();
				String[] selectedUsers = new String[ul.size()];
				ul.toArray(selectedUsers);
				req.setUserid(selectedUsers);
				ProtocolManager.getInstance().dispatch(req);
				result = true;
			}
		}
		return result;
	}

	/**
	 * 移出相应用户ID的VIP标识缓存信息
	 * @param userId
	 */
	void removeVipFlag(String userId) {
		// The own id's entry is always kept.
		if(vipFlagCache != null && userId != null && !(MoplusApp.getMyUserId() + "").equals(userId)) {
			vipFlagCache.remove(userId);
		}
	}
	
	/**
	 * 获取用户VIP标识
	 * @param userid 用户ID
	 * @return 0：非VIP 非0：VIP
	 */
	public String getVipFlag(String userid) {
		// null means the id was never requested or cached, which tells it apart from "0".
		String vipflag = null;
		if(vipFlagCache != null && vipFlagCache.containsKey(userid)) {
			vipflag = vipFlagCache.get(userid);
		}
		return vipflag;
	}

	/**
	 * An id containing "http" is not sent as a photo id; only the upload path carries it. On
	 * dispatch, the rank goes +1 locally, which onRankPhotoResponse offsets with -1 on failure.
	 * Returns false for an empty id or a failed dispatch.
	 */
	public boolean uploadRankPhoto(int uid, String photo_id, String uploadPath) {
		boolean ok = true;
		if(photo_id == null || photo_id.equals("")) {
				return ok = false;
		}
		PhotoRankRequest req = new PhotoRankRequest();
		if(photo_id != null && !photo_id.contains("http")) {
			req.setPhoto_id(photo_id);
		}
		req.setRank("1");
		req.setPhoto_url(uploadPath);
		req.setTo_user_id(uid + "");
		if (ProtocolManager.getInstance().dispatch(req)) {
			SocialManager.getInstance().addPhotoRank(uid, photo_id,1);
		} else {
			return ok = false;
		}
		return ok;
	}

	public boolean updateProfile(UserInfo newInfo) {

		UserProfileUpdateRequest req = new UserProfileUpdateRequest();
		req.setUserid(newInfo.getId() + "");
		// Converts the birthday from "yyyy-MM-dd" to "yyyyMMdd", so "1990-05-01" becomes
		// "19900501".
		req.setBirthday(TimeFormatter.convertDateFormat(newInfo.getBirthday(), "yyyy-MM-dd", "yyyyMMdd"));
		req.setNickname(newInfo.getNickname());
		req.setIntro_self(newInfo.getIntroSelf());
		req.setGender(newInfo.getGender() + "");
		return ProtocolManager.getInstance().dispatch(req);

	}


	/**
	 * Rejects a non-positive user, a null gift or a status above 1; otherwise it dispatches and
	 * returns SENDING, and the outcome reaches onGiftSent through onGiftSendResponse.
	 */
	private GiftSendResult sendGiftInternal(int userId, GiftInfo gift, byte status, String resId) {
		GiftSendResult ret = GiftSendResult.ERROR;
		if (userId <= 0 || gift == null || status > 1) {

		} else {
			GiftSendRequest req = new GiftSendRequest();
			req.setGift_id(gift.getGiftId() + "");
			req.setReceiver_id(userId + "");
			req.setStatus(status + "");
			req.setUser_id(MoplusApp.getMyUserId() + "");
			req.setUucid(resId);
			ProtocolManager.getInstance().dispatch(req);
			ret = GiftSendResult.SENDING;
		}
		return ret;
	}

	public GiftSendResult sendGift(int userId, GiftInfo gift) {
		return sendGiftInternal(userId, gift, (byte) 0, null);
	}

	/**
	 * Same as sendGift, but with request status 1 instead of 0.
	 */
	public GiftSendResult sendGiftDeferred(int userId, GiftInfo gift) {
		return sendGiftInternal(userId, gift, (byte) 1, null);
	}

	public GiftSendResult sendGiftWithResId(int userId, String resourceId, GiftInfo gift) {
		return sendGiftInternal(userId, gift, (byte) 0, resourceId);
	}

	public void requestUserStatus(int userId) {
		UserIdRequest req = new UserIdRequest();
		req.setUserid(userId + "");
		ProtocolManager.getInstance().dispatch(req);
	}


	/**
	 * Clears the VIP caches, the in-flight guards, the head-photo flag and the profile. Listeners,
	 * tagStatusCache and the dispatcher registration are left unchanged.
	 */
	public void reset() {
		vipInfoCache.clear();
		vipFlagCache.clear();
		vipInquiryPending = false;

		lastBlockedUserId = 0;
		blockSucceeded = false;

		lastRelationUserId = 0;
		relationSucceeded = false;

		addingHeadPhoto = false;
		profile = null;
	}


	/**
	 * Clears the pending flag before checking the result, so a failure allows a retry. A success
	 * caches the full response and the flag, and for the own id it stores whether vip is non-zero
	 * in AppPrefs.
	 */
	private void onVipInquiryResponse(int resultType, VipInquiryRequest oldReq, VipInquiryResponse vipInquiryResp) {
		vipInquiryPending = false;
		if (resultType != 1) {
			return;
		} else {
			int userId = Integer.parseInt(oldReq.getUserid());
			if (vipInfoCache == null) {
				vipInfoCache = new SparseArray<VipInquiryResponse>();
			}
			vipInfoCache.append(userId, vipInquiryResp);

			if (userId == MoplusApp.getMyUserId()) {
				AppPrefs.setVip(vipInquiryResp.getVip() != 0);
			}
			// For example, vip 2 is stored as "2", which getVipFlag returns as a non-zero (VIP)
			// flag.
			vipFlagCache.put(userId+"", vipInquiryResp.getVip() + "");
			// vip状态查询完成通知
			if(vipListener != null) {
				vipListener.onVipInquired(resultType, userId);
			}
		}
	}

	/**
	 * Each returned item overwrites its "0" placeholder, and the own entry updates AppPrefs. On
	 * failure the placeholders stay "0".
	 */
	private void onVipListResponse(int resultType, VipListRequest req, VipListResponse resp) {
		if (resultType == 1 && resp != null) {
			if(vipFlagCache == null) {
				vipFlagCache = new HashMap<String, String>();
			}
			for(int i=0;i<resp.getLists().length;i++){
				vipFlagCache.put(resp.getLists()[i].user_id, resp.getLists()[i].isvip);
				if(resp.getLists()[i].user_id.equalsIgnoreCase(MoplusApp.getMyUserId()+"")){
					AppPrefs.setVip(!resp.getLists()[i].isvip.equalsIgnoreCase("0"));
				}
			}
			if(vipListener != null) {
				vipListener.onVipListLoaded(resultType, resp.getLists());
			}
		}

	}

	// 群组状态通知
	private HashMap<String, String> tagStatusCache = new HashMap<String, String>();
	/**
	 * Receives the tag that onGroupStatusResponse stores: "1", "2" or "0".
	 */
	public static interface TagListener{
		void onTagChanged(String userid, String tag);
	}
	public void setTagListener(TagListener obs) {
        this.tagListener = obs;
    }
	/**
	 * 移除用户标签状态缓存
	 * @param userId
	 */
	void removeTagStatus(String userId) {
		// Drops the cached tag so that a later group status response stores a fresh one.
		if(tagStatusCache != null && userId != null ) {
			tagStatusCache.remove(userId);
		}
	}
	/**
	 * iscreate takes priority: iscreate "1" gives "1"; otherwise isjoin "1" gives "2"; otherwise
	 * "0". For example, iscreate "0" with isjoin "1" stores "2".
	 */
	private void onGroupStatusResponse(int resultType, GroupStatusRequest req,
			GroupStatusResponse resp) {
		if (resultType == 1 && req != null && resp != null) {
			if(tagStatusCache == null) {
				tagStatusCache = new HashMap<String, String>();
			}
			tagStatusCache.remove(req.getUid());
			if("1".equals(resp.getIscreate()))
				tagStatusCache.put(req.getUid(), "1");
			else if("1".equals(resp.getIsjoin()))
				tagStatusCache.put(req.getUid(), "2");
			else
				tagStatusCache.put(req.getUid(), "0");
			if(tagListener != null) {
				tagListener.onTagChanged(req.getUid(), tagStatusCache.get(req.getUid()));
			}
		}
	}

	/**
	 * VIP相关结果监听器接口
	 */
	public static interface VipListener {
		// VIP查询结果通知
		void onVipInquired(int resultType, int uid);
		// 批量VIP查询结果通知
		void onVipListLoaded(int resultType, VipItem[] vipItemList);
	}

	/**
	 * Only one VIP listener is kept; both VIP handlers check for null before calling it.
	 */
	public void setVipListener(VipListener obs) {
		this.vipListener = obs;
	}


}
