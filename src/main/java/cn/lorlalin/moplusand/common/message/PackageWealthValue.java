/*
 * Fetches a user's experience standing: the level, the current value, the value needed for the
 * next level and the progress percent. WealthValueReq puts the user ID into a GET URL with a fixed
 * seq query value of 0. It then lets the HTTP head base class finish and serializes itself. The
 * reply is parsed into WealthValueResp and dispatched through MessageResultCenter with a flag
 * derived from ret.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.MessageResultCenter;

import com.google.gson.Gson;

import java.io.Serializable;

public class PackageWealthValue extends PackageBase {
	/**
	 * 
	 */
	private static final long serialVersionUID = -6832334273364416280L;
	
	WealthValueReq req;
	
	@Override
	public Req getReq() {
		return req;
	}
	
	@Override
	public void setReq(Req cmd) {
		// The cast means only a WealthValueReq can be stored; any other Req subtype throws
		// ClassCastException.
		req = (WealthValueReq) cmd;
	}
	
	 /**
     * 获取财富值请求包
     */
	public static class WealthValueReq extends ReqHttpHead implements Serializable{
		/**
		 * 
		 */
		private static final long serialVersionUID = 6455787824960890109L;
		
		int userid;
		
		public WealthValueReq() {
			// Command ID 242 travels with the dispatched result through getCommand().
			setCommandId(242);
		}

		public int getUserid() {
			return userid;
		}

		public void setUserid(int userid) {
			this.userid = userid;
		}

		@Override
		public byte[] makeClientToServerData() {
			//URL
			String Url = String.format("http://api.service.example/v1/exp/fortune/%d?seq=%d", getUserid(), 0);
			// The seq query value is the literal 0, not getSeqID(), so userid 15 always gives a
			// path ending in /fortune/15?seq=0.
			setRequestUrl(Url);
			
			//METHOD
			setRequestMethod(0);
			
			//CONTENT TYPE
			setContentType("application/json");
			
			super.makeClientToServerData();
			
			//JSON
			return getBytes(this);
		}
		
		@Override
		public void makeServerToClientData(String content) {
			super.makeServerToClientData(content);
			
			// nResult becomes 1 only when ret is 0. A null body leaves it at 0 and dispatches a
			// null resp.
			int nResult = 0;
			WealthValueResp resp = null;
	    	if (content != null) {
	    		Gson gson = new Gson();
	    		resp = gson.fromJson(content, WealthValueResp.class);
	    		if (resp.getRet() == 0) {
	    			nResult = 1;
	    		}
	    	}
	    	MessageResultCenter mrc = MessageResultCenter.getInstance();
	    	mrc.dispatchResult(nResult, resp, this, getCommand(), getSeqID());
		}		
	}
	
	
	/**
	 * 获取财富值返回包
	 * ret	integer	正常返回为0
	 */
	public static class WealthValueResp implements Serializable{
		/**
		 * 
		 */
		private static final long serialVersionUID = 3933647994786632855L;

		/**
		 * The status key here is "ret", not the "result" used by the VIP responses, and Gson fills
		 * this field from it.
		 */
		int ret;
		long user_id;	//用户id
		long exps_level;	//当前经验等级
		long exps_value;	//当前经验值
		long next_value;	//下一等级需要经验值
		/**
		 * getPrecent and setPrecent read and write this field, while Gson binds it under the JSON
		 * key percent.
		 */
		long percent;	//当前进度百分比
		String desc;
		
		public long getExps_level() {
			return exps_level;
		}


		public long getExps_value() {
			return exps_value;
		}

		public long getNext_value()
		{
			return next_value;
		}
		
		public long getPrecent() {
			return percent;
		}

		public int getRet() {
			return ret;
		}

		public long getUser_id() {
			return user_id;
		}
		
		public void setExps_level(long exps_level) {
			this.exps_level = exps_level;
		}
		
		public void setExps_value(long exps_value) {
			this.exps_value = exps_value;
		}
		
		public void setNext_value(long next_value)
		{
			this.next_value = next_value;
		}
		
		public void setPrecent(long percent) {
			this.percent = percent;
		}

		public void setRet(int ret) {
			this.ret = ret;
		}

		public void setUser_id(long user_id) {
			this.user_id = user_id;
			}
		public String getDesc() {
			return desc;
		}
		public void setDesc(String desc) {
			this.desc = desc;
		}
		
	}
	
}
