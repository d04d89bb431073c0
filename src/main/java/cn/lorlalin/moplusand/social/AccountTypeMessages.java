/*
 * Posts an au_id and account_type pair as JSON and reports whether the server accepted it.
 * AccountTypeRequest formats its URL from device info alone and serialises itself with Gson for
 * the body. It decodes the reply into EmptyResponse, which carries only what it inherits.
 * getResult maps ret "0" to 1 and everything else, including no reply, to 0.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.social.ResponseModels.BaseResponse;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;

public class AccountTypeMessages {
	
	public static class AccountTypeRequest extends HttpPacket implements Serializable {
		public AccountTypeRequest()
        {
            setCommandId(387);
            setMarkUrlHeadType(HEAD_CLEAR);
        }

		private static final long serialVersionUID = -2669493392524189485L;
		private String au_id;
		private String account_type;
		public String getAccount_type() {
			return account_type;
		}
		public void setAccount_type(String account_type) {
			this.account_type = account_type;
		}
		public String getAu_id() {
			return au_id;
		}
		public void setAu_id(String au_id) {
			this.au_id = au_id;
		}
		@Override
		public String getRequestUrl() {
			 return String.format(ApiUrls.unbindThirdAccountUrl, MoplusApp.getDeviceInfo());
		}
		@Override
		public int getRequestMethod() {
			return 1;
		}
		@Override
		public String getHttpEntity() {
			Gson gson = new Gson();

			// By default Gson leaves null fields out, so an unset au_id or account_type is missing
			// from the JSON rather than sent as null.
			return gson.toJson(this);
		}
		@Override
		public String getContentType() {
			return CONTENT_TYPE_GSON;
		}
		@Override
		public Object getDePackageObj(String xml) {
			Gson gson = new Gson();
			return gson.fromJson(xml, EmptyResponse.class);
		}
		@Override
		public int getResult(Object obj) {
			int result = 0;
			if(obj == null)
			{
				result = 0;
			}
			else
			{
				EmptyResponse resp = (EmptyResponse) obj;
				if(resp.getRet().equals("0"))
				{
					result = 1;				
				}
			}
			
			return result;
		}
		
	}
	/**
	 * Declares no fields of its own; it gives Gson a BaseResponse subtype to decode ret and the
	 * other inherited fields into.
	 */
	public static class EmptyResponse extends BaseResponse implements Serializable
    {
		private static final long serialVersionUID = 8876381119374520483L;		
    }
}
