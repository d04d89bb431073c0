/*
 * Holds one group's details as public strings, plus whether the current user has joined and a
 * notice configuration.
 */
package cn.lorlalin.moplusand.model;

import cn.lorlalin.moplusand.core.model.OfflineNotice;

import java.io.Serializable;

/**
 * 群信息结构
 */
public class GroupInfo implements Serializable{
	private static final long serialVersionUID = -6954875721464020994L;
	public boolean isMeIn;	  // 当前用户是否已经加入该群 (id类型：boolean)
	public String  hint;      // 提示(id类型：string)
	public OfflineNotice cfg; // 接收群通知配置
	public String  ownid;     // 群主ID
	public String  mcount;    // 群成员个数
	public String  tcover;    // 主题面板（原图）
	public String  gcover;    // 主题面板（H5图）
	public String  gdesc;     // 群简介
	public String  gname;     // 群名称
	public String  gact;      // 群等级
	public String  mlimit;    // 群成员上限
	public String  gid;       // 群号
	private String vip;  //是否是vip群  

	/**
	 * True only when vip is exactly "1"; null or any other value, such as "0", gives false.
	 */
	public boolean isVip(){
		if(vip!=null && "1".equals(vip)){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * 比较群号、群简介和群名称是否与当前群信息一致
	 */
	public boolean isInfoEquals(String gid,String desc,String name){
		// Calls equals on this object's own fields, so gid, gdesc and gname must be non-null here
		// or a NullPointerException is thrown; a null argument just yields false.
		return (this.gid.equals(gid)&&this.gdesc.equals(desc)&&this.gname.equals(name));
	}
}
