/*
 * Serializable description of one HTTP request: target URL, method code, POST body, command id,
 * HTTP sequence number, and a resource id used when sending messages. Fields start at null or zero
 * and are set without checks.
 */
package cn.lorlalin.moplusand.common.message.iteminfo;

import java.io.Serializable;

public class HttpInfo implements Serializable {
	private static final long serialVersionUID = 2035489147677054250L;
	
	private String url;
	private int method;
	private String data;	//post发送的数据
	
	private int commandId;	//命令id	
	private int seqId;	//http的流水号id
	private String nResourceID; 	//如果是发送消息，还有消息id，通常是发送时间
	
	public int getCommandId() {
		return commandId;
	}
	
	public String getData() {
		return data;
	}
	
	public int getMethod() {
		return method;
	}

	public int getSeqId() {
		return seqId;
	}

	public String getUrl() {
		return url;
	}
	

	public String getnResourceID() {
		return nResourceID;
	}

	public void setCommandId(int commandId) {
		this.commandId = commandId;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setMethod(int method) {
		this.method = method;
	}

	public void setSeqId(int seqId) {
		this.seqId = seqId;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	

	public void setnResourceID(String nResourceID) {
		this.nResourceID = nResourceID;
	}
}
