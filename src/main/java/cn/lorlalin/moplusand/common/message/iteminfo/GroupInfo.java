package cn.lorlalin.moplusand.common.message.iteminfo;

import cn.lorlalin.moplusand.common.entity.GroupConfig;

import java.io.Serializable;

public class GroupInfo implements Serializable {
	private static final long serialVersionUID = -6954875721464020994L;
	public String gid;
	public String gname;
	public String gdesc;
	public String ownid;
	public String tcover;
	public String gcover;
	public String mcount;
	public String gact;	//群动态
	public String mlimit;
	public String hint;		//群组标签
	private String vip;		//是否vip群，1-是，0-不是

	public GroupConfig cfg;	//群组信息配置
	
	public boolean isMeIn;
	
	/**判断参数信息是否和当前信息一致
	 * @param gid 群组id
	 * @param gdesc 群组描述
	 * @param gname 群组名称
	 * @return 一致返回true 不一致 返回false
	*/
	public boolean isInfoEquals(String gid, String gdesc, String gname) {
		// Throws NullPointerException if this object's gid, gdesc or gname is null. Null arguments
		// just compare as unequal.
		if (this.gid.equals(gid) && this.gdesc.equals(gdesc) && this.gname.equals(gname)) {
			return true;
		}else {
			return false;
		}
	}
	
	/**是否vip房间
	 * @return true-是  false-否
	 */
	public boolean isVip() {
		// Only the exact string "1" counts as VIP. A null, "0" or any other text gives false.
		if (vip != null && "1".equals(vip)) {
			return true;
		}else {
			return false;
		}
	}
}
