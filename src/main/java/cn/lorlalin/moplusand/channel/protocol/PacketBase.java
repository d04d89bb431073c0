/*
 * Serializable base that every packet extends, carrying the command ID, sequence number, send
 * state, timeout and socket type. The send state goes from STATE_NOSEND to STATE_SENDING when
 * makeClientToServerData runs, and to STATE_REV when makeServerToClientData runs. Subclasses call
 * super first and then add their own payload.
 */
package cn.lorlalin.moplusand.channel.protocol;

import java.io.Serializable;

/**
 * 数据包基类
 */
public abstract class PacketBase implements Serializable
{
	private static final long serialVersionUID = 8378248694033302268L;
	
	protected int			  commandId;
	
	protected int			  seqID;														// 消息序列号
	
	//The packet sending state
	int						  pkgState			= STATE_NOSEND;
	
	//The packet timeout
	long					  timeOut			= 0;
	
	/**
	 * Header modes that subclasses store in markUrlHeadType.
	 */
	public static final int	  HEAD_TOKEN_SIDUID	= 0;
	public static final int	  HEAD_TOKEN_SID	= 1;
	public static final int	  HEAD_CLEAR		= -1;
	//The socket type
	int						  socketType		= 0;
	
	/**
	 * The three send states stored in pkgState, in the order they are reached.
	 */
	public static final int	  STATE_NOSEND		= 0;
	public static final int	  STATE_SENDING		= 1;
	public static final int	  STATE_REV			= 2;
	
	public PacketBase()
	{
		super();
	}
	
	public int getPkgState()
	{
		return pkgState;
	}
	
	public void setPkgState(int pkgState)
	{
		this.pkgState = pkgState;
	}
	
	public long getTimeOut()
	{
		return timeOut;
	}
	
	public void setTimeOut(long timeOut)
	{
		this.timeOut = timeOut;
	}
	
	public int getSocketType()
	{
		return socketType;
	}
	
	public void setSocketType(int socketType)
	{
		this.socketType = socketType;
	}
	
	public int getSeqID()
	{
		return seqID;
	}
	
	/**
	 * Overwrites the sequence number that is later passed to DataCenter together with the result.
	 */
	public void setSeqID(int queueSeqID)
	{
		this.seqID = queueSeqID;
	}
	
	/**
	 * Named getCommand, but it returns commandId.
	 */
	public int getCommand()
	{
		return commandId;
	}
	
	public void setCommandId(int commandId)
	{
		this.commandId = commandId;
	}
	
	//make request data from this bean obj
	public byte[] makeClientToServerData()
	{
		setPkgState(STATE_SENDING);
		// Returns null; subclasses override it to return the serialized bytes.
		return null;
	}
	
	//make response data to the bean obj
	public void makeServerToClientData(String xml)
	{
		setPkgState(STATE_REV);
	}
}
