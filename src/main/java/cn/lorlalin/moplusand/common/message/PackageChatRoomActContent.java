package cn.lorlalin.moplusand.common.message;

public class PackageChatRoomActContent extends PackageBase {
	
	/**
	 * 聊天室 单个活动所有文章的简略信息列表
	 */
	private static final long serialVersionUID = -3665002107732505861L;
	
	PackageChatRoomActContent$ChatRoomActContentReq req;
	
	@Override
	public Req getReq() {
		return req;
	};
	
	@Override
	public void setReq(Req req) {
		// Any Req other than a ChatRoomActContentReq fails this cast with a ClassCastException.
		this.req = (PackageChatRoomActContent$ChatRoomActContentReq) req;
	}
}
