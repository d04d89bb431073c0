package cn.lorlalin.moplusand.model;

import cn.lorlalin.moplusand.common.entity.UserInfo;

import java.io.Serializable;

/**
 * A chat list row can be a one-to-one chat or a group chat. A non-empty groupId selects the group
 * case.
 */
public class ChatListItem implements Serializable {
    private static final long serialVersionUID = -6814241012245884698L;
    private int userId;// user id
    private String photoId;// 传递avator时
    private byte block;// 作黑标识
    private byte relation;// 好友关系
    private String distance;// 距离
    private String name;// user name
    private String lastChatText;// 最后一条消息
    private String date;// 最近消息时间
    private int unreadNumber;// 未读数量
    private int msgState;// 消息状态
    private byte lastMsgType;
    /**
     * A new item notifies by default. None of the factory methods changes this flag.
     */
    private boolean isNeedNotice = true;
    private boolean isTop;
	
	public boolean isTop() {
		return isTop;
	}

	public void setTop(boolean isTop) {
		this.isTop = isTop;
	}

    private String groupId;//群聊id
    public boolean isGroup(){
    	// An empty groupId counts as not a group, the same as null.
    	return groupId != null && !groupId.equals("");
    }
    
    public boolean isNeedNotice() {
		return isNeedNotice;
	}

	public void setNeedNotice(boolean isNeedNotice) {
		this.isNeedNotice = isNeedNotice;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public byte getLastMsgType() {
		return lastMsgType;
	}

	public void setLastMsgType(byte lastMsgTyoe) {
		this.lastMsgType = lastMsgTyoe;
	}

	public static ChatListItem createFromUserInfo(UserInfo  temp){
    	if(temp == null){
    		return null;
    	}
    	ChatListItem item = new ChatListItem();
    	item.setBlock(temp.getBlock());
    	item.setDistance(temp.getDistance());
    	item.setName(temp.getNickname());
    	item.setPhotoId(temp.getAvatorUrl()+"");
    	item.setRelation(temp.getRelation());
    	item.setUserId(temp.getId());
    	return item;
    }
	
	/**
	 * Every field is copied except lastMsgType and isNeedNotice. The copy resets those two to 0
	 * and true.
	 */
	public static ChatListItem createFromOtherItem(ChatListItem temp){
    	if(temp == null){
    		return null;
    	}
    	ChatListItem item = new ChatListItem();
    	item.setBlock(temp.getBlock());
    	item.setDistance(temp.getDistance());
    	item.setName(temp.getName());
    	item.setPhotoId(temp.getPhotoId());
    	item.setRelation(temp.getRelation());
    	item.setUserId(temp.getUserId());
    	item.setUnReadNumber(temp.getUnReadNumber());
    	item.setMsgState(temp.getMsgState());
    	item.setLastChatText(temp.getLastChatText());
    	item.setDate(temp.getDate());
    	item.setGroupId(temp.getGroupId());
    	item.setTop(temp.isTop());
    	return item;
    }
	
	public static ChatListItem createFromGroup(GroupInfo temp){
    	if(temp == null){
    		return null;
    	}
    	ChatListItem item = new ChatListItem();
    	item.setName(temp.gname);
    	item.setPhotoId(temp.tcover);
    	item.setGroupId(temp.gid);
    	// distance is reused to show the member count, for example 12 members out of a limit of 50
    	// becomes "12/50".
    	item.setDistance(temp.mcount+"/"+temp.mlimit);
    	return item;
    }

	/**
	 * Overwrites the user fields in place and leaves groupId as it was. temp must not be null,
	 * because there is no null check here.
	 */
	public void copyFromUserInfo(UserInfo temp){
    	setBlock(temp.getBlock());
    	setDistance(temp.getDistance());
    	setName(temp.getNickname());
    	setPhotoId(temp.getAvatorUrl()+"");
    	setRelation(temp.getRelation());
    	setUserId(temp.getId());
    }
	
	/**
	 * userId and block are left untouched. A non-empty gid turns this item into a group row.
	 */
	public void copyFromGroup(GroupInfo temp){
    	setName(temp.gname);
    	setPhotoId(temp.tcover);
    	setGroupId(temp.gid);
    	setDistance(temp.mcount+"/"+temp.mlimit);
    }
	
	/**
	 * 未读数量递增
	 */
	public void increaseUnReadNumber() {
		// There is no upper bound, and setUnReadNumber can overwrite the count directly.
		unreadNumber++;
	}

	/**
	 * 清空未读数量
	 */
	public void clearUnReadNumber() {
		unreadNumber = 0;
	}

	public int getUnReadNumber() {
		return unreadNumber;
	}

	public void setUnReadNumber(int unreadnumber) {
		this.unreadNumber = unreadnumber;
	}

	public byte getBlock() {
		return block;
	}

	public void setBlock(byte block) {
		this.block = block;
	}

	public byte getRelation() {
		return relation;
	}

	public void setRelation(byte relation) {
		this.relation = relation;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getPhotoId() {
		return photoId;
	}

	public void setPhotoId(String photoId) {
		this.photoId = photoId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getLastChatText() {
		return lastChatText;
	}

	public void setLastChatText(String lastChatText) {
		this.lastChatText = lastChatText;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public int getMsgState() {
		return msgState;
	}

	public void setMsgState(int msgState) {
		this.msgState = msgState;
	}

    @Override
    public boolean equals(Object o) {
    	if (o == null || !(o instanceof ChatListItem)) {
    		return false;
    	}
    	if(o == this){
    		return true;
    	}
    	ChatListItem item = (ChatListItem) o;
    	// Group rows match on groupId and user rows match on userId. A group row never equals a
    	// user row.
    	return ((item.isGroup() && isGroup() && item.getGroupId().equals(getGroupId())) || (!item.isGroup() && !isGroup() && item.getUserId() == getUserId()));
    }
}
