/*
 * Sends app requests through ProtocolManager to local servers that the address setting points at,
 * and checks what the servers receive and what reaches the observers. For each test, setUp starts
 * an HTTP server that decrypts each request body with the key taken from its Cookie token. That
 * server records getpincode requests in received and answers each of them with the next entry of
 * answers; any other path gets a 404. The observer pushes each result and response into arrived,
 * and awaitObserver runs the main looper while polling that queue. tearDown stops the servers and
 * clears the login flag for the next test.
 */
package cn.lorlalin.moplusand.protocal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.image.AppPrefs;
import cn.lorlalin.moplusand.logic.MessageDispatcher;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;
import cn.lorlalin.moplusand.social.AddressBook;
import cn.lorlalin.moplusand.social.PhoneVerification;
import cn.lorlalin.moplusand.social.SocketMessages;

import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import server.StandInServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** The request path against local servers that the host setting points at. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolManagerTest {
	private HttpServer http;
	private WebSocketServer ws;
	/** server side: what arrived (method path cookie, then the decrypted body) */
	private final BlockingQueue<String[]> received = new LinkedBlockingQueue<String[]>();
	/** server side: what to answer next (status, Set-Cookie, body) */
	private final BlockingQueue<String[]> answers = new LinkedBlockingQueue<String[]>();
	/** client side: what the observers got (result, response) */
	private final BlockingQueue<Object[]> arrived = new LinkedBlockingQueue<Object[]>();
	/**
	 * The message type and request are dropped; the result is boxed as an Integer, so
	 * assertEquals(1, answer[0]) compares Integer values.
	 */
	private final MessageDispatcher.ResponseObserver observer = new MessageDispatcher.ResponseObserver() {
		@Override
		public void coreHandlerObserver_responceArrived(int msgType, int result, Object request, Object response) {
			arrived.add(new Object[] { result, response });
		}
	};

	/** The stand-in's side of the cipher: AES/ECB/PKCS5, key MD5(key text), Base64. */
	private static String decrypt(String base64, String keyText) throws Exception {
		// The AES key is the 16-byte MD5 digest of the key text, so AES-128; ECB takes no IV, and
		// the body is Base64-decoded before decrypting.
		Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
		c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("MD5").digest(keyText.getBytes("UTF-8")), "AES"));
		return new String(c.doFinal(Base64.decode(base64, Base64.DEFAULT)), "UTF-8");
	}

	private static int freePort() throws Exception {
		// Binding port 0 and closing again yields a port number that the WebSocket server then
		// binds.
		ServerSocket s = new ServerSocket(0);
		int port = s.getLocalPort();
		s.close();
		return port;
	}

	@Before
	public void setUp() throws Exception {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", exchange -> {
			InputStream in = exchange.getRequestBody();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// Reads the whole request body until the stream ends, in 4096-byte chunks.
			for (int n; (n = in.read(buf)) > 0;) {
				body.write(buf, 0, n);
			}
			String cookie = exchange.getRequestHeaders().getFirst("Cookie");
			// With no Cookie header the key text is empty; otherwise only a leading "token=" is
			// stripped.
			String token = cookie == null ? "" : cookie.replaceFirst("^token=", "");
			String plain;
			try {
				plain = decrypt(body.toString("UTF-8"), token);
			} catch (Exception e) {
				plain = "not decrypted: " + body;
			}
			// other requests of the app (device check at start ...) are not served here
			String[] a = new String[] { "404", null, "" };
			if (exchange.getRequestURI().getPath().endsWith("/getpincode")) {
				received.add(new String[] { exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " " + cookie, plain });
				// Each getpincode request takes the next queued answer in order, so a test queues
				// one answer for each request it dispatches.
				a = answers.poll();
			}
			if (a[1] != null) {
				exchange.getResponseHeaders().add("Set-Cookie", a[1]);
			}
			byte[] out = a[2].getBytes("UTF-8");
			exchange.sendResponseHeaders(Integer.parseInt(a[0]), out.length);
			OutputStream os = exchange.getResponseBody();
			os.write(out);
			os.close();
		});
		http.start();
		// Clears stored session cookies before pointing at the new port, so no cookie from an
		// earlier test is sent.
		SessionCookieManager.clearAll();
		AppPrefs.setAddressUrl("http://127.0.0.1:" + http.getAddress().getPort() + "/newmoplus");
		ApiUrls.initUrls();
	}

	@After
	public void tearDown() throws Exception {
		http.stop(0);
		MoplusApp.setLoginSuccess(0);
		// ws is set only by the WebSocket test; the manager's connections are stopped before its
		// server goes down.
		if (ws != null) {
			ProtocolManager.getInstance().stopAll();
			StandInServer.stop(ws);
		}
	}

	/**
	 * Up to 300 rounds of running the main looper's pending tasks and then waiting up to 50 ms for
	 * an arrival, about 15 seconds, before failing.
	 */
	private Object[] awaitObserver() throws Exception {
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Object[] got = arrived.poll(50, TimeUnit.MILLISECONDS);
			if (got != null) {
				return got;
			}
		}
		throw new AssertionError("no answer reached the observer");
	}

	private PhoneVerification.PhoneVerifyRequest pinRequest() {
		PhoneVerification.PhoneVerifyRequest req = new PhoneVerification.PhoneVerifyRequest();
		req.setPhone_number("13800000000");
		req.setCountry_code("86");
		return req;
	}

	@Test
	public void dispatchedRequestGoesEncryptedToTheServerAndItsAnswerToTheObserver() throws Exception {
		MessageDispatcher.getInstance().registerMsgObserver(372, observer);
		answers.add(new String[] { "200", "token=tk1; Path=/", "{\"ret\":\"0\",\"pin_code\":\"4321\"}" });

		assertTrue(ProtocolManager.getInstance().dispatch(pinRequest()));

		String[] got = received.poll(15, TimeUnit.SECONDS);
		assertNotNull(got);
		// The cookie part prints as "null" because no cookie has been sent yet; the version
		// segment of the path may be anything without a slash.
		assertTrue(got[0], got[0].matches("POST /newmoplus/v/[^/]*/t/3/special/comm/getpincode null"));
		assertTrue(got[1], got[1].contains("\"phone_number\":\"13800000000\""));
		Object[] answer = awaitObserver();
		assertEquals(1, answer[0]);
		assertEquals("4321", ((PhoneVerification.PhoneVerifyResponse) answer[1]).getPin_code());
		assertEquals("tk1", AppPrefs.getCookiesToken());
	}

	@Test
	public void theAddressSettingPointsEveryHostAndTheDnsLookupAtThisMachine() {
		String server = "http://127.0.0.1:" + http.getAddress().getPort();
		assertTrue(ApiUrls.addrListUrl, ApiUrls.addrListUrl.startsWith(server + "/newmoplus/v/"));
		assertTrue(ApiUrls.dnsLookupUrl, ApiUrls.dnsLookupUrl.startsWith(server + "/d?"));
		for (String url : ApiUrls.getAllUrls()) {
			assertTrue(url, url.matches("(http|https|ws)://127\\.0\\.0\\.1:\\d+/.*"));
		}
	}

	@Test
	public void refusedOrFailedRequestReachesTheObserverAsAFailure() throws Exception {
		MessageDispatcher.getInstance().registerMsgObserver(372, observer);
		// The token goes out as "token=tk2" and is also the key text for the body, which the
		// server decrypts with it.
		AppPrefs.setCookiesToken("tk2");
		// The first request gets status 500 and the second gets status 200 with ret "2" and error
		// code 17; both reach the observer with result 0.
		answers.add(new String[] { "500", null, "{\"ret\":\"0\"}" });
		answers.add(new String[] { "200", null, "{\"ret\":\"2\",\"errorcode\":\"17\"}" });

		ProtocolManager.getInstance().dispatch(pinRequest());
		Object[] refused = awaitObserver();
		ProtocolManager.getInstance().dispatch(pinRequest());
		Object[] failed = awaitObserver();

		// the cookie token went out and keyed the body
		String[] got = received.poll(1, TimeUnit.SECONDS);
		assertTrue(got[0], got[0].endsWith(" token=tk2"));
		assertTrue(got[1], got[1].startsWith("{"));
		assertEquals(0, refused[0]);
		assertNull(refused[1]);
		assertEquals(0, failed[0]);
		assertEquals("17", ((PhoneVerification.PhoneVerifyResponse) failed[1]).getErrorcode());
	}

	@Test
	public void websocketFrameGoesOutAndPushedFrameComesBackToTheDispatcher() throws Exception {
		final BlockingQueue<String> frames = new LinkedBlockingQueue<String>();
		final WebSocket[] peer = new WebSocket[1];
		// Records each decrypted frame; for a frame with a seq it answers on channel 2 with ret
		// "0" under the same seq.
		ws = new WebSocketServer(new InetSocketAddress("127.0.0.1", freePort())) {
			@Override
			public void onOpen(WebSocket conn, ClientHandshake handshake) {
				peer[0] = conn;
			}

			@Override
			public void onMessage(WebSocket conn, String message) {
				try {
					String plain = decrypt(message, "tk3");
					frames.add(plain);
					Matcher m = Pattern.compile("\"seq\":(\\d+)").matcher(plain);
					if (m.find()) {
						conn.send("{\"seq\":" + m.group(1) + ",\"channel\":2,\"result\":{\"ret\":\"0\"}}");
					}
				} catch (Exception e) {
					frames.add("not decrypted: " + message);
				}
			}

			@Override
			public void onClose(WebSocket conn, int code, String reason, boolean remote) {
			}

			@Override
			public void onError(WebSocket conn, Exception ex) {
			}
		};
		ws.start();
		// the address list (375) moves the socket to its own port
		AddressBook.AddressEntry entry = new AddressBook.AddressEntry();
		entry.type = "default";
		entry.url_list = new HashMap<String, String>();
		entry.url_list.put("ws", "127.0.0.1:" + ws.getPort() + "/im-websock/mywebsocket.do");
		// Saving the list and then rebuilding the URLs is what makes the socket URL point at the
		// WebSocket server's port.
		AppPrefs.saveMulUrls(new AddressBook.AddressEntry[] { entry });
		ApiUrls.initUrls();
		AppPrefs.setCookiesToken("tk3");
		MoplusApp.setUserId(7);
		MoplusApp.setLoginSuccess(1);
		// The observer is registered under channel "2", the channel of the request and of the
		// server's frames.
		MessageDispatcher.getInstance().registerChannelObserver("2", observer);

		SocketMessages.WsMainMessageReq req = new SocketMessages.WsMainMessageReq();
		req.setMessage("{\"channel\":2,\"seq\":-1000,\"body\":{\"contents\":[{\"uucid\":\"probe\"}]}}");
		req.setType(-10005);
		req.setChannelId("2");
		ProtocolManager.getInstance().dispatch(req);

		String frame = frames.poll(15, TimeUnit.SECONDS);
		// Frames without "probe" are skipped, such as other frames the app sends once connected.
		while (frame != null && !frame.contains("probe")) {
			frame = frames.poll(15, TimeUnit.SECONDS);
		}
		assertNotNull(frame);
		Matcher seq = Pattern.compile("\"seq\":([1-9]\\d{3,})").matcher(frame);
		assertTrue(frame, seq.find());
		Object[] reply = awaitObserver();
		// Arrivals are skipped until the server's reply with the same seq reaches the observer.
		while (reply[1] == null || !((SocketMessages.XmlContent) reply[1]).getContent().contains("\"seq\":" + seq.group(1))) {
			reply = awaitObserver();
		}
		assertEquals(1, reply[0]);

		// A frame pushed through the connection saved at onOpen, with no seq, must also reach the
		// channel observer.
		peer[0].send("{\"channel\":2,\"header\":{\"tag\":0,\"type\":0},\"body\":{\"size\":1,\"contents\":[{\"uucid\":\"pushed\"}]}}");
		Object[] push = awaitObserver();
		while (push[1] == null || !((SocketMessages.XmlContent) push[1]).getContent().contains("pushed")) {
			push = awaitObserver();
		}
		assertEquals(1, push[0]);
	}
}
