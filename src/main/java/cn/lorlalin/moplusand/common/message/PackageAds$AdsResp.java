package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.core.model.AdItem;

import java.io.Serializable;
import java.util.Date;

public class PackageAds$AdsResp implements Serializable {

	private static final long serialVersionUID = -5849153486161219838L;
	AdItem ads[];
	long timeStampe;
	
	/**
	 * Records the current time as the start of the expiry window used by isTimestampOver.
	 */
	public void computeTimeStamp() {

		Date dt = (new Date());
		timeStampe = dt.getTime();
	}
	
	public AdItem[] getAds() {
		return ads;
	}
	
	/**
	 * 43200000 ms is 12 hours. A negative delta (clock moved back) also counts as expired, as does
	 * a stamp never set (0).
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
