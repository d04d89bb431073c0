/*
 * Requests a recommended UserItem list for a category and an optional city, and turns the JSON
 * reply into a TopStarsRecommendResp. Callers set category and cityCode on a TopStarsRecommendReq
 * before makeClientToServerData builds the query URL. makeServerToClientData parses the reply with
 * Gson and passes it, with a status, to ResponseDispatcher.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.entity.UserItem;
import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

public class PackageTopStarsRecommend extends PackageBase
{
	private static final long serialVersionUID = -2627771327952930601L;

	TopStarsRecommendReq req;
	@Override
    public Req getReq()
    {
		return req;
    }
	@Override
    public void setReq(Req req)
    {
		this.req = (TopStarsRecommendReq) req;
    }

	public static class TopStarsRecommendReq extends ReqHttpHead implements Serializable
	{
		private static final long serialVersionUID = 7035228370022168136L;
		
		int category;
		/**
		 * May be left null; the URL then carries an empty city value.
		 */
		String cityCode;
		
		public TopStarsRecommendReq()
		{
			commandId = 294;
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
		
		/**
		 * 客户端发送协议
		 */
		@Override
		public byte[] makeClientToServerData()
		{
			// With category 3 and a null cityCode, the query becomes category=3&lang=zh-cn&city=
			// with nothing after the last equals sign.
			setRequestUrl(String.format("http://api.service.example/v1/top/stars/recommend?category=%d&lang=zh-cn&city=%s", 
					getCategory(), getCityCode() == null ? "" : getCityCode()));
			setRequestMethod(0);
			setContentType("application/json");
			super.makeClientToServerData();
			return super.getBytes(this);
		}
		@Override
		public void makeServerToClientData(String ret)
		{
			super.makeServerToClientData(ret);
			TopStarsRecommendResp packageTopStarsRecommendResp = null;
			int status = 0;
			if(ret != null)
			{
				status = 1;
				Gson gson = new Gson();
				packageTopStarsRecommendResp = gson.fromJson(ret, TopStarsRecommendResp.class);
			}
			// Dispatch runs in both outcomes, so listeners learn of a missing reply through status
			// 0 and a null response.
			ResponseDispatcher.getInstance().dispatch(status, packageTopStarsRecommendResp, this, getCommand(), getSeqID());
		}
	}

	public static class TopStarsRecommendResp implements Serializable
	{
		private static final long serialVersionUID = -3428025081238531893L;

		/**
		 * Filled by Gson from the JSON key recmlist.
		 */
		UserItem[] recmlist;
		public UserItem[] getRecmlist()
		{
			return recmlist;
		}
		public void setRecmlist(UserItem[] recmlist)
		{
			this.recmlist = recmlist;
		}
	}
}
