/*
 * Messenger whose async messages run on the common named thread. The forwarder is created lazily
 * and passes each message's what, two ints and data to the owner's handleAsyncThreadMessage.
 */
package cn.lorlalin.moplusand.logic.base;

import android.os.Message;

import java.lang.ref.SoftReference;

public abstract class CommonThreadMessenger extends MainThreadMessenger{
	
	private Object lock = new Object();
	/**
	 * Built on the first async send, check or removal, which also starts the common thread through
	 * CommonThreadHandler if it is not running.
	 */
	@Override
	protected MessageHandler getAsyncHandler() {
		if (asyncHandler == null){
			synchronized (lock) {
				asyncHandler = new SoftAsyncForwarder(this);
			}
		}
		return asyncHandler;
	}
	
	
	private static class SoftAsyncForwarder extends CommonThreadHandler{

		/**
		 * Soft, so a queued message does not keep the messenger reachable; once it is collected,
		 * later messages are dropped without a call.
		 */
		SoftReference<MainThreadMessenger> owner;
		
		public SoftAsyncForwarder(MainThreadMessenger base) {
			super();
			owner = new SoftReference<MainThreadMessenger>(base);
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg == null || owner == null){
				return;
			}
			MainThreadMessenger real = owner.get();
			if (real != null){
				real.handleAsyncThreadMessage(msg.what, msg.arg1, msg.arg2, msg.getData());
			}
		}
		
	}


}
