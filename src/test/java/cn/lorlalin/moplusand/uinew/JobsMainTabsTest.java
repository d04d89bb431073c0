/*
 * Drives the app's main tabs and the pages reached from them in Robolectric, signed in against a
 * local StandInServer whose address the app's URLs are rebuilt from. Each test starts the server
 * and signs in through setUp, and tearDown stops it through ServerCalls. Pages are opened by
 * building the launcher, taking the intent it starts and building that activity by hand, so
 * started() and mainTab() drive every path through the screens. Some tests first offer operator
 * content with server.offer, and others build a server answer directly, then check what the
 * screens show and which page a tap starts.
 */
package cn.lorlalin.moplusand.uinew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static cn.lorlalin.moplusand.uinew.Waits.await;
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
import cn.lorlalin.moplusand.logic.ChatListManager;
import cn.lorlalin.moplusand.logic.LoginManager;
import cn.lorlalin.moplusand.logic.MessageDispatcher;
import cn.lorlalin.moplusand.logic.UnreadMessageManager;
import cn.lorlalin.moplusand.logic.message.UMessage;
import cn.lorlalin.moplusand.logic.SocialManager;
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
		// Clears the profile an earlier test may have left in this singleton, so the await below
		// can only pass once this server's sign-in fills it again.
		SocialManager.getInstance().reset();
		server = new StandInServer(0).start();
		// Every API URL is built from this prefix by initUrls, so the order matters: the prefix
		// must be set before the URLs are rebuilt.
		AppPrefs.setAddressUrl("http://" + server.address() + "/newmoplus");
		ApiUrls.initUrls();
		// signed in as a user whose profile is complete (else every screen asks to bind a phone)
		user("Me", "1");
		LoginManager.getInstance().loginByThirdParty("14", "Me", "t", true);
		// Checking that the avatar URL names this server's address tells a fresh profile apart
		// from one still held from another server instance.
		await("signed in", () -> MoplusApp.isLoggedIn() && SocialManager.getInstance().getSelfInfo() != null
				&& SocialManager.getInstance().getSelfInfo().getOriginalUrl().contains(server.address()));
	}

	@After
	public void tearDown() throws Exception {
		ServerCalls.stop(server);
	}

	/** A user with a whole profile and an avatar, made over plain HTTP; its id. Its QQ id is its nickname. */
	private String user(String nick, String gender) throws Exception {
		return ServerCalls.user(server, "14", nick, gender, new String[1]);
	}

	/** The next activity that the app started, anywhere. */
	private static Intent started() throws Exception {
		final Intent[] next = new Intent[1];
		// The lambda cannot assign a local variable, so the one-element array carries the intent
		// out of the polling condition.
		await("a page starts", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return next[0];
	}

	/** The program's start: the launcher goes to the main tabs, opened on the given tab. */
	private static WndMainTab mainTab(String tab) throws Exception {
		// Each getNextStartedActivity call removes one queued intent, so this empty loop drains
		// whatever the sign-in started and leaves started() to see only the launcher's next page.
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
			// what the sign-in started before
		}
		Robolectric.buildActivity(WndLogin.class).setup();
		Intent open = started();
		assertEquals(WndMainTab.class.getName(), open.getComponent().getClassName());
		// The launcher's intent does not choose a tab; the test adds tab_name so that WndMainTab
		// opens on the tab that was asked for.
		open.putExtra("tab_name", tab);
		return Robolectric.buildActivity(WndMainTab.class, open).setup().get();
	}

	/** The charm list as the main tabs start it (Robolectric's host has no LocalActivityManager launch). */
	private static WndList charmList() throws Exception {
		mainTab("tab_charm");
		// The list is started by hand with the two URLs the charm tab uses, because the tab host
		// cannot launch its child activity here.
		Intent tab = new Intent(RuntimeEnvironment.getApplication(), WndList.class);
		tab.putExtra("main_url", ApiUrls.allGroupsUrl);
		tab.putExtra("content_url", ApiUrls.topListUrl);
		WndList list = Robolectric.buildActivity(WndList.class, tab).setup().get();
		// A visible right button is taken as the sign that the list finished its first load.
		await("list menu", () -> list.findViewById(R.id.RightButton).getVisibility() == View.VISIBLE);
		return list;
	}

	@Test
	public void mainTabsPickTheirTabAndCountUnreadMessages() throws Exception {
		String ann = user("Ann", "1");
		WndMainTab tabs = mainTab("tab_charm");
		TabHost host = (TabHost) tabs.findViewById(R.id.tabhost);
		assertEquals("tab_charm", host.getCurrentTabTag());
		Intent byIndex = new Intent(AppConfig.ACTION_UPDATE_TAB_INDEX);
		// The index travels as a string, not an int; "1" selects the tab tagged tab_facewall.
		byIndex.putExtra("index", "1");
		tabs.sendBroadcast(byIndex);
		// The broadcast reaches its receiver only when the main looper runs, so the tab check has
		// to wait for idle().
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("tab_facewall", host.getCurrentTabTag());

		// a message of Ann's arrives: the conversation list counts it and broadcasts update_num
		UMessage msg = new UMessage();
		msg.setOwnerId(ann);
		ChatListManager.getInstance().onMessage("2", msg, 1);
		shadowOf(Looper.getMainLooper()).idle();
		TextView messages = (TextView) shadowOf(shadowOf(host).getSpecByTag("tab_message")).getIndicatorAsView();
		// The indicator shows the sum of both managers' counts; with one unread chat and nothing
		// else it would read the message label followed by " (1)".
		int unread = ChatListManager.getInstance().getTotalUnread() + UnreadMessageManager.getInstance().getTotalUnread();
		assertTrue(unread > 0);
		assertEquals(tabs.getString(R.string.message) + " (" + unread + ")", messages.getText().toString());
	}

	/** The users that the shown page lists, once it has some. */
	private static android.widget.ListView rows(WndList list) throws Exception {
		android.widget.ListView rows = ((cn.lorlalin.moplusand.uinew.widget.PullToRefreshListView2) list.findViewById(R.id.refreshlistview)).getListView();
		// The wait passes only once the adapter holds more than its header and footer views, which
		// means at least one user row has loaded.
		await("rows", () -> rows.getAdapter() != null && rows.getAdapter().getCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount());
		return rows;
	}

	@Test
	public void listShowsTheRankedUsersFiltersThemAndOpensARow() throws Exception {
		String ann = user("Ann", "1");
		String bea = user("Bea", "0");
		WndList list = charmList();
		android.widget.ListView rows = rows(list);
		int shown = rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount();
		// Three rows means Me, Ann and Bea, every user this test's server holds.
		assertEquals(3, shown);
		// Data rows begin after the header views, so clicking at getHeaderViewsCount() opens the
		// first ranked user.
		rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
		Intent space = started();
		assertEquals(WndChatRoom.class.getName(), space.getComponent().getClassName());
		assertEquals("1", space.getStringExtra("index"));

		// "New" lists by gender: girls first (filter 1-0)
		assertTrue(Taps.clickText(list.getWindow().getDecorView(), "New"));
		rows = rows(list);
		shown = rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount();
		// After the "New" filter only Bea remains, the one user created with gender "0".
		assertEquals(1, shown);
		assertEquals(bea, ((cn.lorlalin.moplusand.model.UserSummary) rows.getItemAtPosition(rows.getHeaderViewsCount())).id);
	}

	@Test
	public void popupAttachedToAnAnswerShowsAndItsButtonOpensItsPage() throws Exception {
		charmList();
		// The popup has type 2 and one button whose jumpui page_id is "add"; the steps that follow
		// show that this page id leads to WndSearchByID.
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
		shadowOf(Looper.getMainLooper()).idle();
		// The dialog's activity finishes itself once its button has started the next page, and
		// this is only seen after the looper has run.
		assertTrue(window.isFinishing());
	}

	/** B7: the Me tab's official events load their page from the stand-in; the page's bridge hands it the session, until sign-out. */
	@Test
	public void webPageLoadsAndItsBridgeAnswersTheSession() throws Exception {
		mainTab(AppConfig.TAB_SETTING);
		// The settings page is built directly, because the main tabs do not launch it here; its
		// official-events row starts the web page.
		Robolectric.buildActivity(WndSetting.class).setup().get().findViewById(R.id.official_event_view).performClick();
		Intent open = started();
		assertEquals(WndWebview.class.getName(), open.getComponent().getClassName());
		WndWebview page = Robolectric.buildActivity(WndWebview.class, open).setup().get();
		// The WebView is the first child of the webview container, not the container itself.
		android.webkit.WebView view = (android.webkit.WebView) ((ViewGroup) page.findViewById(R.id.webview)).getChildAt(0);
		assertTrue(shadowOf(view).getLastLoadedUrl().startsWith(ApiUrls.groupOfficialUrl + "?target_user_id=" + MoplusApp.getMyUserId() + "&"));
		String html = ServerCalls.page(server, view);
		assertTrue(html, html.contains("<h1>official</h1>") && html.contains("<li>token = " + AppPrefs.getCookiesToken() + "-" + MoplusApp.getMyUserId() + "</li>"));

		Object jscall = shadowOf(view).getJavascriptInterface("jscall");
		java.lang.reflect.Method data = jscall.getClass().getMethod("getDataFromClient", String.class);
		// getDataFromClient has to carry the JavascriptInterface annotation, or a page's script
		// cannot call it on current Android versions.
		assertNotNull(data.getAnnotation(android.webkit.JavascriptInterface.class));
		assertEquals("" + MoplusApp.getMyUserId(), data.invoke(jscall, "DT_UID"));
		assertEquals(AppPrefs.getCookiesToken(), data.invoke(jscall, "DT_SESSION"));
		// A non-empty token keeps the equality checks above from passing on two empty strings.
		assertTrue(AppPrefs.getCookiesToken().length() > 0);
		assertEquals(MoplusApp.getDeviceInfo(), data.invoke(jscall, "DT_CVER"));
		assertEquals(AppPrefs.getCookiesToken(), data.invoke(jscall, "DT_TOKEN"));
		// DT_ALLINFO joins the token twice and then the user id, using "##" as the separator.
		assertEquals(AppPrefs.getCookiesToken() + "##" + AppPrefs.getCookiesToken() + "##" + MoplusApp.getMyUserId(), data.invoke(jscall, "DT_ALLINFO"));
		ServerCalls.signOut();
		// After sign-out the bridge reads the cleared preference and answers an empty token.
		assertEquals("", data.invoke(jscall, "DT_TOKEN"));
	}

	/** B5 and the list's banner: what the operators put up (80's "more" item, 84) shows; a "more" row opens its page. */
	@Test
	public void moreMenuListsItsItemsAndARowOpensItsPage() throws Exception {
		// Two "more" items are offered; the second, "Find", points at page_id "add", the search
		// page.
		server.offer("more", "id", "a", "name", "Hall", "jumpui", java.util.Collections.singletonMap("page_id", "hall"));
		server.offer("more", "id", "b", "name", "Find", "jumpui", java.util.Collections.singletonMap("page_id", "add"));
		server.offer("ads0", "imageUrl", "http://" + server.address() + "/ad.jpg", "linkUrl", ApiUrls.faqUrl, "title", "FAQ");
		WndList list = charmList();
		// The banner offer is checked through AdManager's cached start ads, because the banner
		// view itself is not inspected.
		await("banner", () -> cn.lorlalin.moplusand.logic.AdManager.getInstance().getStartAds() != null);
		assertEquals(ApiUrls.faqUrl, cn.lorlalin.moplusand.logic.AdManager.getInstance().getStartAds().getAds()[0].getLinkUrl());
		// In this test the right button starts the more page directly instead of showing the popup
		// menu that the search test uses.
		list.findViewById(R.id.RightButton).performClick();
		WndListMore page = Robolectric.buildActivity(WndListMore.class, started()).setup().get();
		android.widget.ListView rows = ((cn.lorlalin.moplusand.uinew.widget.PullToRefreshListView2) page.findViewById(R.id.morelistview)).getListView();
		assertEquals(2, rows.getAdapter().getCount());
		// Position 1 is the "Find" item, so the search page is the one expected to start.
		rows.performItemClick(null, 1, 1);
		assertEquals(WndSearchByID.class.getName(), started().getComponent().getClassName());
	}

	/** The front motion pages that the operators put up (112) show over the main tabs. */
	@Test
	public void frontMotionShowsOverTheMainTabs() throws Exception {
		server.offer("frontmotion", "id", "1", "title", "Seven happy days", "brief", "Day one", "btn_str", "Go", "items",
				new Object[] { java.util.Collections.singletonMap("status", "wait") });
		// An empty date clears the record that the page was already shown today for this user id,
		// so the offered page can show again.
		AppPrefs.setSevenHappyDate("", MoplusApp.getMyUserId()); // an earlier test's user (the same id) saw none today
		mainTab("tab_charm");
		await("front motion", () -> cn.lorlalin.moplusand.logic.FrontMotionManager.getInstance().getCurPageFrontMotionData() != null);
		assertEquals("Seven happy days", cn.lorlalin.moplusand.logic.FrontMotionManager.getInstance().getCurPageFrontMotionData().getTitle());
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
		// An unknown id starts no page; the end of the progress spinner is the only sign the
		// search has finished.
		await("no one found", () -> search.findViewById(R.id.search_load_progress).getVisibility() != android.view.View.VISIBLE);

		input.setText(other);
		search.findViewById(R.id.searchbutton).performClick();
		Intent space = started();
		assertEquals(WndChatRoom.class.getName(), space.getComponent().getClassName());
		assertEquals(other, space.getStringExtra("user_id"));
		// A found user opens that user's space, and the search page then closes itself.
		assertTrue(search.isFinishing());
	}
}
