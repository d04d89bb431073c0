package cn.lorlalin.moplusand.common.message;

public class PackageChatRoomApply extends PackageBase {
	/**
	 * 聊天室申请
	 */
	private static final long serialVersionUID = -3665002107732505861L;
	
	PackageChatRoomApply$ChatRoomApplyReq req;
	
	@Override
	public Req getReq() {
		return req;
	};
	
	@Override
	public void setReq(Req req) {
		// Any Req other than a ChatRoomApplyReq fails this cast with a ClassCastException.
		this.req = (PackageChatRoomApply$ChatRoomApplyReq) req;
	}
}
