package cn.lorlalin.moplusand.common.message;

/**
 * @ClassName PackageScoreFeedback
 */
public class PackageScoreFeedback extends PackageBase {

	private static final long serialVersionUID = -2601971399883506856L;

    PackageScoreFeedback$ScoreFeedbackReq req;

	@Override
	public Req getReq() {
		return req;
	}
	
	@Override
	public void setReq(Req req) {
		// Only a ScoreFeedbackReq may be passed here; any other Req subtype fails the cast with
		// ClassCastException.
		this.req = (PackageScoreFeedback$ScoreFeedbackReq)req;
	}

}
