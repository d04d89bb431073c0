/*
 * Requests a user's daily contribution ranking over HTTP and hands the parsed JSON to
 * ResponseDispatcher. ContributionDailyReq builds the request URL from user id, start and end. Its
 * makeServerToClientData decodes the reply into ContributionDailyResp with Gson and reports
 * success as 1 only when ret is 0.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.core.model.FansInfo;
import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

public class PackageContributionDaily extends PackageBase
{
	private static final long serialVersionUID = 6908418407017987885L;

	ContributionDailyReq req;

	@Override
	public Req getReq()
	{
		return req;
	}

	@Override
	public void setReq(Req req)
	{
		// Only a ContributionDailyReq is accepted; other types throw
		// ClassCastException.
		this.req = (ContributionDailyReq) req;
	}

	/**
	 * 排行：日贡献榜 
	 * /v1/devote/top/daily/:UserId?seq=xx&start=xx&end=xx
		UserId: 用户ID
	 */
	public static class ContributionDailyReq extends ReqHttpHead implements Serializable
	{
		private static final long serialVersionUID = -8149547417506647665L;

		int end;
		int start;
		int userid;
		
		public ContributionDailyReq()
		{
			this.setCommandId(243);
		}

		public int getEnd()
		{
			return end;
		}

		public void setEnd(int end)
		{
			this.end = end;
		}

		public int getStart()
		{
			return start;
		}

		public void setStart(int start)
		{
			this.start = start;
		}

		public int getUserid()
		{
			return userid;
		}

		public void setUserid(int userid)
		{
			this.userid = userid;
		}

		@Override
		public byte[] makeClientToServerData()
		{
			// seq is always 0, and the other values are written as decimal integers; for example,
			// userid 88, start 0 and end 19 give the path
			// /v1/devote/top/daily/88?seq=0&start=0&end=19.
			super.setRequestUrl(String.format("http://api.service.example/v1/devote/top/daily/%d?seq=%d&start=%d&end=%d", getUserid(), 0, getStart(), getEnd()));
			super.setRequestMethod(0);
			super.setContentType("application/json");
			// The URL, method 0 and JSON content type are set on the base class before its own
			// step runs; the body bytes then come from super.getBytes(this).
			super.makeClientToServerData();
			return super.getBytes(this);
		}

		@Override
		public void makeServerToClientData(String data)
		{
			super.makeServerToClientData(data);
			ContributionDailyResp resp = null;
			int result = 0;
			// Null data skips parsing and dispatches result 0 with a null response; Gson also
			// returns null for empty text, which likewise gives 0.
			if (data != null)
			{
				Gson gson = new Gson();
				resp = gson.fromJson(data, ContributionDailyResp.class);
				result = (resp != null && resp.getRet() == 0) ? 1 : 0;
			}
			// The dispatcher is called in every case, success or not, with this request's command
			// and sequence id.
			ResponseDispatcher.getInstance().onResponse(result, resp, this, this.getCommand(), this.getSeqID());
		}
	}

	/**
	 * Gson fills these fields by name, so the JSON keys are end, ret, start, tops and user_id;
	 * tops stays null when its key is absent.
	 */
	public static class ContributionDailyResp implements Serializable
	{
		private static final long serialVersionUID = -7722554015716838024L;

		int end;
		int ret;
		int start;
		FansInfo[] tops;
		int user_id;
		
		public int getEnd()
		{
			return end;
		}

		public void setEnd(int end)
		{
			this.end = end;
		}

		public int getRet()
		{
			return ret;
		}

		public void setRet(int ret)
		{
			this.ret = ret;
		}

		public int getStart()
		{
			return start;
		}

		public void setStart(int start)
		{
			this.start = start;
		}

		public FansInfo[] getTops()
		{
			return tops;
		}

		public void setTops(FansInfo[] tops)
		{
			this.tops = tops;
		}

		public int getUser_id()
		{
			return user_id;
		}

		public void setUser_id(int user_id)
		{
			this.user_id = user_id;
		}
	}
}
