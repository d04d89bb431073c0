/*
 * Holds the settings for an HTTP connection request as plain fields with getters and setters: a
 * method code, URL, content type, submitted data string, download path, a header-mark code and an
 * unknown-response flag. The constructor tags the object with socket type 5 through the inherited
 * setSocketType, and getBytes turns any object into JSON bytes.
 */
package cn.lorlalin.moplusand.common.message;

import com.google.gson.Gson;

public class ReqHttpConHead extends Req{

	private static final long serialVersionUID = -6235881846362905281L;

	private int requestMethod 			; //类型,post,get方式
	private boolean isUnKnowResp    = false;
	private String requestUrl      	; //地址
	/**
	 * Starts at -1 here, unlike the 0 default in ReqHttpHead, so a new object carries the error
	 * mark until setMarkUrlHeadType is called.
	 */
	private int	  markUrlHeadType =	 -1 ; // 错误化标识  error = -1 , just = 0
	private String contentType      ; //返回类型
	private String gson;			       //提交的数据
	private String strDownLoadPath;		//下载文件路径
	
	public ReqHttpConHead(){
		setSocketType(5);
	}
	
	/**
	 * Serializes proto_obj with a new Gson instance, then encodes the JSON text with the platform
	 * default charset.
	 */
	byte[] getBytes(Object proto_obj) {
		Gson encoder = new Gson();
		return encoder.toJson(proto_obj).getBytes();
	}

	public String getContentType() {
		return contentType;
	}

	public String getGson() {
		return gson;
	}

	public int getMarkUrlHeadType() {
		return markUrlHeadType;
	}

	public int getRequestMethod() {
		return requestMethod;
	}

	public String getRequestUrl() {
		return requestUrl;
	}


	public boolean isUnKnowResp() {
		return isUnKnowResp;
	}
	public void setContentType(String contentType) {
		this.contentType = contentType;
	}
	public void setGson(String gson) {
		this.gson = gson;
	}
	public void setMarkUrlHeadType(int markUrlHeadType) {
		this.markUrlHeadType = markUrlHeadType;
	}
	public void setRequestMethod(int requestMethod) {
		this.requestMethod = requestMethod;
	}
	public void setRequestUrl(String requestUrl) {
		this.requestUrl = requestUrl;
	}
	/**
	 * @return the strDownLoadPath
	 */
	public String getStrDownLoadPath() {
		return strDownLoadPath;
	}
	/**
	 * @param strDownLoadPath the strDownLoadPath to set
	 */
	public void setStrDownLoadPath(String strDownLoadPath) {
		this.strDownLoadPath = strDownLoadPath;
	}
	public void setUnKnowResp(boolean isUnKnowResp) {
		this.isUnKnowResp = isUnKnowResp;
	}

}
