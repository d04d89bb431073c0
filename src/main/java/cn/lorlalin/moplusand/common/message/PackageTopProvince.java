/*
 * Requests a province list over HTTP and turns the JSON reply into a TopProvinceResp. A
 * PackageTopProvince holds one TopProvinceReq. That request builds its outgoing bytes in
 * makeClientToServerData. When a reply string arrives, makeServerToClientData parses it with Gson
 * and hands the result to ResponseDispatcher along with a status, the command and the sequence id.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.entity.TopProvince;
import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

public class PackageTopProvince extends PackageBase 
{
	private static final long serialVersionUID = -3424231224260051250L;

	TopProvinceReq req;
	@Override
    public Req getReq()
    {
	    return req;
    }
	
	@Override
    public void setReq(Req req)
    {
		// The cast throws ClassCastException if a Req of any other subtype is passed in.
		this.req = (TopProvinceReq) req;
    }

	public static class TopProvinceReq extends ReqHttpHead implements Serializable
	{
		private static final long serialVersionUID = 9043006397669814160L;

		public TopProvinceReq()
		{
			setCommandId(98);
		}
		/**
		 * 客户端发送协议
		 */
		@Override
		public byte[] makeClientToServerData()
		{
			setRequestUrl("http://api.service.example/v1/top/getcitys");
			setRequestMethod(0);
			setContentType("application/json");
			super.makeClientToServerData();
			return super.getBytes(this);
		}
		@Override
		public void makeServerToClientData(String ret)
		{
			super.makeServerToClientData(ret);
			TopProvinceResp packageTopProvinceResp = null;
			// A non-null reply gives status 1; with no reply text the dispatcher gets status 0 and
			// a null response.
			int status = 0;
			if(ret != null)
			{
				status = 1;
				Gson gson = new Gson();
				packageTopProvinceResp = gson.fromJson(ret, TopProvinceResp.class);
			}
			ResponseDispatcher.getInstance().dispatch(status, packageTopProvinceResp, this, getCommand(), getSeqID());
		}
	}

	public static class TopProvinceResp implements Serializable
	{
		private static final long serialVersionUID = 5193853037590101819L;

		/**
		 * Gson fills this from the JSON key named list, since it matches keys to field names.
		 */
		TopProvince[] list;
		public TopProvince[] getList()
		{
			return list;
		}
		public void setList(TopProvince[] list)
		{
			this.list = list;
		}
	}
}
