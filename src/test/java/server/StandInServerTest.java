/*
 * Drives StandInServer end to end over real HTTP and WebSocket connections: users sign in by phone
 * pin code, then tests exercise a profile update, 404s, private messages, syncing a missed
 * message, and hall posts paid in points. Every HTTP body and WebSocket frame is encrypted with
 * CryptoUtil, keyed by the account's token followed by its JSESSIONID, so post must save the
 * cookies the server sets before later calls can encrypt correctly. Account carries that state
 * through post, signIn and Client, and Client queues incoming frames so a test can wait for them
 * in order.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import cn.lorlalin.moplusand.dispatch.CryptoUtil;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_17;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class StandInServerTest {
	/**
	 * Path prefix shared by the app's endpoints; the payment notify URL and the WebSocket path lie
	 * outside it.
	 */
	static final String M = "/newmoplus/v/2.2.0/t/3/";
	StandInServer server;

	/** A signed-in user: uid and the session cookies that key the cipher. */
	static class Account {
		/**
		 * token and jsession start empty, so post sends no Cookie header until the server has set
		 * them.
		 */
		String uid, token = "", jsession = "";
	}

	@Before
	public void start() throws Exception {
		// Started before each test and stopped after it; address() then gives the host and port to
		// connect to.
		server = new StandInServer(0).start();
	}

	@After
	public void stop() throws Exception {
		server.stop();
	}

	/** POSTs a body encrypted as the app's CryptoUtil does; keeps the cookies that the reply sets. */
	JsonObject post(String path, String json, Account a) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://" + server.address() + path).openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		// The cookie is sent only once a token exists, and it carries both values as the server
		// set them.
		if (a.token.length() > 0) {
			c.setRequestProperty("Cookie", "token=" + a.token + "; JSESSIONID=" + a.jsession);
		}
		try (OutputStream out = c.getOutputStream()) {
			out.write(encrypt(a, json).getBytes(StandardCharsets.UTF_8));
		}
		JsonObject reply = JsonParser.parseString(new String(StandInServer.readAll(c.getInputStream()), StandardCharsets.UTF_8)).getAsJsonObject();
		// Cookies are read after the body; a header key that is null fails equalsIgnoreCase and is
		// skipped.
		for (Map.Entry<String, List<String>> h : c.getHeaderFields().entrySet()) {
			for (String cookie : "Set-Cookie".equalsIgnoreCase(h.getKey()) ? h.getValue() : Collections.<String>emptyList()) {
				// Keeps only the name=value part before the first ';' and splits it once, so
				// "token=ab=c; Path=/" gives the token "ab=c".
				String[] kv = cookie.split(";")[0].split("=", 2);
				if (kv[0].equals("token")) {
					a.token = kv[1];
				} else if (kv[0].equals("JSESSIONID")) {
					a.jsession = kv[1];
				}
			}
		}
		return reply;
	}

	static String encrypt(Account a, String json) throws Exception {
		// The key is the token followed by JSESSIONID as UTF-8 bytes, so it changes once sign-in
		// sets the cookies.
		byte[] data = CryptoUtil.encrypt((a.token + a.jsession).getBytes(StandardCharsets.UTF_8), json.getBytes(StandardCharsets.UTF_8));
		// The MIME encoder breaks lines at 76 characters with CRLF, and one newline is added at
		// the end.
		return Base64.getMimeEncoder().encodeToString(data) + "\n";
	}

	Account signIn(String phone) throws Exception {
		Account a = new Account();
		// The server hands the pin back in its reply, and the next call echoes it to authpincode.
		String pin = post(M + "special/comm/getpincode", "{\"reason\":\"3\",\"code\":\"86\",\"phone_number\":\"" + phone + "\"}", a).get("pin_code").getAsString();
		assertEquals("0", post(M + "special/comm/authpincode", "{\"country_code\":\"86\",\"phone_number\":\"" + phone + "\",\"pin_code\":\"" + pin + "\"}", a)
				.get("ret").getAsString());
		// After an accepted pin, signin returns ret 0 and the uid, and the cookies it sets are
		// saved into a by post.
		JsonObject reply = post(M + "special/uaas/signin?ua=x", "{\"phone_number\":\"" + phone + "\",\"country_code\":\"86\",\"sign_type\":\"11\",\"manual\":\"1\"}", a);
		assertEquals("0", reply.get("ret").getAsString());
		a.uid = reply.get("uid").getAsString();
		return a;
	}

	class Client extends WebSocketClient {
		final Account a;
		/**
		 * Frames arrive on the WebSocket library's thread and pass to the test thread through this
		 * blocking queue.
		 */
		final LinkedBlockingQueue<JsonObject> got = new LinkedBlockingQueue<JsonObject>();

		Client(Account a) throws Exception {
			// The token parameter joins the session token and the uid with '-'.
			super(new URI("ws://" + server.address() + "/im-websock/mywebsocket.do?token=" + a.token + "-" + a.uid + "&uid=" + a.uid
					+ "&user_type=3&client_ver=2.2.0&from=client"), new Draft_17(), new HashMap<String, String>(), 0);
			this.a = a;
			// connectBlocking waits for the handshake, so frames sent right after construction are
			// not lost.
			assertEquals(true, connectBlocking());
		}

		void frame(String json) throws Exception {
			send(encrypt(a, json));
		}

		JsonObject next() throws Exception {
			// Waits at most 5 seconds; a null means the server sent nothing, and the test fails
			// with that message.
			JsonObject o = got.poll(5, TimeUnit.SECONDS);
			assertNotNull("nothing came", o);
			return o;
		}

		@Override
		public void onMessage(String text) {
			got.add(JsonParser.parseString(text).getAsJsonObject());
		}

		@Override
		public void onOpen(ServerHandshake h) {
		}

		@Override
		public void onClose(int code, String reason, boolean remote) {
		}

		@Override
		public void onError(Exception ex) {
		}
	}

	static String text(String from, String to, String value) {
		// A channel-2 text message with seq 1001 and header tag 0, type 0, holding one text media
		// from sender to receiver; the acknowledgment echoes seq 1001.
		return "{\"channel\":2,\"seq\":1001,\"header\":{\"tag\":0,\"type\":0},\"body\":{\"size\":1,\"contents\":[{\"msgid\":1,\"uucid\":\"u1\",\"type\":1,"
				+ "\"sender\":{\"uid\":\"" + from + "\"},\"receiver\":{\"uid\":\"" + to + "\"},\"medias\":[{\"text\":{\"value\":\"" + value + "\"}}]}]}}";
	}

	/** A channel-2 control request (header tag 2) with one meta.extra_params value. */
	static String control(int type, String key, String value) {
		// seq is 2000 plus the type, so a type 3 request gets seq 2003, and replies to different
		// requests can be told apart.
		JsonObject ps = JsonParser.parseString("{\"channel\":2,\"seq\":" + (2000 + type) + ",\"header\":{\"tag\":2,\"type\":" + type + "}}").getAsJsonObject();
		// With a null key, meta is left out entirely.
		if (key != null) {
			JsonObject extra = new JsonObject();
			extra.addProperty(key, value);
			JsonObject meta = new JsonObject();
			meta.add("extra_params", extra);
			ps.add("meta", meta);
		}
		return ps.toString();
	}

	@Test
	public void signInByPhoneAndCodeRefusesAWrongCode() throws Exception {
		Account a = new Account();
		String pin = post(M + "special/comm/getpincode", "{\"code\":\"86\",\"phone_number\":\"13900000000\"}", a).get("pin_code").getAsString();
		// Picks a code unlike the real pin, whichever pin the server issued.
		String wrong = pin.equals("000000") ? "111111" : "000000";
		assertNotEquals("0", post(M + "special/comm/authpincode", "{\"country_code\":\"86\",\"phone_number\":\"13900000000\",\"pin_code\":\"" + wrong + "\"}", a)
				.get("ret").getAsString());
		String signIn = "{\"phone_number\":\"13900000000\",\"country_code\":\"86\",\"sign_type\":\"11\"}";
		// Without an accepted pin, signin is refused and sets no cookie, so the token stays empty.
		assertNotEquals("0", post(M + "special/uaas/signin?ua=x", signIn, a).get("ret").getAsString());
		assertEquals("", a.token);

		Account b = signIn("13900000001");
		assertFalse(b.token.isEmpty());
		// The update names the uid in its path and is encrypted with b's signed-in cookies.
		JsonObject profile = post(M + "userinfos/updateuserprofile/" + b.uid, "{\"nickname\":\"Bee\"}", b);
		assertEquals("Bee", profile.getAsJsonObject("user").get("nickname").getAsString());
	}

	@Test
	public void aPathThatIsNotServedIsNotFound() throws Exception {
		// One path lies outside the prefix, and one lies inside it but is not served.
		for (String path : new String[] { "/no/such/path", M + "pay/whatever" }) {
			HttpURLConnection c = (HttpURLConnection) new URL("http://" + server.address() + path).openConnection();
			// getResponseCode sends a plain GET; the 404 needs no body or cookie.
			assertEquals(404, c.getResponseCode());
		}
	}

	@Test
	public void privateMessageReachesThePeerAsAPushWithoutSeq() throws Exception {
		Account a = signIn("13900000002"), b = signIn("13900000003");
		Client ca = new Client(a), cb = new Client(b);
		ca.frame(text(a.uid, b.uid, "hi"));

		// The sender first gets an acknowledgment that echoes seq 1001 with ret 0.
		JsonObject reply = ca.next();
		assertEquals(1001, reply.get("seq").getAsLong());
		assertEquals("0", reply.getAsJsonObject("result").get("ret").getAsString());
		JsonObject push = cb.next();
		// The peer's copy is a push, so it carries no seq.
		assertNull(push.get("seq"));
		JsonObject content = push.getAsJsonObject("body").getAsJsonArray("contents").get(0).getAsJsonObject();
		assertEquals(a.uid, content.getAsJsonObject("sender").get("uid").getAsString());
		assertEquals("hi", content.getAsJsonArray("medias").get(0).getAsJsonObject().getAsJsonObject("text").get("value").getAsString());
		ca.close();
		cb.close();
	}

	@Test
	public void aMissedMessageIsSyncedPulledAndAcknowledged() throws Exception {
		Account a = signIn("13900000004"), b = signIn("13900000005");
		Client ca = new Client(a);
		ca.frame(text(a.uid, b.uid, "while you were away"));
		// Waiting for the acknowledgment makes sure the message is stored before b connects.
		assertEquals("0", ca.next().getAsJsonObject("result").get("ret").getAsString());

		Client cb = new Client(b);
		// A type 3 request answers with meta.extra_params.syncs, a string holding a JSON array of
		// ranges; the first starts at id 0.
		cb.frame(control(3, null, null));
		String syncs = cb.next().getAsJsonObject("meta").getAsJsonObject("extra_params").get("syncs").getAsString();
		JsonObject range = JsonParser.parseString(syncs).getAsJsonArray().get(0).getAsJsonObject();
		assertEquals(0, range.get("startid").getAsLong());
		// That range is sent back as the pull value of a type 4 request, which returns the missed
		// contents.
		cb.frame(control(4, "pull", range.toString()));
		JsonObject pulled = cb.next().getAsJsonObject("body").getAsJsonArray("contents").get(0).getAsJsonObject();
		assertEquals("while you were away", pulled.getAsJsonArray("medias").get(0).getAsJsonObject().getAsJsonObject("text").get("value").getAsString());

		// A type 7 callback naming the pulled msgid acknowledges it; its reply is drained so the
		// next read is the sync's reply.
		cb.frame(control(7, "callback", "{\"tag\":0,\"type\":0,\"msgid\":" + pulled.get("msgid").getAsLong() + "}"));
		cb.next();
		cb.frame(control(3, null, null));
		// After the acknowledgment, a sync has no meta, so nothing is left to pull.
		assertNull(cb.next().get("meta"));
		ca.close();
		cb.close();
	}

	@Test
	public void hallPostsArePaidInPointsAndRefusedWithoutThem() throws Exception {
		Account a = signIn("13900000006"), b = signIn("13900000007");
		Client ca = new Client(a), cb = new Client(b);
		String hall = "{\"channel\":4,\"seq\":3000,\"header\":{\"tag\":2,\"type\":%d}}";
		// a's type 0 request returns topprice; b's type 1 request is answered and drained, and b
		// then receives the hall posts.
		ca.frame(String.format(hall, 0));
		int topPrice = ca.next().getAsJsonObject("meta").getAsJsonObject("extra_params").get("topprice").getAsInt();
		cb.frame(String.format(hall, 1));
		cb.next();
		// The post is the text message moved to channel 4 with header type 101 and an empty
		// receiver.
		String post = text(a.uid, "", "look").replace("\"channel\":2", "\"channel\":4").replace("\"type\":0}", "\"type\":101}");
		ca.frame(post);
		assertNotEquals("0", ca.next().getAsJsonObject("result").get("ret").getAsString()); // a new user has no points
		// 60 points (package 1) in an order that the billing reports paid
		String no = post(M + "payment/order/create", "{\"pkg_id\":\"1\",\"platform\":\"alipay\"}", a).get("order_no").getAsString();
		// The notify GET reports the order as paid, which credits its points; the response is
		// ignored.
		new URL("http://" + server.address() + "/v1/payment/notify?out_trade_no=" + no + "&trade_status=TRADE_SUCCESS").openStream().close();
		// Posts while the balance covers topprice; a topprice of 20 allows posts at 60, 40 and 20
		// points, three in all, each reaching b as type 101.
		for (int points = 60; points >= topPrice; points -= topPrice) {
			ca.frame(post);
			assertEquals("0", ca.next().getAsJsonObject("result").get("ret").getAsString());
			assertEquals(101, cb.next().getAsJsonObject("header").get("type").getAsInt());
		}
		// Once the points are spent, the next post is refused and b receives nothing within 300
		// ms.
		ca.frame(post);
		assertNotEquals("0", ca.next().getAsJsonObject("result").get("ret").getAsString());
		assertNull(cb.got.poll(300, TimeUnit.MILLISECONDS));
		ca.close();
		cb.close();
	}
}
