/*
 * Creates the seven payment channels once, together with the singleton, and passes the pay
 * activity's create, resume, pause and destroy to each of them in the order of the channels array.
 * The getters hand out single channels for starting payments; getComponentE and getUnipay return
 * the same Unicom channel.
 */
package cn.lorlalin.moplusand.logic;

import android.app.Activity;

import cn.lorlalin.moplusand.logic.pay.AlipayChannel;
import cn.lorlalin.moplusand.logic.pay.DisabledPayChannel;
import cn.lorlalin.moplusand.logic.pay.PayChannel;
import cn.lorlalin.moplusand.logic.pay.PayecoChannel;
import cn.lorlalin.moplusand.logic.pay.TypayChannel;
import cn.lorlalin.moplusand.logic.pay.UnicomChannel;
import cn.lorlalin.moplusand.logic.pay.UnsupportedPayChannel;
import cn.lorlalin.moplusand.logic.pay.WeChatChannel;

/**
 * Holds one channel per payment platform and passes the pay screen's lifecycle to each of them.
 */
public class ComponentHub {
	/** Request code of the Telecom pay activity, answered in onActivityResult. */
	public static final int defaultInterval = 1001;

	private static ComponentHub instance = null;

	private final UnicomChannel unipay = new UnicomChannel();
	private final TypayChannel telepay = new TypayChannel();
	private final PayecoChannel ecopay = new PayecoChannel();
	private final WeChatChannel wxpay = new WeChatChannel();
	private final AlipayChannel defaultPay = new AlipayChannel();
	private final UnsupportedPayChannel jihaoPay = new UnsupportedPayChannel();
	private final DisabledPayChannel mmpay = new DisabledPayChannel();
	/**
	 * The lifecycle loops call the channels in this order; a channel left out of this array would
	 * get no lifecycle calls even though its getter still returns it.
	 */
	private final PayChannel[] channels = {unipay, telepay, ecopay, wxpay, defaultPay, jihaoPay, mmpay};

	private ComponentHub() {
	}

	public static synchronized ComponentHub getInstance() {
		if (instance == null) {
			instance = new ComponentHub();
		}
		return instance;
	}

	/** The channel whose SDK is set up with the application context at start. */
	public UnicomChannel getComponentE() {
		return unipay;
	}

	public UnicomChannel getUnipay() {
		return unipay;
	}

	public TypayChannel getTelepay() {
		return telepay;
	}

	public PayecoChannel getEcopay() {
		return ecopay;
	}

	public WeChatChannel getWxpay() {
		return wxpay;
	}

	public AlipayChannel getDefaultPay() {
		return defaultPay;
	}

	public PayChannel getJihaoPay() {
		return jihaoPay;
	}

	public PayChannel getMmpay() {
		return mmpay;
	}

	public void onActivityCreate(Activity activity) {
		for (PayChannel channel : channels) {
			// init runs again on every create of a pay activity, not once per process.
			channel.init(activity);
		}
	}

	public void onActivityResume(Activity activity) {
		for (PayChannel channel : channels) {
			channel.onResume(activity);
		}
	}

	public void onActivityPause(Activity activity) {
		for (PayChannel channel : channels) {
			channel.onPause(activity);
		}
	}

	public void onActivityDestroy(Activity activity) {
		// An exception from one channel ends the loop, so the channels after it get no onDestroy.
		for (PayChannel channel : channels) {
			channel.onDestroy(activity);
		}
	}
}
