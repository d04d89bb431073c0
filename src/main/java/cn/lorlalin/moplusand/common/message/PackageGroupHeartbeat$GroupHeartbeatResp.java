package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;

/**
 * Declares no fields of its own, so anything Gson fills comes from inherited fields.
 */
public class PackageGroupHeartbeat$GroupHeartbeatResp extends ReqWebGroupSocketHead implements Serializable{
	private static final long serialVersionUID = -713070221989737767L;

}
