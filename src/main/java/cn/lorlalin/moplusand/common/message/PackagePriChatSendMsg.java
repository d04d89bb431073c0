package cn.lorlalin.moplusand.common.message;

/**
 * JSON协议打包
 */
public class PackagePriChatSendMsg extends PackageBase
{
	private static final long serialVersionUID = -5935008282791176341L;
	PackagePriChatSendMsg$PriChatSendMsgReq req;
	@Override
	public Req getReq() {
		return req;
	}
	

	@Override
	public void setReq(Req req) {
		// The cast accepts only a PriChatSendMsgReq; passing any other Req type throws
		// ClassCastException.
		this.req = (PackagePriChatSendMsg$PriChatSendMsgReq)req;
	}
	

}
