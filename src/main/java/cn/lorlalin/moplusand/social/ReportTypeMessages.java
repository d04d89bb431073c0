/*
 * Fetches the list of report categories with an HTTP packet, command 354, and decodes the JSON
 * reply. The request URL carries the app version, the fixed value "3" and the numeric user ID, and
 * the request has no body. The reply becomes a ReportTypesResponse whose list holds ReportType
 * entries. getResult maps a return code of 0 to 1 and anything else to 0.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.logic.AppUtils;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 该类中封装了获取举报类型的请求类及响应类
 */
public class ReportTypeMessages {

	public static class ReportTypesResponse implements Serializable {
		private static final long serialVersionUID = -8447304037784081737L;
		/**
		 * Gson fills ret, code, info and list from keys of the same names. getResult and setResult
		 * work on ret, not on code.
		 */
		private int ret;
		private int code;
		private String info;
		/**
		 * Null when the reply has no list key.
		 */
		ReportType[] list;

		/**
		 * 获得举报列表
		 * @return 举报信息数组
		 */
		public ReportType[] getReportTypes() {
			return this.list;
		}
		
		/**
		 * 设置举报列表
		 */
		public void setLists(ReportType[] lists) {
			this.list = lists;
		}
		
		/**
		 * 设置返回码
		 */
		public void setResult(int nResult) {
			this.ret = nResult;
		}
		/**
		 * 获得返回码
		 * @return 返回码
		 */
		public int getResult() {
			return this.ret;
		}
		
		/**
		 * 设置返回码
		 */
		public void setCode(int nCode) {
			this.code = nCode;
		}
		/**
		 * 获得返回码
		 * @return 返回码
		 */
		public int getCode() {
			return this.code;
		}

		/**
		 * 设置返回信息
		 */
		public void setResultMsg(String content) {
			info = content;
		}
		/**
		 * 获得返回信息
		 * @return 返回信息
		 */
		public String getResultMsg() {
			return info;
		}
	}

	/**
	 * 获取举报类型的请求类
	 */
	public static class ReportTypesRequest extends HttpPacket implements Serializable {
		
		private static final long serialVersionUID = 4184962192329305580L;

		/**
		 * Defaults to 0, so if setUserID is never called the URL gets "0".
		 */
		private int nUserId;
		public void setUserID(int nUserId) {
			this.nUserId = nUserId;
		}
		
		public ReportTypesRequest() {
			setCommandId(354);
		}
		
		/**
		 * The specifiers of ApiUrls.reportTypeUrl get, in order, the version name, "3" and the
		 * user ID as text; for example, ID 42 becomes "42".
		 */
		@Override
		public String getRequestUrl() {
			// 链接API接口前缀
			String url = String.format(ApiUrls.reportTypeUrl,
					AppUtils.getVersionName(), "3", nUserId + "");
			
			return url;
		}

		@Override
		public int getRequestMethod() {
			return 0;
		}

		@Override
		public String getHttpEntity() {
			return null;
		}

		@Override
		public String getContentType() {
			return CONTENT_TYPE_GSON;
		}

		@Override
		public Object getDePackageObj(String xml) {
			Gson gson = new Gson();
			return gson.fromJson(xml, ReportTypesResponse.class);
		}

		/**
		 * A null object returns 0 before the cast is reached.
		 */
		@Override
		public int getResult(Object obj) {
			ReportTypesResponse resp = null; 
			if (obj == null) {
				return 0;
			}
			resp = (ReportTypesResponse) obj;
			if (resp.getResult() == 0) {
				return 1;
			} else {
				return 0;
			}
		}
		
	}
	
	/**
	 * 举报条目信息
	 */
	public static class ReportType {
		/**
		 * Gson matches these public fields to each list entry's id and name keys.
		 */
		public int id;
		public String name;
		
	}
}
