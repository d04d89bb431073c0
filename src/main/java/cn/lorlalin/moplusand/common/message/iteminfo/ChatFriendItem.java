package cn.lorlalin.moplusand.common.message.iteminfo;

import cn.lorlalin.moplusand.common.entity.UserInfo;

import java.io.Serializable;

/**
 * One chat list entry, either a single user or a group. groupId tells the two apart.
 */
public class ChatFriendItem implements Serializable{
	private static final long serialVersionUID = -6814241012245884698L;
	
	private String  name,distance;
	private int     userId;
	private String photoId;
	private int unreadNumber;//该用户未读消息的个数
	private String lastChatText;//最后一条消息内容的文本
	private String date;//最后一条消息的日期
	private String groupId;// 为空说明为好友,否则为群组id
	private byte lastMsgType;//最后一条消息的类型
	/**
	 * New items get notices unless told otherwise.
	 */
	private boolean isNeedNotice = true;
	private int msgState;
	private byte relation;
	private byte block;
	/**
	 * Returns null for null input. Chat fields such as the unread count and last message stay at
	 * their defaults.
	 */
	public  static ChatFriendItem  createFromUserInfo(UserInfo obj){
		if(obj == null)return null;
		ChatFriendItem item = new ChatFriendItem();
		item.setBlock(obj.getBlock());
		item.setDistance(obj.getDistance());
		item.setName(obj.getNickname());
		// Concatenating with an empty string turns the photo id into its string form.
		item.setPhotoId(""+obj.getBphotoId());
		item.setRelation(obj.getRelation());
		item.setUserId(obj.getId());
		return item;
	}
	
	/**
	 * Static and synchronized, so every call locks on the class object. Returns null for null
	 * input.
	 */
	public  synchronized static ChatFriendItem  createFromOtherItem(ChatFriendItem obj){
		if(obj == null)return null;
		ChatFriendItem item = new ChatFriendItem();
		item.setBlock(obj.getBlock());
		item.setDistance(obj.getDistance());
		item.setName(obj.getName());
		item.setPhotoId(obj.getPhotoId());
		item.setRelation(obj.getRelation());
		item.setUserId(obj.getUserId());
		item.setUnReadNumber(obj.getUnReadNumber());
		item.setMsgState(obj.getMsgState());
		item.setLastChatText(obj.getLastChatText());
		item.setDate(obj.getDate());
		item.setGroupId(obj.getGroupId());
		return item;
	}
	
	/**
	 * obj must not be null, because this dereferences it at once. Chat fields keep their current
	 * values.
	 */
	public void  copyFromUserInfo(UserInfo obj){
		this.setBlock(obj.getBlock());
		this.setDistance(obj.getDistance());
		this.setName(obj.getNickname());
		this.setPhotoId(""+obj.getBphotoId());
		this.setRelation(obj.getRelation());
		this.setUserId(obj.getId());
	}
	
	public  synchronized static ChatFriendItem  createFromGroup(GroupInfo obj){
		if(obj == null)return null;
		ChatFriendItem item = new ChatFriendItem();
		item.setName(obj.gname);
		item.setPhotoId(obj.tcover);
		item.setGroupId(obj.gid);
		// distance holds the member count over the limit; for example, mcount 3 and mlimit 50 give
		// "3/50".
		item.setDistance(obj.mcount+"/"+obj.mlimit);
		return item;
	}
	
	public void copyFromGroup(GroupInfo obj){
		this.setName(obj.gname);
		this.setPhotoId(obj.tcover);
		this.setGroupId(obj.gid);
		this.setDistance(obj.mcount+"/"+obj.mlimit);
	}
	
	
	@Override
	public boolean equals(Object o) {
		boolean istrue = false;
		if(o != null && o instanceof ChatFriendItem){
			
			if(o == this){
				return true;
			}
			ChatFriendItem fi = (ChatFriendItem)o;
			if(fi.isGroup() && this.isGroup() && fi.getGroupId().equals(this.getGroupId()) 
					|| (fi.isGroup() == false && this.isGroup() == false && fi.getUserId() == this.getUserId())){
				istrue = true;
			}
		}
		return istrue;
	}

	public byte getBlock() {
		return block;
	}
	
	
	public String getDate() {
		return date;
	}


	public String getDistance() {
		return distance;
	}


	public String getGroupId() {
		return groupId;
	}


	public String getLastChatText() {
		return lastChatText;
	}


	public byte getLastMsgType() {
		return lastMsgType;
	}

	public int getMsgState() {
		return msgState;
	}
	public String getName() {
		return name;
	}


	

	public String getPhotoId() {
		return photoId;
	}


	public byte getRelation() {
		return relation;
	}


	public int getUnReadNumber() {
		return unreadNumber;
	}


	public int getUserId() {
		return userId;
	}
	public void increaseUnReadNumber(){
		unreadNumber++;
	}

	/**
	 * A null or empty groupId marks a friend entry.
	 */
	public boolean isGroup(){
		return !((groupId == null)||groupId.equals(""));
	}
	
	public boolean isNeedNotice() {
		return isNeedNotice;
	}
	public void setBlock(byte block) {
		this.block = block;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setLastChatText(String lastChatText) {
		this.lastChatText = lastChatText;
	}

	public void setLastMsgType(byte lastMsgType) {
		this.lastMsgType = lastMsgType;
	}

	public void setMsgState(int msgState) {
		this.msgState = msgState;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNeedNotice(boolean isNeedNotice) {
		this.isNeedNotice = isNeedNotice;
	}

	public void setPhotoId(String photoId) {
		this.photoId = photoId;
	}

	public void setRelation(byte relation) {
		this.relation = relation;
	}

	public void setUnReadNumber(int unreadNumber) {
		this.unreadNumber = unreadNumber;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

    public void clearUnReadNumber(){
    	this.unreadNumber = 0;
    }
	
}
