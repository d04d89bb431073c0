package cn.lorlalin.moplusand.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.image.AppPrefs;
import cn.lorlalin.moplusand.logic.message.MessageOperator;
import cn.lorlalin.moplusand.logic.message.UMessage;
import cn.lorlalin.moplusand.model.ChatListItem;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Private chat: sending, the conversation list and its unread counts, and the notice counts. */
@RunWith(RobolectricTestRunner.class)
public class ChatSessionTest {
	/** MessageOperator's main-thread message for a batch of received messages. */
	private static final int NEW_MESSAGES = 14;

	private final List<UMessage> shown = new ArrayList<UMessage>();
	private final BaseMessageLogic.ChatViewListener view = new BaseMessageLogic.ChatViewListener() {
		@Override
		public void onLocalMessage(UMessage msg) {
			shown.add(msg);
		}
	};

	@Before
	public void setUp() {
		MoplusApp.setUserId(7);
		// sends go to this machine, where nothing answers
		AppPrefs.setAddressUrl("http://127.0.0.1:9/newmoplus");
		ApiUrls.initUrls();
		ChatListManager.getInstance().reset();
	}

	@After
	public void tearDown() {
		PrivateChatManager.getInstance().release();
		UnreadMessageManager.getInstance().setListener(null);
		UnreadMessageManager.getInstance().release();
	}

	private static ChatListItem friend(int id, String name) {
		ChatListItem item = new ChatListItem();
		item.setUserId(id);
		item.setName(name);
		return item;
	}

	private static UMessage received(String channel, String from, String nick, String text, int listType) {
		UMessage msg = new UMessage();
		msg.setChannelId(channel);
		msg.setOwnerId(from);
		msg.setListType(listType);
		msg.setMsgType(1);
		msg.setMsgTime("" + System.currentTimeMillis());
		msg.setUucid(from + text);
		UMessage.UMember sender = new UMessage.UMember();
		sender.userId = from;
		sender.nickname = nick;
		msg.setSender(sender);
		UMessage.UMember me = new UMessage.UMember();
		me.userId = "7";
		msg.setReceiver(me);
		UMessage.UMedia media = new UMessage.UMedia();
		media.text = new UMessage.UText();
		media.text.value = text;
		msg.setMedias(new UMessage.UMedia[] { media });
		return msg;
	}

	private static void deliver(MessageOperator op, UMessage msg) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("msgs", new UMessage[] { msg });
		bundle.putString("owner", msg.getOwnerId());
		if (op instanceof BaseMessageLogic) {
			((BaseMessageLogic) op).handleMainThreadMessage(NEW_MESSAGES, 0, 0, bundle);
		} else {
			((UnreadMessageManager) op).handleMainThreadMessage(NEW_MESSAGES, 0, 0, bundle);
		}
	}

	@Test
	public void sentTextIsStoredShownAndListedForTheOpenConversation() {
		PrivateChatManager chat = PrivateChatManager.getInstance();
		chat.bindSession(friend(42, "Bob"), view);
		// the chat screen reads the history first, which opens the list in the cache
		chat.getLocalHistoryMessages(3);

		assertEquals(MessageOperator.SendMessageResult_t.SENDING, chat.sendLinkedText("hello", null));

		List<UMessage> history = chat.getLocalHistoryMessages(3);
		assertNotNull(history);
		UMessage sent = history.get(history.size() - 1);
		assertEquals("hello", sent.getContent());
		assertEquals("42", sent.getOwnerId());
		assertEquals("7", sent.getSender().userId);
		assertEquals("42", sent.getReceiver().userId);
		assertEquals("Bob", sent.getReceiver().nickname);
		assertSame(sent, shown.get(shown.size() - 1));
		assertTrue(chat.isJustSend());

		ChatListItem row = ChatListManager.getInstance().getItemByUserId(42);
		assertEquals("hello", row.getLastChatText());
		assertEquals(0, row.getUnReadNumber());
		assertEquals(42, chat.getChatterId());
	}

	@Test
	public void messagesOfOtherConversationsCountAsUnreadUntilOpened() {
		PrivateChatManager chat = PrivateChatManager.getInstance();
		chat.bindSession(friend(42, "Bob"), view);
		chat.getLocalHistoryMessages(3);

		deliver(chat, received("2", "55", "Ann", "hi", 3));
		deliver(chat, received("2", "55", "Ann", "there", 3));
		deliver(chat, received("2", "42", "Bob", "yo", 3));

		ChatListItem ann = ChatListManager.getInstance().getItemByUserId(55);
		assertEquals(2, ann.getUnReadNumber());
		assertEquals("Ann", ann.getName());
		assertEquals("there", ann.getLastChatText());
		assertEquals(0, ChatListManager.getInstance().getItemByUserId(42).getUnReadNumber());
		assertEquals(2, ChatListManager.getInstance().getTotalUnread());
		// only the open conversation reaches the screen
		assertEquals("yo", shown.get(shown.size() - 1).getContent());

		chat.bindSession(ann, view);
		assertEquals(0, ChatListManager.getInstance().getTotalUnread());
	}

	@Test
	public void noticesCountPerTypeUnlessTheScreenShowsThem() {
		UnreadMessageManager notices = UnreadMessageManager.getInstance();
		final boolean[] onScreen = { false };
		final List<Integer> changed = new ArrayList<Integer>();
		notices.setListener(new UnreadMessageManager.UnreadListener() {
			@Override
			public void onLocalListChanged(int type) {
			}

			@Override
			public boolean shouldAddUnread(int type) {
				return !onScreen[0];
			}

			@Override
			public void onUnreadChanged(int type) {
				changed.add(type);
			}
		});

		deliver(notices, received("1", "1", "sys", "gift for you", 2));
		deliver(notices, received("1", "1", "sys", "someone likes you", 3));
		assertEquals(2, notices.getTotalUnread());
		assertEquals(2, changed.size());

		onScreen[0] = true;
		deliver(notices, received("1", "1", "sys", "another gift", 2));
		assertEquals(2, notices.getTotalUnread());

		notices.clearUnread(2);
		assertEquals(1, notices.getTotalUnread());
		assertFalse(changed.size() < 3);
	}
}
