/*
 * Requests the list of channels available for a package and parses the reply. ChannelListRequest
 * builds a query URL from the package id plus device and SIM values read through AppUtils and
 * AppLogicManager, and it sends no body. The packet framework passes the reply text to
 * getDePackageObj, where Gson turns it into a ChannelListResponse. getResult then maps that object
 * to 1 or 0.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.core.model.PackageInfo2;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.logic.AppLogicManager;
import cn.lorlalin.moplusand.logic.AppUtils;

import com.google.gson.Gson;

import java.io.Serializable;
import java.net.URLEncoder;

public class ChannelRequest {
	
	public static class ChannelListResponse extends ResponseModels.BaseResponse implements Serializable
	{
		private static final long serialVersionUID = 5280490405195252621L;
		/**
		 * Gson fills this from the JSON key channels; it stays null if the reply lacks that key.
		 */
		PackageInfo2[] channels;

		public PackageInfo2[] getChannels() {
			return channels;
		}

		public void setChannels(PackageInfo2[] channels) {
			this.channels = channels;
		}

	}

 
    public static class ChannelListRequest extends HttpPacket implements Serializable
    {
        private static final long serialVersionUID = -7234985473192164889L;

		public ChannelListRequest()
		{
			commandId = 94;
		}
        
        int pkg_id;
        /**
         * Read once when the packet is constructed, whereas the other URL values are read on each
         * getRequestUrl call.
         */
        int sdkver = AppUtils.getSdkVersion();
        String asset_id;

		public int getPkg_id() {
			return pkg_id;
		}


		public void setPkg_id(int pkg_id) {
			this.pkg_id = pkg_id;
		}

		public String getAsset_id() {
			return asset_id;
		}


		public void setAsset_id(String asset_id) {
			this.asset_id = asset_id;
		}


		@Override
        public String getRequestUrl()
        {
        	int pkg_id = getPkg_id();

        	// The arguments fill the format's placeholders in order: package id, protocol version,
        	// SIM operator type, URL-encoded IMSI, URL-encoded IMEI, device id, sdkver, and a
        	// literal 0 last. Reordering them shifts every later value into the wrong slot.
        	String url = String.format(ApiUrls.yeepayChannelUrl, 

			pkg_id, 

			AppUtils.getProtocolVersion(), 

			AppUtils.getSimOperatorType(), 

			URLEncoder.encode(AppUtils.getImsi()), 

			URLEncoder.encode(AppUtils.getImei()), 

			AppLogicManager.getInstance().getDeviceId(), 

			sdkver, 

			0);
        	
            return url;
        }

        @Override
        public Object getDePackageObj(String strSource)
        {
            Gson gson = new Gson();
            return gson.fromJson(strSource, ChannelListResponse.class);
        }

        @Override
        public int getResult(Object oObject)
        {
            // Gson returns null for an empty reply, so an empty body yields 0. Any parsed object
            // yields 1, whatever its ret.
            int nResult = 0;
            if (oObject != null)
            {
                nResult = 1;
            }

            return nResult;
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
