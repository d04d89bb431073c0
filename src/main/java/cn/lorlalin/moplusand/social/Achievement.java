/*
 * Models one award call for an achievement task. AchievementRequest fills ApiUrls.achAwardUrl with
 * the achievement id and the task id and sends no body. Gson parses the reply text into
 * AchievementResponse, and getResult maps that response to 1 only when its status equals "ok" in
 * any letter case, otherwise 0.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;

import com.google.gson.Gson;

import java.io.Serializable;

public class Achievement {
	//--------响应实体类--------
	public static class AchievementResponse implements Serializable{
		private static final long serialVersionUID = 3933647994786632855L;
		/**
		 * Gson maps JSON keys to these fields by name, so ret, content and status must match the
		 * reply's keys exactly.
		 */
		int ret;
		String content;
		String status;
		public int getRet() {
			return ret;
		}
		public void setRet(int ret) {
			this.ret = ret;
		}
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
	
	//--------请求实体类--------
	public static class AchievementRequest extends HttpPacket implements Serializable{

        private static final long serialVersionUID = 6455787824960890109L;
        
        int taskid;
        String ach_id;

		public int getTaskid() {
			return taskid;
		}

		public void setTaskid(int taskid) {
			this.taskid = taskid;
		}

		public String getAchid() {
			return ach_id;
		}

		public void setAchid(String ach_id) {
			this.ach_id = ach_id;
		}

		public AchievementRequest(){
			setCommandId(105);
		}
		
		@Override
		public String getRequestUrl() {
			String url = ApiUrls.achAwardUrl;
			// A null achievement id is passed as an empty string rather than the text null that
			// String.format writes for a null argument; taskid is 0 when never set.
			return String.format(url, getAchid()==null?"":getAchid(), getTaskid());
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
			return gson.fromJson(xml, AchievementResponse.class);
		}

		@Override
		public int getResult(Object obj) {
			if(obj == null)
			{
				return 0;
			}
			else
			{
				AchievementResponse resp = (AchievementResponse)obj;
				// Only status decides the result, with ret and content ignored, so a reply with
				// status "OK" and ret 5 still yields 1.
				if(resp.getStatus() != null && resp.getStatus().equalsIgnoreCase("ok"))
				{
					return 1;
				}
			}
			return 0;
		}
	}
}
