package cn.lorlalin.moplusand.common.message;

public class PackageChatHistory extends PackageBase {
	
	/**
	 * 1.聊天消息接口
	 */
	private static final long serialVersionUID = 9071081898482097548L;
	
	PackageChatHistory$ChatHistoryReq req;
	
	@Override
	public Req getReq() {
		return req;
	};
	
	@Override
	public void setReq(Req req) {
		// Any Req other than a ChatHistoryReq fails this cast with a ClassCastException.
		this.req = (PackageChatHistory$ChatHistoryReq) req;
	}
}
