/*
 * Describes one entry of an activity: id, title, image, footnote, button state, button link and
 * status. Only the image can be changed through this class; the other private fields have getters
 * alone.
 */
package cn.lorlalin.moplusand.core.model;

public class MotionItem {
	private String id;		//1 活动的item的id
	private String title;	//2 item的标题
	private String img;		//3 item的图片 
	private String foot;	//4 item的脚注
	private int btn;		//5 按钮显示状态
	private String btn_url;	//奖品链接，可以是也可以是活动链接
	private String status;
	
	public String getId() {
		return id;
	}
	public String getTitle() {
		return title;
	}
	public String getImg() {
		return img;
	}
	public String getFoot() {
		return foot;
	}
	public int getBtn() {
		return btn;
	}
	public String getBtn_url() {
		return btn_url;
	}
	public String getStatus() {
		return status;		
	}
	public void setImage(String imgurl) {
		this.img = imgurl;
	}
	
}
