/*
 * Plain holders for a friend status push: the request type is empty and the response keeps a
 * numeric user id and a one-byte status, both 0 until set.
 */
package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;

public class PackagePushFriendsStatus 
{

	public static class PushFriendsStatusReq
	{

		public PushFriendsStatusReq()
		{
		}
		
	}

	/**
	 * 好友状态推送返回结构
	 */

	public static class PushFriendsStatusResp implements Serializable
	{
		private static final long serialVersionUID = -9144632946517746190L;
		
		private int userId = 0;
		private byte status = 0;
		
		public byte getStatus()
		{
			return status;
		}
		public int getUserId()
		{
			return userId;
		}
		public void setStatus(byte status)
		{
			this.status = status;
		}
		public void setUserId(int userId)
		{
			this.userId = userId;
		}
	}
}
