package cn.lorlalin.moplusand.common.message.iteminfo;

import java.io.Serializable;

public class GroupMessageInfo implements Serializable {
	private static final long serialVersionUID = -366477054047774480L;
	public String msgid;
	public String msgtype;	//消息类型，可能是 normal,picture,voice,cover,free_text,house_info
	public GroupMember sender;	//发送者信息
	public GroupInfo group;		//群信息
	public GroupMember receiver;	//接收者
	public String uucid;	//UUC，PAS_GROUP_CHAT_CONTENT
	
	public String msgtime;		//发送时间
	public String content;		//发送内容
	
	//"content":{
	//	"fsize":"小|中|大",	//字体
	//	"fcolor":"",	//字体颜色
	//	"bgcolor":"",	//背景颜色
	//	"object":[
	//	{"desc":"" | "name":"" | "id":"" | "thumb":"" | "resurl": "" | "resid":""},
	//	{"content":"" | "thumb":"" | "resurl":"" | "resid":"" },
	//	{"content":""}
	//	]
	//}
	
	
	public String fsize;	//字体
	public String fcolor;	//字体颜色
	public String bgcolor;	//背景颜色
	public String thumb;	//缩略图
	public String resurl;	//大图、视频
	
	/**
	 * Holds a single entry from the object array in the content layout above. It stays null when
	 * none is assigned.
	 */
	public ObjectInfo object;	//对象信息
	/**
	 * A static nested class, so it can be created without an enclosing GroupMessageInfo instance.
	 */
	public static class ObjectInfo implements Serializable{
		public String desc;		//描述
		public String name;
		public String id;		//id精确查找房间，如 99(房间id)
		public String resid;	//图片、声音(下载uuc)等
	}
	
	public String richdesc;		//用于群动态
}
