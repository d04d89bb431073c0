/*
 * Keeps one HandlerThread for each of the three names declared here, starting it on first request
 * and replacing it after it has terminated. getThread and initThreadPool both lock on the
 * HandlerThread class, so map creation and thread start happen once for each need even with
 * concurrent callers.
 */
package cn.lorlalin.moplusand.logic.base;

import android.os.HandlerThread;

import cn.lorlalin.moplusand.constants.DebugLog;

import java.util.HashMap;

/**
 * 管理命名线程，每个名称只保留一个运行中的实例。
 */
public class ThreadManager {
	public static final String COMMON_THREAD_NAME = "thread_common";
	public static final String RESOURCE_THREAD_NAME = "thread_resource";//资源加载专用线程
	public static final String CORE_MSG_THREAD_NAME = "core_msg";//core层专用线程
	
	/**
	 * Created by initThreadPool; its keys are the only names getThread accepts, and a null value
	 * means that thread has not been started yet.
	 */
	private static HashMap<String,HandlerThread> threads = null;
	
	private ThreadManager(){
		
	}
	
	private static void initThreadPool(){
		if (threads != null){
			return;
		}
		synchronized(HandlerThread.class){
			if (threads != null){
				return;
			}
			String[] threadNames = new String[] { COMMON_THREAD_NAME, RESOURCE_THREAD_NAME , CORE_MSG_THREAD_NAME};
			// Capacity is twice the name count, 6 here, so the three entries fit without a resize.
			threads = new HashMap<String,HandlerThread>(threadNames.length * 2);
			for(String tn:threadNames){
				threads.put(tn, null);
			}
		}
	}
	
	public static void init(){}
	
	/**
	 * Returns the running thread for a known name, starting it when needed; the same lock is held
	 * across the check and start so two callers never start two threads for one name.
	 */
	public static HandlerThread getThread(String name){
		synchronized(HandlerThread.class){
		initThreadPool();
		HandlerThread res = null;
		// A name not seeded above is logged and yields null, so no thread is created for it.
		if (!threads.containsKey(name)){
			DebugLog.log("getThread unknown thread name:" + name);
		}else{
			res = threads.get(name);
			// A terminated thread can no longer run messages, so a fresh one replaces it: if
			// thread_common has exited, the next request starts and stores a new thread_common.
			if (res == null || res.getState() == Thread.State.TERMINATED){
				if (res != null){
					DebugLog.log("getThread thread TERMINATED. name=" + name);
				}
				res = new HandlerThread(name);
				if (RESOURCE_THREAD_NAME.equals(name)){
					// NORM_PRIORITY - 1, which is 4, puts resource loading just below normal
					// threads.
					res.setPriority(Thread.NORM_PRIORITY - 1);
				}
				threads.put(name, res);
				res.start();
			}
		}
		return res;
		}
	}
	
}
