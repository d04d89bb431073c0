package cn.lorlalin.moplusand.common.message;

public class PackagePhotoList extends PackageBase {
	
	private static final long serialVersionUID = 8331679958519361471L;
	
	@Override
	public Req getReq() {
		return req;
	}
	
	/**
	 * The cast throws ClassCastException for any other Req type; a null preq is stored as null.
	 */
	@Override
	public void setReq(Req preq) {
		req = (PackagePhotoList$PhotoListReq) preq;
	}
	
	PackagePhotoList$PhotoListReq req;
	
}
