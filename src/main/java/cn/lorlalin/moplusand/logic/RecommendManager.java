/*
 * Fetches recommendation info, recommendation lists and invite feedback through ProtocolManager,
 * and reports results to one listener. Each kind of request has its own in-flight flag. Responses
 * for resources 109, 110 and 111 arrive through coreHandlerObserver_responceArrived, which clears
 * the matching flag and updates cached state. Callers can poll consumeLastResult for the latest
 * list result instead of waiting on the listener.
 */
package cn.lorlalin.moplusand.logic;

import cn.lorlalin.moplusand.social.RecommendFeedbackApi;
import cn.lorlalin.moplusand.social.RecommendInfoApi;
import cn.lorlalin.moplusand.social.RecommendListApi;
import cn.lorlalin.moplusand.protocal.ProtocolManager;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

public class RecommendManager implements MessageDispatcher.ResponseObserver{

	public static interface RecommendObserver {
		void onRecommendInfoResult(int result);
		void onInviteResult(int result, String msg);
		void onRecommendResult(int result);
	}
	
	public static class RecommendInfo {
		public String text;
		public String recommendId;
		public boolean showFlag;
	}

	/**
	 * Marks that no list result is waiting to be consumed.
	 */
	public static final int NO_RESULT				= -100;

	private static RecommendManager instance = null;

	private RecommendObserver listener;
	private RecommendInfo recommendInfo;
	private boolean infoRequesting;
	private boolean notifyOnResult;
	private boolean recommendRequesting;
	private boolean inviteRequesting;
	private int lastResult;

	private RecommendManager() {
		this.listener = null;
		this.recommendInfo = null;
		this.infoRequesting = false;
		this.notifyOnResult = false;
		this.recommendRequesting = false;
		this.inviteRequesting = false;
		this.lastResult = NO_RESULT;
	}
	
	public static RecommendManager getInstance() {
		if (instance != null) {
			return instance;
		}
		
		synchronized (RecommendManager.class) {
			if (instance == null) {
				instance = new RecommendManager();
			}
			
			MessageDispatcher.getInstance().registerMsgObservers(new int[] {
					109, 110, 111},
					instance);
			return instance;
		}
	}
	
	public void setListener(RecommendObserver obs) {
		listener = obs;
	}
	
	public RecommendInfo getRecommendInfo() {
		
		// Returns the cached info, which is null until a 109 response with code 1 arrives. A call
		// with nothing cached and no request in flight sends the request.
		if (recommendInfo == null && !infoRequesting) {
			RecommendInfoApi.RecommendInfoRequest request = new RecommendInfoApi.RecommendInfoRequest();
			request.setUserid(MoplusApp.getMyUserId());
			infoRequesting = ProtocolManager.getInstance().dispatch(request);
		}
		
		return recommendInfo;
	}
	
	private boolean sendRecommendRequest(boolean isNeedCallback) {
		
		// While a list request is in flight it returns true and keeps the earlier notifyOnResult
		// value.
		if (recommendRequesting) return true;
					
		notifyOnResult = isNeedCallback;
		
		RecommendListApi.RecommendListRequest request = new RecommendListApi.RecommendListRequest();
		request.setUserid(MoplusApp.getMyUserId());
		recommendRequesting = ProtocolManager.getInstance().dispatch(request);
		return recommendRequesting;
	}
	
	public boolean requestRecommendSilently() {
		return sendRecommendRequest(false);
	}
	
	public boolean requestRecommend() {
		return sendRecommendRequest(true);
	}
	
	public boolean submitInvite(String recommendId) {
		// Returns true without sending while an invite is in flight, and false for a null or empty
		// id.
		if (inviteRequesting) return true;
		
		if (recommendId == null || recommendId.length() == 0) {
			return false;
		}
		
		RecommendFeedbackApi.RecommendFeedbackRequest request = new RecommendFeedbackApi.RecommendFeedbackRequest();
		request.setUserid(MoplusApp.getMyUserId());
		request.setDeviceid(AppLogicManager.getInstance().getDeviceId());
		request.setRecommendid(recommendId);
		
		inviteRequesting = ProtocolManager.getInstance().dispatch(request);
		return inviteRequesting;
	}
	/**
	 * Returns the last list result code and resets it to NO_RESULT, so a second call with no new
	 * response returns -100.
	 */
	public int consumeLastResult() {
		int ret = lastResult;
		this.lastResult = NO_RESULT;
		return ret;
	}
	
	/**
	 * Leaves inviteRequesting, lastResult and the listener unchanged.
	 */
	public void reset() {
		this.infoRequesting = false;
		this.recommendRequesting = false;
		this.recommendInfo = null;
		this.notifyOnResult = false;
	}

	@Override
	public void coreHandlerObserver_responceArrived(int resourceId, int responceCode, Object userData, Object responce) {
		RecommendInfoApi.RecommendInfoResponse infoResp;
		RecommendListApi.RecommendListResponse ret;
		RecommendFeedbackApi.RecommendFeedbackResponse feedbackResp;

		switch (resourceId) {
		case 109:
			infoRequesting = false;
			// The cached info is replaced only on code 1; showFlag is true when the server value
			// is 1.
			if (responceCode == 1) {
				infoResp = (RecommendInfoApi.RecommendInfoResponse)responce;
				recommendInfo = new RecommendInfo();
				recommendInfo.text = infoResp.getText();
				recommendInfo.recommendId = ""+infoResp.getRecmenduid();
				recommendInfo.showFlag = infoResp.getShow() == 1 ? true : false;
			}
			if (listener != null) {
				listener.onRecommendInfoResult(responceCode);
			}
			break;
		case 110:
			recommendRequesting = false;
			
			lastResult = responceCode;
			if (1 != responceCode) {
				ret = (RecommendListApi.RecommendListResponse)responce;
				if(ret != null) {
					lastResult = responceCode;
				}
			}
			
			// The listener hears list results only for requests sent with isNeedCallback false, as
			// requestRecommendSilently does. Otherwise the code waits in lastResult.
			if (!notifyOnResult && listener != null) {
				listener.onRecommendResult(responceCode);
			}
			break;
		case 111:
			inviteRequesting = false;
			feedbackResp = (RecommendFeedbackApi.RecommendFeedbackResponse)responce;
			if (listener != null) {
				listener.onInviteResult(responceCode, feedbackResp != null ? feedbackResp.getText() : null);
			}
			// A successful invite refreshes PayManager, and every invite response sends a fresh
			// info request.
			if (responceCode == 1) {
				PayManager.getInstance().refresh();
			}
			
			RecommendInfoApi.RecommendInfoRequest request = new RecommendInfoApi.RecommendInfoRequest();
			request.setUserid(MoplusApp.getMyUserId());
			infoRequesting = ProtocolManager.getInstance().dispatch(request);
			break;
		default :
			break;
		}
	}
}
