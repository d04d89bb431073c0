package cn.lorlalin.moplusand.model;

/**
 * Draft form of a message. Unlike MessageData it is not Serializable, and its sender keeps only
 * id, name, avatar and vip.
 */
public class MessageDraft {
	public String msgid;            // 消息id
	public String msgtype;          // 消息类型
	public DraftSender sender;      // 发送者
	public String msgtime;          // 消息发送时间
	public DraftObject object;      // 群信息
	public String content;          // 消息
	public String richdesc;         // 消息区域（本地需要）
	public String thumb;            // 缩略图
	public String resurl;           // 高清图
	public String bgcolor;          // 背景颜色
	public String fsize;            // 字体大小
	public String fcolor;           // 字体颜色
	public String uucid;            // uucid
	
	public static class DraftSender {
		public String id;                // 用户id
		public String name;              // 用户昵称
		public String pid;               // 头像
		public String vip;               // 是否vip用户
	}
	
	public static class DraftObject {
		public String id;                // 群号
		public String resid;             // 群face_id
		public String name;              // 群名称
		public String desc;              // 群简介
	}
}
