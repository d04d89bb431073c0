/*
 * Defines command 83, an HTTP request to a fixed guest-welcome path with no parameters, and the
 * JSON reply it is parsed into. The request sets its URL, method 0 and a JSON content type before
 * the head prepares it, then serialises itself. The reply is parsed with Gson and handed to the
 * response dispatcher together with its command and sequence ID.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.entity.UserItem;
import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

public class PackageHomeGuest extends PackageBase{

	private static final long serialVersionUID = -728295496262221094L;
	
	HomeGuestReq req;
	
	@Override
	public Req getReq() {
		return req;
	}

	@Override
	public void setReq(Req req) {
		this.req = (HomeGuestReq) req;
	}

	/**
	 * 请求
	 */
	public static class HomeGuestReq extends ReqHttpHead implements Serializable { 

		private static final long serialVersionUID = 9043006397669814160L;

		public HomeGuestReq() {
			setCommandId(83);
		}

		@Override
		public byte[] makeClientToServerData() {
			// The target is set anew on every build, so any URL, method or content type set
			// earlier is overwritten. These settings come before the head's preparation.
			setRequestUrl("http://api.app.example/v1/welcome/guest");
			setRequestMethod(0);
			setContentType("application/json");
			super.makeClientToServerData();
			return getBytes(this);
		}
		
		@Override
		public void makeServerToClientData(String data) {
			super.makeServerToClientData(data);
			int err = 0;
			HomeGuestResp resp = null;
			// Here err becomes 1 whenever any data arrives, without looking at the body; null data
			// leaves err 0 and resp null.
			if (data != null) {
				err = 1;
				resp = new Gson().fromJson(data, HomeGuestResp.class);
			}
			ResponseDispatcher.getInstance().dispatch(err, resp, this, 
					getCommand(), getSeqID());
		}
	}

	/**
	 * 响应
	 */
	public static class HomeGuestResp implements Serializable { 

		private static final long serialVersionUID = -6574312276547110195L;

		/**
		 * Gson fills these package-private fields by field name, so each name must match its JSON
		 * key exactly, for example reg_num and help_url.
		 */
		UserItem [] list;  	     // 最近注册用户列表
		String help_title;       //引导标题
		String help_url;         //引导URL
		String btn_text;         //按钮文字
		int reg_num;             //最近注册用户数
		
		public String getBtn_text() {
			return btn_text;
		}
		public String getHelp_title() {
			return help_title;
		}
		public String getHelp_url() {
			return help_url;
		}
		public UserItem[] getList() {
			return list;
		}
		public int getReg_num() {
			return reg_num;
		}
		public void setBtn_text(String btn_text) {
			this.btn_text = btn_text;
		}
		public void setHelp_title(String help_title) {
			this.help_title = help_title;
		}
		public void setHelp_url(String help_url) {
			this.help_url = help_url;
		}
		public void setList(UserItem[] list) {
			this.list = list;
		}
		public void setReg_num(int reg_num) {
			this.reg_num = reg_num;
		}

	}

}
