/*
 * Gathers messages for abuse reports, sends reports and fetches the list of report reasons. Public
 * calls post work through CoreMsgMessenger with a WHAT code. handleAsyncThreadMessage then reads
 * stored history or builds and dispatches protocol requests. Protocol replies (354 for report
 * types, 355 for report results) arrive in coreHandlerObserver_responceArrived. They are packed
 * into Bundles and posted with the same WHAT codes to handleMainThreadMessage, which updates state
 * and calls the single ReportObserver. loadHistory sets the entrance and session id that later
 * history results must match before they replace the message list.
 */
package cn.lorlalin.moplusand.logic;

import android.os.Bundle;

import cn.lorlalin.moplusand.social.ReportMessages;
import cn.lorlalin.moplusand.social.ReportTypeMessages;
import cn.lorlalin.moplusand.logic.base.CoreMsgMessenger;
import cn.lorlalin.moplusand.logic.message.MessageCenter;
import cn.lorlalin.moplusand.logic.message.MessageDBStorage;
import cn.lorlalin.moplusand.logic.message.UMessage;
import cn.lorlalin.moplusand.protocal.ProtocolManager;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;
import cn.lorlalin.moplusand.uinew.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReportManager extends CoreMsgMessenger implements MessageDispatcher.ResponseObserver {
	// 举报入口
	public final static int ENTRANCE_CODE_11 = 11;
	public final static int ENTRANCE_CODE_12 = 12;
	public final static int ENTRANCE_CODE_13 = 13;
	public final static int ENTRANCE_CODE_14 = 14;
	public final static int ENTRANCE_CODE_15 = 15;
	public final static int ENTRANCE_CODE_16 = 16;

	public final static int ENTRANCE_HISTORY_ALL = 21;

	public final static int ENTRANCE_FRIEND_SESSION = 24;

	public final static int ENTRANCE_GROUP_SESSION = 26;
	public final static int ENTRANCE_GROUP_SESSION_ALT = 22;

	public final static int ENTRANCE_CHANNEL_SESSION = 25;
	public final static int ENTRANCE_CHANNEL_SESSION_ALT = 23;

	/**
	 * These codes tag both the async-thread step and the main-thread reply of the same operation.
	 */
	private final static int WHAT_LOAD_HISTORY = 1;
	private final static int WHAT_SEND_REPORT = 2;
	private final static int WHAT_LOAD_TYPES = 3;

	private final static int MODE_HISTORY = 1;
	private final static int MODE_REPORT = 2;
	private final static int MODE_TYPES = 3;

	/**
	 * Serializable so arrays of it can travel inside a Bundle between the two message handlers.
	 */
	public static class ReportType implements Serializable {
		private static final long serialVersionUID = -5527404670232965328L;
		public String id;
		public String name;
	}

	public static class ReportProfile implements Serializable {
		private static final long serialVersionUID = 6221290062554760683L;
		public String mid;
		public String oid;
		public String name;
		public String desc;
	}

	public interface ReportObserver {
		void onHistoryLoaded();
		void onReportResult(int result, String info);
		void onInfoReceived(String info);
	}

	private static ReportManager instance = null;

	/**
	 * A single observer; setting a new one replaces the previous one.
	 */
	private ReportObserver observer;
	/**
	 * Messages shown for reporting. loadHistory rebuilds this list, and handleMainThreadMessage
	 * replaces it when a matching database load finishes.
	 */
	private List<UMessage> messages = null;
	/**
	 * Null until first read, then the three defaults from getReportTypes, later replaced by types
	 * from the server.
	 */
	private ReportType[] reportTypes;
	/**
	 * The entrance and session id of the latest loadHistory call; async history results for any
	 * other pair are dropped.
	 */
	private int entrance = 0;
	private String sessionId = null;
	private ReportManager() {
	}

	public static ReportManager getInstance() {
		if (null != ReportManager.instance) {
			return ReportManager.instance;
		} else {
			synchronized (ReportManager.class) {
				if (null == ReportManager.instance) {
					ReportManager.instance = new ReportManager();
				}
				// Registers for report-type replies (354) and report-result replies (355). This
				// runs only when the unsynchronized check found no instance.
				int[] msgIds = { 354, 355 };
				MessageDispatcher.getInstance().registerMsgObservers(msgIds, ReportManager.instance);
			}
		}
		return ReportManager.instance;
	}

	public void setObserver(ReportObserver obs) {
		this.observer = obs;
	}

	/**
	 * A single-message report carries no reason types, so the async step sends the request without
	 * a type list. A null message sends nothing.
	 */
	public void reportMessage(int reportEntrance, ReportProfile prof, UMessage msg) {
		if (msg != null) {
			UMessage[] msgs = new UMessage[1];
			msgs[0] = msg;
			Bundle bundle = new Bundle();
			bundle.putSerializable("profile", prof);
			bundle.putSerializable("msg_array", msgs);
			// arg1 carries the entrance, which the async step uses as the request mode; arg2
			// carries the current user id.
			this.sendMessageToAsyncThread(WHAT_SEND_REPORT, reportEntrance, MoplusApp.getMyUserId(), bundle);
		}
	}

	public void reportMessages(int reportEntrance, ReportProfile bInfo, List<ReportType> types, List<UMessage> msgs) {
		if (bInfo != null && types != null && types.size() != 0) {
			// 如果没有传消息，按入口方式取得消息
			if (null == msgs || 0 == msgs.size()) {
				List<UMessage> tempMsgs;
				switch (reportEntrance) {
				case ENTRANCE_CODE_11:
				case ENTRANCE_CODE_12:
				case ENTRANCE_CODE_13:
				case ENTRANCE_CODE_14:
				case ENTRANCE_CODE_15:
				case ENTRANCE_CODE_16:
					break;
				case ENTRANCE_HISTORY_ALL:
					tempMsgs = HallMessageManager.getInstance().getLocalHistoryMessages(MessageCenter.LISTTYPE_HALL_NORMAL);
					if (tempMsgs != null && tempMsgs.size() > 0) {
						// Keeps at most the last 10 hall messages: with 23 stored, subList(13, 23)
						// takes the newest 10.
						if (tempMsgs.size() < 10) {
							msgs = tempMsgs;
						} else {
							msgs = tempMsgs.subList(tempMsgs.size() - 10, tempMsgs.size());
						}
					}
					break;

				case ENTRANCE_CHANNEL_SESSION:
				case ENTRANCE_CHANNEL_SESSION_ALT:
				case ENTRANCE_GROUP_SESSION:
				case ENTRANCE_GROUP_SESSION_ALT:
					break;

				case ENTRANCE_FRIEND_SESSION:
					// Takes up to the last 5 viewer messages and then up to the last 5 master
					// messages, so at most 10, and only when ChatRoomOperator reports an owner.
					if (ChatRoomOperator.hasOwner()) {
						// 两类消息各取最后5条
						msgs = new ArrayList<UMessage>();
						tempMsgs = ChatRoomOperator.getInstance().getLocalHistoryMessages(MessageCenter.LISTTYPE_CR_VIEWER);
						if (tempMsgs != null && tempMsgs.size() > 0) {
							if (tempMsgs.size() < 5) {
								msgs.addAll(tempMsgs);
							} else {
								msgs.addAll(tempMsgs.subList(tempMsgs.size() - 5, tempMsgs.size()));
							}
						}
						tempMsgs = ChatRoomOperator.getInstance().getLocalHistoryMessages(MessageCenter.LISTTYPE_CR_MASTER);
						if (tempMsgs != null && tempMsgs.size() > 0) {
							if (tempMsgs.size() < 5) {
								msgs.addAll(tempMsgs);
							} else {
								msgs.addAll(tempMsgs.subList(tempMsgs.size() - 5, tempMsgs.size()));
							}
						}
					}
					break;
				}
			}
			// Stays null when nothing was gathered. The async step then loads recent history from
			// the database for channel and group entrances, using the profile's mid.
			UMessage[] msgsArray = null;
			if (msgs != null && msgs.size() > 0) {
				msgsArray = new UMessage[msgs.size()];
				msgs.toArray(msgsArray);
			}
			ReportType[] reportTypes = new ReportType[types.size()];
			types.toArray(reportTypes);
			Bundle bundle = new Bundle();
			bundle.putSerializable("profile", bInfo);
			bundle.putSerializable("msg_array", msgsArray);
			bundle.putSerializable("type_array", reportTypes);
			this.sendMessageToAsyncThread(WHAT_SEND_REPORT, reportEntrance, MoplusApp.getMyUserId(), bundle);
		}
	}

	// 只保留类型为1~4且状态为2的消息
	private void removeInvalidMessages() {
		// Keeps only audio, image, text and video messages whose status is the success state,
		// removing the rest in place.
		if (this.messages != null && this.messages.size() != 0) {
			int count = this.messages.size();
			for (int i = 0; i < count; ++i) {
				UMessage msg = this.messages.get(i);
				if (!((msg.getType() == MessageCenter.MSGTYPE_AUDIO || msg.getType() == MessageCenter.MSGTYPE_IMAGE || msg.getType() == MessageCenter.MSGTYPE_TEXT
						|| msg.getType() == MessageCenter.MSGTYPE_VIDEO) && msg.getStatus() == MessageCenter.MSGSTATE_SUCC)) {
					this.messages.remove(i);
					// Stepping back after a removal re-checks the element that shifted into slot
					// i. For example, in [bad, good], i=0 removes bad, i becomes -1, and the loop
					// then checks good at index 0.
					--i;
					--count;
				}
			}
		}
	}

	public void loadHistory(int reportEntrance, String id) {
		// Needs a usable id (non-empty and not "0") unless the entrance is the full hall history,
		// which needs none.
		if ((id != null && id.length() != 0 && !"0".equals(id)) || ENTRANCE_HISTORY_ALL == reportEntrance) {
			this.messages = new ArrayList<UMessage>();
			this.entrance = reportEntrance;
			this.sessionId = id;
			switch (reportEntrance) {
			case ENTRANCE_CODE_11:
			case ENTRANCE_CODE_12:
			case ENTRANCE_CODE_13:
			case ENTRANCE_CODE_14:
			case ENTRANCE_CODE_15:
			case ENTRANCE_CODE_16:
				break;
			case ENTRANCE_HISTORY_ALL:
				this.messages.addAll(HallMessageManager.getInstance().getLocalHistoryMessages(MessageCenter.LISTTYPE_HALL_TOP));
				// Normal hall messages are inserted before the top messages already added, so
				// normal ones come first.
				this.messages.addAll(0, HallMessageManager.getInstance().getLocalHistoryMessages(MessageCenter.LISTTYPE_HALL_NORMAL));
				break;

			case ENTRANCE_CHANNEL_SESSION:
			case ENTRANCE_CHANNEL_SESSION_ALT:
				List<UMessage> msgs = PrivateChatManager.getInstance().getLocalHistoryMessages(MessageCenter.LISTTYPE_CHAT, id);
				if (msgs != null && msgs.size() > 0) {
					this.messages.addAll(msgs);
				}
				break;

			case ENTRANCE_GROUP_SESSION:
			case ENTRANCE_GROUP_SESSION_ALT:
				List<UMessage> msgs1 = GroupMessageLogic.getInstance().getLocalHistoryMessages(MessageCenter.LISTTYPE_GROUPCHAT, id);
				if (msgs1 != null && msgs1.size() > 0) {
					this.messages.addAll(msgs1);
				}
				break;

			case ENTRANCE_FRIEND_SESSION:
				// The id must parse as an integer. Only the current chat-room owner's session is
				// loaded; any other id returns with the list left empty.
				if (ChatRoomOperator.getInstance().getOwnerId() == Integer.parseInt(id)) {
					this.messages.addAll(ChatRoomOperator.getInstance().getLocalHistoryMessages(MessageCenter.LISTTYPE_CR_MASTER));
					this.messages.addAll(ChatRoomOperator.getInstance().getLocalHistoryMessages(MessageCenter.LISTTYPE_CR_VIEWER));
				} else {
					return;
				}
				break;
			}

			// Channel and group sessions with nothing cached fall back to an async database read,
			// and the result comes back later through onHistoryLoaded. Every other case is
			// filtered now and can be read straight from getMessages.
			if (this.messages.size() == 0
					&& (ENTRANCE_CHANNEL_SESSION == reportEntrance || ENTRANCE_CHANNEL_SESSION_ALT == reportEntrance
							|| ENTRANCE_GROUP_SESSION == reportEntrance || ENTRANCE_GROUP_SESSION_ALT == reportEntrance)) {
				Bundle bundle = new Bundle();
				bundle.putString("id", id);
				this.sendMessageToAsyncThread(WHAT_LOAD_HISTORY, reportEntrance, 0, bundle);
			} else {
				this.removeInvalidMessages();
			}
		}
	}

	public List<UMessage> getMessages() {
		return this.messages;
	}

	public ReportType[] getReportTypes() {
		// Three built-in reasons with ids "1" to "3" and localized names are used until the server
		// list arrives.
		if (this.reportTypes == null) {
			reportTypes = new ReportType[3];
			reportTypes[0] = new ReportType();
			reportTypes[0].id = "1";
			reportTypes[0].name = AppUtils.getContext().getString(R.string.default_report_1);
			reportTypes[1] = new ReportType();
			reportTypes[1].id = "2";
			reportTypes[1].name = AppUtils.getContext().getString(R.string.default_report_2);
			reportTypes[2] = new ReportType();
			reportTypes[2].id = "3";
			reportTypes[2].name = AppUtils.getContext().getString(R.string.default_report_3);
		}

		return this.reportTypes;
	}

	public void requestReportTypes() {
		// Skips the request while a type load is still queued, so repeated calls do not stack up
		// requests.
		if (!this.isAsyncMessageExsit(WHAT_LOAD_TYPES)) {
			this.sendMessageToAsyncThread(WHAT_LOAD_TYPES, MoplusApp.getMyUserId(), 0, null);
		}
	}

	@Override
	protected void handleAsyncThreadMessage(int what, int arg1, int arg2, Bundle data) {
		switch (what) {
		case WHAT_LOAD_HISTORY: {
			String id = data.getString("id");
			String chatId = null;
			// Only channel and group entrances have a storage id here; other entrances end without
			// posting a reply.
			switch (arg1) {
			case ENTRANCE_CHANNEL_SESSION:
			case ENTRANCE_CHANNEL_SESSION_ALT:
				chatId = MessageCenter.getStorageID(MessageCenter.CHANNEL_CHAT, id);
				break;
			case ENTRANCE_GROUP_SESSION:
			case ENTRANCE_GROUP_SESSION_ALT:
				chatId = MessageCenter.getStorageID(MessageCenter.CHANNEL_GROUPCHAT, id);
				break;
			default:
				return;
			}
			ArrayList<UMessage> messages = new ArrayList<UMessage>();
			MessageDBStorage.getSingleton().getHistorys(chatId, 3, 0, 100, messages, "desc");
			Bundle mbundle = new Bundle();
			mbundle.putString("id", id);
			// With no stored messages, "msgs" is left out, and the main-thread step then ignores
			// the reply.
			if (messages.size() > 0) {
				UMessage[] msgArray = new UMessage[messages.size()];
				messages.toArray(msgArray);
				mbundle.putSerializable("msgs", msgArray);
			}
			this.sendMessageToMainThread(WHAT_LOAD_HISTORY, arg1, 0, mbundle);
			break;
		}
		case WHAT_SEND_REPORT: {
			if (data != null) {
				ReportProfile bInfo = (ReportProfile) data.getSerializable("profile");
				UMessage[] msgs = (UMessage[]) data.getSerializable("msg_array");
				ReportType[] ids = (ReportType[]) data.getSerializable("type_array");
				// When no messages were attached and the profile has a mid, recent stored history
				// is loaded for channel ("2") and group ("3") entrances. Other entrances leave
				// type null and send without messages.
				if ((msgs == null || msgs.length == 0) && bInfo != null && bInfo.mid != null && bInfo.mid.length() > 0) {
					String type = null;
					switch (arg1) {
					case ENTRANCE_CHANNEL_SESSION:
					case ENTRANCE_CHANNEL_SESSION_ALT:
						type = "2";
						break;
					case ENTRANCE_GROUP_SESSION:
					case ENTRANCE_GROUP_SESSION_ALT:
						type = "3";
						break;
					}
					if (type != null) {
						String chatId = MessageCenter.getStorageID(type, bInfo.mid);
						ArrayList<UMessage> messages = new ArrayList<UMessage>();
						MessageDBStorage.getSingleton().getHistorys(chatId, 3, 0, 10, messages, "desc");
						if (messages.size() > 0) {
							msgs = new UMessage[messages.size()];
							messages.toArray(msgs);
						}
					}
				}
				ReportMessages.ReportRequest req = new ReportMessages.ReportRequest();
				req.setMode(arg1);
				// The user id arrives as an int in arg2 and is sent as a string for both the user
				// and the reporter.
				req.setUserID("" + arg2);
				req.setReporter("" + arg2);
				if (msgs != null && msgs.length > 0) {
					ReportMessages.ReportMessage[] msgArray = new ReportMessages.ReportMessage[msgs.length];
					int index = 0;
					for (UMessage msg : msgs) {
						msgArray[index] = new ReportMessages.ReportMessage();
						msgArray[index].msg_type = msg.getType();
						msgArray[index].content = msg.getContent();
						msgArray[index].msgid = msg.getMsgId();
						msgArray[index].senderid = msg.getSender() != null ? msg.getSender().userId : "";
						msgArray[index].receiverid = msg.getReceiver() != null ? msg.getReceiver().userId : "";
						msgArray[index].url = msg.getResUrl();
						msgArray[index].uucid = msg.getUucid();
						++index;
					}
					req.setMsgs(msgArray);
				}
				// 对于单条消息，buid中填消息发送方ID
				if (msgs!=null && msgs.length == 1) {
					req.setBuid(msgs[0].getSender() != null ? ("" + msgs[0].getSender().userId) : null);
				} else if ((arg1==ENTRANCE_CHANNEL_SESSION || arg1==ENTRANCE_CHANNEL_SESSION_ALT || arg1==ENTRANCE_CODE_15) && bInfo != null) {
					req.setBuid(bInfo.mid);
				}
				
				if (bInfo != null) {
					ReportMessages.ReportProfile prof = new ReportMessages.ReportProfile();
					prof.mid = bInfo.mid;
					prof.oid = bInfo.oid;
					prof.desc = bInfo.desc;
					prof.name = bInfo.name;
					req.setProfile(prof);
				}
				if (ids != null && ids.length > 0) {
					int[] list = new int[ids.length];
					int index = 0;
					for (ReportType id : ids) {
						// Type ids must be numeric strings; Integer.parseInt throws on anything
						// else.
						list[index++] = Integer.parseInt(id.id);
					}
					req.setType(list);
				}
				ProtocolManager.getInstance().dispatch(req);
			}
			break;
		}
		case WHAT_LOAD_TYPES:
			ReportTypeMessages.ReportTypesRequest req = new ReportTypeMessages.ReportTypesRequest();
			req.setUserID(arg1);
			ProtocolManager.getInstance().dispatch(req);
			break;
		}
	}

	@Override
	protected void handleMainThreadMessage(int what, int arg1, int arg2, Bundle data) {
		switch (what) {
		case WHAT_LOAD_HISTORY:
			// The reply is applied only if it carries messages and its id and entrance still match
			// the latest loadHistory call, so a reply from an earlier call does not overwrite the
			// current list.
			if (data != null && data.getString("id") != null && data.getSerializable("msgs") != null && data.getString("id").equals(this.sessionId)
					&& arg1 == this.entrance) {
				UMessage[] msgArray = (UMessage[]) data.getSerializable("msgs");
				if (msgArray.length > 0) {
					this.messages = new ArrayList<UMessage>();
					this.messages.addAll(Arrays.asList(msgArray));
					this.removeInvalidMessages();
					if (this.observer != null) {
						this.observer.onHistoryLoaded();
					}
				}
			}
			break;
		case WHAT_SEND_REPORT:
			if (this.observer != null) {
				// arg1 is the protocol result code; the two-argument getString turns a missing or
				// null info into "".
				this.observer.onReportResult(arg1, data != null ? data.getString("info", "") : "");
			}
			break;
		case WHAT_LOAD_TYPES:
			// A reply without types keeps the current list and does not notify the observer.
			if (data != null && data.getSerializable("types") != null) {
				this.reportTypes = (ReportType[]) data.getSerializable("types");

				if (this.observer != null) {
					this.observer.onInfoReceived(data.getString("info"));
				}
			}
			break;
		}
	}

	@Override
	public void coreHandlerObserver_responceArrived(int msgType, int result, Object req, Object resp) {
		String text = null;
		switch (msgType) {
		case 354: {
			ReportTypeMessages.ReportTypesResponse response = (ReportTypeMessages.ReportTypesResponse) resp;
			Bundle bundle = new Bundle();
			// text is always null here, so a missing response gives a null info.
			bundle.putString("info", response != null ? response.getResultMsg() : text);
			ReportTypeMessages.ReportType[] types = null;
			if (response != null) {
				types = response.getReportTypes();
			}
			if (types != null && types.length > 0) {
				// Server types are copied into the local Serializable ReportType, with the numeric
				// id turned into a string so the Bundle can carry them.
				ReportType[] reportTypes = new ReportType[types.length];
				int index = 0;
				for (ReportTypeMessages.ReportType type : types) {
					reportTypes[index] = new ReportType();
					reportTypes[index].id = "" + type.id;
					reportTypes[index].name = type.name;
					++index;
				}
				bundle.putSerializable("types", reportTypes);
			}
			// The protocol result goes in arg1 and reaches the main-thread step alongside the
			// Bundle.
			this.sendMessageToMainThread(WHAT_LOAD_TYPES, result, 0, bundle);
			break;
		}
		case 355: {
			ReportMessages.ReportResponse response = (ReportMessages.ReportResponse) resp;
			Bundle bundle = new Bundle();
			bundle.putString("info", response != null ? response.getResultMsg() : text);
			this.sendMessageToMainThread(WHAT_SEND_REPORT, result, 0, bundle);
			break;
		}
		}
	}
}
