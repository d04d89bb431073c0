/*
 * Keeps one eagerly built instance that holds an init-result observer and a flag;
 * sendInitialUpdate hands the work to AppLogicManager's resolveDeviceId with true.
 */
package cn.lorlalin.moplusand.logic;

public class UserInitManager {

	public static interface InitUObserver {
		void onInitResult(int result);
	}

	private static UserInitManager instance = new UserInitManager();

	private InitUObserver observer;
	private boolean sendInitU = false;

	private UserInitManager() {

	}

	public static UserInitManager getInstance() {
		return instance;
	}

	public void setObserver(InitUObserver obs) {
		this.observer = obs;
	}

	public InitUObserver getObserver() {
		return observer;
	}

	/**
	 * Does not notify the observer itself; it returns right after the delegated call.
	 */
	public void sendInitialUpdate() {
		AppLogicManager.getInstance().resolveDeviceId(true);
	}

	public void setSendInitU(boolean isSendInitU) {
		this.sendInitU = isSendInitU;
	}

}
