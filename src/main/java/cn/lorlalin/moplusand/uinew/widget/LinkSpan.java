/*
 * ClickableSpan that draws link text in a chosen color, or the paint's link color, with an
 * underline only on request, and forwards clicks to a settable View.OnClickListener. It also
 * carries an arbitrary tag object for the caller.
 */
package cn.lorlalin.moplusand.uinew.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 可点击对象的Span
 * 
 *
 */
public class LinkSpan extends ClickableSpan { 
	private View.OnClickListener clickListener;
	private Object tag;
	/**
	 * False by default, so links built with the shorter constructors are drawn without an
	 * underline.
	 */
	private boolean underline = false;	/** 是否加下划线  */
	private int textColor = 0;	/** 文字颜色 */

	public LinkSpan() {
		super();
	}
	
	/**
	 * Creates a new instance of <code>LinkSpan</code>.
	 * @param textColor
	 */
	public LinkSpan(int textColor) {
		super();
		this.textColor = textColor;
	}
	
    /**
     * Creates a new instance of <code>LinkSpan</code>.
     * @param isUnderline
     */
    public LinkSpan(int textColor, boolean isUnderline) {
        super();
        this.underline = isUnderline;
        this.textColor = textColor;
    }
	
	@Override
    public void updateDrawState(TextPaint ds) {
		// A color of 0 means "not set", so the paint's linkColor is used; fully transparent 0
		// cannot be chosen as an explicit color.
		if(textColor == 0) {
			ds.setColor(ds.linkColor); 
		}
		else {
			ds.setColor(textColor);
		}
		ds.setUnderlineText(underline); 
    }
	
    @Override
	public void onClick(View widget) {
		// Without a listener, a click on the span is ignored.
		if(null != clickListener){
			clickListener.onClick(widget);
		}
	}
    
    public void setClickListener(View.OnClickListener l){
    	this.clickListener = l;
    }
    
    /**
     * 获取关联的对象
     * 
     * @return
     */
    public Object getTag() {
		return tag;
	}
    
    /**
     * 设置关联的对象。
     * 
     */
	public void setTag(Object tag) {
		this.tag = tag;
	}

}
