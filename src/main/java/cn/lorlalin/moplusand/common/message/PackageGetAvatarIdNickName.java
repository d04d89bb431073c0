/*
 * Asks for avatar ids and nicknames for several users at once, under command id 249. All user ids
 * go into one query parameter. The JSON reply is decoded with Gson into GetAvatarIdNickNameResp
 * and then dispatched through ResponseDispatcher together with this request, its command and its
 * sequence id.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.message.iteminfo.AvatarIdNickName;
import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

public class PackageGetAvatarIdNickName extends PackageBase {


	private static final long serialVersionUID = 3858217871197203909L;
	GetAvatarIdNickNameReq req;

	@Override
	public Req getReq() {
		return req;
	}

	@Override
	public void setReq(Req req) {
		this.req = (GetAvatarIdNickNameReq) req;
	}

	public static class GetAvatarIdNickNameReq extends ReqHttpHead implements
			Serializable {
		
		public GetAvatarIdNickNameReq() {
			setCommandId(249);
		}
		private static final long serialVersionUID = 4521990384416653878L;
		/**
		 * The array must be set before makeClientToServerData runs, because its length is read
		 * directly.
		 */
		String[] userid;

		String data;

		

		public String[] getUserid() {
			return userid;
		}

		public void setUserid(String[] userid) {
			this.userid = userid;
		}

		public String getData() {
			return data;
		}

		public void setData(String data) {
			this.data = data;
		}

		@Override
		public byte[] makeClientToServerData() {
			// user ids are joined with commas
			String url = "http://api.app.example/v1/uinfo/avatarid?seq=1&uid=";
			// A comma goes only between ids. {"7","9"} gives "uid=7,9", and an empty array leaves
			// "uid=" with nothing after it. Ids are appended exactly as given.
			for(int i = 0 ;i < getUserid().length ;i ++){
				url += getUserid()[i];
				if(i < getUserid().length - 1) {
					url += ",";
				}
			}
			
			setRequestUrl(url);
			setRequestMethod(0);
			setContentType("application/json");
			
			super.makeClientToServerData();
			return getBytes(this);
		}

		/**
		 * The dispatcher is called on every path; a null reply sends result 0 and null content.
		 */
		@Override
		public void makeServerToClientData(String t) {
			super.makeServerToClientData(t);
			int resultId = 0;
			GetAvatarIdNickNameResp contentResp = null;
			if (t != null) {
				Gson gson = new Gson();
				contentResp = gson.fromJson(t, GetAvatarIdNickNameResp.class);
				// A ret of 0 (success) sets resultId to 1.
				if (contentResp.getRet() == 0) {
					resultId = 1;
				}
			}
			ResponseDispatcher.getInstance().dispatch(resultId,
					contentResp, this, getCommand(), getSeqID());
			return;
		}
	}

	/**
	 * Gson fills ret and list from the JSON keys of the same names, and each list entry becomes an
	 * AvatarIdNickName.
	 */
	public static class GetAvatarIdNickNameResp implements Serializable {
		
		private static final long serialVersionUID = -1062961277216270288L;

		int ret;

		AvatarIdNickName[] list;



		public AvatarIdNickName[] getList() {
			return list;
		}

		public void setList(AvatarIdNickName[] list) {
			this.list = list;
		}

		public int getRet() {
			return ret;
		}

		public void setRet(int ret) {
			this.ret = ret;
		}
	}

}
