/*
 * Sends the "ug_enter" packet with command id 332 through DataPacket, encoding it with getBytes
 * after the base preparation. On reply it decodes GroupEnterResponse, updates the group login flag
 * and session id kept on MoplusApp, and reports to DataCenter.onResult with the command and
 * sequence id.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.core.social.protocol.DataPacket;
import cn.lorlalin.moplusand.protocal.DataCenter;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;

public class GroupEnterProtocol {

	public static class GroupEnterRequest extends DataPacket implements Serializable {

		private static final long	serialVersionUID	= 9182924974201022541L;

		public GroupEnterRequest() {
			setCommandId(332);
			req = "ug_enter";
		}

		@Override
		public byte[] makeClientToServerData() {
			super.makeClientToServerData();
			return getBytes(this);
		}

		@Override
		public void makeServerToClientData(String str) {
			super.makeServerToClientData(str);
			int result = 0;
			GroupEnterResponse pRespone = null;
			// The flag is cleared first. A null str therefore leaves it at 0, and onResult gets
			// result 0 with a null response.
			MoplusApp.setGroupLoginSuccess(0);
			if (str != null) {
				result = 1;
				Gson gson = new Gson();
				pRespone = gson.fromJson(str, GroupEnterResponse.class);

				// The flag is set to 1 as soon as parsing returns and is reset to 0 below if ret
				// is "0". Only a ret other than "0" keeps it at 1 and stores the sid. Example: ret
				// "1" gives result 1, flag 1 and a stored sid; ret "0" gives result 0 and flag 0.
				MoplusApp.setGroupLoginSuccess(1);
				if (pRespone.getRet().equalsIgnoreCase("0")) {
					result = 0;
					MoplusApp.setGroupLoginSuccess(0);
				} else {
					MoplusApp.setGroupSid(pRespone.getSid());
				}

			}
			DataCenter.getInstance().onResult(result, pRespone, this, getCommand(),
					getSeqID());

		}

	}

	public static class GroupEnterResponse extends DataPacket implements Serializable {
		private static final long	serialVersionUID	= 4250127283496403968L;

		private String				ret;
		private String				ecode;
		private String				einfo;
		private String				hbtime;					// 心跳时间


		public String getHbtime() {
			return hbtime;
		}

		public void setHbtime(String hbtime) {
			this.hbtime = hbtime;
		}

		/**
		 * @return the ret;
		 **/

		public String getRet() {
			return ret;
		}

		/**
		 * @param ret
		 *            the ret to set
		 */

		public void setRet(String ret) {
			this.ret = ret;
		}

		/**
		 * @return the ecode
		 */

		public String getEcode() {
			return ecode;
		}

		/**
		 * @param ecode
		 *            the ecode to set
		 */

		public void setEcode(String ecode) {
			this.ecode = ecode;
		}

		/**
		 * @return the einfo
		 */

		public String getEinfo() {
			return einfo;
		}

		/**
		 * @param einfo
		 *            the einfo to set
		 */

		public void setEinfo(String einfo) {
			this.einfo = einfo;
		}
	}
}
