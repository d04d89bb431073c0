package cn.lorlalin.moplusand.core.social.protocol;

import cn.lorlalin.moplusand.channel.protocol.base.SocketPacket;

/**
 * Group socket packet ("ug_enter", "ug_setting", "heartbeat"), request and reply alike.
 */
public class DataPacket extends SocketPacket
{
	private static final long serialVersionUID = 4899770876049250012L;
}
