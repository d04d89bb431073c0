/*
 * Requests the list of price packages for this device and parses it. PackageListRequest formats
 * device and SIM values into the price package URL, and Gson turns the reply into
 * PackageListResponse. getResult reports 1 for any parsed reply and 0 when parsing yields null.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.core.model.Product;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.logic.AppLogicManager;
import cn.lorlalin.moplusand.logic.AppUtils;

import com.google.gson.Gson;

import java.io.Serializable;
import java.net.URLEncoder;

public class PackageList {
	
	public static class PackageListResponse extends ResponseModels.BaseResponse implements Serializable
	{
		private static final long serialVersionUID = 6592570452021842789L;
		/**
		 * Gson fills this from the JSON key packages; it stays null if the reply omits that key.
		 */
		Product[] packages;

		public Product[] getPackages() {
			return packages;
		}

		public void setPackages(Product[] packages) {
			this.packages = packages;
		}
	}
   
    public static class PackageListRequest extends HttpPacket implements Serializable
    {
        
		private static final long serialVersionUID = 9043006397669814160L;

		public PackageListRequest()
		{
			setCommandId(77);
		}

        /**
         * Taken when the packet is constructed, while the other URL values are read on each
         * getRequestUrl call.
         */
        int sdkver = AppUtils.getSdkVersion();
        @Override
        public String getRequestUrl()
        {
            
            // Placeholder order is protocol version, SIM operator type, URL-encoded IMSI,
            // URL-encoded IMEI, device id, then sdkver. Unlike the channel request, there is no
            // package id and no trailing 0.
            String url = String.format(ApiUrls.pricePackageUrl, 

            		AppUtils.getProtocolVersion(), 

            		AppUtils.getSimOperatorType(), 

            		URLEncoder.encode(AppUtils.getImsi()), 

            		URLEncoder.encode(AppUtils.getImei()), 

            		AppLogicManager.getInstance().getDeviceId(), 

            		sdkver);
            
            return url;
        }

        @Override
        public Object getDePackageObj(String strSource)
        {
            Gson gson = new Gson();
            return gson.fromJson(strSource, PackageListResponse.class);
        }

        @Override
        public int getResult(Object oObject)
        {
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
