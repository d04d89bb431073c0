package cn.lorlalin.moplusand.uinew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static cn.lorlalin.moplusand.uinew.Waits.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import cn.lorlalin.moplusand.logic.AttachHandler;
import cn.lorlalin.moplusand.social.ResponseModels;
import cn.lorlalin.moplusand.logic.ChatRoomManager;
import cn.lorlalin.moplusand.logic.ChatRoomOperator;
import cn.lorlalin.moplusand.logic.album.AlbumManager;
import cn.lorlalin.moplusand.logic.chatroom.RecommendedChatroomManager;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.image.AppPrefs;
import cn.lorlalin.moplusand.logic.LoginManager;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;
import cn.lorlalin.moplusand.protocal.ProtocolManager;
import cn.lorlalin.moplusand.uinew.widget.PullToRefreshListView2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.StandInServer;

/** The screens of other versions: the one the program reaches opens from it, the others open through the host. */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {
	private StandInServer server;

	@Before
	public void start() throws Exception {
		server = new StandInServer(0).start();
		AppPrefs.setAddressUrl("http://" + server.address() + "/newmoplus");
		ApiUrls.initUrls();
		LoginManager.getInstance().loginByThirdParty("14", "openid" + System.nanoTime(), "token", true);
		await("signed in", () -> MoplusApp.getMyUserId() != 0);
	}

	@After
	public void stop() throws Exception {
		ProtocolManager.getInstance().stopAll();
		server.stop();
	}

	private static void shows(Activity screen, int... ids) {
		for (int id : ids) {
			assertNotNull(screen.getResources().getResourceEntryName(id), screen.findViewById(id));
		}
	}

	private static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
	}

	/** D9: a notice about a guest's message opens the guest chat (page guest_chat) with that guest. */
	@Test
	public void noticeOpensGuestChat() {
		Intent notice = new Intent().putExtra("isNotice", true).putExtra("userid", 100123).putExtra("UI_CLASS", 33);
		Activity start = open(WndBrowserStartPage.class, notice);
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(start).getNextStartedActivity();
		while (next != null && !next.getComponent().getClassName().equals(WndChatGuest.class.getName())) {
			next = shadowOf(start).getNextStartedActivity();
		}
		assertEquals(WndChatGuest.class.getName(), next.getComponent().getClassName());
		WndChatGuest chat = open(WndChatGuest.class, next);
		shows(chat, R.id.chatlist, R.id.fill_cover, R.id.fill_back);
		assertEquals(100123, chat.guestUserId);
	}

	/** D9: the guest chat lists its guest's messages; opened again on a guest it has none with, its list is told that it holds none. */
	@Test
	public void guestChatFollowsTheNextGuest() {
		ActivityController<WndChat> chat = Robolectric.buildActivity(WndChat.class, new Intent().putExtra("user_id", "100123")).setup();
		((EditText) chat.get().findViewById(R.id.inputmsg)).setText("hi");
		chat.get().findViewById(R.id.sendmsg).performClick();
		chat.pause().stop().destroy();
		ActivityController<WndChatGuest> guest = Robolectric.buildActivity(WndChatGuest.class, new Intent().putExtra("param1", "100123")).setup();
		ListView rows = ((PullToRefreshListView2) guest.get().findViewById(R.id.chatlist)).getListView();
		assertEquals(1, rows.getCount() - rows.getHeaderViewsCount());
		guest.pause().newIntent(new Intent().putExtra("param1", "100124")).resume(); // as the system hands a screen on top a new intent
		assertEquals(0, rows.getCount() - rows.getHeaderViewsCount());
	}

	/** E11: a jump to page guest_cr opens the guest room of that host, which enters the room and shows it under the register cover. */
	@Test
	public void jumpOpensGuestRoom() throws Exception {
		ResponseModels.ActionInfo attach = new ResponseModels.ActionInfo();
		attach.jumpui = new ResponseModels.JumpUiInfo();
		attach.jumpui.page_id = PageNavigator.PAGE_GUEST_CHAT_ROOM;
		attach.jumpui.arguments = new java.util.HashMap<String, String>();
		attach.jumpui.arguments.put("param1", "" + MoplusApp.getMyUserId());
		Activity current = open(WndSetting.class, new Intent());
		AttachHandler.getInstance().handleAttach(current, attach);
		Intent next = shadowOf(current).getNextStartedActivity();
		assertEquals(WndChatRoomGuest.class.getName(), next.getComponent().getClassName());
		WndChatRoomGuest room = open(WndChatRoomGuest.class, next);
		shows(room, R.id.chatroom_list_master, R.id.chatroom_list_client, R.id.chatroom_master_picture, R.id.fill_cover);
		await("entered", () -> ChatRoomOperator.getInstance().getOwnerId() == MoplusApp.getMyUserId());
		await("room info", () -> ChatRoomManager.getInstance().getRoomInfo() != null);
		shadowOf(Looper.getMainLooper()).idle();
		// the room's state reached the screen: its show line carries the on- or offline mark
		assertNotNull(((android.widget.TextView) room.findViewById(R.id.txtShow)).getCompoundDrawables()[0]);
		assertEquals(View.VISIBLE, room.findViewById(R.id.fill_cover).getVisibility());
	}

	/** E9: a room's activity albums open through the host; the room's empty list shows the no-album image. */
	@Test
	public void roomActivityAlbumsOpen() throws Exception {
		WndChatRoomActive active = open(WndChatRoomActive.class, new Intent().putExtra("cr_id", "" + MoplusApp.getMyUserId()));
		shows(active, R.id.cr_album_list, R.id.noalbumlist, R.id.TitleText);
		await("albums", () -> AlbumManager.getInstance().getAlbums() != null);
		assertEquals(View.VISIBLE, active.findViewById(R.id.noalbumlist).getVisibility());
	}

	/** The other screens, which nothing in the program opens, open and show their views. */
	@Test
	public void otherScreensOpen() {
		shows(open(WndFastReg.class, new Intent()), R.id.flipper, R.id.uifastreg_sex_female_radiobt);
		shows(open(WndBind.class, new Intent()), R.id.bind_button, R.id.get_button);
		shows(open(WndSetSound.class, new Intent()), R.id.itemcheckbox1);
		shows(open(WndPhotoHint.class, new Intent()), R.id.photo_hint_viewflow);
		shows(open(WndRanking.class, new Intent()), R.id.emptyText);
		shows(open(WndShareVBlog.class, new Intent()), R.id.share_msgtop);
		shows(open(WndShareUser.class, new Intent()), R.id.list_view_invite, R.id.qqlayout, R.id.weixinlayout);
		// A10: the recommended rooms stand as cards, the first one's voice playing
		WndAccountBind bind = open(WndAccountBind.class, new Intent());
		shows(bind, R.id.btn_share_qq, R.id.btn_share_sina_vblog, R.id.btn_share_telphone, R.id.hvsv);
		ViewGroup cards = (ViewGroup) bind.findViewById(R.id.userinfo_view);
		assertEquals(RecommendedChatroomManager.getInstance().getChatrooms().length + 2, cards.getChildCount());
		assertEquals(0, RecommendedChatroomManager.getInstance().getCurrentIndex());
	}

	/** J10: the older share page's Weibo share goes out through Sina (16), which reports it (274). */
	@Test
	public void weiboShareGoesOutThroughSina() throws Exception {
		com.sina.weibo.sdk.openapi.models.User.setAccount("sina-1", "Sina");
		try {
			Intent share = new Intent().putExtra("type", 1).putExtra("typeIndex", 0).putExtra("userId", MoplusApp.getMyUserId()).putExtra("photoId", "http://" + server.address() + "/a.jpg");
			open(WndShareVBlog.class, share).findViewById(R.id.friend_send_message).performClick();
			java.lang.reflect.Field received = StandInServer.class.getDeclaredField("received");
			received.setAccessible(true);
			await("shared to Sina", () -> ("" + received.get(server)).contains("site=sina_wb"));
		} finally {
			com.sina.weibo.sdk.openapi.models.User.setAccount(null, null);
		}
	}

	/** A small JPEG in the app's cache. */
	private static String jpeg(String name) throws Exception {
		java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".jpg");
		try (java.io.OutputStream out = new java.io.FileOutputStream(file)) {
			android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file.getPath();
	}

	/**
	 * WndFastReg after a new user's sign-in: an empty nickname keeps its button off; a nickname, a sex and an age are saved
	 * (358) and the photo page follows, whose photo is uploaded as the avatar (306) before the main tabs open.
	 */
	@Test
	public void fastRegSavesTheProfileThenTheAvatar() throws Exception {
		int me = MoplusApp.getMyUserId();
		cn.lorlalin.moplusand.logic.SocialManager.getInstance().setSelfInfo(null);
		cn.lorlalin.moplusand.logic.SocialManager.getInstance().requestProfileById(me);
		await("signed in", () -> cn.lorlalin.moplusand.logic.SocialManager.getInstance().getSelfInfo() != null);
		WndFastReg reg = open(WndFastReg.class, new Intent());
		android.widget.ViewFlipper flipper = (android.widget.ViewFlipper) reg.findViewById(R.id.flipper);
		android.widget.TextView name = (android.widget.TextView) reg.findViewById(R.id.uifastreg_infoName);
		View ok = reg.findViewById(R.id.btn_reg_ok);
		assertEquals(0, flipper.getDisplayedChild());
		reg.findViewById(R.id.uifastreg_tabage).performClick();
		android.app.DatePickerDialog picker = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
		picker.updateDate(2000, 4, 7);
		picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		reg.findViewById(R.id.uifastreg_sex_female_radiobt).performClick();
		assertFalse(ok.isEnabled());
		name.setText("Fay");
		assertTrue(ok.isEnabled());
		ok.performClick();
		await("photo page", () -> flipper.getDisplayedChild() == 1);
		reg.uploadPhoto(jpeg("fastreg"), jpeg("fastreg_small"));
		reg.findViewById(R.id.btn_reg_upload).performClick();
		java.net.URL profile = new java.net.URL("http://" + server.address() + "/newmoplus/v/1/t/3/userinfos/userprofile/" + me);
		await("profile saved", () -> new java.util.Scanner(profile.openStream(), "UTF-8").useDelimiter("\\A").next().matches(".*\"nickname\":\"Fay\".*\"original_url\":\"http.*"));
		await("closed", reg::isFinishing);
	}

	/** The space pages open through the host: the other's space loads its user into the header, the own space sets its menu. */
	@Test
	public void spacePagesOpen() throws Exception {
		WndSpace space = open(WndSpace.class, new Intent().putExtra("user_id", "" + MoplusApp.getMyUserId()));
		shows(space, R.id.spacescroll, R.id.uispace_special_info_gallery, R.id.uispace_exp_wealth, R.id.menuitem1_layout);
		// the page loads in steps posted with delays: let the looper's clock run through them
		await("space loaded", () -> {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
			return space.userInfoView != null;
		});
		assertEquals("" + MoplusApp.getMyUserId(),
				((android.widget.TextView) space.userDetailView.findViewById(R.id.userid).findViewById(R.id.content)).getText().toString());
		WndMySpace mine = open(WndMySpace.class, new Intent());
		shows(mine, R.id.spacescroll, R.id.menuitem1_layout, R.id.menuitem2_layout);
		assertEquals(Integer.valueOf(4), mine.findViewById(R.id.menuitem1_layout).getTag());
	}
}
