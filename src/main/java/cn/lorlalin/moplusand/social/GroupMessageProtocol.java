package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * Holds the command 329 group-message request and its parsed reply.
 */
public class GroupMessageProtocol {

	public static class GroupMessageRequest extends HttpPacket implements Serializable {

		private static final long	serialVersionUID	= 5993810319379988189L;

		private String				gid;
		private String				msgid;
		private String				type;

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
		 * @return the msgid
		 */
		public String getMsgid() {
			return msgid;
		}

		/**
		 * @param msgid
		 *            the msgid to set
		 */
		public void setMsgid(String msgid) {
			this.msgid = msgid;
		}

		/**
		 * @return the type
		 */
		public String getType() {
			return type;
		}

		/**
		 * @param type
		 *            the type to set
		 */
		public void setType(String type) {
			this.type = type;
		}

		public GroupMessageRequest() {
			setCommandId(329);
			setMarkUrlHeadType(HEAD_CLEAR);
		}

		@Override
		public String getRequestUrl() {
			String url;
			// A null msgid becomes an empty value in the URL. A null gid or type is written by
			// String.format as the text "null".
			url = String.format(ApiUrls.groupComplainUrl, MoplusApp.getDeviceInfo(), getGid(), getMsgid() == null ? "" : getMsgid(), getType());
			return url;
		}

		@Override
		public int getRequestMethod() {
			return 0;
		}

		@Override
		public Object getDePackageObj(String json) {
			Gson gson = new Gson();
			return gson.fromJson(json, GroupMessageResponse.class);
		}

		@Override
		public String getHttpEntity() {
			return null;
		}

		@Override
		public String getContentType() {
			return HttpPacket.CONTENT_TYPE_GSON;
		}

		/**
		 * Returns 0 for a null response or when ret is "0" (case ignored), and 1 for any other
		 * ret. Unlike most requests in this package, a "0" ret maps to 0 here. ret must be
		 * present, because it is compared without a null check.
		 */
		@Override
		public int getResult(Object obj) {
			int nResult = 0;

			if (obj != null) {
				nResult = 1;
				GroupMessageResponse response = (GroupMessageResponse) obj;
				if (response.getRet().equalsIgnoreCase("0")) {
					nResult = 0;
				}
			}
			return nResult;
		}
	}

	/**
	 * Reply fields; only ret affects getResult.
	 */
	public static class GroupMessageResponse implements Serializable {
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
