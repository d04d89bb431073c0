package cn.lorlalin.moplusand.channel.protocol.base;

import cn.lorlalin.moplusand.channel.protocol.PacketBase;

import com.google.gson.Gson;

/**
 * WebSocket 数据包 (socket type 3). makeClientToServerData puts the queue seq id into seq, which
 * the server echoes back so that PkgWsHandler finds the cached request.
 */
public abstract class SocketPacket extends PacketBase
{
	private static final long serialVersionUID = 4899770876049250011L;

	protected String req;
	protected String sid = "0";
	protected String seq;

	public SocketPacket()
	{
		super();
		this.setSocketType(3);
	}

	protected byte[] getBytes(Object obj)
	{
		return new Gson().toJson(obj).getBytes();
	}

	public String getReq()
	{
		return req;
	}

	public String getSid()
	{
		return sid;
	}

	public String getSeq()
	{
		return seq;
	}

	@Override
	public byte[] makeClientToServerData()
	{
		super.makeClientToServerData();
		seq = getSeqID() + "";
		return null;
	}
}
