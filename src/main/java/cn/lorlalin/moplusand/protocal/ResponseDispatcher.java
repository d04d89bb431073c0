package cn.lorlalin.moplusand.protocal;


import java.io.Serializable;

/**
 * Hands a parsed reply of the common/message requests to DataCenter, which drops the request
 * from the cache and tells the observers of its command.
 */
public class ResponseDispatcher {

	private static final ResponseDispatcher instance = new ResponseDispatcher();

	public static ResponseDispatcher getInstance() {
		return instance;
	}

	public void dispatch(int result, Serializable resp, Serializable req, int commandId, int seqID) {
		DataCenter.getInstance().onResult(result, resp, req, commandId, seqID);
	}

	public void dispatchResponse(int result, Serializable resp, Serializable req, int commandId, int seqID) {
		dispatch(result, resp, req, commandId, seqID);
	}

	public void onResponse(int result, Serializable resp, Serializable req, int commandId, int seqID) {
		dispatch(result, resp, req, commandId, seqID);
	}

	public void dispatchVipBatchInquiry(int result, Serializable resp, Serializable req, int commandId, int seqID) {
		dispatch(result, resp, req, commandId, seqID);
	}
}
