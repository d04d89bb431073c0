/*
 * Fetches the room label list grouped by type, along with a top count. CrTopRequest formats
 * showLabelListUrl with only the server address and sends no body. Gson parses the reply into
 * CrListResponse, whose list holds CrTypeGroup entries, and getResult gives 1 when ret is "0" and
 * 0 otherwise.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;
import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;

import com.google.gson.Gson;

import java.io.Serializable;

public class CrTopList {
	public static class CrListResponse extends  ResponseModels.BaseResponse implements Serializable{	
		
		private static final long serialVersionUID = 3933647994786632855L;

		CrTypeGroup [] list;
		
		/**
		 * A string, like the other counts in these responses, and null when the reply leaves it
		 * out.
		 */
		String  topcount;

		public CrTypeGroup[] getList() {
			return list;
		}

		public String getTopcount() {
			return topcount;
		}
		
	}
	
	/**
	 * Each group carries its typename and typeid alongside its labels array. Gson fills these
	 * public fields by name from the JSON keys typename, typeid and labels.
	 */
	public static class CrTypeGroup {

		public String			typename;
		
		public String 			typeid;

		public ChatLabelList.ChatLabelItem []			labels;
		
	}
	
	public static class CrTopRequest extends  HttpPacket implements Serializable{	
	
	private static final long serialVersionUID = -1231849443605911503L;

	String  uid;
	
	public CrTopRequest(){
		
		setCommandId(253);
		setMarkUrlHeadType(HEAD_CLEAR);
	}
	
	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
	
	@Override
	public String getRequestUrl() {
		return String.format(ApiUrls.showLabelListUrl, MoplusApp.getServerAddress());
	}


	@Override
	public Object getDePackageObj(String xml) {
		Gson gson = new Gson();
		return gson.fromJson(xml, CrListResponse.class);
	}



	@Override
	public int getResult(Object obj) {
		if(obj == null){
			return 0;
		}else{
			CrListResponse response = (CrListResponse)obj;
			String result = response.getRet();
			if(result.equalsIgnoreCase("0")){
				return 1;
			}
		}
		return 0;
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
		return CONTENT_TYPE_GSON;
	}
		
	}
}
