package cn.lorlalin.moplusand.uinew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

/**
 * The merged chat-room screen opens a user's room on each of its three tabs (room, profile,
 * news) and closes again; an unusable user id closes it at once. A viewer's text is sent and
 * the box cleared; input of spaces only is refused. As in the app, a user is signed in and the
 * launcher has run beneath the room.
 */
@RunWith(RobolectricTestRunner.class)
public class WndChatRoomTest {

	@Before
	public void signInThroughTheLauncher() {
		MoplusApp.setMyUserId(2002);
		Robolectric.buildActivity(WndLogin.class).setup();
	}

	private static ActivityController<WndChatRoom> open(String userId, String index) {
		Intent intent = new Intent().putExtra("user_id", userId).putExtra("index", index);
		return Robolectric.buildActivity(WndChatRoom.class, intent).setup();
	}

	@Test
	public void roomOpensOnEachTabAndCloses() {
		for (int index = 0; index < 3; index++) {
			ActivityController<WndChatRoom> room = open("1001", "" + index);
			assertFalse(room.get().isFinishing());
			assertEquals(1001, room.get().masterId);
			assertEquals(index, room.get().roomMode);
			room.pause().stop().destroy();
		}
	}

	@Test
	public void nonNumericUserIdFinishesTheScreen() {
		assertTrue(open("abc", "0").get().isFinishing());
	}

	private static TextView typeAndSend(WndChatRoom room, String text) {
		TextView input = (TextView) room.findViewById(R.id.chatroommenubar).findViewById(R.id.inputmsg);
		input.setText(text);
		room.findViewById(R.id.chatroommenubar).findViewById(R.id.sendmsg).performClick();
		ShadowLooper.idleMainLooper();
		return input;
	}

	@Test
	public void viewerTextIsSentAndTheBoxCleared() {
		WndChatRoom room = open("1001", "0").get();
		assertEquals("", typeAndSend(room, "hello room").getText().toString());
		assertEquals(null, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void spacesOnlyAreRefused() {
		WndChatRoom room = open("1001", "0").get();
		// The box keeps one space of a run, and a lone space is refused and kept.
		assertEquals(" ", typeAndSend(room, "   ").getText().toString());
		assertEquals(room.getString(R.string.msg_send_erro), ShadowToast.getTextOfLatestToast());
	}
}
