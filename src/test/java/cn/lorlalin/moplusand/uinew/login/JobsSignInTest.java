package cn.lorlalin.moplusand.uinew.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static cn.lorlalin.moplusand.uinew.Waits.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.lorlalin.moplusand.common.entity.UserInfo;
import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.image.AppPrefs;
import cn.lorlalin.moplusand.logic.AppLogicManager;
import cn.lorlalin.moplusand.logic.AppUtils;
import cn.lorlalin.moplusand.logic.CountryCodeManager;
import cn.lorlalin.moplusand.logic.PhoneVerifyManager;
import cn.lorlalin.moplusand.logic.SocialManager;
import cn.lorlalin.moplusand.protocal.ProtocolManager;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;
import cn.lorlalin.moplusand.protocal.net.service.MoplusService;
import cn.lorlalin.moplusand.social.RegionListProtocol;
import cn.lorlalin.moplusand.social.ResponseModels;
import cn.lorlalin.moplusand.uinew.R;
import cn.lorlalin.moplusand.uinew.WndBrowserStartPage;
import cn.lorlalin.moplusand.uinew.WndCountryCodeList;
import cn.lorlalin.moplusand.uinew.WndChatRoom;
import cn.lorlalin.moplusand.uinew.WndHall;
import cn.lorlalin.moplusand.uinew.WndLogin;
import cn.lorlalin.moplusand.uinew.WndMainTab;
import cn.lorlalin.moplusand.uinew.WndMyAccount;
import cn.lorlalin.moplusand.uinew.WndMySpace;
import cn.lorlalin.moplusand.uinew.PageNavigator;
import cn.lorlalin.moplusand.uinew.widget.FloatViewManager;

import com.sina.weibo.sdk.openapi.models.User;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.junit.After;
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
import java.time.Duration;

import java.util.Calendar;
import java.util.HashMap;

import server.StandInServer;

/**
 * Jobs A: the app starts under Robolectric against the stand-in server, signs in from its launcher
 * and reaches the main tabs. Run it with: mvn test -Dtest=JobsSignInTest
 */
@RunWith(RobolectricTestRunner.class)
public class JobsSignInTest {
	private StandInServer server;
	/** the code that the stand-in "texts" to the user */
	private String sms;
	/** the last code check's result */
	private Integer checked;

	@Before
	public void start() throws Exception {
		server = new StandInServer(0).start();
		// a new install: the managers outlive the test's application
		signOut();
		AppPrefs.setAddressUrl("http://" + server.address() + "/newmoplus");
		ApiUrls.initUrls();
	}

	@After
	public void stop() throws Exception {
		ProtocolManager.getInstance().stopAll();
		server.stop();
		FloatViewManager.getInstance().hideHeadView(RuntimeEnvironment.getApplication());
	}

	/** Intent of the next screen that the app opens, from the given one or its context, or null. */
	private static Intent started(Activity from) {
		Intent i = shadowOf(from).getNextStartedActivity();
		return i != null ? i : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Waits for the app to open a screen of the given type (passing over others) and builds it. */
	private static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
		return opened(from, type).get();
	}

	private static <T extends Activity> ActivityController<T> opened(Activity from, Class<T> type) throws Exception {
		final Intent[] started = new Intent[1];
		await(type.getSimpleName(), () -> (started[0] = started(from)) != null && type.getName().equals(started[0].getComponent().getClassName()));
		return Robolectric.buildActivity(type, started[0]).setup();
	}

	private static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/** Fills the number, asks for a code and keeps the code that the stand-in sends. */
	private void askCode(final WndLoginBase page, String phone) throws Exception {
		type(page, R.id.txt_tel, phone);
		assertEquals(View.VISIBLE, page.findViewById(R.id.txt_validate_view).getVisibility());
		PhoneVerifyManager.getInstance().setObserver(new PhoneVerifyManager.VerifyObserver() {
			@Override
			public void onCodeRequestResult(int result, String code) {
				sms = code;
				page.onCodeRequestResult(result, code);
			}

			@Override
			public void onVerifyResult(int result) {
				checked = result;
				page.onVerifyResult(result);
			}

			@Override
			public void onCountdownTick(int seconds) {
				page.onCountdownTick(seconds);
			}
		});
		page.findViewById(R.id.btn_validate).performClick();
		await("code sent", () -> sms != null);
		await("countdown", () -> !page.findViewById(R.id.btn_validate).isEnabled());
	}

	/** A2, A6: the field holds the app's default code until one is picked; A7: the country code from its list (its initials sorted), China picked. */
	private void chooseChina(WndLoginBase page) throws Exception {
		assertEquals("86", ((TextView) page.findViewById(R.id.txt_tel_code)).getText().toString());
		page.findViewById(R.id.txt_tel_code).performClick();
		final WndCountryCodeList codes = next(page, WndCountryCodeList.class);
		final ListView list = (ListView) codes.findViewById(R.id.myListView);
		await("country codes", () -> list.getAdapter().getCount() > 0);
		String initials = "";
		int china = -1;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			RegionListProtocol.RegionItem item = CountryCodeManager.getInstance().getCountryCodes().get(i);
			initials += item.lchar;
			china = "86".equals(item.ncode) ? i : china;
		}
		assertEquals("CHJKSTUU", initials.toUpperCase());
		list.performItemClick(null, china, china);
		shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				shadowOf(codes).getResultIntent());
		assertEquals("86", ((TextView) page.findViewById(R.id.txt_tel_code)).getText().toString());
	}

	/** A7, A2: the country code, the number, a code by "SMS" (a wrong one refused), sign-in. */
	private WndLoginAccount signIn(String phone) throws Exception {
		sms = null;
		checked = null;
		WndLogin launcher = Robolectric.buildActivity(WndLogin.class).setup().get();
		WndLoginAccount page = next(launcher, WndLoginAccount.class);
		chooseChina(page);

		type(page, R.id.txt_tel, phone.substring(1));
		assertEquals(View.GONE, page.findViewById(R.id.txt_validate_view).getVisibility());
		askCode(page, phone);
		View login = page.findViewById(R.id.btn_login);
		type(page, R.id.txt_validate, sms + "1");
		assertFalse(login.isEnabled());
		type(page, R.id.txt_validate, sms.equals("0000") ? "1111" : "0000");
		login.performClick();
		await("code checked", () -> checked != null);
		assertEquals(0, (int) checked);
		assertNull(started(page));

		type(page, R.id.txt_validate, sms);
		login.performClick();
		return page;
	}

	/**
	 * A1, A2, A5, A7 and the README's app start: sign-in from the launcher to the main tabs; A8, A6:
	 * the bound phone changed through the phone page (384) with the default code and shown on the account page, sign-out; the
	 * country list comes again, the new number with China picked signs in to the same account, and
	 * a new start with the saved sign-in goes straight on to the tabs.
	 */
	@Test
	public void signInFromTheLauncherToTheMainTabs() throws Exception {
		assertEquals(MoplusService.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
		WndLoginAccount page = signIn("13800000001");
		completeProfile(next(page, WndLoginProfile.class));
		int uid = MoplusApp.getMyUserId();

		ActivityController<WndMyAccount> screen = Robolectric.buildActivity(WndMyAccount.class).setup();
		WndMyAccount account = screen.get();
		// the phone row is drawn on resume from the account list (380)
		await("bound accounts (380)", () -> SocialManager.getInstance().loadSsoInfos() != null);
		screen.pause().resume();
		assertTrue(((TextView) account.findViewById(R.id.bind_content)).getText().toString().endsWith("13800000001"));

		account.findViewById(R.id.bind_row).performClick();
		Dialog rebind = ShadowDialog.getLatestDialog();
		assertEquals(account.getString(R.string.rebund), ((TextView) rebind.findViewById(R.id.positive_button)).getText().toString());
		rebind.findViewById(R.id.positive_button).performClick();
		WndLoginTelValidate validate = next(account, WndLoginTelValidate.class);
		assertEquals("86", ((TextView) validate.findViewById(R.id.txt_tel_code)).getText().toString());
		sms = null;
		askCode(validate, "13800000003");
		type(validate, R.id.txt_validate, sms);
		validate.findViewById(R.id.btn_login).performClick();
		await("phone bound", () -> validate.isFinishing());
		// the bind (384) reaches the stand-in with the default code; the account page is back on top
		await("bind on the stand-in", () -> serverGet("/comm/signedin_list/" + uid).contains("\"auth_id\":\"86-13800000003\""));
		screen.pause().resume();
		// the bind's answer asks for the account list again, whose answer redraws the phone row
		await("new number shown", () -> ((TextView) account.findViewById(R.id.bind_content)).getText().toString().endsWith("13800000003"));

		// sign-out opens the sign-in page (its own jump and the page's), and the one sign-in that a
		// socket request without a user asks for (382) once more, not again on each request it fails;
		// each start clears what stands above the page, so one sign-in page stands
		account.findViewById(R.id.btn_changeruserid).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
		next(account, WndLogin.class);
		int logins = 1;
		for (int i = 0; i < 40; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
			for (Intent again; (again = started(account)) != null;) {
				if (WndLogin.class.getName().equals(again.getComponent().getClassName())) {
					logins++;
					assertTrue((again.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
				}
			}
		}
		assertTrue("sign-in opened " + logins + " times", logins <= 3);

		next(signIn("13800000003"), WndMainTab.class);
		assertEquals(uid, MoplusApp.getMyUserId());
		// the socket that the sign-in closed comes back after its back-off, and syncs
		for (int i = 0; i < 400 && MoplusApp.getWebsocketLoginSuccess() != 1; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
			Thread.sleep(50);
		}

		// the app starts again: the saved sign-in goes straight on to the tabs
		MoplusApp.setLoginSuccess(0);
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
		}
		WndLogin launcher = Robolectric.buildActivity(WndLogin.class).setup().get();
		next(launcher, WndMainTab.class);
		assertTrue(MoplusApp.isLoggedIn());
	}

	/** A7: the number and the code typed first, then the country picked: back on the page, sign-in goes on. */
	@Test
	public void aCountryPickedAfterTheCodeStillSignsIn() throws Exception {
		ActivityController<WndLoginAccount> screen = opened(Robolectric.buildActivity(WndLogin.class).setup().get(), WndLoginAccount.class);
		WndLoginAccount page = screen.get();
		askCode(page, "13800000001");
		type(page, R.id.txt_validate, sms);
		// the country list covers the page, which resumes when it comes back
		chooseChina(page);
		screen.pause().resume();
		assertTrue(page.findViewById(R.id.btn_login).isEnabled());
		page.findViewById(R.id.btn_login).performClick();
		next(page, WndLoginProfile.class);
	}

	private String serverGet(String path) throws Exception {
		try (java.io.InputStream in = new java.net.URL("http://" + server.address() + "/newmoplus" + path).openStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}

	/**
	 * A8: on the account page QQ, Weibo and WeChat are bound (385), each row with its own account's
	 * name; beside the phone, any of them can be unbound again (387).
	 */
	@Test
	public void bindAndUnbindAccounts() throws Exception {
		Tencent.setAccount("qq-openid-3", "QQ Lin", "female");
		User.setAccount("weibo-3", "Weibo Lin");
		WXAPIFactory.setAccount("wx-openid-3", "WeChat Lin");
		next(signIn("13800000005"), WndLoginProfile.class);
		int uid = MoplusApp.getMyUserId();
		await("signed in", () -> SocialManager.getInstance().getSelfInfo() != null);
		WndMyAccount account = Robolectric.buildActivity(WndMyAccount.class).setup().get();
		int[] rows = { R.id.bindqq_row, R.id.bindweibo_row, R.id.bindweixin_row };
		int[] names = { R.id.bindqq_content, R.id.bindweibo_content, R.id.bindweixin_content };
		String[] types = { "14", "12", "15" };
		String[] nicks = { "QQ Lin", "Weibo Lin", "WeChat Lin" };
		for (int i = 0; i < rows.length; i++) {
			String type = "\"sign_type\":\"" + types[i] + "\"";
			account.findViewById(rows[i]).performClick();
			await("bound on the stand-in", () -> serverGet("/comm/signedin_list/" + uid).contains(type));
		}
		for (int i = 0; i < rows.length; i++) {
			assertTrue(serverGet("/comm/signedin_list/" + uid).contains(nicks[i]));
			int name = names[i];
			String nick = nicks[i];
			await("row shows its nickname", () -> nick.equals(((TextView) account.findViewById(name)).getText().toString()));
		}

		account.findViewById(R.id.bindqq_row).performClick();
		Dialog unbind = ShadowDialog.getLatestDialog();
		assertEquals(account.getString(R.string.unbund_qq), ((TextView) unbind.findViewById(R.id.message)).getText().toString());
		unbind.findViewById(R.id.positive_button).performClick();
		await("unbound on the stand-in", () -> !serverGet("/comm/signedin_list/" + uid).contains("\"sign_type\":\"14\""));
		await("row unbound", () -> account.getString(R.string.unbind).equals(((TextView) account.findViewById(R.id.bindqq_content)).getText().toString()));
	}

	/** J8: signed in, a link to each page that WndBrowserStartPage opens reaches it, and the start opens that page of the user. */
	@Test
	public void linksOpenTheirPages() throws Exception {
		completeProfile(next(signIn("13800000004"), WndLoginProfile.class));
		String[] hosts = { "profile", "hall", "chatroom" };
		Class<?>[] pages = { WndChatRoom.class, WndHall.class, WndChatRoom.class };
		for (int i = 0; i < hosts.length; i++) {
			Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + hosts[i] + "?uid=100009"));
			ResolveInfo found = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
			assertEquals(WndBrowserStartPage.class.getName(), found.activityInfo.name);
			link.setClassName(found.activityInfo.packageName, found.activityInfo.name);
			WndMainTab tabs = next(Robolectric.buildActivity(WndBrowserStartPage.class, link).setup().get(), WndMainTab.class);
			final Class<?> page = pages[i];
			final Intent[] open = new Intent[1];
			await(hosts[i], () -> (open[0] = started(tabs)) != null && page.getName().equals(open[0].getComponent().getClassName()));
			assertEquals(page == WndHall.class ? null : "100009", open[0].getStringExtra("user_id"));
		}
	}

	/** A9: kicked out or blocked, any screen shows a dialog that can't be cancelled and leads to sign-in. */
	@Test
	public void kickedOutLeadsToSignIn() throws Exception {
		for (int code : new int[] { 6, 9 }) {
			WndLoginProfile screen = Robolectric.buildActivity(WndLoginProfile.class).setup().get();
			screen.onResult(code);
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertFalse(shadowOf(dialog).isCancelable());
			dialog.findViewById(R.id.positive_button).performClick();
			next(screen, WndLogin.class);
		}
	}

	/** A5: nickname, gender, birthday within the age limit, an avatar through crop and upload, then the tabs. */
	private void completeProfile(WndLoginProfile profile) throws Exception {
		type(profile, R.id.txt_name, "Lin");
		profile.findViewById(R.id.girl_view).performClick();
		int year = Calendar.getInstance().get(Calendar.YEAR);
		TextView birthday = (TextView) profile.findViewById(R.id.txt_brithday);
		for (int age : new int[] { 10, 56, 20 }) {
			birthday.performClick();
			DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
			picker.updateDate(year - age, 2, 5);
			picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			if (age != 20) {
				assertEquals(profile.getString(R.string.age_limit), ShadowToast.getTextOfLatestToast());
				assertFalse(birthday.getText().toString().startsWith("" + (year - age)));
			}
		}
		assertEquals((year - 20) + "-03-05", birthday.getText().toString());

		// the album hands back a picture, the crop page hands back its cut
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.jpg");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		profile.handleResult(2338, Activity.RESULT_OK, new Intent().putExtra("path", picture.getPath()));
		Intent crop = started(profile);
		profile.handleResult(2356, Activity.RESULT_OK, new Intent().putExtra("crop_path", crop.getStringExtra("path")));

		profile.findViewById(R.id.btn_login).performClick();
		next(profile, WndMainTab.class);
		await("avatar uploaded", () -> String.valueOf(SocialManager.getInstance().getSelfInfo().getOriginalUrl()).startsWith("http://"));
		assertEquals("Lin", SocialManager.getInstance().getSelfInfo().getNickname());
	}

	/** A3: with a QQ account on the device, its button signs in (382); a new user goes on to the profile. */
	@Test
	public void signInWithQq() throws Exception {
		Tencent.setAccount("qq-openid-1", "Lin", "female");
		signInWith(R.string.bindqq_title);
	}

	/**
	 * A3: the same with a Sina Weibo account, then with a WeChat account: each is a new user of its own.
	 * A8: the one way that the WeChat user has can't be unbound; beside QQ it can, and sign-out is
	 * offered, also once the own profile came again (358, asked for by the own space).
	 */
	@Test
	public void signInWithWeiboOrWeChat() throws Exception {
		User.setAccount("weibo-1", "Lin");
		WXAPIFactory.setAccount("wx-openid-1", "Lin");
		int weibo = signInWith(R.string.bindweibo_title);
		assertEquals("12", AppPrefs.getSignInData().ssoType);
		assertEquals("weibo-1", AppPrefs.getSignInData().ssoId);
		signOut();
		int weChat = signInWith(R.string.bind_weixin);
		assertEquals("15", AppPrefs.getSignInData().ssoType);
		assertEquals("wx-openid-1", AppPrefs.getSignInData().ssoId);
		assertTrue(weibo != weChat);

		WndMyAccount account = Robolectric.buildActivity(WndMyAccount.class).setup().get();
		await("WeChat row bound", () -> Integer.valueOf(0).equals(account.findViewById(R.id.bindweixin_row).getTag()));
		account.findViewById(R.id.bindweixin_row).performClick();
		assertEquals(account.getString(R.string.myaccout_unbind_lastone_notice), shownMessage());
		Tencent.setAccount("qq-openid-4", "QQ Lin", "female");
		account.findViewById(R.id.bindqq_row).performClick();
		await("two ways", () -> AppLogicManager.getInstance().getCurrentInfo().getBadgesNumber() == 2);
		UserInfo before = AppLogicManager.getInstance().getCurrentInfo();
		Robolectric.buildActivity(WndMySpace.class).setup();
		await("own profile (358)", () -> AppLogicManager.getInstance().getCurrentInfo() != before);
		account.findViewById(R.id.bindweixin_row).performClick();
		assertEquals(account.getString(R.string.unbund_weixin), shownMessage());
		account.findViewById(R.id.btn_changeruserid).performClick();
		assertEquals(account.getString(R.string.myaccount_logout_notice), shownMessage());
	}

	private static String shownMessage() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString();
	}

	/** A4: signed out, "find my sign-in way" takes the user id and shows the ways that user signs in with (380). */
	@Test
	public void findMySignInWay() throws Exception {
		Tencent.setAccount("qq-openid-2", "Lin", "female");
		int uid = signInWith(R.string.bindqq_title);
		signOut();

		WndLogin launcher = Robolectric.buildActivity(WndLogin.class).setup().get();
		WndLoginAccount page = next(launcher, WndLoginAccount.class);
		page.findViewById(R.id.btn_help).performClick();
		WndLoginForgetWay find = next(page, WndLoginForgetWay.class);
		type(find, R.id.txt_id, "" + uid);
		find.findViewById(R.id.btn_login).performClick();
		final Intent[] found = new Intent[1];
		await("sign-in ways (380)", () -> (found[0] = started(find)) != null && found[0].hasExtra("user_id"));
		assertEquals("" + uid, found[0].getStringExtra("user_id"));
		WndLoginAccount ways = Robolectric.buildActivity(WndLoginAccount.class, found[0]).setup().get();
		ViewGroup row = (ViewGroup) ((ViewGroup) ways.findViewById(R.id.sso_button_view)).getChildAt(0);
		assertEquals(1, row.getChildCount());
		assertEquals(ways.getString(R.string.bindqq_title), ((TextView) row.getChildAt(0).findViewById(R.id.account_label)).getText().toString());
	}

	/** What the app does on sign-out (PageNavigator's login page): its managers and session are cleared. */
	private static void signOut() {
		ProtocolManager.clearAll();
		AppUtils.resetAppState();
		ProtocolManager.getInstance().stopAll();
		ProtocolManager.getInstance().resetSession();
	}

	/** From the launcher, the sign-in page's button of the given account type signs in a new user; returns its id. */
	private static int signInWith(int label) throws Exception {
		WndLogin launcher = Robolectric.buildActivity(WndLogin.class).setup().get();
		WndLoginAccount page = next(launcher, WndLoginAccount.class);
		final ViewGroup sso = (ViewGroup) page.findViewById(R.id.sso_button_view);
		await("sign-in buttons", () -> sso.getChildCount() > 0);
		ViewGroup row = (ViewGroup) sso.getChildAt(0);
		int q = 0;
		while (!page.getString(label).equals(((TextView) row.getChildAt(q).findViewById(R.id.account_label)).getText().toString())) {
			q++;
		}
		row.getChildAt(q).findViewById(R.id.btn_account_login).performClick();
		await("signed in", () -> MoplusApp.getMyUserId() != 0);
		next(page, WndLoginProfile.class);
		return MoplusApp.getMyUserId();
	}

	/** A8: a jump to the phone page with a number of 11 digits opens it with the code row shown. */
	@Test
	public void phonePageWithADefaultNumberShowsTheCodeRow() throws Exception {
		WndLoginAccount page = next(Robolectric.buildActivity(WndLogin.class).setup().get(), WndLoginAccount.class);
		ResponseModels.JumpUiInfo jump = new ResponseModels.JumpUiInfo();
		jump.page_id = PageNavigator.PAGE_PHONE_VALIDATE;
		jump.arguments = new HashMap<String, String>();
		jump.arguments.put("default_number", "13800000005");
		PageNavigator.openPage(jump);
		WndLoginTelValidate validate = next(page, WndLoginTelValidate.class);
		assertEquals(View.VISIBLE, validate.findViewById(R.id.txt_validate_view).getVisibility());
	}
}
