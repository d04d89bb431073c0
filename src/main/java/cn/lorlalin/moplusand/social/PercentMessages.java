/*
 * Wraps a progress percentage and pushes it to DataCenter as a successful result. EmptyBody is an
 * empty type.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.protocal.DataCenter;

import java.io.Serializable;

public class PercentMessages {
	public static class ProgressReport  implements Serializable{
		private static final long serialVersionUID = 3858076026755771320L;
		int percent;
		public int getPercent() {
			return percent;
		}

		public void setPercent(int percent) {
			this.percent = percent;
		}
		
		/**
		 * Always reports result 1, with this report as the response, obj in the packet position,
		 * and the caller's command and sequence numbers.
		 */
		public void makeServerToClientData(Serializable obj,int command,int seq) {
			DataCenter.getInstance().onResult(1, this, obj, command, seq);
		}
	}
	public static class EmptyBody {
		
	}
	

}
