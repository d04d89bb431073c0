/*
 * Messenger whose async messages run on the core message named thread. The forwarder is created
 * lazily and hands each message's what, two ints and data to the owner's handleAsyncThreadMessage.
 */
package cn.lorlalin.moplusand.logic.base;

import android.os.Message;

import java.lang.ref.SoftReference;

public abstract class CoreMsgMessenger extends MainThreadMessenger{
	
	private Object objlock = new Object();
	/**
	 * Built on the first async send, check or removal, which also starts the core message thread
	 * if it is not running.
	 */
	@Override
	protected MessageHandler getAsyncHandler() {
		if (asyncHandler == null){
			synchronized (objlock) {
				asyncHandler = new SoftCoreMsgForwarder(this);
			}
		}
		return asyncHandler;
	}
	
	private static class SoftCoreMsgForwarder extends CoreMsgHandler{

		/**
		 * Soft, so queued messages do not keep the messenger reachable; after it is collected,
		 * messages are ignored.
		 */
		SoftReference<MainThreadMessenger> owner;
		
		public SoftCoreMsgForwarder(MainThreadMessenger base) {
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
