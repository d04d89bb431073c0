/*
 * Holds one entry of FrontMotionContent's items array: an int btn plus six string fields.
 */
package cn.lorlalin.moplusand.common.entity;

/**
 * 前台运动后台数据子项 
 */
public class FrontMotionItem {
	
	private int  btn;
	private String btn_url;
	private String  foot;
	private String  id;
	private String  img;
	private String  status;
	private String  title;
	
	public int getBtn() {
		return btn;
	}
	public String getBtn_url() {
		return btn_url;
	}
	public String getFoot() {
		return foot;
	}
	public String getId() {
		return id;
	}
	public String getImg() {
		return img;
	}
	
	public String getStatus() {
		return status;
	}
	public String getTitle() {
		return title;
	}
	
	/**
	 * Only img has a setter. The other six fields have getters only, so in this class they keep
	 * their defaults: 0 for btn and null for the strings.
	 */
	public void setImage(String img) {
		this.img = img;
	}
}
