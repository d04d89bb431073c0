package cn.lorlalin.moplusand.uinew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static cn.lorlalin.moplusand.uinew.Waits.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import cn.lorlalin.moplusand.common.entity.UserInfo;
import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.image.AppPrefs;
import cn.lorlalin.moplusand.logic.LoginManager;
import cn.lorlalin.moplusand.logic.PayManager;
import cn.lorlalin.moplusand.logic.FriendListLogic;
import cn.lorlalin.moplusand.logic.ProfileManager;
import cn.lorlalin.moplusand.logic.SocialManager;
import cn.lorlalin.moplusand.logic.UserActionManager;
import cn.lorlalin.moplusand.protocal.ProtocolManager;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


import server.StandInServer;

/**
 * Jobs F (profile, photos, media) against the stand-in server, signed in as LoginManager does
 * for a third-party account.
 */
@RunWith(RobolectricTestRunner.class)
public class JobsProfileTest {
	/** One server for the class: the app's managers keep their state from test to test. */
	private static StandInServer server;
	private static volatile Throwable crash;
	private static boolean genderSet;
	private int me;

	@Before
	public void signIn() throws Exception {
		// the app's crash handler would end the test run: a crash fails the test instead
		crash = null;
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> crash = e);
		if (server == null) {
			server = new StandInServer(0).start();
		}
		AppPrefs.setAddressUrl("http://" + server.address() + "/newmoplus");
		ApiUrls.initUrls();
		me = signInAs("qq-f");
		if (!genderSet) { // the gender is set once, at the first save
			setProfile("Fay", "1999-12-25", 1);
			genderSet = true;
		}
	}

	@AfterClass
	public static void stopServer() throws Exception {
		server.stop();
	}

	private static int signInAs(String account) throws Exception {
		// as a sign-out does: Robolectric drops the main looper's queue after each test, and with
		// it the answer to a request still loading (gift history, album), which the manager would
		// otherwise wait for and so drop the same request again; and the last user's requests still pending go (a
		// websocket one, left while signed out, would be answered as a failed sign-in)
		SocialManager.getInstance().reset();
		ProtocolManager.clearAll();
		MoplusApp.setUserId(0);
		LoginManager.getInstance().loginByThirdParty("14", account, "tok-" + account, true);
		await("signed in", () -> MoplusApp.getMyUserId() != 0 && SocialManager.getInstance().getSelfInfo() != null
				&& SocialManager.getInstance().getSelfInfo().getId() == MoplusApp.getMyUserId());
		return MoplusApp.getMyUserId();
	}

	/** Sets the signed-in user's profile as WndMySpaceEdit saves it. */
	private static void setProfile(String nickname, String birthday, int gender) throws Exception {
		UserInfo p = new UserInfo();
		p.setId(MoplusApp.getMyUserId());
		p.setNickname(nickname);
		p.setBirthday(birthday);
		p.setGender((byte) gender);
		p.setIntroSelf("I am " + nickname);
		SocialManager.getInstance().getSelfInfo().setNickname(null); // (an earlier test's user, of the same id, may hold it) the answer sets it
		UserActionManager.getInstance().updateProfile(p);
		await("profile saved", () -> nickname.equals(SocialManager.getInstance().getUserInfo(MoplusApp.getMyUserId()).getNickname()));
	}

	private static int bea;
	private static String beaCookies = "";

	/**
	 * Another user, "Bea", born 2000-05-07, set up at the protocol level (the server takes plain
	 * JSON), whom the signed-in user follows through the app (once per class).
	 */
	private int followedUser() throws Exception {
		if (bea == 0) {
			java.net.HttpURLConnection c = post("/special/uaas/signin", "{\"sign_type\":\"14\",\"au_id\":\"qq-b\",\"access_token\":\"t\"}", null);
			for (int i = 1; c.getHeaderFieldKey(i) != null; i++) {
				beaCookies += "Set-Cookie".equalsIgnoreCase(c.getHeaderFieldKey(i)) ? c.getHeaderField(i).split(";")[0] + "; " : "";
			}
			int other = Integer.parseInt(new String(c.getInputStream().readAllBytes(), "UTF-8").replaceAll(".*\"uid\":\"(\\d+)\".*", "$1"));
			post("/userinfos/updateuserprofile/" + other, "{\"nickname\":\"Bea\",\"birthday\":\"20000507\",\"gender\":\"0\",\"intro_self\":\"I am Bea\"}", beaCookies)
					.getInputStream().close();
			SocialManager.getInstance().requestProfileById(other);
			await("her profile", () -> SocialManager.getInstance().getUserInfo(other) != null);
			UserActionManager.getInstance().toggleLike(other);
			await("followed", () -> serverGet("/relations/friendlists/t/like/" + me).contains("\"id\":\"" + other + "\""));
			bea = other;
		}
		return bea;
	}

	private static java.net.HttpURLConnection post(String path, String json, String cookies) throws Exception {
		java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://" + server.address() + "/newmoplus" + path).openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		if (cookies != null) {
			c.setRequestProperty("Cookie", cookies);
		}
		c.getOutputStream().write(json.getBytes("UTF-8"));
		return c;
	}

	private static String serverGet(String path) throws Exception {
		try (java.io.InputStream in = new java.net.URL("http://" + server.address() + "/newmoplus" + path).openStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}

	/** The Me tab (Robolectric runs no ActivityGroup children, so it is built alone). */
	private static WndSetting meTab() {
		WndSetting tab = Robolectric.buildActivity(WndSetting.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return tab;
	}

	/** The program's start for the signed-in user: the launcher goes on to the main tabs. */
	private static void launch() throws Exception {
		await("signed in", MoplusApp::isLoggedIn);
		WndLogin launcher = Robolectric.buildActivity(WndLogin.class).setup().get();
		assertEquals(WndMainTab.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
	}

	/** The connections stay up for the next test, as the managers' state does. */
	@After
	public void noCrash() {
		assertNull(crash);
	}

	/** Builds the screen that the last openPage* started. */
	private static <T extends Activity> T follow(Class<T> type) {
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup().get();
	}

	private static void press(Dialog dialog, int which) {
		if (dialog instanceof android.app.AlertDialog) {
			((android.app.AlertDialog) dialog).getButton(which).performClick();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void editedProfileIsSavedAndReadBack() throws Exception {
		meTab();
		PageNavigator.openPageById("myspace_edit");
		WndMySpaceEdit edit = follow(WndMySpaceEdit.class);
		((EditText) edit.findViewById(R.id.infoName)).setText(" Fa y ");
		((EditText) edit.findViewById(R.id.infoSignature)).setText("hello there");
		edit.findViewById(R.id.tabage).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(2000, 4, 7);
		press(picker, DialogInterface.BUTTON_POSITIVE);
		assertEquals("2000-05-07", ((TextView) edit.findViewById(R.id.tabage).findViewById(R.id.tab_info_content)).getText().toString());

		edit.findViewById(R.id.friend_send_message).performClick();
		await("saved", edit::isFinishing);

		SocialManager.getInstance().setSelfInfo(null);
		SocialManager.getInstance().requestProfileById(me);
		await("own profile", () -> SocialManager.getInstance().getSelfInfo() != null);
		UserInfo back = SocialManager.getInstance().getSelfInfo();
		assertEquals("Fay", back.getNickname());
		assertEquals("hello there", back.getIntroSelf());
		assertEquals("2000-05-07", back.getBirthday());
	}

	@Test
	public void unsavedChangesAskBeforeLeaving() throws Exception {
		setProfile("Fay", "1999-12-25", 1);
		meTab();
		PageNavigator.openPageById("myspace_edit");
		WndMySpaceEdit edit = follow(WndMySpaceEdit.class);
		((EditText) edit.findViewById(R.id.infoSignature)).setText("changed");
		edit.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(edit.isFinishing());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void meTabShowsTheOwnAccountAndOpensItsLists() throws Exception {
		setProfile("Fay", "1999-12-25", 1);
		ServerCalls.paidOrder(server, null, "1");
		WndSetting tab = meTab();
		assertEquals(tab.getString(R.string.userinfo_uplusid) + me, ((TextView) tab.findViewById(R.id.uisetting_uplusid_content)).getText().toString());
		PayManager.getInstance().refresh();
		await("points shown", () -> ((TextView) tab.findViewById(R.id.umoney_content)).getText().toString().contains("60"));
		android.widget.GridView grid = (android.widget.GridView) tab.findViewById(R.id.setting_special_view);
		grid.performItemClick(null, 3, 3);
		WndMyFriendList fans = follow(WndMyFriendList.class);
		assertEquals("2", fans.getIntent().getStringExtra("friend_type"));
		tab.findViewById(R.id.more_my_info).performClick();
		WndChatRoom space = follow(WndChatRoom.class);
		assertEquals(1, space.roomMode);
		assertEquals(me, space.masterId);
	}

	@Test
	public void spaceShowsAgeStarSignAndSignature() throws Exception {
		int other = followedUser();
		Intent open = new Intent().putExtra("user_id", "" + other).putExtra("index", "1");
		WndChatRoom space = Robolectric.buildActivity(WndChatRoom.class, open).setup().get();
		await("space shown", () -> space.findViewById(R.id.sign_content) != null);
		assertEquals("I am Bea", ((TextView) space.findViewById(R.id.sign_content)).getText().toString());
		TextView age = (TextView) space.findViewById(R.id.age).findViewById(R.id.content);
		String[] signs = space.getResources().getStringArray(R.array.constellation_arr);
		assertTrue(age.getText().toString(), age.getText().toString().endsWith(" " + signs[3]));

		// her levels (102): the fans cell (the last) shows level 1, her one fan; a tap opens the level detail page
		android.view.ViewGroup levels = (android.view.ViewGroup) space.findViewById(R.id.uispace_exp_wealth);
		await("levels", () -> levels.getChildCount() > 0 && shadowOf(((TextView) ((android.view.ViewGroup) levels.getChildAt(0)).getChildAt(3).findViewById(R.id.level))
				.getCompoundDrawables()[0]).getCreatedFromResId() == R.drawable.num1);
		((android.view.ViewGroup) levels.getChildAt(0)).getChildAt(3).performClick();
		String html = ServerCalls.page(server, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertTrue(html, html.contains("<h1>leveldetail/</h1>") && html.contains("<li>fl = 1</li>") && html.contains("<li>target_user_id = " + other + "</li>"));
	}

	@Test
	public void followsListShowsTheFollowedUser() throws Exception {
		int other = followedUser();
		WndSetting tab = meTab();
		((android.widget.GridView) tab.findViewById(R.id.setting_special_view)).performItemClick(null, 2, 2);
		follow(WndMyFriendList.class);
		await("follows listed", () -> FriendListLogic.getInstance(1).getList(me) != null && FriendListLogic.getInstance(1).getList(me).size() == 1);
		assertEquals(other, FriendListLogic.getInstance(1).getList(me).get(0).getId());
	}

	/** F1: a user's space shows how many that user follows and how many fans it has (118). */
	@Test
	public void spaceCountsFollowsAndFans() throws Exception {
		followedUser(); // Bea first: her id stays the same from run to run
		String[] cookie = new String[1];
		int xia = Integer.parseInt(ServerCalls.user(server, "14", "xia", "0", cookie));
		ServerCalls.call(server, "POST", "relation/userfriends/t/like/from/" + xia + "/to/" + me, "{}", cookie);
		Robolectric.buildActivity(WndChatRoom.class, new Intent().putExtra("user_id", "" + xia).putExtra("index", "1")).setup();
		await("stats", () -> SocialManager.getInstance().getUserStats(xia) != null); // what its profile tab shows
		assertEquals(1, SocialManager.getInstance().getUserStats(xia).follows);
		assertEquals(0, SocialManager.getInstance().getUserStats(xia).fans);
	}

	@Test
	public void remarkIsSavedAndReadBack() throws Exception {
		int other = followedUser();
		Intent open = new Intent().putExtra("uid", "" + other).putExtra("remark", "");
		WndUpdateMark mark = Robolectric.buildActivity(WndUpdateMark.class, open).setup().get();
		((EditText) mark.findViewById(R.id.input_mark)).setText("my friend");
		mark.findViewById(R.id.friend_send_message).performClick();
		await("marked", mark::isFinishing);
		assertEquals("my friend", ProfileManager.getInstance().getRemark(other));
	}

	@Test
	public void anotherGenderAsksFirstAndCanBeKept() throws Exception {
		setProfile("Fay", "1999-12-25", 1);
		meTab();
		PageNavigator.openPageById("myspace_edit");
		WndMySpaceEdit edit = follow(WndMySpaceEdit.class);
		TextView gender = (TextView) edit.findViewById(R.id.tabgender).findViewById(R.id.tab_info_content);
		edit.findViewById(R.id.tabgender).performClick();
		android.app.AlertDialog pick = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
		shadowOf(pick).clickOnItem(0);
		press(pick, DialogInterface.BUTTON_POSITIVE);
		// "Gender can only be set once": not changing keeps the saved one
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals(edit.getString(R.string.modify_gender_title), ((TextView) ask.findViewById(R.id.message)).getText().toString());
		ask.findViewById(R.id.negative_button).performClick();
		assertEquals(edit.getString(R.string.man), gender.getText().toString());
		// F2: the other one changed to, then the saved one picked back (no question): the row shows each pick
		for (int which : new int[] { 0, 1 }) {
			edit.findViewById(R.id.tabgender).performClick();
			pick = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
			shadowOf(pick).clickOnItem(which);
			press(pick, DialogInterface.BUTTON_POSITIVE);
			if (which == 0) {
				ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
			}
			assertEquals(edit.getString(which == 0 ? R.string.women : R.string.man), gender.getText().toString());
		}
	}

	/** F8: Bea, who has claimed the awards of her daily tasks (105: a room visited, a photo added), has its badge (103). */
	@Test
	public void badgeOfTheTasksDoneShowsOnItsPage() throws Exception {
		int other = followedUser();
		ServerCalls.call(server, "PUT", "resource_type/101", "jpeg", new String[] { beaCookies });
		for (String path : new String[] { "chatroom/cr_enter?crid=" + me, "ach/award/daily/1", "ach/award/daily/2" }) {
			java.net.URLConnection c = new java.net.URL("http://" + server.address() + "/newmoplus/" + path).openConnection();
			c.setRequestProperty("Cookie", beaCookies);
			c.getInputStream().close();
		}
		meTab();
		cn.lorlalin.moplusand.social.ResponseModels.JumpUiInfo badge = new cn.lorlalin.moplusand.social.ResponseModels.JumpUiInfo();
		badge.page_id = "badge";
		badge.arguments = new java.util.HashMap<String, String>();
		badge.arguments.put("user_id", "" + other);
		PageNavigator.openPage(badge);
		follow(WndMetal.class);
		await("badges", () -> !SocialManager.getInstance().isBadgeFirstPageLoading(other) && SocialManager.getInstance().getPagedBadges(other) != null);
		assertEquals(1, SocialManager.getInstance().getPagedBadges(other).items.size());
		assertEquals("daily tasks", SocialManager.getInstance().getPagedBadges(other).items.get(0).getName());
	}

	/** A small JPEG in the app's cache, named as the camera pages name theirs. */
	private static String jpeg(String id, int w, int h) throws Exception {
		String path = cn.lorlalin.moplusand.logic.CacheDirManager.getFilePath(0, id);
		try (java.io.OutputStream out = new java.io.FileOutputStream(path)) {
			android.graphics.Bitmap.createBitmap(w, h, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
		}
		return path;
	}

	/** The photos of the own album at the server. */
	private int albumSize() throws Exception {
		return Integer.parseInt(serverGet("/assets/photoList/" + me).replaceAll(".*\"count\":\"(\\d+)\".*", "$1"));
	}

	/** The own album, from the Me tab (photolist). */
	private WndChatRoomAlbum album() throws Exception {
		((android.widget.GridView) meTab().findViewById(R.id.setting_special_view)).performItemClick(null, 0, 0);
		return follow(WndChatRoomAlbum.class);
	}

	/** Taps the album grid's cell (0 adds a photo, n shows photo n - 1). */
	private static void tapCell(WndChatRoomAlbum album, int cell) throws Exception {
		android.widget.GridView grid = (android.widget.GridView) album.findViewById(R.id.cr_album_grid);
		await("album cell " + cell, () -> grid.getAdapter().getCount() > cell);
		android.view.View view = grid.getAdapter().getView(cell, null, grid);
		view.findViewById(cell == 0 ? R.id.picture_more : R.id.picture).performClick();
	}

	/** The device's media store of images (Robolectric has none): the rows that are put in, newest first. */
	public static class MediaStoreImages extends android.content.ContentProvider {
		private final android.database.MatrixCursor images = new android.database.MatrixCursor(new String[] { "_id", "_data" });

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
			images.addRow(new Object[] { images.getCount() + 1, values.getAsString("_data") });
			return android.content.ContentUris.withAppendedId(uri, images.getCount());
		}

		@Override
		public android.database.Cursor query(android.net.Uri uri, String[] columns, String where, String[] args, String order) {
			return images;
		}

		@Override
		public String getType(android.net.Uri uri) {
			return "image/jpeg";
		}

		@Override
		public int delete(android.net.Uri uri, String where, String[] args) {
			return 0;
		}

		@Override
		public int update(android.net.Uri uri, android.content.ContentValues values, String where, String[] args) {
			return 0;
		}
	}

	/**
	 * F4: a photo of the device's gallery (the media store) is picked by folder and image, cropped
	 * and added to the own album (306).
	 */
	@Test
	public void galleryPhotoIsPickedCroppedAndAdded() throws Exception {
		java.io.File photo = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "DCIM/Camera/a.jpg");
		photo.getParentFile().mkdirs();
		new java.io.File(jpeg("gallery", 60, 40)).renameTo(photo);
		Robolectric.setupContentProvider(MediaStoreImages.class, android.provider.MediaStore.AUTHORITY);
		android.content.ContentValues values = new android.content.ContentValues();
		values.put(android.provider.MediaStore.Images.ImageColumns.DATA, photo.getPath());
		RuntimeEnvironment.getApplication().getContentResolver().insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		WndChatRoomAlbum album = album();
		int before = albumSize();
		tapCell(album, 0);
		((android.widget.ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list)).performItemClick(null, 1, 1);
		Intent toCatalog = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		WndAlbumCatalog catalog = Robolectric.buildActivity(WndAlbumCatalog.class, toCatalog).setup().get();
		android.widget.GridView folders = (android.widget.GridView) catalog.findViewById(R.id.grid_album_catalog);
		await("album folders", () -> folders.getAdapter().getCount() == 1);
		folders.performItemClick(null, 0, 0);
		Intent toImages = shadowOf(catalog).getNextStartedActivity();
		WndAlbumImage images = Robolectric.buildActivity(WndAlbumImage.class, toImages).setup().get();
		((android.widget.GridView) images.findViewById(R.id.grid_album_image)).performItemClick(null, 0, 0);
		assertEquals(photo.getPath(), shadowOf(images).getResultIntent().getStringExtra("path"));
		shadowOf(catalog).receiveResult(toImages, Activity.RESULT_OK, shadowOf(images).getResultIntent());
		shadowOf(album).receiveResult(toCatalog, Activity.RESULT_OK, shadowOf(catalog).getResultIntent());

		Intent toCrop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		WndCrop crop = Robolectric.buildActivity(WndCrop.class, toCrop).setup().get();
		shadowOf(Looper.getMainLooper()).idle(); // its layout: the crop frame
		crop.findViewById(R.id.friend_send_message).performClick();
		assertTrue(crop.isFinishing());
		shadowOf(album).receiveResult(toCrop, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
		await("photo added", () -> albumSize() == before + 1);
	}

	/**
	 * F3: in the viewer of the own photos: set as avatar (309), rank (362), share (its url, 273),
	 * and delete (308).
	 */
	@Test
	public void ownPhotoIsSetAsAvatarRankedSharedAndDeleted() throws Exception {
		WndChatRoomAlbum album = album();
		int before = albumSize();
		album.uploadPhoto(jpeg("2001", 40, 40), jpeg("2002", 20, 20));
		await("photo added", () -> albumSize() == before + 1);
		album.uploadPhoto(jpeg("2003", 40, 40), jpeg("2004", 20, 20));
		await("second photo added", () -> albumSize() == before + 2);

		tapCell(album, 1);
		WndPhotoShow show = follow(WndPhotoShow.class);
		String shown = SocialManager.getInstance().getAlbumPhotos(me, 0).get(0).getPhotoidStr();
		show.findViewById(R.id.menuitem1_layout).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
		await("avatar set", () -> serverGet("/userinfos/userprofile/" + me).contains("\"avator_url\":\"" + shown + "\""));
		await("its answer taken", () -> cn.lorlalin.moplusand.logic.AppLogicManager.getInstance().hasHeadStatus());
		// the Me tab no longer asks for an avatar
		WndSetting tab = meTab();
		assertFalse(tab.getString(R.string.setnohead).equals(((TextView) tab.findViewById(R.id.uisetting_myname)).getText().toString()));

		show.findViewById(R.id.menuitem0_layout).performClick();
		TextView rank = (TextView) show.findViewById(R.id.menuitem0_layout).findViewById(R.id.name);
		await("ranked", () -> String.format(show.getString(R.string.uiphotoshow_make_rank), 1).equals(rank.getText().toString()));

		show.findViewById(R.id.menuitem3_layout).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(cn.lorlalin.moplusand.logic.ShareUrlManager.getInstance().getIndexUrl(me, 1).startsWith("http://" + server.address()));
		show.finish();

		tapCell(album, 2);
		WndPhotoShow other = follow(WndPhotoShow.class);
		other.findViewById(R.id.menuitem2_layout).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
		await("photo added", () -> albumSize() == before + 1);
		assertEquals(shown, SocialManager.getInstance().getAlbumPhotos(me, 0).get(0).getPhotoidStr());
	}

	/** F1, F3: a photo that Bea adds shows in her album (361); its viewer's "more" offers to report it. */
	@Test
	public void anotherUsersPhotoShowsAndCanBeReported() throws Exception {
		int other = followedUser();
		java.net.HttpURLConnection put = (java.net.HttpURLConnection) new java.net.URL("http://" + server.address() + "/newmoplus/resource_type/101").openConnection();
		put.setRequestMethod("PUT");
		put.setDoOutput(true);
		put.setRequestProperty("Cookie", beaCookies);
		put.getOutputStream().write(java.nio.file.Files.readAllBytes(new java.io.File(jpeg("4001", 20, 20)).toPath()));
		put.getInputStream().close();
		WndChatRoomAlbum album = Robolectric.buildActivity(WndChatRoomAlbum.class, new Intent().putExtra("user_id", "" + other)).setup().get();
		await("album", () -> SocialManager.getInstance().getAlbumPhotos(other, 0) != null && !SocialManager.getInstance().getAlbumPhotos(other, 0).isEmpty());
		android.widget.GridView grid = (android.widget.GridView) album.findViewById(R.id.cr_album_grid);
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.picture).performClick();
		WndPhotoShow show = follow(WndPhotoShow.class);
		show.findViewById(R.id.menuitem4_layout).performClick();
		android.widget.ListView items = (android.widget.ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
		assertTrue(items.getAdapter().getItem(2).toString().contains(show.getString(R.string.report_photo)));
		items.performItemClick(null, 2, 2);
	}

	/**
	 * A5 then F10, from the launcher: the sign-up page sends the profile and the avatar (358, 306) and goes on to the
	 * main tabs, whose Me tab asks for the signature only (not "No avatar set") and shows the id after its label.
	 */
	@Test
	public void meTabAfterTheSignUpPageAsksOnlyForTheSignature() throws Exception {
		signInAs("qq-a5");
		await("signed in", MoplusApp::isLoggedIn);
		WndLogin launcher = Robolectric.buildActivity(WndLogin.class).setup().get();
		cn.lorlalin.moplusand.uinew.login.WndLoginProfile profile = Robolectric.buildActivity(
				cn.lorlalin.moplusand.uinew.login.WndLoginProfile.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
		((TextView) profile.findViewById(R.id.txt_name)).setText("Ann");
		profile.findViewById(R.id.girl_view).performClick();
		profile.findViewById(R.id.txt_brithday).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 20, 2, 5);
		press(picker, DialogInterface.BUTTON_POSITIVE);
		// the album hands back a picture, the crop page its cut
		profile.handleResult(2338, Activity.RESULT_OK, new Intent().putExtra("path", jpeg("3101", 64, 64)));
		Intent crop = shadowOf(profile).getNextStartedActivity();
		profile.handleResult(2356, Activity.RESULT_OK, new Intent().putExtra("crop_path", crop.getStringExtra("path")));
		profile.findViewById(R.id.btn_login).performClick();
		boolean[] tabs = new boolean[1];
		await("main tabs", () -> tabs[0] |= String.valueOf(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).contains(WndMainTab.class.getSimpleName()));
		WndSetting tab = meTab();
		assertEquals(tab.getString(R.string.setsing), ((TextView) tab.findViewById(R.id.uisetting_myname)).getText().toString());
		assertEquals("Moplus id:" + MoplusApp.getMyUserId(), ((TextView) tab.findViewById(R.id.uisetting_uplusid_content)).getText().toString());
	}

	/** E9: from the main tabs, another user's space page: its album cell lists her photos (361), and a tapped one opens. */
	@Test
	public void spaceAlbumListsThePhotosAndOpensATappedOne() throws Exception {
		String[] cookie = new String[1];
		int cat = Integer.parseInt(ServerCalls.user(server, "14", "Cat", "0", cookie));
		ServerCalls.call(server, "PUT", "resource_type/101", "jpeg", cookie);
		ServerCalls.call(server, "PUT", "resource_type/101", "jpeg", cookie);
		ServerCalls.user(server, "14", "Dan", "1", new String[1]);
		me = signInAs("Dan");
		launch();
		Intent open = new Intent().putExtra("user_id", "" + cat).putExtra("index", "1");
		WndChatRoom space = Robolectric.buildActivity(WndChatRoom.class, open).setup().get();
		android.view.ViewGroup info = (android.view.ViewGroup) space.findViewById(R.id.uispace_special_info_gallery);
		await("info grid", () -> info.getChildCount() > 0);
		((android.view.ViewGroup) info.getChildAt(0)).getChildAt(0).performClick();
		WndChatRoomAlbum album = follow(WndChatRoomAlbum.class);
		android.widget.GridView grid = (android.widget.GridView) album.findViewById(R.id.cr_album_grid);
		// three photos and the cell that asks for more
		await("photos", () -> grid.getAdapter().getCount() == 4);
		android.view.View cell = grid.getAdapter().getView(1, null, grid);
		cell.findViewById(R.id.picture).performClick();
		WndPhotoShow show = follow(WndPhotoShow.class);
		assertEquals(SocialManager.getInstance().getAlbumPhotos(cat, 0).get(1).getBphotoidStr(), show.getIntent().getStringExtra("image_id"));
	}

	/**
	 * F7: a gift that Bea sends shows in the list of gifts received (9) with her name (271); a row
	 * offers to send one back.
	 */
	@Test
	public void receivedGiftShowsWithItsSender() throws Exception {
		int other = followedUser();
		ServerCalls.paidOrder(server, beaCookies, "1");
		post("/special/actions/sendgift", "{\"receiver_id\":\"" + me + "\",\"gift_id\":\"2\"}", beaCookies).getInputStream().close();
		((android.widget.GridView) meTab().findViewById(R.id.setting_special_view)).performItemClick(null, 1, 1);
		WndMyGiftList gifts = follow(WndMyGiftList.class);
		android.widget.ListView rows = (android.widget.ListView) gifts.findViewById(R.id.listview);
		await("gift listed", () -> rows.getAdapter().getCount() == 1 && "Bea".equals(SocialManager.getInstance().getGiftHistory(me).get(0).getSender()));
		assertEquals(other, SocialManager.getInstance().getGiftHistory(me).get(0).getSenderId());
		rows.performItemClick(null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
		Intent gift = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertTrue(gift.getExtras().toString(), gift.getExtras().toString().contains("" + other));
	}

	/** F3: the viewer of an album's only photo, deleted there, shows the album as empty (308). */
	@Test
	public void onlyPhotoDeletedInTheViewerLeavesItEmpty() throws Exception {
		me = signInAs("qq-f3");
		WndChatRoomAlbum album = album();
		album.uploadPhoto(jpeg("2005", 40, 40), jpeg("2006", 20, 20));
		await("photo added", () -> albumSize() == 1);
		tapCell(album, 1);
		WndPhotoShow show = follow(WndPhotoShow.class);
		show.findViewById(R.id.menuitem2_layout).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
		TextView title = (TextView) show.findViewById(R.id.TitleText);
		await("emptied", () -> "0/0".equals(title.getText().toString()));
	}

	/** F7: a user who has received no gifts is told so by the list of gifts received (9), not kept waiting. */
	@Test
	public void noGiftReceivedIsToldSo() throws Exception {
		me = signInAs("qq-f7");
		((android.widget.GridView) meTab().findViewById(R.id.setting_special_view)).performItemClick(null, 1, 1);
		WndMyGiftList gifts = follow(WndMyGiftList.class);
		TextView empty = (TextView) gifts.findViewById(R.id.emptyText);
		await("answered", () -> gifts.getString(R.string.getMyGiftListEmpty).equals(empty.getText().toString()));
		assertEquals(android.view.View.GONE, gifts.findViewById(R.id.getConProBar).getVisibility());
	}

	/**
	 * Rules of the birthday: the star sign turns on the boundary days (either date form), and the
	 * edit page takes only birth years that give an age of 11 to 101.
	 */
	@Test
	public void birthdayGivesTheStarSignAndKeepsTheAgeInItsLimits() throws Exception {
		String[] signs = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.constellation_arr);
		assertEquals(signs[11], cn.lorlalin.moplusand.image.ZodiacHelper.getConstellationFromBirthday("2000-01-19"));
		assertEquals(signs[0], cn.lorlalin.moplusand.image.ZodiacHelper.getConstellationFromBirthday("20000120"));
		assertEquals(signs[10], cn.lorlalin.moplusand.image.ZodiacHelper.getConstellationFromBirthday("2000-12-21"));
		assertEquals(signs[11], cn.lorlalin.moplusand.image.ZodiacHelper.getConstellationFromBirthday("20001222"));

		setProfile("Fay", "1999-12-25", 1);
		meTab();
		PageNavigator.openPageById("myspace_edit");
		WndMySpaceEdit edit = follow(WndMySpaceEdit.class);
		TextView birthday = (TextView) edit.findViewById(R.id.tabage).findViewById(R.id.tab_info_content);
		int year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
		for (int born : new int[] { year - 10, year - 102, year - 11 }) {
			edit.findViewById(R.id.tabage).performClick();
			DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
			picker.updateDate(born, 0, 1);
			press(picker, DialogInterface.BUTTON_POSITIVE);
			assertEquals(born == year - 11 ? born + "-01-01" : "1999-12-25", birthday.getText().toString());
		}
		assertEquals(edit.getString(R.string.age_limit), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}

	/** Gender: the saved one is picked without a question; another, though confirmed, is refused and the user told: it is set once. */
	@Test
	public void aSecondGenderIsRefused() throws Exception {
		setProfile("Fay", "1999-12-25", 1);
		meTab();
		PageNavigator.openPageById("myspace_edit");
		WndMySpaceEdit edit = follow(WndMySpaceEdit.class);
		for (int pick : new int[] { 1, 0 }) {
			edit.findViewById(R.id.tabgender).performClick();
			android.app.AlertDialog choose = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
			shadowOf(choose).clickOnItem(pick);
			press(choose, DialogInterface.BUTTON_POSITIVE);
			assertEquals(pick == 1, ShadowDialog.getLatestDialog() == choose);
		}
		ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
		edit.findViewById(R.id.friend_send_message).performClick();
		Dialog saving = shadowOf(edit).getDialogById(4);
		// the answer closes the progress dialog (4), the refusal's popup tells why; the refused page stays open
		await("refused", () -> !saving.isShowing() && "gender is set once".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
		assertFalse(edit.isFinishing());
		assertTrue(serverGet("/userinfos/userprofile/" + me).contains("\"gender\":\"1\""));
	}

	/**
	 * Crop bounds: zoomed out or in as far as the buttons go, the picture still covers the crop
	 * frame and grows to at most four times it.
	 */
	@Test
	public void cropPictureCoversTheFrameWithinItsZoom() throws Exception {
		Intent open = new Intent().putExtra("path", jpeg("3001", 300, 200)).putExtra("type", "2338");
		WndCrop crop = Robolectric.buildActivity(WndCrop.class, open).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		android.view.ViewGroup frame = (android.view.ViewGroup) crop.findViewById(R.id.frame_div);
		android.view.View picture = frame.getChildAt(0);
		android.graphics.Rect box = ((cn.lorlalin.moplusand.uinew.widget.crop.CropView) frame.getChildAt(1)).getmDrawRect();
		for (int button : new int[] { R.id.menuitem2_layout, R.id.menuitem1_layout }) {
			for (int i = 0; i < 60; i++) {
				crop.findViewById(button).performClick();
				assertTrue(picture.getLeft() <= box.left && picture.getTop() <= box.top && picture.getRight() >= box.right && picture.getBottom() >= box.bottom);
				assertTrue(picture.getWidth() <= 4 * box.width() && picture.getHeight() <= 4 * box.height());
			}
		}
	}

	/**
	 * F5: a short video recorded with the camera (as the chat's video button opens the recorder),
	 * replayed and sent back; the preview of a video at the server downloads and plays it.
	 */
	@Test
	public void videoIsRecordedReplayedAndPreviewed() throws Exception {
		meTab();
		PageNavigator.openVideoCapture(123);
		WndVideoRecorder rec = follow(WndVideoRecorder.class);
		String recorded = Taps.recordVideo(rec);
		assertEquals(android.view.View.VISIBLE, rec.findViewById(R.id.video_recorder_size).getVisibility());
		org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(recorded),
				new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(2000, 0));
		rec.findViewById(R.id.iv_btn).performClick();
		assertTrue(rec.playing);
		rec.findViewById(R.id.videorecord_send).performClick();
		assertEquals(recorded, shadowOf(rec).getResultIntent().getStringExtra("recPath"));

		followedUser();
		java.net.HttpURLConnection put = (java.net.HttpURLConnection) new java.net.URL("http://" + server.address() + "/newmoplus/resource_type/107").openConnection();
		put.setRequestMethod("PUT");
		put.setDoOutput(true);
		put.setRequestProperty("Cookie", beaCookies);
		put.getOutputStream().write(java.nio.file.Files.readAllBytes(new java.io.File(recorded).toPath()));
		String url = new String(put.getInputStream().readAllBytes(), "UTF-8").replaceAll(".*\"download_url\":\"([^\"]+)\".*", "$1");
		WndVideoPreview preview = Robolectric.buildActivity(WndVideoPreview.class, new Intent().putExtra("v_id", url).putExtra("v_time", "2")).setup().get();
		await("video shown", () -> preview.findViewById(R.id.video_recorder_size).getVisibility() == android.view.View.VISIBLE);
		// the size shows as soon as a file stands at the video's path, while a download of it may still run: wait for its end
		await("downloaded", () -> !cn.lorlalin.moplusand.logic.DownloadManager.getInstance().isDownloading(url));
		String local = cn.lorlalin.moplusand.logic.CacheDirManager.getFilePath(2, url);
		assertEquals(2048, new java.io.File(local).length());
		org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(local),
				new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(2000, 0));
		preview.findViewById(R.id.iv_btn).performClick();
		assertTrue(preview.playing);
	}
}
