/*
 * Sends a download request through DownloadPacket and turns the reply into a result for
 * DataCenter. makeClientToServerData raises the shared CacheDirManager no-change flag, sets method
 * code 0, JSON content type and the HEAD_TOKEN_SID header mode, then serialises the packet.
 * makeServerToClientData parses the reply, reports it, and lowers the flag again, so the two calls
 * bracket one download.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.channel.protocol.DownloadPacket;
import cn.lorlalin.moplusand.constants.DebugLog;
import cn.lorlalin.moplusand.core.model.CommonResponse;
import cn.lorlalin.moplusand.logic.CacheDirManager;
import cn.lorlalin.moplusand.protocal.DataCenter;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 发送下载请求类
 */
public class DownloadMessages {
	
	/**
	 * 下载请求数据包
	 */
	public static class DownloadRequest extends DownloadPacket implements Serializable {
		private static final long serialVersionUID = -2090580988756763491L;
		public static final int TARGET_IMG = 1;
		public static final int TARGET_VIDEO = 2;
		public static final int TARGET_AUDIO = 3;
		public static final int TARGET_THEME = 4;
		
		/**
		 * Transient, so Java serialization and Gson both skip target and id. They exist only on
		 * this object in memory.
		 */
		private transient int target;
		private transient String id;			// 下载内容id

		public int getTarget() {
			return target;
		}
		public void setTarget(int target) {
			this.target = target;
		}
		
		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}
		
		public DownloadRequest() {
			setCommandId(307);
		}
		
		/**
		 * Method, content type and header mode are set before the parent's makeClientToServerData
		 * runs. The flag raised here is lowered only in makeServerToClientData.
		 */
		@Override
		public byte[] makeClientToServerData() {
			CacheDirManager.setDoNotChange(true);
			setRequestMethod(0);
			setContentType("application/json");
			super.setMarkUrlHeadType(HEAD_TOKEN_SID);
			super.makeClientToServerData();
			DebugLog.log("start download. url=" + getRequestUrl());
			return getBytes(this);		
		}
		
		/**
		 * A null reply gives 0 with an empty status object. A reply whose ret is 0 gives 1, still
		 * with the empty object. Any other ret gives 0, and the status object is parsed from the
		 * reply's msg text, for example status "404" as in STATUS_NOTFOUND.
		 */
		@Override
		public void makeServerToClientData(String xml) {
			super.makeServerToClientData(xml);
			DownloadStatusResponse resp = new DownloadStatusResponse();
			int nResult = 0;
			if (xml != null) {
				nResult = 1;
				Gson gson = new Gson();
				CommonResponse commonResp = gson.fromJson(xml, CommonResponse.class);
				if (commonResp.getRet() != 0) {
					nResult = 0;
					resp = gson.fromJson(commonResp.getMsg(), DownloadStatusResponse.class);
				}
				
			}
			DataCenter.getInstance().onResult(nResult, resp, this,
					getCommand(), getSeqID());
			// Lowered only after onResult returns, pairing with the raise in
			// makeClientToServerData.
			CacheDirManager.setDoNotChange(false);
			DebugLog.log("end download. url=" + getRequestUrl());

		}
	}
	
	/**
	 * 下载请求检测数据包
	 */	
	public static class DownloadStatusResponse extends ResponseModels.BaseResponse implements Serializable{
		
		private static final long serialVersionUID = 8442141647397015210L;
		/**
		 * These codes are strings, so compare them with getStatus() using equals, not ==.
		 */
		public static final String STATUS_WAITCHECK = "1";
		public static final String STATUS_NOTFOUND = "404";
		public static final String STATUS_NOTPASS = "-1";
		
		private String status;
		private String desc;
	
				
		public String getStatus() {
			return status;
		}
		
		
		public String getDesc() {
			return desc;
		}
		public void setDesc(String desc) {
			this.desc = desc;
		}		
		
	}	
	
	
}
