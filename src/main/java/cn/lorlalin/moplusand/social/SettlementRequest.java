/*
 * Fetches a single record of product details from the sign info URL. ProductCatalogRequest sends
 * no parameters and no body. Gson parses the reply into ProductCatalogResponse, whose fields are
 * exposed through getters only. getResult reports 1 whenever parsing gives an object.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;

import com.google.gson.Gson;

import java.io.Serializable;

public class SettlementRequest {
	
	public static class ProductCatalogResponse extends ResponseModels.BaseResponse implements Serializable
	{
		private static final long serialVersionUID = -358923599285405071L;
		/**
		 * Gson fills each field from the JSON key of the same name. Numeric keys such as vip, stop
		 * and popup stay 0 when absent.
		 */
		int id;
		String name;
		/**
		 * amount is a string here, whereas OrderResponse holds amount as an int, so comparing the
		 * two needs a parse.
		 */
		String amount;
		int points;
		String alias;
		int strategy;
		String currency;
		int popup;
		int product_type;
		String ios_id;
		String remark;
		String remark2;
		String remark3;
		int vip;
		int stop;
		int vip_points;
		
		
		public int getVip() {
			return vip;
		}
		public int getStop() {
			return stop;
		}
		public int getVip_points() {
			return vip_points;
		}
		public String getRemark() {
			return remark;
		}
		public String getRemark2() {
			return remark2;
		}
		public String getRemark3() {
			return remark3;
		}
		public String getName() {
			return name;
		}
		public String getAmount() {
			return amount;
		}
		public int getPoints() {
			return points;
		}
		public String getAlias() {
			return alias;
		}
		public int getStrategy() {
			return strategy;
		}
		public String getCurrency() {
			return currency;
		}
		public int getPopup() {
			return popup;
		}
		public int getProduct_type() {
			return product_type;
		}
		public int getId() {
			return id;
		}
		public String getIos_id() {
			return ios_id;
		}
	}

 
    public static class ProductCatalogRequest extends HttpPacket implements Serializable
    {
        private static final long serialVersionUID = -7234985473192164889L;

		public ProductCatalogRequest()
		{
			commandId = 349;
		}
		
        @Override
        public String getRequestUrl()
        {
        	String url = ApiUrls.signInfoUrl;
            return url;
        }

        @Override
        public Object getDePackageObj(String strSource)
        {
            Gson gson = new Gson();
            return gson.fromJson(strSource, ProductCatalogResponse.class);
        }

        @Override
        public int getResult(Object oObject)
        {
            int nResult = 0;
            // An empty reply yields null and so 0. ret is not checked, so a reply that reports
            // failure still gives 1.
            if (oObject != null)
            {
                nResult = 1;
            }

            return nResult;
        }
		@Override
		public int getRequestMethod() {
			// 0 is paired with the null body below, so the URL carries the whole request.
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
