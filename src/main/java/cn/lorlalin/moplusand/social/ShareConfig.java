/*
 * Downloads the share configuration. ShareConfigRequest sends no body to the fixed
 * ApiUrls.shareConfUrl. Gson parses the reply into ShareConfigResponse, a set of page sections,
 * each mapping share channels to ShareContent text and links. getResult returns 1 only for a
 * non-null ret equal to "0" ignoring case.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.social.ResponseModels.BaseResponse;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;

import com.google.gson.Gson;

import java.io.Serializable;

public class ShareConfig {
	/**
	 * Holds the title, description, share link and image link for one channel, with s_title and
	 * s_description read as two further keys of the same JSON object.
	 */
	public static class ShareContent{
		public String title;
		public String description;
		public String shareurl;
		public String imageurl;
		
		public String s_title;
		public String s_description;
	}
	
	/**
	 * Has one field per share channel, and the field names are the JSON keys Gson matches, so a
	 * channel absent from the reply stays null.
	 */
	public static class ShareTargets{
		public ShareContent qq_kj;		//QQ空间
		public ShareContent qq_hy;		//QQ好友
		public ShareContent sina_wb;	//新浪微博
		public ShareContent weixin_pyq;	//朋友圈
		public ShareContent weixin_hy;	//微信好友
		public ShareContent sms;		//短信
		public ShareContent hall;
	}
	
	//--------响应实体类--------
	public static class ShareConfigResponse extends BaseResponse implements Serializable{
		private static final long serialVersionUID = 373250387112065347L;
		/**
		 * Each section is keyed by its JSON name and stays null when missing, so readers must
		 * null-check both the section and the channel inside it.
		 */
		public ShareTargets homepage;	//个人主页
		public ShareTargets group;		//群组
		public ShareTargets show;		//秀一秀
		public ShareTargets album;		//专辑
		public ShareTargets invite;		//邀请
		public ShareTargets invite_qun;	//邀请群
		public ShareTargets show_lrq;
		public ShareTargets oauth_bind;		//第三方绑定
	}
	
	//--------请求实体类--------
	public static class ShareConfigRequest extends HttpPacket implements Serializable{
		private static final long serialVersionUID = 4132785373809450132L;

		public ShareConfigRequest(){
			setCommandId(403);
		}
		
		@Override
		public String getRequestUrl() {
			return ApiUrls.shareConfUrl;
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
			return gson.fromJson(xml, ShareConfigResponse.class);
		}

		@Override
		public int getResult(Object obj) {
			if(obj == null)
			{
				return 0;
			}
			else
			{
				ShareConfigResponse resp = (ShareConfigResponse)obj;
				if(resp == null)
					return 0;
				// Checking ret for null before equalsIgnoreCase makes a reply without ret yield 0
				// instead of throwing.
				if(resp.getRet() == null)
					return 0;
				if(resp.getRet().equalsIgnoreCase("0"))
				{
					return 1;
				}
			}
			return 0;
		}
	}		
}
