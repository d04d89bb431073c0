/*
 * Extends ListView to report edge drags to a MyScollView.ScrollEdgeListener. Both touch methods
 * compute the raw-screen Y step since the previous event; on a step beyond 2px they call
 * onScrollTop when the finger moves up while getScroll reports 0, or onScrollBottom when it moves
 * down while getScroll is within 20 dip. Both then defer to ListView. getScroll estimates the
 * scroll offset from row heights cached as rows become first visible.
 */
package cn.lorlalin.moplusand.uinew.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import java.util.Dictionary;
import java.util.Hashtable;

import cn.lorlalin.moplusand.uinew.view.DensityUtil;

public class ScrollListView extends ListView{

	private MyScollView.ScrollEdgeListener scrollListener;
	private int lastTouchY;
	boolean touching=false;
	private Dictionary<Integer,Integer> itemHeights=new Hashtable<Integer,Integer>();
	public ScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public ScrollListView(Context context) {
		super(context);
	}
	public ScrollListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void setScrollUpDownListener(MyScollView.ScrollEdgeListener listener){
		scrollListener=listener;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
	    int y = (int) ev.getRawY();
	    int dely;
	    // Computed on every event, so the height cache updates even when no edge is reported.
	    int scrollY=getScroll();
	    switch (action) {
	      case MotionEvent.ACTION_DOWN:
	        lastTouchY = y;
	        touching=true;
	        break;
	      case MotionEvent.ACTION_MOVE:
	    	  
	    	  dely = y - lastTouchY;
	    	  lastTouchY = y;
	           
	          if (dely<-2){
	        	  if(scrollY==0){
	                if(scrollListener!=null){
	                	scrollListener.onScrollTop();
	                }
	              } 
	          }
	          else
	          	if(dely>2){
	          		if(scrollY<=DensityUtil.dipToPx(20)){
	          	      if(scrollListener!=null){
		          		scrollListener.onScrollBottom();
		          	  } 
	          		}
	          	}
	          
	    	   break;
	      case MotionEvent.ACTION_UP:
	      case MotionEvent.ACTION_CANCEL:
	    	  touching=false;
	          break;
	      
	      }
	    return super.onInterceptTouchEvent(ev);
		
	}
	
   @Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
	    int y = (int) ev.getRawY();
	    int dely;
	    int scrollY=getScroll();
	    switch (action) {
	      case MotionEvent.ACTION_DOWN:
	        lastTouchY = y;
	        break;
	      case MotionEvent.ACTION_MOVE:
	    	  dely = y - lastTouchY;
	    	  lastTouchY = y;
	          if (dely<-2){
	        	  if(scrollY==0){
	                if(scrollListener!=null){
	                	scrollListener.onScrollTop();
	                }
	              } 
	          }
	          else
	          	if(dely>2){
	          		if(scrollY<=DensityUtil.dipToPx(20)){
	          	      if(scrollListener!=null){
		          		scrollListener.onScrollBottom();
		          	  } 
	          		}
	          	}
	          
	    	   break;
	      case MotionEvent.ACTION_UP:
	      case MotionEvent.ACTION_CANCEL:
	    	  touching=false;
	          break;
	      
	      }
	        return super.onTouchEvent(ev);
	}
	
	// sums the remembered heights of the rows above the first visible one
	public int getScroll(){
		View c = getChildAt(0);
	    int scrollY =0;
		if(c!=null){
			// Starts from how far the first visible row is scrolled past the top, and caches that
			// row's height by position; rows never seen as first visible add 0. Example: first
			// visible row 3 at top -40, with 100 cached for rows 0 and 1 but nothing for row 2,
			// gives 40 + 200 = 240.
			scrollY = -c.getTop();
		    itemHeights.put(getFirstVisiblePosition(), c.getHeight());
		    for (int i = 0; i < getFirstVisiblePosition(); ++i) {
		    	if(itemHeights.get(i)!=null){
		    		scrollY += itemHeights.get(i);
		    	}
		    }
		}
		
		return scrollY;
	}
	
	/**
	 * True from a touch-down seen by onInterceptTouchEvent until up or cancel.
	 */
	public boolean isTouching(){
		return touching;
	}

}
