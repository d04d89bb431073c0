/*
 * Sends file-upload requests through ProtocolManager tagged with target 8014 and, as the observer
 * registered for that target, turns code 306 responses into one listener call. getInstance
 * registers the instance with MessageDispatcher when it creates it; setListener decides who
 * receives results.
 */
package cn.lorlalin.moplusand.logic;

import cn.lorlalin.moplusand.social.UploadMessages;
import cn.lorlalin.moplusand.protocal.ProtocolManager;

public class ResourceRequester implements MessageDispatcher.ResponseObserver {
	private ResourceResultListener listener;
	private static ResourceRequester instance;

	public static ResourceRequester getInstance() {
		if (instance != null) {
			return instance;
		}
		synchronized (ResourceRequester.class) {
			instance = new ResourceRequester();
			MessageDispatcher.getInstance().registerTargetObserver(8014, instance);
		}
		return instance;
	}

	public void setListener(ResourceResultListener obs) {
		listener = obs;
	}

	public void requestResource(String fileFullPath, int resType) {
		UploadMessages.UploadRequest req = new UploadMessages.UploadRequest();
		req.setResource_Type(resType);
		req.setResPath(fileFullPath);
		req.setTarget(8014);
		ProtocolManager.getInstance().dispatch(req);
	}

	/**
	 * Reports path, type, download URL and thumbnail URL. With no listener nothing happens; a
	 * missing request or response forces result to 0 while still passing what is known, e.g. null
	 * URLs for a null response.
	 */
	private void dispatchResult(int result, UploadMessages.UploadRequest req, UploadMessages.UploadResponse resp) {
		int resType = 0;
		if (listener != null) {
			String resFullPath = null;
			if (req != null) {
				resFullPath = req.getResPath();
			}

			String resUrl = null;
			if (resp != null) {
				resUrl = resp.getDownload_url();
			}

			String thumbUrl = null;
			if (resp != null) {
				thumbUrl = resp.getThumbnails_url();
			}

			if (req != null) {
				resType = req.getResource_Type();
			}

			if (req == null || resp == null) {
				result = 0;
			}

			listener.onResult(result, resType, resFullPath, resUrl, thumbUrl);
		}
	}

	@Override
	public void coreHandlerObserver_responceArrived(int what, int result, Object request, Object response) {
		switch (what) {
		// Any other code for this target is ignored.
		case 306: {
			UploadMessages.UploadRequest req = (UploadMessages.UploadRequest) request;
			UploadMessages.UploadResponse resp = (UploadMessages.UploadResponse) response;

			dispatchResult(result, req, resp);
			break;
		}
		default:
			break;
		}
	}

	public static interface ResourceResultListener {

		void onResult(int result, int resType, String resFullPath, String resUrl, String thumbUrl);
	}
}
