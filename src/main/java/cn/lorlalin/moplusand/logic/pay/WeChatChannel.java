/*
 * Sends an order to the WeChat app as a PayReq built from the order's meta fields, after checking
 * that the app is installed and reports a high enough API level; either failed check shows a toast
 * and reports result "1" to PayManager instead. The IWXAPI instance is created lazily by init or
 * startPay, and only init registers the app id. startPay returns true on every path, and
 * getOrderNo exposes the last order started.
 */
package cn.lorlalin.moplusand.logic.pay;

import android.app.Activity;
import android.widget.Toast;

import cn.lorlalin.moplusand.social.OrderProtocol.OrderResponse;
import cn.lorlalin.moplusand.logic.PayManager;
import cn.lorlalin.moplusand.uinew.R;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WeChatChannel implements PayChannel {
	public IWXAPI wxApi = null;
	String orderNo = "";
	@Override
	public boolean init(Activity ctx) {
		// The instance is reused across calls, while registerApp runs again on every init.
		if(wxApi==null){
			wxApi = WXAPIFactory.createWXAPI(ctx, "YOUR_WECHAT_APP_ID");
		}	
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		return false;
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

	public String getOrderNo() {
		return orderNo;
	}
	
	@Override
	public boolean startPay(Activity ctx, OrderResponse response) {
		if(wxApi==null){
			wxApi = WXAPIFactory.createWXAPI(ctx, "YOUR_WECHAT_APP_ID");
		}

		// Stored before the checks so that both failure reports and getOrderNo refer to this
		// order.
		orderNo = response.getOrder_no();
		boolean isPaySupported = false;
		if(!wxApi.isWXAppInstalled()){
			Toast.makeText(ctx, R.string.noinstallweixinpay, Toast.LENGTH_SHORT).show();
			PayManager.getInstance().reportPayResult(orderNo, "1", PayManager.WXPAY_PLATFORM, ctx.getResources().getString(R.string.weixin_noinstall));
		}else{
			// minimum WeChat API level that supports payment
			isPaySupported = wxApi.getWXAppSupportAPI() >= 570425345;
			if (!isPaySupported) {
				Toast.makeText(ctx, R.string.weixin_lowversion, Toast.LENGTH_SHORT).show();
				PayManager.getInstance().reportPayResult(orderNo, "1", PayManager.WXPAY_PLATFORM, ctx.getResources().getString(R.string.weixin_lowversion));
			} else{
				PayReq req = new PayReq();
				req.appId = response.getMeta().getAppid();
				req.partnerId = response.getMeta().getPartnerId();
				req.prepayId = response.getMeta().getPrepayId();
				req.nonceStr = response.getMeta().getNonceStr();
				req.timeStamp = response.getMeta().getTimeStamp();
				req.packageValue = response.getMeta().getPackageValue();
				req.sign = response.getMeta().getSign();
				wxApi.sendReq(req);
			}
		}		
		return true;
	}
}
