package cn.lorlalin.moplusand.protocal;

import java.io.Serializable;

/**
 * Result hub of a few common/message requests; it hands on to ResponseDispatcher.
 */
public class MessageResultCenter {

	private static final MessageResultCenter instance = new MessageResultCenter();

	public static MessageResultCenter getInstance() {
		return instance;
	}

	public void dispatchResult(int result, Serializable resp, Serializable req, int commandId, int seqID) {
		ResponseDispatcher.getInstance().dispatch(result, resp, req, commandId, seqID);
	}
}
