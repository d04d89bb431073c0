package cn.lorlalin.moplusand.common.message;

/**
 * @ClassName PackageSearch
 */
public class PackageSearch extends PackageBase {

	private static final long serialVersionUID = -7955370360061649698L;
	PackageSearch$SearchReq req;

	@Override
	public Req getReq() {
		return req;
	}
	
	@Override
	public void setReq(Req req) {
		// Only a SearchReq may be passed here; another Req subtype fails the cast with
		// ClassCastException.
		this.req = (PackageSearch$SearchReq)req;
	}
}
