// Stand-in for the Alipay SDK (billing service, not served by any registry): every payment answers not paid, in the
// key={value};... form that the caller parses (any resultStatus but 9000 and 8000 is a failure to it). Only a test's own
// call to setPaid lets a payment through: then, as Alipay's server does, it tells the order's notify_url that the trade
// succeeded, and answers 9000.
package com.alipay.sdk.app;

import android.app.Activity;

import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayTask {
	private static volatile boolean paid;

	/** For tests: whether the payments from now on go through. */
	public static void setPaid(boolean paid) {
		PayTask.paid = paid;
	}

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo) {
		if (!paid) {
			return "resultStatus={6001};memo={Alipay is not available};result={}";
		}
		try {
			Matcher no = Pattern.compile("out_trade_no=\"([^\"]*)\"").matcher(orderInfo), url = Pattern.compile("notify_url=\"([^\"]*)\"").matcher(orderInfo);
			no.find();
			url.find();
			new URL(url.group(1) + "?out_trade_no=" + no.group(1) + "&trade_status=TRADE_SUCCESS").openStream().close();
			return "resultStatus={9000};memo={};result={" + orderInfo + "}";
		} catch (Exception e) {
			return "resultStatus={4000};memo={" + e + "};result={}";
		}
	}
}
