package cn.lorlalin.moplusand.uinew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TabHost;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.constants.AppConfig;
import cn.lorlalin.moplusand.image.AppPrefs;
import cn.lorlalin.moplusand.logic.AppUtils;
import cn.lorlalin.moplusand.logic.CacheDirManager;
import cn.lorlalin.moplusand.logic.ChatListManager;
import cn.lorlalin.moplusand.logic.LoginManager;
import cn.lorlalin.moplusand.logic.MessageDispatcher;
import cn.lorlalin.moplusand.logic.UnreadMessageManager;
import cn.lorlalin.moplusand.logic.message.UMessage;
import cn.lorlalin.moplusand.logic.SocialManager;
import cn.lorlalin.moplusand.protocal.ProtocolManager;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;
import cn.lorlalin.moplusand.social.ResponseModels;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/** Jobs B: the main tabs and what is reached from them, signed in against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class JobsMainTabsTest {
	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		// the app's files go to this test's storage, not to a shared fallback folder
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		CacheDirManager.resetDirs();
		SocialManager.getInstance().reset();
		server = new StandInServer(0).start();
		// new settings, as on a new install: the start's address list (375) names the last test's server
		java.lang.reflect.Field prefs = AppPrefs.class.getDeclaredField("prefs");
		prefs.setAccessible(true);
		prefs.set(null, null);
		AppPrefs.setAddressUrl("http://" + server.address() + "/newmoplus");
		ApiUrls.initUrls();
		// signed in as a user whose profile is complete (else every screen asks to bind a phone)
		user("Me", "1");
		LoginManager.getInstance().loginByThirdParty("14", "Me", "t", true);
		for (int i = 0; i < 250 && (!MoplusApp.isLoggedIn() || SocialManager.getInstance().getSelfInfo() == null
				|| !SocialManager.getInstance().getSelfInfo().getOriginalUrl().contains(server.address())); i++) {
			idle(20);
		}
		assertTrue(MoplusApp.isLoggedIn());
	}

	@After
	public void tearDown() throws Exception {
		// the floating head that the screens showed goes with this test's windows
		cn.lorlalin.moplusand.uinew.widget.FloatViewManager.getInstance().hideHeadView(RuntimeEnvironment.getApplication());
		ProtocolManager.getInstance().stopAll();
		// signed out as the login page does it, so that no later test starts signed in
		AppUtils.resetAppState();
		MoplusApp.setLoginSuccess(0);
		server.stop();
	}

	private static void idle(long ms) throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(ms);
	}

	/** A user with a whole profile and an avatar, made over plain HTTP; its id. Its QQ id is its nickname. */
	private String user(String nick, String gender) throws Exception {
		return ServerCalls.user(server, "14", nick, gender, new String[1]);
	}

	/** The next activity that the app started, anywhere. */
	private static Intent started() throws InterruptedException {
		for (int i = 0; i < 250; i++) {
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			idle(20);
		}
		throw new AssertionError("nothing started");
	}

	/** The program's start: the launcher goes to the main tabs, opened on the given tab. */
	private static WndMainTab mainTab(String tab) throws InterruptedException {
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
			// what the sign-in started before
		}
		Robolectric.buildActivity(WndLogin.class).setup();
		Intent open = started();
		assertEquals(WndMainTab.class.getName(), open.getComponent().getClassName());
		open.putExtra("tab_name", tab);
		return Robolectric.buildActivity(WndMainTab.class, open).setup().get();
	}

	/** The charm list as the main tabs start it (Robolectric's host has no LocalActivityManager launch). */
	private static WndList charmList() throws InterruptedException {
		mainTab("tab_charm");
		Intent tab = new Intent(RuntimeEnvironment.getApplication(), WndList.class);
		tab.putExtra("main_url", ApiUrls.allGroupsUrl);
		tab.putExtra("content_url", ApiUrls.topListUrl);
		WndList list = Robolectric.buildActivity(WndList.class, tab).setup().get();
		for (int i = 0; i < 200 && list.findViewById(R.id.RightButton).getVisibility() != View.VISIBLE; i++) {
			idle(20);
		}
		return list;
	}

	@Test
	public void mainTabsPickTheirTabAndCountUnreadMessages() throws Exception {
		String ann = user("Ann", "1");
		WndMainTab tabs = mainTab("tab_charm");
		TabHost host = (TabHost) tabs.findViewById(R.id.tabhost);
		assertEquals("tab_charm", host.getCurrentTabTag());
		Intent byIndex = new Intent(AppConfig.ACTION_UPDATE_TAB_INDEX);
		byIndex.putExtra("index", "1");
		tabs.sendBroadcast(byIndex);
		idle(0);
		assertEquals("tab_facewall", host.getCurrentTabTag());

		// a message of Ann's arrives: the conversation list counts it and broadcasts update_num
		UMessage msg = new UMessage();
		msg.setOwnerId(ann);
		ChatListManager.getInstance().onMessage("2", msg, 1);
		idle(0);
		TextView messages = (TextView) shadowOf(shadowOf(host).getSpecByTag("tab_message")).getIndicatorAsView();
		int unread = ChatListManager.getInstance().getTotalUnread() + UnreadMessageManager.getInstance().getTotalUnread();
		assertTrue(unread > 0);
		assertEquals("" + unread, messages.getText().toString());
	}

	/** The users that the shown page lists, once it has some. */
	private static android.widget.ListView rows(WndList list) throws InterruptedException {
		android.widget.ListView rows = ((cn.lorlalin.moplusand.uinew.widget.PullToRefreshListView2) list.findViewById(R.id.refreshlistview)).getListView();
		for (int i = 0; i < 250 && (rows.getAdapter() == null || rows.getAdapter().getCount() <= rows.getHeaderViewsCount() + rows.getFooterViewsCount()); i++) {
			idle(20);
		}
		return rows;
	}

	@Test
	public void listShowsTheRankedUsersFiltersThemAndOpensARow() throws Exception {
		String ann = user("Ann", "1");
		String bea = user("Bea", "0");
		WndList list = charmList();
		android.widget.ListView rows = rows(list);
		int shown = rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount();
		assertEquals(3, shown);
		rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
		Intent space = started();
		assertEquals(WndChatRoom.class.getName(), space.getComponent().getClassName());
		assertEquals("1", space.getStringExtra("index"));

		// "New" lists by gender: girls first (filter 1-0)
		assertTrue(Taps.clickText(list.getWindow().getDecorView(), "New"));
		rows = rows(list);
		shown = rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount();
		assertEquals(1, shown);
		assertEquals(bea, ((cn.lorlalin.moplusand.model.UserSummary) rows.getItemAtPosition(rows.getHeaderViewsCount())).id);
	}

	@Test
	public void popupAttachedToAnAnswerShowsAndItsButtonOpensItsPage() throws Exception {
		charmList();
		ResponseModels.BaseResponse answer = new com.google.gson.Gson().fromJson("{\"ret\":\"0\",\"attach\":{\"popup\":{\"popup_type\":\"2\","
				+ "\"title\":\"Gift\",\"text\":\"Find a friend\",\"buttons\":[{\"text\":\"Go\",\"jumpui\":{\"page_id\":\"add\"}}]}}}", ResponseModels.BaseResponse.class);
		MessageDispatcher.getInstance().showAttachDialog(answer);
		Intent popup = started();
		assertEquals(WndShowDialog.class.getName(), popup.getComponent().getClassName());
		WndShowDialog window = Robolectric.buildActivity(WndShowDialog.class, popup).setup().get();
		android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
		assertEquals("Find a friend", shadowOf(dialog).getMessage().toString());
		dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(WndSearchByID.class.getName(), started().getComponent().getClassName());
		idle(0);
		assertTrue(window.isFinishing());
	}

	@Test
	public void webPageLoadsAndItsBridgeAnswersTheSession() throws Exception {
		charmList();
		ResponseModels.JumpUiInfo web = new ResponseModels.JumpUiInfo();
		web.page_id = "web";
		web.arguments = new java.util.HashMap<String, String>();
		web.arguments.put("url", ApiUrls.faqUrl);
		web.arguments.put("target_user_id", "7");
		PageNavigator.openPage(web);
		Intent open = started();
		assertEquals(WndWebview.class.getName(), open.getComponent().getClassName());
		WndWebview page = Robolectric.buildActivity(WndWebview.class, open).setup().get();
		android.webkit.WebView view = (android.webkit.WebView) ((ViewGroup) page.findViewById(R.id.webview)).getChildAt(0);
		assertTrue(shadowOf(view).getLastLoadedUrl().startsWith(ApiUrls.faqUrl));
		assertTrue(shadowOf(view).getLastLoadedUrl().contains("?target_user_id=7&") && shadowOf(view).getLastLoadedUrl().contains("&token=" + AppPrefs.getCookiesToken() + "-"));

		Object jscall = shadowOf(view).getJavascriptInterface("jscall");
		java.lang.reflect.Method data = jscall.getClass().getMethod("getDataFromClient", String.class);
		assertNotNull(data.getAnnotation(android.webkit.JavascriptInterface.class));
		assertEquals("" + MoplusApp.getMyUserId(), data.invoke(jscall, "DT_UID"));
		assertEquals(AppPrefs.getCookiesToken(), data.invoke(jscall, "DT_SESSION"));
		assertTrue(AppPrefs.getCookiesToken().length() > 0);
		assertEquals(MoplusApp.getDeviceInfo(), data.invoke(jscall, "DT_CVER"));
	}

	@Test
	public void moreMenuListsItsItemsAndARowOpensItsPage() throws Exception {
		charmList();
		// as a list's "more" button opens it
		ResponseModels.JumpUiInfo more = new ResponseModels.JumpUiInfo();
		more.page_id = "more";
		more.arguments = new java.util.HashMap<String, String>();
		more.arguments.put("more_list", "[{\"id\":\"a\",\"name\":\"Hall\",\"jumpui\":{\"page_id\":\"hall\"}},{\"id\":\"b\",\"name\":\"Find\",\"jumpui\":{\"page_id\":\"add\"}}]");
		PageNavigator.openPage(more);
		WndListMore page = Robolectric.buildActivity(WndListMore.class, started()).setup().get();
		android.widget.ListView rows = ((cn.lorlalin.moplusand.uinew.widget.PullToRefreshListView2) page.findViewById(R.id.morelistview)).getListView();
		assertEquals(2, rows.getAdapter().getCount());
		rows.performItemClick(null, 1, 1);
		assertEquals(WndSearchByID.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void searchByIdOpensTheFoundUsersSpace() throws Exception {
		String other = user("Ann", "1");
		WndList list = charmList();
		list.findViewById(R.id.RightButton).performClick();
		android.widget.PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		Taps.clickText(menu.getContentView(), list.getString(R.string.about_search_friend));
		Intent add = started();
		assertEquals(WndSearchByID.class.getName(), add.getComponent().getClassName());
		WndSearchByID search = Robolectric.buildActivity(WndSearchByID.class, add).setup().get();
		EditText input = (EditText) search.findViewById(R.id.input_userid);

		input.setText("1234");
		search.findViewById(R.id.searchbutton).performClick();
		idle(300);
		assertTrue(search.findViewById(R.id.search_load_progress).getVisibility() != android.view.View.VISIBLE);

		input.setText(other);
		search.findViewById(R.id.searchbutton).performClick();
		Intent space = started();
		assertEquals(WndChatRoom.class.getName(), space.getComponent().getClassName());
		assertEquals(other, space.getStringExtra("user_id"));
		assertTrue(search.isFinishing());
	}
}
