package cn.lorlalin.moplusand.data.social.base;

import cn.lorlalin.moplusand.channel.protocol.PacketBase;

/**
 * A packet made and answered on the device only (socket open 394, socket closed 393).
 */
public class BasePacket extends PacketBase
{
	private static final long serialVersionUID = 6602541297330915718L;
}
