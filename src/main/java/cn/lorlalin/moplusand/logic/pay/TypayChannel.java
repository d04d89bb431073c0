/*
 * Launches TypaySdkActivity for an order with startActivityForResult and keeps the order number so
 * that handleActivityResult, called with the returned Intent, can show a toast, reset PayManager's
 * pay state and report the outcome. The order number is the only state shared between the two
 * calls, so a second startPay before the result arrives overwrites it.
 */
package cn.lorlalin.moplusand.logic.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import cn.lorlalin.moplusand.social.OrderProtocol.OrderResponse;
import cn.lorlalin.moplusand.logic.AppUtils;
import cn.lorlalin.moplusand.logic.ComponentHub;
import cn.lorlalin.moplusand.logic.PayManager;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;
import cn.lorlalin.moplusand.uinew.R;

import com.estore.sms.iap.TypaySdkActivity;

import java.util.UUID;

public class TypayChannel implements PayChannel {
	String orderNo = "";
	@Override
	public boolean init(Activity activity) {
		return false;
	}

	@Override
	public boolean startPay(Activity ctx, OrderResponse response) {
		Intent intent = new Intent();
		intent.setClass(ctx, TypaySdkActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("appcode", response.getMeta().getCode());
		bundle.putString("orderSn", response.getOrder_no());
		bundle.putBoolean("ScreenHorizontal", true); // 是否横屏
		bundle.putString("channelId", AppUtils.getChannelId());
		bundle.putString("notifyUrl", response.getMeta().getNotify_url());
		// A fresh random UUID with its dashes stripped gives a 32-character hex request id for
		// each call.
		bundle.putString("requestId", UUID.randomUUID().toString().replaceAll("-", ""));
		bundle.putString("reservedInfo", response.getOrder_no());
		orderNo = response.getOrder_no();
		intent.putExtras(bundle);
		ctx.startActivityForResult(intent, ComponentHub.defaultInterval);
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

	/**
	 * Maps resultCode 0 to "success", 2 to "timeout" and any other value to "failed"; data must
	 * carry extras, and a missing resultCode key reads as 0 and so counts as success.
	 */
	public void handleActivityResult(Intent data) {
		int resultCode = data.getExtras().getInt("resultCode");
		String str = "";
		int payResultCode = resultCode;
		if(payResultCode == 0){
			str = "success";
			Toast.makeText(MoplusApp.getAppContext(), R.string.upluspaysuccess, Toast.LENGTH_LONG)
			.show();
		}else if(2==payResultCode){
			str = "timeout";
			Toast.makeText(MoplusApp.getAppContext(), R.string.upluspayfail, Toast.LENGTH_LONG)
			.show();	
		}else{
			str = "failed";
			Toast.makeText(MoplusApp.getAppContext(), R.string.upluspayfail, Toast.LENGTH_LONG)
			.show();
		}
		
		// The pay state is reset before the report on every branch.
		PayManager.getInstance().resetPayState();
		PayManager.getInstance().reportPayResult(orderNo, ""+resultCode, PayManager.TELEPAY_PLATFORM, str);
	}
}
