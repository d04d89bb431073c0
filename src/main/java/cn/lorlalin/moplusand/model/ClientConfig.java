/*
 * Holds client settings: device identifiers, network type, screen size, user ids, version strings,
 * a URL path, a save point and a login state. Each has a plain getter and setter with no logic
 * between them.
 */
package cn.lorlalin.moplusand.model;

import java.io.Serializable;

public class ClientConfig implements Serializable {
	private static final long serialVersionUID = -8874006460296669859L;
	/**
	 * Imsi, Imei and NetType start empty rather than null, so they can be read before being set
	 * without a null check; Ver, UrlPath and ClientVer start null.
	 */
	private String Imsi = "";
	private String Imei = "";
	private String NetType = ""; //0=wifi 1=mobile
	/**
	 * Numeric ids and sizes default to 0, so a 0 cannot be told apart from a value that was never
	 * set.
	 */
	private int nCustomerServiceId = 0;
	private int nMyUserId = 0;
	private int screenwidth = 0;
	private int screenheight = 0;
	private String Ver = null;
	private String UrlPath = null;
	private int SavePoint = 0;
	private String ClientVer = null;
	private int loginUserState = 0;

	/**
	 * Login state is read with getUserState and written with setUserSate; it is 0 until set.
	 */
	public int getUserState() {
		return loginUserState;
	}

	public void setUserSate(int nUserState) {
		this.loginUserState = nUserState;
	}

	public String getImei() {
		return Imei;
	}

	public void setImei(String imei) {
		Imei = imei;
	}

	public String getClientVer() {
		return ClientVer;
	}

	public void setClientVer(String clientVer) {
		ClientVer = clientVer;
	}

	public int getSavePoint() {
		return SavePoint;
	}

	public void setSavePoint(int savePoint) {
		SavePoint = savePoint;
	}

	public String getUrlPath() {
		return UrlPath;
	}

	public void setUrlPath(String urlPath) {
		UrlPath = urlPath;
	}

	public String getVer() {
		return Ver;
	}

	public void setVer(String ver) {
		Ver = ver;
	}

	public int getScreenwidth() {
		return screenwidth;
	}

	public void setScreenwidth(int screenwidth) {
		this.screenwidth = screenwidth;
	}

	public int getScreenheight() {
		return screenheight;
	}

	public void setScreenheight(int screenheight) {
		this.screenheight = screenheight;
	}

	public int getnCustomerServiceId() {
		return nCustomerServiceId;
	}

	public void setnCustomerServiceId(int nCustomerServiceId) {
		this.nCustomerServiceId = nCustomerServiceId;
	}

	public String getImsi() {
		return Imsi;
	}

	public void setImsi(String imsi) {
		Imsi = imsi;
	}

	public int getMyUserID() {
		return nMyUserId;
	}

	public void setMyUserID(int myUserId) {
		nMyUserId = myUserId;
	}

	public String getNetType() {
		return NetType;
	}

	public void setNetType(String netType) {
		NetType = netType;
	}
}
