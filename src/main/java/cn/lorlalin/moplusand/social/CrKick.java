/*
 * Removes a user from a room and checks the server's status reply. CrKickRequest posts to
 * showKickoutUrl, formatted with only the server address, with a JSON body built from a one-entry
 * map. Gson parses the reply into KickResultResponse. getResult returns 1 for ret "0", and 0 for a
 * null object or any other ret.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;
import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 踢人
 */
public class CrKick {
	
	public static class KickResultResponse implements Serializable{
		private static final long serialVersionUID = 8270429413701382182L;
		/**
		 * Gson fills this from the JSON key "ret" by field name, even though its accessors are
		 * called getResult and setResult.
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
	
	
	public static class CrKickRequest extends HttpPacket implements Serializable{
		
		private static final long serialVersionUID = 5099870216818941583L;
		
		private String	crid = "";
		private	String	userid = "";
		private	String	kickuserid = "";

		public CrKickRequest()
		{
			setCommandId(203);
			setMarkUrlHeadType(HEAD_CLEAR);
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
		
		public String getKickuserid() {
			return kickuserid;
		}

		public void setKickuserid(String kickuserid) {
			this.kickuserid = kickuserid;
		}

		@Override
		public String getRequestUrl() {
			return String.format(ApiUrls.showKickoutUrl, MoplusApp.getServerAddress());
		}


		@Override
		public Object getDePackageObj(String xml) {
			Gson gson = new Gson();
			return gson.fromJson(xml, KickResultResponse.class);
		}


		@Override
		public int getResult(Object object) {
			if (object == null) {
				return 0;
			} else {
				KickResultResponse response = (KickResultResponse) object;
				String result = response.getResult();
				if (result.equalsIgnoreCase("0")) {
					return 1;
				}
			}
			return 0;
		}


		@Override
		public int getRequestMethod() {
			// The value 1 goes with the JSON body below; the requests in this package that send no
			// body return 0.
			return 1;
		}


		@Override
		public String getHttpEntity() {
			// The body's single key is "userid", but its value is kickuserid, the user being
			// removed, not this request's userid field. For example, kickuserid "42" gives
			// {"userid":"42"}, and left at its default it gives {"userid":""}.
			HashMap<String,String>  map = new HashMap<String,String>();
			map.put("userid", getKickuserid());
			Gson g = new Gson();
			return g.toJson(map);
		}


		@Override
		public String getContentType() {
			return HttpPacket.CONTENT_TYPE_GSON;
		}

		
	}

}
