/*
 * Sends a report, command 355, as an HTTP packet whose JSON body is the packet itself, and decodes
 * the reply. The URL carries the app version name, the fixed value "3" and the user ID. The body
 * holds the mode, type codes, messages, profile, memo and IDs under their field names.
 * ReportResponse receives the decoded reply, and getResult turns its return code into 1 for "0"
 * and 0 otherwise.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.logic.AppUtils;

import com.google.gson.Gson;

import java.io.Serializable;

public class ReportMessages {

	/**
	 * Besides its own code and info keys, this response inherits the return code from
	 * ResponseModels.BaseResponse; ReportRequest.getResult reads that code as a string.
	 */
	public static class ReportResponse extends ResponseModels.BaseResponse implements Serializable {
		private static final long serialVersionUID = 5235112145409995957L;
		private int code;
		private String info;

		public void setCode(int nCode) {
			code = nCode;
		}
		public int getCode() {
			return code;
		}
		
		public void setResultMsg(String content) {
			info = content;
		}
		public String getResultMsg() {
			return info;
		}
	}
	
	/**
	 * Nested in the request body under the key profile. Each public field name becomes a JSON key.
	 */
	public static class ReportProfile {
		public String oid;
		public String name;
		public String mid;
		public String desc;
	}
	
	/**
	 * One entry of the msgs array in the request body. Its field names are the JSON keys.
	 */
	public static class ReportMessage {
		public String senderid;
		public String receiverid;
		public String msgid;
		public int msg_type;
		public String content;
		public String url;
		public String thumburl;
		public String uucid;
	}
	
	/**
	 * 举报的请求类
	 */
	public static class ReportRequest extends HttpPacket implements Serializable {
		
		private static final long serialVersionUID = -6832437165249593280L;
		
		private String buid;
		public String getBuid() {
			return buid;
		}
		public void setBuid(String buid) {
			this.buid = buid;
		}
		
		/**
		 * Used to build the URL. Because it is not transient, it is also written into the JSON
		 * body under the key nUserId.
		 */
		private String nUserId;
		public void setUserID(String nUserId) {
			this.nUserId = nUserId;
		}
		
		/**
		 * Serialized under the key mod, not mode, because Gson uses field names rather than
		 * accessor names.
		 */
		private int mod;
		public void setMode(int nMode) {
			this.mod = nMode;
		}
		public int getMode() {
			return mod;
		}
		
		private String reporter;
		public void setReporter(String nReporter) {
			this.reporter = nReporter;
		}
		public String getReporter() {
			return reporter;
		}
		
		private int[] type;
		public void setType(int[] nType) {
			this.type = nType;
		}
		public int[] getType() {
			return type;
		}
		
		private ReportMessage[] msgs;
		public void setMsgs(ReportMessage[] items) {
			this.msgs = items;
		}
		public ReportMessage[] getMsgs() {
			return msgs;
		}
		
		private ReportProfile profile;
		public void setProfile(ReportProfile profile) {
			this.profile = profile;
		}
		public ReportProfile getProfile() {
			return this.profile;
		}
		
		private String uid;
		public void setUid(String nUid) {
			this.uid = nUid;
		}
		public String getUid() {
			return this.uid;
		}
		
		
		private String memo;
		public void setMemo(String strMemo) {
			this.memo = strMemo;
		}
		public String getMemo() {
			return this.memo;
		}

		public ReportRequest() {
			setCommandId(355);
		}
		
		/**
		 * The arguments fill ApiUrls.reportMsgUrl in order: version name, "3", then the user ID.
		 * An unset ID becomes the text "null".
		 */
		@Override
		public String getRequestUrl() {
			// 链接API接口前缀
			String url = String.format(ApiUrls.reportMsgUrl,
					AppUtils.getVersionName(), "3", nUserId + "");
			
			return url;
		}

		@Override
		public int getRequestMethod() {
			return 1;
		}

		/**
		 * Gson writes every non-static, non-transient field of this object, including inherited
		 * ones. Adding or renaming a field here therefore changes the request body.
		 */
		@Override
		public String getHttpEntity() {
			Gson gson = new Gson();
			return gson.toJson(this);
		}

		@Override
		public String getContentType() {
			return CONTENT_TYPE_GSON;
		}

		@Override
		public Object getDePackageObj(String xml) {
			Gson gson = new Gson();
			return gson.fromJson(xml, ReportResponse.class);
		}

		/**
		 * A null object gives 0. Otherwise the string return code must equal "0", ignoring case,
		 * to give 1.
		 */
		@Override
		public int getResult(Object obj) {
			ReportResponse resp = null; 
			if (obj == null) {
				return 0;
			}
			resp = (ReportResponse) obj;
			if (resp.getRet().equalsIgnoreCase("0")) {
				return 1;
			} else {
				return 0;
			}
		}
		
	}

}
