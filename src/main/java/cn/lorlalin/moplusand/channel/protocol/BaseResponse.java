package cn.lorlalin.moplusand.channel.protocol;

/**
 * A packet that the server starts. DataCenter gives it a seq id from the server range.
 */
public abstract class BaseResponse extends PacketBase
{
	private static final long serialVersionUID = -2281939470291960387L;
}
