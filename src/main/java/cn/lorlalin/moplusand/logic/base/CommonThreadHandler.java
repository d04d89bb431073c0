/*
 * Handler whose messages run on the shared common named thread; building one starts that thread if
 * needed and waits for its looper.
 */
package cn.lorlalin.moplusand.logic.base;

public class CommonThreadHandler extends MessageHandler {

	protected CommonThreadHandler() {
		//不在主线程中使用的Handler,需要提供一个Looper. 如：HandlerThread中的Looper对象即可.
		super(ThreadManager.getThread(ThreadManager.COMMON_THREAD_NAME).getLooper());
	}
	
}
