/*
 * Carries transfer progress: ProgressBarResp holds a percent and forwards progress counts to the
 * ResponseDispatcher, while ProgressBarReq has no members.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import java.io.Serializable;

/**
 * 打包
 */
public class PackageProgressBar 
{

	public static class ProgressBarReq
	{
	}

	/**
	 * 进度条返回结构
	 */

	public static class ProgressBarResp implements Serializable
	{
		private static final long serialVersionUID = 3858076026755771320L;
		
		int percent = 0;
		
		public ProgressBarResp()
		{
		}
		
		public int getPercent()
		{
			return percent;
		}
		
		public void makeServerToClientData(Serializable request, int soFar, int total)
		{
			// Dispatches with code 1, passing soFar and total where other callers pass the command
			// and sequence id; percent is not updated here.
			ResponseDispatcher.getInstance().dispatch(1, ProgressBarResp.this, request, soFar, total);
		}
		
		public void setPercent(int percent)
		{
			this.percent = percent;
		}
	}
}
