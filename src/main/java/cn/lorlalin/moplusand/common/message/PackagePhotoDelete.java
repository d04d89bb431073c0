package cn.lorlalin.moplusand.common.message;

/**产品删除
 */
public class PackagePhotoDelete extends PackageBase {

	private static final long serialVersionUID = 1669090796675659149L;

	@Override
	public Req getReq() {
		return req;
	}

	/**
	 * The cast throws ClassCastException for any other Req type; a null preq is stored as null.
	 */
	@Override
	public void setReq(Req preq) {
		req = (PackagePhotoDelete$PhotoDeleteReq) preq;
	}
	
	PackagePhotoDelete$PhotoDeleteReq req;
	
}
