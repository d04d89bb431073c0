/*
 * Request and reply pair for fetching a message list. The request fills ApiUrls.showContentListUrl
 * with device info, user id, the last received message id and the page size, and sends it as
 * command 233 with the header mode cleared. The reply is parsed by Gson into ContentListResponse,
 * which holds the count, the earliest id, a more flag and two content arrays. The result is 1 when
 * ret is "0" and 0 otherwise.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.logic.message.ProtocolStruct;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 消息列表
 */
public class ContentListMessages
{
	public static class ContentListResponse extends ResponseModels.BaseResponse implements Serializable
	{
		
		private static final long			serialVersionUID	= 1762501346159442034L;
		
		private String						contentcount;											// 消息数量
		/**
		 * Gson reads and writes this under the key "uuid", but the accessors are named
		 * getEarliestmsgid and setEarliestmsgid.
		 */
		private String						uuid;													// 返回消息中最早的消息id
		/**
		 * Package-private and a String, not a boolean; nothing here interprets its value.
		 */
		String								more;													// 是否有更多
		private ProtocolStruct.Content[]	topcontents;											// 公告消息列表
		private ProtocolStruct.Content[]	contents;												// 消息列表
		
		public String getContentcount()
		{
			return contentcount;
		}
		
		public void setContentcount(String contentcount)
		{
			this.contentcount = contentcount;
		}
		
		public String getEarliestmsgid()
		{
			return uuid;
		}
		
		public void setEarliestmsgid(String earliestmsgid)
		{
			this.uuid = earliestmsgid;
		}
		
		public String getMore()
		{
			return more;
		}
		
		public void setMore(String more)
		{
			this.more = more;
		}
		
		public ProtocolStruct.Content[] getTopcontents()
		{
			return topcontents;
		}
		
		public void setTopcontents(ProtocolStruct.Content[] topcontents)
		{
			this.topcontents = topcontents;
		}
		
		public ProtocolStruct.Content[] getContents()
		{
			return contents;
		}
		
		public void setContents(ProtocolStruct.Content[] contents)
		{
			this.contents = contents;
		}
		
	}
	
	public static class ContentListRequest extends HttpPacket implements Serializable
	{
		private static final long	serialVersionUID	= -6186755040121792731L;
		/**
		 * userid and crid start as "", while uucid starts as null; getRequestUrl turns a null
		 * userid or uucid into "".
		 */
		private String				userid				= "";
		private String				uucid;			// 已接收的最后一条消息id
		private int					size;				// 每次获取数量
		private String				crid				= "";
		
		public ContentListRequest()
		{
			super();
			// Command 233 is passed back to DataCenter with the parsed reply.
			setCommandId(233);
			// Replaces HttpPacket's default HEAD_TOKEN_SIDUID.
			setMarkUrlHeadType(HEAD_CLEAR);
		}
		
		public String getUserid()
		{
			return userid;
		}
		
		public void setUserid(String userid)
		{
			this.userid = userid;
		}
		
		public String getUucid()
		{
			return uucid;
		}
		
		public void setUucid(String uucid)
		{
			this.uucid = uucid;
		}
		
		public int getSize()
		{
			return size;
		}
		
		public void setSize(int size)
		{
			this.size = size;
		}
		
		public String getCrid()
		{
			return crid;
		}
		
		public void setCrid(String crid)
		{
			this.crid = crid;
		}
		
		@Override
		public String getRequestUrl()
		{
			String url = ApiUrls.showContentListUrl;
			// The format string must accept four arguments in this order: device info, userid,
			// uucid, size. For example, with uucid null and size 20, "" and 20 fill the last two
			// slots.
			return String.format(url, MoplusApp.getDeviceInfo(), getUserid() == null ? "" : getUserid(),
					getUucid() == null ? "" : getUucid(), getSize());
		}
		
		@Override
		public Object getDePackageObj(String xml)
		{
			Gson gson = new Gson();
			// Gson throws JsonSyntaxException on malformed text; a null result is handled by
			// getResult.
			return gson.fromJson(xml, ContentListResponse.class);
		}
		
		@Override
		public int getResult(Object obj)
		{
			if (obj == null)
			{
				return 0;
			}
			ContentListResponse resp = (ContentListResponse) obj;
			// The comparison ignores case, so only a ret of "0" gives 1; "1" or any other value
			// gives 0.
			if (resp.getRet().equalsIgnoreCase("0"))
			{
				return 1;
			}
			return 0;
		}
		
		@Override
		public int getRequestMethod()
		{
			// Returns method code 0, the same value RoomInfoRequest uses.
			return 0;
		}
		
		@Override
		public String getHttpEntity()
		{
			// There is no body; makeClientToServerData stores it as "".
			return null;
		}
		
		@Override
		public String getContentType()
		{
			return HttpPacket.CONTENT_TYPE_GSON;
		}
	}
}
