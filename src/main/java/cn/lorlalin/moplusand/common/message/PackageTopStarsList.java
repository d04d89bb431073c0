/*
 * Requests a range of UserItem entries for one topcat_id and turns the JSON reply into a
 * TopStarsListResp. Callers set topcat_id, category, start and end on a TopStarsListReq.
 * makeClientToServerData then writes these into the query URL. makeServerToClientData parses the
 * reply with Gson and passes it, with a status, to ResponseDispatcher. The response carries start
 * and end beside the UserItem array.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.entity.UserItem;
import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

public class PackageTopStarsList extends PackageBase 
{
	private static final long serialVersionUID = 3212691962225228793L;

	TopStarsListReq req;
	@Override
    public Req getReq()
    {
		return req;
    }
	
	@Override
    public void setReq(Req req)
    {
		this.req = (TopStarsListReq) req;
    }

	public static class TopStarsListReq extends ReqHttpHead implements Serializable
	{
		private static final long serialVersionUID = -4658975084296089024L;

		/**
		 * All four fields must be set before makeClientToServerData, because it reads them into
		 * the URL at that moment.
		 */
		String topcat_id;
		int category;
		int start;
		int end;
		
		public TopStarsListReq()
		{
			commandId = 296;
		}
		
		public String getTopcat_id()
		{
			return topcat_id;
		}
		public void setTopcat_id(String topcatId)
		{
			topcat_id = topcatId;
		}
		public int getCategory()
		{
			return category;
		}
		public void setCategory(int category)
		{
			this.category = category;
		}
		public int getStart()
		{
			return start;
		}
		public void setStart(int start)
		{
			this.start = start;
		}
		public int getEnd()
		{
			return end;
		}
		public void setEnd(int end)
		{
			this.end = end;
		}

		/**
		 * 客户端发送协议
		 */
		@Override
		public byte[] makeClientToServerData()
		{
			// For topcat_id "7", category 2, start 0 and end 19, the URL ends in
			// catid/7?category=2&lang=zh-cn&start=0&end=19. String.format writes a null topcat_id
			// as the text null.
			setRequestUrl(String.format("http://api.service.example/v1/top/stars/catid/%s?category=%d&lang=zh-cn&start=%d&end=%d", 
					getTopcat_id(), getCategory(), getStart(), getEnd()));
			setRequestMethod(0);
			setContentType("application/json");
			// The URL, method and content type are set before the base call, so they are already
			// in place when it runs.
			super.makeClientToServerData();
			return super.getBytes(this);
		}
		@Override
		public void makeServerToClientData(String ret)
		{
			super.makeServerToClientData(ret);
			TopStarsListResp packageTopStarsListResp = null;
			// Status becomes 1 only when a reply string exists; otherwise the dispatcher receives
			// 0 and a null result.
			int status = 0;
			if(ret != null)
			{
				status = 1;
				Gson gson = new Gson();
				packageTopStarsListResp = gson.fromJson(ret, TopStarsListResp.class);
			}
			ResponseDispatcher.getInstance().dispatch(status, packageTopStarsListResp, this, getCommand(), getSeqID());
		}
	}

	public static class TopStarsListResp implements Serializable
	{
		private static final long serialVersionUID = -7537624659278313889L;

		int start;
		int end;
		/**
		 * Gson fills this from the JSON key top, matching by field name.
		 */
		UserItem[] top;
		
		public int getStart()
		{
			return start;
		}
		public void setStart(int start)
		{
			this.start = start;
		}
		public int getEnd()
		{
			return end;
		}
		public void setEnd(int end)
		{
			this.end = end;
		}
		public UserItem[] getTop()
		{
			return top;
		}
		public void setTop(UserItem[] top)
		{
			this.top = top;
		}
	}
}
