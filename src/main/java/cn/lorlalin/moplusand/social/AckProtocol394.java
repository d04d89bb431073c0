/*
 * Packet pair for command 394: the request builds no payload of its own and reports each server
 * reply to DataCenter with a fixed outcome.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.data.social.base.BasePacket;
import cn.lorlalin.moplusand.protocal.DataCenter;

import java.io.Serializable;

public class AckProtocol394 {
	public static class Request extends BasePacket implements Serializable{
		private static final long serialVersionUID = 4250127283496403968L;
		public Request(){
			setCommandId(394);
		}
		@Override
		public byte[] makeClientToServerData(){
			super.makeClientToServerData();
			return null;
		}
		
		@Override
		public void makeServerToClientData(String content){
			// The content argument is never read; DataCenter gets result 1, a null response, this
			// request, and its command and sequence id.
			Response resp = null;
			int result = 1;
			DataCenter.getInstance().onResult(result, resp, this, getCommand(), getSeqID());
		}
	}
	public static class Response extends BasePacket implements Serializable{
		private static final long serialVersionUID = 4444450132783889962L;
		public Response(){}
	}
}
