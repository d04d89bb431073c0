package cn.lorlalin.moplusand.logic;

/**
 * Tells the one open list screen that the conversation list changed (ChatListManager reports each
 * stored row here).
 */
public class GroupListLogic {

	public interface ChatListListener {
		void onChanged();
	}

	private static final GroupListLogic INSTANCE = new GroupListLogic();

	private ChatListListener listener = null;

	private GroupListLogic() {
	}

	public static GroupListLogic getInstance() {
		return INSTANCE;
	}

	public void setListener(ChatListListener obs) {
		listener = obs;
	}

	void notifyChanged() {
		if (listener != null) {
			listener.onChanged();
		}
	}
}
