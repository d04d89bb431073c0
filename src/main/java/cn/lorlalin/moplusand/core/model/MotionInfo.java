/*
 * Holds one activity's id, title, brief, button text and MotionItem entries. Values come in
 * through setters whose names differ from the getters, such as setBtnStr for getBtn_str and
 * setMotionItems for getItems.
 */
package cn.lorlalin.moplusand.core.model;

public class MotionInfo {
	String id;			//1 活动的id
	String title;		//2 活动的标题
	String brief; 		//3 活动的简介 
	String btn_str;		//5 领取奖励按钮显示文字
	MotionItem[] items;
	
	public String getId() {
		return id;
	}
	public String getTitle() {
		return title;
	}
	public String getBrief() {
		return brief;
	}
	public String getBtn_str() {
		return btn_str;
	}
	public MotionItem[] getItems() {
		return items;
	}
	public void setId(String strId) {
		id = strId;
	}
	public void setTitle(String strTitle) {
		title = strTitle;
	}
	public void setBtnStr(String btnStr) {
		btn_str = btnStr;
	}
	public void setMotionItems(MotionItem[] items) {
		this.items = items;
	}
	public void setBrief(String strNotice) {
		brief = strNotice;
	}
	
}
