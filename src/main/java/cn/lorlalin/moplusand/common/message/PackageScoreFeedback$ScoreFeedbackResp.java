package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;

/**
 * @ClassName: ScoreFeedbackResp 
 */
public class PackageScoreFeedback$ScoreFeedbackResp implements Serializable {

    private static final long serialVersionUID = 4752070823417428629L;

    /**
     * Gson fills this from the JSON field "ret"; ScoreFeedbackReq treats 0 as success.
     */
    int ret;

    /**
     * @return the ret
     */
    public int getRet() {
        return ret;
    }

}
