/*
 * Handler whose messages run on the core message named thread, started on demand when the handler
 * is built.
 */
package cn.lorlalin.moplusand.logic.base;

public class CoreMsgHandler extends MessageHandler {

	protected CoreMsgHandler() {
		super(ThreadManager.getThread(ThreadManager.CORE_MSG_THREAD_NAME).getLooper());
	}
	
}
