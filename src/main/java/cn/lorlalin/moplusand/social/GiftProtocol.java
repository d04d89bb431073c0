/*
 * Fetches the gift list. GiftListRequest formats its URL from the device info alone and sends no
 * body. It parses the JSON reply into a GiftListResponse that holds the user id and an array of
 * GiftItem. getResult then reduces that parsed object to 1 for success or 0.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 送礼相关协议
 */
public class GiftProtocol {
	
	/**
	 * 礼物列表协议
	 *
	 */
	public static class GiftListRequest extends HttpPacket implements Serializable{
		
		private static final long serialVersionUID = 9043006397669814160L;
		
		public GiftListRequest(){
			// Both values are fixed in the constructor, so a new request needs no further setup
			// before use.
			this.setCommandId(368);
			this.setMarkUrlHeadType(HEAD_CLEAR);
		}


		@Override
		public String getRequestUrl() {
			return String.format(ApiUrls.giftListUrl,MoplusApp.getDeviceInfo());
		}

		@Override
		public int getRequestMethod() {
			return 0;
		}

		@Override
		public String getHttpEntity() {
			return null;
		}

		@Override
		public String getContentType() {
			return HttpPacket.CONTENT_TYPE_GSON;
		}

		@Override
		public Object getDePackageObj(String ret) {
			Gson gson = new Gson();
			// Gson maps the JSON keys user_id and gift_list onto the private fields by name. A
			// null reply text yields null, which getResult treats as failure.
			return gson.fromJson(ret, GiftListResponse.class);
		}
		

		@Override
		public int getResult(Object obj) {
			if(obj == null){
				return 0;
			}else{
				GiftListResponse model = (GiftListResponse)obj;
				// ret "0" gives 1, and any other value, such as "1", gives 0.
				if(model.getRet().equalsIgnoreCase("0")){
					return 1;
				}
				return 0;
			}
		}
	}
	
	public static class GiftListResponse extends ResponseModels.BaseResponse implements Serializable{
		
		private static final long serialVersionUID = -5465818853261357032L;
		
		
		private String user_id;
		private GiftItem[] gift_list;
		
		

		public String getUser_id() {
			return user_id;
		}
		
		/**
		 * Returns the raw array, which stays null when the reply has no gift_list key.
		 */
		public GiftItem[] getGiftItemlist(){
			return gift_list;
		}
		
	}
	
	public static class GiftItem{
		/**
		 * Every field is kept as a String exactly as sent, so any numeric use needs parsing by the
		 * caller.
		 */
		private String gift_id;
		private String gift_name;
		private String point_value;
		private String glamour;
		private String resource_url;
		
		public String getGift_id() {
			return gift_id;
		}
		public String getGift_name() {
			return gift_name;
		}
		public String getPoint_value() {
			return point_value;
		}
		public String getGlamour() {
			return glamour;
		}
		public String getResource_url() {
			return resource_url;
		}

	}

}
