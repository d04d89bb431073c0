/*
 * Singleton chat-channel logic built on BaseMessageLogic around the inherited currentSession.
 * Binding a session with no cached profile caches a user built from the chat item and requests the
 * profile. onProfileLoaded and updateRelation then keep the session in step with SocialManager. It
 * also fills missing receivers on outgoing messages, rejects messages without real ids and rates
 * the partner from local history.
 */
package cn.lorlalin.moplusand.logic;

import cn.lorlalin.moplusand.model.ChatListItem;
import cn.lorlalin.moplusand.common.entity.UserInfo;
import cn.lorlalin.moplusand.logic.message.MessageCenter;
import cn.lorlalin.moplusand.logic.message.UMessage;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;
import cn.lorlalin.moplusand.uinew.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PrivateChatManager extends BaseMessageLogic implements
		SocialManager.OnProfileListener {
	
	private static PrivateChatManager instance = null;
	private PrivateChatManager() {
		super(MessageCenter.CHANNEL_CHAT, null);
	}

	/**
	 * Whenever the unlocked check sees null, the instance is created under the class lock and
	 * registered as a profile listener.
	 */
	public static PrivateChatManager getInstance() {
		if (PrivateChatManager.instance != null)
			return PrivateChatManager.instance;

		synchronized (PrivateChatManager.class) {
			if (PrivateChatManager.instance == null)
				PrivateChatManager.instance = new PrivateChatManager();
			SocialManager.getInstance().addProfileListener(PrivateChatManager.instance);
		}
		return PrivateChatManager.instance;
	}

	@Override
	public String getSessionOwnerId(ChatListItem item) {
		// The owner key is the partner's user id as text, for example 1234 gives "1234".
		return "" + item.getUserId();
	}

	@Override
	protected void onSessionBound(ChatListItem item) {
		// Only when SocialManager has nothing cached is a user built from the chat item cached and
		// a profile request sent.
		if ( SocialManager.getInstance().getUserInfo(item.getUserId()) == null ) {
			UserInfo userInfo = UserInfo.CreateFromChatFriendItem(item);
			SocialManager.getInstance().cacheUser(userInfo);
			SocialManager.getInstance().requestProfileById(item.getUserId());
		}
	}

	/*
	 * 根据最近的本地消息和双方关系判断聊天对象的状态
	 */
	public ChatterStatus getChatterStatus() {
		if (null == currentSession) {
			return ChatterStatus.CHATTER_STATUS_OTHER;
		}
		ChatterStatus resultStatus = ChatterStatus.CHATTER_STATUS_OTHER;
		byte relation = 0;

		// A relation cached in SocialManager takes priority over the session's own copy.
		UserInfo userInfo = SocialManager.getInstance().getUserInfo(currentSession.getUserId());
		if ( null != userInfo ) {
			relation = userInfo.getRelation();
		} else {
			relation = currentSession.getRelation();
		}
		int otherUserSendMsgNum = 0;
		int otherSendImageCount = 0;
		List<UMessage> messages = getLocalHistoryMessages(MessageCenter.LISTTYPE_CHAT);
		if(messages!=null&&messages.size()>0){
			for(UMessage msg:messages){
				// The scan stops once both counters reach 3, which is all the NICE branch needs.
				if(otherUserSendMsgNum>=3&&otherSendImageCount>=3){
					break;
				}
				if(msg.getSender()==null||msg.getSender().userId==null){
					continue;
				}
				// Messages whose sender is the partner count in otherUserSendMsgNum. Every other
				// sender, the local user included, counts in otherSendImageCount.
				if(msg.getSender().userId.equals(""+currentSession.getUserId())){
					otherUserSendMsgNum++;
				}else{
					otherSendImageCount++;
				}
			}
		}
		
		// Runs only if the partner sent something. Messages from the local user are skipped, and
		// each remaining content is matched against the joingroup string resource used as a regex.
		// The scan stops after a message with content once more than 3 non-local messages have
		// been counted.
		if(otherUserSendMsgNum>0){
			int localUserSendJoinGroupNum = 0;
			for(int i=0;messages!=null&&i<messages.size();i++){
				UMessage msg = messages.get(i);
				if(msg.getSender()==null||msg.getSender().userId==null)continue;
				if(msg.getSender().userId.equals(""+MoplusApp.getMyUserId()))continue;
				++localUserSendJoinGroupNum;
				String textMsg = msg.getContent();
				if(textMsg!=null){
					String regEx = MoplusApp.getAppContext().getResources().getString(R.string.joingroup);
					Pattern pattern = Pattern.compile(regEx);
					Matcher matcher=pattern.matcher(textMsg);
					if(matcher.find()){
						return ChatterStatus.CHATTER_STATUS_JOIN_GROUP;
					}
					if(localUserSendJoinGroupNum>3)break;
				}
			}
		}
		
		// All three branches require relation 0 or 2. For example, 2 partner messages and no
		// others give ONLY, while 3 of each fail the first two tests and give NICE.
		if ( 0 == otherSendImageCount && otherUserSendMsgNum > 0 && (relation == 0 || relation == 2) ) {
			return ChatterStatus.CHATTER_STATUS_ONLY;
		} else if ( otherSendImageCount >= 1 && otherUserSendMsgNum == 0 && (relation == 0 || relation == 2) ) {
			return ChatterStatus.CHATTER_STATUS_SEND_GIFT;
		} else if ( otherUserSendMsgNum >= 3 && otherSendImageCount >= 3 && (relation == 0 || relation == 2) ) {
			return ChatterStatus.CHATTER_STATUS_NICE;
		}
	
		return resultStatus;
	}
	
	public enum ChatterStatus {
		CHATTER_STATUS_NICE
		, CHATTER_STATUS_ONLY
		, CHATTER_STATUS_SEND_GIFT
		, CHATTER_STATUS_JOIN_GROUP
		, CHATTER_STATUS_OTHER	// 其它情况
	}

	public void updateRelation(int chatterId, byte relation) {

		if ( null == currentSession) {
			return;
		}
		
		if ( currentSession.getUserId() == chatterId ) {
			currentSession.setRelation(relation);
		}
	}

	public int getChatterId() {
		return null == currentSession ? 0 : currentSession.getUserId();
	}

	@Override
	public void onProfileLoaded(UserInfo profile) {
		if (null == currentSession) {
			return;
		}
		if (currentSession.getUserId() == profile.getId())
			currentSession.copyFromUserInfo(profile);
	}
	
	@Override
	protected void setMessageReceiver(UMessage msg) {
		if(currentSession!=null){
			UMessage.UMember receiver = msg.getReceiver();
			// The receiver must be non-null. Its fields are filled from the session only when its
			// userId is still null.
			if(receiver.userId==null){
				receiver.avatarId=currentSession.getPhotoId();
				receiver.nickname=currentSession.getName();
				receiver.userId=""+currentSession.getUserId();
			}
		}
	}

	@Override
	protected int asyncGetMessageResType(UMessage msg) {
		int resType;
		// Message types 2, 3 and 4 map to fixed codes, and any other type uses the base class
		// result.
		switch(msg.getMsgType()){
		case 2:
			resType = 103;
			break;
		case 3:
			resType = 203;
			break;
		case 4:
			resType = 303;
			break;
		default:
			resType = super.asyncGetMessageResType(msg);
			break;
		}
		return resType;
	}
	
	@Override
	protected int asyncGetMessageVideoThumbResType() {
		return 107;
	}

	@Override
	protected boolean asyncIsMessageCorrect(UMessage msg) {
		// Rejects a null message, a null sender or receiver, or an id that is null, empty or "0".
		if(msg==null||msg.getReceiver()==null||msg.getSender()==null
				||msg.getReceiver().userId==null||msg.getReceiver().userId.length()==0||"0".equals(msg.getReceiver().userId)
				||msg.getSender().userId==null||msg.getSender().userId.length()==0||"0".equals(msg.getSender().userId)){
			return false;
		}
		return true;
	}
	
}
