/*
 * Request and reply pair for fetching live-room info. The request fills ApiUrls.showCheckUrl with
 * device info and the user id, and sends it as command 255 with the header mode cleared. The reply
 * is parsed by Gson into RoomInfoResponse, which holds a status, a hint and a nested CrInfo. The
 * result is 1 when ret is "0" and 0 otherwise.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 直播间信息获取消息
 */
public class RoomInfoMessages
{
	/**
	 * It has only getters; Gson fills the private fields by reflection, matching JSON keys to
	 * field names.
	 */
	public static class RoomInfoResponse extends ResponseModels.BaseResponse implements Serializable
	{
		private static final long	serialVersionUID	= 188348699802775837L;
		
		private String				status;
		private String				hint;
		private CrInfo				crinfo;
		
		public String getStatus()
		{
			return status;
		}
		
		public String getHint()
		{
			return hint;
		}
		
		public CrInfo getCrinfo()
		{
			return crinfo;
		}
	}
	
	/**
	 * Plain holder whose fields are all Strings, so counts such as pv and listenercount arrive as
	 * text and must be parsed by the caller.
	 */
	public static class CrInfo
	{
		public String	crid;
		public String	crname;		// 直播间名称
		public String	crdesc;		// 直播间描述
		public String	userid;
		public String	nickname;
		public String	avatarurl;	// 头像url
		public String	gender;
		public String	owneronline;// 主播是否在线
		public String	show;
		public String	lastshow;
		public String	topcount;
		public String	pv;
		public String	listenercount;
		public String	listenertop;
		public String	guest;		// 嘉宾
		
		public String getCrid()
		{
			return crid;
		}
		
		public String getCrname()
		{
			return crname;
		}
		
		public String getCrdesc()
		{
			return crdesc;
		}
		
		public String getUserid()
		{
			return userid;
		}
		
		public String getNickname()
		{
			return nickname;
		}
		
		public String getAvatarurl()
		{
			return avatarurl;
		}
		
		public String getGender()
		{
			return gender;
		}
		
		public String getOwneronline()
		{
			return owneronline;
		}
		
		public String getShow()
		{
			return show;
		}
		
		public String getLastshow()
		{
			return lastshow;
		}
		
		public String getTopcount()
		{
			return topcount;
		}
		
		public String getPv()
		{
			return pv;
		}
		
		public String getListenercount()
		{
			return listenercount;
		}
		
		public String getListenertop()
		{
			return listenertop;
		}
		
		public String getGuest()
		{
			return guest;
		}
	}
	
	public static class RoomInfoRequest extends HttpPacket implements Serializable
	{
		private static final long	serialVersionUID	= 2532836575631767096L;
		/**
		 * Package-private and starts as ""; getRequestUrl turns a null into "".
		 */
		String						userid				= "";
		/**
		 * Not used in the URL, but it is not transient, so Gson writes it into the packet JSON.
		 */
		boolean						isShowDialog;			// 是否显示dialog
		
		public RoomInfoRequest()
		{
			super();
			setCommandId(255);
			setMarkUrlHeadType(HEAD_CLEAR);
		}
		
		public boolean isShowDialog()
		{
			return isShowDialog;
		}
		
		public void setShowDialog(boolean isShowDialog)
		{
			this.isShowDialog = isShowDialog;
		}
		
		public String getUserid()
		{
			return userid;
		}
		
		public void setUserid(String userid)
		{
			this.userid = userid;
		}
		
		@Override
		public String getRequestUrl()
		{
			String url;
			// The format string must accept exactly two arguments: device info, then userid.
			url = String.format(ApiUrls.showCheckUrl, MoplusApp.getDeviceInfo(), userid == null ? "" : userid);
			
			return url;
		}
		
		@Override
		public Object getDePackageObj(String xml)
		{
			Gson gson = new Gson();
			// Gson throws JsonSyntaxException on malformed text; a null result is handled by
			// getResult.
			return gson.fromJson(xml, RoomInfoResponse.class);
		}
		
		@Override
		public int getResult(Object obj)
		{
			if (obj == null)
			{
				return 0;
			}
			RoomInfoResponse resp = (RoomInfoResponse) obj;
			// The comparison ignores case, so a ret of "0" gives 1 and any other value gives 0.
			if (resp.getRet().equalsIgnoreCase("0"))
			{
				return 1;
			}
			return 0;
		}
		
		@Override
		public int getRequestMethod()
		{
			// Method code 0, the same as ContentListRequest.
			return 0;
		}
		
		@Override
		public String getHttpEntity()
		{
			// There is no body; the base class stores it as "".
			return null;
		}
		
		@Override
		public String getContentType()
		{
			return HttpPacket.CONTENT_TYPE_GSON;
		}
	}
}
