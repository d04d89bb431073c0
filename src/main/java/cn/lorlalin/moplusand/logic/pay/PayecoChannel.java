/*
 * Starts a payment by launching the Payeco plugin's loading activity with the order's request
 * body, a broadcast action and an environment value as extras; startPay returns true once the
 * activity is started, while init returns false and the lifecycle hooks do nothing.
 */
package cn.lorlalin.moplusand.logic.pay;

import android.app.Activity;
import android.content.Intent;

import cn.lorlalin.moplusand.social.OrderProtocol.OrderResponse;

import com.payeco.android.plugin.PayecoPluginLoadingActivity;

public class PayecoChannel implements PayChannel {
	/**
	 * Sent to the plugin under the "Broadcast" key as the merchant app's broadcast action.
	 */
	public static final String BROADCAST_ACTION = "com.merchant.demo.broadcast"; //商户应用广播

	@Override
	public boolean init(Activity activity) {
		return false;
	}

	@Override
	public boolean startPay(Activity ctx, OrderResponse response) {
		Intent intent = new Intent(ctx, PayecoPluginLoadingActivity.class);
		String xmlStr = response.getMeta().getBody();
		intent.putExtra("upPay.Req", xmlStr); //Key：upPay.Req  Value：支付请求报文
		intent.putExtra("Broadcast", BROADCAST_ACTION); //Key：Broadcast   Value：商户应用广播
		intent.putExtra("Environment", "01"); //Key：Environment  Value：接入环境
		ctx.startActivity(intent);
		return true;
	}

	@Override
	public void onResume(Activity activity) {

	}

	@Override
	public void onPause(Activity activity) {

	}

	@Override
	public void onDestroy(Activity activity) {

	}

}
