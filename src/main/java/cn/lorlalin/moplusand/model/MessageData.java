package cn.lorlalin.moplusand.model;

import java.io.Serializable;

/**
 * Public-field message record. Sender and receiver reuse UserInfo. object holds the group summary
 * (id, resid, name, desc) and group holds the full GroupInfo.
 */
public class MessageData implements Serializable{

	private static final long serialVersionUID = -366477054047774480L;
	public String msgid;           // 消息id
	public String msgtype;         // 消息类型
	public UserInfo sender;        // 发送者
	public UserInfo receiver;      // 接收者
	public String msgtime;         // 消息发送时间
	public MessageObject object;   // 群信息
	public String content;         // 消息
	public String thumb;           // 缩略图
	public String resurl;          // 高清图
	public String bgcolor;         // 背景颜色
	public String fsize;           // 字体大小
	public String fcolor;          // 字体颜色
	public String richdesc;        // 消息内容备份，用于群相关消息数据
	public String uucid;           // 消息的uucid
	public GroupInfo group;        // 群聊天室
	
	public static class MessageObject implements Serializable {
		public String id;          /** 群号 */
		public String resid;       /** 群face_id */
		public String name;        /** 群名称 */
		public String desc;        /** 群简介 */
	}
}
