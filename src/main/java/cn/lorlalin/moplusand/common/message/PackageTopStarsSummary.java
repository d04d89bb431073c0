/*
 * Requests a range of TopStarsSummaryList entries for a category and an optional city, and turns
 * the JSON reply into a TopStarsSummaryResp. Callers set category, cityCode, start and end on a
 * TopStarsSummaryReq. makeClientToServerData writes these into the query URL.
 * makeServerToClientData parses the reply with Gson and passes it, with a status, to
 * ResponseDispatcher. The response holds start and end beside the tlist array.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.entity.TopStarsSummaryList;
import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

public class PackageTopStarsSummary extends PackageBase 
{
	private static final long serialVersionUID = 8085321550822196664L;
	
	TopStarsSummaryReq req;
	@Override
    public Req getReq()
    {
		return req;
    }
	
	@Override
    public void setReq(Req req)
    {
		this.req = (TopStarsSummaryReq) req;
    }

	public static class TopStarsSummaryReq extends ReqHttpHead implements Serializable
	{
		private static final long serialVersionUID = -5128142384810247706L;

		int category;
		/**
		 * A null value is sent as an empty city parameter rather than the text null.
		 */
		String cityCode;
		int start;
		int end;
		
		public TopStarsSummaryReq()
		{
			commandId = 295;
		}
		
		public int getCategory()
		{
			return category;
		}
		public void setCategory(int category)
		{
			this.category = category;
		}
		public String getCityCode()
		{
			return cityCode;
		}
		public void setCityCode(String cityCode)
		{
			this.cityCode = cityCode;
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
			// For category 1, cityCode "010", start 0 and end 9, the query reads
			// category=1&lang=zh-cn&city=010&start=0&end=9.
			setRequestUrl(String.format("http://api.service.example/v1/top/stars/summary?category=%d&lang=zh-cn&city=%s&start=%d&end=%d", 
					getCategory(), getCityCode() == null ? "" : getCityCode(), getStart(), getEnd()));
			setRequestMethod(0);
			setContentType("application/json");
			super.makeClientToServerData();
			return super.getBytes(this);
		}
		@Override
		public void makeServerToClientData(String ret)
		{
			// The base class receives the raw reply before it is parsed here.
			super.makeServerToClientData(ret);
			TopStarsSummaryResp packageTopStarsSummaryResp = null;
			int status = 0;
			if(ret != null)
			{
				status = 1;
				Gson gson = new Gson();
				packageTopStarsSummaryResp = gson.fromJson(ret, TopStarsSummaryResp.class);
			}
			ResponseDispatcher.getInstance().dispatch(status, packageTopStarsSummaryResp, this, getCommand(), getSeqID());
		}
	}

	public static class TopStarsSummaryResp implements Serializable
	{
		private static final long serialVersionUID = -462013636080694627L;

		int start;
		int end;
		/**
		 * Gson fills this from the JSON key tlist; the start and end fields map the same way.
		 */
		TopStarsSummaryList[] tlist;
		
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
		public TopStarsSummaryList[] getTlist()
		{
			return tlist;
		}
		public void setTlist(TopStarsSummaryList[] tlist)
		{
			this.tlist = tlist;
		}
	}
}
