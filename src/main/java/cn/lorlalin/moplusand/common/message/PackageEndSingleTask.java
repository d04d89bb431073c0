/*
 * Sends an HTTP-style request whose path carries ach_id and taskid, then parses the JSON reply.
 * EndSingleTaskReq formats the URL, sets method and content type, runs the base hook and
 * serializes itself. makeServerToClientData maps the reply into EndSingleTaskResp with Gson and
 * dispatches it through ResponseDispatcher with a success flag.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

public class PackageEndSingleTask extends PackageBase{

	private static final long serialVersionUID = -7094506171326265891L;

	EndSingleTaskReq req;

	@Override
	public Req getReq() {
		return req;
	}

	@Override
	public void setReq(Req req) {
		// The cast throws ClassCastException unless the Req is an EndSingleTaskReq.
		this.req = (EndSingleTaskReq)req;
	}
	
	public static class EndSingleTaskReq extends ReqHttpHead  implements Serializable{

		private static final long serialVersionUID = 6455787824960890109L;
		int taskid;
		String ach_id;
		
		public EndSingleTaskReq(){
			setCommandId(105);
		}
		
		public String getAchid() {
			return ach_id;
		}

		public int getTaskid() {
			return taskid;
		}

		@Override
		public byte[] makeClientToServerData() {
			// A null ach_id becomes an empty path segment, and the int taskid is formatted with
			// %s. For example, a null ach_id and taskid 5 end the path in award//5?.
			String req = String.format("http://api.service.example/v1/ach/award/%s/%s?", getAchid()==null?"":getAchid(), getTaskid());
			setRequestUrl(req);
			setRequestMethod(0);
			setContentType("application/json");
			super.makeClientToServerData();
			return getBytes(this);
		}

		@Override
		public void makeServerToClientData(String respContent) {
			super.makeServerToClientData(respContent);
			int success = 0;
			EndSingleTaskResp resp = null;
			if (respContent != null) {
				Gson gson = new Gson();
				resp = gson.fromJson(respContent, EndSingleTaskResp.class);
				// Success depends on status equalling ok, ignoring case, rather than on ret. A
				// missing status leaves success at 0.
				if (resp.getStatus()!=null&&resp.getStatus().equalsIgnoreCase("ok")) {
					success = 1;
				}
			}
			ResponseDispatcher.getInstance().dispatchResponse(success, resp, this, getCommand(), getSeqID());
		}

		public void setAchid(String ach_id) {
			this.ach_id = ach_id;
		}

		public void setTaskid(int taskid) {
			this.taskid = taskid;
		}
	}
	
	public static class EndSingleTaskResp implements Serializable{

		private static final long serialVersionUID = 3933647994786632855L;
	   
		/**
		 * Gson binds ret, status and content to the reply JSON keys of the same names.
		 */
		int ret;
		String status;
		String content;
		
		public String getContent() {
			return content;
		}

		public int getRet() {
			return ret;
		}

		public String getStatus() {
			return status;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public void setRet(int ret) {
			this.ret = ret;
		}

		public void setStatus(String status) {
			this.status = status;
		}
		
		
		
	}
	
}
