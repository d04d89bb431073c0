package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.message.iteminfo.CanInviteMember;

import java.io.Serializable;

/**
 * Gson target for the address list reply. fanslist stays null when the reply has no such field.
 */
public class PackageGroupCanInviteMans$GroupCanInviteMansResp implements Serializable{
	private static final long serialVersionUID = -8417019062592741761L;

	private String ret; 
	private String currts;
	private String lastts;
	/**
	 * start and end are held as strings here, unlike the int fields of the request.
	 */
	private String start;
	private String end;
	
	private String user_id;
	private CanInviteMember[] fanslist;
	public String getCurrts() {
		return currts;
	}
	public String getEnd() {
		return end;
	}
	public CanInviteMember[] getFanslist() {
		return fanslist;
	}
	public String getLastts() {
		return lastts;
	}
	public String getRet() {
		return ret;
	}
	public String getStart() {
		return start;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setCurrts(String currts) {
		this.currts = currts;
	}
	public void setEnd(String end) {
		this.end = end;
	}
	public void setFanslist(CanInviteMember[] fanslist) {
		this.fanslist = fanslist;
	}
	public void setLastts(String lastts) {
		this.lastts = lastts;
	}
	public void setRet(String ret) {
		this.ret = ret;
	}
	public void setStart(String start) {
		this.start = start;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	
}
