/*
 * Fetches a user's gift entries and turns each raw entry into a GiftHistory that holds the sender,
 * gift id, time, status and resource id. GiftHistoryRequest formats giftsRecvListUrl with the URL
 * head, userId and lastmaxid. Gson maps the reply onto GiftHistoryResult, whose raw fields come
 * from GiftHistoryBase. GiftHistoryResult builds its giftHistoryList lazily, on the first
 * getGiftHistoryList call, and merge folds another page's header and entries into it. Building an
 * entry reads the sender's nickname from SocialManager's shared instance, so each name depends on
 * what that manager holds at the time.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.common.entity.UserInfo;
import cn.lorlalin.moplusand.common.message.iteminfo.GiftHistory;
import cn.lorlalin.moplusand.common.message.iteminfo.GiftList;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.logic.SocialManager;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GiftHistories {

	public static class GiftHistoryResult extends GiftHistoryBase implements Serializable{
		
		private static final long serialVersionUID = 6585422177574451153L;

		private String timestamp;
		
		private byte type;
		
		/**
		 * This list is derived from giftlist and stays null until it is built or set directly.
		 * Once it is non-empty, getGiftHistoryList returns it as is.
		 */
		private List<GiftHistory> giftHistoryList = null;
		
		public GiftHistoryResult(){
			
		}
		
		/**
		 * Converts each non-null raw entry and inserts the new entries at the front of the list,
		 * in their original order, because pos restarts at 0 on every call. For example, merging
		 * [a,b] into [x] yields [a,b,x]. Null entries are skipped without advancing pos. A null or
		 * empty array leaves the list untouched, even when the list is null.
		 */
		private void mergeGiftHistorys(GiftList[] giftlist){
			if(giftlist == null || giftlist.length == 0)
				return;
			if(null == this.giftHistoryList)
				giftHistoryList = new ArrayList<GiftHistory>();
			int pos = 0;
			for(int i = 0; i < giftlist.length; ++i){
				if(giftlist[i] == null)
					continue;
				GiftHistory his = new GiftHistory();
				// The lookup can return null for a sender that SocialManager does not know. The
				// entry then has no sender name but still records the sender id.
				UserInfo info = SocialManager.getInstance().getUserInfo(giftlist[i].getSendid());
				if(info != null)
					his.setSender(info.getNickname());
				his.setGiftId(giftlist[i].getGiftid());
				his.setSenderId(giftlist[i].getSendid());
				his.setSendTime(giftlist[i].getTs());
				his.setStatus(giftlist[i].getStatus());
				his.setResourceId(giftlist[i].getResid());
				giftHistoryList.add(pos++,his);
			}
		}

		/**
		 * Overwrites every header field with resp's values, so maxid, total and the rest describe
		 * the page merged last; it then puts resp's entries at the front of the list. If the list
		 * was not built yet, only resp's entries go into it, and this page's own giftlist is not
		 * converted afterwards. To keep this page's own entries, call getGiftHistoryList before
		 * merge. Passing null, or this object itself, does nothing.
		 */
		public void merge(GiftHistoryResult resp){
			if(resp == null || resp == this)
				return;
			this.maxid = resp.maxid;
			this.req = resp.req;
			this.timestamp = resp.timestamp;
			this.total = resp.total;
			this.type = resp.type;
			this.user_id = resp.user_id;
			mergeGiftHistorys(resp.giftlist);						
		}
		
		/**
		 * count is another name for the total field from the reply.
		 */
		public int getCount() {
			return total;
		}
		public void setCount(int count) {
			this.total = count;
		}
		/**
		 * A non-empty cached list is returned directly, and otherwise giftlist is converted if it
		 * has entries. With no raw entries, the current list is returned as it is, which may be
		 * null.
		 */
		public List<GiftHistory> getGiftHistoryList() {
			if(this.giftHistoryList != null && this.giftHistoryList.size() > 0)
				return this.giftHistoryList;
			if(this.giftlist == null || this.giftlist.length == 0)
				return this.giftHistoryList;
			mergeGiftHistorys(this.giftlist);
			return this.giftHistoryList;
		}
		public void setGiftHistoryList(List<GiftHistory> giftHistoryList) {
			this.giftHistoryList = giftHistoryList;
		}
		public String getTimestamp() {
			return timestamp;
		}
		public void setTimestamp(String timestamp) {
			this.timestamp = timestamp;
		}
		public byte getType() {
			return type;
		}
		public void setType(byte type) {
			this.type = type;
		}
		public int getUserId() {
			return user_id;
		}
		public void setUserId(int userId) {
			this.user_id = userId;
		}

		public long getMaxId() {
			return maxid;
		}
	}

	//礼物收到的历史记录
	public static class GiftHistoryBase extends ResponseModels.BaseResponse implements Serializable{
		private static final long serialVersionUID = -5283513896214673926L;
		/**
		 * These are the raw reply fields, filled by Gson by name. They are protected so that
		 * GiftHistoryResult can read and overwrite them in merge.
		 */
		protected long maxid;
		protected int req;
		protected int total;
		protected int user_id;
		protected GiftList[] giftlist;

	}
	
	//获取礼物收到的历史记录
	public static class GiftHistoryRequest extends HttpPacket implements Serializable{
		private static final long serialVersionUID = 3240259906437511862L;
		private String timestamp;
		private byte type;
		private int userId;
		/**
		 * lastmaxid has package access, defaults to 0, and is the third value formatted into the
		 * URL.
		 */
		long lastmaxid;
		
		/**
		 * The command id is set to 9 here, and getCommand also returns a hard-coded 9, so the two
		 * values are kept equal by hand.
		 */
		public GiftHistoryRequest(){
			
			setCommandId(9);
			setMarkUrlHeadType(HEAD_CLEAR);
		}
		
		@Override
		public int getCommand() {
			return 9;
		}
		
		public String getTimestamp() {
			return timestamp;
		}
		public void setTimestamp(String timestamp) {
			this.timestamp = timestamp;
		}
		public byte getType() {
			return type;
		}
		public void setType(byte type) {
			this.type = type;
		}
		public int getUserId() {
			return userId;
		}
		public void setUserId(int userId) {
			this.userId = userId;
		}
		
		public long getLastmaxid() {
			return lastmaxid;
		}

		public void setLastmaxid(long lastmaxid) {
			this.lastmaxid = lastmaxid;
		}
		
		@Override
		public String getRequestUrl() {
			String url = ApiUrls.giftsRecvListUrl;
			// The argument order is URL head, userId, then lastmaxid. A userId that was never set
			// is sent as 0.
			url = String.format(url, MoplusApp.getUrlHead(), getUserId(), getLastmaxid());
			return url;
		}
	
		@Override
		public Object getDePackageObj(String xml) {
			Gson gson = new Gson();
			return gson.fromJson(xml, GiftHistoryResult.class);
		}
		
	
		@Override
		public int getResult(Object obj) {
			int nResult = 0;
			if (obj != null) {
				GiftHistoryResult resp = (GiftHistoryResult) obj;
				if (resp.getRet().equalsIgnoreCase("0")) {
					nResult = 1;
				}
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
			return HttpPacket.CONTENT_TYPE_GSON;
		}
	}
}
