package cn.lorlalin.moplusand.uinew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static cn.lorlalin.moplusand.uinew.Waits.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.ProgressDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.image.AppPrefs;
import cn.lorlalin.moplusand.logic.AppUtils;
import cn.lorlalin.moplusand.logic.ConfigManager;
import cn.lorlalin.moplusand.logic.LanguageManager;
import cn.lorlalin.moplusand.logic.LoginManager;
import cn.lorlalin.moplusand.logic.MessageDispatcher;
import cn.lorlalin.moplusand.logic.NotifyConfig;
import cn.lorlalin.moplusand.logic.ShareContent;
import cn.lorlalin.moplusand.logic.SocialManager;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;
import cn.lorlalin.moplusand.protocal.net.service.MoplusService;
import cn.lorlalin.moplusand.protocal.ProtocolManager;
import cn.lorlalin.moplusand.social.LanguageGetApi;
import cn.lorlalin.moplusand.social.VersionRequests;
import cn.lorlalin.moplusand.uinew.widget.numberpicker.NumberPicker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Callable;

import server.StandInServer;

/** J: reporting, settings and system jobs, run against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class JobsSettingsTest {
	private StandInServer server;

	@Before
	public void signIn() throws Exception {
		server = new StandInServer(0).start();
		AppPrefs.setAddressUrl("http://" + server.address() + "/newmoplus");
		ApiUrls.initUrls();
		// sign in at the protocol level, as the sign-in screen does after an SSO answer
		ProtocolManager.getInstance().stopAll();
		ProtocolManager.getInstance().resetSession();
		MoplusApp.setUserId(0);
		LoginManager.getInstance().loginByThirdParty("14", "openid" + System.nanoTime(), "token", true);
		await("signed in", new Callable<Boolean>() {
			public Boolean call() {
				return MoplusApp.getMyUserId() != 0;
			}
		});
	}

	@After
	public void stop() throws Exception {
		ProtocolManager.getInstance().stopAll();
		server.stop();
	}

	private static View row(WndBaseActivity screen, int id) {
		return screen.findViewById(id).findViewById(R.id.item_row);
	}

	private static NumberPicker picker(WndBaseActivity screen, int id) {
		return (NumberPicker) screen.findViewById(id).findViewById(R.id.picker_row).findViewById(R.id.picker_data);
	}

	/** Waits for the next ConfigManager answer (366 or 367) after run. */
	private static void config(Runnable run) throws Exception {
		final boolean[] done = new boolean[1];
		ConfigManager.getInstance().setObserver(new ConfigManager.ConfigObserver() {
			public void onConfigResult(int error) {
				done[0] = error == 1;
			}
		});
		run.run();
		await("config answered (366, 367)", new Callable<Boolean>() {
			public Boolean call() {
				return done[0];
			}
		});
	}

	private static final Runnable LOAD = new Runnable() {
		public void run() {
			ConfigManager.getInstance().reset();
			ConfigManager.getInstance().getConfig();
		}
	};

	/** J3: switches and quiet hours go to the server (366) and come back from it (367) after a restart. */
	@Test
	public void notificationSettingsComeBackAfterARestart() throws Exception {
		config(LOAD);
		final WndSetMessage screen = Robolectric.buildActivity(WndSetMessage.class).setup().get();
		final boolean soundWas = ((CheckBox) row(screen, R.id.itemcheckbox4).findViewById(R.id.item_check)).isChecked();
		final int start = picker(screen, R.id.picker1).getCurrent();
		// the quiet hours start one hour later, then the sound switch is flipped, which saves at once
		((ViewGroup) picker(screen, R.id.picker1)).getChildAt(2).performClick();
		config(new Runnable() {
			public void run() {
				row(screen, R.id.itemcheckbox4).performClick();
			}
		});
		screen.findViewById(R.id.LeftButton).performClick();
		assertTrue(screen.isFinishing());

		// restart with nothing kept on the device: the settings are read back from the server
		AppPrefs.setUserConfig(new NotifyConfig());
		config(LOAD);
		WndSetMessage again = Robolectric.buildActivity(WndSetMessage.class).setup().get();
		assertEquals(!soundWas, ((CheckBox) row(again, R.id.itemcheckbox4).findViewById(R.id.item_check)).isChecked());
		assertEquals((start + 1) % 24, picker(again, R.id.picker1).getCurrent());
	}

	/** J3: quiet hours set on a picker are saved when the page is left by the system back key. */
	@Test
	public void quietHoursAreSavedOnSystemBack() throws Exception {
		config(LOAD);
		ActivityController<WndSetMessage> page = Robolectric.buildActivity(WndSetMessage.class).setup();
		final int later = (picker(page.get(), R.id.picker1).getCurrent() + 1) % 24;
		((ViewGroup) picker(page.get(), R.id.picker1)).getChildAt(2).performClick();
		page.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		page.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(page.get().isFinishing());
		page.pause().stop().destroy(); // as the system ends a page that finished
		await("quiet hours saved (366)", () -> ("" + later).equals(NotifyConfig.load().getNoDisturbBegin()));
	}

	/** Whether a new-message notice goes to the service (the 10 s spacing between notices set aside). */
	private static boolean notifies() throws Exception {
		Field last = AppUtils.class.getDeclaredField("lastNotifyTime");
		last.setAccessible(true);
		last.setLong(null, 0);
		AppUtils.showNotification("Bob", "hi", 1, false);
		boolean sent = MoplusService.getHandler().hasMessages(10003);
		MoplusService.getHandler().removeMessages(10003);
		return sent;
	}

	/** Rule: quiet hours that run across midnight mute a notice inside them and let one outside through. */
	@Test
	public void quietHoursAcrossMidnight() throws Exception {
		config(LOAD);
		Robolectric.buildService(MoplusService.class).create();
		shadowOf(MoplusService.getHandler().getLooper()).pause();
		NotifyConfig cfg = ConfigManager.getInstance().getConfig();
		cfg.setPushSwitch((byte) 0);
		cfg.setNoDisturbSwitch((byte) 0);
		int now = new Date().getHours();
		cfg.setNoDisturbBegin("" + (now == 0 ? 23 : now));
		cfg.setNoDisturbEnd("0");
		assertFalse(notifies());
		cfg.setNoDisturbBegin("" + (now + 2) % 24);
		cfg.setNoDisturbEnd("" + (now + 23) % 24);
		assertTrue(notifies());
	}

	/** J8: a notice rings raw/push and opens the app through WndBrowserStartPage; a VIEW link names its page. */
	@Test
	public void noticeAndLinkOpenTheApp() throws Exception {
		Robolectric.buildService(MoplusService.class).create();
		ShareContent info = new ShareContent();
		info.setTitle("1 new message");
		info.setContent("Bob: hi");
		MoplusService.getHandler().obtainMessage(10003, 0, 0, info).sendToTarget();
		shadowOf(MoplusService.getHandler().getLooper()).idle();
		NotificationManager nm = (NotificationManager) MoplusApp.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notice = shadowOf(nm).getNotification(R.string.noticeMessageId);
		assertEquals("" + R.raw.push, notice.sound.getLastPathSegment());
		// the signed-in start: profile completion, or the tabs once the own profile is complete
		Class<?> start = Class.forName(LaunchIntentFactory.getInstance().resolveLaunchIntent(MoplusApp.getAppContext(), null).getComponent().getClassName());
		assertFalse(start == WndLogin.class);
		Intent open = shadowOf(notice.contentIntent).getSavedIntent();
		WndBrowserStartPage page = Robolectric.buildActivity(WndBrowserStartPage.class, open).setup().get();
		started(start);

		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("moplus://profile?uid=5"));
		page = Robolectric.buildActivity(WndBrowserStartPage.class, link).setup().get();
		Intent next = started(start);
		assertEquals(5, next.getIntExtra("uid", 0));
		assertEquals(4, next.getIntExtra("UI_CLASS", 0));
		assertTrue(page.isFinishing());
	}

	/** The next screen of that class started, null for an implicit intent (a new account's enforced phone binding set aside). */
	private static Intent started(Class<?> screen) {
		String want = screen == null ? null : screen.getName(), seen = "";
		for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
			if (java.util.Objects.equals(want, next.getComponent() == null ? null : next.getComponent().getClassName())) {
				return next;
			}
			seen += " " + next;
		}
		throw new AssertionError(want + " not started; started:" + seen);
	}

	/** J1: a report from a private chat (mode 25) is refused without a type and sent (355) with one of the types (354). */
	@Test
	public void reportNeedsATypeAndIsSent() throws Exception {
		Robolectric.buildActivity(WndSetMessage.class).setup();
		PageNavigator.openReportPage(25, "Bob", null, "42", "42");
		final WndReport report = Robolectric.buildActivity(WndReport.class, started(WndReport.class)).setup().get();
		final ListView types = (ListView) report.findViewById(R.id.listview);
		await("report types (354)", () -> types.getAdapter().getCount() > 0);
		View send = report.findViewById(R.id.friend_send_message);
		send.performClick();
		assertEquals(report.getString(R.string.report_type_hint), ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(report.isFinishing());

		shadowOf(types).populateItems();
		shadowOf(types).performItemClick(0);
		send.performClick();
		await("sent (355)", report::isFinishing);
	}

	/** J5: the server's languages (391) are listed; picking one keeps it, tells the server (390, read back by 392) and restarts through WndJumpToMain. */
	@Test
	public void languageIsPickedAndTheAppRestarts() throws Exception {
		final WndLanguageList list = Robolectric.buildActivity(WndLanguageList.class).setup().get();
		final ListView languages = (ListView) list.findViewById(R.id.ll_curlanguage);
		await("languages (391)", () -> LanguageManager.getInstance().getLanguageList().size() == 3);
		assertEquals("en", LanguageManager.getInstance().getLanguageList().get(2).code);
		shadowOf(languages).populateItems();
		shadowOf(languages).performItemClick(2);
		assertTrue(list.isFinishing());
		assertEquals("en", AppPrefs.getLanguage());
		Robolectric.buildActivity(WndJumpToMain.class, started(WndJumpToMain.class)).setup();
		started(WndMainTab.class);
		assertEquals("en", RuntimeEnvironment.getApplication().getResources().getConfiguration().locale.getLanguage());

		final String[] kept = new String[1];
		MessageDispatcher.getInstance().registerMsgObserver(392, (type, result, req, resp) -> kept[0] = ((LanguageGetApi.LanguageGetResponse) resp).getLanguage());
		ProtocolManager.getInstance().dispatch(new LanguageGetApi.LanguageGetRequest());
		await("language read back (392)", () -> kept[0] != null);
		assertEquals("en", kept[0]);
	}

	/** Rule: "auto" follows the device; a language the app lacks falls back to zh-CN, Chinese outside CN to zh-TW. */
	@Test
	public void languageFallback() {
		Locale device = Locale.getDefault();
		try {
			AppPrefs.setLanguage("auto");
			Locale.setDefault(Locale.ENGLISH);
			assertEquals("en", AppPrefs.getEffectiveLanguage());
			Locale.setDefault(Locale.FRENCH);
			assertEquals("zh-CN", AppPrefs.getEffectiveLanguage());
			Locale.setDefault(new Locale("zh", "HK"));
			assertEquals("zh-TW", AppPrefs.getEffectiveLanguage());
		} finally {
			Locale.setDefault(device);
		}
	}

	/** J9: losing the network drops the socket; a network of another type brings it back. */
	@Test
	public void networkChangeReconnectsTheSocket() throws Exception {
		// MessageCenter reconnects after a back-off of up to a minute
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		await("socket signed in", MoplusApp::isWebsocketLoggedIn);
		Context app = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		await("socket dropped", () -> !MoplusApp.isWebsocketLoggedIn());
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		await("socket back", MoplusApp::isWebsocketLoggedIn);
	}

	/**
	 * J2: the settings rows clear the cache, open the feedback chat, about, the guide and the FAQ. From a fresh sign-in,
	 * with no message from it, feedback opens the chat with the official account (the sign-in caches its profile), and
	 * a message there reaches the stand-in.
	 */
	@Test
	public void settingsRowsDoTheirWork() throws Exception {
		WndMySetting setting = Robolectric.buildActivity(WndMySetting.class).setup().get();
		setting.findViewById(R.id.state_clearcache).performClick();
		assertEquals(setting.getString(R.string.cleanok), ShadowToast.getTextOfLatestToast());
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
			// started before
		}
		await("official account known", () -> SocialManager.getInstance().getUserInfo(MoplusApp.getDefaultPort()) != null);
		setting.findViewById(R.id.state_fs).performClick();
		Intent chat = started(WndChat.class);
		assertTrue(chat.getStringExtra("friend_item"), chat.getStringExtra("friend_item").contains("\"userId\":" + MoplusApp.getDefaultPort() + ","));
		WndChat feedback = Robolectric.buildActivity(WndChat.class, chat).setup().get();
		((android.widget.EditText) feedback.findViewById(R.id.chatmenubar).findViewById(R.id.inputmsg)).setText("the app is fine");
		feedback.findViewById(R.id.chatmenubar).findViewById(R.id.sendmsg).performClick();
		// the send's reply hands back the server's copy: its msgid in the official account's conversation
		await("feedback sent", () -> "the app is fine".equals(last().getContent()) && last().getStatus() == 2 && "1".equals(last().getMsgId()));
		feedback.finish();
		setting.findViewById(R.id.aboutyoujia).performClick();
		started(WndAbout.class);
		setting.findViewById(R.id.about_newguide).performClick();
		assertEquals(ApiUrls.groupJackarooUrl, started(WndWebview.class).getStringExtra("url"));
		setting.findViewById(R.id.about_faqs).performClick();
		assertEquals(ApiUrls.faqUrl, started(WndWebview.class).getStringExtra("url"));
	}

	private static cn.lorlalin.moplusand.logic.message.UMessage last() {
		java.util.List<cn.lorlalin.moplusand.logic.message.UMessage> history = cn.lorlalin.moplusand.logic.PrivateChatManager.getInstance().getLocalHistoryMessages(3);
		return history.get(history.size() - 1);
	}

	/** J7: the help centre opens the agreement and the FAQ pages, and from a fresh sign-in the feedback chat with the official account. */
	@Test
	public void helpCentreOpensItsPages() throws Exception {
		WndHelp help = Robolectric.buildActivity(WndHelp.class).setup().get();
		await("official account known", () -> SocialManager.getInstance().getUserInfo(MoplusApp.getDefaultPort()) != null);
		help.findViewById(R.id.help_view_feedback_bt).performClick();
		assertTrue(started(WndChat.class).getStringExtra("friend_item").contains("\"userId\":" + MoplusApp.getDefaultPort() + ","));
		help.findViewById(R.id.help_view_useragreement_bt).performClick();
		assertEquals(ApiUrls.termsUrl, started(WndWebview.class).getStringExtra("url"));
		help.findViewById(R.id.help_view_problem_bt).performClick();
		assertEquals(ApiUrls.faqUrl, started(WndWebview.class).getStringExtra("url"));
	}

	/** J2, J6: the FAQ (settings) and the agreement (settings, about) load their pages from the stand-in, for this user. */
	@Test
	public void faqAndAgreementLoadTheirPages() throws Exception {
		WndMySetting setting = Robolectric.buildActivity(WndMySetting.class).setup().get();
		setting.findViewById(R.id.about_faqs).performClick();
		String faq = ServerCalls.page(server, started(WndWebview.class));
		assertTrue(faq, faq.contains("<h1>get/help/faq.html</h1>") && faq.contains("<li>target_user_id = " + MoplusApp.getMyUserId() + "</li>"));
		setting.findViewById(R.id.aboutyoujia).performClick();
		WndAbout about = Robolectric.buildActivity(WndAbout.class, started(WndAbout.class)).setup().get();
		about.findViewById(R.id.useragreementprivacypolicy).performClick();
		String terms = ServerCalls.page(server, started(WndWebview.class));
		assertTrue(terms, terms.contains("<h1>get/help/terms.html</h1>") && terms.contains("<li>userId = " + MoplusApp.getMyUserId() + "</li>"));
	}

	/** J6: the version check (76) finds a newer build; about downloads it with progress and hands it to the installer. */
	@Test
	public void aboutDownloadsTheUpdate() throws Exception {
		WndAbout about = Robolectric.buildActivity(WndAbout.class).setup().get();
		about.findViewById(R.id.new_version).performClick();
		assertEquals(about.getString(R.string.isnewversion), ShadowToast.getTextOfLatestToast());

		server.publish("99.0", new byte[50000]);
		ProtocolManager.getInstance().dispatch(new VersionRequests.VersionRequest());
		await("newer version (76)", () -> "99.0".equals(AppPrefs.getVersion()));
		about.findViewById(R.id.new_version).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
		final ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		await("downloaded", () -> !progress.isShowing());
		Intent install = started(null);
		assertEquals("application/vnd.android.package-archive", install.getType());
		// the end of the download is posted once: the installer opens once
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
			assertFalse(install.getType().equals(next.getType()));
		}
	}
	/** The location service as on a device for this app's target SDK (22): Robolectric's SDK 35 refuses the GPS status calls. */
	@org.robolectric.annotation.Implements(android.location.LocationManager.class)
	public static class OldGpsStatus extends org.robolectric.shadows.ShadowLocationManager {
		@org.robolectric.annotation.Implementation
		protected void removeGpsStatusListener(android.location.GpsStatus.Listener listener) {
		}
	}

	/**
	 * J4: with no network or GPS fix, the location page finds the device by its cell tower and shows the address; both
	 * look-ups are answered by the stand-in, and the location heartbeat (356) carries the address to the server. A cell
	 * that the look-up doesn't know leaves the location failed, and the page tries again when it is shown again.
	 */
	@Test
	@org.robolectric.annotation.Config(shadows = OldGpsStatus.class)
	public void locationPageShowsTheAddressOfTheCellTower() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		android.app.ActivityManager.RunningTaskInfo top = new android.app.ActivityManager.RunningTaskInfo();
		top.topActivity = new android.content.ComponentName("cn.lorlalin.moplusand.uinew", WndSetLocation.class.getName());
		shadowOf((android.app.ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(java.util.Collections.singletonList(top));
		org.robolectric.shadows.ShadowTelephonyManager phone = shadowOf((android.telephony.TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
		phone.setSimCountryIso("us");
		phone.setNetworkOperator("999001");
		android.telephony.gsm.GsmCellLocation cell = new android.telephony.gsm.GsmCellLocation();
		cell.setLacAndCid(4113, 12345);
		phone.setCellLocation(cell);
		org.robolectric.shadows.ShadowLocationManager gps = shadowOf((android.location.LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
		gps.setProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER, false);
		gps.setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, false);

		WndSetting more = Robolectric.buildActivity(WndSetting.class).setup().get();
		more.findViewById(R.id.state_location).performClick();
		org.robolectric.android.controller.ActivityController<WndSetLocation> page = Robolectric.buildActivity(WndSetLocation.class, started(WndSetLocation.class)).setup();
		final android.widget.TextView address = (android.widget.TextView) row(page.get(), R.id.itemcheckbox4).findViewById(R.id.item_txt);
		// a network that the look-up doesn't know: no fix, no address
		await("location failed", () -> page.get().getString(R.string.location_fail).equals(address.getText().toString()));
		phone.setNetworkOperator("310260");
		page.pause().resume();
		await("address shown", () -> "United StatesCaliforniaSan Francisco".equals(address.getText().toString()));
		final java.net.URL profile = new java.net.URL("http://" + server.address() + "/newmoplus/v/1/t/3/userinfos/userprofile/" + MoplusApp.getMyUserId());
		await("address sent (356)", () -> new java.util.Scanner(profile.openStream(), "UTF-8").useDelimiter("\\A").next().contains("\"city_name\":\"United States,California,San Francisco,\""));
	}
}
