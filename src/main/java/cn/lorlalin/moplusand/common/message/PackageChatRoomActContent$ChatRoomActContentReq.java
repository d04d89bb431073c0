package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * All parameters of this request travel in the URL query string; no entity body is set.
 */
public class PackageChatRoomActContent$ChatRoomActContentReq extends ReqHttpHead implements Serializable{

	private static final long serialVersionUID = -6186755040121792731L;
	
	private String userid = "";//用户ID
	private String crid = "";//聊天室号
	private String actid;
	private int size;//最大返回多少条消息    

	
	public PackageChatRoomActContent$ChatRoomActContentReq() {
		setCommandId(235);
	}


	public String getActid() {
		return actid;
	}

	public String getCrid() {
		return crid;
	}

	public int getSize() {
		return size;
	}
	public String getUserid() {
		return userid;
	}

	public void setActid(String actid) {
		this.actid = actid;
	}

	public void setCrid(String crid) {
		this.crid = crid;
	}

	public void setSize(int size) {
		this.size = size;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}

	@Override
	public byte[] makeClientToServerData() {

		// Null fields become empty parameters and values go in as given. Example: crid 3, actid
		// null, size 20 gives crid=3&actid=&size=20.
		String body = String.format(cn.lorlalin.moplusand.constants.ApiUrls.showActContentUrl,
				cn.lorlalin.moplusand.protocal.net.service.MoplusApp.getDeviceInfo(), getCrid() == null ? "" : getCrid(), getActid() == null ? "" : getActid(),
				getSize());
		setRequestUrl(body);
		
		setRequestMethod(0);
		try {
			setContentType("application/json");
		} catch (Exception e) {
			e.printStackTrace();
			makeServerToClientData(null);
			return null;
		}
		
		super.makeClientToServerData();

		return getBytes(this);
	}

	@Override
	public void makeServerToClientData(String data) {
		super.makeServerToClientData(data);
		
		PackageChatRoomActContent$ChatRoomActContentResp response = null;
		int errCode = 0;
		if (data != null) {
			response = new Gson().fromJson(data, PackageChatRoomActContent$ChatRoomActContentResp.class);
			// Only ret equal to "0", in any case, counts as success; every other value is
			// dispatched with error code 1.
			if (response.getResult().equalsIgnoreCase("0")) {
				errCode = 0;
			} else {
				errCode = 1;
			}
		}
		
		ResponseDispatcher.getInstance().dispatch(errCode, response, this, getCommand(), getSeqID());
	}

}
