package cn.lorlalin.moplusand.model;

import java.io.Serializable;

/**用户请求的资源信息
 *
 */
public class ResourceRequest implements Serializable {

	private static final long serialVersionUID = 9074578906277483196L;
	
	/**
	 * Read back through getResource, not a getResourceID.
	 */
	private int resourceId;				//用户点击时需要请求的资源ID
	/**
	 * The request time is kept as a String; nothing here parses or validates it.
	 */
	private String reqTimer;				//请求的Timer
	
	/**
	 * 设置当前请求的ResourceID
	 * @param nResourceID
	 */
	public void setResourceID(int nResourceID){
		resourceId = nResourceID;
	}
	
	/**
	 * 设置当前请求时间快照
	 * @param sReqTimer
	 */
	public void setReqTimer(String sReqTimer){
		reqTimer = sReqTimer;
	}
	
	/**
	 * 获取当前请求的资源ID
	 * @return
	 */
	public int getResource(){
		return resourceId;
	}
	
	/**
	 * 获取当前请求时间 快照
	 * @return
	 */
	public String getReqTimer(){
		return reqTimer;
	}
}
