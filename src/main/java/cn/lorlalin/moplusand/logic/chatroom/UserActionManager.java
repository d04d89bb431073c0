/*
 * Turns chat-room user actions into network requests and their replies into observer callbacks.
 * The actions cover looking up a user by mobile number, resolving a room owner, entering and
 * leaving rooms, guest, apply and chat events, user info, and polling for new messages. Public
 * methods post a numbered message to the async thread, where handleAsyncThreadMessage builds a
 * protocol request and hands it to ProtocolManager. Replies come back through
 * coreHandlerObserver_responceArrived, keyed by protocol code, and most are packed into a Bundle
 * and posted to the main thread. There handleMainThreadMessage unpacks them, updates shared state
 * and calls the single UserActionObserver. Boolean flags keep one request of a given kind in
 * flight and are cleared when its reply is handled; replies only arrive after getInstance has
 * registered the singleton with MessageDispatcher.
 */
package cn.lorlalin.moplusand.logic.chatroom;

import android.content.Intent;
import android.os.Bundle;

import cn.lorlalin.moplusand.logic.AppUtils;
import cn.lorlalin.moplusand.logic.ChatRoomOperator;
import cn.lorlalin.moplusand.logic.MessageDispatcher;
import cn.lorlalin.moplusand.logic.base.CommonThreadMessenger;
import cn.lorlalin.moplusand.social.ApplyMessages;
import cn.lorlalin.moplusand.social.AreaMessageCount;
import cn.lorlalin.moplusand.social.ChatEvent;
import cn.lorlalin.moplusand.social.ChatRoomInfoMessages;
import cn.lorlalin.moplusand.social.ChatRoomMessages;
import cn.lorlalin.moplusand.social.ChatUserAction;
import cn.lorlalin.moplusand.social.CrEnter;
import cn.lorlalin.moplusand.social.CrEvent;
import cn.lorlalin.moplusand.social.CrInfo;
import cn.lorlalin.moplusand.social.LeaveRoom;
import cn.lorlalin.moplusand.social.RoomInfoProtocol;
import cn.lorlalin.moplusand.social.UserContactMessages;
import cn.lorlalin.moplusand.protocal.ProtocolManager;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

/**
 * Request and result codes share values on purpose. Request codes go only through
 * sendMessageToAsyncThread and handleAsyncThreadMessage, and result codes only through the
 * main-thread pair, so equal numbers never collide within one switch.
 */
public class UserActionManager extends CommonThreadMessenger implements MessageDispatcher.ResponseObserver 
{
	/**
	 * Has the same value as MSG_AVATAR_UPDATE, so a message with this code takes the
	 * MSG_AVATAR_UPDATE branch in whichever handler receives it.
	 */
	public static final int MSG_AVATAR_CHECK = 5;	
	private static final int MSG_MOBILE_REQUEST = 1;
	private static final int MSG_MOBILE_RESULT = 1;				// mobile query
	
	private static final int MSG_LEAVE_ROOM_REQUEST = 3;
	private static final int MSG_LEAVE_ROOM_RESULT = 3;				// leave room
	
	private static final int MSG_CHATROOM_INFO_REQUEST = 4;
	private static final int MSG_CHATROOM_INFO_RESULT = 4;				// chatroom info query
	
	private static final int MSG_AVATAR_UPDATE = 5;				// avatar updated
	
	private static final int MSG_OWNER_REQUEST = 6;
	private static final int MSG_OWNER_RESULT = 6;				// owner ship query
	
	private static final int MSG_ROOM_INFO_REQUEST = 7;
	private static final int MSG_ROOM_INFO_RESULT = 7;				// room info query
	
	private static final int MSG_ENTER_ROOM_REQUEST = 8;
	private static final int MSG_ENTER_ROOM_RESULT = 8;				// enter room
	
	/**
	 * Main-thread only: it is posted by postCridResult and has no async counterpart.
	 */
	private static final int MSG_CRID_RESULT = 9;				// cr/roomid result
	private static final int MSG_CHAT_EVENT_REQUEST = 10;
	private static final int MSG_CHAT_EVENT_RESULT = 10;			// view chat event info
	
	private static final int MSG_GUEST_EVENT_REQUEST = 11;
	private static final int MSG_GUEST_EVENT_RESULT = 11;			// guest event info
	
	private static final int MSG_CHAT_ROOM_REQUEST = 12;
	private static final int MSG_CHAT_ROOM_RESULT = 12;			// chat room info
	
	private static final int MSG_APPLY_USER_REQUEST = 13;
	private static final int MSG_APPLY_USER_RESULT = 13;			// apply user info
	
	private static final int MSG_USER_ACTION_REQUEST = 14;
	private static final int MSG_USER_ACTION_RESULT = 14;			// user action info
	
	/**
	 * Created eagerly, but it does not receive any server replies until getInstance has run at
	 * least once.
	 */
	private static UserActionManager instance = new UserActionManager();
	
	/**
	 * Guards the registration in getInstance so the instance is added to MessageDispatcher once
	 * rather than on every call.
	 */
	private static boolean initialized = false;
	
	public static UserActionManager getInstance()
	{
		if(!initialized)
		{
			// These are protocol response codes, not the MSG_ constants;
			// coreHandlerObserver_responceArrived switches on the same numbers to pick the reply
			// type.
			MessageDispatcher.getInstance().registerMsgObservers(new int[]
					{
						200, 212, 221, 220, 202, 225, 227, 229, 257, 231, 249, 250, 251
					}, instance);
			initialized = true;
		}
		return instance;
	}
	
	/**
	 * Most callbacks run from main-thread handling; onRoomLeft is the exception and is called
	 * directly on the thread that calls leaveRoom. The boolean results of onOwnerChanged,
	 * onChatRoomUpdated and onApplyUserResult are not read by this class.
	 */
	public interface UserActionObserver
	{
		public void onMobileResult(int result);
		public void onMasterIdResult(int result, int masterId);
		public void onDetailResult(int result, int userId, int masterId, String crid, String cr_start, String detail);
		public boolean onOwnerChanged(int result, String event);
		public void onRoomResult(int result, int userId, String crid, String crid_info);
		public void onEventResult(int result, int userId, String errorInfo);
		public void onRoomLeft(int result, String crid);
		public void onEnterResult(int result, String info);
		public void onUserInfoResult(int result, int userId);
		public void onAvatarUpdated();
		public boolean onChatRoomUpdated();
		public boolean onApplyUserResult();
	}
	
	/**
	 * Holds a single listener; setObserver replaces any earlier one, and passing null silences
	 * every callback.
	 */
	private UserActionObserver observer = null;
	
	private UserActionManager()
	{
	}
	
	public void setObserver(UserActionObserver obs)
	{
		observer = obs;
	}
	
	/**
	 * Set by loadMobileUser and cleared in handleMobileResult, so further lookups are dropped
	 * until the pending reply (code 200) is handled.
	 */
	private boolean loading = false;
	
	/**
	 * The key "m" must match the key the MSG_MOBILE_REQUEST branch of handleAsyncThreadMessage
	 * reads back.
	 */
	public void loadMobileUser(String mobile)
	{
		if(!loading)
		{
			loading = true;
			final String param_name = "m";
			
			Bundle bundle = new Bundle();
			bundle.putString(param_name, mobile);

			// arg1 carries the current user id, which the async side writes into the request's
			// userid field.
			sendMessageToAsyncThread(MSG_MOBILE_REQUEST, MoplusApp.getMyUserId(), 0, bundle);
		}
	}
	
	/**
	 * Receives reply code 200 on the main thread after the response object has crossed threads
	 * inside a Bundle.
	 */
	private void handleMobileResult(int result, UserContactMessages.EmptyResponse resp)
	{
		loading = false;
		
		// A failed result is replaced by the server's numeric error code when one is present. For
		// example, result 0 with error code "3" reaches the observer as 3, while result 1 is
		// passed through unchanged.
		if (result != 1 && resp != null && resp.getErrorcode() != null && resp.getErrorcode().length() > 0)
			result = Integer.parseInt(resp.getErrorcode());
		
		if(observer != null)
			observer.onMobileResult(result);
	}
	
	public void forceMaster(int masterId)
	{
		requestMaster(true, masterId);
	}
	
	public Boolean requestMaster(int masterId)
	{
		return requestMaster(false, masterId);
	}

	/**
	 * Returns true when there is nothing to wait for. Returns false when an owner request has been
	 * sent; its reply (code 202) ends in handleCrInfoResult and onRoomResult.
	 */
	private Boolean requestMaster(boolean force, int masterId)
	{
		// A master id of 0 means no owner is known, so nothing is sent.
		if (masterId == 0)
		{
			return true;
		}
		else
		{
			int curMasterId = ChatRoomOperator.getInstance().getOwnerId();
			
			// Only an owner id above 0 counts as being in a room, so the leave step below is
			// skipped when no room is active.
			if (curMasterId > 0)
			{
				// When the requested owner is already current, a non-forced call ends here.
				// forceMaster gets past this check and re-requests the same owner without leaving
				// the room.
				if (!force && curMasterId == masterId)
					return true;
				
				// Switching owners first stops audio and leaves the old room. For example, with
				// owner 7 current and 9 requested, room 7 is left and owner 9 is queried.
				if (curMasterId != masterId)
				{
					ChatRoomOperator.getInstance().stopPlayAudioMessage();
					leaveRoom(ChatRoomOperator.getInstance().getRoomId());
				}
			}
				
			// arg2 carries the target owner id, which becomes the request's ownerid and later
			// comes back in the reply's request object.
			sendMessageToAsyncThread(MSG_OWNER_REQUEST, MoplusApp.getMyUserId(), masterId, null);

			return false;
		}
	}
	
	/**
	 * Returns false only for masterId 0; otherwise a request is sent. Unlike requestMaster, this
	 * method does not leave the current room first.
	 */
	public boolean enterRoom(int masterId)
	{
		boolean result = false;
		
		if (masterId != 0)
		{
			int curMasterId = ChatRoomOperator.getInstance().getOwnerId();
			
			// For the current owner, the room id is already known, so it enters directly; the
			// reply (code 227) goes to handleEnterResult.
			if(curMasterId == masterId)
			{
				Bundle bundle = new Bundle();
				bundle.putString("crid", ChatRoomOperator.getInstance().getRoomId());

				sendMessageToAsyncThread(MSG_ENTER_ROOM_REQUEST, MoplusApp.getMyUserId(), 0, bundle);
				
				result = true;
			}
			else
			{
				// For any other owner, the room is looked up first; the reply (code 225) makes
				// handleRoomInfoResult enter it.
				sendMessageToAsyncThread(MSG_ROOM_INFO_REQUEST, MoplusApp.getMyUserId(), masterId, null);
				
				result = true;
			}
		}
		
		return result;
	}
	
	/**
	 * Success needs result 1 together with both request and response. In that case the room
	 * details are cached, ChatRoomOperator is told which owner and room are now active, and the
	 * observer is then notified.
	 */
	private void handleCrInfoResult(int result, CrInfo.CrOwnerRequest req, CrInfo.CrDetailResponse resp)
	{
		if (result == 1 && req != null && resp != null)
		{
			ChatroomManager.getInstance().cacheInfo(resp);
				
			ChatRoomOperator.getInstance().enterRoom(req.getOwnerid() != null ? Integer.parseInt(req.getOwnerid()) : 0, resp.getCrid());
			
			if(observer != null)
				observer.onRoomResult(result, req != null && req.getOwnerid() != null ? Integer.parseInt(req.getOwnerid()) : 0, resp.getCrid(), resp.getErrorinfo());
		}
		else
		{
			// On failure the server's "ret" string, when present, replaces the transport result
			// code.
			if (resp != null && resp.getRet() != null && resp.getRet().length() != 0)
				result = Integer.parseInt(resp.getRet());
			
			// A failure that still reads 1 (for example result 1 with a null response) is reported
			// as 0, so the observer sees 1 only on the success path.
			if(observer != null)
				observer.onRoomResult(result != 1 ? result : 0, req != null && req.getOwnerid() != null ? Integer.parseInt(req.getOwnerid()) : 0, null, resp != null ? resp.getErrorinfo() : null);
		}
	}
	
	/**
	 * Sends a room id result produced outside the request flow through the main-thread handler,
	 * where MSG_CRID_RESULT reports it through onRoomResult with user id 0.
	 */
	public void postCridResult(int result, String crid, String errinfo)
	{
		Bundle bundle = new Bundle();
		bundle.putString("crid", crid);
		bundle.putString("errinfo", errinfo);
		
		sendMessageToMainThread(MSG_CRID_RESULT, result, 0, bundle);
	}

	/**
	 * Same shape as handleCrInfoResult, but for the lookup started by enterRoom, and the failure
	 * code comes from the response's errorcode field instead of "ret".
	 */
	private void handleRoomInfoResult(int result, RoomInfoProtocol.RoomInfoRequest req, RoomInfoProtocol.RoomInfoResponse resp)
	{
		if (result == 1 && req != null && resp != null)
		{
			ChatroomManager.getInstance().cacheInfo(resp);
				
			ChatRoomOperator.getInstance().enterRoom(req.getOwnerid() != null ? Integer.parseInt(req.getOwnerid()) : 0, resp.getCrid());
			
			if(observer != null)
				observer.onRoomResult(result, req != null && req.getOwnerid() != null ? Integer.parseInt(req.getOwnerid()) : 0, resp.getCrid(), resp.getErrorinfo());
		}
		else
		{
			if (resp != null && resp.getErrorcode() != null && resp.getErrorcode().length() != 0)
				result = Integer.parseInt(resp.getErrorcode());
			
			if(observer != null)
				observer.onRoomResult(result != 1 ? result : 0, req != null && req.getOwnerid() != null ? Integer.parseInt(req.getOwnerid()) : 0, null, resp != null ? resp.getErrorinfo() : null);
		}
	}
	
	/**
	 * Only reports the outcome: the error code replaces a failed result the same way as in
	 * handleMobileResult, and no room state is changed here.
	 */
	private void handleEnterResult(int result, CrEnter.CrEnterRequest req, CrEnter.ResultResponse resp)
	{
		if (result != 1 && resp != null && resp.getErrorcode() != null && resp.getErrorcode().length() != 0)
			result = Integer.parseInt(resp.getErrorcode());
		
		if(observer != null)
			observer.onEnterResult(result, resp != null ? resp.getErrorinfo() : null);
	}
	
	/**
	 * A null or empty room id does nothing, so calling this with no active room is harmless.
	 */
	public void leaveRoom(String crId)
	{
		if(crId != null && !crId.equals(""))
		{
			// Local room state is torn down before the server request is queued, so later reads of
			// ChatRoomOperator no longer see the old room.
			ChatRoomOperator.getInstance().release();
			CommentManager.getInstance().reset();
			
			// Clearing these flags lets guest, chat-room and apply requests for the next room go
			// out even if replies from the old room never arrive.
			eventPending = false;
			chatRoomPending = false;
			applyPending = false;
			
			Bundle bundle = new Bundle();
			bundle.putString("cid", crId);
			sendMessageToAsyncThread(MSG_LEAVE_ROOM_REQUEST, MoplusApp.getMyUserId(), 0, bundle);
		
			// The observer is told the room was left with result 1 at once, without waiting for
			// the server's reply (code 212).
			if(observer != null)
				observer.onRoomLeft(1, crId);
		}
	}
	
	private void handleLeaveResult(int result, LeaveRoom.LeaveRoomRequest req)
	{
	}
	
	/**
	 * Set by requestRoomInfo and cleared in handleChatRoomInfoResult, so only one chat-room info
	 * query (reply code 221) is outstanding at a time.
	 */
	private boolean requesting = false;
	
	public void requestRoomInfo()
	{
		if(!requesting)
		{
			requesting = true;
			sendMessageToAsyncThread(MSG_CHATROOM_INFO_REQUEST, MoplusApp.getMyUserId(), 0, null);
		}
	}
	
	/**
	 * Reply code 221 gives the user's room owner.
	 */
	private void handleChatRoomInfoResult(int result, ChatRoomInfoMessages.ChatRoomInfoRequest req, ChatRoomInfoMessages.ChatRoomInfoResponse resp)
	{
		requesting = false;
		
		if (result == 1 && req != null && resp != null)
		{
			// The owner id from the reply goes straight into requestMaster. This may leave the
			// current room and start an owner request before the observer below is told the master
			// id.
			requestMaster(resp.getUserid() != null ? Integer.parseInt(resp.getUserid()) : 0);
			
			if(observer != null)
				observer.onMasterIdResult(result, resp != null && resp.getUserid() != null ? Integer.parseInt(resp.getUserid()) : 0);
		}
		else
		{
			if(observer != null)
				observer.onMasterIdResult(result, 0);
		}
	}
	
	/**
	 * Set by the main-thread MSG_AVATAR_UPDATE branch; it stays true until clearAvatarUpdated is
	 * called.
	 */
	private boolean avatarUpdated = false;
	
	public boolean isAvatarUpdated()
	{
		return avatarUpdated;
	}
	
	public void clearAvatarUpdated()
	{
		avatarUpdated = false;
	}
	
	/**
	 * Runs on the thread that delivers reply code 220, since coreHandlerObserver_responceArrived
	 * calls it without a thread hop.
	 */
	private void handleMessageCount(int result, AreaMessageCount.CountRequest req, AreaMessageCount.CountResponse resp)
	{
		boolean isExsit = false;
		// Only a successful reply with a message count above 0 ends the poll; a failed reply is
		// treated like a zero count.
		if (result == 1 && resp != null)
		{
			if(resp.getMsgcount() != null && Integer.parseInt(resp.getMsgcount()) > 0)
				isExsit = true;
		}
		
		// A positive count hands off to the main thread, which sets avatarUpdated, notifies the
		// observer and sends the broadcast.
		if(isExsit)
		{
			sendMessageToMainThread(MSG_AVATAR_UPDATE, 0, 0, null);
		}
		else if(req != null)
		{
			// nothing new yet: ask again later with the same parameters
			Bundle bundle = new Bundle();
			bundle.putString("last", req.getLastmsgid());
			bundle.putString("cid", req.getCrid());
			bundle.putString("myUserId", req.getUserid());
			
			// Re-posts the count request 10 * 1000 = 10,000 ms later. This delayed post is what
			// keeps the poll going, and when req is null the poll stops here.
			sendMessageToAsyncThreadDelayed(MSG_AVATAR_UPDATE, 0, 0, bundle, 10 * 1000);
		}
	}
	
	/**
	 * There is no pending guard, so several events can be in flight at once. The owner id is sent
	 * as the userid and comes back in the MSG_CHAT_EVENT_RESULT branch as the userId reported to
	 * onEventResult.
	 */
	public void sendEvent(String event)
	{
		Bundle bundle = new Bundle();
		bundle.putString("userid", "" + ChatRoomOperator.getInstance().getOwnerId());
		bundle.putString("crid", ChatRoomOperator.getInstance().getRoomId());
		bundle.putString("event", event);
		sendMessageToAsyncThread(MSG_CHAT_EVENT_REQUEST, 0, 0, bundle);
	}
	
	/**
	 * Set by applyGuest and cleared in the MSG_GUEST_EVENT_RESULT branch or by leaveRoom; repeat
	 * calls are dropped in between.
	 */
	private boolean eventPending = false;
	
	public void applyGuest(boolean applyGuest)
	{
		if(!eventPending)
		{
			eventPending = true;
			Bundle bundle = new Bundle();
			bundle.putString("crid", ChatRoomOperator.getInstance().getRoomId());
			// The flag is sent as the string "1" or "0". On success the same string is stored in
			// the cached room info's applyGuest field.
			bundle.putString("event", applyGuest ? "1" : "0");
			sendMessageToAsyncThread(MSG_GUEST_EVENT_REQUEST, 0, 0, bundle);
		}
	}

	/**
	 * Limits requestChatRoom to one outstanding request (reply code 250); cleared on reply or by
	 * leaveRoom.
	 */
	private boolean chatRoomPending = false;
	
	public void requestChatRoom()
	{
		if(!chatRoomPending)
		{
			chatRoomPending = true;
			Bundle bundle = new Bundle();
			bundle.putString("crid", ChatRoomOperator.getInstance().getRoomId());
			sendMessageToAsyncThread(MSG_CHAT_ROOM_REQUEST, 0, 0, bundle);
		}
	}

	/**
	 * Limits applyUser to one outstanding request (reply code 251). A second call with a different
	 * user id is dropped, not queued, while one is pending.
	 */
	private boolean applyPending = false;
	
	public void applyUser(String applyUserId)
	{
		if(!applyPending)
		{
			applyPending = true;
			Bundle bundle = new Bundle();
			bundle.putString("applyuserid", applyUserId);
			sendMessageToAsyncThread(MSG_APPLY_USER_REQUEST, 0, 0, bundle);
		}
	}

	/**
	 * Maps each protocol reply code to its request and response types. putSerializable compiles
	 * only for Serializable values, so these protocol classes must stay serializable. The result
	 * travels as arg1 of the main-thread message.
	 */
	@Override
	public void coreHandlerObserver_responceArrived(int what, int result,
			Object req, Object resp) 
	{
		switch(what)
		{
		case 200:
		{
			Bundle bundle = new Bundle();
			bundle.putSerializable("resp", (UserContactMessages.EmptyResponse) resp);
			sendMessageToMainThread(MSG_MOBILE_RESULT, result, 0, bundle);
			break;
		}
		case 202:
		{
			Bundle bundle = new Bundle();
			bundle.putSerializable("req", (CrInfo.CrOwnerRequest) req);
			bundle.putSerializable("resp", (CrInfo.CrDetailResponse) resp);
			sendMessageToMainThread(MSG_OWNER_RESULT, result, 0, bundle);
			break;
		}
		case 212:
		{
			Bundle bundle = new Bundle();
			bundle.putSerializable("req", (LeaveRoom.LeaveRoomRequest) req);
			sendMessageToMainThread(MSG_LEAVE_ROOM_RESULT, result, 0, bundle);
			break;
		}
		case 221:
		{
			Bundle bundle = new Bundle();
			bundle.putSerializable("req", (ChatRoomInfoMessages.ChatRoomInfoRequest) req);
			bundle.putSerializable("resp", (ChatRoomInfoMessages.ChatRoomInfoResponse) resp);
			sendMessageToMainThread(MSG_CHATROOM_INFO_RESULT, result, 0, bundle);
			break;
		}
		case 225:
		{
			Bundle bundle = new Bundle();
			bundle.putSerializable("req", (RoomInfoProtocol.RoomInfoRequest) req);
			bundle.putSerializable("resp", (RoomInfoProtocol.RoomInfoResponse) resp);
			sendMessageToMainThread(MSG_ROOM_INFO_RESULT, result, 0, bundle);
			break;
		}
		case 227:
		{
			Bundle bundle = new Bundle();
			bundle.putSerializable("req", (CrEnter.CrEnterRequest) req);
			bundle.putSerializable("resp", (CrEnter.ResultResponse) resp);
			sendMessageToMainThread(MSG_ENTER_ROOM_RESULT, result, 0, bundle);
			break;
		}
		// The message-count reply is handled right here instead of on the main thread, because it
		// may only reschedule the poll on the async thread.
		case 220:
		{
			handleMessageCount(result, (AreaMessageCount.CountRequest) req, (AreaMessageCount.CountResponse) resp);
			break;
		}
		// Code 229 (chat event) and code 231 (user action) copy just the needed strings into a
		// Bundle before crossing to the main thread.
		case 229:
		{
			handleChatEventResult(result, (ChatEvent.ChatEventRequest) req, (ChatEvent.ChatEventResponse) resp);
			break;
		}
		case 231:
		{
			handleChatUserActionResult(result, (ChatUserAction.ChatUserActionRequest) req, (ChatUserAction.ChatUserActionResponse) resp);
			break;
		}
		case 249:
		{
			Bundle bundle = new Bundle();
			bundle.putSerializable("req", (CrEvent.CrEventRequest) req);
			bundle.putSerializable("resp", (CrEvent.CrEventResponse) resp);
			sendMessageToMainThread(MSG_GUEST_EVENT_RESULT, result, 0, bundle);
			break;
		}
		case 250:
		{
			Bundle bundle = new Bundle();
			bundle.putSerializable("req", (ChatRoomMessages.ChatRoomRequest) req);
			bundle.putSerializable("resp", (ChatRoomMessages.EmptyResponse) resp);
			sendMessageToMainThread(MSG_CHAT_ROOM_RESULT, result, 0, bundle);
			break;
		}
		case 251:
		{
			Bundle bundle = new Bundle();
			bundle.putSerializable("req", (ApplyMessages.ApplyRequest) req);
			bundle.putSerializable("resp", (ApplyMessages.EmptyResponse) resp);
			sendMessageToMainThread(MSG_APPLY_USER_RESULT, result, 0, bundle);
			break;
		}
		}
	}

	/**
	 * Only the request's user id and the result code reach the main thread; the response object is
	 * not forwarded.
	 */
	private void handleChatUserActionResult(int result,
			ChatUserAction.ChatUserActionRequest req, ChatUserAction.ChatUserActionResponse resp) 
	{
		Bundle bundle = new Bundle();
		bundle.putString("userId", req != null ? req.getUserid() : null);
		sendMessageToMainThread(MSG_USER_ACTION_RESULT, result, 0, bundle);
	}

	/**
	 * Copies crid, userid, event and error info, but the main-thread branch reads only userid and
	 * einfo.
	 */
	private void handleChatEventResult(int result, ChatEvent.ChatEventRequest req, ChatEvent.ChatEventResponse resp)
	{
		Bundle bundle = new Bundle();
		bundle.putString("crid", req != null ? req.getCrid() : null);
		bundle.putString("userid", req != null ? req.getUserid() : null);
		bundle.putString("event", req != null ? req.getEvent() : null);
		bundle.putString("einfo", resp != null ? resp.getErrorinfo() : null);
		
		sendMessageToMainThread(MSG_CHAT_EVENT_RESULT, result, 0, bundle);
	}
	
	/**
	 * Every branch here runs on the main thread, so the pending flags and observer calls are
	 * touched from one thread, leaveRoom aside.
	 */
	@Override
	protected void handleMainThreadMessage(int what, int arg1, int arg2,
			Bundle bundle) 
	{
		switch(what)
		{
		case MSG_MOBILE_RESULT:
		{
			UserContactMessages.EmptyResponse resp = (UserContactMessages.EmptyResponse) bundle.getSerializable("resp");
			
			handleMobileResult(arg1, resp);
			break;
		}
		case MSG_OWNER_RESULT:
		{
			CrInfo.CrOwnerRequest req = (CrInfo.CrOwnerRequest) bundle.getSerializable("req");
			CrInfo.CrDetailResponse resp = (CrInfo.CrDetailResponse) bundle.getSerializable("resp");
			
			handleCrInfoResult(arg1, req, resp);
			break;
		}
		// Room id results from postCridResult carry no owner, so 0 is passed as the user id.
		case MSG_CRID_RESULT:
		{
			if(observer != null)
				observer.onRoomResult(arg1, 0, bundle.getString("crid"), bundle.getString("errinfo"));
			break;
		}
		case MSG_ROOM_INFO_RESULT:
		{
			RoomInfoProtocol.RoomInfoRequest req = (RoomInfoProtocol.RoomInfoRequest) bundle.getSerializable("req");
			RoomInfoProtocol.RoomInfoResponse resp = (RoomInfoProtocol.RoomInfoResponse) bundle.getSerializable("resp");
			
			handleRoomInfoResult(arg1, req, resp);
			break;
		}
		case MSG_ENTER_ROOM_RESULT:
		{
			CrEnter.CrEnterRequest req = (CrEnter.CrEnterRequest) bundle.getSerializable("req");
			CrEnter.ResultResponse resp = (CrEnter.ResultResponse) bundle.getSerializable("resp");
			
			handleEnterResult(arg1, req, resp);
			break;
		}
		case MSG_LEAVE_ROOM_RESULT:
		{
			LeaveRoom.LeaveRoomRequest req = (LeaveRoom.LeaveRoomRequest) bundle.getSerializable("req");
			
			handleLeaveResult(arg1, req);
			break;
		}
		case MSG_CHATROOM_INFO_RESULT:
		{
			ChatRoomInfoMessages.ChatRoomInfoRequest req = (ChatRoomInfoMessages.ChatRoomInfoRequest) bundle.getSerializable("req");
			ChatRoomInfoMessages.ChatRoomInfoResponse resp = (ChatRoomInfoMessages.ChatRoomInfoResponse) bundle.getSerializable("resp");
			
			handleChatRoomInfoResult(arg1, req, resp);
			break;
		}
		case MSG_AVATAR_UPDATE:
		{
			// The flag is set before the observer and the broadcast so that a listener calling
			// isAvatarUpdated already sees true.
			avatarUpdated = true;
			if(observer != null)
				observer.onAvatarUpdated();

			// Also announces the update as an app-wide broadcast, for receivers that are not the
			// registered observer.
			Intent intent = new Intent("cn.lorlalin.receiver.action.update_avhead");
			AppUtils.getContext().sendBroadcast(intent);
			break;
		}
		case MSG_CHAT_EVENT_RESULT:
		{
			String userid = bundle.getString("userid");
			String einfo = bundle.getString("einfo");
			
			// The userid string was built from an int in sendEvent, so it parses back to the owner
			// id that was current when the event was sent.
			int userId = Integer.parseInt(userid);
			
			if(observer != null)
				observer.onEventResult(arg1, userId, einfo);

			break;
		}
		case MSG_GUEST_EVENT_RESULT:
		{
			// The flag is cleared first, so the observer may call applyGuest again from inside
			// onOwnerChanged.
			eventPending = false;
			
			CrEvent.CrEventRequest req = (CrEvent.CrEventRequest) bundle.getSerializable("req");
			
			// The cached room info is updated only on success, and only when an owner is current
			// and its info is cached.
			if(arg1 == 1)
			{
				int master = ChatRoomOperator.getInstance().getOwnerId();
				if (master > 0)
				{
					ChatroomManager.ChatroomInfo info = ChatroomManager.getInstance().loadInfo(master);
					if(info != null)
						info.applyGuest = req.getEvent();
				}
			}
			
			// The observer is called for both success and failure, with the event string that was
			// sent.
			if(observer != null)
				observer.onOwnerChanged(arg1, req.getEvent());
			
			break;
		}
		case MSG_CHAT_ROOM_RESULT:
		{
			chatRoomPending = false;
			
			if(observer != null)
				observer.onChatRoomUpdated();
				
			break;
		}
		case MSG_APPLY_USER_RESULT:
		{
			applyPending = false;
			
			if(observer != null)
				observer.onApplyUserResult();
			
			break;
		}
		case MSG_USER_ACTION_RESULT:
		{
			// Any user-info reply clears the flag. For example, requestUserInfo(5) then
			// requestUserInfo(8) sends both; the reply for 5 clears the flag but is not reported,
			// and only the reply for 8 reaches the observer.
			pendingUserInfo = false;
			
			String userId = bundle.getString("userId");
			int uid = Integer.parseInt(userId);
			// Replies for ids other than the most recently requested one are dropped, so a slow
			// reply cannot overwrite newer user info.
			if(uid == lastUserId)
				if(observer != null)
					observer.onUserInfoResult(arg1, uid);
			
			break;
		}
		}
	}
	

	/**
	 * arg1 carries the user id from MoplusApp.getMyUserId(). arg2 carries masterId for the owner and
	 * room info requests.
	 */
	@Override
	protected void handleAsyncThreadMessage(int what, int arg1, int arg2,
			Bundle bundle) 
	{
		// Each branch builds one protocol request from the message arguments and Bundle keys
		// written by the matching public method, then dispatches it. The replies come back through
		// coreHandlerObserver_responceArrived.
		switch(what)
		{
		case MSG_MOBILE_REQUEST:
		{
			final String param_name = "m";
			String mobile = bundle.getString(param_name);
				
			UserContactMessages.UserContactRequest req = new UserContactMessages.UserContactRequest();
			// Ids travel as ints in arg1 and arg2 and are turned into strings here, because the
			// request setters take strings.
			req.setUserid("" + arg1);
			req.setMobile(mobile);
			req.setQq("");
			ProtocolManager.getInstance().dispatch(req);
			break;
		}
		case MSG_OWNER_REQUEST:
		{
			CrInfo.CrOwnerRequest req = new CrInfo.CrOwnerRequest();
			req.setCrid("");
			req.setOwnerid("" + arg2);
			req.setUserid("" + arg1);
			ProtocolManager.getInstance().dispatch(req);
			break;
		}
		case MSG_ENTER_ROOM_REQUEST:
		{
			CrEnter.CrEnterRequest req = new CrEnter.CrEnterRequest();
			req.setCrid(bundle.getString("crid"));
			req.setUserid("" + arg1);
			ProtocolManager.getInstance().dispatch(req);
			break;
		}
		case MSG_LEAVE_ROOM_REQUEST:
		{
			LeaveRoom.LeaveRoomRequest req = new LeaveRoom.LeaveRoomRequest();
			req.setCrid(bundle.getString("cid"));
			ProtocolManager.getInstance().dispatch(req);
			// The key "cid" matches what leaveRoom writes.
			break;
		}
		case MSG_CHATROOM_INFO_REQUEST:
		{
			ChatRoomInfoMessages.ChatRoomInfoRequest req = new ChatRoomInfoMessages.ChatRoomInfoRequest();
			req.setUserid("" + arg1);
			ProtocolManager.getInstance().dispatch(req);
			break;
		}
		case MSG_ROOM_INFO_REQUEST:
		{
			RoomInfoProtocol.RoomInfoRequest req = new RoomInfoProtocol.RoomInfoRequest();
			req.setCrid("");
			req.setOwnerid("" + arg2);
			req.setUserid("" + arg1);
			ProtocolManager.getInstance().dispatch(req);
			break;
		}
		case MSG_CHAT_EVENT_REQUEST:
		{
			String event = bundle.getString("event");
			String crid = bundle.getString("crid");
			String userid = bundle.getString("userid");
			
			ChatEvent.ChatEventRequest req = new ChatEvent.ChatEventRequest();
			req.setCrid(crid);
			req.setEvent(event);
			req.setUserid(userid);
			
			ProtocolManager.getInstance().dispatch(req);
			break;
		}
		case MSG_GUEST_EVENT_REQUEST:
		{
			String crid = bundle.getString("crid");
			String event = bundle.getString("event");
			
			CrEvent.CrEventRequest req = new CrEvent.CrEventRequest();
			req.setCrid(crid);
			req.setEvent(event);
			
			ProtocolManager.getInstance().dispatch(req);
			break;
		}
		case MSG_CHAT_ROOM_REQUEST:
		{
			String crid = bundle.getString("crid");
			
			ChatRoomMessages.ChatRoomRequest req = new ChatRoomMessages.ChatRoomRequest();
			req.setCrid(crid);
			
			ProtocolManager.getInstance().dispatch(req);
			break;
		}
		case MSG_APPLY_USER_REQUEST:
		{
			String applyuserid = bundle.getString("applyuserid");
			
			ApplyMessages.ApplyRequest req = new ApplyMessages.ApplyRequest();
			req.setApplyuserid(applyuserid);
			
			ProtocolManager.getInstance().dispatch(req);
			break;
		}
		case MSG_AVATAR_UPDATE:
		{
			// These keys ("last", "cid", "myUserId") match the Bundle built in handleMessageCount,
			// which re-posts this message.
			String lastMsgId = bundle.getString("last");
			String cid = bundle.getString("cid");
			String userId = bundle.getString("myUserId");
			
			AreaMessageCount.CountRequest req = new AreaMessageCount.CountRequest();
			// The count query always asks for area 3.
			req.setArea("" + 3);
			// An empty last-message id is sent as null rather than as an empty string.
			req.setLastmsgid((lastMsgId != null && lastMsgId.length() > 0) ? lastMsgId : null);
			req.setUserid(userId);
			req.setCrid(cid);
			// The owner id is set to the same user id as the userid field.
			req.setOwnerid(userId);

			ProtocolManager.getInstance().dispatch(req);
			break;
		}
		case MSG_USER_ACTION_REQUEST:
		{
			String userId = bundle.getString("userId");
			
			ChatUserAction.ChatUserActionRequest req = new ChatUserAction.ChatUserActionRequest();
			req.setUserid(userId);
			
			ProtocolManager.getInstance().dispatch(req);
			break;
		}
		}
	}

	/**
	 * Set by requestUserInfo and cleared by any user-action reply in the main-thread handler.
	 */
	private boolean pendingUserInfo = false;
	/**
	 * The id of the most recent requestUserInfo call; only replies for this id are reported.
	 */
	private int lastUserId = 0;
	
	public void requestUserInfo(int userId)
	{
		// A request is sent when the id changes or nothing is pending. Repeating the same id while
		// its reply is outstanding is dropped, but a new id is always sent.
		if(userId != lastUserId || !pendingUserInfo)
		{
			lastUserId = userId;
			pendingUserInfo = true;
			
			Bundle bundle = new Bundle();
			bundle.putString("userId", "" + userId);
			
			sendMessageToAsyncThread(MSG_USER_ACTION_REQUEST, 0, 0, bundle);
		}
	}
}
