// Stand-in for the WeChat SDK (sign-in and payment service, not served by any registry). WeChat is never installed
// here, so a payment is never sent and stays unpaid. The WeChat account signed in on this device is whatever setAccount
// names (a runner or a test sets it); without one, sign-in finds nobody.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {
	private static String[] account;

	/** Names the WeChat account signed in on this device (open id and nickname); a null id signs it out. */
	public static void setAccount(String openId, String nickname) {
		account = openId == null ? null : new String[] { openId, nickname };
	}

	/** The open id and nickname of the account signed in on this device, or null. */
	public static String[] signedIn() {
		return account;
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			public boolean registerApp(String appId) {
				return false;
			}

			public boolean isWXAppInstalled() {
				return false;
			}

			public int getWXAppSupportAPI() {
				return 0;
			}

			public boolean sendReq(PayReq req) {
				return false;
			}
		};
	}
}
