/*
 * Serializable bundle of device and client details used for logging in to the hall: IMSI, IMEI,
 * network type, channel brand id, own user id, screen size, version strings, a QR-code URL, a save
 * point and the login state. The three device strings start empty, while the version and URL
 * strings start null. Callers must null-check the latter but not the former, unless a setter
 * stored null.
 */
package cn.lorlalin.moplusand.common.message.iteminfo;

import java.io.Serializable;

public class LoginInfo implements Serializable {

	/**
	 * 登录大厅用信息
	 */
	private static final long serialVersionUID = -8874006460296669859L;
	
	private String Imsi = "";// 加入机器码，如果空，应该把连接包放到队列中
	private String Imei = "";// 手机串号

	private String NetType = "";// 网络类型
	private int nCustomerServiceId = 0;// 渠道品牌ID,用户名注册在本品牌结算
	private int nMyUserId = 0;
	private int screenwidth = 0;// 屏宽
	private int screenheight = 0; // 屏高
	private String Ver = null;// 软件版本
	private String UrlPath = null;// 二维码地址
	private int SavePoint = 0;
	private String ClientVer = null;// 客户端版本号 
	private int loginUserState = 0;// 用户登录状态

	public String getClientVer() {
		return ClientVer;
	}

	public String getImei() {
		return Imei;
	}

	public String getImsi() {
		return Imsi;
	}

	public int getMyUserID() {
		return nMyUserId;
	}

	public String getNetType() {
		return NetType;
	}

	public int getSavePoint() {
		return SavePoint;
	}

	public int getScreenheight() {
		return screenheight;
	}

	public int getScreenwidth() {
		return screenwidth;
	}

	public String getUrlPath() {
		return UrlPath;
	}

	public int getUserState() {
		return loginUserState;
	}

	public String getVer() {
		return Ver;
	}

	public int getnCustomerServiceId() {
		return nCustomerServiceId;
	}

	public void setClientVer(String clientVer) {
		ClientVer = clientVer;
	}

	/**
	 * Setters for the capitalised fields assign without "this.", which relies on each parameter
	 * name differing in case from its field.
	 */
	public void setImei(String imei) {
		Imei = imei;
	}

	public void setImsi(String imsi) {
		Imsi = imsi;
	}

	/**
	 * The accessor names differ from the fields they front: getMyUserID/setMyUserID use nMyUserId,
	 * and getUserState/setUserSate use loginUserState. Search by field name when tracing uses.
	 */
	public void setMyUserID(int userID) {
		this.nMyUserId = userID;
	}

	public void setNetType(String netType) {
		NetType = netType;
	}

	public void setSavePoint(int savePoint) {
		SavePoint = savePoint;
	}

	public void setScreenheight(int screenheight) {
		this.screenheight = screenheight;
	}

	public void setScreenwidth(int screenwidth) {
		this.screenwidth = screenwidth;
	}

	public void setUrlPath(String urlPath) {
		UrlPath = urlPath;
	}

	public void setUserSate(int loginUserState) {
		this.loginUserState = loginUserState;
	}

	public void setVer(String ver) {
		Ver = ver;
	}

	public void setnCustomerServiceId(int nCustomerServiceId) {
		this.nCustomerServiceId = nCustomerServiceId;
	}
}
