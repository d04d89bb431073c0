package cn.lorlalin.moplusand.common.message;

/**
 * Has no fields, and the constructor sets no command id.
 */
public class PackagePushFriendsStatus$PushFriendsStatusReq
{

	public PackagePushFriendsStatus$PushFriendsStatusReq()
	{
	}
	
}
