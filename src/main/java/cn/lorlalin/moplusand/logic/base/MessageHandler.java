/*
 * Handler base that packs a what code, two ints and an optional Bundle into a pooled Message and
 * queues it on the handler's looper, immediately or after a delay in milliseconds.
 */
package cn.lorlalin.moplusand.logic.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class MessageHandler extends Handler{

	protected MessageHandler(Looper looper) {
		super(looper);
	}

	public void sendDelayed(int what, int arg1, int arg2, Bundle extraData, long timeDelay){
		// obtainMessage takes a recycled Message already targeted at this handler and sets its
		// what.
		Message msg = obtainMessage(what);
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		msg.setData(extraData);
		this.sendMessageDelayed(msg, timeDelay);
	}
	
	public void send(int what, int arg1, int arg2, Bundle extraData){
		sendDelayed(what, arg1, arg2, extraData, 0);
	}

	
}
