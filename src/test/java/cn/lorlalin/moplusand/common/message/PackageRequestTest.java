package cn.lorlalin.moplusand.common.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.lorlalin.moplusand.channel.protocol.PacketBase;
import cn.lorlalin.moplusand.common.message.iteminfo.FilesReqInfo;
import cn.lorlalin.moplusand.logic.FileDownloadManager;
import cn.lorlalin.moplusand.logic.MessageDispatcher;
import cn.lorlalin.moplusand.logic.chatroom.UserActionManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Requests of the common/message family: built, answered, and handed to the observers of their command. */
@RunWith(RobolectricTestRunner.class)
public class PackageRequestTest {
	/** what the observers of commands 102, 2, 13 and 249 got: result, response */
	private final List<Object[]> arrived = new ArrayList<Object[]>();

	@Before
	public void observe() {
		MessageDispatcher.getInstance().registerMsgObservers(new int[] { 0x66, 2, 13, 249 }, new MessageDispatcher.ResponseObserver() {
			@Override
			public void coreHandlerObserver_responceArrived(int msgType, int result, Object request, Object response) {
				arrived.add(new Object[] { result, response });
			}
		});
	}

	/** Commands 13 and 249 go back to the app's managers, which register once per run. */
	@After
	public void handBack() {
		MessageDispatcher.getInstance().registerMsgObservers(new int[] { 13, 88 }, FileDownloadManager.getInstance());
		MessageDispatcher.getInstance().registerMsgObserver(249, UserActionManager.getInstance());
	}

	@Test
	public void buildsRequestAndParsesAnswer() {
		PackageAllValue.AllValueReq req = new PackageAllValue.AllValueReq();
		req.setUserid(4711);
		req.setSeqID(1001);
		JsonObject job = JsonParser.parseString(new String(req.makeClientToServerData())).getAsJsonObject();
		assertEquals("http://api.service.example/v1/exp/total/4711?seq=1", job.get("requestUrl").getAsString());
		assertEquals(0, job.get("requestMethod").getAsInt());
		assertEquals(0x66, job.get("commandId").getAsInt());
		assertEquals(4, job.get("socketType").getAsInt());
		assertEquals(PacketBase.STATE_SENDING, req.getPkgState());

		req.makeServerToClientData("{\"ret\":0,\"user_id\":4711,\"fans\":{\"desc\":\"fans\",\"exps_level\":3,\"exps_value\":120,\"next_value\":200,\"percent\":60}}");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, arrived.size());
		assertEquals(1, arrived.get(0)[0]);
		PackageAllValue.AllValueResp resp = (PackageAllValue.AllValueResp) arrived.get(0)[1];
		assertEquals(4711, resp.getUser_id());
		assertEquals(3, resp.getFans().getExps_level());
		assertEquals(60, resp.getFans().getPercent());
		assertNull(resp.getShow());
	}

	@Test
	public void failedAnswerOrNoAnswerGivesResultZero() {
		PackageAllValue.AllValueReq req = new PackageAllValue.AllValueReq();
		req.makeServerToClientData("{\"ret\":-1}");
		req.makeServerToClientData(null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, arrived.size());
		assertEquals(0, arrived.get(0)[0]);
		assertEquals(-1, ((PackageAllValue.AllValueResp) arrived.get(0)[1]).getRet());
		assertEquals(0, arrived.get(1)[0]);
		assertNull(arrived.get(1)[1]);
	}

	/** An XML (socket) request: its reply head decides the result, and no reply gives 0. */
	@Test
	public void xmlRequestTakesResultFromReplyHead() {
		PackageChargeConsume.ChargeConsumeReq req = new PackageChargeConsume.ChargeConsumeReq();
		req.setConsumeValue(5);
		String xml = new String(req.makeClientToServerData());
		assertTrue(xml, xml.startsWith("<charge-consume ") && xml.contains("consumevalue=\"5\""));

		req.makeServerToClientData("<charge-consume result=\"1\" consumevalue=\"5\" pointvalue=\"7\"/>");
		req.makeServerToClientData(null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, arrived.size());
		assertEquals(1, arrived.get(0)[0]);
		assertEquals(7, ((PackageChargeConsume.ChargeConsumeResp) arrived.get(0)[1]).getPointValue());
		assertEquals(0, arrived.get(1)[0]);
		assertNull(arrived.get(1)[1]);
	}

	/** Deleting a favorite room sends the room's id with the user's. */
	@Test
	public void deleteFavoriteNamesTheRoom() {
		PackageChatRoomDelFavorite.ChatRoomDelFavoriteReq req = new PackageChatRoomDelFavorite.ChatRoomDelFavoriteReq();
		req.setUserid("5");
		req.setCrid("9");
		String url = JsonParser.parseString(new String(req.makeClientToServerData())).getAsJsonObject().get("requestUrl").getAsString();
		assertTrue(url, url.endsWith("/cr_change?userid=5&crid=9"));
	}

	/** A socket download's reply reaches the observers with its head's result. */
	@Test
	public void socketDownloadReplyIsDispatched() {
		PackageFileDownload.FileDownloadReq req = new PackageFileDownload.FileDownloadReq();
		FilesReqInfo file = new FilesReqInfo();
		file.setResourceId("4711");
		req.getFilesReqList().add(file);
		req.makeServerToClientData("<download result=\"1\"/>");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, arrived.size());
		assertEquals(1, arrived.get(0)[0]);
	}

	/** The avatar and nickname look-up: ret 0 is success (1), any other ret failure (0). */
	@Test
	public void avatarNicknameSuccessIsRetZero() {
		PackageGetAvatarIdNickName.GetAvatarIdNickNameReq req = new PackageGetAvatarIdNickName.GetAvatarIdNickNameReq();
		req.makeServerToClientData("{\"ret\":0,\"list\":[]}");
		req.makeServerToClientData("{\"ret\":-1}");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, arrived.size());
		assertEquals(1, arrived.get(0)[0]);
		assertEquals(0, arrived.get(1)[0]);
	}
}
