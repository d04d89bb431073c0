/*
 * Holds the settings for a plain HTTP request: a method code, URL, content type, an entity string
 * to submit, a header-mark code and an SSL flag, all reached through getters and setters. The
 * constructor tags it with socket type 4, and getBytes turns any object into JSON bytes.
 */
package cn.lorlalin.moplusand.common.message;

import com.google.gson.Gson;

public class ReqHttpHead extends Req{

	private static final long serialVersionUID = -6235881846362905281L;

	private int requestMethod 			; //类型,post,get方式
	/**
	 * Stays false unless setSSL(true) is called.
	 */
	private boolean isSSL          = false;
	private String requestUrl      	; //地址
	/**
	 * Defaults to 0, so a new request carries the normal mark until it is changed.
	 */
	private int	  markUrlHeadType =	 0 ; // 错误化标识  error = -1 , just = 0
	private String contentType      ; //返回类型
	private String httpEntity;			       //提交的数据
	
	public ReqHttpHead(){
		setSocketType(4);
	}
	
	byte[] getBytes(Object proto_obj) {
		Gson encoder = new Gson();
		return encoder.toJson(proto_obj).getBytes();
	}

	public String getContentType() {
		return contentType;
	}

	public String getHttpEntity() {
		return httpEntity;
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

	public boolean isSSL() {
		return isSSL;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public void setHttpEntity(String httpEntity) {
		this.httpEntity = httpEntity;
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

	public void setSSL(boolean isSSL) {
		this.isSSL = isSSL;
	}

}
