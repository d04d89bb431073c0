/*
 * Base container for chatroom pages: each page stores its own position index and asks a shared
 * CurIndexCallback for the visible position, so isCurrent can compare the two. Subclasses override
 * the empty initViews, initData, release and refresh hooks and call them themselves; the base
 * class never calls them.
 */
package cn.lorlalin.moplusand.uinew.chatroom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 聊天室界面用到的容器View
 * 封装了一些通用的方法
 *
 */
public class ChatroomBaseView extends RelativeLayout {

	//当前页面所属的master ID
	protected int masterId;
	
	protected Context context;
	
	private int index;
	
	CurIndexCallback curIndexCallback;
	
	
	public ChatroomBaseView(Context context) {
		super(context);
		this.context = context;
	}
	
	public ChatroomBaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	//判断当前页面是否是当前所见页面
	public boolean isCurrent() {
		// Without a callback the visible index defaults to 0, so only a page whose index is 0
		// counts as current.
		int curIndex = 0;
		if(curIndexCallback != null) {
			curIndex = curIndexCallback.getCurrentIndex();
		}
		return getIndex() == curIndex;
	}
	
	
	
	
	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setMaster_ID(int masterID){
		this.masterId = masterID;
	}
	
	public int getCurIndex() {
		if(curIndexCallback != null) {
			return curIndexCallback.getCurrentIndex();
		}
		// Unlike isCurrent, a missing callback yields -1 here rather than 0.
		return -1;
	}
	
	
	//初始化View
	public void initViews() {}
	//初始化数据
	public void initData() {}
	//释放一些需要释放的资源
	public void release() {}
	//刷新
	public void refresh() {}
	
	
	public void setCurIndex(CurIndexCallback curIndexCallBack) {
		this.curIndexCallback = curIndexCallBack;
	}
	
	
	//获取当前页面的callback.
	public interface CurIndexCallback {
		//获取当前页面的index
		public int getCurrentIndex();
	}
	
}
