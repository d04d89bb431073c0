/*
 * Stops a light app. LightAppCloseRequest sends its crid and act_his_id as a Gson JSON body to a
 * URL built from the device info. It logs the URL and the raw reply, then reads the reply as a
 * bare status response. Both ids should be set before getHttpEntity runs, since the body is built
 * from the current field values.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.constants.DebugLog;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 停止轻应用协议
 */
public class LightAppClose {
	
	public static class LightAppCloseRequest extends HttpPacket implements Serializable{

		private static final long serialVersionUID = -4451997839236417989L;

		private String crid;
		private String act_his_id;

		public String getCrid() {
			return crid;
		}

		public void setCrid(String crid) {
			this.crid = crid;
		}

		public String getAct_his_id() {
			return act_his_id;
		}

		public void setAct_his_id(String act_his_id) {
			this.act_his_id = act_his_id;
		}

		public LightAppCloseRequest() {					
			setCommandId(402);
			this.setMarkUrlHeadType(HEAD_CLEAR);

		}
			
		@Override
		public String getRequestUrl() {
			// The URL is logged each time it is built, so repeated calls produce repeated log
			// lines.
			String url=String.format(ApiUrls.actCloseUrl, MoplusApp.getDeviceInfo());
			DebugLog.log("lightapp close start. url="+url);
			return url;
		}

		@Override
		public int getRequestMethod() {
			return 1;
		}

		@Override
		public String getHttpEntity() {			
			// Serialises this object with its field names as JSON keys, so crid and act_his_id go
			// out under those names. An unset id is left out, because Gson skips null fields by
			// default.
			Gson g=new Gson();
			return g.toJson(this);		
		}
		
		@Override
		public String getContentType() {
			return HttpPacket.CONTENT_TYPE_GSON;
		}
		
		@Override
		public Object getDePackageObj(String ret){
			Gson gson = new Gson();
			DebugLog.log("lightapp close over. ret="+ret);
			return gson.fromJson(ret, LightAppCloseResponse.class);
		}
		
		@Override
		public int getResult(Object obj){
			if (obj == null) {
				return 0;
			}
			LightAppCloseResponse model = (LightAppCloseResponse) obj;	
			// Only ret "0" counts as success (1), and other values give 0.
			if(model.getRet().equalsIgnoreCase("0")){
				return 1;
			}		
			return 0;
		}
		
	}
	
	//返回结构体
	public static class LightAppCloseResponse extends ResponseModels.BaseResponse implements Serializable{

		private static final long serialVersionUID = -1626980397437848800L;

	}


}
