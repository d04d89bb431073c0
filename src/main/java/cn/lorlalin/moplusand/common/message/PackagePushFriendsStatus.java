package cn.lorlalin.moplusand.common.message;

/**
 * Holds no members; the nested request and response classes carry all content.
 */
public class PackagePushFriendsStatus 
{
}
