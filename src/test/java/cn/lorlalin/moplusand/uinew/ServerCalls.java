package cn.lorlalin.moplusand.uinew;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;

import cn.lorlalin.moplusand.image.AppPrefs;
import cn.lorlalin.moplusand.logic.AppUtils;
import cn.lorlalin.moplusand.logic.LoginManager;
import cn.lorlalin.moplusand.protocal.ProtocolManager;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;
import cn.lorlalin.moplusand.uinew.widget.FloatViewManager;

import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/** Plain HTTP calls to the stand-in server that set up what a job test starts from, keeping the session cookies. */
final class ServerCalls {
	private ServerCalls() {
	}

	static Map<?, ?> call(StandInServer server, String method, String path, String body, String[] cookie) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://" + server.address() + "/newmoplus/v/1/t/3/" + path).openConnection();
		c.setRequestMethod(method);
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", method.equals("PUT") ? "image/jpeg" : "application/json");
		if (cookie[0] != null) {
			c.setRequestProperty("Cookie", cookie[0]);
		}
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.getBytes("UTF-8"));
		}
		for (Map.Entry<String, List<String>> h : c.getHeaderFields().entrySet()) {
			if ("Set-Cookie".equalsIgnoreCase(h.getKey())) {
				String all = h.getValue().get(0) + ";" + h.getValue().get(1);
				cookie[0] = all.replaceAll(".*(token=[^;]*).*", "$1") + "; " + all.replaceAll(".*(JSESSIONID=[^;]*).*", "$1");
			}
		}
		return new Gson().fromJson(new InputStreamReader(c.getInputStream(), "UTF-8"), Map.class);
	}

	/** What the stand-in serves at the address that the web view loaded last, which must be on the stand-in. */
	static String page(StandInServer server, android.webkit.WebView view) throws Exception {
		String url = shadowOf(view).getLastLoadedUrl();
		org.junit.Assert.assertTrue(url, url.startsWith("http://" + server.address() + "/"));
		try (java.io.InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}

	/** What the stand-in serves to the in-app browser (WndWebview) that the intent opens. */
	static String page(StandInServer server, android.content.Intent open) throws Exception {
		WndWebview screen = org.robolectric.Robolectric.buildActivity(WndWebview.class, open).setup().get();
		return page(server, (android.webkit.WebView) ((android.view.ViewGroup) screen.findViewById(R.id.webview)).getChildAt(0));
	}

	/**
	 * A user with a whole profile and an avatar, made over plain HTTP, signed up with the sign type (14 QQ, 15 WeChat)
	 * under its nickname; its id, and its session in the cookie.
	 */
	static String user(StandInServer server, String type, String nick, String gender, String[] cookie) throws Exception {
		String uid = (String) call(server, "POST", "special/uaas/signin?ua=x", "{\"sign_type\":\"" + type + "\",\"au_id\":\"" + nick + "\",\"access_token\":\"t\"}", cookie).get("uid");
		call(server, "POST", "userinfos/updateuserprofile/" + uid, "{\"nickname\":\"" + nick + "\",\"gender\":\"" + gender + "\",\"birthday\":\"19900101\"}", cookie);
		call(server, "PUT", "resource_type/101?optype=2", "jpeg", cookie);
		return uid;
	}

	/**
	 * The user of the session (the app's own when the cookie is null) buys a package (1: 60 points, 11: a month of VIP)
	 * in an order that the billing reports paid, as Alipay's stand-in does once a test sets it paid: a new user has no points.
	 */
	static void paidOrder(StandInServer server, String cookie, String pkg) throws Exception {
		String[] session = { cookie != null ? cookie : "token=" + AppPrefs.getCookiesToken() + "; JSESSIONID=" + AppPrefs.getJsession() };
		Object no = call(server, "POST", "payment/order/create", "{\"pkg_id\":\"" + pkg + "\",\"platform\":\"alipay\"}", session).get("order_no");
		new URL("http://" + server.address() + "/v1/payment/notify?out_trade_no=" + no + "&trade_status=TRADE_SUCCESS").openStream().close();
	}

	/** Signs the app in by phone (382) as the sign-in page does, the SMS code the user's part; returns the uid. */
	static int signIn(StandInServer server, String phone) throws Exception {
		String[] cookie = new String[1];
		Object pin = call(server, "POST", "special/comm/getpincode", "{\"reason\":\"3\",\"code\":\"86\",\"phone_number\":\"" + phone + "\"}", cookie).get("pin_code");
		call(server, "POST", "special/comm/authpincode", "{\"country_code\":\"86\",\"phone_number\":\"" + phone + "\",\"pin_code\":\"" + pin + "\"}", cookie);
		final int before = MoplusApp.getMyUserId();
		LoginManager.getInstance().loginByPhone("86", phone, true);
		Waits.await("sign-in " + phone, () -> MoplusApp.getMyUserId() != 0 && MoplusApp.getMyUserId() != before);
		// the socket that the sign-in closed comes back, and syncs, after its back-off: the clock moves on until it has
		for (int i = 0; i < 400 && MoplusApp.getWebsocketLoginSuccess() != 1; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
			Thread.sleep(50);
		}
		return MoplusApp.getMyUserId();
	}

	/** Signs out as the account page does (386). */
	static void signOut() throws Exception {
		LoginManager.getInstance().checkDevice();
		Waits.await("signed out", () -> MoplusApp.getMyUserId() == 0);
	}

	/**
	 * Ends a test that signed in at the protocol level: the floating head that the screens showed goes with the test's
	 * windows, the connections close, the app is signed out as the login page does it, and the stand-in stops.
	 */
	static void stop(StandInServer server) throws Exception {
		FloatViewManager.getInstance().hideHeadView(RuntimeEnvironment.getApplication());
		FloatViewManager.getInstance().hideSevenHappyView(RuntimeEnvironment.getApplication());
		ProtocolManager.getInstance().stopAll();
		AppUtils.resetAppState();
		MoplusApp.setLoginSuccess(0);
		server.stop();
	}
}
