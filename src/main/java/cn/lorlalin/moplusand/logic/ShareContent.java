package cn.lorlalin.moplusand.logic;

/**
 * Mutable holder for a share's title, content, wnd value and target user id. The fields are
 * package-visible, so same-package code can also set them without the setters.
 */
public class ShareContent {
	
	String title;
	String content;
	int wnd;
	int destUserId;

	public int getDestUserId() {
		return destUserId;
	}

	public void setDestUserId(int destUserId) {
		this.destUserId = destUserId;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	
	public void  setContent(String content) {
		this.content = content;
	}
	
	public String getTitle(){
		return title;
	}

	public String getContent(){
		return content;
	}

	public int getWnd() {
		return wnd;
	}
	public void setWnd(int wnd) {
		this.wnd = wnd;
	}
}
