/*
 * Request and reply types for command 100. The request puts nUserID into a fixed URL. The JSON
 * reply is parsed by Gson into NotificationFansResp and dispatched with status 1 only when ret is
 * 0. The package keeps the request through getReq and setReq.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

//请求更新成为粉丝资料   (100) 
public class PackageNotificationFans extends PackageBase {

	
	private static final long serialVersionUID = 7408291948625513247L;
	
	NotificationFansReq req;
	@Override
	public Req getReq() {
		return req;
	}

	@Override
	public void setReq(Req req) {
		// The cast throws ClassCastException if a different Req subtype is passed.
		this.req = (NotificationFansReq) req;
	}

	//请求更新成为粉丝资料   (100) 
	public static class NotificationFansReq extends ReqHttpHead implements Serializable {

		private static final long serialVersionUID = 3959616686956249496L;
		
		public NotificationFansReq(){
			this.setCommandId(100);
		}
		@Override
		public byte[] makeClientToServerData() {
			// The query always carries seq=1 and scope=0, and nUserID fills the path; for example,
			// 15 gives /popular/15.
			this.setRequestUrl(String.format("http://api.service.example/v1/msg/popular/%d?seq=1&scope=0",
					this.getnUserID()));
			this.setRequestMethod(0);
			this.setContentType("application/json");
			super.makeClientToServerData();
			return getBytes(this);
		}
		@Override
	    public void makeServerToClientData(String strData) {
			super.makeServerToClientData(strData);
			
			boolean ret = false;
			NotificationFansResp resp = null;
			
			if(strData != null){
				Gson gson=new Gson();
				resp = gson.fromJson(strData, NotificationFansResp.class);
				// A null reply, or a ret other than 0, dispatches status 0. A null strData also
				// sends a null response.
				if(resp.getRet() == 0){
					ret = true;
				}
			}
			ResponseDispatcher.getInstance().dispatch(ret ? 1 : 0, resp, this, getCommand(), getSeqID());
			return;
	    }
		
		
		int nUserID;
		public int getnUserID() {
			return nUserID;
		}
		public void setnUserID(int nUserID) {
			this.nUserID = nUserID;
		}
	}

	//请求更新成为粉丝资料   (100) 
	public static class NotificationFansResp implements Serializable{

		private static final long serialVersionUID = -5033001096410491781L;


		public int getRet() {
			return ret;
		}


		/**
		 * Returns the user_id field. Gson fills it from the JSON key user_id, whatever the
		 * accessor is named.
		 */
		public int getnUserID() {
			return user_id;
		}

		public void setnUserID(int user_id) {
			this.user_id = user_id;
		}

		/**
		 * ret has no setter, so it is set only by Gson from the JSON key ret.
		 */
		int ret;
		int user_id;
	}

}
