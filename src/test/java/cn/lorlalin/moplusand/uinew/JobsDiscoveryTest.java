package cn.lorlalin.moplusand.uinew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static cn.lorlalin.moplusand.uinew.Waits.await;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.lorlalin.moplusand.common.entity.UserItem;
import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.image.AppPrefs;
import cn.lorlalin.moplusand.logic.LabelManager;
import cn.lorlalin.moplusand.logic.LoginManager;
import cn.lorlalin.moplusand.logic.SocialManager;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import server.StandInServer;

/** Jobs B2, B3 and B4: the lists' room-label filter, the face wall (nearby, hot) and the star rankings, signed in against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class JobsDiscoveryTest {
	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		SocialManager.getInstance().reset();
		server = new StandInServer(0).start();
		AppPrefs.setAddressUrl("http://" + server.address() + "/newmoplus");
		ApiUrls.initUrls();
		user("Me", "0", "116.40,39.90");
		LoginManager.getInstance().loginByThirdParty("14", "Me", "t", true);
		await("signed in", () -> MoplusApp.isLoggedIn() && SocialManager.getInstance().getSelfInfo() != null);
	}

	@After
	public void tearDown() throws Exception {
		ServerCalls.stop(server);
	}

	/** A user with a whole profile and an avatar, located where its own device last said ("lng,lat"), made over plain HTTP. */
	private String user(String nick, String gender, String lnglat) throws Exception {
		String[] cookie = new String[1];
		String uid = ServerCalls.user(server, "14", nick, gender, cookie);
		if (lnglat != null) {
			call("POST", "locations/heartbeat", "{\"lnglat\":\"" + lnglat + "\",\"location\":\"\"}", cookie);
		}
		return uid;
	}

	private Map<?, ?> call(String method, String path, String body, String[] cookie) throws Exception {
		return ServerCalls.call(server, method, path, body, cookie);
	}

	/** The rows of a list once it has more than the given number. */
	private static ListView rows(ListView list, int more) throws Exception {
		await("rows", () -> list.getAdapter() != null
				&& list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() > more);
		return list;
	}

	private static boolean clickText(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v.performClick();
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			if (clickText(((ViewGroup) v).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}

	/** The New tab's users, listed once more than the given number. */
	private static ListView newTab(WndList list, int more) throws Exception {
		await("new tab", () -> clickText(list.getWindow().getDecorView(), "New"));
		return rows(((cn.lorlalin.moplusand.uinew.widget.PullToRefreshListView2) list.findViewById(R.id.refreshlistview)).getListView(), more);
	}

	/** The charm list as the main tabs start it. */
	private static WndList charmList() {
		Intent tab = new Intent(RuntimeEnvironment.getApplication(), WndList.class);
		tab.putExtra("main_url", ApiUrls.allGroupsUrl);
		tab.putExtra("content_url", ApiUrls.topListUrl);
		return Robolectric.buildActivity(WndList.class, tab).setup().get();
	}

	/** The face wall as the main tabs start it, once its groups (Hot, New, and its own page last) are in. */
	private static WndFaceWall faceWall() throws Exception {
		WndFaceWall wall = Robolectric.buildActivity(WndFaceWall.class, new Intent(RuntimeEnvironment.getApplication(), WndFaceWall.class)).setup().get();
		await("groups", () -> wall.groups.size() >= 3);
		assertEquals(3, wall.groups.size());
		return wall;
	}

	@Test
	public void faceWallRanksTheHotAndListsNearbyWomenByDistance() throws Exception {
		String ann = user("Ann", "0", "116.41,39.91");
		String bea = user("Bea", "0", "116.60,40.00");
		user("Cal", "1", "116.40,39.90");
		user("Dee", "0", null);
		WndFaceWall wall = faceWall();
		// the first tab, hot, ranks everyone
		ListView hot = rows(wall.pages.get(0).listView, 4);
		assertEquals(5, hot.getAdapter().getCount() - hot.getHeaderViewsCount() - hot.getFooterViewsCount());

		// the face wall's own tab (the last): women near Me, nearest first, with their distance
		assertTrue(clickText(wall.getWindow().getDecorView(), wall.getString(R.string.facewall_title)));
		ListView nearby = rows(wall.pages.get(wall.findDefaultIndex()).listView, 1);
		int first = nearby.getHeaderViewsCount();
		assertEquals(2, nearby.getAdapter().getCount() - first - nearby.getFooterViewsCount());
		UserItem near = (UserItem) nearby.getItemAtPosition(first);
		assertEquals(ann, "" + near.getId());
		assertEquals("1.4km", near.getDistance());
		assertEquals(bea, "" + ((UserItem) nearby.getItemAtPosition(first + 1)).getId());
		nearby.performItemClick(null, first, 0);
		assertEquals(ann, spaceOpened().getStringExtra("user_id"));
	}

	/** The face wall's filter: its gender button searches men instead of women, and the choice is kept for the next start. */
	@Test
	public void faceWallFilterSearchesMenAndKeepsTheChoice() throws Exception {
		user("Ann", "0", "116.41,39.91");
		String cal = user("Cal", "1", "116.42,39.92");
		WndFaceWall wall = faceWall();
		assertTrue(clickText(wall.getWindow().getDecorView(), wall.getString(R.string.facewall_title)));
		ListView nearby = rows(wall.pages.get(wall.findDefaultIndex()).listView, 0);
		assertEquals("Ann", ((UserItem) nearby.getItemAtPosition(nearby.getHeaderViewsCount())).getName());
		wall.findViewById(R.id.RightButton).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.right_view_btn2).performClick();
		await("men", () -> cal.equals("" + ((UserItem) nearby.getItemAtPosition(nearby.getHeaderViewsCount())).getId()));
		assertEquals(1, nearby.getAdapter().getCount() - nearby.getHeaderViewsCount() - nearby.getFooterViewsCount());
		assertEquals(cal, "" + ((UserItem) nearby.getItemAtPosition(nearby.getHeaderViewsCount())).getId());
		assertEquals(1, AppPrefs.loadFacewallCondition().getGender());
	}

	/**
	 * The city list (98) that the lists' city filter offers: the provinces and cities where its users last were; the
	 * city picked on the New tab lists only the users last there (J9: a card ejected meanwhile is noticed).
	 */
	@Test
	public void cityFilterListsTheUsersOfThePickedCityAndAnEjectedCardIsNoticed() throws Exception {
		String[] cookie = new String[1];
		String ann = ServerCalls.user(server, "14", "Ann", "0", cookie);
		call("POST", "locations/heartbeat", "{\"lnglat\":\"121.47,31.23\",\"location\":\"China,Shanghai,Shanghai,\"}", cookie);
		ServerCalls.user(server, "14", "Bea", "0", cookie);
		call("POST", "locations/heartbeat", "{\"lnglat\":\"116.40,39.90\",\"location\":\"China,Beijing,Beijing,\"}", cookie);
		org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 50000, 50000, 50000); // a card with room
		WndList list = charmList();
		assertEquals(View.GONE, list.findViewById(R.id.no_sdcard_text).getVisibility());
		// each tap on a city filter asks for the list again until it is in
		await("cities", () -> cn.lorlalin.moplusand.logic.ProvinceCityManager.getInstance().getProvinces() != null
				&& !cn.lorlalin.moplusand.logic.ProvinceCityManager.getInstance().getProvinces().isEmpty());
		java.util.List<cn.lorlalin.moplusand.core.model.Province> provinces = cn.lorlalin.moplusand.logic.ProvinceCityManager.getInstance().getProvinces();
		int shanghai = 1; // after the current location, before Beijing
		assertEquals("Shanghai", provinces.get(shanghai).getPname());
		assertEquals("Shanghai", provinces.get(shanghai).getCitys()[0].getCname());

		ListView users = newTab(list, 2);
		list.findViewById(R.id.list_filter_view2).performClick(); // the second filter of the tab's "1,2,3,4"
		View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		ListView left = (ListView) picker.findViewById(R.id.left_pop_list), right = (ListView) picker.findViewById(R.id.right_pop_list);
		shadowOf(left).populateItems();
		left.performItemClick(null, shanghai, shanghai);
		shadowOf(right).populateItems();
		right.performItemClick(null, 0, 0);
		await("Shanghai's users", () -> users.getAdapter().getCount() - users.getHeaderViewsCount() - users.getFooterViewsCount() == 1);
		assertEquals(ann, ((cn.lorlalin.moplusand.model.UserSummary) users.getItemAtPosition(users.getHeaderViewsCount())).id);

		// J9: the card is ejected (the system's notice, without the file: data that Robolectric's manifest filter lacks)
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_REMOVED);
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_MEDIA_EJECT));
		TextView notice = (TextView) list.findViewById(R.id.no_sdcard_text);
		await("notice", () -> notice.getVisibility() == View.VISIBLE);
		assertEquals(list.getString(R.string.inset_sdcard), notice.getText().toString());
	}

	@Test
	public void starsTabOpensACategorysRankingAndItsNextPage() throws Exception {
		for (int i = 0; i < 25; i++) {
			user("Star" + i, "0", null);
		}
		// the charm list, on its stars tab
		WndList list = charmList();
		await("stars tab", () -> clickText(list.getWindow().getDecorView(), "Stars"));
		ListView sections = rows(((cn.lorlalin.moplusand.uinew.widget.PullToRefreshListView2) list.findViewById(R.id.refreshlistview)).getListView(), 2);
		sections.performItemClick(null, sections.getHeaderViewsCount(), 0);
		Intent open = null;
		for (int i = 0; i < 250 && (open == null || !WndStarsList.class.getName().equals(open.getComponent().getClassName())); i++) {
			open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		assertEquals("glamour", open.getStringExtra("typeid"));

		// 26 users: a page of 20 (two a row), then the rest
		WndStarsList stars = Robolectric.buildActivity(WndStarsList.class, open).setup().get();
		ListView grid = rows(((cn.lorlalin.moplusand.uinew.widget.PullToRefreshListView2) stars.findViewById(R.id.starslist_view)).getListView(), 9);
		assertEquals(10, grid.getAdapter().getCount() - grid.getHeaderViewsCount() - grid.getFooterViewsCount());
		stars.findViewById(R.id.listview_footer_getmoreview).performClick();
		rows(grid, 10);
		assertEquals(13, grid.getAdapter().getCount() - grid.getHeaderViewsCount() - grid.getFooterViewsCount());

		// a tapped star opens its space
		grid.getAdapter().getView(grid.getHeaderViewsCount(), null, grid).findViewById(R.id.layout1).performClick();
		assertEquals("" + cn.lorlalin.moplusand.logic.TopListCache.getInstance().getStarsList().get(0).getId(), spaceOpened().getStringExtra("user_id"));
	}

	/** The space (WndChatRoom) that the app opened last, the screens started before it set aside. */
	private static Intent spaceOpened() {
		Intent space = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		for (; space != null && !WndChatRoom.class.getName().equals(space.getComponent().getClassName());) {
			space = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		return space;
	}


	/** Picks the room label at the given place of the list's filter; the list then shows the given user alone. */
	private static void pickLabel(WndList list, ListView users, int label, String user) throws Exception {
		await("labels", () -> LabelManager.getInstance().getAllLabels() != null);
		list.findViewById(R.id.list_filter_view4).performClick();
		ListView right = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.right_pop_list);
		shadowOf(right).populateItems();
		assertEquals(4, right.getAdapter().getCount());
		right.performItemClick(null, label, label);
		await(user + " alone", () -> users.getAdapter().getCount() - users.getHeaderViewsCount() - users.getFooterViewsCount() == 1
				&& user.equals(((cn.lorlalin.moplusand.model.UserSummary) users.getItemAtPosition(users.getHeaderViewsCount())).id));
	}

	/** B2: the New tab's room-label filter lists the server's labels (352); the label picked lists only the users whose room has it. */
	@Test
	public void roomLabelFilterListsTheUsersOfThePickedLabel() throws Exception {
		String[] cookie = new String[1];
		String ann = ServerCalls.user(server, "14", "Ann", "0", cookie);
		call("POST", "show_setlabel", "{\"labels\":\"3\"}", cookie);
		ServerCalls.user(server, "14", "Bea", "0", cookie);
		WndList list = charmList();
		ListView users = newTab(list, 2);
		pickLabel(list, users, 2, ann); // Games
	}

	/** B2: the own space's labels entry opens the editor with the server's labels; picked ones show selected up to the limit, Save stores them for the room, and the filter then finds it by one of them only. */
	@Test
	public void labelEditorSavesThePickedLabelsForTheFilter() throws Exception {
		String[] cookie = new String[1];
		String bea = ServerCalls.user(server, "14", "Bea", "0", cookie);
		call("POST", "show_setlabel", "{\"labels\":\"4\"}", cookie);
		WndMySpace space = Robolectric.buildActivity(WndMySpace.class).setup().get();
		space.findViewById(R.id.uispace_noget).performClick();
		Intent opened = shadowOf(space).getNextStartedActivity();
		WndMyLabelEdit editor = Robolectric.buildActivity(WndMyLabelEdit.class, opened).setup().get();
		View page = editor.getWindow().getDecorView();
		LabelManager labels = LabelManager.getInstance();
		await("labels asked for", () -> !labels.isLabelsLoading(MoplusApp.getMyUserId()) && !labels.isUserTopTagsReady(MoplusApp.getMyUserId()));
		for (String label : new String[] { "Music", "Games", "Chat" }) {
			await(label, () -> {
				shadowOf(Taps.find(page, cn.lorlalin.moplusand.uinew.widget.MyListView.class)).populateItems();
				return clickText(page, label);
			});
		}
		assertEquals(3, Taps.find(page, GridView.class).getAdapter().getCount());
		clickText(page, "Stories"); // one more than the server's limit
		assertEquals(editor.getString(R.string.labelmax), ShadowToast.getTextOfLatestToast());
		clickText(page, "Chat");
		assertEquals(2, Taps.find(page, GridView.class).getAdapter().getCount());
		editor.findViewById(R.id.friend_send_message).performClick();
		await("saved", editor::isFinishing);
		assertEquals(editor.getString(R.string.savelabelsucc), ShadowToast.getTextOfLatestToast());

		WndMyLabelEdit again = Robolectric.buildActivity(WndMyLabelEdit.class, opened).setup().get();
		await("loaded", () -> !labels.isLabelsLoading(MoplusApp.getMyUserId()));
		assertEquals(2, Taps.find(again.getWindow().getDecorView(), GridView.class).getAdapter().getCount());
		again.findViewById(R.id.friend_send_message).performClick(); // no change: closes with no request
		assertTrue(again.isFinishing());
		assertEquals(2, ShadowToast.shownToastCount());

		// left by the title's back button, then opened again: one more label picked is saved too
		WndMyLabelEdit left = Robolectric.buildActivity(WndMyLabelEdit.class, opened).setup().get();
		await("loaded", () -> !labels.isLabelsLoading(MoplusApp.getMyUserId()));
		left.findViewById(R.id.LeftButton).performClick();
		WndMyLabelEdit more = Robolectric.buildActivity(WndMyLabelEdit.class, opened).setup().get();
		await("loaded", () -> !labels.isLabelsLoading(MoplusApp.getMyUserId()));
		await("Chat", () -> {
			shadowOf(Taps.find(more.getWindow().getDecorView(), cn.lorlalin.moplusand.uinew.widget.MyListView.class)).populateItems();
			return clickText(more.getWindow().getDecorView(), "Chat");
		});
		more.findViewById(R.id.friend_send_message).performClick();
		await("saved again", more::isFinishing);

		WndList list = charmList();
		ListView users = newTab(list, 1);
		pickLabel(list, users, 2, "" + MoplusApp.getMyUserId()); // Games
		pickLabel(list, users, 3, bea); // Stories
		pickLabel(list, users, 1, "" + MoplusApp.getMyUserId()); // Chat
	}

	/** The ranking's city, picked on its button, is shown again when the ranking opens next. */
	@Test
	public void rankingShowsThePickedCityWhenOpenedAgain() throws Exception {
		String[] cookie = new String[1];
		ServerCalls.user(server, "14", "Ann", "0", cookie);
		call("POST", "locations/heartbeat", "{\"lnglat\":\"121.47,31.23\",\"location\":\"China,Shanghai,Shanghai,\"}", cookie);
		Intent open = new Intent(RuntimeEnvironment.getApplication(), WndRanking.class);
		WndRanking ranking = Robolectric.buildActivity(WndRanking.class, open).setup().get();
		await("groups and cities", () -> ranking.groups != null && ranking.provinces != null && ranking.provinces.size() > 1);
		int shanghai = 1; // after the current location
		assertEquals("Shanghai", ranking.provinces.get(shanghai).getPname());
		ranking.findViewById(R.id.friend_send_message).performClick();
		View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		ListView left = (ListView) picker.findViewById(R.id.left_pop_list), right = (ListView) picker.findViewById(R.id.right_pop_list);
		shadowOf(left).populateItems();
		left.performItemClick(null, shanghai, shanghai);
		shadowOf(right).populateItems();
		right.performItemClick(null, 0, 0);
		assertEquals("Shanghai", ((TextView) ranking.findViewById(R.id.friend_send_message)).getText().toString());
		ranking.finish();

		WndRanking again = Robolectric.buildActivity(WndRanking.class, open).setup().get();
		assertEquals("Shanghai", ((TextView) again.findViewById(R.id.friend_send_message)).getText().toString());
	}
}
