package cn.lorlalin.moplusand.common.message;

public class PackageChatMsgRecvFeedback extends PackageBase {
	/**
	 * 通知服务器接受聊天消息
	 */
	private static final long serialVersionUID = -1078325091611560801L;
	
	PackageChatMsgRecvFeedback$ChatMsgRecvFeedbackReq req;
	
	@Override
	public Req getReq() {
		return req;
	};
	
	@Override
	public void setReq(Req req) {
		// Any Req other than a ChatMsgRecvFeedbackReq fails this cast with a ClassCastException.
		this.req = (PackageChatMsgRecvFeedback$ChatMsgRecvFeedbackReq) req;
	}
}
