/*
 * Extends the chat room message base with private-message sender and receiver details: ids, names,
 * avatar file names, vip and gender strings, plus a baby id and a uucid. The getters for the
 * sender id, receiver id and both avatar ids turn a null field into the string "0", so callers of
 * those four never get null. The name, vip and gender getters return the stored value, including
 * null.
 */
package cn.lorlalin.moplusand.model;

import cn.lorlalin.moplusand.common.message.iteminfo.ChatRoomMsgBase;

/**
 * 私信详细信息
 */
public class PrivateMessage extends  ChatRoomMsgBase{
	
	private static final long serialVersionUID = 3951002762176276821L;
	
	private String senderid;
	private String sendername;
	private String senderavatarid;
	private String sendervip;
	private String receiverid;
	private String receivername;
	private String receiveravatarid;
	private String receivervip;
	private String sendergender;
	private String receivergender;
	/**
	 * As a primitive int, babyid reads 0 when unset, unlike the string fields, which read null.
	 */
	private int babyid;
	private String	uucid;
	
	public String getUucid() {
		return uucid;
	}
	public void setUucid(String uucid) {
		this.uucid = uucid;
	}
	/**
	 * @return 发件人id
	 */
	public String getSenderuserid(){
		// A message whose sender was never set returns "0" here, while the field itself stays
		// null.
		return senderid == null ? "0" : senderid;
	}
	/**
	 * The senderuserid accessor name maps onto the senderid field.
	 */
	public void setSenderuserid(String senderuserid){
		 senderid = senderuserid;
	}
	
	public String getSendername(){
		return sendername;
	}
	public String getSendervip(){
		return sendervip;
	}
	public void setSendervip(String vip){
		sendervip = vip;
	}
	public String getReceivervip(){
		return receivervip;
	}
	public void setReceivervip(String vip){
		receivervip = vip;
	}
	public void setSendername(String sendername){
		this.sendername = sendername;
	}
	
	/**
	 * 获取发件人的头像文件名，
	 */
	public String getSenderavatarid(){
		// An unset sender avatar yields "0" rather than null, so callers always receive a
		// file-name string.
		return senderavatarid == null ? "0" : senderavatarid;
	}
	/**
	 * 保存发件人的头像文件名
	 * @param senderavatarid
	 */
	public void setSenderavatarid(String senderavatarid){
		this.senderavatarid = senderavatarid;
	}
	
	public String getReceiverid(){
		return receiverid == null ? "0" : receiverid;
	}
	public void setReceiverid(String receiverid){
		this.receiverid = receiverid;
	}
	
	public String getReceivername(){
		return receivername;
	}
	public void setReceivername(String receivername){
		this.receivername = receivername;
	}
	
	public String getReceiveravatarid(){
		// The same null-to-"0" rule applies to the receiver's avatar.
		return receiveravatarid == null ? "0" : receiveravatarid;
	}
	
	
	public void setReceiveravatarid(String receiveravatarid){
		this.receiveravatarid = receiveravatarid;
	}
	
	public String getSendergender(){
		return sendergender;
	}
	
	public void setSendergender(String gender){
		this.sendergender = gender;
	}
	
	public String getReceivergender(){
		return receivergender;
	}
	
	public void setReceivergender(String gender){
		this.receivergender = gender;
	}
	
	public int getBabyid() {
		return babyid;
	}
	public void setBabyid(int babyid) {
		this.babyid = babyid;
	}
	
}
