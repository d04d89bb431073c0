/*
 * Asks the chat room service for the content list of one activity and reports the parsed JSON
 * reply. ChatRoomActContentReq (command 235) fills a URL template from ApiUrls with the device
 * info, crid, actid and size, sets request method 0 and a JSON content type, and returns the base
 * class's bytes for itself. makeServerToClientData parses the reply with Gson into
 * ChatRoomActContentResp and always ends in one ResponseDispatcher.dispatch call, carrying errCode
 * 0 or 1.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.message.iteminfo.ActionContents;
import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

public class PackageChatRoomActContent extends PackageBase {
	
	/**
	 * 聊天室 单个活动所有文章的简略信息列表
	 */
	private static final long serialVersionUID = -3665002107732505861L;
	
	ChatRoomActContentReq req;
	
	@Override
	public Req getReq() {
		return req;
	};
	
	@Override
	public void setReq(Req req) {
		this.req = (ChatRoomActContentReq) req;
	}

	public static class ChatRoomActContentReq extends ReqHttpHead implements Serializable{

		private static final long serialVersionUID = -6186755040121792731L;
		
		private String userid = "";//用户ID
		private String crid = "";//聊天室号
		private String actid;
		private int size;//最大返回多少条消息    

		
		public ChatRoomActContentReq() {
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
			// The userid field is not used in this URL; only the device info, crid, actid and size
			// are.
			setRequestUrl(body);
			
			setRequestMethod(0);
			try {
				setContentType("application/json");
			} catch (Exception e) {
				e.printStackTrace();
				// If setting the content type fails, the reply path runs with null data, so
				// listeners still get a dispatch (errCode 0, null response), and the caller gets
				// null instead of bytes.
				makeServerToClientData(null);
				return null;
			}
			
			// The base call runs only after the URL, method and content type are set.
			super.makeClientToServerData();

			return getBytes(this);
		}

		@Override
		public void makeServerToClientData(String data) {
			super.makeServerToClientData(data);
			
			ChatRoomActContentResp response = null;
			int errCode = 0;
			// Null data skips parsing and dispatches errCode 0 with a null response. Otherwise a
			// ret of "0" in any letter case gives 0 and any other value gives 1; a reply with no
			// ret throws NullPointerException on the compare.
			if (data != null) {
				response = new Gson().fromJson(data, ChatRoomActContentResp.class);
				if (response.getResult().equalsIgnoreCase("0")) {
					errCode = 0;
				} else {
					errCode = 1;
				}
			}
			
			ResponseDispatcher.getInstance().dispatch(errCode, response, this, getCommand(), getSeqID());
		}

	}

	public static class ChatRoomActContentResp implements Serializable {
		/**
		 * 聊天室 单个活动的说说列表
		 */
		private static final long serialVersionUID = 1762501346159442034L;
		
		private String ret;	
		private String errorcode;   	
		private String errorinfo;
		private String actid;
		private String more;
		/**
		 * Gson fills this array from the JSON key "acts", matching the field name.
		 */
		private ActionContents acts[];

		public String getActid() {
			return actid;
		}

		public ActionContents[] getActs() {
			return acts;
		}

		public String getErrorcode() {
			return errorcode;
		}

		public String getErrorinfo() {
			return errorinfo;
		}

		public String getMore() {
			return more;
		}

		/**
		 * Returns ret, which Gson fills from the JSON key "ret"; makeServerToClientData compares
		 * it with "0".
		 */
		public String getResult() {
			return ret;
		}
		public void setActid(String actid) {
			this.actid = actid;
		}
		public void setActs(ActionContents[] acts) {
			this.acts = acts;
		}

		public void setErrorcode(String errorcode) {
			this.errorcode = errorcode;
		}

		public void setErrorinfo(String errorinfo) {
			this.errorinfo = errorinfo;
		}

		public void setMore(String more) {
			this.more = more;
		}

		public void setResult(String ret) {
			this.ret = ret;
		}

	}
}
