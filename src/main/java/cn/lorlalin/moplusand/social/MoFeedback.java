/*
 * Sends a user id and a mo_id to frontMotionDoneUrl and reads back a reply made of a status and a
 * content string. The reply is not a BaseResponse, so getResult checks status for "ok".
 * getDePackageObj also keeps the raw body in a field, which lets getResult treat an empty body as
 * success. getDePackageObj must therefore run before getResult on the same instance.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;

import com.google.gson.Gson;

import java.io.Serializable;

public class MoFeedback {
	 //魔侃反馈结果集
    public static class StatusResult implements Serializable{
		private static final long serialVersionUID = 3933647994786632855L;
		String status;
	    String content;
		public String getStatus() {
			return status;
		}
		public void setStatus(String status) {
			this.status = status;
		}
		public String getContent() {
			return content;
		}
		public void setContent(String content) {
			this.content = content;
		}
    }
    
	//更新状态接口
	public static class MoFeedbackRequest extends HttpPacket implements Serializable{
		private static final long serialVersionUID = 6455787824960890109L;
		int userid ;
		String mo_id;
		String task_id;
		public int getUserid() {
			return userid;
		}

		public void setUserid(int userid) {
			this.userid = userid;
		}

		public String getMo_id() {
			return mo_id;
		}

		public void setMo_id(String mo_id) {
			this.mo_id = mo_id;
		}

		public String getTask_id() {
			return task_id;
		}

		public void setTask_id(String task_id) {
			this.task_id = task_id;
		}

		/**
		 * Uses command id 113 and sets no HEAD_CLEAR mode, unlike most requests here, so
		 * HttpPacket's default mode applies.
		 */
		public MoFeedbackRequest() {
			setCommandId(113);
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
			return HttpPacket.CONTENT_TYPE_GSON;
		}
	
		@Override
		public String getRequestUrl() {
			String url = ApiUrls.frontMotionDoneUrl;
			// Only two values are formatted, and no URL head is added. The user id is turned into
			// a string first, and a null mo_id becomes "".
			url = String.format(url,  getUserid()+"", getMo_id()==null?"":getMo_id());
			return url;
		}
	
		/**
		 * Holds the last body passed to getDePackageObj, so the result check depends on that call
		 * having happened first on this instance.
		 */
		private String xml = null;
		@Override
		public Object getDePackageObj(String xml) {
			Gson gson = new Gson();
			this.xml = xml;
			return gson.fromJson(xml, StatusResult.class);
		}
		
	
		@Override
		public int getResult(Object obj) {
			int nResult = 0;
			if (obj != null) {
				StatusResult resp = (StatusResult) obj;
				if (resp != null && resp!=null) {
					if (null != resp.getStatus()){
						if(resp.getStatus().equalsIgnoreCase("ok"))
							nResult = 1;
					}
				}
			}
			// an empty response body also counts as success
			if (xml.equalsIgnoreCase("")) {
				nResult = 1;
			}
			return nResult;
		}
	}
}
