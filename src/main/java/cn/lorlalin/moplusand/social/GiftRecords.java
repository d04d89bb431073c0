/*
 * Requests a user's received gift records from giftsRecvListUrl, the same URL template that
 * GiftHistories uses. Unlike GiftHistories, it leaves the reply as raw GiftList entries and does
 * not convert them. The URL is formatted from the URL head, userid and lastmaxid. Gson then parses
 * the body into GiftRecordsResult, and getResult maps a ret of "0" to 1.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.common.message.iteminfo.GiftList;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;

public class GiftRecords {

	//礼物收到的历史记录
	public static class GiftRecordsResult extends ResponseModels.BaseResponse implements Serializable{
		private static final long serialVersionUID = -5283513896214673926L;
		protected long maxid;
		protected int req;
		protected int total;
		protected int user_id;
		protected GiftList[] giftlist;

	}
	
	//获取礼物收到的历史记录
	public static class GiftRecordsRequest extends HttpPacket implements Serializable{
		private static final long serialVersionUID = -8184108844180735890L;
		int userid;
		public int getUserid() {
			return userid;
		}
		public void setUserid(int userid) {
			this.userid = userid;
		}
		/**
		 * lastmaxid defaults to 0 and is the third value formatted into the URL.
		 */
		int lastmaxid;
		public int getLastmaxid() {
			return lastmaxid;
		}
		public void setLastmaxid(int lastmaxid) {
			this.lastmaxid = lastmaxid;
		}
		/**
		 * Every record request uses command id 270 with the HEAD_CLEAR URL-head mode.
		 */
		public GiftRecordsRequest() {
			setCommandId(270);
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
			String url = ApiUrls.giftsRecvListUrl;
			url = String.format(url, MoplusApp.getUrlHead(), getUserid(), getLastmaxid());
			return url;
		}
	
		@Override
		public Object getDePackageObj(String xml) {
			Gson gson = new Gson();
			return gson.fromJson(xml, GiftRecordsResult.class);
		}
		
	
		@Override
		public int getResult(Object obj) {
			int nResult = 0;
			if (obj != null) {
				GiftRecordsResult resp = (GiftRecordsResult) obj;
				if (resp.getRet().equalsIgnoreCase("0")) {
					nResult = 1;
				}
			}
			return nResult;
		}
	}	
}
