/*
 * Serializable pairing of two int user ids with a distance string. The distance is stored as
 * given, not computed from anything, and both ids stay 0 until set.
 */
package cn.lorlalin.moplusand.model;

import java.io.Serializable;

public class UserDistance implements Serializable {
	private static final long serialVersionUID = -760637917159975491L;
	private String userDistance;
    private int oneUserId;
    private int anotherUserId;
    
    public String getUserDistance() {
        return userDistance;
    }

    public void setUserDistance(String userDistance) {
        this.userDistance = userDistance;
    }
    
    public int getOneUserId() {
        return oneUserId;
    }

    public void setOneUserId(int oneUserId) {
        this.oneUserId = oneUserId;
    }
    
    public int getAnotherUserId() {
        return anotherUserId;
    }

    public void setAnotherUserId(int anotherUserId) {
        this.anotherUserId = anotherUserId;
    }
}
