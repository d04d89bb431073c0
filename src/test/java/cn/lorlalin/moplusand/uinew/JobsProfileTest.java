package cn.lorlalin.moplusand.uinew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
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

import java.util.concurrent.Callable;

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
	}

	@AfterClass
	public static void stopServer() throws Exception {
		server.stop();
	}

	private static int signInAs(String account) throws Exception {
		SocialManager.getInstance().setSelfInfo(null);
		MoplusApp.setUserId(0);
		LoginManager.getInstance().loginByThirdParty("14", account, "tok-" + account, true);
		await(() -> MoplusApp.getMyUserId() != 0 && SocialManager.getInstance().getSelfInfo() != null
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
		UserActionManager.getInstance().updateProfile(p);
		await(() -> nickname.equals(SocialManager.getInstance().getUserInfo(MoplusApp.getMyUserId()).getNickname()));
	}

	private static int bea;

	/**
	 * Another user, "Bea", born 2000-05-07, set up at the protocol level (the server takes plain
	 * JSON), whom the signed-in user follows through the app (once per class).
	 */
	private int followedUser() throws Exception {
		if (bea == 0) {
			java.net.HttpURLConnection c = post("/special/uaas/signin", "{\"sign_type\":\"14\",\"au_id\":\"qq-b\",\"access_token\":\"t\"}", null);
			String cookies = "";
			for (int i = 1; c.getHeaderFieldKey(i) != null; i++) {
				cookies += "Set-Cookie".equalsIgnoreCase(c.getHeaderFieldKey(i)) ? c.getHeaderField(i).split(";")[0] + "; " : "";
			}
			int other = Integer.parseInt(new String(c.getInputStream().readAllBytes(), "UTF-8").replaceAll(".*\"uid\":\"(\\d+)\".*", "$1"));
			post("/userinfos/updateuserprofile/" + other, "{\"nickname\":\"Bea\",\"birthday\":\"20000507\",\"gender\":\"0\",\"intro_self\":\"I am Bea\"}", cookies)
					.getInputStream().close();
			SocialManager.getInstance().requestProfileById(other);
			await(() -> SocialManager.getInstance().getUserInfo(other) != null);
			UserActionManager.getInstance().toggleLike(other);
			await(() -> serverGet("/relations/friendlists/t/like/" + me).contains("\"id\":\"" + other + "\""));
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

	/** The connections stay up for the next test, as the managers' state does. */
	@After
	public void noCrash() {
		assertNull(crash);
	}

	private static void await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 200 && !done.call(); i++) {
			// runs what is due, and the screens' delayed steps
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(25));
			Thread.sleep(25);
		}
		assertTrue(done.call());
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
		await(edit::isFinishing);

		SocialManager.getInstance().setSelfInfo(null);
		SocialManager.getInstance().requestProfileById(me);
		await(() -> SocialManager.getInstance().getSelfInfo() != null);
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
		WndSetting tab = meTab();
		assertEquals(tab.getString(R.string.userinfo_uplusid) + me, ((TextView) tab.findViewById(R.id.uisetting_uplusid_content)).getText().toString());
		PayManager.getInstance().refresh();
		await(() -> ((TextView) tab.findViewById(R.id.umoney_content)).getText().toString().contains("100"));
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
		await(() -> space.findViewById(R.id.sign_content) != null);
		assertEquals("I am Bea", ((TextView) space.findViewById(R.id.sign_content)).getText().toString());
		TextView age = (TextView) space.findViewById(R.id.age).findViewById(R.id.content);
		String[] signs = space.getResources().getStringArray(R.array.constellation_arr);
		assertTrue(age.getText().toString(), age.getText().toString().endsWith(" " + signs[3]));
	}

	@Test
	public void followsListShowsTheFollowedUser() throws Exception {
		int other = followedUser();
		WndSetting tab = meTab();
		((android.widget.GridView) tab.findViewById(R.id.setting_special_view)).performItemClick(null, 2, 2);
		follow(WndMyFriendList.class);
		await(() -> FriendListLogic.getInstance(1).getList(me) != null && FriendListLogic.getInstance(1).getList(me).size() == 1);
		assertEquals(other, FriendListLogic.getInstance(1).getList(me).get(0).getId());
	}

	@Test
	public void remarkIsSavedAndReadBack() throws Exception {
		int other = followedUser();
		Intent open = new Intent().putExtra("uid", "" + other).putExtra("remark", "");
		WndUpdateMark mark = Robolectric.buildActivity(WndUpdateMark.class, open).setup().get();
		((EditText) mark.findViewById(R.id.input_mark)).setText("my friend");
		mark.findViewById(R.id.friend_send_message).performClick();
		await(mark::isFinishing);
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
	}

	@Test
	public void badgesPageLoadsTheFirstPage() throws Exception {
		meTab();
		cn.lorlalin.moplusand.social.ResponseModels.JumpUiInfo badge = new cn.lorlalin.moplusand.social.ResponseModels.JumpUiInfo();
		badge.page_id = "badge";
		badge.arguments = new java.util.HashMap<String, String>();
		badge.arguments.put("user_id", "" + me);
		PageNavigator.openPage(badge);
		follow(WndMetal.class);
		assertTrue(SocialManager.getInstance().isBadgeFirstPageLoading(me));
		await(() -> !SocialManager.getInstance().isBadgeFirstPageLoading(me) && SocialManager.getInstance().getPagedBadges(me) != null);
	}
}
