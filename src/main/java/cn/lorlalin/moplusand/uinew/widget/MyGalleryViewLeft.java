/*
 * A Gallery whose children are shifted sideways by a Camera translation in their static
 * transformation. This places the centred item near the left padding instead of the middle. Touch
 * events are shifted back by the same offset so hits match what is drawn. The first onSizeChanged
 * records the width and pins it into the layout params. The next transformation call copies the
 * first child's width and left padding into static fields shared by every instance.
 */
package cn.lorlalin.moplusand.uinew.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

public class MyGalleryViewLeft extends Gallery {
    private int paddingLeft;
    private boolean sizeInitialized;
    private Camera camera =new Camera();
    private int width;
    private int offset;
    /**
     * Static, so these two values are shared by every instance and hold whatever the most recently
     * measured instance stored.
     */
    private static int childWidth;
    private static int childPaddingLeft;
    public MyGalleryViewLeft(Context context) {
        super(context);
        setStaticTransformationsEnabled(true);
    }
    
	public MyGalleryViewLeft(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadPaddingAttrs(context, attrs);
		setStaticTransformationsEnabled(true);
	}

	public MyGalleryViewLeft(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		loadPaddingAttrs(context, attrs);
		setStaticTransformationsEnabled(true);
	}
	
	/**
	 * Reads android:paddingLeft from the XML attributes, defaulting to 0. The one-argument
	 * constructor never calls this, so its paddingLeft stays 0.
	 */
	private void loadPaddingAttrs(Context context, AttributeSet attrs) {
		TypedArray array = context.obtainStyledAttributes(attrs,
				new int[] { android.R.attr.paddingLeft });
		paddingLeft = array.getDimensionPixelSize(0, 0);
		array.recycle();
	}

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t){
        t.clear();
        t.setTransformationType(Transformation.TYPE_MATRIX);
        camera.save();
        final Matrix imageMatrix=t.getMatrix();
        // sizeInitialized is set by onSizeChanged and cleared here after one read. A later size
        // change therefore records the width again and re-reads the child sizes.
        if(sizeInitialized){
        	childWidth=getChildAt(0).getWidth();
        	childPaddingLeft=getChildAt(0).getPaddingLeft();
        	sizeInitialized=false;
        }
        
        // Example: child width 200, child padding 10, paddingLeft 20, gallery width 480 gives 100
        // + 10 + 20 - 240 = -110. The centred child's left edge moves from 140 to 30, which is
        // paddingLeft plus childPaddingLeft.
        offset=childWidth / 2 + childPaddingLeft +
                paddingLeft - width / 2;
        camera.translate(offset, 0.0f, 0.0f);
        camera.getMatrix(imageMatrix);
        camera.restore();
        return true;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event){
        // Subtracts the drawing offset so the base Gallery hit-tests in layout coordinates. With
        // offset -110, a touch at x 50 is handled as x 160.
        event.offsetLocation(-offset, 0);
        return super.onTouchEvent(event);
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh){
        if(!sizeInitialized){
            width=w;
            getLayoutParams().width=width;
            sizeInitialized=true;
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
