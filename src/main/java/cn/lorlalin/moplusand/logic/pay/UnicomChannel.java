/*
 * Pays through the Unicom SDK: init(Context) registers the shared UnicomResultListener with the
 * SDK, startPay stores the order number on that listener and calls payOnline, and the SDK later
 * calls PayResult, which shows a toast, resets PayManager's pay state and reports flag and error
 * for the stored order. The Activity overload of init only returns true.
 */
package cn.lorlalin.moplusand.logic.pay;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import cn.lorlalin.moplusand.common.entity.PayOrderMeta;
import cn.lorlalin.moplusand.social.OrderProtocol.OrderResponse;
import cn.lorlalin.moplusand.logic.PayManager;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;
import cn.lorlalin.moplusand.uinew.R;

import com.unicom.dcLoader.Utils;

public class UnicomChannel implements PayChannel {

	UnicomResultListener payListener = new UnicomResultListener();

	class UnicomResultListener implements Utils.UnipayPayResultListener {
		String orderNo = null;

		public void setOrderNo(String order_no) {
			orderNo = order_no;
		}

		@Override
		public void PayResult(String paycode, int flag, int flag2, String error) {
			// Flags 1, 2 and 3 each show a toast and other flags show none, but every call still
			// resets the state and reports.
			switch (flag) {
			case 1:
				Toast.makeText(MoplusApp.getAppContext(), R.string.pay_req,
						Toast.LENGTH_LONG).show();
				break;
			case 3:
				Toast.makeText(MoplusApp.getAppContext(), R.string.upluspayfail,
						Toast.LENGTH_LONG).show();
				break;
			case 2:
				Toast.makeText(MoplusApp.getAppContext(), R.string.upluspayfail,
						Toast.LENGTH_LONG).show();
				break;
			}
			PayManager.getInstance().resetPayState();
			PayManager.getInstance().reportPayResult(orderNo, ""+flag, PayManager.UNIPAY_PLATFORM, error);
		}
	}

	@Override
	public boolean init(Activity activity) {
		return true;
	}

	public boolean init(Context ctx) {
		int ZERO = 0;
		if (2 != ZERO) {
			// 调用sdk初始化
			Utils.getInstances().initSDK(ctx, payListener);
		}
		return true;
	}

	@Override
	public boolean startPay(Activity ctx, OrderResponse response) {
		if (response != null) {
			PayOrderMeta meta = response.getMeta();
			String order_no = response.getOrder_no();
			payListener.setOrderNo(order_no);
			
			// Only the last three characters of the meta code are sent as the pay code, so
			// "ABC123" gives "123"; a code shorter than three characters makes substring throw.
			String code = meta.getCode().substring(
					meta.getCode().length() - 3, meta.getCode().length());
			Utils.getInstances().payOnline(ctx, code, "0", order_no,
					payListener);
		}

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
