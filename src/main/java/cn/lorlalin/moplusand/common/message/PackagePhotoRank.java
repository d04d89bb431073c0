package cn.lorlalin.moplusand.common.message;

/**产品顶
 */
public class PackagePhotoRank extends PackageBase {
	
	private static final long serialVersionUID = -3732497165419342620L;

	@Override
	public Req getReq() {
		return req;
	}

	/**
	 * The cast throws ClassCastException for any other Req type; a null preq is stored as null.
	 */
	@Override
	public void setReq(Req preq) {
		req = (PackagePhotoRank$PhotoRankReq) preq;
	}
	
	PackagePhotoRank$PhotoRankReq req;
}
