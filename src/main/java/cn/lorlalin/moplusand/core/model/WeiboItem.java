package cn.lorlalin.moplusand.core.model;

/**
 * One followed account of a bound QQ or Weibo account, as listed for inviting.
 */
public class WeiboItem {
	private String id;
	private String name;
	private String nickName;
	private String headurl;

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getNickName() {
		return nickName;
	}

	public void setHeadurl(String headurl) {
		this.headurl = headurl;
	}
}
