/*
 * Holds a user's credential strings and two user identifiers as one Serializable value. Each value
 * is filled and read through a plain setter and getter with no checks, so every String field stays
 * null and the int ID stays 0 until it is set.
 */
package cn.lorlalin.moplusand.common.message.iteminfo;

import java.io.Serializable;

public class AccessInfo implements Serializable
{
	/**
	 * Fixed, so a serialized AccessInfo can still be read back after the class is rebuilt, as long
	 * as the field set stays compatible.
	 */
	private static final long serialVersionUID = -7645732329046914078L;
	private String accessSecret;
    private String accessToken;
    private String TencentID;
    private String TencentSecret;
    private String TencentToken;
    /**
     * The only int field; it defaults to 0, and its accessors getUplusID and setUplusID drop the n
     * prefix.
     */
    private int    nUplusID;
    private String userID;
    
    
	
	public String getAccessSecret() {
		return accessSecret;
	}
	public String getAccessToken() {
		return accessToken;
	}
	public String getTencentID() {
		return TencentID;
	}
	public String getTencentSeceret() {
		return TencentSecret;
	}
	public String getTencentToken() {
		return TencentToken;
	}
	public int getUplusID() {
		return nUplusID;
	}
	public String getUserID() {
		return userID;
	}
	public void setAccessSecret(String accessSecret) {
		this.accessSecret = accessSecret;
	}
	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}
	public void setTencentID(String tencentID) {
		TencentID = tencentID;
	}
	public void setTencentSeceret(String tencentSecret) {
		TencentSecret = tencentSecret;
	}
	public void setTencentToken(String tencentToken) {
		TencentToken = tencentToken;
	}
	public void setUplusID(int uplusID) {
		nUplusID = uplusID;
	}
	public void setUserID(String userID) {
		this.userID = userID;
	}
   
   
}
