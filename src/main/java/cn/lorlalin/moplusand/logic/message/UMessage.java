/*
 * App-side message model that ProtocolStruct.Content converts into, with nested member, media,
 * text and link types. Convenience getters such as getContent, getLinks, getResUrl and
 * getThumbnailUrl read only the first media entry and return null when there are no medias. equals
 * compares uucid alone. makeLinks finds link positions in text for a ULinkType array. Transient
 * fields cache UI objects and are lost on serialization.
 */
package cn.lorlalin.moplusand.logic.message;

import android.text.SpannableString;
import android.util.SparseArray;

import cn.lorlalin.moplusand.image.StringUtil;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;
import cn.lorlalin.moplusand.social.ResponseModels.ActionInfo;
import cn.lorlalin.moplusand.uinew.widget.GameAnimDrawable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UMessage implements Serializable{
	private static final long serialVersionUID = 2955605231263238820L;

	/**
	 * Input form of a link for makeLinks: the text to search for, plus its link and type. pos is
	 * not read there.
	 */
	public static class LinkType_t implements Serializable{

		private static final long serialVersionUID = 7951003752784534241L;
		
		public String text;
		public int pos;
		public String link;
		public int type;
	}
	
	public static class ULinkType implements Serializable{
		private static final long serialVersionUID = 6921723685626691980L;
		public String text;
		public int pos;
		public String link;
		public int type;
		public ActionInfo attach; //点击文字的时候触发的行为
	}

	public static class UMember implements Serializable{
		private static final long serialVersionUID = -5898159326323541245L;
		public String userId = null;
		public String nickname = "";
		public String avatarId = "0";

		public String birthday;
		public boolean isVIP;
		public String role_visiable;
		public long fortuneLevel = 0;
		public long glamourLevel = 0;
		public long showLevel = 0;
		public long fansLevel = 0;
		public int gender = 0;
	}

	public static class UText implements Serializable{
		private static final long serialVersionUID = -3788274418355823968L;
		public String value;
		public String fontColor;
		public ULinkType[] links;
		public HashMap<String, String> extraParams;
	}
	
	public static class UMedia implements Serializable{
		private static final long serialVersionUID = 7617462844866168804L;
		public byte layout;
		public UText text;
		public String imgUrl;
		public String audioUrl;
		public String videoUrl;
		public String thumbnailUrl; //视频缩略图
		public String title;
		public String objectId;
		public HashMap<String, String> extraParams;
		public ActionInfo attach;
	}

	private String uucid; //主要处理交互性消息，比如点赞、订阅等
	private String ownerId; //这条消息所属的对象，用于区分这消息是属于哪条聊天记录，群来说都是群ID
	private String channelId; //消息所属的通道，比如群、聊天、系统消息等
	private String msgId;
	private String msgTime;
	private int msgType; //消息类型，比如文本还是图片等
	private int controllType;
	private int systemType;
	private int status = 2; // 后台返回没有status字段 这里直接赋值为2
	private int listType;
	private String progress;
	private int picWidth, picHeight;
	private UMember sender; //发送这条消息的发送者
	private UMember receiver; //接收者
	private boolean isReaded;
	private ActionInfo attach;

	private transient boolean isFromHistoryImage; //默认是false

	private UMedia[] medias;
	/**
	 * Transient, so a deserialized message has no cached span and must be parsed again.
	 */
	private transient SpannableString spanContent;	//缓存解析好的消息，避免重复解析
	private transient GameAnimDrawable gameDrawale;
	
	public ActionInfo getAttach() {
		return attach;
	}
	public void setAttach(ActionInfo attach) {
		this.attach = attach;
	}
	public String getMsgId() {
		return msgId;
	}
	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}
	public String getMsgTime() {
		return msgTime;
	}
	public void setMsgTime(String msgTime) {
		this.msgTime = msgTime;
	}
	public int getMsgType() {
		return msgType;
	}
	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}
	public int getControllType() {
		return controllType;
	}
	public void setControllType(int controllType) {
		this.controllType = controllType;
	}
	public boolean isReaded() {
		return isReaded;
	}
	public void setReaded(boolean isReaded) {
		this.isReaded = isReaded;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public int getSystemType() {
		return systemType;
	}
	public void setSystemType(int systemType) {
		this.systemType = systemType;
	}
	public String getProgress() {
		return progress;
	}
	public void setProgress(String progress) {
		this.progress = progress;
	}
	public int getPicWidth() {
		return picWidth;
	}
	public void setPicWidth(int picWidth) {
		this.picWidth = picWidth;
	}
	public int getPicHeight() {
		return picHeight;
	}
	public void setPicHeight(int picHeight) {
		this.picHeight = picHeight;
	}
	public String getUucid() {
		return uucid;
	}
	public void setUucid(String uucid) {
		this.uucid = uucid;
	}
	public boolean isFromHistoryImage() {
		return isFromHistoryImage;
	}
	public void setFromHistoryImage(boolean isFromHistoryImage) {
		this.isFromHistoryImage = isFromHistoryImage;
	}
	public SpannableString getSpanContent() {
		return spanContent;
	}
	public void setSpanContent(SpannableString spanContent) {
		this.spanContent = spanContent;
	}
	public GameAnimDrawable getGameDrawale() {
		return gameDrawale;
	}
	public void setGameDrawale(GameAnimDrawable gameDrawale) {
		this.gameDrawale = gameDrawale;
	}

	public UMember getSender() {
		return sender;
	}
	public void setSender(UMember sender) {
		this.sender = sender;
	}
	public UMember getReceiver() {
		return receiver;
	}
	public void setReceiver(UMember receiver) {
		this.receiver = receiver;
	}
	public UMedia[] getMedias() {
		return medias;
	}
	public void setMedias(UMedia[] medias) {
		this.medias = medias;
	}
	/** A message of the hall's top list (list type 1). */
	public boolean isTop() {
		return getListType() == MessageCenter.LISTTYPE_HALL_TOP;
	}

	public int getListType() {
		return listType;
	}

	public void setListType(int listType) {
		this.listType = listType;
	}

	/**
	 * Messages match on uucid alone. A message whose uucid is unset equals only itself.
	 */
	@Override
	public boolean equals(Object obj) {
		boolean b = false;
		if(obj==null || !(obj instanceof UMessage)){
			b = false;
		}else{
			if(obj == this){
				b = true;
			}else{
				UMessage msg = (UMessage)obj;
				b = msg.getUucid() != null && msg.getUucid().equals(this.getUucid());
			}
		}
		return b;
	}
	public String getChannelId() {
		return channelId;
	}
	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}
	public String getOwnerId() { return ownerId;};
	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	/**
	 * True only when the sender and its userId are set and equal the current user's id as a
	 * decimal string.
	 */
	public boolean isMySendedMessage(){
		return getSender()!=null && getSender().userId!=null ? getSender().userId.equals(""+MoplusApp.getMyUserId()) : false;
	}
	
	/**
	 * For each input link, scans the content left to right and records every non-overlapping
	 * occurrence of its text. With content "abab" and text "ab", the scan finds pos 0, moves to
	 * index 2, finds pos 2, then stops because index 4 reaches the length. Results are grouped by
	 * input order, not sorted by position, and attach is left unset. Null links, empty content or
	 * no match give null.
	 */
	public static ULinkType[] makeLinks(String content, SparseArray<LinkType_t> inputLinks){
		ULinkType[] totalLink = null;
		if(inputLinks!=null && !StringUtil.isEmpty(content)){
			List<ULinkType> totalLinkList = new ArrayList<ULinkType>();
			for(int i=0; i<inputLinks.size(); ++i){
				LinkType_t link = inputLinks.valueAt(i);			
				int count = 0;
				int start =  content.indexOf(link.text, count);
				while(start >= 0){
					ULinkType resultLink = new UMessage.ULinkType();
					resultLink.pos = start;
					resultLink.text = link.text;
					resultLink.link = link.link;
					totalLinkList.add(resultLink);
					resultLink.type = link.type;
					
					// Resuming after the match keeps occurrences from overlapping. "aaa" searched
					// for "aa" yields only pos 0.
					count = start + link.text.length();
					
					if(count >= content.length()){
						break;
					}
					
					start = content.indexOf(link.text, count);
				}
			}
			if(totalLinkList.size() > 0){
				totalLink = new UMessage.ULinkType[totalLinkList.size()];
				totalLinkList.toArray(totalLink);
			}
		}
		return totalLink;
	}

	public int getType() {
		return getMsgType();
	}

	/**
	 * Message type 3 reads the first media's audio URL and type 4 its video URL. Every other type
	 * falls back to the image URL.
	 */
	public String getResUrl() {
		String resUrl = null;
		if(getMedias() != null && getMedias().length != 0) {
			switch (getMsgType()) {
				case 3:
					resUrl = getMedias()[0].audioUrl;
					break;
				case 4:
					resUrl = getMedias()[0].videoUrl;
					break;
				default:
					resUrl = getMedias()[0].imgUrl;
					break;
			}
		}
		return resUrl;
	}

	public String getThumbnailUrl() {
		String thumbNailUrl = null;
		if(getMedias() != null && getMedias().length != 0) {
			thumbNailUrl = getMedias()[0].thumbnailUrl;
		}
		return thumbNailUrl;
	}

	public String getContent() {
		String content = null;
		if(getMedias() != null && getMedias().length != 0 && getMedias()[0].text != null) {
			content = getMedias()[0].text.value;
		}
		return content;
	}

	public ULinkType[] getLinks() {
		ULinkType[] links = null;
		if(getMedias() != null && getMedias().length != 0 && getMedias()[0].text != null) {
			links = getMedias()[0].text.links;
		}
		return links;
	}

	public String getFontColor() {
		String fontColor = null;
		if(getMedias() != null && getMedias().length != 0 && getMedias()[0].text != null) {
			fontColor = getMedias()[0].text.fontColor;
		}
		return fontColor;
	}
}
