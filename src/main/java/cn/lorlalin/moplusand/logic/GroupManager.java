/*
 * Runs group operations (create, load, update, invite, kick, leave, dismiss, offline-notice
 * settings, group messages), a sorted fans list and the group login heartbeat through a single
 * shared instance. Each public call packs its arguments into a Bundle and posts a message to the
 * async thread, whose handler builds a protocol request and dispatches it. Responses come back
 * through coreHandlerObserver_responceArrived, which swaps a failing status for the server's own
 * code and hands off to an on...Result method. That method repacks the data and posts it to the
 * main thread, where handleMainThreadMessage updates the cached groups, fans list and letter
 * index, then calls the listener. Status 1 means success throughout.
 */
package cn.lorlalin.moplusand.logic;

import android.os.Bundle;

import cn.lorlalin.moplusand.constants.DebugLog;
import cn.lorlalin.moplusand.core.model.OfflineNotice;
import cn.lorlalin.moplusand.social.FansLists.FansListRequest;
import cn.lorlalin.moplusand.social.FansLists.FansListResult;
import cn.lorlalin.moplusand.social.GroupCreateProtocol.GroupCreateRequest;
import cn.lorlalin.moplusand.social.GroupCreateProtocol.GroupCreateResponse;
import cn.lorlalin.moplusand.social.GroupDetail.GroupDetailRequest;
import cn.lorlalin.moplusand.social.GroupDetail.GroupDetailResponse;
import cn.lorlalin.moplusand.social.GroupDismissProtocol.GroupDismissRequest;
import cn.lorlalin.moplusand.social.GroupDismissProtocol.GroupDismissResponse;
import cn.lorlalin.moplusand.social.GroupEnterProtocol.GroupEnterRequest;
import cn.lorlalin.moplusand.social.GroupEnterProtocol.GroupEnterResponse;
import cn.lorlalin.moplusand.social.GroupInfoProtocol.GroupInfoRequest;
import cn.lorlalin.moplusand.social.GroupInfoProtocol.GroupInfoResponse;
import cn.lorlalin.moplusand.social.GroupJoinListProtocol.GroupJoinListRequest;
import cn.lorlalin.moplusand.social.GroupJoinListProtocol.GroupJoinListResponse;
import cn.lorlalin.moplusand.social.GroupJoinListProtocol.GroupJoinMember;
import cn.lorlalin.moplusand.social.GroupInfos;
import cn.lorlalin.moplusand.social.GroupMemberListProtocol.GroupMemberListRequest;
import cn.lorlalin.moplusand.social.GroupMemberListProtocol.GroupMemberListResponse;
import cn.lorlalin.moplusand.social.GroupMemberRemoveProtocol.GroupMemberRemoveRequest;
import cn.lorlalin.moplusand.social.GroupMemberRemoveProtocol.GroupMemberRemoveResponse;
import cn.lorlalin.moplusand.social.GroupMessageProtocol.GroupMessageRequest;
import cn.lorlalin.moplusand.social.GroupMessageProtocol.GroupMessageResponse;
import cn.lorlalin.moplusand.social.GroupSettingProtocol.GroupSettingRequest;
import cn.lorlalin.moplusand.social.GroupSettingProtocol.GroupSettingResponse;
import cn.lorlalin.moplusand.social.HeartbeatProtocol.HeartbeatRequest;
import cn.lorlalin.moplusand.social.SimpleActions.ResultBody;
import cn.lorlalin.moplusand.social.SimpleActions.SimpleActionRequest;
import cn.lorlalin.moplusand.social.UploadMessages.UploadRequest;
import cn.lorlalin.moplusand.social.UploadMessages.UploadResponse;
import cn.lorlalin.moplusand.model.ChatListItem;
import cn.lorlalin.moplusand.model.GroupInfo;
import cn.lorlalin.moplusand.model.PinyinItem;
import cn.lorlalin.moplusand.model.UserInfo;
import cn.lorlalin.moplusand.logic.base.CommonThreadMessenger;
import cn.lorlalin.moplusand.logic.chatroom.UserActionManager;
import cn.lorlalin.moplusand.logic.message.MessageCenter;
import cn.lorlalin.moplusand.logic.message.ProtocolStruct;
import cn.lorlalin.moplusand.protocal.ProtocolManager;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;
import cn.lorlalin.moplusand.uinew.R;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Acts as the response observer for the message types and the upload target registered in
 * getInstance. Each MSG_ value names both the request posted to the async thread and its result
 * posted back to the main thread.
 */
public class GroupManager extends CommonThreadMessenger implements MessageDispatcher.ResponseObserver {

	/**
	 * Message codes shared by both handlers: the same value selects request building in
	 * handleAsyncThreadMessage and result handling in handleMainThreadMessage.
	 */
	private static final int MSG_CREATE = 1;
	private static final int MSG_GROUP_INFO = 2;
	private static final int MSG_MEMBERS = 3;
	private static final int MSG_UPDATE = 4;
	private static final int MSG_ADD_MEMBERS = 5;
	private static final int MSG_REMOVE_MEMBER = 6;
	private static final int MSG_LEAVE = 7;
	private static final int MSG_OFFLINE_NOTICE = 8;
	private static final int MSG_DISMISS = 9;
	private static final int MSG_SEND_MESSAGE = 10;
	private static final int MSG_UPLOAD_COVER = 11;
	private static final int MSG_FANS = 12;
	private static final int MSG_ACTIONS = 13;
	private static final int MSG_LOGIN_OK = 14;
	private static final int MSG_HEARTBEAT = 15;
	/**
	 * Offset of 'Z' from 'A'. letterIndex therefore has 28 slots: 0 is the search position, 1 to
	 * 26 are A to Z, and 27 is '#'.
	 */
	private static final int MAX_LETTER_INDEX = 25; //a,b,c...z
	/**
	 * Volatile so the unlocked first check in getInstance sees a fully constructed object.
	 */
	private static volatile GroupManager instance;
	
	/**
	 * Cached state for one group, kept in the groups list. info and owner come from a group-info
	 * load, and members is filled by group-info and member-page loads.
	 */
	public static class GroupEntry implements Serializable {	
		
		private static final long serialVersionUID = 889947938701406702L;
		
		public GroupInfo info;		
		public UserInfo owner;
		public ArrayList<UserInfo> members;
		/**
		 * Set by loadMembers according to which page is requested, and cleared when the matching
		 * MSG_MEMBERS result arrives, whether it succeeded or failed.
		 */
		public boolean firstPageLoading;
		public boolean nextPageLoading;
		/**
		 * Taken from the last successful member page, whose "more" field must be "1" for true.
		 */
		public boolean hasMore;
	}
	
	/**
	 * Upper bound on cached GroupEntry objects when a group-info load inserts one at the front.
	 */
	private static final int MAX_GROUP_ENTRIES = 10;

	/** getMembers() starts with the weixin, qq and sina invite rows; the contacts follow them. */
	public static final int firstContactIndex = 3;
	
	/**
	 * Single receiver of every result callback. Callbacks run on the main thread, and reset clears
	 * the receiver.
	 */
	private GroupListener listener;
	/**
	 * Most recently loaded group first. Created lazily. A new group from createGroup is appended
	 * at the end without owner or members.
	 */
	private LinkedList<GroupEntry> groups;
	/**
	 * Blocks a second createGroup until the MSG_CREATE result reaches the main thread. If no
	 * result arrives, it stays true until reset.
	 */
	private boolean creating = false;
	/**
	 * Group from the last successful creation, kept until clearCreatedGroupInfo or reset.
	 */
	private GroupInfo currentGroup = null;
	/**
	 * Fans paging offset. It advances by the page size while full pages come back and returns to 0
	 * once a short page ends the pass.
	 */
	private int startOffset = 0;
	/**
	 * Server timestamp from the last completed fans pass, sent with later requests. While it is
	 * null and startOffset is 0, requestMembers treats the load as a first load.
	 */
	private String lastTimestamp = null;
	/**
	 * Three invite rows with empty pinyin, then contacts ordered by pinyin with the '#' entries at
	 * the end.
	 */
	private LinkedList<PinyinItem> thirdPartyList = null;
	/**
	 * Position in thirdPartyList where each letter section starts, or -1 if the section is empty.
	 * It must be kept in step with every insert into and removal from thirdPartyList.
	 */
	private int[] letterIndex = new int[MAX_LETTER_INDEX + 3]; //a,b,c...z,*,#
	/**
	 * Allows only one fans request in flight. Cleared on the main thread when any MSG_FANS result
	 * arrives.
	 */
	private boolean loadingFans = false;
	
	
	private GroupManager() {
		
	}
	
	/**
	 * Double-checked creation. Observer registration runs inside the lock, only on the call that
	 * creates the instance, so responses for these message types and target 8010 reach this
	 * object.
	 */
	public static GroupManager getInstance() {
		if (instance != null) {
			return instance;
		}
		synchronized (GroupManager.class) {
			if (instance != null) {
				return instance;
			}
			instance = new GroupManager();
			MessageDispatcher.getInstance().registerMsgObservers(new int[]{
					320, 321, 323, 322, 324, 325, 326, 327, 328, 329, 336, 337, 332
					}, instance);
			MessageDispatcher.getInstance().registerTargetObserver(8010, instance);
					
		}
		return instance;
	}
	
	/**
	 * Replaces any previous listener; only one is notified.
	 */
	public void setListener(GroupListener obs) {
		this.listener = obs;
	}

	/**
	 * Uploads a new cover image. The async handler resolves the path inside the image cache
	 * directory and sends no thumbnail.
	 */
	public void uploadCover(String gid, String imgFilePath) {
		Bundle bundle = new Bundle();
		bundle.putString("gid", gid);
		bundle.putString("path", imgFilePath);
		sendMessageToAsyncThread(MSG_UPLOAD_COVER, MoplusApp.getMyUserId(), 0, bundle);
	}
	
	/**
	 * On status 1 it renames the local cover (and thumbnail, if any) to the cache paths of the
	 * returned URLs. It then posts MSG_UPLOAD_COVER so the main thread re-keys the image cache.
	 * Whatever the status, it writes the URLs into the request's GroupInfo and ends the create or
	 * update flow. Any status other than 1 is reported as 10001, so a status of 5 reaches the
	 * listener as 10001.
	 */
	private void onUploadCoverResult(int code, UploadRequest req,
    		UploadResponse resp) {
    	if (code == 1) {
    		// The thumbnail step needs a non-empty thumbnail path; uploadCover sends "", so only
    		// the full image is renamed.
    		if (req != null && req.getThumbResPath().length() > 0) {
	    		String newPath = CacheDirManager.getFilePath(CacheDirManager.TYPE_IMG, "" + resp.getThumbnails_url());
		        try {
		            File f = new File(req.getThumbResPath());
		            f.renameTo(new File(newPath));
		        } catch (Exception e) {
		            DebugLog.logException("asyncUploadCoverImageRespReceived  rename small pic fail.", e);
		        }
    		}
    		
    		String newPath = CacheDirManager.getFilePath(CacheDirManager.TYPE_IMG, resp.getDownload_url());
	        try {
	            File f = new File(req.getResPath());
	            f.renameTo(new File(newPath));
	        } catch (Exception e) {
	            DebugLog.logException("asyncUploadCoverImageRespReceived: ", e);
	            req.getResPath();
	        }
	        // Old local paths and new URLs let the main thread move cached images to keys the
	        // loader will look up later.
	        Bundle data = new Bundle();
	        data.putString("old", req.getResPath());
	        data.putString("new", resp.getDownload_url());
	        data.putString("oldthumb", req.getThumbResPath());
	        data.putString("newthumb", resp.getThumbnails_url());
	        
	        sendMessageToMainThread(MSG_UPLOAD_COVER, 0, 0, data);
    	}
    	Bundle bundle = new Bundle();
    	GroupInfo info = null;
		if (req != null) {
			info = req.getGroupInfo();
		}
		// Mutates the GroupInfo carried by the request. When there is no response, both cover
		// fields become null.
		if (info != null) {
			info.tcover = resp != null ? resp.getThumbnails_url() : null;
			info.gcover = resp != null ? resp.getDownload_url() : null;
		}
		bundle.putSerializable("info", req != null ? req.getGroupInfo() : null);
		// The "create" tag from submitGroupInfo finishes a group creation. Every other tag value
		// goes to the update path along with the gid.
		if ("create".equals(req.getContentForMsgRequest())) {
			sendMessageToMainThread(MSG_CREATE, code == 1 ? code : 10001, 0, bundle);
		} else {
			bundle.putString("gid", info != null ? info.gid : null);			
			sendMessageToMainThread(MSG_UPDATE, code == 1 ? code : 10001, 0, bundle);
		}
    }

	public GroupInfo getCreatedGroupInfo() {
		return currentGroup;
	}

	public void clearCreatedGroupInfo() {
		currentGroup = null;
	}

	/**
	 * Ignored while an earlier creation is pending. The image paths travel on the request so the
	 * creation response can start the cover upload.
	 */
	public void createGroup(String name, String desc, String thumbFilePath, String filePath) {
		if (!creating) {
			creating = true;
			Bundle bundle = new Bundle();
			bundle.putString("name", name);
			bundle.putString("desc", desc);
			bundle.putString("file", filePath);
			bundle.putString("thumb", thumbFilePath);
			sendMessageToAsyncThread(MSG_CREATE, MoplusApp.getMyUserId(), 0, bundle);
		}
	}
	
    /**
     * Second step of create and update: uploads the cover with resource type 401 and target 8010,
     * tagging the request "create" or "update". Its result returns as the
     * UploadRequest/UploadResponse pair handled under type 306, which ends in onUploadCoverResult.
     */
    private void submitGroupInfo(GroupInfo info, boolean isGreate, String coverFilePath, String thumbFilePath) {//向协议发送图片
    	UploadRequest uReq = new UploadRequest();
        uReq.setResource_Type(401);
        uReq.setResPath(coverFilePath);
        uReq.setThumbResPath(thumbFilePath);
        uReq.setContentForMsgRequest(isGreate ? "create" : "update");
        uReq.setGroupInfo(info);
        uReq.setTarget(8010);
        ProtocolManager.getInstance().dispatch(uReq);
    }

	/**
	 * On success with a cover file, the listener is not told yet; the cover is uploaded for the
	 * returned group and onUploadCoverResult posts MSG_CREATE. Without a cover file, or on
	 * failure, MSG_CREATE is posted now. A failure code is replaced by the response's ret when it
	 * is present.
	 */
	private void onCreateResult(int code, GroupCreateRequest req, GroupCreateResponse resp) {
		if (code == 1 && req.filePath != null && req.filePath.length() > 0) {
			submitGroupInfo(resp.getGroup(), true, req.filePath, req.thumbFilePath);
		} else {
			
			if (code != 1 && resp != null && resp.getRet() != null) {
				code = Integer.parseInt(resp.getRet());
			}
			Bundle bundle = new Bundle();
			bundle.putSerializable("info", resp != null ? resp.getGroup() : null);
			bundle.putString("einfo", resp != null ? resp.getErrorinfo() : null);
			sendMessageToMainThread(MSG_CREATE, code, 0, bundle);
			
		}
	}
	
	/**
	 * Linear search of the cache that does not reorder it. Returns null for a null or empty gid or
	 * for a group not cached.
	 */
	public GroupEntry getGroup(String gid) {
		GroupEntry retIndex = null;
		if (gid == null || gid.length() == 0) {
			return retIndex;
		}
		
		if (groups != null && groups.size() > 0) {
			for (GroupEntry ginfo : groups) {
				if (ginfo.info.gid.equals(gid)) {
					retIndex = ginfo;
					break;
				}
			}
		}
		return retIndex;
	}

	/**
	 * A null or empty gid is dropped without any listener callback.
	 */
	public void requestGroup(String gid) {
		if (gid != null && gid.length() != 0) {
			Bundle bundle = new Bundle();
			bundle.putString("gid", gid);			
			sendMessageToAsyncThread(MSG_GROUP_INFO, MoplusApp.getMyUserId(), 0, bundle);
		}
	}
	
	/**
	 * Passes the group, owner and member array to the main thread, which needs all three to be
	 * non-null to update the cache.
	 */
	private void onGroupInfoResult(int code, GroupInfoRequest req, GroupInfoResponse resp) {
		Bundle bundle = new Bundle();
		bundle.putString("gid", req != null ? req.getGid() : null);
		bundle.putSerializable("info", resp != null ? resp.getGroup() : null);
		bundle.putSerializable("owner", resp != null ? resp.getOwner() : null);
		bundle.putSerializable("member", resp != null ? resp.getMlist() : null);
		bundle.putString("einfo", resp != null ? resp.getErrorinfo() : null);
		bundle.putString("ecode", resp != null ? resp.getRet() : null);
		if (code != 1 && resp != null && resp.getRet() != null) {
			code = Integer.parseInt(resp.getRet());
		}
		
		sendMessageToMainThread(MSG_GROUP_INFO, code, 0, bundle);
		
	}
	
	/**
	 * Returns the cached list itself, not a copy, or null when the group is not cached.
	 */
	public ArrayList<UserInfo> getMembers(String gid) {
		GroupEntry gorup = getGroup(gid);
		return gorup != null ? gorup.members : null;
	}

	/**
	 * Does nothing unless the group is cached. A null lastGroupMemberId asks for the first page;
	 * otherwise it asks for the page after that member. The async handler fixes the page size at
	 * 10.
	 */
	public void loadMembers(String gid, String lastGroupMemberId) {
		if (gid != null && gid.length() != 0) {
			GroupEntry g = getGroup(gid);
			if (g != null) {
				if (lastGroupMemberId == null) {
					g.firstPageLoading = true;
				} else {
					g.nextPageLoading = true;
				}
				Bundle bundle = new Bundle();
				bundle.putString("gid", gid);
				bundle.putString("lmid", lastGroupMemberId);
				sendMessageToAsyncThread(MSG_MEMBERS, MoplusApp.getMyUserId(), 0, bundle);
			}
		}
	}
	
	/**
	 * A page counts as the first exactly when the request carried no member id, which matches
	 * loadMembers passing null.
	 */
	private void onGroupMembersResult(int code, GroupMemberListRequest req, GroupMemberListResponse resp) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("isfirst", req == null || req.getUid() == null);
		bundle.putString("gid", req != null ? req.getGid() : null);
		bundle.putSerializable("member", resp != null ? resp.getMlist() : null);
		bundle.putString("einfo", resp != null ? resp.getErrorinfo() : null);
		bundle.putBoolean("more", resp != null ? "1".equals(resp.getMore()) : false);
		sendMessageToMainThread(MSG_MEMBERS, code, 0, bundle);
	}

	/**
	 * The old cover URLs are forwarded so the detail request keeps the current cover. oldInfo also
	 * lets the async handler skip the detail request when name and description are unchanged.
	 */
	public void updateGroup(String gid, String name, String desc, String coverImagePath, String coverThumbPath, GroupInfo oldInfo) {
		if(gid == null || name == null || oldInfo == null) {
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putString("gid", gid);
		bundle.putString("name", name);
		bundle.putString("desc", desc);
		bundle.putString("thumb", coverThumbPath);
		bundle.putString("file", coverImagePath);
		bundle.putString("thumburl", oldInfo.tcover);
		bundle.putString("url", oldInfo.gcover);
		bundle.putSerializable("old", oldInfo);
		sendMessageToAsyncThread(MSG_UPDATE, MoplusApp.getMyUserId(), 0, bundle);
	}
	
	/**
	 * Same two-step flow as onCreateResult: with a cover file it uploads first and the upload
	 * result posts MSG_UPDATE; otherwise MSG_UPDATE is posted now.
	 */
	private void onUpdateGroupResult(int code, GroupDetailRequest req, GroupDetailResponse resp) {
		if (code == 1 && req.filePath != null && req.filePath.length() > 0) {
			submitGroupInfo(resp.getGroup(), false, req.filePath, req.thumbFilePath);
		} else {		
			Bundle bundle = new Bundle();
			bundle.putString("gid", req != null ? req.getGid() : null);		
			bundle.putSerializable("info", resp != null ? resp.getGroup() : null);
			bundle.putString("einfo", resp != null ? resp.getErrorinfo() : null);
			sendMessageToMainThread(MSG_UPDATE, code, 0, bundle);
		}
	}
	
	/**
	 * Needs a gid and at least one uid; otherwise nothing is sent.
	 */
	public void inviteMembers(String gid, String[] uid) {
		if(gid == null || uid == null || uid.length == 0) {
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putString("gid", gid);
		bundle.putStringArray("uid", uid);
		sendMessageToAsyncThread(MSG_ADD_MEMBERS, MoplusApp.getMyUserId(), 0, bundle);
	}
	
	/**
	 * Member count and limit stay strings. They default to "0" when there is no response, and on
	 * success they overwrite the cached values.
	 */
	private void onJoinListResult(int code, GroupJoinListRequest req, GroupJoinListResponse resp) {
		Bundle bundle = new Bundle();
		bundle.putString("gid", req != null ? req.getGid() : null);
		bundle.putString("count", resp != null ? resp.getMcount() : "0");
		bundle.putString("limit", resp != null ? resp.getMlimit() : "0");
		bundle.putString("einfo", resp != null ? resp.getErrorinfo() : null);
		sendMessageToMainThread(MSG_ADD_MEMBERS, code, 0, bundle);
	}
	
	/**
	 * Both ids must be non-empty. The cached count and member list change only after the server
	 * reports success.
	 */
	public void kickMember(String gid, String userId) {
		if (gid != null && gid.length() != 0 && userId != null && userId.length() != 0) {
			Bundle bundle = new Bundle();
			bundle.putString("gid", gid);
			bundle.putString("uid", userId);			
			sendMessageToAsyncThread(MSG_REMOVE_MEMBER, MoplusApp.getMyUserId(), 0, bundle);
		}
	}
	
	private void onRemoveMemberResult(int code, GroupMemberRemoveRequest req, GroupMemberRemoveResponse resp) {
		Bundle bundle = new Bundle();
		bundle.putString("gid", req != null ? req.getGid() : null);
		bundle.putString("uid", req != null ? req.getUid() : null);
		bundle.putString("einfo", resp != null ? resp.getErrorinfo() : null);
		sendMessageToMainThread(MSG_REMOVE_MEMBER, code, 0, bundle);
	}
	
	/**
	 * The group is removed from local caches only when the main thread sees a success status.
	 */
	public void exitGroup(String gid) {
		if (gid == null || gid.length() == 0) {
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putString("gid", gid);
		sendMessageToAsyncThread(MSG_LEAVE, MoplusApp.getMyUserId(), 0, bundle);		
	}
	
	private void onLeaveResult(int code, GroupInfos.GroupInfoRequest req, GroupInfos.EmptyResult resp) {
		Bundle bundle = new Bundle();
		bundle.putString("gid", req != null ? req.getGid() : null);		
		bundle.putString("einfo", resp != null ? resp.getErrorinfo() : null);
		sendMessageToMainThread(MSG_LEAVE, code, 0, bundle);
	}
	
	/**
	 * Sends only whether offline_msg_notice equals "1"; any other value, or null, turns notices
	 * off.
	 */
	public void updateConfig(String gid, OfflineNotice cfg) {
		if (gid == null || gid.length() == 0 || cfg == null) {
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putString("gid", gid);
		bundle.putBoolean("recvmsgs", "1".equals(cfg.offline_msg_notice));
		sendMessageToAsyncThread(MSG_OFFLINE_NOTICE, MoplusApp.getMyUserId(), 0, bundle);
	}
	
	private void onOfflineNoticeResult(int code, GroupSettingRequest req, GroupSettingResponse resp) {
		Bundle bundle = new Bundle();
		bundle.putString("gid", req != null ? req.getGid() : null);
		bundle.putString("einfo", resp != null ? resp.getEinfo() : null);
		sendMessageToMainThread(MSG_OFFLINE_NOTICE, code, 0, bundle);
	}
	
	public void dismissGroup(String gid)  {
		if (gid == null || gid.length() == 0) {
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putString("gid", gid);
		sendMessageToAsyncThread(MSG_DISMISS, MoplusApp.getMyUserId(), 0, bundle);
	}
	
	private void onDismissResult(int code, GroupDismissRequest req, GroupDismissResponse resp) {
		Bundle bundle = new Bundle();
		bundle.putString("gid", req != null ? req.getGid() : null);
		bundle.putString("einfo", resp != null ? resp.getErrorinfo() : null);
		sendMessageToMainThread(MSG_DISMISS, code, 0, bundle);		
	}
	
	/**
	 * Needs a type and a gid. A null msgid is still sent.
	 */
	public void sendGroupMessage(String type, String gid, String msgid) {
		if (type == null || type.length() == 0 || gid == null || gid.length() == 0) {
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putString("type", type);
		bundle.putString("gid", gid);
		bundle.putString("uucid", msgid);
		sendMessageToAsyncThread(MSG_SEND_MESSAGE, MoplusApp.getMyUserId(), 0, bundle);
	}
	
	private void onGroupMessageResult(int code, GroupMessageRequest req, GroupMessageResponse resp) {
		Bundle bundle = new Bundle();
		bundle.putString("gid", req != null ? req.getGid() : null);
		bundle.putString("einfo", resp != null ? resp.getEinfo() : null);
		sendMessageToMainThread(MSG_SEND_MESSAGE, code, 0, bundle);
	}
	
	/**
	 * Builds the three invite rows once. pid holds a drawable resource id as text. The empty
	 * pinyin lets the fans insert loop skip these rows. Their count must match firstContactIndex
	 * and searchStart.
	 */
	private void initThirdPartyList() {
		if (thirdPartyList == null) {
			thirdPartyList = new LinkedList<PinyinItem>();
			PinyinItem weixin = new PinyinItem();
			weixin.name = MoplusApp.getAppContext().getResources().getString(
					R.string.invate_weixin_assignedcontact);
			weixin.pid = R.drawable.weixin + "";
			weixin.pinyin = "";
			thirdPartyList.add(weixin);
			PinyinItem qq = new PinyinItem();
			qq.name = MoplusApp.getAppContext().getResources().getString(
					R.string.invate_qq_assignedcontact);
			qq.pid = R.drawable.qq + "";
			qq.pinyin = "";
			thirdPartyList.add(qq);
			PinyinItem sina = new PinyinItem();
			sina.name = MoplusApp.getAppContext().getResources().getString(
					R.string.invate_sina_contact);
			sina.pid = R.drawable.sina + "";
			sina.pinyin = "";
			thirdPartyList.add(sina);
		}
	}
	
	/**
	 * Returns the live list, which later fans results mutate in place.
	 */
	public List<PinyinItem> getMembers() {
		initThirdPartyList();
		return thirdPartyList;
	}
	
	/**
	 * 'A' to 'Z' map to slots 1 to 26 and '#' to slot 27; anything else, including lowercase and
	 * '*', maps to slot 0. For example 'C' gives index 2 and returns letterIndex[3], or -1 if
	 * there are no C contacts.
	 */
	public int getPositionForLetter(char c) {
		int index = c - 'A';
		if (index >= 0 && index <= MAX_LETTER_INDEX) {
			return letterIndex[index + 1]; //index 0是 保存搜索位置
		}
		if (c == '#') {
			return letterIndex[MAX_LETTER_INDEX + 2];
		}
		return letterIndex[0];
	}

	/**
	 * Builds index labels from the non-empty slots, always putting "*" first, so it relies on slot
	 * 0 being non-negative, which requestMembers ensures. For example, with slot 0 = 0, A = 3, C =
	 * 5, '#' = 9 and the rest -1, the count is 4 and the result is ["*", "A", "C", "#"].
	 */
	public String[] getSectionLetters() {
		int number = 0;
		for (int index : letterIndex) {
			if (index >= 0) {
				++number;
			}
		}

		String[] ret = new String[number];
		ret[0] = "*";
		int i = 1;
		// Covers slots 1 to 26 only; the '#' slot is handled after the loop.
		for (int j = 1; j < letterIndex.length - 1; ++j) {
			if (letterIndex[j] >= 0) {
				ret[i++] = "" + (char)('A' + j - 1);
			}
		}
		if (letterIndex[letterIndex.length - 1] >= 0) {
			ret[i] = "#";
		}
		return ret;
	}

	/**
	 * Start of the section an item belongs to, using its first pinyin character, or the '#' slot
	 * for "#" items.
	 */
	private int letterIndexOf(PinyinItem man) {
		if (man.pinyin.equals("#")) {
			return getPositionForLetter('#');
		}
		return getPositionForLetter(man.pinyin.charAt(0));
	}

	/**
	 * Call after inserting man at curManIndex. The item's section start moves to curManIndex if
	 * the section was empty or began later, and every later non-empty section, including '#',
	 * shifts down by one. For example, with A=3, B=5, '#'=8, inserting "AN" at 4 leaves A at 3 and
	 * moves B to 6 and '#' to 9. Items not starting with A to Z change nothing.
	 */
	private void updateNextLetterIndex(PinyinItem man, int curManIndex) {
		int index = man.pinyin.charAt(0) - 'A';
		if (index < 0 || index > MAX_LETTER_INDEX) {
			return;
		}

		DebugLog.log("addNextCharIndex start. man=" + man.name + " pinyin=" + man.pinyin + " curindex=" + letterIndex[index + 1]);
		if (letterIndex[index + 1] < 0 || letterIndex[index + 1] > curManIndex) {
			DebugLog.log("addNextCharIndex man=" + man.name + " pinyin=" + man.pinyin + " newindex=" + curManIndex);
			letterIndex[index + 1] = curManIndex;
		}

		for (int i = index + 2; i < letterIndex.length; ++i) {
			if (letterIndex[i] >= 0) {
				++letterIndex[i];
			}
		}
	}

	/**
	 * Call after removing man; total is the number of contacts left. A "#" item clears the '#'
	 * slot only when no contacts remain. For a letter item, every later section moves up one, and
	 * the item's own section is cleared when the next section now starts where it did. For
	 * example, A=3, B=4, '#'=6: removing the only A item moves B to 3, which equals A's start, so
	 * A becomes -1.
	 */
	private void removeLetterIndex(PinyinItem man, int total) {
		if (man.pinyin.equals("#")) { //最后一位
			if (total == 0) {
				letterIndex[letterIndex.length - 1] = -1;
			}
			return;
		}		

		int index = man.pinyin.charAt(0) - 'A';
		if (index < 0 || index > MAX_LETTER_INDEX) {
			return;
		}

		int curNumber = letterIndex[index + 1];
		int nextNumber = -1;
		for (int i = index + 2; i < letterIndex.length; ++i) {
			if (letterIndex[i] >= 0) {
				--letterIndex[i];
				if (nextNumber == -1) {
					nextNumber = letterIndex[i];
				}
			}
		}
		if (curNumber == nextNumber || total <= 0) {
			letterIndex[index + 1] = -1;				
		}
	}

	/**
	 * Skipped while a fans request is in flight. A first load (offset 0, no timestamp) marks every
	 * section empty and sets slot 0 to 0. Later passes carry the timestamp and update the existing
	 * list.
	 */
	public void requestMembers() {
		if (!loadingFans) {
			if (startOffset == 0 && lastTimestamp == null) {
				for (int i = 1; i < letterIndex.length; ++i) {
					letterIndex[i] = -1;
				}
				letterIndex[0] = 0;
			}
			loadingFans = true;
			Bundle bundle = new Bundle();
			bundle.putInt("start", startOffset);
			bundle.putString("last", lastTimestamp);
			sendMessageToAsyncThread(MSG_FANS, 0, 0, bundle);
		}
	}
	
	/**
	 * Gives each named fan a sort key from the first character of its name. With pinyin4j, a
	 * Chinese character gets its first reading in upper case (the tone digit included); otherwise
	 * the upper-cased name is used if it starts with A to Z, else "#". Fans with a null or empty
	 * name are skipped. cancel "1" puts a fan on the removal list.
	 */
	private void onFansResult(int code, FansListRequest req, FansListResult resp) {
		Bundle bundle = new Bundle();
		bundle.putInt("start", req != null ? req.getStart() : 0);
		bundle.putInt("num", req != null ? req.getEnd() : 0);
		bundle.putString("last", resp != null ? resp.getCurrts() : null);
		PinyinItem[] mans = resp != null ? resp.getFanslist() : null;
		ArrayList<PinyinItem> cancels = new ArrayList<>();
		ArrayList<PinyinItem> adds = new ArrayList<>();
		
		if (mans != null && mans.length > 0) {
			for (PinyinItem man : mans) {			
				if (man.name != null && man.name.length() != 0) {
					// pinyin4j returns null for characters that are not Chinese, which sends them
					// to the Latin-letter or "#" rule.
					String[] s = PinyinHelper.toHanyuPinyinStringArray(man.name.charAt(0));				
					if (s != null && s.length > 0) {
						man.pinyin = s[0].toUpperCase();
					} else {
						String name = man.name.toUpperCase();
						if (name.charAt(0) >= 'A' && name.charAt(0) <= 'Z') {
							man.pinyin = name;
						} else {
							man.pinyin = "#";
						}			
					}
				} else {
					continue;
				}
				if (man.cancel != null && "1".equals(man.cancel)) {
					cancels.add(man);
				} else {
					adds.add(man);
				}
			}
		}
		bundle.putSerializable("cancel", cancels);
		bundle.putSerializable("add", adds);
		// Counts every returned item, including skipped nameless ones, so the main thread compares
		// the raw page size with the requested size.
		bundle.putInt("length", mans != null ? mans.length : 0);
		sendMessageToMainThread(MSG_FANS, code, 0, bundle);
	}
	
	public void loadSimpleActions() {
		sendMessageToAsyncThread(MSG_ACTIONS, 0, 0, null);		
	}
	
	private void onSimpleActionResult(int code, SimpleActionRequest req, ResultBody resp) {
		Bundle bundle = new Bundle();
		bundle.putString("einfo", resp != null ? resp.getEinfo() : null);
		sendMessageToMainThread(MSG_ACTIONS, code, 0, bundle);
	}
		
	/**
	 * Posts the group enter request only if one is not already queued. Its result arrives as type
	 * 332 and is handled by onEnterResult.
	 */
	public void startHeartbeat() {
		if (!isAsyncMessageExsit(MSG_LOGIN_OK)) {
			sendMessageToAsyncThread(MSG_LOGIN_OK, 0, 0, null);
		}
	}
	
	// first list position after the three third-party entries
	public static int searchStart = 3;

	/**
	 * On success the heartbeat interval hbtime, in seconds, becomes milliseconds: "30" gives
	 * 30000. A missing value gives 0, and then no heartbeat is scheduled. On failure the enter
	 * request is retried after 2000 ms unless one is already queued.
	 */
	private void onEnterResult(int code, GroupEnterResponse resp) {	
		if (code == 1) {
			int time = 0;
			if (resp != null && resp.getHbtime() != null && resp.getHbtime().length() > 0) {
				time = Integer.parseInt(resp.getHbtime()) * 1000;
			}
			sendMessageToMainThread(MSG_LOGIN_OK, time, 0, null);
		} else {
			if (!isAsyncMessageExsit(MSG_LOGIN_OK)) {
				sendMessageToAsyncThreadDelayed(MSG_LOGIN_OK, 0, 0, null, 2000);
			}
		}	
	}
	
	/**
	 * For a failing status, replaces statusCode with the server's numeric code when it is
	 * non-empty. The settings, message, actions and enter responses use ecode; the other group
	 * responses use ret. Types 306 and 336 pass the status through unchanged. Each cast assumes
	 * the request and response objects match msgType.
	 */
	@Override
	public void coreHandlerObserver_responceArrived(int msgType, int statusCode, Object request, Object response) {
		
		switch (msgType) {
		case 320:
		{
			if (statusCode != 1) {
				GroupCreateResponse rsp = (GroupCreateResponse) response;
				if (rsp != null && rsp.getRet() != null && rsp.getRet().length() > 0) {
					statusCode = Integer.parseInt(rsp.getRet());
				}
			}
			onCreateResult(statusCode, (GroupCreateRequest) request, (GroupCreateResponse) response);
			break;
		}
		case 321: {
			if (statusCode != 1) {
				GroupInfoResponse rsp = (GroupInfoResponse) response;
				if (rsp != null && rsp.getRet() != null && rsp.getRet().length() > 0) {
					statusCode = Integer.parseInt(rsp.getRet());
				}
			}
			onGroupInfoResult(statusCode, (GroupInfoRequest) request, (GroupInfoResponse) response);	
			break;
		}
		case 322: {
			if (statusCode != 1) {
				GroupMemberListResponse rsp = (GroupMemberListResponse) response;
				if (rsp != null && rsp.getRet() != null && rsp.getRet().length() > 0) {
					statusCode = Integer.parseInt(rsp.getRet());
				}
			}
			onGroupMembersResult(statusCode, (GroupMemberListRequest) request, (GroupMemberListResponse) response);
			break;
		}
		case 323: {
			if (statusCode != 1) {
				GroupDetailResponse rsp = (GroupDetailResponse) response;
				if (rsp != null && rsp.getRet() != null && rsp.getRet().length() > 0) {
					statusCode = Integer.parseInt(rsp.getRet());
				}
			}
			onUpdateGroupResult(statusCode, (GroupDetailRequest) request, (GroupDetailResponse) response);
			break;
		}
		case 324: {
			if (statusCode != 1) {
				GroupJoinListResponse rsp = (GroupJoinListResponse) response;
				if (rsp != null && rsp.getRet() != null && rsp.getRet().length() > 0) {
					statusCode = Integer.parseInt(rsp.getRet());
				}
			}
			onJoinListResult(statusCode, (GroupJoinListRequest) request, (GroupJoinListResponse) response);
			break;
		}
		case 325: {
			if (statusCode != 1) {
				GroupMemberRemoveResponse rsp = (GroupMemberRemoveResponse) response;
				if (rsp != null && rsp.getRet() != null && rsp.getRet().length() > 0) {
					statusCode = Integer.parseInt(rsp.getRet());
				}
			}
			onRemoveMemberResult(statusCode, (GroupMemberRemoveRequest) request, (GroupMemberRemoveResponse) response);
			break;
		}
		case 326:
		{	
			if (statusCode != 1) {
				GroupInfos.EmptyResult rsp = (GroupInfos.EmptyResult) response;
				if (rsp != null && rsp.getRet() != null && rsp.getRet().length() > 0) {
					statusCode = Integer.parseInt(rsp.getRet());
				}
			}
			onLeaveResult(statusCode, (GroupInfos.GroupInfoRequest) request, (GroupInfos.EmptyResult) response);
			break;
		}
		case 327:
		{
			if (statusCode != 1) {
				GroupSettingResponse rsp = (GroupSettingResponse) response;
				if (rsp != null && rsp.getEcode() != null && rsp.getEcode().length() > 0) {
					statusCode = Integer.parseInt(rsp.getEcode());
				}
			}
			onOfflineNoticeResult(statusCode, (GroupSettingRequest) request, (GroupSettingResponse) response);
			break;			
		}
		case 328:
		{
			if (statusCode != 1) {
				GroupDismissResponse rsp = (GroupDismissResponse) response;
				if (rsp != null && rsp.getRet() != null && rsp.getRet().length() > 0) {
					statusCode = Integer.parseInt(rsp.getRet());
				}
			}
			onDismissResult(statusCode, (GroupDismissRequest) request, (GroupDismissResponse) response);
			break;
		}
		case 329:
		{
			if (statusCode != 1) {
				GroupMessageResponse rsp = (GroupMessageResponse) response;
				if (rsp != null && rsp.getEcode() != null && rsp.getEcode().length() > 0) {
					statusCode = Integer.parseInt(rsp.getEcode());
				}
			}
			onGroupMessageResult(statusCode, (GroupMessageRequest) request, (GroupMessageResponse) response);
			break;
		}
		// Upload results keep the transport status; onUploadCoverResult reports any value other
		// than 1 as 10001.
		case 306: 
		{
            onUploadCoverResult(statusCode, (UploadRequest) request, (UploadResponse) response);
            break;
		}
		case 336:
			onFansResult(statusCode, (FansListRequest) request, (FansListResult) response);
			break;
		case 337:
		{
			if (statusCode != 1) {
				ResultBody rsp = (ResultBody) response;
				if (rsp != null && rsp.getEcode() != null && rsp.getEcode().length() > 0) {
					statusCode = Integer.parseInt(rsp.getEcode());
				}
			}
			onSimpleActionResult(statusCode, (SimpleActionRequest) request, (ResultBody) response);
			break;
		}
		case 332: {
			if (statusCode != 1) {
				GroupEnterResponse rsp = (GroupEnterResponse) response;
				if (rsp != null && rsp.getEcode() != null && rsp.getEcode().length() > 0) {
					statusCode = Integer.parseInt(rsp.getEcode());
				}
			}
			onEnterResult(statusCode, (GroupEnterResponse) response);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Runs on the main thread. Each case updates cached state first and then notifies the
	 * listener, so callbacks see the updated state.
	 */
	@Override
	protected void handleMainThreadMessage(int what, int arg1, int arg2, Bundle bundle) {

		switch (what) {
		// creating is cleared whatever the outcome, so a later createGroup can run. On success the
		// group is recorded as currentGroup, given to SocialManager and appended to the cache.
		case MSG_CREATE: { //创建群提示创建群
			creating = false;
			GroupInfo info = (GroupInfo) bundle.getSerializable("info");
			String err = bundle.getString("einfo");
			if (arg1 == 1 && info != null) {
				currentGroup = info;
				SocialManager.getInstance().addGroup(info);
				GroupEntry group = new GroupEntry();
				group.info = info;
				if (groups == null) {
					groups = new LinkedList<>();
				}
				groups.addLast(group);
			}
			
			if (listener != null) {
				listener.onGroupCreated(arg1, err, info);
			}
			break;
		}
		// Results without a gid are dropped without a callback. On success the entry moves to the
		// front of the cache. Cached profile fields are copied onto incoming members, which are
		// then placed first. With cached [u1, u2, u3] and incoming [u2, u4], u2 takes its cached
		// fields and the list becomes [u2, u4, u1, u3].
		case MSG_GROUP_INFO: {
			String gid = bundle.getString("gid");
			GroupInfo info = (GroupInfo) bundle.getSerializable("info");
			UserInfo owner = (UserInfo) bundle.getSerializable("owner");
			UserInfo[] member = (UserInfo[]) bundle.getSerializable("member");
			String err = bundle.getString("einfo");
			if (gid == null || gid.length() == 0) {
				break;
			}
			if (arg1 == 1 && info != null && owner != null && member != null) {
				ChatListManager.getInstance().onGroupInfoChanged(info);
				if (groups == null) {
					groups = new LinkedList<>();
				}
				GroupEntry gpinfo = null;
				if (groups.size() > 0) {
					int size = groups.size();
					for (int i = 0 ; i < size; ++i) {
						if (groups.get(i).info.gid.equals(gid)) {
							gpinfo = groups.remove(i);
							break;
						}
					}
				}
				if (gpinfo == null) {
					gpinfo = new GroupEntry();
				}
				gpinfo.info = info;
				gpinfo.owner = owner;
				// A null or empty member list is replaced with a fresh list.
				if (gpinfo.members == null || gpinfo.members.size() == 0) {
					gpinfo.members = new ArrayList<>();
				}
				if (member.length > 0 && gpinfo.members.size() > 0) {
					for (int i = member.length - 1; i >= 0; --i) {
						UserInfo incoming = member[i];
						for (int j = 0; j < gpinfo.members.size(); ++j) {
							UserInfo cached = gpinfo.members.get(j);
							if (incoming.uid.equals(cached.uid)) {
								incoming.age = cached.age;
								incoming.gender = cached.gender;
								incoming.nick_name = cached.nick_name;
								incoming.online = cached.online;
								incoming.show = cached.show;
								incoming.showdesc = cached.showdesc;
								incoming.vip = cached.vip;
								gpinfo.members.remove(j);
								break;
							}
						}
					}
				}
				gpinfo.members.addAll(0, Arrays.asList(member));
				// Drops the oldest entries so the cache holds at most MAX_GROUP_ENTRIES (10) after
				// the insert. The entry for this gid was removed above, so the size is accurate.
				while (groups.size() >= MAX_GROUP_ENTRIES) {
					groups.remove(groups.size() - 1);
				}
				groups.add(0, gpinfo);
			}
			// Status 530501 saves a chat-list item that carries only the gid. The listener still
			// receives the raw status.
			if (arg1 == 530501 || arg1 == 530501) {
				ChatListItem item = new ChatListItem();
				item.setGroupId(gid);
				ChatListManager.getInstance().sendSaveItem(item);
			}
			if (listener != null) {
				listener.onGroupInfoLoaded(arg1, gid, err);
			}		
			break;
		}
		// When the group has left the cache, the result is dropped with no callback. The loading
		// flag is cleared before the status check so a failed page can be retried. A successful
		// first page replaces the list; later pages append.
		case MSG_MEMBERS: {
			boolean isFirst = bundle.getBoolean("isfirst");
			boolean isMore = bundle.getBoolean("more");
			String gid = bundle.getString("gid");
			UserInfo[] member = (UserInfo[]) bundle.getSerializable("member");
			String err = bundle.getString("einfo");
			GroupEntry group = getGroup(gid);
			if (group == null) {
				break;
			}
			if (isFirst) {
				group.firstPageLoading = false;
			} else {
				group.nextPageLoading = false;
			}
			if (arg1 == 1) {
				group.hasMore = isMore;
				if (member != null) {
					if (isFirst) {
						group.members = new ArrayList<UserInfo>();
					}
					group.members.addAll(Arrays.asList(member));
				}
			}
			if (listener != null) {
				listener.onMembersLoaded(arg1, gid, err);
			}
			break;
		}
		// Updates the cached info when there is new info. SocialManager.updateGroup and the
		// listener are called whatever the status.
		case MSG_UPDATE: {
			String gid = bundle.getString("gid");
			GroupInfo info = (GroupInfo) bundle.getSerializable("info");
			String err = bundle.getString("einfo");
			if (info != null && groups != null && groups.size() > 0) {
				for (GroupEntry ginfo : groups) {
					if (ginfo.info.gid.equals(gid)) {
						ginfo.info = info;
						break;
					}
				}
			}
			SocialManager.getInstance().updateGroup(info);
			if (listener != null) {
				listener.onGroupUpdated(arg1, gid, err);
			}
			break;
		}
		// On success, copies the server's count and limit into the cached info; the cached member
		// list is not changed.
		case MSG_ADD_MEMBERS: {
			String gid = bundle.getString("gid");
			String count = bundle.getString("count");
			String limit = bundle.getString("limit");			
			String err = bundle.getString("einfo");
			if (arg1 == 1 && groups != null && groups.size() > 0) {				
				for (GroupEntry ginfo : groups) {
					if (ginfo.info.gid.equals(gid)) {
						ginfo.info.mcount = count;
						ginfo.info.mlimit = limit;
						break;
					}
				}
			}
			if (listener != null) {
				listener.onMemberAdded(arg1, gid, err);
			}
			break;
		}
		// On success, decrements the cached count without going below 0 ("5" gives "4", "0" stays
		// "0"), which needs mcount to be numeric. The first cached member with that uid is
		// removed.
		case MSG_REMOVE_MEMBER: {
			String gid = bundle.getString("gid");
			String uid = bundle.getString("uid");
			String err = bundle.getString("einfo");
			if (arg1 == 1) {				
				GroupEntry entry = getGroup(gid);
				if (entry != null) {
					entry.info.mcount = "" + Math.max(0, Integer.parseInt(entry.info.mcount) - 1);
					if (entry.members != null && entry.members.size() > 0) { //remove user info;
						int size = entry.members.size();
						for (int i = 0; i < size; ++i) {
							UserInfo userInfo = entry.members.get(i);
							if (userInfo.uid.equals(uid)) {
								entry.members.remove(i);
								break;
							}
						}
					}
				}
			}
			if (listener != null) {
				listener.onMemberRemoved(arg1, gid, err);
			}
			break;
		}
		// Status 530501 is treated as success and reported to the listener as 1. The chat-list
		// item is built from the cached group info when the group is cached, and from the gid
		// alone otherwise.
		case MSG_LEAVE: {
			String gid = bundle.getString("gid");
			String err = bundle.getString("einfo");
			if (arg1 == 530501 || arg1 == 530501) {			
				arg1 = 1;
			}
			if (arg1 == 1) {
				GroupEntry group = null;
				if (groups != null && groups.size() > 0) {
					int size = groups.size();
					for (int i = 0; i < size; ++i) {
						GroupEntry ginfo = groups.get(i);
						if (ginfo.info.gid.equals(gid)) {
							group = groups.remove(i);
							break;
						}
					}
				}
				ChatListItem item = null;
				if (group != null) {
					item = ChatListItem.createFromGroup(group.info);
				} else {
					item = new ChatListItem();
					item.setGroupId(gid);
				}				
				ChatListManager.getInstance().sendSaveItem(item);
				SocialManager.getInstance().removeGroup(gid);
				
			}
			if (listener != null) {
				listener.onGroupLeft(arg1, gid, err);
			}
			break;
		}
		case MSG_OFFLINE_NOTICE: {
			String gid = bundle.getString("gid");
			String err = bundle.getString("einfo");
			if (listener != null) {
				listener.onOfflineNoticeSet(arg1, gid, err);
			}
			break;
		}
		// Status 530501 is treated as success. Success saves a gid-only chat-list item and removes
		// the group from SocialManager.
		case MSG_DISMISS: {
			String gid = bundle.getString("gid");
			String err = bundle.getString("einfo");
			if (arg1 == 530501 || arg1 == 530501) { //删除群成功
				arg1 = 1;
			}
			if (arg1 == 1) {
				ChatListItem item = new ChatListItem();
				item.setGroupId(gid);
				ChatListManager.getInstance().sendSaveItem(item);
				SocialManager.getInstance().removeGroup(gid);
			}
			if (listener != null) {
				listener.onGroupDismissed(arg1, gid, err);
			}
			break;
		}
		// Moves image-cache entries from the old key to the new URL. The old key is the file name
		// without its extension: "/cache/abc.jpg" gives "abc". Both file names need a '.', or
		// substring throws. An empty thumbnail path skips the thumbnail move.
		case MSG_UPLOAD_COVER: {
			String oldFile = bundle.getString("old");
			String newFie = bundle.getString("new");
			String oldThumbFile = bundle.getString("oldthumb");
			String newThumbFie = bundle.getString("newthumb");
			String oldId = oldFile.substring(oldFile.lastIndexOf(File.separator) + 1, oldFile.length());
			oldId = oldId.substring(0, oldId.lastIndexOf("."));
			ImageLoader.getInstance().moveInCache(oldId, newFie, 0);
			if (oldThumbFile != null && oldThumbFile.length() > 0) {
		    oldId = oldThumbFile.substring(oldThumbFile.lastIndexOf(File.separator) + 1, oldThumbFile.length());
			oldId = oldId.substring(0, oldId.lastIndexOf("."));
			ImageLoader.getInstance().moveInCache(oldId, newThumbFie, 0);
			}
			break;
		}
		// loadingFans is cleared first so the follow-up requestMembers can run. A page shorter
		// than the requested size (20) ends the pass: the offset goes back to 0 and the server
		// timestamp is stored. A full page advances the offset and asks for the next page at once.
		// For example, 20 items from offset 0 lead to a request at offset 20; 7 items then end the
		// pass. A failed result changes nothing and sends no callback.
		case MSG_FANS: {
			loadingFans = false;
			int start = bundle.getInt("start");
			int num = bundle.getInt("num");
			int length = bundle.getInt("length");
			String last = bundle.getString("last");
			ArrayList<PinyinItem> cancels = (ArrayList<PinyinItem>) bundle.getSerializable("cancel");
			ArrayList<PinyinItem> adds = (ArrayList<PinyinItem>) bundle.getSerializable("add");
			
			if (arg1 == 1) {
				if (length < num) {
					startOffset = 0;
					lastTimestamp = last;
				} else {
					startOffset = start + num;
					requestMembers();
				}
				
				initThirdPartyList();
				// Each cancelled fan is looked for only within its own letter section, from the
				// section start until an item from another section appears. An empty section (-1)
				// skips the search.
				if (cancels != null && cancels.size() > 0 && thirdPartyList.size() > 0) {
					for (PinyinItem man : cancels) {
						int size = thirdPartyList.size();
						int index = letterIndexOf(man);
						for (int i = index; i < size && index >= 0; ++i) {
							if (thirdPartyList.get(i).id.equals(man.id)) {
								thirdPartyList.remove(i);
								removeLetterIndex(man, thirdPartyList.size() - firstContactIndex);
								break;
							}
							
							if (letterIndexOf(thirdPartyList.get(i)) != index) {
								break;
							}
						}
					}
				}
				
				// "#" items are appended at the end, and the '#' section start is set only if it
				// was empty. Letter items scan from searchStart, skipping the invite rows. The
				// scan stops at the '#' section, at a later initial, at the end of the
				// same-initial run, or at the first item in that run whose pinyin is greater.
				if (adds != null && adds.size() > 0) {
					for (PinyinItem man : adds) {
						if (man.pinyin.equals("#")) {
							thirdPartyList.add(man);
							if (letterIndex[letterIndex.length - 1] < 0) {
								letterIndex[letterIndex.length - 1] = thirdPartyList.size() - 1;
							}
						} else { //a~z		
							boolean isOneGroup = false;						
							int size = thirdPartyList.size();
							int i;
							for (i = searchStart; i < size; ++i) {								
								PinyinItem m = thirdPartyList.get(i);
								if (m.pinyin.equals("")) {
									continue;
								}
								if (m.pinyin.equals("#")) {
									break;
								} else if (m.pinyin.charAt(0) == man.pinyin.charAt(0)) {
									isOneGroup = true;							
								} else if (m.pinyin.charAt(0) > man.pinyin.charAt(0) || isOneGroup) {
									break;
								}
								
								// Example: with [ANNA, BEN, BOB, #x] after the invite rows, adding
								// BILL stops at BOB and inserts at position 5. The B start stays 4
								// and '#' moves from 6 to 7.
								if (isOneGroup && m.pinyin.compareToIgnoreCase(man.pinyin) > 0) {
									break;
								}
							}
							
							if (i == size) {
								thirdPartyList.add(man);
							} else {
								thirdPartyList.add(i, man);
							}
							updateNextLetterIndex(man, i);
						}						
					}
				}
				if (listener != null) {
					listener.onFansChanged();
				}
			}
			break;
		}
		case MSG_ACTIONS: {
			String err = bundle.getString("einfo");
			if (listener != null) {
				listener.onSimpleActionsLoaded(arg1, err);
			}
			break;
		}
		// arg1 is the heartbeat interval in ms. Any queued heartbeat is removed before one is
		// scheduled, so only one heartbeat loop runs. The interval rides in arg1 so each heartbeat
		// can schedule the next.
		case MSG_LOGIN_OK:
			DebugLog.log("group Login ok. start syncMessage.");
			if (arg1 > 0) {
				removeAsyncMessage(MSG_HEARTBEAT);
				sendMessageToAsyncThreadDelayed(MSG_HEARTBEAT, arg1, 0, null, arg1);
			}
			
			if (ChatRoomOperator.hasOwner()) {
				int masterId = ChatRoomOperator.getInstance().getOwnerId();
				UserActionManager.getInstance().enterRoom(masterId);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Runs on the worker thread. It only builds requests and dispatches them; results come back
	 * through coreHandlerObserver_responceArrived.
	 */
	@Override
	protected void handleAsyncThreadMessage(int what, int arg1, int arg2, Bundle bundle) {

		switch (what) {
		// Cover URLs are left empty at creation; the cover is uploaded afterwards for the returned
		// group.
		case MSG_CREATE: {
			String name = bundle.getString("name");
			String desc = bundle.getString("desc");
			String file =  bundle.getString("file");
			String thumb = bundle.getString("thumb");
			GroupCreateRequest request = new GroupCreateRequest();
			request.setGcover(null);
			request.setGdesc(desc);
			request.setGname(name);
			request.setTcover(null);
			request.filePath = file;
			request.thumbFilePath = thumb;
			ProtocolManager.getInstance().dispatch(request);
			break;
		}

		case MSG_GROUP_INFO: {
			String gid = bundle.getString("gid");
			GroupInfoRequest request = new GroupInfoRequest();
			request.setGid(gid);
			ProtocolManager.getInstance().dispatch(request);
			break;
		}
		case MSG_MEMBERS: {
			String gid = bundle.getString("gid");
			String lmid = bundle.getString("lmid");
			GroupMemberListRequest request = new GroupMemberListRequest();
			request.setGid(gid);
			request.setUid(lmid);
			request.setSize("10");
			ProtocolManager.getInstance().dispatch(request);
			break;
		}
		case MSG_UPDATE: {
			String gid = bundle.getString("gid");
			String name = bundle.getString("name");
			String desc = bundle.getString("desc");			
			String coverThumburl = bundle.getString("thumburl");
			String coverImageUrl = bundle.getString("url");
			String thumb = bundle.getString("thumb");
			String file =  bundle.getString("file");
			
			GroupInfo oldInfo = (GroupInfo) bundle.getSerializable("old");
			// When gid, description and name match oldInfo, the detail request is skipped and the
			// flow goes straight to the cover upload with the old info.
			if (oldInfo.isInfoEquals(gid, desc, name)) { //info no change;
				submitGroupInfo(oldInfo, false, file, thumb);
				break;
			}
			GroupDetailRequest request = new GroupDetailRequest();
			request.setGcover(coverImageUrl);
			request.setGdesc(desc);
			request.setGid(gid);
			request.setGname(name);
			request.setTcover(coverThumburl);
			request.filePath = file;
			request.thumbFilePath = thumb;
			ProtocolManager.getInstance().dispatch(request);
			break;
		}
		case MSG_ADD_MEMBERS: {
			String gid = bundle.getString("gid");
			String[] uid =  bundle.getStringArray("uid");
			GroupJoinListRequest request = new GroupJoinListRequest();
			request.setGid(gid);
			// One join entry per uid, in the caller's order.
			GroupJoinMember[] list = new GroupJoinMember[uid.length];
			int index = 0;
			for (String id : uid) {
				GroupJoinMember member = new GroupJoinMember();
				member.uid = id;				
				list[index++] = member;
			}
			request.setJoin_list(list);
			ProtocolManager.getInstance().dispatch(request);
			break;
		}
		case MSG_REMOVE_MEMBER: {
			String gid = bundle.getString("gid");
			String uid = bundle.getString("uid");
			GroupMemberRemoveRequest request = new GroupMemberRemoveRequest();
			request.setGid(gid);
			request.setUid(uid);
			ProtocolManager.getInstance().dispatch(request);
			break;
		}
		case MSG_LEAVE: {
			String gid = bundle.getString("gid");
			GroupInfos.GroupInfoRequest leaveRequest = new GroupInfos.GroupInfoRequest();
			leaveRequest.setGid(gid);
			ProtocolManager.getInstance().dispatch(leaveRequest);
			break;
		}
		// Sent as a websocket frame through MessageCenter rather than ProtocolManager. The setting
		// travels as the extra params gid and offline_msg_notice ("1" or "0"). Byte.parseByte
		// needs the channel constant to be a decimal byte value.
		case MSG_OFFLINE_NOTICE: {
			final ProtocolStruct ps = new ProtocolStruct();
			ps.header = new ProtocolStruct.Header();
			ps.header.tag = 2;
			ps.header.type = 12;
			ps.meta = new ProtocolStruct.Meta();
			ps.channel = Byte.parseByte(MessageCenter.CHANNEL_GROUPCHAT);
			
			String gid = bundle.getString("gid");
			boolean isRecv = bundle.getBoolean("recvmsgs");
			ps.meta.addExtraParam("gid", gid);
			ps.meta.addExtraParam("offline_msg_notice", isRecv ? "1" : "0");
			MessageCenter.getSingleton().sendWebsocketMessage(ps);
			break;
		}
		case MSG_DISMISS: {
			String gid = bundle.getString("gid");
			GroupDismissRequest request = new GroupDismissRequest();
			request.setGid(gid);
			ProtocolManager.getInstance().dispatch(request);
			break;
		}
		case MSG_SEND_MESSAGE: {
			String gid = bundle.getString("gid");
			String type = bundle.getString("type");
			String uucid = bundle.getString("uucid");
			GroupMessageRequest request = new GroupMessageRequest();
			request.setGid(gid);
			request.setType(type);
			request.setMsgid(uucid);
			ProtocolManager.getInstance().dispatch(request);
			break;
		}
		// The path is resolved inside the image cache directory. The empty thumbnail path makes
		// both the rename and the cache move skip the thumbnail. No group info or content tag is
		// set on this request.
		case MSG_UPLOAD_COVER: {
			String gid = bundle.getString("gid");
            String imgFilePath = bundle.getString("path");
            UploadRequest uReq = new UploadRequest();
            uReq.setResource_Type(401);
            uReq.setResPath(CacheDirManager.getFilePath(CacheDirManager.TYPE_IMG, imgFilePath));
            uReq.setThumbResPath("");
            uReq.setTarget(8010);
            ProtocolManager.getInstance().dispatch(uReq);
            break;
		}
		case MSG_FANS: {
			int start = bundle.getInt("start");
			String last = bundle.getString("last");
			FansListRequest request = new FansListRequest();
			request.setStart(start);
			// Page size 20. onFansResult echoes it as num so the main thread can tell a short
			// final page.
			request.setEnd(20);
			request.setLastts(last);
			ProtocolManager.getInstance().dispatch(request);
			break;
		}
		case MSG_ACTIONS:
		{
			SimpleActionRequest request = new SimpleActionRequest();
			ProtocolManager.getInstance().dispatch(request);
			break;
		}
		case MSG_LOGIN_OK:
		{
			GroupEnterRequest request = new GroupEnterRequest();
			ProtocolManager.getInstance().dispatch(request);
			break;
		}
		// Dispatches a heartbeat and re-posts itself with the same delay. The loop runs until a
		// MSG_LOGIN_OK result removes the queued heartbeat before scheduling a new one.
		case MSG_HEARTBEAT: {
			HeartbeatRequest request = new HeartbeatRequest();
			ProtocolManager.getInstance().dispatch(request);
			getInstance().sendMessageToAsyncThreadDelayed(MSG_HEARTBEAT, arg1, 0, null, arg1);
			break;
		}
		default:
			break;
		}
	}
	
	/**
	 * Restores fields to their starting values; the next requestMembers then performs a full first
	 * load. The new letterIndex is all zeros until that load marks the sections empty.
	 */
	public void reset() {
		startOffset = 0;		
		thirdPartyList = null;
		letterIndex = new int[MAX_LETTER_INDEX + 3]; //a,b,c...z,*,#
		groups = null;
		loadingFans = false;
		creating = false;
		lastTimestamp = null;
		listener = null;
		currentGroup = null;
	}
	
	/**
	 * Implemented by the UI. Every call comes from handleMainThreadMessage on the main thread.
	 * code is 1 on success and otherwise a status or server code.
	 */
	public interface GroupListener {
		public void onGroupCreated(int code, String msg, GroupInfo info);
		public void onGroupInfoLoaded(int code, String gid, String msg);
		public void onCoverUploaded(int code, String gid, String url, String msg);
		public void onMembersLoaded(int code, String gid, String msg);
		public void onGroupUpdated(int code, String gid, String msg);
		public void onMemberAdded(int code, String gid, String msg);
		public void onMemberRemoved(int code, String gid, String msg);
		public void onGroupLeft(int code, String gid, String msg);
		public void onOfflineNoticeSet(int code, String gid, String msg);
		public void onGroupDismissed(int code, String gid, String msg);
		public void onFansChanged();
		public void onSimpleActionsLoaded(int code, String msg);
	}

}
