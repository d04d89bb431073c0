package cn.lorlalin.moplusand.logic;

/**
 * The kinds of top lists that TopListLogic keeps; the ordinal is the type sent with command 80.
 */
public enum TopListType {
	FRIEND, CHATROOM
}
