/*
 * Holds a block of title strings plus an array of FrontMotionItem entries, each read and written
 * through accessors.
 */
package cn.lorlalin.moplusand.common.entity;

/**
 * 前台运动后台数据模型
 */
public class FrontMotionContent {

	String id;
	String title;
	String brief;
	String btn_str;
	/**
	 * The array is stored and returned by reference and stays null until setMotionItems runs, so
	 * callers must check it before iterating.
	 */
	FrontMotionItem[] items;
	
	public String getBrief() {
		return brief;
	}
	public String getBtn_str() {
		return btn_str;
	}
	
	public String getId() {
		return id;
	}

	// 运动内容
	public FrontMotionItem[] getItems() {
		return items;
	}

	public String getTitle() {
		return title;
	}
	
	public void setBrief(String brief) {
		this.brief = brief;
	}
	/**
	 * The setter name differs from the getBtn_str getter, but it writes the same field.
	 */
	public void setBtnStr(String btn_str) {
		this.btn_str = btn_str;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMotionItems(FrontMotionItem[] items) {
		this.items = items;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
}
