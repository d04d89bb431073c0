/*
 * Describes one gift: its id, name, voucher cost, description, tips, resource location, score,
 * glamour and a loaded image. createFromGiftItem builds one from a protocol gift item by parsing
 * its numeric strings. Fields it does not copy keep their defaults.
 */
package cn.lorlalin.moplusand.model;

import android.graphics.Bitmap;

import cn.lorlalin.moplusand.social.GiftProtocol;

import java.io.Serializable;

/**
 * 礼品类
 */
public class GiftInfo implements Serializable {

	private static final long serialVersionUID = -8737378582555414189L;
	private String resurl; // 礼物资源地址
	private int giftId; // 礼物ID
	private String giftName;// 礼物名称
	private int pointValue; // 礼物所需礼券数
	private String desc; // 礼物详细描述
	private String recvtip; // 收到礼物祝贺语
	private String sendtip; // 赠送礼物祝贺语
	private int resourceid; // 礼物资源ID
	private int score;
	private int glamour;
	/**
	 * Transient, so the image is null after deserialization until setBitmap is called again.
	 */
	transient Bitmap bitmap;// 礼物图片

	public GiftInfo() {

	}

	public String getResurl() {
		return resurl;
	}

	public void setResurl(String resurl) {
		this.resurl = resurl;
	}

	public int getGiftId() {
		return giftId;
	}

	public void setGiftId(int giftId) {
		this.giftId = giftId;
	}

	public String getGiftName() {
		return giftName;
	}

	public void setGiftName(String giftName) {
		this.giftName = giftName;
	}

	public int getPointValue() {
		return pointValue;
	}

	public void setPointValue(int pointValue) {
		this.pointValue = pointValue;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getSendtip() {
		return sendtip;
	}

	public void setSendtip(String sendtip) {
		this.sendtip = sendtip;
	}

	public String getRecvtip() {
		return recvtip;
	}

	public void setRecvtip(String recvtip) {
		this.recvtip = recvtip;
	}

	public String getResourceid() {
		return resurl;
	}

	public void setResourceid(int resourceid) {
		this.resourceid = resourceid;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getGlamour() {
		return glamour;
	}

	public void setGlamour(int glamour) {
		this.glamour = glamour;
	}

	/**
	 * Converts the id, point value and glamour with Integer.parseInt. A null or non-numeric string
	 * in any of them throws NumberFormatException, and no GiftInfo is returned. For example,
	 * gift_id "12" becomes 12. desc, tips, score and resourceid are not copied and stay null or 0.
	 */
	public static GiftInfo createFromGiftItem(GiftProtocol.GiftItem item) {
		GiftInfo gi = new GiftInfo();
		gi.setGiftId(Integer.parseInt(item.getGift_id()));//gift_id
		gi.setGiftName(item.getGift_name());//gift_name
		gi.setPointValue(Integer.parseInt(item.getPoint_value()));//point_value
		gi.setGlamour(Integer.parseInt(item.getGlamour()));//glamour
		gi.setResurl(item.getResource_url());
		return gi;
	}
}
