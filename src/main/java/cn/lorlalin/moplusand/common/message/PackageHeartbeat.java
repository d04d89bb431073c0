/*
 * Builds and parses the XML heartbeat exchange for command 11. HeartbeatReq holds location and
 * network fields. On send it wraps itself in SnsMessageHeartbeatRequest, stores that wrapper with
 * setSnsMessageReq and returns the wrapper's XML as UTF-8 bytes. On receipt it hands the raw text
 * to a new SnsMessageHeartbeatResponse, whose startDocument, startElement, endElement and
 * endDocument overrides build a HeartBeatResp. The root element name, heartbeat or shortbeat,
 * separates long mode from short mode in both directions.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ProtocolLogger;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.xml.sax.Attributes;

/**
 * 报文
 * 
 */
public class PackageHeartbeat extends PackageBase{

	private static final long serialVersionUID = -5033384143023011979L;
	
	HeartbeatReq req;
	
	@Override
	public Req getReq() {
		return req;
	}

	@Override
	public void setReq(Req req) {
		this.req = (HeartbeatReq) req;
	}

	/**
	 * 心跳响应值
	 * 
	 */
	public static class HeartBeatResp implements Serializable{
		private static final long serialVersionUID = -6917725535655277063L;
		private int beatTime;
		/**
		 * Defaults to long mode and is overwritten from the reply's root element name in
		 * startElement.
		 */
		private boolean isLongHeartBeat = true;	
		
		public HeartBeatResp() {
			
		}
		
	    public int getBeatTime() {
	    	return beatTime;
	    }
		
	    public boolean isLongHeartBeat() {
	    	return isLongHeartBeat;
	    }
		
	    public void setBeatTime(int beatTime) {
	    	this.beatTime = beatTime;
	    }
		
	    public void setLongHeartBeat(boolean isLongHeartBeat) {
	    	this.isLongHeartBeat = isLongHeartBeat;
	    }
		
	}

	/**
	 * 心跳请求
	 * 
	 */
	public static class HeartbeatReq extends ReqHead implements Serializable {

		private static final long serialVersionUID = 6607641775481396284L;
		
		private String cellid;			//基站cellid
		private String longitude;
		private String latitude;
		private String address;			//详细地址
		
		/**
		 * Defaults to "gprs" and is written only into shortbeat requests.
		 */
		private String netType = "gprs";//网络类型
		public void setNetType(String netType) {
			this.netType = netType;
		}

		/**
		 * Chooses the request root: true gives a heartbeat element, and false gives a shortbeat
		 * element with an extra nettype attribute.
		 */
		private boolean isLongHeartBeat = true;	
		
		public HeartbeatReq() {
			setCommandId(11);
		}
		

	    public String getAddress() {
	    		return address;
	    }
		
	    public String getCellid() {
	    	return cellid;
	    }
		
	    public String getLatitude() {
	    	return latitude;
	    }
		
	    public String getLongitude() {
	    	return longitude;
	    }
	    
	    public String getNetType(){
	    	return netType;
	    }
		
	    public boolean isLongHeartBeat() {
	    	return isLongHeartBeat;
	    }
	    
		@Override
		public byte[] makeClientToServerData() {
			// The head's preparation runs before the XML is built.
			super.makeClientToServerData();

			SnsMessageHeartbeatRequest rsp = new SnsMessageHeartbeatRequest(this);
			// The wrapper is stored on this request before its bytes are returned.
			setSnsMessageReq(rsp);
			return rsp.toBytes();
		}
		
		@Override
		public void makeServerToClientData(String data) {
			super.makeServerToClientData(data);

			SnsMessageHeartbeatResponse rsp = new SnsMessageHeartbeatResponse();
			// A fresh response object is made for each reply, so no parse state carries over from
			// one reply to the next.
			rsp.decoding(data, this);
		}
		
	    public void setAddress(String address) {
			this.address = address;
		}
		
	    public void setCellid(String cellid) {
	    	this.cellid = cellid;
	    }
		
	    public void setLatitude(String latitude) {
	    	this.latitude = latitude;
	    }
		
	    public void setLongHeartBeat(boolean isLongHeartBeat) {
	    	this.isLongHeartBeat = isLongHeartBeat;
	    }
		
	    public void setLongitude(String longitude) {
	    	this.longitude = longitude;
	    }
	}

	public static class SnsMessageHeartbeatRequest extends SnsMessageReq {

		private HeartbeatReq heartbeatReq = null;

		public SnsMessageHeartbeatRequest(HeartbeatReq req) {
			// A null argument is replaced by a default HeartbeatReq, which means long mode with
			// empty cellid and location. The constructor therefore never leaves heartbeatReq null.
			if (req == null) {
				heartbeatReq = new HeartbeatReq();
			} else {
				heartbeatReq = req;
			}
		}

		public HeartbeatReq getHeartbeatReq() {
			return heartbeatReq;
		}

		@Override
		public SnsReqHead getSnsReqHead() {
			return snsReqHead;
		}

		public void setHeartbeatReq(HeartbeatReq heartbeatReq) {
			this.heartbeatReq = heartbeatReq;
		}

		@Override
		public void setSnsReqHead(SnsReqHead snsReqHead) {
			this.snsReqHead = snsReqHead;
		}

		@Override
		public byte[] toBytes() {
			// Stays empty if UTF-8 encoding fails, so the caller then gets a zero-length array
			// instead of null.
			byte[] data = new byte[0];
	        Document document = DocumentHelper.createDocument();
	        Element root;
	        
	        if (heartbeatReq.isLongHeartBeat()) {
	        	root = document.addElement("heartbeat");
	        }else {
	        	root = document.addElement("shortbeat");
	        }
	        
	        // The head writes its attributes onto the same root element before the body attributes
	        // below are added.
	        getSnsReqHead().headToXml(root);
	        // Both coordinates present give "longitude,latitude", so longitude 116.3 and latitude
	        // 39.9 give "116.3,39.9". Otherwise the base-station cellid is used, and failing that
	        // an empty string. A single coordinate on its own is ignored.
	        if (heartbeatReq.getLatitude() != null && heartbeatReq.getLongitude() != null) {
	        	root.addAttribute("cellid", heartbeatReq.getLongitude() + "," + heartbeatReq.getLatitude());
	        }else if (heartbeatReq.getCellid() != null){        
	        	root.addAttribute("cellid", heartbeatReq.getCellid());
	        }else {
	        	root.addAttribute("cellid", "");
	        }
	        
	        
	        // A null address becomes an empty string, so the location attribute is always present.
	        root.addAttribute("location", heartbeatReq.getAddress()==null?"":heartbeatReq.getAddress());
	        root.addAttribute("pushid","");
	        if (!heartbeatReq.isLongHeartBeat()) {
	        	// String.valueOf writes the text "null" if netType was set to null.
	        	root.addAttribute("nettype", String.valueOf(heartbeatReq.getNetType()));
	        }
	        try {
	        	// asXML on the root element serialises the element itself, without an XML
	        	// declaration.
	        	String reqXml = root.asXML();
	        	ProtocolLogger.log("reqXml=" + reqXml);
	        	data = reqXml.getBytes("UTF-8");
	        } catch (UnsupportedEncodingException e) {
	        	ProtocolLogger.logError("catch excption in heartbeatXml", e);
	        }

			return data;
		}

	}

	public static class SnsMessageHeartbeatResponse extends SnsMessageResp {

		private HeartBeatResp heartbeatResp = null;
		/**
		 * Becomes true only when a short-mode reply has a request-connect element end, and it is
		 * never reset within one response object.
		 */
		private boolean isKeepLiving = false; // 短连接保活
		/**
		 * Written in startElement and read in endElement, so the root element must be seen before
		 * later elements for the mode check to apply.
		 */
		private boolean ifLongHeartBeat;
		
		@Override
		public Object endDocument() {
			// Returns the object created in startDocument, or null if startDocument never ran.
			return heartbeatResp;
		}

		@Override
		public void endElement(String nsUri, String name) {
	        // Long-mode replies skip this check. In short mode, every ending element whose name is
	        // not request-connect logs a stop-connect message.
	        if (!ifLongHeartBeat) {
	            if (nsUri.equalsIgnoreCase("request-connect")) {
	                // 保活有效
	                setKeepLiving(true);
	            }else {
	                ProtocolLogger.log("SHORT_HEARTBEAT__STOPCONNECT");
	            }
	        }
		}

		public HeartBeatResp getHeartbeatResp() {
			return heartbeatResp;
		}
		
		@Override
		public SnsRespHead getSnsRespHead() {
			return snsRespHead;
		}
		
		public boolean isKeepLiving() {
			return isKeepLiving;
		}

		public void setHeartbeatResp(HeartBeatResp heartbeatResp) {
			this.heartbeatResp = heartbeatResp;
		}

		public void setKeepLiving(boolean isKeepLiving) {
			this.isKeepLiving = isKeepLiving;
		}
		
		public void setSnsRespHead(SnsRespHead snsRespHead) {
			this.snsRespHead = snsRespHead;
		}

		@Override
		public void startDocument() {
			// startElement writes into this object, so startDocument must run first or the setters
			// throw NullPointerException.
			heartbeatResp = new HeartBeatResp();
		}

		@Override
		public void startElement(String nsURI, Attributes attrs) {
	        // Only root names heartbeat and shortbeat are handled, ignoring case; every other
	        // element is skipped here.
	        if (nsURI.equalsIgnoreCase("heartbeat")
	                || nsURI.equalsIgnoreCase("shortbeat")) {
	                if (nsURI.equalsIgnoreCase("heartbeat")) {
	                    // 长连接
	                    ifLongHeartBeat = true;
	                } else {
	                    // 短连接
	                    ifLongHeartBeat = false;
	                }
	                // The parsed mode is copied into the result so the caller can tell long
	                // replies from short ones.
	                heartbeatResp.setLongHeartBeat(ifLongHeartBeat);

	            // 获取消息头
	            getRespHeadValueByAttr(attrs, getSnsRespHead());
	            
	            // 读取属性
	            String strTmp = attrs.getValue("beattime");
	            // result is set to 1 only when beattime is present and not empty. For example,
	            // beattime="300" gives beatTime 300 and result 1, while a missing beattime leaves
	            // beatTime 0 and result unchanged.
	            if (strTmp != null && strTmp.length() > 0) {
	                heartbeatResp.setBeatTime(Integer.parseInt(strTmp));
	                getSnsRespHead().setResult(1);
	            }
	        }
		}

	}

}
