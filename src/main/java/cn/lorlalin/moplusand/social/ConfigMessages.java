/*
 * Fetches device configuration. DeviceConfigRequest puts device info and the stored deviceid into
 * the URL, sends no body, and decodes the JSON reply into ConfigResponse. That response holds a
 * url_list string array and a nested ConfigInfo, which has four VersionInfo entries and one
 * TypeInfo, all filled by matching JSON keys to field names. getResult gives 1 for ret "0" and 0
 * otherwise.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.social.ResponseModels.BaseResponse;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;

public class ConfigMessages {
    public static class DeviceConfigRequest extends HttpPacket implements Serializable
    {
        private static final long serialVersionUID = 2686229599331850446L;
        private String deviceid;
                
        public DeviceConfigRequest()
        {
            setCommandId(378);
            setMarkUrlHeadType(HEAD_CLEAR);
        }
        
		public String getDeviceid() {
			return deviceid;
		}

		public void setDeviceid(String deviceid) {
			this.deviceid = deviceid;
		}

		@Override
        public String getRequestUrl() {
            // Argument order matters: device info fills the first slot and deviceid the second.
            return String.format(ApiUrls.syncConfigUrl, MoplusApp.getDeviceInfo(), getDeviceid());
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

		@Override
		public Object getDePackageObj(String xml) {
			Gson gson = new Gson();
			return gson.fromJson(xml, ConfigResponse.class);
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
				ConfigResponse resp = (ConfigResponse) obj;
				if(resp.getRet().equals("0"))
				{
					result = 1;				
				}
			}
			
			return result;
		}
    }
    
    public static class ConfigResponse extends BaseResponse implements Serializable {
        /**
         * Public with no accessors; it is null when the reply has no url_list key.
         */
        public String[] url_list;
        private ConfigInfo config;
        public ConfigInfo getConfig() {
			return config;
		}

		public void setConfig(ConfigInfo config) {
			this.config = config;
		}

		private static final long serialVersionUID = -7976150987661894936L;

    }
    
    public static class ConfigInfo implements Serializable
    {
		private static final long serialVersionUID = -7851360266310411531L;
		public VersionInfo comm_config;
        public VersionInfo addr_list;
        public VersionInfo language_code;
        public VersionInfo country_code;
        /**
         * Any of these entries is null when its key is missing from the reply, so check an entry
         * before reading ver, sync or emergUrl from it.
         */
        public TypeInfo indeterminate_test;
    }
    
    public static class VersionInfo
    {
        public String ver;
        public String sync;
        public String emergUrl;
    }
    
    public static class TypeInfo
    {
        public String type;
    }
}
