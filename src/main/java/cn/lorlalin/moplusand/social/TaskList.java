/*
 * Fetches a list of tasks grouped into TaskGroup entries. TaskListRequest chooses one of three
 * list URLs from its type and sends no body. Gson parses the reply into TaskListResponse, and
 * getResult returns 1 only when status is "ok" ignoring case; ret and err_str are parsed but not
 * consulted there.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.core.model.TaskGroup;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;

import com.google.gson.Gson;

import java.io.Serializable;

public class TaskList {
	//--------响应实体类--------
	public static class TaskListResponse implements Serializable{
		private static final long serialVersionUID = 3933647994786632855L;
		int ret;
		String err_str;
		/**
		 * Gson fills this array from the content key, and it stays null when the reply has none.
		 */
		TaskGroup[] content;
		
		public String getErr_str() {
			return err_str;
		}
		public void setErr_str(String err_str) {
			this.err_str = err_str;
		}
		public int getRet() {
			return ret;
		}
		/**
		 * Has a getter but no setter, because Gson fills it by field name.
		 */
		String status;
		public String getStatus() {
			return status;
		}
		public TaskGroup[] getContent() {
			return content;
		}
	}
	
	//--------请求实体类--------
	public static class TaskListRequest extends HttpPacket implements Serializable{

        private static final long serialVersionUID = 6455787824960890109L;
        
        /**
         * These are the values getRequestUrl accepts; type starts at 0, which selects the daily
         * list.
         */
        public static final int TASK_TYPE_DAILY=0;
        public static final int TASK_TYPE_NEWGUY=1;
        public static final int TASK_TYPE_PROMO=2;
        int type;
        
        public int getType() {
            return type;
        }



        public void setType(int type) {
            this.type = type;
        }



        public TaskListRequest(){
			setCommandId(104);
		}		
		
		@Override
		public String getRequestUrl() {
			// A type other than 0, 1 or 2 leaves url null, so for example setType(5) makes this
			// method return null.
			String url =null;
			if(TASK_TYPE_DAILY==type){
			    url=ApiUrls.achDailyListUrl;
			}else if(TASK_TYPE_NEWGUY==type){
			    url=ApiUrls.achNewUserListUrl;
			}else if(TASK_TYPE_PROMO==type){
			    url=ApiUrls.achPromoListUrl;
			}
			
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
			return gson.fromJson(xml, TaskListResponse.class);
		}

		@Override
		public int getResult(Object obj) {
			if(obj == null)
			{
				return 0;
			}
			else
			{
				TaskListResponse resp = (TaskListResponse)obj;
				if(resp == null)
					return 0;
				// A null status returns 0 before equalsIgnoreCase can throw.
				if(resp.getStatus() == null)
					return 0;
				if(resp.getStatus().equalsIgnoreCase("ok"))
				{
					return 1;
				}
			}
			return 0;
		}
	}
}
