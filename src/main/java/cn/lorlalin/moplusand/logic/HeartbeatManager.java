/*
 * Sends a periodic location heartbeat while the UI is in the foreground. startHeartbeatLooper
 * queues the first tick on a main-thread handler and subscribes to location updates. Each tick or
 * resolved address calls sendHeart, and the response to its request (resource 356) comes back
 * through coreHandlerObserver_responceArrived. handleHeartResponse clears isSending and queues the
 * next tick, so the loop advances only when a response arrives. A send skipped because one is in
 * flight or the UI is in the background schedules nothing.
 */
package cn.lorlalin.moplusand.logic;

import android.os.Handler;
import android.os.Message;

import cn.lorlalin.moplusand.social.ResponseModels;
import cn.lorlalin.moplusand.image.AppPrefs;
import cn.lorlalin.moplusand.logic.base.MainThreadHandler;
import cn.lorlalin.moplusand.protocal.ProtocolHelper;
import cn.lorlalin.moplusand.protocal.ProtocolManager;

public class HeartbeatManager implements LocationService.LocationObserver, MessageDispatcher.ResponseObserver{
	
	public static final int HEARTBEAT_SOURCE_ID = 12321;
	private static final int DEFAULT_INTERVAL = 3 * 60 * 1000;

	private static HeartbeatManager instance = null;

	private boolean isSending;
	private boolean isRunning;
	private int interval;
	private Handler handler;

	public static HeartbeatManager getInstance() {
		if (instance != null) {
			return instance;
		}

		// Registers the instance for resource 356 inside the lock, on each call that found no
		// instance.
		synchronized (HeartbeatManager.class) {
			if (instance == null) {
				instance = new HeartbeatManager();
				instance.interval = DEFAULT_INTERVAL;
			}
			MessageDispatcher.getInstance().registerMsgObservers(new int[]{356}, instance);
		}

		return instance;
	}

	private HeartbeatManager() {
		interval = 0;
		handler = null;
	}
	
	private void ensureHandler() {
		if (handler == null) {
			handler = new MainThreadHandler() {
				@Override
				public void handleMessage(Message msg) {
					sendHeart();
				}
			};
		}
	}

	public void setInterval(int interval) {
		this.interval = interval;
	}

	public void startHeartbeatLooper() {
		AppUtils.logMessage("LogicHeartManager startHeartbeatLooper");
		ensureHandler();
		isRunning = true;
		// Each start replaces any interval set earlier with the 3-minute default.
		interval = DEFAULT_INTERVAL;
		handler.sendEmptyMessageDelayed(1, interval);
		LocationService.getInstance().addObserver(HEARTBEAT_SOURCE_ID, this);
	}
	
	public void stopHeartbeatLooper() {
		AppUtils.logMessage("LogicHeartManager stopHeartbeatLooper");
		isRunning = false;
		if (handler != null) {
			handler.removeMessages(1);
		}
	}
	
	public void sendHeart() {
		AppUtils.logMessage("LogicHeartManager sendHeart. isHeartbeatSending="
				+ isSending + "ProtocalUtils.isTopActivity()="
				+ ProtocolHelper.isUiForeground());
		if (isSending) return;
		if (!ProtocolHelper.isUiForeground()) return;

		
		ResponseModels.LocationUpdateRequest request = new ResponseModels.LocationUpdateRequest();
		// Builds "longitude,latitude" and leaves a side empty when its value is null; with both
		// null the value is just ",".
		String lnglat="";
		if(LocationService.getInstance().getLongitude()!=null){
			lnglat = LocationService.getInstance().getLongitude();
		}
		lnglat+=",";
		if(LocationService.getInstance().getLatitude()!=null){
			lnglat+=LocationService.getInstance().getLatitude();
		}
		request.setLnglat(lnglat);
		request.setLocation(LocationService.getInstance().getAddress());
		// isSending follows dispatch's result, so a failed dispatch lets a later tick try again.
		isSending = ProtocolManager.getInstance().dispatch(request);
	}
	
	private void handleHeartResponse(ResponseModels.UserResponse response) {
		AppUtils.logMessage("LogicHeartManager httpSendHeartResponseArrived.");
		if (response != null) {
			// update interval
			String t = AppPrefs.getCommonHeartBeatInterval();
			// An interval from preferences replaces the current one but is floored at 3 minutes,
			// so "60000" becomes 180000; parseInt throws on non-numeric text. A null response
			// keeps the old interval.
			if (t != null) {
				interval = Integer.parseInt(t);
			}
			if (interval < DEFAULT_INTERVAL)
				interval = DEFAULT_INTERVAL;
		}
		isSending = false;
		// After stopHeartbeatLooper, a late response clears isSending but queues no tick.
		if (!isRunning) return;
		
		//continue loop
		ensureHandler();
		handler.sendEmptyMessageDelayed(1, interval);
	}

	@Override
	public void onCoordinatesResolved(int locationServiceFlag,
			String gpsCoordinates, String googleCoordinates,
			String baiduCoordinates) {
		// do nothing
	}

	@Override
	public void onAddressResolved(int locationServiceFlag, String addressDes) {
		AppUtils.logMessage("LogicHeartManager LogicLocation_getLocationObs. result="
				+ locationServiceFlag);
		// Flag 1 triggers an extra heartbeat only while the loop runs.
		if (locationServiceFlag == 1 && isRunning) {
			sendHeart();
		}
	}

	@Override
	public void onLocationFixed(int resourceId, int locationServiceFlag,
			String gpsCoordinates) {
		// do nothing
	}

	@Override
	public void coreHandlerObserver_responceArrived(int resourceId,
			int responceCode, Object reference, Object responce) {
		switch (resourceId) {
		case 356:
			handleHeartResponse((ResponseModels.UserResponse) responce);
			break;
		}
	}
}
