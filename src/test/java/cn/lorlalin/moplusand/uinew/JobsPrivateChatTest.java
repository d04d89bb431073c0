package cn.lorlalin.moplusand.uinew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static cn.lorlalin.moplusand.uinew.Waits.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.image.AppPrefs;
import cn.lorlalin.moplusand.logic.CacheDirManager;
import cn.lorlalin.moplusand.logic.ChatListManager;
import cn.lorlalin.moplusand.logic.PrivateChatManager;
import cn.lorlalin.moplusand.logic.SocialManager;
import cn.lorlalin.moplusand.logic.UnreadMessageManager;
import cn.lorlalin.moplusand.logic.message.UMessage;
import cn.lorlalin.moplusand.model.ChatListItem;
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

	private static WndChat openChat(int userId) {
		Intent intent = new Intent();
		intent.putExtra("user_id", "" + userId);
		return Robolectric.buildActivity(WndChat.class, intent).setup().get();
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
	 * D7: B adds a photo to the album (306); A, who follows B, finds it in the event feed (a
	 * dynamic notice, classic_code 101), whose photo opens the viewer.
	 */
	@Test
	public void photoOfAFollowedUserShowsInTheEventFeed() throws Exception {
		final int b = signIn("13900000002");
		ServerCalls.signOut();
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
		PageNavigator.openPageById("dyn_list");
		WndEventList feed = Robolectric.buildActivity(WndEventList.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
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
		assertEquals(1, rows.getAdapter().getCount());
		ChatListItem row = (ChatListItem) rows.getAdapter().getItem(0);
		assertEquals("hello B", row.getLastChatText());
		assertEquals(1, row.getUnReadNumber());

		shadowOf(rows).performItemClick(0);
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(0, ChatListManager.getInstance().getTotalUnread());
		Robolectric.buildActivity(WndChat.class, next).setup();
		await("B's chat", () -> last() != null && "hello B".equals(last().getContent()));
		assertEquals("" + a, last().getSender().userId);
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
