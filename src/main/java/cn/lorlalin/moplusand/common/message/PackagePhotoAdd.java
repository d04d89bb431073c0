package cn.lorlalin.moplusand.common.message;

/**产品添加
 */
public class PackagePhotoAdd extends PackageBase {
	
	private static final long serialVersionUID = 6253791995772498780L;

	@Override
	public Req getReq() {
		return req;
	}

	/**
	 * The cast throws ClassCastException for any other Req type; a null preq is stored as null.
	 */
	@Override
	public void setReq(Req preq) {
		req = (PackagePhotoAdd$PhotoAddReq) preq;
	}
	
	PackagePhotoAdd$PhotoAddReq req;
}
