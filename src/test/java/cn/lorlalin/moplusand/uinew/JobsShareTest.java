package cn.lorlalin.moplusand.uinew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static cn.lorlalin.moplusand.uinew.Waits.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.Button;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.image.AppPrefs;
import cn.lorlalin.moplusand.logic.HallMessageManager;
import cn.lorlalin.moplusand.logic.ImageLoader;
import cn.lorlalin.moplusand.logic.LoginManager;
import cn.lorlalin.moplusand.logic.ShareConfig;
import cn.lorlalin.moplusand.logic.ShareUrlManager;
import cn.lorlalin.moplusand.logic.SocialManager;
import cn.lorlalin.moplusand.logic.message.UMessage;
import cn.lorlalin.moplusand.protocal.ProtocolManager;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;
import cn.lorlalin.moplusand.social.ResponseModels;

import com.tencent.tauth.Tencent;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import server.StandInServer;

/** Jobs I: sharing and inviting, from the program's start, against the stand-in server and the SDK stand-ins. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // I1 first: the start-up requests (403 among them) go once a process
public class JobsShareTest {
	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
		server = new StandInServer(0).start();
		AppPrefs.setAddressUrl("http://" + server.address() + "/newmoplus");
		ApiUrls.initUrls();
	}

	@After
	public void tearDown() throws Exception {
		ServerCalls.stop(server);
	}

	/** A user with a profile, made over plain HTTP; its id. Its QQ id is its nickname. */
	private String user(String nick, String... follows) throws Exception {
		return signUp("14", nick, follows);
	}

	/** The same, signing up with the given sign type (14 QQ, 15 WeChat). */
	private String signUp(String type, String nick, String... follows) throws Exception {
		String[] cookie = new String[1];
		String uid = ServerCalls.user(server, type, nick, "1", cookie);
		for (String to : follows) {
			call("POST", "relation/userfriends/t/like/from/" + uid + "/to/" + to, "{}", cookie);
		}
		return uid;
	}

	private Map<?, ?> call(String method, String path, String body, String[] cookie) throws Exception {
		return ServerCalls.call(server, method, path, body, cookie);
	}

	/** Signs the app in by QQ as the sign-in page does after the SDK's answer, then runs the launcher to the main tabs. */
	private static void signIn(String nick) throws Exception {
		signIn("14", nick);
	}

	private static void signIn(String type, String nick) throws Exception {
		ProtocolManager.getInstance().stopAll();
		ProtocolManager.getInstance().resetSession();
		LoginManager.getInstance().loginByThirdParty(type, nick, "t", true);
		await("signed in", () -> MoplusApp.isLoggedIn() && SocialManager.getInstance().getSelfInfo() != null);
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
			// what the sign-in started before
		}
		Robolectric.buildActivity(WndLogin.class).setup();
		assertEquals(WndMainTab.class.getName(), started().getComponent().getClassName());
	}

	/** The next activity that the app started, anywhere. */
	private static Intent started() throws Exception {
		final Intent[] next = new Intent[1];
		await("a page starts", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return next[0];
	}

	private static void pick(Dialog dialog, int viewId, int position) {
		AdapterView<?> list = (AdapterView<?>) dialog.findViewById(viewId);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
	}

	/** The program's start to a user's own room, and its menu's share item: the share chooser. */
	private static Dialog chooser(String uid) throws Exception {
		Intent intent = new Intent().putExtra("user_id", uid).putExtra("index", "0");
		WndChatRoom room = Robolectric.buildActivity(WndChatRoom.class, intent).setup().get();
		await("the room's link (273)", () -> ShareUrlManager.getInstance().getUrl(Integer.parseInt(uid), ShareUrlManager.PAGE_SHOW, "", "").contains("/share?"));
		room.findViewById(R.id.RightButton).performClick();
		pick(ShadowDialog.getLatestDialog(), R.id.dialog_list, 4);
		return ShadowDialog.getLatestDialog();
	}

	/** I1: the room's share chooser lists every target; all fans asks first and then tells each fan; QQ opens the composer. */
	@Test
	public void i1ShareChooserOffersEveryTarget() throws Exception {
		String bob = user("Bob");
		user("Ann", bob);
		signIn("Bob");
		mainList();
		await("the share texts (403)", () -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			return ShareConfig.getInstance().getShareInfo(ShareConfig.TYPE_SHOW_LRQ).qq_hy.s_description.contains("(show_lrq)");
		});
		Dialog chooser = chooser(bob);
		AdapterView<?> grid = (AdapterView<?>) chooser.findViewById(R.id.gridview);
		StringBuilder titles = new StringBuilder();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			titles.append(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.ItemTitle)).getText()).append(";");
		}
		assertEquals("Sina Weibo;QQ friends;QQ Zone;WeChat friends;WeChat Moments;Post to the hall;Message all fans;", titles.toString());
		pick(chooser, R.id.gridview, 6);
		ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
		await("the fan is told", () -> state("convs").contains("Bob is live now"));
		pick(chooser, R.id.gridview, 1);
		Intent composer = started();
		assertEquals(WndShareToSSO.class.getName(), composer.getComponent().getClassName());
		assertEquals("4", composer.getStringExtra("ssotype"));
		assertEquals("http://" + server.address() + "/share?uid=" + bob + "&page=homepage", composer.getStringExtra("url"));
		assertEquals("{user_name} invites you to Moplus (show_lrq), user id {user_id} {user_location}", composer.getStringExtra("text"));
	}

	/** I2: the composer checks the binding (Sina isn't bound: it asks to bind and sends nothing) and posts a hall share to the hall. */
	@Test
	public void i2ComposerPostsAHallShareToTheHall() throws Exception {
		String bob = user("Bob");
		signIn("Bob");
		ServerCalls.paidOrder(server, null, "1"); // a hall post costs points
		Dialog chooser = chooser(bob);
		pick(chooser, R.id.gridview, 0);
		WndShareToSSO sina = Robolectric.buildActivity(WndShareToSSO.class, started()).setup().get();
		sina.findViewById(R.id.friend_send_message).performClick();
		assertFalse(sina.isFinishing());
		String ask = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString();
		assertTrue(ask, ask.contains(sina.getString(R.string.notification_fans_sinaweibo)));
		pick(chooser, R.id.gridview, 5);
		WndShareToSSO hall = Robolectric.buildActivity(WndShareToSSO.class, started()).setup().get();
		((TextView) hall.findViewById(R.id.txt_share_vblog_content)).setText("come to my room");
		hall.findViewById(R.id.friend_send_message).performClick();
		assertTrue(hall.isFinishing());
		assertEquals(WndHall.class.getName(), started().getComponent().getClassName());
		List<UMessage> shown = HallMessageManager.getInstance().getLocalHistoryMessages(3);
		await("posted", () -> shown.size() == 1 && shown.get(0).getStatus() == 2);
		assertEquals("come to my room", shown.get(0).getMedias()[0].text.value);
		assertTrue(shown.get(0).getMedias()[0].thumbnailUrl.contains("/resource_type/101/resource_id/")); // Bob's photo
	}

	/** I3: binding QQ on the account page offers the bind share, which goes out to QZone through QQ and is reported (274). */
	@Test
	public void i3ShareAfterBindingGoesOutThroughQq() throws Exception {
		signUp("15", "Cat");
		signIn("15", "Cat");
		Tencent.setAccount("cat-qq", "Cat", "1");
		WndMyAccount account = Robolectric.buildActivity(WndMyAccount.class).setup().get();
		account.findViewById(R.id.bindqq_row).performClick();
		Intent bind = started();
		assertEquals(WndWeiboBind.class.getName(), bind.getComponent().getClassName());
		// The host's canvas draws no RGB_565 bitmap, as the image cache keeps the avatar: the same avatar in ARGB_8888.
		String avatar = SocialManager.getInstance().getSelfInfo().getAvatorUrl();
		ImageLoader.getInstance().putInCache(avatar, ImageLoader.getInstance().getCachedBitmap(avatar, 0).copy(Bitmap.Config.ARGB_8888, false));
		WndWeiboBind share = Robolectric.buildActivity(WndWeiboBind.class, bind).setup().get();
		share.findViewById(R.id.btn_share_vblog_share).performClick();
		Intent sso = started();
		assertEquals("8", sso.getStringExtra("ssotype"));
		WndShareToSSO qzone = Robolectric.buildActivity(WndShareToSSO.class, sso).setup().get();
		qzone.findViewById(R.id.friend_send_message).performClick();
		assertTrue(qzone.isFinishing());
		await("reported", () -> state("received").contains("/share/report {site=qq_kj"));
	}

	/** The main tabs' charm list, as the tab builds it; its first content starts the start-up requests. */
	private static WndList mainList() throws Exception {
		Intent tab = new Intent(RuntimeEnvironment.getApplication(), WndList.class);
		tab.putExtra("main_url", ApiUrls.allGroupsUrl);
		tab.putExtra("content_url", ApiUrls.topListUrl);
		WndList list = Robolectric.buildActivity(WndList.class, tab).setup().get();
		await("list menu", () -> list.findViewById(R.id.RightButton).getVisibility() == View.VISIBLE);
		return list;
	}

	/** The program's start to the invite page: the charm list's menu. */
	private static WndInviteUser invitePage() throws Exception {
		WndList list = mainList();
		list.findViewById(R.id.RightButton).performClick();
		assertTrue(Taps.clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), list.getString(R.string.share_friends)));
		Intent invite = started();
		assertEquals(WndInviteUser.class.getName(), invite.getComponent().getClassName());
		return Robolectric.buildActivity(WndInviteUser.class, invite).setup().get();
	}

	/** I4: the invite page (109) takes who invited the user (111), shows the reward and then the inviter; its QQ row shares the invite. */
	@Test
	public void i4InvitedUserNamesItsInviterForTheReward() throws Exception {
		String ann = user("Ann");
		user("Bob");
		signIn("Bob");
		WndInviteUser page = invitePage();
		Button claim = (Button) page.findViewById(R.id.get_invite_coin_btn);
		await("invite info", () -> page.findViewById(R.id.beinvited_layout).getVisibility() == View.VISIBLE);
		assertEquals("Get 10 points", claim.getText().toString());
		((TextView) page.findViewById(R.id.input_account)).setText(ann);
		claim.performClick();
		await("inviter shown", () -> page.findViewById(R.id.inviteyou_layout).getVisibility() == View.VISIBLE
				&& "Ann".equals(((TextView) page.findViewById(R.id.inviteyou_nickname_tv)).getText().toString()));
		assertEquals("You and Ann got 10 points", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
		ListView rows = (ListView) page.findViewById(R.id.list_view_invite);
		rows.performItemClick(null, 1, 0);
		Intent qq = started();
		assertEquals(WndShareToSSO.class.getName(), qq.getComponent().getClassName());
		assertEquals("4", qq.getStringExtra("ssotype"));
	}

	/** I5: the invite page's phone contacts row lists the device's contacts; sending with none picked (or one taken out again at the top) is refused, a picked one gets the SMS. */
	@Test
	public void i5PhoneContactsGetTheInviteBySms() throws Exception {
		Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
		ContentValues amy = new ContentValues();
		amy.put(Phone.DISPLAY_NAME, "Amy");
		amy.put(Phone.NUMBER, "13800000001");
		RuntimeEnvironment.getApplication().getContentResolver().insert(Phone.CONTENT_URI, amy);
		user("Bob");
		signIn("Bob");
		ListView rows = (ListView) invitePage().findViewById(R.id.list_view_invite);
		rows.performItemClick(null, 5, 0);
		ActivityController<ContactManagerList> screen = Robolectric.buildActivity(ContactManagerList.class, started()).setup();
		ContactManagerList contacts = screen.get();
		ListView list = (ListView) contacts.findViewById(R.id.myListView);
		await("contacts", () -> list.getAdapter().getCount() == 2);
		contacts.findViewById(R.id.friedn_send_sure).performClick(); // none picked: refused
		assertFalse(contacts.isFinishing());
		assertEquals(null, shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
		((AdapterView<?>) contacts.findViewById(R.id.contact_select_name)).performItemClick(null, 0, 0); // taken out again at the top
		contacts.findViewById(R.id.friedn_send_sure).performClick(); // none picked: refused
		assertEquals(null, shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
		contacts.findViewById(R.id.friedn_send_sure).performClick();
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("13800000001", sms.getDestinationAddress());
		assertTrue(sms.getText(), sms.getText().startsWith("Bob invites you to Moplus") && sms.getText().contains("user id " + MoplusApp.getMyUserId()));
		assertTrue(contacts.isFinishing());
		screen.pause().stop().destroy();
		sms.getSentIntent().send(Activity.RESULT_OK); // the carrier confirms
		await("the list is told", () -> state("received").contains("/recommend/updateinfo/" + MoplusApp.getMyUserId()));
	}

	/** A jump to the contacts page without the invite flag hands the picked contacts to the SMS composer, which checks the text. */
	@Test
	public void i5ContactsJumpHandsPickedOnesToTheSmsComposer() throws Exception {
		Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
		ContentValues amy = new ContentValues();
		amy.put(Phone.DISPLAY_NAME, "Amy");
		amy.put(Phone.NUMBER, "13800000001");
		RuntimeEnvironment.getApplication().getContentResolver().insert(Phone.CONTENT_URI, amy);
		user("Bob");
		signIn("Bob");
		ResponseModels.JumpUiInfo jump = new ResponseModels.JumpUiInfo();
		jump.page_id = PageNavigator.PAGE_CONTACT_INVITE;
		PageNavigator.openPage(jump);
		ActivityController<ContactManagerList> screen = Robolectric.buildActivity(ContactManagerList.class, started()).setup();
		ContactManagerList contacts = screen.get();
		ListView list = (ListView) contacts.findViewById(R.id.myListView);
		await("contacts", () -> list.getAdapter().getCount() == 2);
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
		contacts.findViewById(R.id.friedn_send_sure).performClick();
		WndSendSMS compose = Robolectric.buildActivity(WndSendSMS.class, started()).setup().get();
		assertEquals("Amy", ((TextView) compose.findViewById(R.id.sendto_text)).getText().toString());
		TextView text = (TextView) compose.findViewById(R.id.share_content);
		text.setText(" ");
		compose.findViewById(R.id.friend_send_message).performClick();
		assertEquals(compose.getString(R.string.say_something_str), ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
		text.setText("come and see");
		compose.findViewById(R.id.friend_send_message).performClick();
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("13800000001", sms.getDestinationAddress());
		assertEquals("come and see", sms.getText());
		sms.getSentIntent().send(Activity.RESULT_OK); // the carrier confirms
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(compose.getString(R.string.sendsms_success), ShadowToast.getTextOfLatestToast());
		assertTrue(compose.isFinishing());
		contacts.findViewById(R.id.LeftButton).performClick();
		assertTrue(contacts.isFinishing());
		screen.pause().stop().destroy();
	}

	/** The device's contacts as the contacts provider answers them: names with one mobile number each. */
	public static class PhoneBook extends ContentProvider {
		private final List<String[]> people = new java.util.ArrayList<String[]>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			people.add(new String[] { values.getAsString(Phone.DISPLAY_NAME), values.getAsString(Phone.NUMBER) });
			return ContentUris.withAppendedId(uri, people.size());
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			if (uri.getPath().startsWith("/contacts")) {
				MatrixCursor c = new MatrixCursor(new String[] { Contacts.DISPLAY_NAME, Contacts.HAS_PHONE_NUMBER, Contacts._ID });
				for (int i = 0; i < people.size(); i++) {
					c.addRow(new Object[] { people.get(i)[0], "1", "" + i });
				}
				return c;
			}
			MatrixCursor c = new MatrixCursor(new String[] { Phone.NUMBER, Phone.TYPE });
			c.addRow(new Object[] { people.get(Integer.parseInt(args[0]))[1], "" + Phone.TYPE_MOBILE });
			return c;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** What the stand-in kept of the commands that only need an acknowledgement. */
	private String state(String field) throws Exception {
		java.lang.reflect.Field f = StandInServer.class.getDeclaredField(field);
		f.setAccessible(true);
		synchronized (server) {
			return "" + f.get(server);
		}
	}
}
