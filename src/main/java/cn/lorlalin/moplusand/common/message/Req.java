package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.channel.protocol.PacketBase;
import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import java.io.Serializable;

/**
 * 请求的基类。The heads (ReqHead, ReqHttpHead, ReqHttpConHead, ReqWebSocketHead,
 * ReqWebGroupSocketHead) extend it; the request cache and DataCenter hold it as a PacketBase.
 */
public abstract class Req extends PacketBase implements Cloneable {

	private static final long serialVersionUID = -3215477921504683420L;

	/**
	 * Called by SnsMessageResp once an XML reply is parsed (or with nulls on a timeout or a failed
	 * parse). The result is the one the reply head gives (1 is success), or 0 with no reply.
	 */
	public void makeAsynServerToClientData(SnsMessageResp snsMessage, Object obj) {
		int result = snsMessage != null ? snsMessage.getSnsRespHead().getResult() : 0;
		ResponseDispatcher.getInstance().dispatch(result, (Serializable) obj, this, getCommand(), getSeqID());
	}
}
