package cn.lorlalin.moplusand.logic;

import android.os.Bundle;

import cn.lorlalin.moplusand.logic.base.CommonThreadMessenger;
import cn.lorlalin.moplusand.model.GiftInfo;
import cn.lorlalin.moplusand.protocal.ProtocolManager;
import cn.lorlalin.moplusand.social.GiftProtocol;

import java.util.ArrayList;
import java.util.List;

/**
 * The catalog of gifts that can be sent (368), kept in memory once loaded. One request at a time;
 * the observer hears each answer on the main thread.
 */
public class GiftListManager extends CommonThreadMessenger implements MessageDispatcher.ResponseObserver {

	public interface GiftListObserver {
		void onResult(int result);
	}

	private static final int MSG_RESULT = 1;

	private static GiftListManager instance = null;

	private List<GiftInfo> giftList = new ArrayList<GiftInfo>();
	private GiftListObserver observer = null;
	private boolean requesting = false;

	private GiftListManager() {
	}

	public static synchronized GiftListManager getInstance() {
		if (instance == null) {
			instance = new GiftListManager();
			MessageDispatcher.getInstance().registerMsgObserver(368, instance);
		}
		return instance;
	}

	public void setObserver(GiftListObserver obs) {
		observer = obs;
	}

	public synchronized List<GiftInfo> getGiftList() {
		return giftList;
	}

	public synchronized void requestGiftList() {
		if (!requesting) {
			requesting = ProtocolManager.getInstance().dispatch(new GiftProtocol.GiftListRequest());
		}
	}

	public synchronized void reset() {
		giftList = new ArrayList<GiftInfo>();
		requesting = false;
	}

	@Override
	public void coreHandlerObserver_responceArrived(int msgType, int result, Object request, Object response) {
		GiftProtocol.GiftListResponse resp = (GiftProtocol.GiftListResponse) response;
		synchronized (this) {
			requesting = false;
			if (result == 1 && resp != null && resp.getGiftItemlist() != null) {
				List<GiftInfo> list = new ArrayList<GiftInfo>();
				for (GiftProtocol.GiftItem item : resp.getGiftItemlist()) {
					list.add(GiftInfo.createFromGiftItem(item));
				}
				giftList = list;
			}
		}
		sendMessageToMainThread(MSG_RESULT, result, 0, null);
	}

	@Override
	protected void handleMainThreadMessage(int what, int arg1, int arg2, Bundle data) {
		if (what == MSG_RESULT && observer != null) {
			observer.onResult(arg1);
		}
	}

	@Override
	protected void handleAsyncThreadMessage(int what, int arg1, int arg2, Bundle data) {
	}
}
