/*
 * Fetches ads for the current user and keeps them with a fetch time for expiry checks. AdsReq
 * builds a query URL from this user's id, gender and the ad type, and its reply handler parses the
 * JSON into AdsResp and dispatches it. computeTimeStamp and isTimestampOver on AdsResp work as a
 * pair: the stamp is 0 until computeTimeStamp runs, so the response counts as expired until then.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.entity.UserInfo;
import cn.lorlalin.moplusand.core.model.AdItem;
import cn.lorlalin.moplusand.logic.AppLogicManager;
import cn.lorlalin.moplusand.protocal.ResponseDispatcher;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.Date;

public class PackageAds extends PackageBase {

	private static final long serialVersionUID = 4167140635961932149L;
	AdsReq req;
	@Override
	public Req getReq() {
		return req;
	}
	@Override
	public void setReq(Req req) {
		this.req = (AdsReq)req;
	}

	public static class AdsReq extends ReqHttpHead implements Serializable {

		private static final long serialVersionUID = 9043006397669814160L;

		private int type;

		public AdsReq() {
			super();
			setCommandId(0X54);
		}

		public int getType() {
			return type;
		}

		@Override
		public byte[] makeClientToServerData() {
			// Gender 1 is used when no current user info is loaded.
			int gender = 1;
			UserInfo info = AppLogicManager.getInstance().getCurrentInfo();
			if(info != null) {
				gender = info.getGender();
			}
			setRequestUrl(String.format("http://ads.service.example:80/v1/?user_id=%d&gender=%s&type=%d", MoplusApp.getMyUserId(), gender+"", type));
			setRequestMethod(0);
			setContentType("application/json");
			super.makeClientToServerData();
			return getBytes(this);
		}

		@Override
		public void makeServerToClientData(String json) {
			super.makeServerToClientData(json);
			int result = 0;
			AdsResp resp = null;
			if (json != null) {
				// Any non-null reply gives result 1 without its content being checked; a null
				// reply gives result 0 and a null resp.
				result = 1;
				Gson gson = new Gson();
				resp = gson.fromJson(json, AdsResp.class);
			}
			//分发消息
			ResponseDispatcher.getInstance().dispatch(result, resp, this, getCommand(),getSeqID());
		}

		public void setType(int type) {
			this.type = type;
		}
	}

	public static class AdsResp implements Serializable {

		private static final long serialVersionUID = -5849153486161219838L;
		AdItem ads[];
		long timeStampe;
		
		public void computeTimeStamp() {

			Date dt = (new Date());
			timeStampe = dt.getTime();
		}
		
		public AdItem[] getAds() {
			return ads;
		}
		
		/**
		 * Example: a response stamped at 10:00 returns false when checked at 21:59 and true at
		 * 22:00. A stamp later than now gives a negative delta and also counts as expired.
		 */
		public boolean isTimestampOver() {
			Date dt = (new Date());
			long now = dt.getTime();
			long delta = now - timeStampe;
			// ads expire after 12 hours
			if(delta < 0 || delta >= 43200000L) {
				return true;
			} else {
				return false;
			}
		}

		public void setAds(AdItem[] ads) {
			this.ads = ads;
		}
	}
}
