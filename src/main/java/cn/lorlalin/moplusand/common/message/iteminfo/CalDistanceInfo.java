/*
 * Serializable record of two user IDs and the distance between them. The distance is kept as a
 * String, so callers parse or format it themselves, and it stays null until set.
 */
package cn.lorlalin.moplusand.common.message.iteminfo;

import java.io.Serializable;

public class CalDistanceInfo implements Serializable
{

	private static final long serialVersionUID = -760637917159975491L;
	private int oneUserId;
     private int anotherUserId;
     private String userDistance;
     
     
	public int getAnotherUserId() {
		return anotherUserId;
	}
	public int getOneUserId() {
		return oneUserId;
	}
	public String getUserDistance() {
		return userDistance;
	}
	public void setAnotherUserId(int anotherUserId) {
		this.anotherUserId = anotherUserId;
	}
	public void setOneUserId(int oneUserId) {
		this.oneUserId = oneUserId;
	}
	public void setUserDistance(String userDistance) {
		this.userDistance = userDistance;
	}
     
}
