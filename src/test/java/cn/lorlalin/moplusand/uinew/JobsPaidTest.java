package cn.lorlalin.moplusand.uinew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static cn.lorlalin.moplusand.uinew.Waits.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.lorlalin.moplusand.common.entity.UserInfo;
import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.image.AppPrefs;
import cn.lorlalin.moplusand.image.ThemeResources;
import cn.lorlalin.moplusand.logic.AchievementManager;
import cn.lorlalin.moplusand.logic.EmotionListManager;
import cn.lorlalin.moplusand.logic.LoginManager;
import cn.lorlalin.moplusand.logic.PayManager;
import cn.lorlalin.moplusand.logic.SocialManager;
import cn.lorlalin.moplusand.logic.ThemeManager;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;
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

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import com.alipay.sdk.app.PayTask;

import server.StandInServer;

/**
 * Jobs H (recharge, VIP, free coins, charge rewards, emotion and theme stores, gifts) against the
 * stand-in server, from the Me tab of a newly signed-in user. The billing stand-ins answer unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class JobsPaidTest {
	private static StandInServer server;
	private static volatile Throwable crash;
	private static int accounts;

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
		SocialManager.getInstance().setSelfInfo(null);
		MoplusApp.setUserId(0);
		// as a sign-out does: Robolectric drops the looper's queue after each test, and with it the answer to a balance
		// request still loading (a paid order reads the balance again), which would hold back the next one
		PayManager.getInstance().reset();
		LoginManager.getInstance().loginByThirdParty("14", "qq-h" + (++accounts), "tok", true);
		await("signed in", () -> MoplusApp.getMyUserId() != 0 && SocialManager.getInstance().getSelfInfo() != null);
		// what the last test's user left in the stores' memory: a sign-out clears the themes, a pull reloads the emotions
		ThemeManager.getInstance().reset();
		EmotionListManager.getInstance().loadEmotionList(false);
		await("emotions loaded", () -> !EmotionListManager.getInstance().isLoadingFirstPage());
	}

	/** Another user, signed in on a device of her own (at the protocol level: the stand-in takes plain JSON). */
	private static int otherUser() throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://" + server.address() + "/newmoplus/special/uaas/signin").openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		c.getOutputStream().write(("{\"sign_type\":\"14\",\"au_id\":\"qq-b" + (++accounts) + "\",\"access_token\":\"t\"}").getBytes("UTF-8"));
		return Integer.parseInt(serverGet(c).replaceAll(".*\"uid\":\"(\\d+)\".*", "$1"));
	}

	private static String serverGet(HttpURLConnection c) throws Exception {
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}

	/** The chat with that user, its option panel open. */
	private static WndChat chatWith(int user) {
		WndChat chat = Robolectric.buildActivity(WndChat.class, new Intent().putExtra("user_id", "" + user)).setup().get();
		chat.findViewById(R.id.chatmenubar).findViewById(R.id.menuitem0).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		return chat;
	}

	@AfterClass
	public static void stopServer() throws Exception {
		server.stop();
	}

	@After
	public void noCrash() {
		assertTrue("crashed: " + crash, crash == null);
	}

	/** The intent of the next screen of that class started, null for an implicit one (Robolectric starts none itself). */
	private static Intent started(Class<?> screen) {
		String seen = "";
		for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
			if (next.getComponent() == null ? screen == null : screen != null && next.getComponent().getClassName().equals(screen.getName())) {
				return next;
			}
			seen += " " + next;
		}
		throw new AssertionError(screen + " not started; started:" + seen);
	}

	/** Builds the screen that the last tap started. */
	private static <T extends Activity> T open(Class<T> screen) {
		return Robolectric.buildActivity(screen, started(screen)).setup().get();
	}

	/** The Me tab, from which the paid screens open (Robolectric runs no ActivityGroup children). */
	private static WndSetting meTab() {
		WndSetting tab = Robolectric.buildActivity(WndSetting.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return tab;
	}

	private static ListView list(Activity screen, int id) {
		return list(screen.getWindow().getDecorView(), id);
	}

	private static ListView list(View parent, int id) {
		View v = parent.findViewById(id);
		ListView list = v instanceof PullToRefreshListView2 ? ((PullToRefreshListView2) v).getListView() : (ListView) v;
		shadowOf(list).populateItems();
		return list;
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** The points balance as the app reads it (79). */
	private static int points() throws Exception {
		UserInfo self = SocialManager.getInstance().getSelfInfo();
		self.setPoint(-1);
		PayManager.getInstance().refresh();
		await("balance (79)", () -> self.getPoint() >= 0);
		return self.getPoint();
	}

	/** Orders the product in that row of a pay screen through the channel picked in the dialog that follows. */
	/** The first package bought through the first channel, the billing answering paid (the test's own call), as the screen's toast says. */
	private static void orderPaid(Activity screen) throws Exception {
		PayTask.setPaid(true);
		try {
			order(screen, 0, 0);
			await("paid", () -> screen.getString(R.string.upluspaysuccess).equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			PayTask.setPaid(false);
		}
	}

	private static void order(Activity screen, int row, int channel) throws Exception {
		Dialog before = ShadowDialog.getLatestDialog();
		shadowOf(list(screen, R.id.list_view_ware)).performItemClick(row);
		await("channels", () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list) != null);
		ListView channels = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
		shadowOf(channels).populateItems();
		shadowOf(channels).performItemClick(channel);
	}

	/**
	 * H1: the price packages (77) are listed; a package is ordered (94, 78) through China Unicom, whose billing stand-in
	 * refuses (108), and the balance stays; the web-pay channel opens its page, which leaves it unpaid; through Alipay
	 * set paid by this test, the points arrive (79).
	 */
	@Test
	public void rechargeIsRefusedUnpaidAndArrivesPaid() throws Exception {
		meTab().findViewById(R.id.more_money_manager).performClick();
		WndPrePaid recharge = open(WndPrePaid.class);
		await("packages (77)", () -> list(recharge, R.id.list_view_ware).getAdapter().getCount() == 2);
		order(recharge, 0, 1);
		await("refused", () -> recharge.getString(R.string.upluspayfail).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, points());
		order(recharge, 0, 2);
		String html = ServerCalls.page(server, started(WndWebview.class));
		assertTrue(html, html.contains("<h1>webpay</h1>") && html.contains("<li>pkg_id = 1</li>") && html.contains("<li>other_user_id = " + MoplusApp.getMyUserId() + "</li>"));
		assertEquals(0, points());

		orderPaid(recharge);
		assertEquals(60, points());
	}

	/**
	 * H1 from the program's start: after a paid recharge the app reads the balance again (79), and the Me tab shows it
	 * when it is back.
	 */
	@Test
	public void meTabShowsTheBalanceAfterAPaidRecharge() throws Exception {
		ServerCalls.user(server, "14", "Hal", "1", new String[1]);
		SocialManager.getInstance().setSelfInfo(null);
		MoplusApp.setUserId(0);
		LoginManager.getInstance().loginByThirdParty("14", "Hal", "tok", true);
		await("signed in", () -> MoplusApp.isLoggedIn() && SocialManager.getInstance().getSelfInfo() != null && "Hal".equals(SocialManager.getInstance().getSelfInfo().getNickname()));
		WndLogin launcher = Robolectric.buildActivity(WndLogin.class).setup().get();
		assertEquals(WndMainTab.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
		ActivityController<WndSetting> me = Robolectric.buildActivity(WndSetting.class).setup();
		me.get().findViewById(R.id.more_money_manager).performClick();
		me.pause();
		WndPrePaid recharge = open(WndPrePaid.class);
		await("packages (77)", () -> list(recharge, R.id.list_view_ware).getAdapter().getCount() == 2);
		int before = SocialManager.getInstance().getSelfInfo().getPoint();
		orderPaid(recharge);
		await("balance read again", () -> SocialManager.getInstance().getSelfInfo().getPoint() > before);
		recharge.finish();
		me.resume();
		assertEquals(String.format(" %,d ", SocialManager.getInstance().getSelfInfo().getPoint()) + me.get().getString(R.string.userinfo_umoney),
				text(me.get().getWindow().getDecorView(), R.id.umoney_content));
	}

	/** The rows of the first task group in a task container. */
	private static ListView tasks(Activity screen, int container) {
		ViewGroup groups = (ViewGroup) screen.findViewById(container);
		return groups.getChildCount() == 0 ? null : list(groups.getChildAt(0), R.id.list_view_tasknew);
	}

	/**
	 * H3: free points: the new-user task "rate the app" opens the market; back in the app the rating is reported (116),
	 * the task is finished (104), its award is claimed (105) and the balance shows it (79).
	 */
	@Test
	public void freePointsForRatingTheApp() throws Exception {
		meTab().findViewById(R.id.free_get_ub).performClick();
		ActivityController<WndFreeUB> free = Robolectric.buildActivity(WndFreeUB.class, started(WndFreeUB.class)).setup();
		// no free product is up: the page says so; one that the operators put up (77) takes that away
		await("no free product", () -> free.get().getString(R.string.getFreePaidListFailed).equals(text(free.get().getWindow().getDecorView(), R.id.text_view_free)));
		server.offer("free", "id", 31, "name", "Welcome gift", "points", 5, "strategy", 1);
		free.pause().resume();
		await("free product", () -> free.get().findViewById(R.id.text_view_free).getVisibility() == View.GONE);
		await("tasks", () -> tasks(free.get(), R.id.task_new_view) != null && tasks(free.get(), R.id.task_new_view).getAdapter().getCount() == 2);
		await("balance shown", () -> text(free.get().getWindow().getDecorView(), R.id.Notice).trim().equals("0"));
		shadowOf(tasks(free.get(), R.id.task_new_view)).performItemClick(1);
		assertEquals("market://details?id=" + free.get().getPackageName(), started(null).getDataString());
		free.pause().resume();
		await("rated", () -> "1".equals(AchievementManager.getInstance().getItems(1).get(0).getTasks()[1].getF()));
		await("task finished", () -> tasks(free.get(), R.id.task_new_view) != null && tasks(free.get(), R.id.task_new_view).getChildCount() == 2);
		tasks(free.get(), R.id.task_new_view).getChildAt(1).findViewById(R.id.progressbtn).performClick();
		await("award shown", () -> text(free.get().getWindow().getDecorView(), R.id.Notice).trim().equals("10"));
		// the daily check-in card (349) shows the server's state; its button checks in, settled by the server (+10)
		View card = free.get().getWindow().getDecorView();
		await("check-in card", () -> card.findViewById(R.id.btntodaycheck) != null);
		assertEquals("0 days in a row", text(card, R.id.info));
		assertEquals("Check in today for 10 points", text(card, R.id.info1));
		card.findViewById(R.id.btntodaycheck).performClick();
		await("checked in", () -> PayManager.getInstance().isGotten());
		assertEquals(20, points());
	}

	/**
	 * H4: charge rewards (104, promo) stay unclaimable while no recharge is paid; after one (the billing stand-in set paid
	 * by this test) the award is claimed (105) and shown as taken.
	 */
	@Test
	public void chargeRewardAfterAPaidRecharge() throws Exception {
		meTab();
		PageNavigator.openPageById("charge_reward");
		ActivityController<WndAchievementList> rewards = Robolectric.buildActivity(WndAchievementList.class, started(WndAchievementList.class)).setup();
		await("rewards", () -> tasks(rewards.get(), R.id.achievement) != null && tasks(rewards.get(), R.id.achievement).getAdapter().getCount() == 2);
		tasks(rewards.get(), R.id.achievement).getChildAt(0).findViewById(R.id.progressbtn).performClick();
		assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
		// the task's own jump: recharge
		shadowOf(tasks(rewards.get(), R.id.achievement)).performItemClick(0);
		WndPrePaid recharge = open(WndPrePaid.class);
		await("packages (77)", () -> list(recharge, R.id.list_view_ware).getAdapter().getCount() == 2);
		orderPaid(recharge);
		rewards.pause().resume();
		await("reward due", () -> "1".equals(AchievementManager.getInstance().getItems(2).get(0).getTasks()[0].getF()));
		await("reward shown", () -> tasks(rewards.get(), R.id.achievement) != null && tasks(rewards.get(), R.id.achievement).getChildCount() == 2);
		tasks(rewards.get(), R.id.achievement).getChildAt(0).findViewById(R.id.progressbtn).performClick();
		await("reward claimed", () -> "1".equals(AchievementManager.getInstance().getItems(2).get(0).getTasks()[0].getA()));
		assertEquals(60 + 50, points());
	}

	/**
	 * H2: the VIP products (312) are listed for a user who is no VIP (311); buying one through China Unicom is refused
	 * by its billing stand-in. From a chat, VIP is given to the other user through Alipay set paid by this test, and
	 * the app sees that user as VIP (314).
	 */
	@Test
	public void vipIsRefusedUnpaidAndGivenPaid() throws Exception {
		int bea = otherUser();
		meTab().findViewById(R.id.vip_manager).performClick();
		WndVipPaid vip = open(WndVipPaid.class);
		await("VIP packages", () -> list(vip, R.id.list_view_ware).getAdapter().getCount() == 2);
		await("no VIP", () -> vip.getString(R.string.payvipnotvip).equals(text(vip.getWindow().getDecorView(), R.id.vipflag)));
		order(vip, 0, 1);
		await("refused", () -> vip.getString(R.string.upluspayfail).equals(ShadowToast.getTextOfLatestToast()));

		chatWith(bea).findViewById(R.id.menuitem6_layout).performClick();
		WndVipPaid give = open(WndVipPaid.class);
		assertEquals(View.VISIBLE, give.findViewById(R.id.giveuser).getVisibility());
		await("packages", () -> list(give, R.id.list_view_ware).getAdapter().getCount() == 2);
		orderPaid(give);
		// the stand-in's word on each: Bea is VIP, the giver is not
		assertTrue(serverGet((HttpURLConnection) new URL("http://" + server.address() + "/users/" + bea + "/").openConnection()).contains("\"vip\":1"));
		assertTrue(serverGet((HttpURLConnection) new URL("http://" + server.address() + "/users/" + MoplusApp.getMyUserId() + "/").openConnection()).contains("\"vip\":0"));
	}

	/**
	 * H7: from a chat, a gift is given (368, 363): the points are paid and the gift page closes. A gift that the
	 * balance no longer covers is refused and the page stays.
	 */
	@Test
	public void giftIsGivenWhileThePointsLast() throws Exception {
		ServerCalls.paidOrder(server, null, "1");
		int bea = otherUser();
		chatWith(bea).findViewById(R.id.menuitem3_layout).performClick();
		WndGiftList gifts = open(WndGiftList.class);
		GridView grid = (GridView) gifts.findViewById(R.id.gd_gift_view);
		await("gift list", () -> grid.getAdapter().getCount() == 3);
		shadowOf(grid).populateItems();
		shadowOf(grid).performItemClick(1);
		await("given", gifts::isFinishing);
		assertEquals(50, points());

		chatWith(bea).findViewById(R.id.menuitem3_layout).performClick();
		WndGiftList again = open(WndGiftList.class);
		GridView more = (GridView) again.findViewById(R.id.gd_gift_view);
		await("gift list", () -> more.getAdapter().getCount() == 3);
		shadowOf(more).populateItems();
		shadowOf(more).performItemClick(2);
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(!again.isFinishing());
		assertEquals(50, points());
	}

	/** Opens that row of the theme store and taps the detail's button until it shows that state. */
	private static void buyTheme(int row) throws Exception {
		meTab().findViewById(R.id.theme_manager).performClick();
		WndThemeStore store = open(WndThemeStore.class);
		await("theme store", () -> !ThemeManager.getInstance().isLoadingOnline() && list(store, R.id.list_view).getAdapter().getCount() == 1 + 2);
		shadowOf(list(store, R.id.list_view)).performItemClick(row);
		WndThemeContent content = open(WndThemeContent.class);
		content.findViewById(R.id.info).findViewById(R.id.button).performClick();
		await("bought", () -> "1".equals(content.theme.purchased));
	}

	/**
	 * Rule: a store purchase that the balance no longer covers is refused (409): the pack stays unbought and the
	 * balance stays; what was bought stays owned.
	 */
	@Test
	public void purchaseBeyondTheBalanceIsRefused() throws Exception {
		ServerCalls.paidOrder(server, null, "1");
		buyTheme(1);
		buyTheme(2);
		assertEquals(60 - 30 - 30, points());

		meTab().findViewById(R.id.emoj_manager).performClick();
		WndEmotionStore store = open(WndEmotionStore.class);
		await("emotion store", () -> list(store, R.id.list_view).getAdapter().getCount() == 1 + 3);
		shadowOf(list(store, R.id.list_view)).performItemClick(3);
		WndEmotionContent content = open(WndEmotionContent.class);
		View info = content.findViewById(R.id.info);
		info.findViewById(R.id.button).performClick();
		await("refused", () -> !EmotionListManager.getInstance().isBuyingEmotion());
		assertEquals(content.getString(R.string.theme_unbuy), text(info, R.id.content));
		assertEquals("0", content.emotion.is_buy);
		assertEquals(0, points());
		assertEquals("1", ThemeManager.getInstance().getOnlineThemes().get(0).purchased);
	}

	/** H5: the emotion store lists the packs (407); one is bought with points (409), switched on (412) and shown among mine (410). */
	@Test
	public void emotionIsBoughtAndSwitchedOn() throws Exception {
		ServerCalls.paidOrder(server, null, "1");
		meTab().findViewById(R.id.emoj_manager).performClick();
		WndEmotionStore store = open(WndEmotionStore.class);
		await("emotion store", () -> list(store, R.id.list_view).getAdapter().getCount() == 1 + 3);
		shadowOf(list(store, R.id.list_view)).performItemClick(2);
		WndEmotionContent content = open(WndEmotionContent.class);
		View info = content.findViewById(R.id.info);
		assertEquals(content.getString(R.string.theme_unbuy), text(info, R.id.content));
		info.findViewById(R.id.button).performClick();
		await("bought", () -> content.getString(R.string.theme_buyed).equals(text(info, R.id.content)));
		info.findViewById(R.id.button).performClick();
		await("in use", () -> content.getString(R.string.theme_using).equals(text(info, R.id.content)));

		store.findViewById(R.id.RightButton).performClick();
		WndMyEmotionList mine = open(WndMyEmotionList.class);
		await("mine", () -> list(mine, R.id.list_view).getAdapter().getCount() == 1);
		View row = list(mine, R.id.list_view).getChildAt(0);
		assertEquals("Dogs", text(row, R.id.title));
		assertEquals(content.getString(R.string.theme_using), text(row, R.id.content));
		shadowOf(list(mine, R.id.list_view)).performItemClick(0);
		assertEquals("2", open(WndEmotionContent.class).emotionId);
	}

	/** H6: a theme is bought (406), its package downloaded (307), put to use (405), and re-skins the chat colours; it is among mine (399). */
	@Test
	public void themeIsBoughtDownloadedAndUsed() throws Exception {
		ServerCalls.paidOrder(server, null, "1");
		meTab().findViewById(R.id.theme_manager).performClick();
		WndThemeStore store = open(WndThemeStore.class);
		await("theme store", () -> list(store, R.id.list_view).getAdapter().getCount() == 1 + 2);
		shadowOf(list(store, R.id.list_view)).performItemClick(2);
		WndThemeContent content = open(WndThemeContent.class);
		View info = content.findViewById(R.id.info);
		assertEquals(content.getString(R.string.theme_unbuy), text(info, R.id.content));
		info.findViewById(R.id.button).performClick();
		await("bought", () -> "1 KB".equals(text(info, R.id.content))); // bought, its size shown until it is downloaded
		info.findViewById(R.id.button).performClick();
		await("downloaded", () -> content.getString(R.string.theme_buyed).equals(text(info, R.id.content)));
		assertEquals(content.getResources().getColor(R.color.app_normal_fontcolor1), ThemeResources.getInstance().getColor(ThemeResources.KEY_TITLE_TEXT_COLOR));
		info.findViewById(R.id.button).performClick();
		await("in use", () -> content.getString(R.string.theme_using).equals(text(info, R.id.content)));
		assertEquals(0xFF22AA44, ThemeResources.getInstance().getColor(ThemeResources.KEY_TITLE_TEXT_COLOR));

		store.findViewById(R.id.RightButton).performClick();
		WndMyThemeList mine = open(WndMyThemeList.class);
		await("mine", () -> list(mine, R.id.list_view).getAdapter().getCount() == 1);
		shadowOf(list(mine, R.id.list_view)).performItemClick(0);
		assertEquals("2", open(WndThemeContent.class).themeId);
	}
}
