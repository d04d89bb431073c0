/*
 * Sends a packet with command id 338 and req "heartbeat" through DataPacket, encoded with getBytes
 * after the base preparation. Reply text is decoded into HeartbeatResponse, and
 * DataCenter.onResult is called whether or not the text is null.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.core.social.protocol.DataPacket;
import cn.lorlalin.moplusand.protocal.DataCenter;

import com.google.gson.Gson;

import java.io.Serializable;

public class HeartbeatProtocol {


	public static class HeartbeatRequest extends DataPacket implements Serializable {

		private static final long	serialVersionUID	= -1713404400772927210L;

		public HeartbeatRequest() {
			setCommandId(338);
			req = "heartbeat";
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
			HeartbeatResponse pRespone = null;
			// Unlike GroupEnterRequest, no ret is read here. Any non-null reply gives result 1,
			// and null gives 0 with a null response.
			if (str != null) {
				result = 1;
				Gson gson = new Gson();
				pRespone = gson.fromJson(str, HeartbeatResponse.class);
			}

			DataCenter.getInstance().onResult(result, pRespone, this, getCommand(),
					getSeqID());

		}


	}

	public static class HeartbeatResponse extends DataPacket implements Serializable {
		private static final long	serialVersionUID	= -713070221989737767L;

	}
}
