package cn.lorlalin.moplusand.uinew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static cn.lorlalin.moplusand.uinew.Waits.await;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.media.MediaRecorder;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.image.AppPrefs;
import cn.lorlalin.moplusand.logic.AppUtils;
import cn.lorlalin.moplusand.logic.AudioRecorderBase;
import cn.lorlalin.moplusand.logic.HallMessageManager;
import cn.lorlalin.moplusand.logic.LoginManager;
import cn.lorlalin.moplusand.logic.ReportManager;
import cn.lorlalin.moplusand.logic.SocialManager;
import cn.lorlalin.moplusand.logic.VoiceRecorder;
import cn.lorlalin.moplusand.logic.message.UMessage;
import cn.lorlalin.moplusand.protocal.ProtocolManager;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.util.List;
import java.util.Map;

import server.StandInServer;

/** Jobs C: the hall, reached from the main tabs (list menu, free points, the hall task), against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class JobsHallTest {
	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = new StandInServer(0).start();
		AppPrefs.setAddressUrl("http://" + server.address() + "/newmoplus");
		ApiUrls.initUrls();
	}

	@After
	public void tearDown() throws Exception {
		signOut();
		server.stop();
	}

	/** A user with a whole profile and an avatar, made over plain HTTP; its id. Its QQ id is its nickname. */
	private String user(String nick) throws Exception {
		return ServerCalls.user(server, "14", nick, "1", new String[1]);
	}

	/** Signs the app in by QQ as the sign-in page does after the SDK's answer. */
	private static void signIn(String nick) throws Exception {
		LoginManager.getInstance().loginByThirdParty("14", nick, "t", true);
		await("signed in", () -> MoplusApp.isLoggedIn() && SocialManager.getInstance().getSelfInfo() != null
				&& HallMessageManager.getInstance().getCommonPrice() > 0);
	}

	/** Signs out as the account page's log-out does: sign-in data, logic modules, connections and session go. */
	private static void signOut() throws Exception {
		// what the screens posted runs first
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		ProtocolManager.getInstance().stopAll();
		AppUtils.resetAppState();
		ProtocolManager.getInstance().resetSession();
		// the floating head that the screens showed goes with this user's windows
		cn.lorlalin.moplusand.uinew.widget.FloatViewManager.getInstance().hideHeadView(RuntimeEnvironment.getApplication());
		// the connections' own threads close them
		Thread.sleep(300);
		// the hall this device kept in memory goes too, as if the next user came on another phone
		HallMessageManager.getInstance().clearCacheOnly(1);
		HallMessageManager.getInstance().clearCacheOnly(3);
	}

	/** The next activity that the app started, anywhere. */
	private static Intent started() throws Exception {
		final Intent[] next = new Intent[1];
		await("a page starts", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return next[0];
	}

	private static boolean hasText(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return true;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			if (hasText(((ViewGroup) v).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The program's start to the hall: the launcher opens the main tabs; the charm list's menu
	 * opens free points, whose hall task opens the hall.
	 */
	private static WndHall openHall() throws Exception {
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
			// what the sign-in started before
		}
		Robolectric.buildActivity(WndLogin.class).setup();
		Intent open = started();
		assertEquals(WndMainTab.class.getName(), open.getComponent().getClassName());
		open.putExtra("tab_name", "tab_charm");
		Robolectric.buildActivity(WndMainTab.class, open).setup();
		Intent tab = new Intent(RuntimeEnvironment.getApplication(), WndList.class);
		tab.putExtra("main_url", ApiUrls.allGroupsUrl);
		tab.putExtra("content_url", ApiUrls.topListUrl);
		WndList list = Robolectric.buildActivity(WndList.class, tab).setup().get();
		await("list menu", () -> list.findViewById(R.id.RightButton).getVisibility() == View.VISIBLE);
		list.findViewById(R.id.RightButton).performClick();
		assertTrue(Taps.clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), list.getString(R.string.umoneyfree)));
		WndFreeUB free = Robolectric.buildActivity(WndFreeUB.class, started()).setup().get();
		await("tasks", () -> free.findViewById(R.id.list_view_tasknew) != null
				&& ((ListView) free.findViewById(R.id.list_view_tasknew)).getAdapter().getCount() > 0);
		// the first task of the stand-in's lists is the hall's
		((ListView) free.findViewById(R.id.list_view_tasknew)).performItemClick(null, 0, 0);
		Intent hall = started();
		assertEquals(WndHall.class.getName(), hall.getComponent().getClassName());
		WndHall page = Robolectric.buildActivity(WndHall.class, hall).setup().get();
		await("hall list", () -> page.refreshListView.getListView().getAdapter() != null);
		return page;
	}

	private static List<UMessage> shown() {
		return HallMessageManager.getInstance().getLocalHistoryMessages(3);
	}

	private static void post(WndHall hall, String text) {
		View bar = hall.findViewById(R.id.hallmenubar);
		((EditText) bar.findViewById(R.id.inputmsg)).setText(text);
		bar.findViewById(R.id.sendmsg).performClick();
	}

	/**
	 * C1: Bob's posts reach Ann's hall over channel 4: the pinned one in the banner, the latest
	 * when it opens, older ones on a pull; a row opens its sender's space.
	 */
	@Test
	public void postsOfOneUserReachAnothersHallOlderOnesOnPull() throws Exception {
		String bob = user("Bob");
		user("Ann");
		signIn("Bob");
		ServerCalls.paidOrder(server, null, "1");
		// Bob's posts as C2 makes them, on the hall page that its task opens
		WndHall hall = Robolectric.buildActivity(WndHall.class).setup().get();
		for (int i = 1; i <= 21; i++) {
			post(hall, "hello " + i);
		}
		await("sent", () -> shown().size() == 21 && shown().get(20).getStatus() == 2);
		((android.widget.CheckBox) hall.findViewById(R.id.ck_msgtop)).setChecked(true);
		assertEquals(2, postAndWait(hall, "on top", 1).getStatus());
		hall.finish();
		signOut();

		signIn("Ann");
		WndHall annsHall = openHall();
		// the server syncs the hall's last 20: the pinned one and hello 3 to 21
		await("the latest", () -> shown() != null && shown().size() == 19);
		assertEquals("hello 3", shown().get(0).getContent());
		await("pinned in the banner", () -> annsHall.findViewById(R.id.hall_top_view).getVisibility() == View.VISIBLE
				&& hasText(annsHall.findViewById(R.id.hall_top_view), "on top"));
		annsHall.refreshListView.invokeRefresh();
		await("the older ones", () -> shown().size() == 21);
		assertEquals("hello 1", shown().get(0).getContent());
		assertEquals(bob, shown().get(20).getSender().userId);

		ListView rows = annsHall.refreshListView.getListView();
		assertEquals(21, rows.getAdapter().getCount());
		rows.performItemClick(null, 20, 0);
		Intent space = started();
		assertEquals(WndChatRoom.class.getName(), space.getComponent().getClassName());
		assertEquals(bob, space.getStringExtra("user_id"));
	}

	/** The user's points as the server keeps them (79). */
	private int points(String uid) throws Exception {
		URL url = new URL("http://" + server.address() + "/newmoplus/v/1/t/3/payment/account/points?user_id=" + uid);
		Map<?, ?> answer = new com.google.gson.Gson().fromJson(new java.io.InputStreamReader(url.openStream(), "UTF-8"), Map.class);
		return ((Number) answer.get("points")).intValue();
	}

	private static String price(WndHall hall) {
		return ((TextView) hall.findViewById(R.id.hall_text_price)).getText().toString();
	}

	/** The price label that the hall shows for n points. */
	private static String points(WndHall hall, int n) {
		return String.format(hall.getString(R.string.hall_text_price), n);
	}

	/** Posts the text and waits for the server's answer; the message sent. */
	private static UMessage postAndWait(WndHall hall, String text, final int list) throws Exception {
		post(hall, text);
		final UMessage sent = last(list);
		assertEquals(text, sent.getContent());
		await("answer", () -> sent.getStatus() != 0);
		return sent;
	}

	private static UMessage last(int list) {
		List<UMessage> all = HallMessageManager.getInstance().getLocalHistoryMessages(list);
		return all.get(all.size() - 1);
	}

	/** C2: text, coloured, pinned and voice posts show their price and are charged; without points a post is refused. */
	@Test
	public void postsShowTheirPriceAreChargedAndRefusedWithoutPoints() throws Exception {
		String bob = user("Bob");
		signIn("Bob");
		ServerCalls.paidOrder(server, null, "1");
		WndHall hall = openHall();
		((EditText) hall.findViewById(R.id.inputmsg)).setText("plain");
		assertEquals(points(hall, 1), price(hall));
		assertEquals(2, postAndWait(hall, "plain", 3).getStatus());
		assertEquals(59, points(bob));

		android.widget.GridView colours = (android.widget.GridView) hall.findViewById(R.id.color_views);
		colours.performItemClick(colours.getAdapter().getView(1, null, colours), 1, 0);
		assertEquals(points(hall, 2), price(hall));
		UMessage red = postAndWait(hall, "red", 3);
		assertEquals(2, red.getStatus());
		assertEquals("#FF0000", red.getFontColor());
		assertEquals(57, points(bob));

		((android.widget.CheckBox) hall.findViewById(R.id.ck_msgtop)).setChecked(true);
		assertEquals(points(hall, 20), price(hall));
		assertEquals(2, postAndWait(hall, "pinned", 1).getStatus());
		assertEquals(37, points(bob));
		await("banner", () -> hall.findViewById(R.id.hall_top_view).getVisibility() == View.VISIBLE && hasText(hall.findViewById(R.id.hall_top_view), "pinned"));

		// voice: with no text the send button turns the bar to the recorder; a held press records
		// (Robolectric's MediaRecorder, whose file the test writes) and its release posts it
		((android.widget.CheckBox) hall.findViewById(R.id.ck_msgtop)).setChecked(false);
		hall.findViewById(R.id.sendmsg).performClick();
		assertEquals(points(hall, 2), price(hall));
		await("recorder shown", () -> hall.findViewById(R.id.recordbutton).getRight() > 1);
		View record = hall.findViewById(R.id.recordbutton);
		record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		java.lang.reflect.Field recorder = AudioRecorderBase.class.getDeclaredField("recorder");
		recorder.setAccessible(true);
		String file = shadowOf((MediaRecorder) recorder.get(VoiceRecorder.getInstance())).getOutputPath();
		java.nio.file.Files.write(java.nio.file.Paths.get(file), new byte[] { '#', '!', 'A', 'M', 'R', '\n' });
		Thread.sleep(1100);
		record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		final UMessage voice = last(3);
		assertEquals(3, voice.getMsgType());
		await("voice sent", () -> voice.getStatus() != 0);
		assertEquals(2, voice.getStatus());
		assertTrue(voice.getResUrl().startsWith("http://" + server.address()));
		assertEquals(35, points(bob));

		((android.widget.CheckBox) hall.findViewById(R.id.ck_msgtop)).setChecked(true);
		for (int left = 35; left >= 20; left -= 20) {
			assertEquals(2, postAndWait(hall, "pinned " + left, 1).getStatus());
		}
		assertEquals(15, points(bob));
		assertEquals(1, postAndWait(hall, "one too many", 1).getStatus());
		assertEquals(15, points(bob));
		// the server's answer brings its popup, whose button opens recharge
		Intent popup = started();
		assertEquals(WndShowDialog.class.getName(), popup.getComponent().getClassName());
		Robolectric.buildActivity(WndShowDialog.class, popup).setup();
		android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
		assertEquals("not enough points", shadowOf(dialog).getMessage().toString());
		dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(WndPrePaid.class.getName(), started().getComponent().getClassName());
	}

	/** C3: a long press on Ann's message reports it (355); the title menu's report opens the report page. */
	@Test
	public void messageAndHallAreReported() throws Exception {
		user("Ann");
		signIn("Ann");
		ServerCalls.paidOrder(server, null, "1");
		WndHall hall = openHall();
		postAndWait(hall, "spam", 3);
		// the hall's own report observer does nothing with the answer: the test's takes its place
		final int[] result = { 0 };
		ReportManager.getInstance().setObserver(new ReportManager.ReportObserver() {
			public void onReportResult(int ret, String info) {
				result[0] = ret;
			}

			public void onHistoryLoaded() {
			}

			public void onInfoReceived(String info) {
			}
		});
		ListView rows = hall.refreshListView.getListView();
		rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
		android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		ListView items = (ListView) dialog.findViewById(R.id.dialog_list);
		items.performItemClick(null, 0, 0);
		await("reported", () -> result[0] != 0);
		assertEquals(1, result[0]);

		hall.findViewById(R.id.RightButton).performClick();
		assertTrue(Taps.clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), hall.getString(R.string.report_user)));
		Intent report = started();
		assertEquals(WndReport.class.getName(), report.getComponent().getClassName());
		assertEquals("21", report.getStringExtra("mod"));
	}

	/** C3: a report menu closed on one message leaves the next long press to report its own message. */
	@Test
	public void reportAfterAClosedOneIsOfTheMessagePressed() throws Exception {
		user("Ann");
		signIn("Ann");
		ServerCalls.paidOrder(server, null, "1");
		WndHall hall = openHall();
		postAndWait(hall, "first", 3);
		postAndWait(hall, "second", 3);
		ListView rows = hall.refreshListView.getListView();
		rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
		org.robolectric.shadows.ShadowDialog.getLatestDialog().onBackPressed();
		rows.getOnItemLongClickListener().onItemLongClick(rows, null, 1, 1);
		((ListView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list)).performItemClick(null, 0, 0);
		java.lang.reflect.Field kept = StandInServer.class.getDeclaredField("reports");
		kept.setAccessible(true);
		List<?> reports = (List<?>) kept.get(server);
		await("reported", () -> reports.size() == 1);
		assertTrue(reports.get(0).toString(), reports.get(0).toString().contains("\"second\""));
	}
}
