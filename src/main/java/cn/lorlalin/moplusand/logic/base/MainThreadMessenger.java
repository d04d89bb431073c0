/*
 * Base for objects that post messages to themselves on two queues: one on the main thread, built
 * in the constructor, and one on a worker thread that each subclass supplies through
 * getAsyncHandler. Senders pass a what code, two ints and a Bundle, and forwarders turn each
 * delivered message back into a call to handleMainThreadMessage or handleAsyncThreadMessage on the
 * owner. Messages are matched only by what, so the exists and remove calls act on every queued
 * message with that code on the chosen queue.
 */
package cn.lorlalin.moplusand.logic.base;

import android.os.Bundle;
import android.os.Message;

import java.lang.ref.WeakReference;

abstract class MainThreadMessenger {

	private WeakMainForwarder mainHandler;
	/**
	 * Null until a subclass's getAsyncHandler first builds it; subclasses write it there.
	 */
	protected MessageHandler asyncHandler;
	
	/**
	 * The main forwarder exists from construction, so main-thread sends work at once, while the
	 * worker queue is created only on first use.
	 */
	MainThreadMessenger(){
		mainHandler = new WeakMainForwarder(this);
		asyncHandler = null;
	}
	
	private WeakMainForwarder getMainHandler(){
		//mainHandler通过弱引用持有本对象.
		return mainHandler;
	}
	
	
	public void sendMessageToMainThread(int what, int arg1, int arg2, Bundle extraData){
		sendMessageToMainThreadDelayed(what, arg1, arg2, extraData, (long) 0);
	}
	
	public void sendMessageToMainThreadDelayed(int what, int arg1, int arg2, Bundle extraData, long timeDelay){
		getMainHandler().sendDelayed(what, arg1, arg2, extraData, timeDelay);
	}
	
	public void sendMessageToAsyncThread(int what, int arg1, int arg2, Bundle extraData){
		sendMessageToAsyncThreadDelayed(what, arg1, arg2, extraData, (long) 0);
	}
	
	public void sendMessageToAsyncThreadDelayed(int what, int arg1, int arg2, Bundle extraData,  long timeDelay){
		getAsyncHandler().sendDelayed(what, arg1, arg2, extraData, timeDelay);
	}
	
	/**
	 * Every async send, check and removal goes through this, so it must return a usable handler on
	 * each call, creating it on the first.
	 */
	protected abstract MessageHandler getAsyncHandler();
	protected abstract void handleMainThreadMessage(int what, int arg1, int arg2,
			Bundle extraData);
	protected abstract void handleAsyncThreadMessage(int what, int arg1, int arg2, Bundle extraData);
	
	
	/**
	 * Matches on the what code alone; args and data are not compared.
	 */
	public boolean isMainMessageExsit(int what){
		return getMainHandler().hasMessages(what);
	}
	
	public boolean isAsyncMessageExsit(int what){
		return getAsyncHandler().hasMessages(what);
	}
	
	public void removeMainMessage(int what){	
		getMainHandler().removeMessages(what);
	}
	public void removeAsyncMessage(int what){
		getAsyncHandler().removeMessages(what);
	}
	
	
	private static class WeakMainForwarder extends MainThreadHandler{

		/**
		 * Weak, so a pending main-thread message does not keep the owner alive; after collection,
		 * delivered messages are skipped.
		 */
		WeakReference<MainThreadMessenger> owner;
		
		public WeakMainForwarder(MainThreadMessenger base) {
			super();
			owner = new WeakReference<MainThreadMessenger>(base);
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg == null || owner == null){
				return;
			}
			MainThreadMessenger real = owner.get();
			if (real != null){
				real.handleMainThreadMessage(msg.what, msg.arg1, msg.arg2, msg.getData());
			}
		}
	}
	
}
