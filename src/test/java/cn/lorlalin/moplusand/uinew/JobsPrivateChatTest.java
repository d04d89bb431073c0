package cn.lorlalin.moplusand.uinew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static cn.lorlalin.moplusand.uinew.Waits.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.constants.AppConfig;
import cn.lorlalin.moplusand.image.AppPrefs;
import cn.lorlalin.moplusand.logic.CacheDirManager;
import cn.lorlalin.moplusand.logic.ChatListManager;
import cn.lorlalin.moplusand.logic.DownloadManager;
import cn.lorlalin.moplusand.logic.PrivateChatManager;
import cn.lorlalin.moplusand.logic.SocialManager;
import cn.lorlalin.moplusand.logic.UnreadMessageManager;
import cn.lorlalin.moplusand.logic.chatroom.ChatroomManager;
import cn.lorlalin.moplusand.logic.message.UMessage;
import cn.lorlalin.moplusand.model.ChatListItem;
import cn.lorlalin.moplusand.protocal.DataCenter;
import cn.lorlalin.moplusand.protocal.SessionCookieManager;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;
import cn.lorlalin.moplusand.uinew.widget.PullToRefreshListView2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import server.StandInServer;

/**
 * D jobs: messages and private chat between two users signed in on the stand-in server, one after
 * the other in this one application (Robolectric holds one per test).
 */
@RunWith(RobolectricTestRunner.class)
public class JobsPrivateChatTest {
	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		// the message managers are kept for the process: the earlier tests' users (the stand-in
		// numbers them from 100001) leave their conversations and notices in memory
		for (int i = 1; i <= 6; i++) {
			PrivateChatManager.getInstance().clearCacheOnlyWithOwner("10000" + i, 3);
			UnreadMessageManager.getInstance().clearCacheOnlyWithOwner("1", i);
		}
		server = new StandInServer(0).start();
		SessionCookieManager.clearAll();
		AppPrefs.setAddressUrl("http://" + server.address() + "/newmoplus");
		ApiUrls.initUrls();
	}

	@After
	public void tearDown() throws Exception {
		if (MoplusApp.getMyUserId() != 0) {
			ServerCalls.signOut();
		}
		server.stop();
	}

	/** Signs the app in by phone (382) as the sign-in page does; returns the uid. */
	private int signIn(String phone) throws Exception {
		return ServerCalls.signIn(server, phone);
	}

	/** The user of this phone with a whole profile and an avatar (else the launcher asks for them), made over plain HTTP; its uid. */
	private int wholeProfile(String phone, String nick) throws Exception {
		String[] cookie = new String[1];
		Object pin = ServerCalls.call(server, "POST", "special/comm/getpincode", "{\"code\":\"86\",\"phone_number\":\"" + phone + "\"}", cookie).get("pin_code");
		ServerCalls.call(server, "POST", "special/comm/authpincode", "{\"country_code\":\"86\",\"phone_number\":\"" + phone + "\",\"pin_code\":\"" + pin + "\"}", cookie);
		String uid = (String) ServerCalls.call(server, "POST", "special/uaas/signin", "{\"sign_type\":\"11\",\"country_code\":\"86\",\"phone_number\":\"" + phone + "\"}", cookie).get("uid");
		ServerCalls.call(server, "POST", "userinfos/updateuserprofile/" + uid, "{\"nickname\":\"" + nick + "\",\"gender\":\"1\",\"birthday\":\"19900101\"}", cookie);
		ServerCalls.call(server, "PUT", "resource_type/101?optype=2", "jpeg", cookie);
		return Integer.parseInt(uid);
	}

	private static WndChat openChat(int userId) {
		Intent intent = new Intent();
		intent.putExtra("user_id", "" + userId);
		return Robolectric.buildActivity(WndChat.class, intent).setup().get();
	}

	/** The program's start to the messages tab: the launcher opens the main tabs on it. */
	private static WndContactList messagesTab() throws Exception {
		// the sign-in loads the own profile, which the launcher reads
		await("own profile", () -> SocialManager.getInstance().getSelfInfo() != null
				&& SocialManager.getInstance().getSelfInfo().getId() == MoplusApp.getMyUserId() && !android.text.TextUtils.isEmpty(SocialManager.getInstance().getSelfInfo().getOriginalUrl()));
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
			// what the sign-in started before
		}
		Robolectric.buildActivity(WndLogin.class).setup();
		Robolectric.buildActivity(WndMainTab.class, follow(WndMainTab.class).putExtra("tab_name", AppConfig.TAB_MESSAGE)).setup();
		// the tab's screen as the main tabs start it (Robolectric's host has no LocalActivityManager launch)
		return Robolectric.buildActivity(WndContactList.class).setup().get();
	}

	/** The next screen of this class that the app started; the others started before it are passed. */
	private static Intent follow(Class<?> screen) {
		Intent next;
		do {
			next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		} while (!screen.getName().equals(next.getComponent().getClassName()));
		return next;
	}

	/** The text of the messages tab's entry at this row. */
	private static String entry(ListView rows, int row) {
		return ((TextView) rows.getAdapter().getView(row, null, rows)).getText().toString();
	}

	private static void type(WndChat chat, String text) {
		((EditText) chat.findViewById(R.id.chatmenubar).findViewById(R.id.inputmsg)).setText(text);
		chat.findViewById(R.id.chatmenubar).findViewById(R.id.sendmsg).performClick();
	}

	private static UMessage last() {
		List<UMessage> history = PrivateChatManager.getInstance().getLocalHistoryMessages(3);
		return history == null || history.isEmpty() ? null : history.get(history.size() - 1);
	}

	/** A recalled message (type 9) is not delivered by B's pull; the one after it is. */
	@Test
	public void recalledMessageIsNotPulled() throws Exception {
		final int b = signIn("13900000002");
		ServerCalls.signOut();
		final int a = signIn("13900000001");
		WndChat chat = openChat(b);
		type(chat, "oops");
		final UMessage oops = last();
		type(chat, "hi");
		await("sent", () -> oops.getStatus() == 2 && last().getStatus() == 2);
		PrivateChatManager.getInstance().recall(oops);
		assertEquals("hi", last().getContent());
		chat.finish();
		// the recall leaves through the chat's thread and the data thread and is answered before A signs out
		for (String name : new String[] { "msg2", "dataCenter" }) {
			for (Thread t : Thread.getAllStackTraces().keySet()) {
				if (name.equals(t.getName())) {
					shadowOf(((HandlerThread) t).getLooper()).idle();
				}
			}
		}
		await("recall answered", () -> DataCenter.getInstance().getCache().getRequestMap().isEmpty());

		ServerCalls.signOut();
		signIn("13900000002");
		await("A's row", () -> ChatListManager.getInstance().getItemByUserId(a) != null);
		ChatListItem row = ChatListManager.getInstance().getItemByUserId(a);
		assertEquals("hi", row.getLastChatText());
		assertEquals(1, row.getUnReadNumber());
	}

	/** A follows B from the chat's title menu (360), as D4 does; returns A's uid. */
	private int aFollowsB(final int b) throws Exception {
		final int a = signIn("13900000001");
		WndChat chat = openChat(b);
		await("B's profile", () -> SocialManager.getInstance().getUserInfo(b) != null && SocialManager.getInstance().getUserInfo(b).getId() == b);
		chat.findViewById(R.id.RightButton).performClick();
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(Taps.clickText(menu.getContentView(), chat.getString(R.string.add_love)));
		await("following", () -> SocialManager.getInstance().getUserInfo(b).getRelation() == 1);
		chat.finish();
		ServerCalls.signOut();
		return a;
	}

	/** D4: A follows B from the chat's title menu (360); B gets the fans notice on channel 1 (D6). */
	@Test
	public void followFromTheChatMenuReachesBsNotices() throws Exception {
		final int b = signIn("13900000002");
		ServerCalls.signOut();
		final int a = aFollowsB(b);
		signIn("13900000002");
		Intent open = new Intent();
		open.putExtra("notie_type", "3");
		WndPushEventList notices = Robolectric.buildActivity(WndPushEventList.class, open).setup().get();
		final ListView rows = (ListView) notices.findViewById(R.id.listview);
		await("fans notice", () -> rows.getAdapter().getCount() == 1);
		assertEquals("" + a, ((UMessage) rows.getAdapter().getItem(0)).getSender().userId);
	}

	/**
	 * D7: B adds a photo to the album (306); A, who follows B, finds it counted on the messages
	 * tab, whose dynamics entry opens the event feed (a dynamic notice, classic_code 101), whose
	 * photo opens the viewer.
	 */
	@Test
	public void photoOfAFollowedUserShowsInTheEventFeed() throws Exception {
		final int b = signIn("13900000002");
		ServerCalls.signOut();
		wholeProfile("13900000001", "Ann");
		aFollowsB(b);
		signIn("13900000002");
		String large = CacheDirManager.getFilePath(0, "1001"), small = CacheDirManager.getFilePath(0, "1002");
		for (String path : new String[] { large, small }) {
			try (OutputStream out = new FileOutputStream(path)) {
				Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
			}
		}
		// the own album (photolist) uploads what its crop page hands back
		WndChatRoomAlbum album = Robolectric.buildActivity(WndChatRoomAlbum.class, new Intent().putExtra("user_id", "" + b)).setup().get();
		album.uploadPhoto(large, small);
		await("uploaded", () -> SocialManager.getInstance().getAlbumPhotos(b, 0) != null && SocialManager.getInstance().getAlbumPhotos(b, 0).size() == 1);
		album.finish();
		ServerCalls.signOut();

		signIn("13900000001");
		WndContactList tab = messagesTab();
		final ListView entries = (ListView) tab.findViewById(R.id.listview);
		await("dynamic counted", () -> (tab.getString(R.string.mypush_title) + " (1)").equals(entry(entries, 5)));
		entries.performItemClick(null, 5, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(tab.getString(R.string.mypush_title), entry(entries, 5));
		WndEventList feed = Robolectric.buildActivity(WndEventList.class, follow(WndEventList.class)).setup().get();
		final ListView rows = (ListView) feed.findViewById(R.id.eventlistview);
		await("event", () -> rows.getAdapter().getCount() == 1);
		View row = rows.getAdapter().getView(0, null, rows);
		row.findViewById(R.id.layout1).performClick();
		Intent viewer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("" + b, viewer.getStringExtra("ownd_Id"));
		assertTrue(viewer.getStringExtra("photo_id").startsWith("http://" + server.address()));
	}

	/**
	 * A sends the text to B from the chat screen; then A signs out (386, as the account page does)
	 * and B signs in, whose sync and pull bring it. Returns A's uid.
	 */
	private int aSendsToB(String text) throws Exception {
		final int b = signIn("13900000002");
		ServerCalls.signOut();
		final int a = signIn("13900000001");
		WndChat chat = openChat(b);
		type(chat, "");
		assertEquals(null, last());
		type(chat, text);
		assertEquals(text, last().getContent());
		// the send's reply hands back the server's copy: its msgid in B's conversation
		await("sent", () -> last().getStatus() == 2 && "1".equals(last().getMsgId()));
		chat.finish();

		ServerCalls.signOut();
		signIn("13900000002");
		await("A's row", () -> ChatListManager.getInstance().getItemByUserId(a) != null);
		return a;
	}

	@Test
	public void messageOfAShowsInTheChatAndConversationListOfB() throws Exception {
		int a = aSendsToB("hello B");
		WndContactList list = Robolectric.buildActivity(WndContactList.class).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.listview);
		// below the six entries of the notices and dynamics
		assertEquals(7, rows.getAdapter().getCount());
		ChatListItem row = (ChatListItem) rows.getAdapter().getItem(6);
		assertEquals("hello B", row.getLastChatText());
		assertEquals(1, row.getUnReadNumber());

		shadowOf(rows).performItemClick(6);
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(0, ChatListManager.getInstance().getTotalUnread());
		Robolectric.buildActivity(WndChat.class, next).setup();
		await("B's chat", () -> last() != null && "hello B".equals(last().getContent()));
		assertEquals("" + a, last().getSender().userId);
	}

	/**
	 * D6: A opens B's space from the chat's title menu, whose visit list (230) records the visit,
	 * and the operators post a system notice; B's messages tab counts the visitor (104) and the
	 * system notice, and its visitors entry opens A's notice.
	 */
	@Test
	public void visitAndSystemNoticeOpenFromTheMessagesTab() throws Exception {
		final int b = wholeProfile("13900000002", "Bea");
		final int a = signIn("13900000001");
		WndChat chat = openChat(b);
		chat.findViewById(R.id.RightButton).performClick();
		assertTrue(Taps.clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), chat.getString(R.string.see_other_information)));
		WndChatRoom space = Robolectric.buildActivity(WndChatRoom.class, follow(WndChatRoom.class)).setup().get();
		// the profile's requests go out one every 200 ms, the visit list last
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
		// A's own visit list, as A's space asks for it, shows B's
		await("A's visit", () -> {
			ChatroomManager.getInstance().requestMessages(a); // asked again till it shows one (not while one is pending)
			return ChatroomManager.getInstance().getMessageList(a) != null;
		});
		assertEquals("" + b, ChatroomManager.getInstance().getMessageList(a).get(0).getUserid());
		space.finish();
		chat.finish();
		ServerCalls.signOut();
		server.postSystemNotice("Welcome");

		signIn("13900000002");
		WndContactList tab = messagesTab();
		final ListView entries = (ListView) tab.findViewById(R.id.listview);
		await("visit counted", () -> (tab.getString(R.string.seeme_notice) + " (1)").equals(entry(entries, 3)));
		await("system notice counted", () -> (tab.getString(R.string.system_notice) + " (1)").equals(entry(entries, 0)));
		entries.performItemClick(null, 3, 0);
		WndPushEventList visits = Robolectric.buildActivity(WndPushEventList.class, follow(WndPushEventList.class)).setup().get();
		final ListView rows = (ListView) visits.findViewById(R.id.listview);
		await("visitor notice", () -> rows.getAdapter().getCount() == 1);
		assertEquals("" + a, ((UMessage) rows.getAdapter().getItem(0)).getSender().userId);
	}

	/**
	 * D3: A records a video from the chat's "+" panel; uploaded (306) from the video cache, it
	 * reaches B's chat, whose viewer downloads it.
	 */
	@Test
	public void recordedVideoReachesBWhoDownloadsIt() throws Exception {
		final int b = signIn("13900000002");
		ServerCalls.signOut();
		final int a = signIn("13900000001");
		WndChat chat = openChat(b);
		chat.findViewById(R.id.menuitem0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		chat.findViewById(R.id.menuitem5_layout).performClick();
		Intent capture = shadowOf(chat).getNextStartedActivity();
		WndVideoRecorder rec = Robolectric.buildActivity(WndVideoRecorder.class, capture).setup().get();
		Taps.recordVideo(rec);
		rec.findViewById(R.id.videorecord_send).performClick();
		shadowOf(chat).receiveResult(capture, Activity.RESULT_OK, shadowOf(rec).getResultIntent());
		await("sent", () -> last() != null && last().getMsgType() == 4 && last().getStatus() == 2);
		chat.finish();

		ServerCalls.signOut();
		signIn("13900000002");
		await("A's row", () -> ChatListManager.getInstance().getItemByUserId(a) != null);
		WndChat chatB = openChat(a);
		await("B's chat", () -> last() != null && last().getMsgType() == 4);
		final String url = last().getResUrl();
		assertTrue(url.startsWith("http://" + server.address()));
		ListView rows = ((PullToRefreshListView2) chatB.findViewById(R.id.chatlist)).getListView();
		rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows).findViewById(R.id.msgVideo).performClick();
		Robolectric.buildActivity(WndChatPhotos.class, follow(WndChatPhotos.class)).setup();
		await("downloaded", () -> CacheDirManager.hasCacheFile(2, url) && !DownloadManager.getInstance().isDownloading(url));
		assertEquals(2048, new java.io.File(CacheDirManager.getFilePath(2, url)).length());
	}

	/** D2: A taps a face on the chat's emoticon panel and sends it; B's chat draws it as an image. */
	@Test
	public void faceFromThePanelShowsAsAnImageInBsChat() throws Exception {
		final int b = signIn("13900000002");
		ServerCalls.signOut();
		final int a = signIn("13900000001");
		WndChat chat = openChat(b);
		chat.findViewById(R.id.btn_exp).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		android.widget.GridView faces = (android.widget.GridView) ((android.widget.AdapterView<?>) chat.findViewById(R.id.uviewflow)).getSelectedView().findViewById(R.id.chat_gridView0);
		faces.performItemClick(null, 0, 0);
		EditText input = (EditText) chat.findViewById(R.id.chatmenubar).findViewById(R.id.inputmsg);
		final String face = input.getText().toString();
		assertTrue(face, face.startsWith("[") && face.endsWith("]"));
		chat.findViewById(R.id.chatmenubar).findViewById(R.id.sendmsg).performClick();
		await("sent", () -> last() != null && last().getStatus() == 2);
		chat.finish();

		ServerCalls.signOut();
		signIn("13900000002");
		await("A's row", () -> ChatListManager.getInstance().getItemByUserId(a) != null);
		WndChat chatB = openChat(a);
		await("B's chat", () -> last() != null && face.equals(last().getContent()));
		ListView rows = ((PullToRefreshListView2) chatB.findViewById(R.id.chatlist)).getListView();
		TextView text = (TextView) rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows).findViewById(R.id.msgtext);
		assertEquals(1, ((android.text.Spanned) text.getText()).getSpans(0, face.length(), android.text.style.ImageSpan.class).length);
	}

	/**
	 * D3: A sends a photo picked on the history page: uploaded (306), it reaches B's chat as an
	 * image, which opens in the chat's media viewer (D5).
	 */
	@Test
	public void photoFromHistoryReachesBsChatAndViewer() throws Exception {
		final int b = signIn("13900000002");
		ServerCalls.signOut();
		final int a = signIn("13900000001");
		WndChat chat = openChat(b);
		for (String id : new String[] { "p1", "p1s" }) {
			try (OutputStream out = new FileOutputStream(CacheDirManager.getFilePath(0, id))) {
				Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
			}
		}
		chat.findViewById(R.id.menuitem0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		chat.findViewById(R.id.menuitem2_layout).performClick();
		Intent history = shadowOf(chat).getNextStartedActivity();
		Intent picked = new Intent();
		picked.putExtra("imageId", "p1");
		picked.putExtra("smallimageId", "p1s");
		shadowOf(chat).receiveResult(history, Activity.RESULT_OK, picked);
		await("sent", () -> last() != null && last().getMsgType() == 2 && last().getStatus() == 2);
		// the sent photo now leads the history page (F4), whose pick hands it back
		chat.findViewById(R.id.menuitem2_layout).performClick();
		WndHistoryPhoto past = Robolectric.buildActivity(WndHistoryPhoto.class, shadowOf(chat).getNextStartedActivity()).setup().get();
		((android.widget.GridView) past.findViewById(R.id.myGridView)).performItemClick(null, 0, 0);
		assertEquals(last().getResUrl(), shadowOf(past).getResultIntent().getStringExtra("imageId"));
		chat.finish();

		ServerCalls.signOut();
		signIn("13900000002");
		await("A's row", () -> ChatListManager.getInstance().getItemByUserId(a) != null);
		WndChat chatB = Robolectric.buildActivity(WndChat.class, new Intent().putExtra("user_id", "" + a)).setup().get();
		await("B's chat", () -> last() != null && last().getMsgType() == 2);
		assertTrue(last().getResUrl().startsWith("http://" + server.address()));
		ListView rows = ((PullToRefreshListView2) chatB.findViewById(R.id.chatlist)).getListView();
		rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows).findViewById(R.id.msgImg).performClick();
		Intent viewer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		WndChatPhotos photos = Robolectric.buildActivity(WndChatPhotos.class, viewer).setup().get();
		assertEquals(last().getResUrl(), photos.mediaList.get(0).getResUrl());
	}

	/**
	 * Receipts: B's pull acknowledges what it got (control type 7 CALLBACK with the last msgid), and
	 * the server syncs B from there on.
	 */
	@Test
	public void pulledMessagesAreAcknowledged() throws Exception {
		aSendsToB("one");
		final int b = MoplusApp.getMyUserId();
		java.lang.reflect.Field marks = StandInServer.class.getDeclaredField("acked");
		marks.setAccessible(true);
		final java.util.Map<?, ?> acked = (java.util.Map<?, ?>) marks.get(server);
		await("acknowledged", () -> Long.valueOf(1).equals(acked.get(b + "@2:" + b)));
	}

	/** D8: B ticks A's message of their chat for a report and completes the pick. */
	@Test
	public void messagePickedForAReport() throws Exception {
		int a = aSendsToB("spam");
		Intent intent = new Intent();
		intent.putExtra("friend_item", "{\"userId\":" + a + "}");
		intent.putExtra("mod", "25");
		intent.putExtra("list", "[]");
		WndReportList pick = Robolectric.buildActivity(WndReportList.class, intent).setup().get();
		ListView rows = ((PullToRefreshListView2) pick.findViewById(R.id.chatlist)).getListView();
		await("rows", () -> rows.getAdapter().getCount() == 1);
		rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
		pick.findViewById(R.id.friend_send_message).performClick();
		List<?> picked = (List<?>) shadowOf(pick).getResultIntent().getSerializableExtra("list");
		assertEquals("spam", ((UMessage) picked.get(0)).getContent());
	}
}
