package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.core.social.protocol.DataPacket;
import cn.lorlalin.moplusand.protocal.DataCenter;

import com.google.gson.Gson;

import java.io.Serializable;

public class GroupSettingProtocol {

	/**
	 * Socket request "ug_setting" under command 327. It carries one setting name and value for a
	 * group.
	 */
	public static class GroupSettingRequest extends DataPacket implements Serializable {

		private static final long	serialVersionUID	= 5993810319379988189L;

		private String				gid;
		private String				sname;
		private String				svalue;

		/**
		 * @return the gid
		 */
		public String getGid() {
			return gid;
		}

		/**
		 * @param gid
		 *            the gid to set
		 */
		public void setGid(String gid) {
			this.gid = gid;
		}

		/**
		 * @return the sname
		 */
		public String getSname() {
			return sname;
		}

		/**
		 * @param sname
		 *            the sname to set
		 */
		public void setSname(String sname) {
			this.sname = sname;
		}

		/**
		 * @return the svalue
		 */
		public String getSvalue() {
			return svalue;
		}

		/**
		 * @param svalue
		 *            the svalue to set
		 */
		public void setSvalue(String svalue) {
			this.svalue = svalue;
		}

		public GroupSettingRequest() {
			setCommandId(327);
			req = "ug_setting";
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
			GroupSettingResponse pRespone = null;
			// The result is 0 when no reply arrives or ret is "0" (case ignored), and 1 for any
			// other ret. A parsed reply must carry ret.
			if (str != null) {
				result = 1;
				Gson gson = new Gson();
				pRespone = gson.fromJson(str, GroupSettingResponse.class);
				if (pRespone.getRet().equalsIgnoreCase("0")) {
					result = 0;
				}
			}
			// The parsed response, or null when no reply arrived, goes to DataCenter with this
			// request's command and sequence id.
			DataCenter.getInstance().onResult(result, pRespone, this, getCommand(),
					getSeqID());

		}

	}

	/**
	 * Reply fields; only ret affects the result.
	 */
	public static class GroupSettingResponse extends DataPacket implements Serializable {
		private static final long	serialVersionUID	= -8330893889834067521L;

		private String				ret;
		private String				ecode;
		private String				einfo;

		/**
		 * @return the ret
		 */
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
