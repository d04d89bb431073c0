/*
 * Pays an order through the Alipay SDK: startPay hands the order's query string to PayTask.pay on
 * a new thread, and the raw result string comes back as a message to resultHandler, which parses
 * it with AlipayResult and shows a toast. On status "9000" it also records the success with
 * StatTracker and asks PayManager and UserActionManager to reload balance and VIP data. The
 * lifecycle methods do nothing and init returns false.
 */
package cn.lorlalin.moplusand.logic.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import cn.lorlalin.moplusand.social.OrderProtocol.OrderResponse;
import cn.lorlalin.moplusand.logic.PayManager;
import cn.lorlalin.moplusand.logic.StatTracker;
import cn.lorlalin.moplusand.logic.UserActionManager;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;
import cn.lorlalin.moplusand.uinew.R;

import com.alipay.sdk.app.PayTask;

import java.lang.ref.WeakReference;

public class AlipayChannel implements PayChannel {
	private final int startCode = 100;
	private final int resultWhat = 101;
	private WeakReference<Activity> activityRef = null;
	
	
	@Override
	public boolean init(Activity activity) {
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

	/**
	 * Parses a raw result made of semicolon-separated key={value} pairs; a field whose key never
	 * appears stays null, and a null or empty input leaves all three null.
	 */
	public class AlipayResult {
		public AlipayResult(String rawResult) {
			if (!TextUtils.isEmpty(rawResult)) {
				String[] resultParams = rawResult.split(";");
				for (String resultParam : resultParams) {
					if (resultParam.startsWith("resultStatus")) {
						resultStatus = extractValue(resultParam, "resultStatus");
					}
					if (resultParam.startsWith("result")) {
						result = extractValue(resultParam, "result");
					}
					if (resultParam.startsWith("memo")) {
						memo = extractValue(resultParam, "memo");
					}
				}
			}
		}

		@Override
		public String toString() {
			return "resultStatus={" + resultStatus + "};memo={" + memo
					+ "};result={" + result + "}";
		}

		/**
		 * Takes the text between the first "key={" and the last "}" in the pair; for "memo={ok}"
		 * the prefix ends at index 6 and the brace sits at 8, giving "ok".
		 */
		private String extractValue(String content, String key) {
			String prefix = key + "={";
			return content.substring(content.indexOf(prefix) + prefix.length(),
					content.lastIndexOf("}"));
		}

		/**
		 * @return the resultStatus
		 */
		public String getResultStatus() {
			return resultStatus;
		}

		/**
		 * @return the memo
		 */
		public String getMemo() {
			return memo;
		}

		/**
		 * @return the result
		 */
		public String getResult() {
			return result;
		}

		private String resultStatus;
		private String result;
		private String memo;
	}

	/**
	 * Created without a Looper, so it delivers on the looper of the thread that constructs the
	 * channel; messages with any other what code are ignored.
	 */
	private Handler resultHandler = new Handler() { 
		@Override
		public void handleMessage(Message msg) { 
			switch (msg.what) { 
			case resultWhat:
				AlipayResult payResult = new AlipayResult((String) msg.obj);
		             //获取服务端同步返回给我们的信息
		             String resultInfo = payResult.getResult();
		             String resultStatus = payResult.getResultStatus();
		              // 判断resultStatus 为“9000”则代表支付成功
		            if (TextUtils.equals(resultStatus, "9000")) { 
		            	Toast.makeText(MoplusApp.getAppContext(), R.string.upluspaysuccess, Toast.LENGTH_SHORT).show();
		            	StatTracker.getInstance().onPaySuccess();
		            	// the order is paid: the balance and the VIP state are read again
		            	PayManager.getInstance().refresh();
		            	UserActionManager.getInstance().requestVipInfo("" + MoplusApp.getMyUserId());
		            } else if(TextUtils.equals(resultStatus, "8000")){ 
		            	Toast.makeText(MoplusApp.getAppContext(), R.string.pay_req, Toast.LENGTH_SHORT).show();
		            } else {
		            	Toast.makeText(MoplusApp.getAppContext(), R.string.upluspayfail, Toast.LENGTH_SHORT).show();
		            }
				break;
			}
		}
	  };

	@Override
	public boolean startPay(final Activity ctx, OrderResponse response) {
		// The weak reference lets the Activity be collected while the payment thread still runs;
		// PayTask receives whatever the reference holds when the thread reaches it.
		activityRef = new WeakReference<Activity>(ctx);
		final String info = response.getMeta().getQs();

		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(activityRef.get());
				// 调用支付接口，获取支付结果
				String result = alipay.pay(info);

				// PayTask.pay returns only once the payment flow ends, so its result is posted to
				// resultHandler rather than handled on this background thread.
				Message msg = new Message(); 
		        msg.what = resultWhat; 
		        msg.obj = result; 
		        resultHandler.sendMessage(msg); 
			}
		};
		Thread payThread = new Thread(payRunnable);
		payThread.start();
		return true;
	}
}
