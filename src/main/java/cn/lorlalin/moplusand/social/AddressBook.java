/*
 * Defines the address-list exchange. AddressListRequest builds its URL from the device info and a
 * caller-set address version and sends no body. getDePackageObj turns the JSON reply into an
 * AddressListResponse with Gson, and getResult reduces that object to 1 or 0. setAddressVer has to
 * be called before the URL is built.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.Map;

public class AddressBook {

	public static class AddressListRequest extends HttpPacket implements Serializable{
		private static final long serialVersionUID = 8831799359871779732L;

		private String addressVer;
		
		public static long getSerialversionuid() {
			return serialVersionUID;
		}

		public AddressListRequest() {					
			setCommandId(375);
			this.setMarkUrlHeadType(HEAD_CLEAR);
		}	
		
		public String getAddressVer() {
			return addressVer;
		}
		public void setAddressVer(String addressVer) {
			this.addressVer = addressVer;
		}


		@Override
		public String getRequestUrl() {
			// The version is read when this runs, so it must already be set. The arguments go in
			// as device info, then version, and ApiUrls.addrListUrl must expect them in that
			// order.
			return String.format(ApiUrls.addrListUrl, MoplusApp.getDeviceInfo(), addressVer);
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
		public Object getDePackageObj(String ret){
			Gson gson = new Gson();
			return gson.fromJson(ret, AddressListResponse.class);
		}
		
		@Override
		public int getResult(Object obj){
			if (obj == null) {
				return 0;
			}
			// Returns 1 only when ret is exactly "0", and a null parsed object gives 0.
			AddressListResponse model = (AddressListResponse) obj;	
			if(model.getRet().equals("0")){
				return 1;
			}		
			return 0;
		}
		
	}
	
	//返回结构体
	public static class AddressListResponse extends ResponseModels.BaseResponse implements Serializable{

		private static final long serialVersionUID = 1693605274475897369L;
		
		/**
		 * This is a plain AddressEntry array written with C-style brackets. Gson fills it from the
		 * list key and leaves it null if that key is absent.
		 */
		private AddressEntry list[];
		public AddressEntry[] getList() {
			return list;
		}
		public void setList(AddressEntry[] list) {
			this.list = list;
		}
	}
	

	
	public static class AddressEntry{
		
		public String type;
		/**
		 * Gson fills these public fields by matching JSON key names, so renaming them changes what
		 * is read.
		 */
		public Map<String, String> url_list;
		
	}
	
}
