package cn.lorlalin.moplusand.logic;

import android.os.Bundle;

import cn.lorlalin.moplusand.logic.base.CommonThreadMessenger;
import cn.lorlalin.moplusand.protocal.ProtocolManager;
import cn.lorlalin.moplusand.social.RemarkName;
import cn.lorlalin.moplusand.social.RemarkNameApi;

import java.util.HashMap;

/**
 * The remark names the user gives to others: read with 415, changed with 416. Answers reach the
 * listener on the main thread.
 */
public class ProfileManager extends CommonThreadMessenger implements MessageDispatcher.ResponseObserver {

	public interface RemarkListener {
		/** A remark was read from the server. */
		void onRemarkUpdating(int resultCode, long uid, String remark);
		/** A change of remark ended; 1 is success. */
		void onUpdateMarkResult(int resultCode, long uid, String remark);
	}

	private static final int MSG_REMARK = 1;
	private static final int MSG_UPDATE = 2;

	private static ProfileManager instance = null;

	private final HashMap<Long, String> remarks = new HashMap<Long, String>();
	private RemarkListener remarkListener = null;

	private ProfileManager() {
	}

	public static synchronized ProfileManager getInstance() {
		if (instance == null) {
			instance = new ProfileManager();
			MessageDispatcher.getInstance().registerMsgObservers(new int[] {415, 416}, instance);
		}
		return instance;
	}

	public void setRemarkListener(RemarkListener obs) {
		remarkListener = obs;
	}

	/** The remark known for the user, or "" when there is none. */
	public synchronized String getRemark(long uid) {
		String remark = remarks.get(uid);
		return remark != null ? remark : "";
	}

	public void requestRemark(long uid) {
		RemarkName.RemarkNameRequest req = new RemarkName.RemarkNameRequest();
		req.setUid(uid);
		ProtocolManager.getInstance().dispatch(req);
	}

	public void updateRemark(long uid, String remark) {
		RemarkNameApi.RemarkNameRequest req = new RemarkNameApi.RemarkNameRequest();
		req.setTo_user_id(uid);
		req.setRemark_name(remark);
		ProtocolManager.getInstance().dispatch(req);
	}

	@Override
	public void coreHandlerObserver_responceArrived(int msgType, int result, Object request, Object response) {
		Bundle bundle = new Bundle();
		if (msgType == 415) {
			long uid = ((RemarkName.RemarkNameRequest) request).getUid();
			String remark = response != null ? ((RemarkName.RemarkNameResponse) response).getRemark_name() : null;
			if (result == 1) {
				synchronized (this) {
					remarks.put(uid, remark != null ? remark : "");
				}
			}
			bundle.putLong("uid", uid);
			bundle.putString("remark", remark);
			sendMessageToMainThread(MSG_REMARK, result, 0, bundle);
		} else if (msgType == 416) {
			RemarkNameApi.RemarkNameRequest req = (RemarkNameApi.RemarkNameRequest) request;
			if (result == 1) {
				synchronized (this) {
					remarks.put(req.getTo_user_id(), req.getRemark_name());
				}
			}
			bundle.putLong("uid", req.getTo_user_id());
			bundle.putString("remark", req.getRemark_name());
			sendMessageToMainThread(MSG_UPDATE, result, 0, bundle);
		}
	}

	@Override
	protected void handleMainThreadMessage(int what, int arg1, int arg2, Bundle data) {
		if (remarkListener == null) {
			return;
		}
		if (what == MSG_REMARK) {
			remarkListener.onRemarkUpdating(arg1, data.getLong("uid"), data.getString("remark"));
		} else if (what == MSG_UPDATE) {
			remarkListener.onUpdateMarkResult(arg1, data.getLong("uid"), data.getString("remark"));
		}
	}

	@Override
	protected void handleAsyncThreadMessage(int what, int arg1, int arg2, Bundle data) {
	}
}
