package cn.lorlalin.moplusand.common.message;

public class PackageChatRoomActContentList extends PackageBase {
	/**
	 * 直播室 最新T条文章列表
	 */
	private static final long serialVersionUID = -3665002107732505861L;
	
	PackageChatRoomActContentList$ChatRoomActContentListReq req;
	
	@Override
	public Req getReq() {
		return req;
	};
	
	@Override
	public void setReq(Req req) {
		// Any Req other than a ChatRoomActContentListReq fails this cast with a
		// ClassCastException.
		this.req = (PackageChatRoomActContentList$ChatRoomActContentListReq) req;
	}
}
