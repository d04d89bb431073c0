/*
 * Requests the per-gift totals for one user and one category, and parses them into GiftListResult.
 * Its giftlist holds GiftItem entries made of a resource id, a sum and a gift id. GiftListRequest
 * formats giftsSumRecvListUrl with the URL head, the userid and cate. getResult reports 1 when the
 * reply's ret is "0", and 0 otherwise.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;

public class GiftLists {

	//礼物排行榜
	public static class GiftListResult extends ResponseModels.BaseResponse implements Serializable{
		private static final long serialVersionUID = -5283513896214673926L;
		int user_id;
		int cate;
		GiftItem[] giftlist;
		public int getUser_id() {
			return user_id;
		}
		public void setUser_id(int user_id) {
			this.user_id = user_id;
		}
		public int getCate() {
			return cate;
		}
		public void setCate(int cate) {
			this.cate = cate;
		}
		public GiftItem[] getGiftlist() {
			return giftlist;
		}
		public void setGiftlist(GiftItem[] giftlist) {
			this.giftlist = giftlist;
		}

	}
	
	/**
	 * Each entry pairs a gift id with its resource id and a summed count. Any of the three whose
	 * key is missing from the reply stays 0.
	 */
	public static class GiftItem {
		public int resid;
		public int sum;
		public int giftid;
	}
	
	public static class GiftListRequest extends HttpPacket implements Serializable{
		private static final long serialVersionUID = -8184108844180735890L;
		String userid;
		public String getUserid() {
			return userid;
		}
		public void setUserid(String userid) {
			this.userid = userid;
		}
		/**
		 * cate defaults to 0 and is the third value formatted into the URL.
		 */
		int cate ;
		public int getCate() {
			return cate;
		}
		public void setCate(int cate) {
			this.cate = cate;
		}
		/**
		 * Every gift-list request uses command id 337's neighbour scheme of a fixed id, here 304,
		 * with the HEAD_CLEAR URL-head mode.
		 */
		public GiftListRequest() {
			setCommandId(304);
			setMarkUrlHeadType(HEAD_CLEAR);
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
		public String getRequestUrl() {
			String url = ApiUrls.giftsSumRecvListUrl;
			// A null userid becomes "" here; String.format alone would write the text "null" into
			// the URL.
			url = String.format(url, MoplusApp.getUrlHead(), getUserid()==null?"":(getUserid()), getCate());
			return url;
		}
	
		@Override
		public Object getDePackageObj(String xml) {
			Gson gson = new Gson();
			return gson.fromJson(xml, GiftListResult.class);
		}
		
	
		@Override
		public int getResult(Object obj) {
			int nResult = 0;
			if (obj != null) {
				GiftListResult resp = (GiftListResult) obj;
				if (resp.getRet().equalsIgnoreCase("0")) {
					nResult = 1;
				}
			}
			// Returns 1 only for a non-null result whose ret is "0", ignoring case.
			return nResult;
		}
	}
	
}
