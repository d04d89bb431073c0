package cn.lorlalin.moplusand.uinew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static cn.lorlalin.moplusand.uinew.Waits.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
