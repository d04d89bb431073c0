/*
 * Declares an empty class with no fields or methods, so instances carry no data.
 */
package cn.lorlalin.moplusand.common.message.iteminfo;

public class ChatRoomBadges {
}
