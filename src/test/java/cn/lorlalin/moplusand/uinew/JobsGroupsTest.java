package cn.lorlalin.moplusand.uinew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static cn.lorlalin.moplusand.uinew.Waits.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaRecorder;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.image.AppPrefs;
import cn.lorlalin.moplusand.logic.AudioRecorderBase;
import cn.lorlalin.moplusand.logic.CacheDirManager;
import cn.lorlalin.moplusand.logic.GroupManager;
import cn.lorlalin.moplusand.logic.GroupMessageLogic;
import cn.lorlalin.moplusand.logic.message.UMessage;
import cn.lorlalin.moplusand.logic.PrivateChatManager;
import cn.lorlalin.moplusand.logic.UserActionManager;
import cn.lorlalin.moplusand.logic.VoiceRecorder;
import cn.lorlalin.moplusand.logic.SocialManager;
import cn.lorlalin.moplusand.model.GroupInfo;
import cn.lorlalin.moplusand.protocal.ProtocolManager;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;
import cn.lorlalin.moplusand.uinew.adapter.InviteGroupUserAdapter;
import cn.lorlalin.moplusand.uinew.widget.PullToRefreshListView2;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import server.StandInServer;

/**
 * G jobs: groups, with an owner and a member signed in on the stand-in server one after the
 * other in this one application, from the Me tab's "my groups" row.
 */
@RunWith(RobolectricTestRunner.class)
public class JobsGroupsTest {
	private static final String OWNER = "13900000011", MEMBER = "13900000012";
	/** One server for the class: the managers keep their groups from test to test. */
	private static StandInServer server;
	private static volatile Throwable crash;

	@Before
	public void setUp() throws Exception {
		crash = null;
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> crash = e);
		if (server == null) {
			server = new StandInServer(0).start();
		}
		AppPrefs.setAddressUrl("http://" + server.address() + "/newmoplus");
		ApiUrls.initUrls();
		// the app's task is the one on top: a page that closes tells the one below (pendingPageId)
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), WndMainTab.class);
		shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
	}

	@After
	public void tearDown() throws Exception {
		if (MoplusApp.getMyUserId() != 0) {
			signOut();
		}
		assertNull(crash);
	}

	@AfterClass
	public static void stopServer() throws Exception {
		ProtocolManager.getInstance().stopAll();
		server.stop();
	}

	/** Signs the app in by phone (382) as the sign-in page does; returns the uid. */
	private int signIn(String phone) throws Exception {
		return ServerCalls.signIn(server, phone);
	}

	/** Signs out as the account page does (386). */
	private static void signOut() throws Exception {
		ServerCalls.signOut();
		// what the signed-out app still sends fails and takes it to the sign-in page: let that settle first
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(25));
			Thread.sleep(25);
		}
	}

	/** Builds the screen that the last openPage* started. */
	private static <T extends Activity> T follow(Class<T> type) {
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup().get();
	}

	/** The Me tab's "my groups" row (Robolectric runs no ActivityGroup children: built alone). */
	private static WndGroupList myGroups() throws Exception {
		WndSetting me = Robolectric.buildActivity(WndSetting.class).setup().get();
		me.findViewById(R.id.my_group_view).performClick();
		WndGroupList list = follow(WndGroupList.class);
		await("groups", () -> !SocialManager.getInstance().isGroupsFirstPageLoading(MoplusApp.getMyUserId()));
		return list;
	}

	/** Creates a group from the list's create button (G2); returns its space page. */
	private static WndGroupSpace create(WndGroupList list, String name, String intro) throws Exception {
		list.findViewById(R.id.RightButton).performClick();
		ActivityController<WndGroupSpaceEdit> page = Robolectric.buildActivity(WndGroupSpaceEdit.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
		WndGroupSpaceEdit edit = page.get();
		((EditText) edit.findViewById(R.id.input_gruop_name)).setText(name);
		((EditText) edit.findViewById(R.id.input_gruop_intro)).setText(intro);
		edit.findViewById(R.id.friend_send_message).performClick();
		await("created", edit::isFinishing);
		page.pause().stop().destroy(); // as the system ends a page that finished
		WndGroupSpace space = follow(WndGroupSpace.class);
		await("space", () -> name.equals(((TextView) space.findViewById(R.id.groupspace_name)).getText().toString()));
		return space;
	}

	/** G1: the Me tab's groups page, empty at first, offers its help page and lists the user's groups; a row opens the group's space. */
	@Test
	public void myGroupsListsTheGroupsAndOpensOne() throws Exception {
		signIn("13900000014");
		WndGroupList list = myGroups();
		assertEquals(View.VISIBLE, list.findViewById(R.id.creategroupLayout).getVisibility());
		list.findViewById(R.id.group_intr).performClick();
		Intent help = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ApiUrls.groupClientUrl, help.getStringExtra("url"));
		String gid = gid(create(list, "Owls", "night birds"));
		list = myGroups();
		ListView rows = ((PullToRefreshListView2) list.findViewById(R.id.grouplistview)).getListView();
		await("row", () -> rows.getAdapter().getCount() > 0);
		assertEquals(View.GONE, list.findViewById(R.id.creategroupLayout).getVisibility());
		List<GroupInfo> groups = SocialManager.getInstance().getGroups(MoplusApp.getMyUserId());
		int at = 0;
		while (!"Owls".equals(groups.get(at).gname)) {
			at++;
		}
		assertEquals(gid, groups.get(at).gid);
		shadowOf(rows).performItemClick(rows.getHeaderViewsCount() + at);
		Intent space = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(WndGroupSpace.class.getName(), space.getComponent().getClassName());
		assertEquals(gid, space.getStringExtra("group_id"));
	}

	/** Hands a picture back from the album and its cut from the crop page, as the camera screens get them. */
	private static void pickPicture(WndBaseCameraActivity screen) throws Exception {
		ListView items = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
		shadowOf(items).performItemClick(1);
		assertEquals(WndAlbumCatalog.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.jpg");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		screen.handleResult(2338, Activity.RESULT_OK, new Intent().putExtra("path", picture.getPath()));
		Intent crop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		screen.handleResult(2356, Activity.RESULT_OK, new Intent().putExtra("crop_path", crop.getStringExtra("path")));
	}

	/** Picks the action of the screen's title menu (an ActionPopupWindow). */
	private static void menu(Activity screen, int action) {
		screen.findViewById(R.id.title_middle).performClick();
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(Taps.clickText(menu.getContentView(), screen.getString(action)));
	}

	/** G2: a group needs a name; one is created with a cover (320, cover upload), then edited from its space (323). */
	@Test
	public void groupIsCreatedWithACoverAndEdited() throws Exception {
		signIn(OWNER);
		WndGroupList list = myGroups();
		list.findViewById(R.id.RightButton).performClick();
		WndGroupSpaceEdit edit = follow(WndGroupSpaceEdit.class);
		edit.findViewById(R.id.friend_send_message).performClick();
		assertEquals(edit.getString(R.string.full_info_str), ShadowToast.getTextOfLatestToast());
		assertFalse(edit.isFinishing());

		edit.findViewById(R.id.group_cover_view).performClick();
		pickPicture(edit);
		assertEquals(View.VISIBLE, edit.findViewById(R.id.cover_image).getVisibility());
		((EditText) edit.findViewById(R.id.input_gruop_name)).setText("Larks");
		edit.findViewById(R.id.friend_send_message).performClick();
		await("created", edit::isFinishing);
		WndGroupSpace space = follow(WndGroupSpace.class);
		await("space", () -> "Larks".equals(((TextView) space.findViewById(R.id.groupspace_name)).getText().toString()));
		String gid = ((TextView) space.findViewById(R.id.groupspace_id)).getText().toString();
		assertTrue(GroupManager.getInstance().getGroup(gid).info.gcover.startsWith("http://" + server.address()));
		assertEquals(View.VISIBLE, space.findViewById(R.id.cover_image).getVisibility());

		menu(space, R.string.uigroup_edit_info);
		WndGroupSpaceEdit change = follow(WndGroupSpaceEdit.class);
		assertEquals("Larks", ((EditText) change.findViewById(R.id.input_gruop_name)).getText().toString());
		((EditText) change.findViewById(R.id.input_gruop_name)).setText("Sky larks");
		((EditText) change.findViewById(R.id.input_gruop_intro)).setText("they sing");
		change.findViewById(R.id.friend_send_message).performClick();
		await("saved", change::isFinishing);
		GroupInfo saved = GroupManager.getInstance().getGroup(gid).info;
		GroupManager.getInstance().requestGroup(gid);
		await("read back", () -> GroupManager.getInstance().getGroup(gid).info != saved);
		GroupInfo back = GroupManager.getInstance().getGroup(gid).info;
		assertEquals("Sky larks", back.gname);
		assertEquals("they sing", back.gdesc);
		assertTrue(back.gcover.startsWith("http://" + server.address()));
	}

	private static String started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
	}

	/** Presses OK on the confirm dialog that the screen shows. */
	private static void confirm() {
		ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
	}

	/** G3, the owner: the space offers enter, members, settings, invite and share; dismiss (328) closes the group. */
	@Test
	public void ownerEntersInvitesAndDismissesTheGroup() throws Exception {
		signIn(OWNER);
		WndGroupSpace space = create(myGroups(), "Finches", "");
		String gid = ((TextView) space.findViewById(R.id.groupspace_id)).getText().toString();
		space.findViewById(R.id.menuitem1_layout).performClick();
		assertEquals(WndGroupChat.class.getName(), started());
		space.findViewById(R.id.groupspace_viewer_item).performClick();
		assertEquals(WndGroupMemberList.class.getName(), started());
		space.findViewById(R.id.groupspace_settitng_item).performClick();
		assertEquals(WndGroupSet.class.getName(), started());
		space.findViewById(R.id.groupspace_invite_item).performClick();
		assertEquals(WndGroupUserInvite.class.getName(), started());
		menu(space, R.string.share_group);
		Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(WndShareToSSO.class.getName(), share.getComponent().getClassName());
		assertEquals(gid, share.getStringExtra("gid"));

		menu(space, R.string.uigroup_dismiss);
		confirm();
		await("dismissed", space::isFinishing);
		myGroups();
		for (GroupInfo g : SocialManager.getInstance().getGroups(MoplusApp.getMyUserId())) {
			assertFalse(gid.equals(g.gid));
		}
	}

	/** Sets the signed-in user's nickname as the profile editor saves it. */
	private static void setName(String nickname) throws Exception {
		cn.lorlalin.moplusand.common.entity.UserInfo p = new cn.lorlalin.moplusand.common.entity.UserInfo();
		p.setId(MoplusApp.getMyUserId());
		p.setNickname(nickname);
		p.setBirthday("2000-01-01");
		p.setGender((byte) 1);
		UserActionManager.getInstance().updateProfile(p);
		await("profile", () -> SocialManager.getInstance().getUserInfo(MoplusApp.getMyUserId()) != null
				&& nickname.equals(SocialManager.getInstance().getUserInfo(MoplusApp.getMyUserId()).getNickname()));
	}

	/** Opens the group from its owner's group list (the list their profile opens). */
	private static ActivityController<WndGroupSpace> openGroupOf(int owner, String gid) throws Exception {
		Intent intent = new Intent().putExtra("user_id", "" + owner);
		WndGroupList list = Robolectric.buildActivity(WndGroupList.class, intent).setup().get();
		ListView rows = ((PullToRefreshListView2) list.findViewById(R.id.grouplistview)).getListView();
		await("owner's groups", () -> SocialManager.getInstance().getGroups(owner) != null && rows.getAdapter().getCount() > 0);
		int at = 0;
		while (!gid.equals(SocialManager.getInstance().getGroups(owner).get(at).gid)) {
			at++;
		}
		shadowOf(rows).performItemClick(rows.getHeaderViewsCount() + at);
		ActivityController<WndGroupSpace> space = Robolectric.buildActivity(WndGroupSpace.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
		await("space", () -> gid.equals(gid(space.get())));
		return space;
	}

	private static String gid(WndGroupSpace space) {
		return ((TextView) space.findViewById(R.id.groupspace_id)).getText().toString();
	}

	/** Opens the private chat that the intent starts, and waits until its history holds a message with the text. */
	private static void asked(Intent chat, String text) throws Exception {
		assertEquals(WndChat.class.getName(), chat.getComponent().getClassName());
		Robolectric.buildActivity(WndChat.class, chat).setup();
		await("asked", () -> PrivateChatManager.getInstance().getLocalHistoryMessages(3) != null
				&& PrivateChatManager.getInstance().getLocalHistoryMessages(3).stream().anyMatch(m -> m.getContent().contains(text)));
	}

	/**
	 * G3, one who is not in the group: asks the owner to let them in (following them first), and reports the group;
	 * asking to join a second group of the owner whom they now follow keeps the follow.
	 */
	@Test
	public void outsiderAsksToJoinAndReportsTheGroup() throws Exception {
		int owner = signIn(OWNER);
		String gid = gid(create(myGroups(), "Wrens", "small")), second = gid(create(myGroups(), "Swifts", ""));
		signOut();
		int me = signIn("13900000013");
		WndGroupSpace space = openGroupOf(owner, gid).get();
		assertEquals(View.GONE, space.findViewById(R.id.groupspace_settitng_item).getVisibility());
		space.findViewById(R.id.menuitem1_layout).performClick();
		confirm();
		asked(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), "Wrens");
		await("following", () -> SocialManager.getInstance().getUserInfo(owner) != null && SocialManager.getInstance().getUserInfo(owner).getRelation() == 1);
		// the owner followed, the second group's request goes out at once
		openGroupOf(owner, second).get().findViewById(R.id.menuitem1_layout).performClick();
		asked(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), "Swifts");
		try (java.io.InputStream in = new java.net.URL("http://" + server.address() + "/newmoplus/relations/friendlists/t/like/" + me).openStream()) {
			assertTrue(new String(in.readAllBytes(), "UTF-8").contains("\"id\":\"" + owner + "\""));
		}

		menu(space, R.string.group_report_title);
		WndReport report = follow(WndReport.class);
		ListView types = (ListView) report.findViewById(R.id.listview);
		await("report types", () -> types.getAdapter().getCount() > 0);
		shadowOf(types).populateItems();
		shadowOf(types).performItemClick(0);
		report.findViewById(R.id.friend_send_message).performClick();
		await("reported", report::isFinishing);
	}

	/** The member "Mia", a fan of the owner (whose uid it returns), as the owner's invite list needs. */
	private int ownerWithAFan() throws Exception {
		int owner = signIn(OWNER);
		if (fanned) {
			return owner;
		}
		signOut();
		signIn(MEMBER);
		setName("Mia");
		SocialManager.getInstance().requestProfileById(owner);
		await("owner's profile", () -> SocialManager.getInstance().getUserInfo(owner) != null);
		if (SocialManager.getInstance().getUserInfo(owner).getRelation() != 1) {
			UserActionManager.getInstance().toggleLike(owner);
			await("following", () -> SocialManager.getInstance().getUserInfo(owner).getRelation() == 1);
		}
		signOut();
		fanned = true;
		return signIn(OWNER);
	}

	private static boolean fanned;

	/** Ticks the fan on the invite page and sends the invite (324); the page closes. */
	private static void invite(WndGroupUserInvite invite, String name) throws Exception {
		ListView rows = (ListView) invite.findViewById(R.id.listview);
		InviteGroupUserAdapter fans = (InviteGroupUserAdapter) rows.getAdapter();
		await("fans", () -> indexOf(fans, name) >= 0);
		shadowOf(rows).performItemClick(indexOf(fans, name));
		assertEquals(View.VISIBLE, invite.findViewById(R.id.ok).getVisibility());
		invite.findViewById(R.id.ok).performClick();
		await("invited", invite::isFinishing);
	}

	private static int indexOf(InviteGroupUserAdapter fans, String name) {
		for (int i = 0; fans.getData() != null && i < fans.getData().size(); i++) {
			if (name.equals(fans.getData().get(i).name)) {
				return i;
			}
		}
		return -1;
	}

	/** G5: the owner invites a fan from the members page (336, 324), who is then listed (322) and removed by the owner (325). */
	@Test
	public void ownerInvitesAFanAndRemovesThem() throws Exception {
		ownerWithAFan();
		create(myGroups(), "Robins", "").findViewById(R.id.groupspace_viewer_item).performClick();
		ActivityController<WndGroupMemberList> page = Robolectric.buildActivity(WndGroupMemberList.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
		WndGroupMemberList members = page.get();
		ListView rows = ((PullToRefreshListView2) members.findViewById(R.id.grouplistview)).getListView();
		await("the owner", () -> rows.getAdapter().getCount() == rows.getHeaderViewsCount() + rows.getFooterViewsCount() + 1);

		members.findViewById(R.id.RightButton).performClick();
		page.pause();
		ActivityController<WndGroupUserInvite> invitePage = Robolectric.buildActivity(WndGroupUserInvite.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
		invite(invitePage.get(), "Mia");
		invitePage.pause();
		page.resume();
		await("Mia", () -> rows.getAdapter().getCount() == rows.getHeaderViewsCount() + rows.getFooterViewsCount() + 2);

		shadowOf(rows).populateItems();
		View mia = rows.getChildAt(rows.getHeaderViewsCount() + 1);
		assertEquals("Mia", ((TextView) mia.findViewById(R.id.nickname)).getText().toString());
		shadowOf(rows).performItemClick(rows.getHeaderViewsCount() + 1);
		assertEquals(View.VISIBLE, mia.findViewById(R.id.operator_view).getVisibility());
		mia.findViewById(R.id.operator_view).performClick();
		await("removed", () -> rows.getAdapter().getCount() == rows.getHeaderViewsCount() + rows.getFooterViewsCount() + 1);
	}

	/** A group of the owner with Mia invited in through the invite page; returns the gid, the owner signed in. */
	private String groupWithMia(String name) throws Exception {
		ownerWithAFan();
		WndGroupSpace space = create(myGroups(), name, "");
		space.findViewById(R.id.groupspace_invite_item).performClick();
		invite(follow(WndGroupUserInvite.class), "Mia");
		return gid(space);
	}

	/** Enters the group's chat from its space. */
	private static WndGroupChat enter(WndGroupSpace space) throws Exception {
		await("enter", () -> space.findViewById(R.id.menuitem1_layout).getVisibility() == View.VISIBLE);
		space.findViewById(R.id.menuitem1_layout).performClick();
		return follow(WndGroupChat.class);
	}

	/** The last message of the chat that is open. */
	private static UMessage lastOf(WndGroupChat chat) {
		List<UMessage> list = GroupMessageLogic.getInstance().getLocalHistoryMessages(3);
		return list == null || list.isEmpty() ? null : list.get(list.size() - 1);
	}

	/** G4: a member's text, photo (uploaded with the gid) and voice, sent on channel 3, show in the owner's group chat. */
	@Test
	public void membersMessageShowsInTheOwnersGroupChat() throws Exception {
		String gid = groupWithMia("Jays");
		int owner = MoplusApp.getMyUserId();
		signOut();
		int mia = signIn(MEMBER);
		WndGroupChat chat = enter(openGroupOf(owner, gid).get());
		((EditText) chat.findViewById(R.id.chatmenubar).findViewById(R.id.inputmsg)).setText("hello jays");
		chat.findViewById(R.id.chatmenubar).findViewById(R.id.sendmsg).performClick();
		assertEquals("hello jays", lastOf(chat).getContent());
		await("sent", () -> lastOf(chat).getStatus() == 2);
		// a photo picked on the history page: uploaded (306, with the gid), then sent
		for (String id : new String[] { "g1", "g1s" }) {
			try (OutputStream out = new FileOutputStream(CacheDirManager.getFilePath(0, id))) {
				Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
			}
		}
		chat.findViewById(R.id.chatmenubar).findViewById(R.id.menuitem0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		chat.findViewById(R.id.chatview_chatoption_viewstub).findViewById(R.id.menuitem2_layout).performClick();
		Intent history = shadowOf(chat).getNextStartedActivity();
		shadowOf(chat).receiveResult(history, Activity.RESULT_OK, new Intent().putExtra("imageId", "g1").putExtra("smallimageId", "g1s"));
		await("photo sent", () -> lastOf(chat).getMsgType() == 2 && lastOf(chat).getStatus() == 2);

		// a voice message: the send button turns to the record button, held for over a second
		chat.findViewById(R.id.chatmenubar).findViewById(R.id.sendmsg).performClick();
		View record = chat.findViewById(R.id.chatmenubar).findViewById(R.id.recordbutton);
		assertEquals(View.VISIBLE, record.getVisibility());
		record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		speak();
		record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		await("voice sent", () -> lastOf(chat).getMsgType() == 3 && lastOf(chat).getStatus() == 2);
		chat.finish();
		signOut();

		signIn(OWNER);
		WndGroupChat ownerChat = enter(openGroupOf(owner, gid).get());
		await("Mia's messages", () -> lastOf(ownerChat) != null && lastOf(ownerChat).getMsgType() == 3);
		assertEquals("" + mia, lastOf(ownerChat).getSender().userId);
		List<UMessage> shown = GroupMessageLogic.getInstance().getLocalHistoryMessages(3);
		assertTrue(shown.get(shown.size() - 2).getResUrl().startsWith("http://" + server.address()));
		assertEquals("hello jays", shown.get(shown.size() - 3).getContent());
	}

	/** Taps the video option of the group chat's "+" panel. */
	private static void video(WndGroupChat chat) {
		chat.findViewById(R.id.chatmenubar).findViewById(R.id.menuitem0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		chat.findViewById(R.id.chatview_chatoption_viewstub).findViewById(R.id.menuitem3_layout).performClick();
	}

	/**
	 * G4, video: the group of an owner who is no VIP offers none (the upgrade notice); once the owner has a month of
	 * VIP (an order that the billing reports paid, ServerCalls.paidOrder), a recorded video is sent (306, channel 3).
	 */
	@Test
	public void videoIsSentInAVipOwnersGroup() throws Exception {
		signIn("13900000015");
		ActivityController<WndGroupSpace> space = Robolectric.buildActivity(WndGroupSpace.class,
				new Intent().putExtra("group_id", gid(create(myGroups(), "Hawks", "")))).setup();
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		video(enter(space.get()));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), space.get().getString(R.string.group_chat_upgrade_vip)));

		ServerCalls.paidOrder(server, null, "11");
		space.pause().resume();
		await("VIP group", () -> GroupManager.getInstance().getGroup(gid(space.get())).info.isVip());
		WndGroupChat chat = enter(space.get());
		video(chat);
		Intent capture = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		WndVideoRecorder rec = Robolectric.buildActivity(WndVideoRecorder.class, capture).setup().get();
		Taps.recordVideo(rec);
		rec.findViewById(R.id.videorecord_send).performClick();
		shadowOf(chat).receiveResult(capture, Activity.RESULT_OK, shadowOf(rec).getResultIntent());
		await("video sent", () -> lastOf(chat) != null && lastOf(chat).getMsgType() == 4 && lastOf(chat).getStatus() == 2);
		assertTrue(lastOf(chat).getResUrl().startsWith("http://" + server.address()));
	}

	/** G6: the group's message notice is turned off in its settings (327 on channel 3) and read back (321). */
	@Test
	public void groupNoticeIsTurnedOffAndReadBack() throws Exception {
		signIn(OWNER);
		WndGroupSpace space = create(myGroups(), "Tits", "");
		String gid = gid(space);
		space.findViewById(R.id.groupspace_settitng_item).performClick();
		WndGroupSet settings = follow(WndGroupSet.class);
		CheckBox notice = (CheckBox) settings.findViewById(R.id.itemcheckbox1).findViewById(R.id.item_row).findViewById(R.id.item_check);
		assertTrue(notice.isChecked());
		notice.performClick();
		settings.findViewById(R.id.LeftButton).performClick();
		// the setting goes on the socket, the read back by HTTP: read until it is there
		for (int i = 0; i < 5; i++) {
			GroupInfo shown = GroupManager.getInstance().getGroup(gid).info;
			GroupManager.getInstance().requestGroup(gid);
			await("read back", () -> GroupManager.getInstance().getGroup(gid).info != shown);
			if ("0".equals(GroupManager.getInstance().getGroup(gid).info.cfg.offline_msg_notice)) {
				break;
			}
		}
		assertEquals("0", GroupManager.getInstance().getGroup(gid).info.cfg.offline_msg_notice);
		space.findViewById(R.id.groupspace_settitng_item).performClick();
		settings = follow(WndGroupSet.class);
		assertFalse(((CheckBox) settings.findViewById(R.id.itemcheckbox1).findViewById(R.id.item_row).findViewById(R.id.item_check)).isChecked());
	}

	private static <T> void find(View root, Class<T> type, List<T> into) {
		if (type.isInstance(root)) {
			into.add(type.cast(root));
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			find(((ViewGroup) root).getChildAt(i), type, into);
		}
	}

	/** The microphone's part: a second of sound in the file that the recorder writes. */
	private static void speak() throws Exception {
		java.lang.reflect.Field recorder = AudioRecorderBase.class.getDeclaredField("recorder");
		recorder.setAccessible(true);
		String path = shadowOf((MediaRecorder) recorder.get(VoiceRecorder.getInstance())).getOutputPath();
		try (OutputStream out = new FileOutputStream(path)) {
			out.write("#!AMR\n".getBytes(StandardCharsets.US_ASCII));
		}
		Thread.sleep(1100);
	}

	/** Whether a view under root shows the text. */
	private static boolean shows(View root, String text) {
		List<TextView> texts = new java.util.ArrayList<TextView>();
		find(root, TextView.class, texts);
		for (TextView t : texts) {
			if (text.contentEquals(t.getText())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * G3, a member, and the rule that only the owner runs the group: the member's space offers report and exit but
	 * neither edit nor dismiss, no invite, and a members page without invite; exit (326) takes the group off their list.
	 */
	@Test
	public void memberExitsButDoesNotRunTheGroup() throws Exception {
		String gid = groupWithMia("Crows");
		int owner = MoplusApp.getMyUserId();
		signOut();
		signIn(MEMBER);
		ActivityController<WndGroupSpace> page = openGroupOf(owner, gid);
		WndGroupSpace space = page.get();
		assertEquals(View.GONE, space.findViewById(R.id.groupspace_invite_item).getVisibility());
		assertEquals(View.VISIBLE, space.findViewById(R.id.groupspace_settitng_item).getVisibility());
		space.findViewById(R.id.title_middle).performClick();
		View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertTrue(shows(menu, space.getString(R.string.group_report_title)));
		assertFalse(shows(menu, space.getString(R.string.uigroup_dismiss)));
		assertFalse(shows(menu, space.getString(R.string.uigroup_edit_info)));
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
		space.findViewById(R.id.groupspace_viewer_item).performClick();
		page.pause();
		WndGroupMemberList members = follow(WndGroupMemberList.class);
		assertEquals(View.INVISIBLE, members.findViewById(R.id.RightButton).getVisibility());
		members.finish();
		page.resume();

		menu(space, R.string.uigroup_exit);
		confirm();
		await("left", space::isFinishing);
		myGroups();
		for (GroupInfo g : SocialManager.getInstance().getGroups(MoplusApp.getMyUserId())) {
			assertFalse(gid.equals(g.gid));
		}
	}

	/** Rule: the invite page picks no more fans than the group has room for (mcount against mlimit). */
	@Test
	public void aFullGroupTakesNoMoreInvites() throws Exception {
		ownerWithAFan();
		WndGroupSpace space = create(myGroups(), "Doves", "");
		GroupInfo info = GroupManager.getInstance().getGroup(gid(space)).info;
		assertEquals("1", info.mcount);
		info.mlimit = "1"; // as a group that is full says
		space.findViewById(R.id.groupspace_invite_item).performClick();
		WndGroupUserInvite invite = follow(WndGroupUserInvite.class);
		ListView rows = (ListView) invite.findViewById(R.id.listview);
		InviteGroupUserAdapter fans = (InviteGroupUserAdapter) rows.getAdapter();
		await("fans", () -> indexOf(fans, "Mia") >= 0);
		shadowOf(rows).performItemClick(indexOf(fans, "Mia"));
		assertEquals(View.GONE, invite.findViewById(R.id.ok).getVisibility());
		assertFalse(fans.getData().get(indexOf(fans, "Mia")).isSelect());
	}
}
