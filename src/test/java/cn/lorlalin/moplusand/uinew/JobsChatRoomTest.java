package cn.lorlalin.moplusand.uinew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static cn.lorlalin.moplusand.uinew.Taps.find;
import static cn.lorlalin.moplusand.uinew.Waits.await;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.image.AppPrefs;
import cn.lorlalin.moplusand.logic.ChatRoomOperator;
import cn.lorlalin.moplusand.logic.SocialManager;
import cn.lorlalin.moplusand.logic.chatroom.ChatroomManager;
import cn.lorlalin.moplusand.logic.chatroom.UserActionManager;
import cn.lorlalin.moplusand.logic.message.UMessage;
import cn.lorlalin.moplusand.protocal.ProtocolManager;
import cn.lorlalin.moplusand.protocal.SessionCookieManager;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;
import cn.lorlalin.moplusand.social.ChatRoomInfo;
import cn.lorlalin.moplusand.uinew.widget.PullToRefreshListView2;

import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import server.StandInServer;

/** E jobs: chat rooms, with a host and a viewer signed in on the stand-in server one after the other. */
@RunWith(RobolectricTestRunner.class)
public class JobsChatRoomTest {
	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = new StandInServer(0).start();
		SessionCookieManager.clearAll();
		AppPrefs.setAddressUrl("http://" + server.address() + "/newmoplus");
		ApiUrls.initUrls();
	}

	@After
	public void tearDown() throws Exception {
		// the room's state is kept for the process, as the app keeps it across screens
		UserActionManager.getInstance().leaveRoom(ChatRoomOperator.getInstance().getRoomId());
		if (MoplusApp.getMyUserId() != 0) {
			ServerCalls.signOut();
		}
		ProtocolManager.getInstance().stopAll();
		server.stop();
	}

	/** Signs the app in by phone (382) as the sign-in page does; returns the uid. */
	private int signIn(String phone) throws Exception {
		return ServerCalls.signIn(server, phone);
	}

	private static WndChatRoom openRoom(int hostId) {
		return Robolectric.buildActivity(WndChatRoom.class, new Intent().putExtra("user_id", "" + hostId).putExtra("index", "0")).setup().get();
	}

	private static void say(WndChatRoom room, String text) {
		((EditText) room.findViewById(R.id.chatroommenubar).findViewById(R.id.inputmsg)).setText(text);
		room.findViewById(R.id.chatroommenubar).findViewById(R.id.sendmsg).performClick();
	}

	/** The screen that a tap on the view starts (the screens started before it set aside). */
	private static Intent startedBy(View view) {
		clearStarted();
		view.performClick();
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static void clearStarted() {
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
			// started earlier
		}
	}

	/** Picks the item of the latest dialog's list that shows the text. */
	private static void choose(String text) {
		ListView items = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
		for (int i = 0; i < items.getAdapter().getCount(); i++) {
			if (text.equals(items.getAdapter().getItem(i).toString()) || (items.getAdapter().getItem(i) instanceof java.util.Map && ((java.util.Map<?, ?>) items.getAdapter().getItem(i)).containsValue(text))) {
				items.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError("no item " + text);
	}

	/**
	 * E1, E2: the viewer enters the host's room (202, socket channel 5 activate and sync), chats
	 * (an empty message is not sent) and leaves through the menu (212); the host, in the own room,
	 * has the viewer's message in the viewers' chat.
	 */
	@Test
	public void viewersMessageShowsInTheHostsRoom() throws Exception {
		final int host = signIn("13900000001");
		ServerCalls.signOut();
		signIn("13900000002");
		WndChatRoom room = openRoom(host);
		await("entered", () -> ("" + host).equals(ChatRoomOperator.getInstance().getRoomId()));
		say(room, "");
		assertEquals(0, ChatRoomOperator.getInstance().getActionMessages().size());
		say(room, "hello host, see www.example.com");
		await("sent", () -> ChatRoomOperator.getInstance().getActionMessages().size() == 1 && ChatRoomOperator.getInstance().getActionMessages().get(0).getStatus() == 2);
		room.findViewById(R.id.RightButton).performClick();
		choose(room.getString(R.string.leave_chatroom));
		assertEquals(null, ChatRoomOperator.getInstance().getRoomId());
		room.finish();

		ServerCalls.signOut();
		// the room's messages come to the host from the server, not from this process's cache
		ChatRoomOperator.getInstance().clearCacheOnlyWithOwner("" + host, 3);
		signIn("13900000001");
		WndChatRoom own = openRoom(host);
		final ListView chat = ((PullToRefreshListView2) own.findViewById(R.id.chatroom_list_client)).getListView();
		await("viewer's message", () -> chat.getAdapter() != null && chat.getAdapter().getCount() > 0);
		UMessage got = ChatRoomOperator.getInstance().getActionMessages().get(0);
		assertEquals("hello host, see www.example.com", got.getContent());
	}

	/**
	 * E3: the viewer gives the host a gift from the room (368, 363), which the room shows as a gift message (type 7);
	 * one beyond the points left is refused.
	 */
	@Test
	public void giftFromTheRoomAndOneRefused() throws Exception {
		final int host = signIn("13900000001");
		ServerCalls.signOut();
		signIn("13900000002");
		ServerCalls.paidOrder(server, null, "1");
		WndChatRoom room = openRoom(host);
		await("entered", () -> ("" + host).equals(ChatRoomOperator.getInstance().getRoomId()));
		Intent next = startedBy(room.findViewById(R.id.gift_show_img));
		assertEquals(WndGiftList.class.getName(), next.getComponent().getClassName());
		WndGiftList gifts = Robolectric.buildActivity(WndGiftList.class, next).setup().get();
		final GridView grid = (GridView) gifts.findViewById(R.id.gd_gift_view);
		await("gift list", () -> grid.getAdapter().getCount() == 3);
		grid.performItemClick(null, 1, 1); // Cake, 10 points
		await("given", () -> gifts.isFinishing());
		assertEquals(50, SocialManager.getInstance().getSelfInfo().getPoint());
		await("shown in the room", () -> ChatRoomOperator.getInstance().getActionMessages().stream().anyMatch(m -> m.getMsgType() == 7));
		WndGiftList again = Robolectric.buildActivity(WndGiftList.class, next).setup().get();
		final GridView grid2 = (GridView) again.findViewById(R.id.gd_gift_view);
		await("gift list", () -> grid2.getAdapter().getCount() == 3);
		grid2.performItemClick(null, 2, 2); // Car, 100 points: refused, the page stays
		grid2.performItemClick(null, 0, 0); // Rose, 1 point, answered after the car
		await("given", () -> again.isFinishing());
		assertEquals(49, SocialManager.getInstance().getSelfInfo().getPoint());
	}

	/** Another device of a user: signs in there (382, QQ); returns the uid and the session cookies. */
	private String[] otherDevice(String openid) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://" + server.address() + "/newmoplus/v/2.2.0/t/3/special/uaas/signin").openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(("{\"sign_type\":\"14\",\"au_id\":\"" + openid + "\",\"access_token\":\"t\"}").getBytes(StandardCharsets.UTF_8));
		}
		String uid;
		try (InputStream in = c.getInputStream()) {
			uid = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().get("uid").getAsString();
		}
		String cookies = "";
		for (int i = 1; c.getHeaderFieldKey(i) != null; i++) {
			cookies += c.getHeaderFieldKey(i).equalsIgnoreCase("Set-Cookie") ? c.getHeaderField(i).split(";")[0] + "; " : "";
		}
		return new String[] { uid, cookies };
	}

	/** A request of that device. */
	private String send(String[] device, String method, String path, byte[] body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://" + server.address() + path).openConnection();
		c.setRequestMethod(method);
		c.setRequestProperty("Cookie", device[1]);
		if (body != null) {
			c.setDoOutput(true);
			c.getOutputStream().write(body);
		}
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** Waits until the room's viewers (211, as a device outside the room asks) list the app's user with the user type. */
	private void awaitListed(int host, String userType) throws Exception {
		final String[] device = otherDevice("qq-outside");
		final String me = "\"userid\":\"" + MoplusApp.getMyUserId() + "\"";
		await("listed", () -> send(device, "GET", "/chatroom/show_listenerlist?crid=" + host, null).matches(".*" + me + "[^}]*\"usertype\":\"" + userType + "\".*"));
	}

	/** A user on another device enters the host's room (227); returns the uid. */
	private int viewerOnAnotherDevice(int host, String openid) throws Exception {
		String[] device = otherDevice(openid);
		send(device, "GET", "/chatroom/cr_enter?crid=" + host + "&userid=" + device[0], null);
		return Integer.parseInt(device[0]);
	}

	private static View viewerRow(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		list.performItemClick(row, position, position);
		return row;
	}

	/** E4: the host opens the room's viewers (211), invites one as guest (223) and kicks another (203). */
	@Test
	public void hostInvitesAGuestAndKicksAViewer() throws Exception {
		final int host = signIn("13900000001");
		int guest = viewerOnAnotherDevice(host, "qq-guest");
		viewerOnAnotherDevice(host, "qq-rude");
		WndChatRoom room = openRoom(host);
		await("entered", () -> ("" + host).equals(ChatRoomOperator.getInstance().getRoomId()));
		Intent next = startedBy(room.findViewById(R.id.img_rank));
		WndChatRoomViewer viewers = Robolectric.buildActivity(WndChatRoomViewer.class, next).setup().get();
		final ListView list = (ListView) viewers.findViewById(R.id.chatroom_viewer_list);
		await("viewers", () -> list.getAdapter().getCount() >= 2);
		viewerRow(list, 0).findViewById(R.id.op4).performClick();
		await("guest", () -> viewers.getString(R.string.space_guest).contentEquals(((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.txtIdentity)).getText()));
		viewerRow(list, 1).findViewById(R.id.op1).performClick();
		await("kicked", () -> list.getAdapter().getCount() == 1);
		assertEquals("" + guest, ChatRoomOperator.getInstance().getListeners().get(0).getUserid());
	}

	/** Rule: viewers opened in a room with no messages yet stay alone: drawing the empty chat does not show its list over them. */
	@Test
	public void viewersOpenedOnAnEmptyChatStayAlone() throws Exception {
		final int host = signIn("13900000001");
		WndChatRoom room = openRoom(host);
		room.findViewById(R.id.client_msg_right_view).performClick();
		await("entered", () -> ("" + host).equals(ChatRoomOperator.getInstance().getRoomId()));
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		assertEquals(View.VISIBLE, room.findViewById(R.id.chatroom_viewer_list).getVisibility());
		assertEquals(View.GONE, room.findViewById(R.id.chatroom_list_client).getVisibility());
	}

	/** E5: the host edits the own room's subject from the room's menu (201); the room shows it. */
	@Test
	public void hostEditsTheRoomSubject() throws Exception {
		final int host = signIn("13900000001");
		final WndChatRoom room = openRoom(host);
		await("entered", () -> ("" + host).equals(ChatRoomOperator.getInstance().getRoomId()));
		room.findViewById(R.id.RightButton).performClick();
		clearStarted();
		choose(room.getString(R.string.edittitle_chatroom));
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		final WndChatRoomEdit edit = Robolectric.buildActivity(WndChatRoomEdit.class, next).setup().get();
		((EditText) edit.findViewById(R.id.txtSuject)).setText("Songs tonight");
		edit.findViewById(R.id.friend_send_message).performClick();
		await("saved", () -> edit.isFinishing());
		room.finish();
		WndChatRoom again = openRoom(host);
		await("subject", () -> "Songs tonight".contentEquals(((TextView) again.findViewById(R.id.cr_title)).getText()));
	}

	/** The room's option panel, opened from the input bar. */
	private static View optionPanel(WndChatRoom room) {
		room.findViewById(R.id.chatroommenubar).findViewById(R.id.menuitem0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return room.findViewById(R.id.chatview_chatoption_viewstub);
	}

	/** Rule: the expression panel hides the room's host area; a touch of the chat list closes the panel and shows the area again. */
	@Test
	public void touchOfTheListAfterTheExpressionPanelShowsTheHostArea() throws Exception {
		final int host = signIn("13900000001");
		WndChatRoom room = openRoom(host);
		await("entered", () -> ("" + host).equals(ChatRoomOperator.getInstance().getRoomId()));
		View area = room.findViewById(R.id.chatroom_master);
		room.findViewById(R.id.btn_exp).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, area.getVisibility());
		ListView list = ((PullToRefreshListView2) room.findViewById(R.id.chatroom_list_master)).getListView();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			list.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
		}
		assertEquals(View.VISIBLE, area.getVisibility());
	}

	/** E6: a viewer applies to be a guest from the room's option panel (249); the room's viewers show the applicant. */
	@Test
	public void viewerAppliesToBeAGuest() throws Exception {
		final int host = signIn("13900000001");
		ServerCalls.signOut();
		final int me = signIn("13900000002");
		WndChatRoom room = openRoom(host);
		await("entered", () -> ("" + host).equals(ChatRoomOperator.getInstance().getRoomId()) && ChatroomManager.getInstance().getCachedInfo(host) != null);
		View panel = optionPanel(room);
		assertEquals(room.getString(R.string.guestapply), ((TextView) panel.findViewById(R.id.menutitle2)).getText().toString());
		panel.findViewById(R.id.menuitem2_layout).performClick();
		assertEquals(room.getString(R.string.guestcancel), ((TextView) panel.findViewById(R.id.menutitle2)).getText().toString());
		final ListView list = ((PullToRefreshListView2) room.findViewById(R.id.chatroom_viewer_list)).getListView();
		await("applied (249)", () -> "1".equals(ChatroomManager.getInstance().getCachedInfo(host).applyGuest));
		room.findViewById(R.id.client_msg_right_view).performClick();
		await("applicant", () -> list.getAdapter().getCount() > 0
				&& room.getString(R.string.space_applyguest).contentEquals(((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.txtIdentity)).getText()));
	}

	/** E3: a room-info query (242) answered while the host is in the own room brings the room's counts to the stand-in's. */
	@Test
	public void roomInfoQueryInTheRoomUpdatesItsCounts() throws Exception {
		final int host = signIn("13900000001");
		openRoom(host);
		await("entered", () -> ("" + host).equals(ChatRoomOperator.getInstance().getRoomId()) && ChatroomManager.getInstance().getCachedInfo(host) != null);
		assertEquals(0, ChatroomManager.getInstance().getCachedInfo(host).topCount);
		ServerCalls.call(server, "POST", "show_top", "{\"crid\":\"" + host + "\"}", new String[1]);
		ChatRoomInfo.ChatRoomInfoRequest query = new ChatRoomInfo.ChatRoomInfoRequest();
		query.setUserid("" + host);
		query.setCrid("" + host);
		ProtocolManager.getInstance().dispatch(query);
		await("counts", () -> ChatroomManager.getInstance().getCachedInfo(host).topCount == 1);
	}

	/** E6, E7: the host opens the room's red packet and its light apps from the option panel: their pages for this room, from the stand-in. */
	@Test
	public void hostOpensTheLightApps() throws Exception {
		final int host = signIn("13900000001");
		WndChatRoom room = openRoom(host);
		await("entered", () -> ("" + host).equals(ChatRoomOperator.getInstance().getRoomId()));
		View panel = optionPanel(room);
		String page = ServerCalls.page(server, startedBy(panel.findViewById(R.id.menuitem5_layout)));
		assertTrue(page, page.contains("<h1>hongbao/index.html</h1>") && page.contains("<li>crid = " + host + "</li>"));
		assertEquals(room.getString(R.string.app_light_text), ((TextView) panel.findViewById(R.id.menutitle6)).getText().toString());
		panel.findViewById(R.id.menuitem6_layout).performClick();
		android.webkit.WebView apps = find(room.getWindow().getDecorView(), android.webkit.WebView.class);
		String url = shadowOf(apps).getLastLoadedUrl();
		assertTrue(url, url.startsWith(ApiUrls.webgameListUrl + "?targetid=" + host + "&crid=" + host + "&sponsor=" + host));
		page = ServerCalls.page(server, apps);
		assertTrue(page, page.contains("<h1>html5game/webgamelist/index.html</h1>") && page.contains("<li>targetid = " + host + "</li>"));
	}

	/** E8: the host picks a photo from the option panel; it shows in the room's host list and the media-shows screen lists it. */
	@Test
	public void hostsPhotoShowsInTheRoomsMediaShows() throws Exception {
		final int host = signIn("13900000001");
		WndChatRoom room = openRoom(host);
		await("entered", () -> ("" + host).equals(ChatRoomOperator.getInstance().getRoomId()));
		View panel = optionPanel(room);
		assertEquals(room.getString(R.string.choise_photo), ((TextView) panel.findViewById(R.id.menutitle0)).getText().toString());
		Intent pick = startedBy(panel.findViewById(R.id.menuitem0_layout));
		assertEquals(WndAlbumCatalog.class.getName(), pick.getComponent().getClassName());
		java.io.File photo = java.io.File.createTempFile("photo", ".jpg");
		try (OutputStream out = new java.io.FileOutputStream(photo)) {
			android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(room).receiveResult(pick, -1, new Intent().putExtra("path", photo.getPath()));
		await("sent", () -> ChatRoomOperator.getInstance().getChatMessages().size() == 1 && ChatRoomOperator.getInstance().getChatMessages().get(0).getStatus() == 2);
		ListView list = ((PullToRefreshListView2) room.findViewById(R.id.chatroom_list_master)).getListView();
		View image = list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.msgImg);
		image.performLongClick();
		choose(room.getString(R.string.add_content)); // saved as the room's content (239)
		final URL contents = new URL(String.format(ApiUrls.showContentListUrl, MoplusApp.getDeviceInfo(), host, "", 20));
		await("content saved", () -> {
			try (InputStream in = contents.openStream()) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("\"contentcount\":\"1\"");
			}
		});
		Intent show = startedBy(image);
		assertEquals(WndMultiMediaShows.class.getName(), show.getComponent().getClassName());
		WndMultiMediaShows shows = Robolectric.buildActivity(WndMultiMediaShows.class, show).setup().get();
		assertEquals(1, shows.mediaList.size());
		assertEquals(ChatRoomOperator.getInstance().getChatMessages().get(0).getResUrl(), shows.mediaList.get(0).getResUrl());
	}

	/** E9: a viewer opens the host's album (361; as the room's profile tab does) and asks for photos (364); the host gets the notice. */
	@Test
	public void viewerAsksTheHostForPhotos() throws Exception {
		final int host = signIn("13900000001");
		ServerCalls.signOut();
		final int me = signIn("13900000002");
		WndChatRoomAlbum album = Robolectric.buildActivity(WndChatRoomAlbum.class, new Intent().putExtra("user_id", "" + host)).setup().get();
		final GridView grid = (GridView) album.findViewById(R.id.cr_album_grid);
		await("album", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.picture_more).performClick(); // the cell after the last photo
		Thread.sleep(1000);
		album.finish();
		ServerCalls.signOut();
		signIn("13900000001");
		WndPushEventList notices = Robolectric.buildActivity(WndPushEventList.class, new Intent().putExtra("notie_type", "5")).setup().get();
		final ListView rows = (ListView) notices.findViewById(R.id.listview);
		await("photo asked", () -> rows.getAdapter().getCount() == 1);
		assertEquals("" + me, ((UMessage) rows.getAdapter().getItem(0)).getSender().userId);
	}

	/** E10: on another screen the head of the room being watched floats; a tap goes back to the room. */
	@Test
	public void floatingHeadLeadsBackToTheRoom() throws Exception {
		String[] hostDevice = otherDevice("qq-host");
		send(hostDevice, "PUT", "/uplusmain-file/resource_type/101?optype=2", new byte[] { 1, 2, 3 });
		final int host = Integer.parseInt(hostDevice[0]);
		signIn("13900000002");
		WndChatRoom room = openRoom(host);
		await("entered", () -> ("" + host).equals(ChatRoomOperator.getInstance().getRoomId()));
		room.finish();
		WndContactList other = Robolectric.buildActivity(WndContactList.class).setup().get();
		assertEquals(View.VISIBLE, other.headView.getVisibility());
		clearStarted();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			other.headView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 100, 0));
		}
		Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(WndChatRoom.class.getName(), back.getComponent().getClassName());
		assertEquals("" + host, back.getStringExtra("user_id"));
	}

	/** Rule: the option panel follows the role; the host's "edit theme" edits the room, a viewer's "report" reports it. */
	@Test
	public void optionPanelFollowsTheRole() throws Exception {
		final int host = signIn("13900000001");
		WndChatRoom own = openRoom(host);
		await("entered", () -> ("" + host).equals(ChatRoomOperator.getInstance().getRoomId()));
		View panel = optionPanel(own);
		assertEquals(own.getString(R.string.fire_red_paper), ((TextView) panel.findViewById(R.id.menutitle5)).getText().toString());
		assertEquals(own.getString(R.string.edit_chatroom_theme), ((TextView) panel.findViewById(R.id.menutitle7)).getText().toString());
		assertEquals(WndChatRoomEdit.class.getName(), startedBy(panel.findViewById(R.id.menuitem7_layout)).getComponent().getClassName());
		own.finish();

		ServerCalls.signOut();
		signIn("13900000002");
		WndChatRoom room = openRoom(host);
		await("entered", () -> ("" + host).equals(ChatRoomOperator.getInstance().getRoomId()));
		panel = optionPanel(room);
		assertEquals(room.getString(R.string.notification_fans), ((TextView) panel.findViewById(R.id.menutitle0)).getText().toString());
		assertEquals(room.getString(R.string.report_chatroom), ((TextView) panel.findViewById(R.id.menutitle7)).getText().toString());
		assertEquals(WndReport.class.getName(), startedBy(panel.findViewById(R.id.menuitem7_layout)).getComponent().getClassName());
	}

	/** Rule: a viewer's row menu offers only the paid kick; the kick of a viewer who is no VIP is refused (226), a VIP's goes through. */
	@Test
	public void onlyTheHostOrAVipKicks() throws Exception {
		final int host = signIn("13900000001");
		ServerCalls.signOut();
		final int other = viewerOnAnotherDevice(host, "qq-other");
		signIn("13900000002");
		WndChatRoom room = openRoom(host);
		awaitListed(host, "2");
		Intent next = startedBy(room.findViewById(R.id.img_rank));
		WndChatRoomViewer viewers = Robolectric.buildActivity(WndChatRoomViewer.class, next).setup().get();
		final ListView list = (ListView) viewers.findViewById(R.id.chatroom_viewer_list);
		await("viewers", () -> list.getAdapter().getCount() == 2);
		int row = ChatRoomOperator.getInstance().getListeners().get(0).getUserid().equals("" + other) ? 0 : 1;
		View item = viewerRow(list, row);
		assertEquals(View.VISIBLE, item.findViewById(R.id.op1).getVisibility());
		assertEquals(View.GONE, item.findViewById(R.id.op2).getVisibility());
		assertEquals(View.GONE, item.findViewById(R.id.op4).getVisibility());
		item.findViewById(R.id.op1).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
		// the list asked again after the kick is answered after it
		WndChatRoomViewer again = Robolectric.buildActivity(WndChatRoomViewer.class, next).setup().get();
		final ListView list2 = (ListView) again.findViewById(R.id.chatroom_viewer_list);
		await("viewers again", () -> list2.getAdapter().getCount() == 2);
		// a month of VIP (package 11, paid), and the same kick goes through
		ServerCalls.paidOrder(server, null, "11");
		viewerRow(list2, ChatRoomOperator.getInstance().getListeners().get(0).getUserid().equals("" + other) ? 0 : 1).findViewById(R.id.op1).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
		WndChatRoomViewer after = Robolectric.buildActivity(WndChatRoomViewer.class, next).setup().get();
		final ListView list3 = (ListView) after.findViewById(R.id.chatroom_viewer_list);
		await("kicked by a VIP", () -> list3.getAdapter().getCount() == 1);
	}

	/** E11: in a visitor's room (page guest_cr) the gift button and the others ask to register, as the cover does; the title's back closes it. */
	@Test
	public void visitorsRoomButtonsAskToRegisterAndBackCloses() throws Exception {
		final int host = signIn("13900000001");
		WndChatRoomGuest room = Robolectric.buildActivity(WndChatRoomGuest.class, new Intent().putExtra("param1", "" + host)).setup().get();
		room.findViewById(R.id.gift_show_view).performClick();
		assertEquals(room.getString(R.string.guest_regedit_info), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
		room.findViewById(R.id.LeftButton).performClick();
		assertTrue(room.isFinishing());
	}
}
