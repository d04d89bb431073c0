/*
 * Handler whose messages run on the resource loading named thread, which is started on demand and
 * runs one priority step below normal.
 */
package cn.lorlalin.moplusand.logic.base;

public class ResourceThreadHandler extends MessageHandler {

	protected ResourceThreadHandler() {
		super(ThreadManager.getThread(ThreadManager.RESOURCE_THREAD_NAME).getLooper());
	}
	
}
