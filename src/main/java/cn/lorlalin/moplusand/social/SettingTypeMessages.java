/*
 * Sends an HTTP request, command 116, to the fixed ApiUrls.promoScoredUrl with no body. It reduces
 * the JSON reply to 1 when ret is 0 and to 0 otherwise.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.constants.ApiUrls;

import com.google.gson.Gson;

import java.io.Serializable;

public class SettingTypeMessages {
	public static class TypeRequest extends HttpPacket implements Serializable{



		public TypeRequest() {
			setCommandId(116);
		}


		private static final long serialVersionUID = 6624722067163053513L;
		
		int type;
		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		@Override
		public String getRequestUrl() {
			return ApiUrls.promoScoredUrl;
		}

		@Override
		public Object getDePackageObj(String xml) {
			Gson gson = new Gson();
			return gson.fromJson(xml, TypeResponse.class);
		}

		/**
		 * A null object gives 0. Because ret is an int, a reply without a ret key leaves it at 0,
		 * and that counts as success.
		 */
		@Override
		public int getResult(Object obj) {
			TypeResponse resp = null; 
			if (obj == null) {
				return 0;
			}
			resp = (TypeResponse) obj;
			if (resp != null && resp.getRet() == 0) {
				return 1;
			} else {
				return 0;
			}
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
	
	public static class TypeResponse implements Serializable{
		private static final long serialVersionUID = 4752070823417428629L;
		int ret;

		public int getRet() {
			return ret;
		}	
	}
}
