/*
 * Sends an enter request for a room id and user id and reads back a plain status reply.
 * CrEnterRequest builds the URL from crEnterUrl alone, sends no body, and has Gson parse the reply
 * into ResultResponse, which does not extend the shared base response. getResult turns that reply
 * into 0 or 1 for the caller.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;

import com.google.gson.Gson;

import java.io.Serializable;

public class CrEnter {
	
	public static class ResultResponse implements Serializable{
		private static final long serialVersionUID = 8270429413701382182L;
		/**
		 * Gson matches JSON keys to field names, so the reply's "ret" fills this field even though
		 * its accessors are named getResult and setResult.
		 */
		private String					ret;
		private String					errorcode;
		private String					errorinfo;
		
		public String getResult() {
			return ret;
		}

		public void setResult(String result) {
			this.ret = result;
		}

		public String getErrorcode() {
			return errorcode;
		}

		public void setErrorcode(String errorcode) {
			this.errorcode = errorcode;
		}

		public String getErrorinfo() {
			return errorinfo;
		}

		public void setErrorinfo(String errorinfo) {
			this.errorinfo = errorinfo;
		}
	}
	
	
	public static class CrEnterRequest extends HttpPacket implements Serializable{
		
		private static final long serialVersionUID = 5099870216818941583L;
		
		private String	crid = "";
		private	String	userid = "";

		public CrEnterRequest()
		{
			setCommandId(227);
		}
		
		public String getCrid() {
			return crid;
		}

		public void setCrid(String crid) {
			this.crid = crid;
		}

		public String getUserid() {
			return userid;
		}

		public void setUserid(String userid) {
			this.userid = userid;
		}

		@Override
		public String getRequestUrl() {
			String url = ApiUrls.crEnterUrl;
			// Fills crEnterUrl with crid, then userid, and adds no server address. The fields
			// default to "", but a setter can store null, which String.format writes as "null".
			return String.format(url, getCrid(), getUserid());

		}


		@Override
		public Object getDePackageObj(String xml) {
			Gson gson = new Gson();
			return gson.fromJson(xml, ResultResponse.class);
		}


		@Override
		public int getResult(Object object) {
			// A null object gives 0, the same as ret "0", so a failed parse and a "0" reply both
			// map to 0; every other ret falls through to 1.
			if (object == null) {
				return 0;
			} else {
				ResultResponse response = (ResultResponse) object;
				String result = response.getResult();
				// 与其他请求相反：ret 为 "0" 时返回 0
				if (result.equalsIgnoreCase("0")) {
					return 0;
				}
			}
			return 1;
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

		
	}

}
