/*
 * Looks up a user by an identify key: queryUserByKey dispatches a request, and the reply (message
 * type 396, registered when the instance is created) arrives in
 * coreHandlerObserver_responceArrived. That method passes the first matching user id and the
 * result code to the single observer.
 */
package cn.lorlalin.moplusand.logic;

import cn.lorlalin.moplusand.social.UserLookup2;
import cn.lorlalin.moplusand.protocal.ProtocolManager;

/**
 * 用户识别程序
 *
 */
public class UserIdentifyManager implements MessageDispatcher.ResponseObserver {

	private static UserIdentifyManager instance = null;

	private UserIdentifyObserver observer = null;

	private UserIdentifyManager() {

	}

	public static UserIdentifyManager getInstance() {
		if (null != UserIdentifyManager.instance) {
			return UserIdentifyManager.instance;
		} else {
			synchronized (UserIdentifyManager.class) {
				if (null == UserIdentifyManager.instance) {
					UserIdentifyManager.instance = new UserIdentifyManager();
				}
				int[] msgIds = {396};
				MessageDispatcher.getInstance().registerMsgObservers(msgIds, UserIdentifyManager.instance);
			}
			return UserIdentifyManager.instance;
		}
	}

	/**
	 * 根据KEY查询用户
	 *
	 * @param key
	 */
	public void queryUserByKey(String key) {
		UserLookup2.UserIdentifyRequest req = new UserLookup2.UserIdentifyRequest();
		req.setIdentifykey(key);
		ProtocolManager.getInstance().dispatch(req);
	}

	public void setObserver(UserIdentifyObserver obs) {
		this.observer = obs;
	}

	@Override
	public void coreHandlerObserver_responceArrived(int msgType, int result, Object req, Object resp) {
		if (msgType == 396) {
			String userID = null;
			// Only a result of 1 reads the response, and only the first listed user's id is used.
			if (result == 1) {
				UserLookup2.UserItem[] uid = ((UserLookup2.UserLookupResponse)resp).getUserlist();
				if (uid != null && uid.length > 0) {
					userID = uid[0].userid;
				}
			}
			// The observer is always called when it is set, with a null id when the lookup failed
			// or matched no user.
			if (this.observer != null) {
				this.observer.onUserResult(userID, result);
			}
		}
	}

	public interface UserIdentifyObserver {
		void onUserResult(String userID, int result);
	}
}
