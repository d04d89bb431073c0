/*
 * Checks VIP status for several users at once (command 314). The request sends a JSON body with
 * the ids joined by commas to ApiUrls.checkVipsUrl. The reply is parsed into VipListResponse,
 * whose lists pairs each user_id with an isvip string. getResult accepts only a parsed reply whose
 * result is 0.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ProtocolVipInfoList {
	public static class VipListRequest extends HttpPacket implements Serializable{

		private static final long serialVersionUID = 7259115469751004320L;
		String[] userid;
		
		public String[] getUserid() {
			return userid;
		}

		public void setUserid(String[] userid) {
			this.userid = userid;
		}

		public VipListRequest(){
			setCommandId(314);
			setMarkUrlHeadType(-1);
		}

		@Override
		public String getRequestUrl() {
			String requestUrl = String.format(ApiUrls.checkVipsUrl, MoplusApp.getDeviceInfo());
			return requestUrl;
		}
		
		@Override
		public Object getDePackageObj(String content) {
			Gson g = new Gson();
			return g.fromJson(content, VipListResponse.class);
		}
		
		@Override
		public int getResult(Object obj) {
			if (obj == null) return 0;
			VipListResponse resp = (VipListResponse)obj;
			if(resp.getRet()!=0) 
				return 0;
			return 1;
		}
		
		@Override
		public int getRequestMethod() {
			// Method 1 goes with the non-null JSON body built by getHttpEntity, while the requests
			// here that return 0 send no body.
			return 1;
		}

		@Override
		public String getHttpEntity() {
			// 用逗号拼接用户ID
			String data ="";
			// Example: {"12","34","56"} becomes "12,34,56", since a comma follows every id but the
			// last. An empty array leaves data empty, giving {"user_ids":""}.
			for(int i = 0;i< this.getUserid().length;i++){
				data = data + this.getUserid()[i];
				if(i< this.getUserid().length-1){
					data= data+",";
				}
			}
			Map<String, String> map = new HashMap<String, String>();
			// The joined ids travel as the single JSON field user_ids.
			map.put("user_ids", data);
			Gson g = new Gson();
			String str = g.toJson(map);
			return str;
		}
		
		@Override
		public String getContentType() {
			return HttpPacket.CONTENT_TYPE_GSON;
		}
	}
	
	public static class VipListResponse implements Serializable{
		private static final long serialVersionUID = 7328824913820172217L;
		int result;
		VipItem[] lists;
		public VipItem[] getLists() {
			return lists;
		}
		public void setLists(VipItem[] lists) {
			this.lists = lists;
		}
		public int getRet() {
			return result;
		}

	}

	public static class VipItem {
			public String user_id;
			public String isvip;

		}
}
