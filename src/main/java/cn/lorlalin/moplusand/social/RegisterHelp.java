/*
 * Fetches the guest welcome data from the fixed ApiUrls.welcomeGuestUrl. Gson parses it into
 * RegisterHelpResponse, which holds UserItem entries, button text, a help link and title, and a
 * reg_num count. No body is sent, and the constructor sets no URL head type, unlike the sibling
 * requests.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.common.entity.UserItem;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;

import com.google.gson.Gson;

import java.io.Serializable;

public class RegisterHelp {	
	public static class RegisterHelpRequest extends HttpPacket implements Serializable {
		private static final long serialVersionUID = 9043006397669814160L;

		public RegisterHelpRequest(){
			this.setCommandId(83);
		}
		
		@Override
		public String getRequestUrl() {
			// Returned as is, with no format call, so neither device info nor a user id is added.
			return ApiUrls.welcomeGuestUrl;
		}
		
		@Override
		public Object getDePackageObj(String packet) {
			Gson gson = new Gson();
			return gson.fromJson(packet, RegisterHelpResponse.class);
		}

		@Override
		public int getResult(Object obj)
		{
			// The response has no ret field, so any non-null parse result counts as success (1).
			if(obj == null){
				return 0;
			}else{
				return 1;
			}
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
	}
	
	public static class RegisterHelpResponse implements Serializable{
		private static final long serialVersionUID = -6574312276547110195L;
		/**
		 * Package-private with no annotations; Gson still fills them by exact field name.
		 */
		UserItem[] list;
		String btn_text;
		String help_url;
		String help_title;
		/**
		 * An int, so a missing reg_num key leaves 0, and a non-numeric value makes Gson throw a
		 * JsonSyntaxException while parsing.
		 */
		int reg_num;
		
		public int getReg_num() {
			return reg_num;
		}
		public void setReg_num(int reg_num) {
			this.reg_num = reg_num;
		}
		public String getBtn_text() {
			return btn_text;
		}
		public void setBtn_text(String btn_text) {
			this.btn_text = btn_text;
		}
		public String getHelp_url() {
			return help_url;
		}
		public void setHelp_url(String help_url) {
			this.help_url = help_url;
		}
		public String getHelp_title() {
			return help_title;
		}
		public void setHelp_title(String help_title) {
			this.help_title = help_title;
		}
		public UserItem[] getList() {
			return list;
		}
		public void setList(UserItem[] list) {
			this.list = list;
		}
	}
}
