/*
 * Requests a task list over HTTP under command id 104, choosing between a daily list and a
 * new-user list. The JSON reply is parsed into TaskListResp, whose content holds TaskList entries,
 * and dispatched with a status of 1 or 0.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.entity.TaskList;
import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

public class PackageTaskList extends PackageBase{
	TaskListReq req;

	@Override
	public Req getReq() {
		return req;
	}

	@Override
	public void setReq(Req req) {
		this.req = (TaskListReq) req;
	}

	private static final long serialVersionUID = 9007083213246854149L;

	public static class TaskListReq extends ReqHttpHead implements Serializable{
		private static final long serialVersionUID = 6455787824960890109L;
		public TaskListReq() {
			setCommandId(104);
		}
		int type;

		public int getType() {
			return type;
		}

		@Override
		public byte[] makeClientToServerData() {
			String strUrl;
			// Only type 0 selects the daily list. Every other value, such as 1 or -1, selects the
			// new-user list.
			strUrl = type == 0? "http://api.app.example/v1/ach/list/daily?" : "http://api.app.example/v1/ach/list/newuser?";
			
			this.setRequestUrl(strUrl);
			this.setRequestMethod(0);
			this.setContentType("application/json");
			
			super.makeClientToServerData();
			return getBytes(this);
		}

		@Override
		public void makeServerToClientData(String msg) {
			super.makeServerToClientData(msg);
			boolean isSuccess = false;
			TaskListResp resp = null;
			if(msg != null){
				resp = new Gson().fromJson(msg, TaskListResp.class);
				// Success requires status equal to "ok" ignoring case, and ret and err_str are not
				// consulted. A null msg or a reply without status leaves the dispatched status at
				// 0.
				if( resp != null && resp.getStatus() != null && resp.getStatus().equalsIgnoreCase("ok")){
					isSuccess = true;
				}
			}
			ResponseDispatcher.getInstance().dispatch(isSuccess?1:0, resp, this, getCommand(), getSeqID());
		}

		public void setType(int type) {
			this.type = type;
		}
	}

	/**
	 * Gson fills these fields by their JSON names, so status, ret and content are populated even
	 * though only err_str has a setter.
	 */
	public static class TaskListResp implements Serializable{
		private static final long serialVersionUID = 3933647994786632855L;
		String status;
		int ret;
		String err_str;
		TaskList[] content;
		
		public TaskList[] getContent() {
			return content;
		}
		
		public String getErr_str() {
			return err_str;
		}
		
		public int getRet() {
			return ret;
		}
		
		public String getStatus() {
			return status;
		}
		
		public void setErr_str(String err_str) {
			this.err_str = err_str;
		}
	}
}
