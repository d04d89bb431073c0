/*
 * Sends a score-feedback request as JSON over HTTP and passes the server's JSON reply to the
 * response dispatcher. The package holds only a ScoreFeedbackReq. That request sets its command id
 * when it is built, fills in the URL, method and content type when makeClientToServerData runs,
 * and then serializes itself. On the reply path, makeServerToClientData parses the body with Gson
 * into ScoreFeedbackResp and dispatches a success flag along with it.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * @ClassName PackageScoreFeedback
 */
public class PackageScoreFeedback extends PackageBase {

	private static final long serialVersionUID = -2601971399883506856L;

    ScoreFeedbackReq req;

	@Override
	public Req getReq() {
		return req;
	}
	
	@Override
	public void setReq(Req req) {
		// Any Req that is not a ScoreFeedbackReq makes this cast throw ClassCastException.
		this.req = (ScoreFeedbackReq)req;
	}

	/**
	 * @ClassName: ScoreFeedbackReq 
	 */
	public static class ScoreFeedbackReq extends ReqHttpHead implements Serializable {

	    private static final long serialVersionUID = 6624722067163053513L;

	    int type;

	    public ScoreFeedbackReq() {
	        setCommandId(116);
	    }

	    /**
	     * @return the type
	     */
	    public int getType() {
	        return type;
	    }

	    @Override
	    public byte[] makeClientToServerData() {
	        // The HTTP fields are set on every call before the parent's makeClientToServerData
	        // runs. The bytes returned come from getBytes(this), not from the parent's result.
	        setRequestUrl("http://api.service.example/v1/promo/scored");
	        setRequestMethod(0);
	        setContentType("application/json");
	        super.makeClientToServerData();
	        return getBytes(this);
	    }

	    @Override
	    public void makeServerToClientData(String body) {
	        super.makeServerToClientData(body);
	        ScoreFeedbackResp scoreFeedbackResp =null;
	        // The flag stays 0 for a null body, a body that Gson parses to null, or any nonzero
	        // ret. For example, JSON ret 0 gives 1 and ret 3 gives 0.
	        int ret = 0;

	        if(body != null) {
	            Gson gson = new Gson();
	            scoreFeedbackResp = gson.fromJson(body, ScoreFeedbackResp.class);
	            if( scoreFeedbackResp != null) {
	                if(scoreFeedbackResp.getRet() == 0) {
	                    ret = 1;
	                }
	            }
	        }
	        // The parsed response may be null, and it is passed along whether the flag is 1 or 0.
	        ResponseDispatcher.getInstance().dispatch(ret, scoreFeedbackResp,
	                this, getCommand(), getSeqID());
	    }

	    /**
	     * @param type the type to set
	     */
	    public void setType(int type) {
	        this.type = type;
	    }
	}

	/**
	 * @ClassName: ScoreFeedbackResp 
	 */
	public static class ScoreFeedbackResp implements Serializable {

	    private static final long serialVersionUID = 4752070823417428629L;

	    int ret;

	    /**
	     * @return the ret
	     */
	    public int getRet() {
	        return ret;
	    }

	}
}
