/*
 * Shows a bitmap in an image view whose own frame, not an image matrix, is moved and resized so
 * the picture can be panned and pinch-zoomed under the square crop area of a paired CropView, then
 * cuts that square out to a JPEG file. Touch moves call layout for drags and setFrame for zoom
 * steps. On release the frame is refitted to the bitmap's aspect ratio, clamped between
 * minZoomRatio and maxZoomRatio times the square's size with an optional scale animation, and
 * shifted so its edges do not fall inside the square. The pivotPoint array and the flags bits are
 * state shared by these steps.
 */
package cn.lorlalin.moplusand.uinew.widget.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class CropImageView extends ImageView {
	
	static final int MODE_NONE = 0;
	static final int MODE_DRAG = 1;
	static final int MODE_ZOOM = 2;
	static final int MODE_SHRINK = 3;
	static final int MODE_EXPAND = 4;
	public RectF displayRect;
	/**
	 * lastDistance is the finger spacing when the last zoom step was applied; a new step fires
	 * only once the spacing differs from it by more than 5 px.
	 */
	private float lastDistance,currentDistance;
	/**
	 * Touch offset inside the view at ACTION_DOWN, used to keep that point under the finger while
	 * dragging.
	 */
	private int downX, downY;
	private int lastRawX,lastRawY;//上次的坐标
	private int bitmapWidth,bitmapHeight;
	private Bitmap originalBitmap,workingBitmap;
	private int touchMode = MODE_NONE;//当前触摸模式
	private float zoomStep = 0.1f;//每次缩放的步长，相对于控件当前宽高度的比例
	private float maxZoomRatio = 4f;//最大为剪切框的几倍
	private float minZoomRatio = 1f;//最小为剪切框的几倍
	private int initialWidth = 0;
	/**
	 * Fingers' midpoint as a fraction of width and height; used as the pivot of the correcting
	 * scale animation.
	 */
	private float pivotXRatio = 0.5f,pivotYRatio = 0.5f;//缩放锚点的值
	static final int FLAG_ANIMATE=1;
	static final int FLAG_MOVE=2;
	/**
	 * Bit set of FLAG_ANIMATE (clamp corrections are animated) and FLAG_MOVE (moveLayout may move
	 * the frame); onLayout clears both for its own pass.
	 */
	private int flags = FLAG_ANIMATE|FLAG_MOVE;
	/**
	 * After a two-finger press each entry holds the midpoint fraction times zoomStep, the share of
	 * one zoom step taken on the left or top side; the rest of the step goes to the right or
	 * bottom.
	 */
	private float[] pivotPoint = new float[]{0,0};//缩放锚点
	Rect clipRect;

	/**
	 * Set for each new bitmap so the next keepInCropRect call fits and clamps the frame first.
	 */
	boolean needsInit=true;
	CropView cropView = null; //在该控件上叠加一个剪切框的框

	public CropView getcView() {
		return cropView;
	}

	public void setcView(CropView cView) {
		this.cropView = cView;
	}

	public CropImageView(Context context) {
		super(context);
	}
	
	public CropImageView(Context context,int facing,int orientation) {
		super(context);
		setPadding(0, 0, 0, 0);
	}
	
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
	}
	
	/**
	 * Resets the first-fit state and recycles the previously held bitmaps before keeping the new
	 * one in both fields; a null bitmap leaves the stored size unchanged.
	 */
	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		needsInit=true;
		initialWidth = 0;
		if(bm!=null){
			bitmapWidth=bm.getWidth();
			bitmapHeight=bm.getHeight();
		}
		if(originalBitmap!=null&&!originalBitmap.isRecycled())
			originalBitmap.recycle();
		if(workingBitmap!=null&&!workingBitmap.isRecycled())
			workingBitmap.recycle();
		originalBitmap = bm;
		workingBitmap = bm;
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if(initialWidth==0)//首次布局时记录宽度
			initialWidth = right-left;
		// With flags cleared, moveLayout does nothing and any clamp is applied at once without
		// animation, so within a layout pass only the first-time fit and clamp change the frame;
		// both flags are restored afterwards.
		flags = 0;
		keepInCropRect();//整个框的布局布完之后，再为自己布点局				
		flags =FLAG_ANIMATE|FLAG_MOVE;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()& MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			touchMode = MODE_DRAG;//拖拽
			lastRawX = (int) ev.getRawX();
			lastRawY = (int) ev.getRawY();//相对屏幕的左上角的点击坐标
			downX = (int) ev.getX();
			downY = lastRawY - getTop();
			if (ev.getPointerCount() == 2) //二点触摸
				lastDistance = calcSpacing(ev); 
			break;
		case MotionEvent.ACTION_UP: 
			touchMode = MODE_NONE; //无模式
			// Order matters: refit to the bitmap's aspect first, then clamp the size; the position
			// is corrected here only when no clamp happened, because a clamp corrects it itself,
			// at once or when its animation ends.
			fitToViewport(); //定适合显示屏的显示
			if(!adjustToCropBounds())//若缩放没有被调整
				keepInCropRect();//保证了整个控件一直显示在剪切框内
			break;
		case MotionEvent.ACTION_MOVE:
			if (touchMode == MODE_DRAG) { //移动
				// Places the view so the point touched at ACTION_DOWN lies under the raw position
				// stored from the previous event, then stores the current one for the next move.
				layoutTo(lastRawX - downX, lastRawY - downY,
						lastRawX + getWidth() - downX, lastRawY - downY
								+ getHeight());
				lastRawX = (int)ev.getRawX();
				lastRawY = (int)ev.getRawY();
			}
			if (touchMode == MODE_ZOOM) {
				// Below 10 px the two pointers are treated as too close for a usable distance.
				if (calcSpacing(ev) > 10f) { //10像素
					currentDistance = calcSpacing(ev);
					float gapLenght = currentDistance - lastDistance;
					// Each event applies at most one fixed step of zoomStep, whatever the size of
					// the change; lastDistance moves only when a step is taken, so a slow pinch
					// accumulates until it passes 5 px.
					if (gapLenght != 0 && Math.abs(gapLenght) > 5f) {
						if (gapLenght > 0) //放大
							scaleByMode(zoomStep, MODE_EXPAND);
						else
							scaleByMode(zoomStep, MODE_SHRINK);
						lastDistance = currentDistance;
					}
				}
			}
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			//二点触摸
			pivotPoint=calcMidPoint(ev);
			pivotXRatio=pivotPoint[0]/getWidth();
			pivotYRatio=pivotPoint[1]/getHeight();
			// Example: width 400 and midpoint x 100 give pivotXRatio 0.25 and pivotPoint[0] 0.025,
			// so an expand step moves the left edge out by 10 px and the right edge by 30 px, 40
			// px in total, or 10% of the width.
			pivotPoint[0]=pivotPoint[0]/getWidth()*zoomStep;
			pivotPoint[1]=pivotPoint[1]/getHeight()*zoomStep;
			if (calcSpacing(ev) > 10f) {
				touchMode = MODE_ZOOM;
				lastDistance = calcSpacing(ev);
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			touchMode = MODE_NONE;
			break;
		}
		return true; // indicate event was handled
	}
	
	private void layoutTo(int left, int top, int right, int bottom) {
			layout(left, top, right, bottom);
	}
	/**
	 * 控件填充图片时，以百分百的状态显示图片，以控件宽和高与图片宽和高的最小比例，作为图片的伸缩倍数
	 * 以此倍数显示对控件进行布点
	 */
	private void fitToViewport() {
		// Example: an 800x800 frame and a 1000x500 bitmap give scale 0.8 and an 801x401 frame; the
		// +1 makes up for truncation, and the top-left corner stays fixed.
		float fitScale = Math.min((float) getWidth()/ bitmapWidth,(float) getHeight() / bitmapHeight);
		int resultW=(int) (bitmapWidth * fitScale) + 1;
		int resultH=(int) (bitmapHeight * fitScale) + 1;
		int l=getLeft(),t=getTop(),r=l+resultW,b=t+resultH;
		layout(l, t, r, b);
	}
	/**
	 * 调整到合适位置，使控件的范围不超剪切框，则为放大到最大或缩小到最小
	 * 
	 * @return 是否调整了缩放
	 */
	public boolean adjustToCropBounds() {
		float targetScaleH = 1;
		float targetScaleW = 1;
		int l,t,b,r,oldWidth = getWidth(), oldHeight=getHeight();
		if (pivotPoint==null) return false;
		// w and h are the crop square's size; the four checks below run in turn, width before
		// height, each stepping the frame about pivotPoint by one zoomStep per pass until it is
		// within range.
		int w=getcView().getmDrawRect().right-getcView().getmDrawRect().left;
		int h=getcView().getmDrawRect().bottom-getcView().getmDrawRect().top;
		if (getWidth() > w* maxZoomRatio) //放大的倍数超过预期的，将它限制到最大
			{
				while(getWidth()>w* maxZoomRatio){
					l=getLeft()+(int)(pivotPoint[0]*getWidth());
					t=getTop()+(int)(pivotPoint[1]*getHeight());
					r=getRight()-(int)((zoomStep-pivotPoint[0])*getWidth());
					b=getBottom()-(int)((zoomStep-pivotPoint[1])*getHeight());
					setFrame(l, t, r, b);
				}
				// Old size over new size becomes the animation's start scale: clamping 2000 px
				// wide down to 1600 gives 1.25, so the view first appears at its old size and
				// eases to the new one.
				targetScaleW = (float) oldWidth / getWidth();
				targetScaleH = (float) oldHeight / getHeight();
			}

			if (getWidth() < w* minZoomRatio) {
					while(getWidth()<w* minZoomRatio){
						l=getLeft()-(int)(pivotPoint[0]*getWidth());
						t=getTop()-(int)(pivotPoint[1]*getHeight());
						// Math.max makes each pass widen the frame by at least one pixel, so the
						// loop advances even when the scaled step truncates to zero.
						r=getRight()+Math.max(1,(int)((zoomStep-pivotPoint[0])*getWidth()));
						b=getBottom()+(int)((zoomStep-pivotPoint[1])*getHeight());
						setFrame(l, t, r, b);
					}
					targetScaleW = (float) oldWidth / getWidth();
					targetScaleH = (float) oldHeight / getHeight();
				}

			if (getHeight() > h* maxZoomRatio) { //放大的倍数超过预期的，将它限制到最大
					while(getHeight()>h* maxZoomRatio){
						l=getLeft()+(int)(pivotPoint[0]*getWidth());
						t=getTop()+(int)(pivotPoint[1]*getHeight());
						r=getRight()-(int)((zoomStep-pivotPoint[0])*getWidth());
						b=getBottom()-(int)((zoomStep-pivotPoint[1])*getHeight());
						setFrame(l, t, r, b);
					}
					targetScaleW = (float) oldWidth / getWidth();
					targetScaleH = (float) oldHeight / getHeight();
			}

				if (getHeight() < h* minZoomRatio) {
					while(getHeight()<h* minZoomRatio){
						l=getLeft()-(int)(pivotPoint[0]*getWidth());
						t=getTop()-(int)(pivotPoint[1]*getHeight());
						r=getRight()+(int)((zoomStep-pivotPoint[0])*getWidth());
						b=getBottom()+Math.max(1,(int)((zoomStep-pivotPoint[1])*getHeight()));
						setFrame(l, t, r, b);
					}
					targetScaleW = (float) oldWidth / getWidth();
					targetScaleH = (float) oldHeight / getHeight();
				}
		// True when any check resized the frame; ACTION_UP uses it to skip its own position fix.
		boolean changed=(targetScaleW != 1 || targetScaleH != 1);
		if(changed) {
			if((flags&FLAG_ANIMATE)==0) { //不是动画的
					fitToViewport();
					keepInCropRect();
			}
			else{
							// Pivoting on the fingers' midpoint fraction makes the correction
							// appear to grow or shrink around where the pinch was.
							ScaleAnimation scaleanim = new ScaleAnimation(targetScaleW, 1, targetScaleH, 1, ScaleAnimation.RELATIVE_TO_SELF,pivotXRatio, ScaleAnimation.RELATIVE_TO_SELF,pivotYRatio);
							scaleanim.setDuration(300);
							scaleanim.setInterpolator(new AccelerateInterpolator());
							scaleanim.setAnimationListener(new Animation.AnimationListener() {
								@Override
								public void onAnimationStart(Animation paramAnimation) {
								}
								@Override
								public void onAnimationRepeat(Animation paramAnimation) {
								}
								@Override   
								public void onAnimationEnd(Animation paramAnimation) {
									fitToViewport();
									keepInCropRect();
								}
							});
							startAnimation(scaleanim);
				}
		}
		return changed;
	}
	
	/**
	 * Does nothing until a CropView is attached and has laid out its square; the frame is only
	 * moved here, never resized. Example: frame (120, 80, 1120, 1080) against square (100, 100,
	 * 900, 900) fails only on the left, so it moves to left 100, keeping its width.
	 */
	public void keepInCropRect() {
		if (getcView() != null) { 
            Rect toAreaRect = getcView().getmDrawRect();
    		if(toAreaRect != null) { //判断剪切框已经生成
    			if(needsInit) { //若是首次进入，则先适配显示并调整缩放范围
    				needsInit=false;
    				fitToViewport(); //定适合显示屏的显示
    				adjustToCropBounds();
    			}
    			if (getLeft() > toAreaRect.left && getTop() > toAreaRect.top) { //控件整个超超出剪切框，超过剪切框左上角的顶点
    				
    				moveLayout(toAreaRect.left, toAreaRect.top, getWidth()+ toAreaRect.left, getHeight() + toAreaRect.top);
    			} else if (getRight() < toAreaRect.right
    					&& getBottom() < toAreaRect.bottom) { //控件整个超超出剪切框，超过剪切框右下角的顶点
    				
    				moveLayout(toAreaRect.right - getWidth(), toAreaRect.bottom
    						- getHeight(), toAreaRect.right, toAreaRect.bottom);
    			} else { //控件若没超过剪切框的顶点，则只是控件的单个一边的值有超过
    				if (getLeft() > toAreaRect.left) { //控件的左边超过剪切框的左边
    					
    					moveLayout(toAreaRect.left, getTop(), getWidth()
    							+ toAreaRect.left, getHeight() + getTop());
    				}
    				if (getTop() > toAreaRect.top) { //控件的上边超过剪切框的上边
    					
    					moveLayout(getLeft(), toAreaRect.top, getWidth()
    							+ getLeft(), getHeight() + toAreaRect.top);
    				}
    				if (getRight() < toAreaRect.right) { //控件的右边超过剪切框的右边
    					
    					moveLayout(toAreaRect.right - getWidth(), getBottom()
    							- getHeight(), toAreaRect.right, getBottom());
    				}
    				if (getBottom() < toAreaRect.bottom) { //控件的下边超过剪切框的下边
    					
    					moveLayout(getRight() - getWidth(), toAreaRect.bottom
    							- getHeight(), getRight(), toAreaRect.bottom);
    				}
    			}
    		}
		}
	}

	/**
	 * Moves only while FLAG_MOVE is set, which onLayout clears during its own pass.
	 */
	public void moveLayout(int l, int t, int r, int b) {
		if((flags&FLAG_MOVE)!=0)
		layout(l,t,r,b);
	}
	
	public void dragBy(int dx, int dy) {
		if((flags&FLAG_MOVE)==0){
		}
	}
	
	/**
	 * 以缩放锚点为中心，按步长放大或缩小控件的布局
	 * @param flag MODE_EXPAND 为放大，MODE_SHRINK 为缩小
	 */
	private void scaleByMode(float temp, int flag) {
		// Each step is computed from the current size, so repeated steps compound and a shrink
		// after an expand does not return exactly to the old size.
		int l = 0, t = 0, r = 0, b = 0;
		if (flag == MODE_EXPAND) { // 放大
			l=getLeft()-(int)(pivotPoint[0]*getWidth());
			t=getTop()-(int)(pivotPoint[1]*getHeight());
			r=getRight()+(int)((zoomStep-pivotPoint[0])*getWidth());
			b=getBottom()+(int)((zoomStep-pivotPoint[1])*getHeight());
		} else if (flag == MODE_SHRINK) { // 缩小
			l=getLeft()+(int)(pivotPoint[0]*getWidth());
			t=getTop()+(int)(pivotPoint[1]*getHeight());
			r=getRight()-(int)((zoomStep-pivotPoint[0])*getWidth());
			b=getBottom()-(int)((zoomStep-pivotPoint[1])*getHeight());
		}
		setFrame(l, t, r, b);
	}

	public void recycle() {
		setImageBitmap(null);
		if(originalBitmap!=null&&!originalBitmap.isRecycled())
			originalBitmap.recycle();
		if(workingBitmap!=null&&!workingBitmap.isRecycled())
			workingBitmap.recycle();
	}

	/**
	 * 计算两指之间的直线距离（平方根）
	 */
	private float calcSpacing(MotionEvent event) {
		// Reads pointers 0 and 1; callers reach it only in two-finger states.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}
	
	/**
	 *获取两点的中心点坐标
	 */
	private float[] calcMidPoint(MotionEvent event) {
		float[] center = new float[2];
		float x1=event.getX(0);
		float y1=event.getY(0);
		float x2=event.getX(1);
		float y2=event.getY(1);
		center[0] = (x1 + x2) / 2;
		center[1] = (y1 + y2) / 2;
		return center;
	}
	
	/**
	 * 获得当前图像控件中的图像对象的中心坐标
	 */
	public float[] computeDrawableCenter(){
		// Overwrites the shared pivotPoint with the drawable's bounds center in pixels and returns
		// that same array, so later zoom steps read these values.
		pivotPoint[0]=getDrawable().getBounds().centerX();
		pivotPoint[1]=getDrawable().getBounds().centerY();
		return pivotPoint;
	}
	
	public void rotateBitmap(float degree){
		// Each call rotates the currently held bitmap, which setImageBitmap then replaces and
		// recycles, so angles add up: two calls of 90 give 180 overall.
		if(originalBitmap!=null){
			Matrix matrix = new Matrix();
			matrix.postRotate(degree);
			int width =originalBitmap.getWidth();
			int height =originalBitmap.getHeight();
			Bitmap bp = Bitmap. createBitmap(originalBitmap, 0, 0, width, height, matrix, true);
			setImageBitmap(bp);
		}
	}
	
	public void enlarge(int size){
		// Grows the right and bottom edges by size, then runs the fit, clamp and position steps.
		layout(getLeft(),getTop(),getRight()+size, getBottom()+size);
		fitToViewport();
		adjustToCropBounds();
		keepInCropRect();
	}

	public boolean saveCroppedImage(String dst) {
		if (getcView() == null || workingBitmap == null) 
			return false;
		CropView cv = getcView();
		Rect r = cv.getmDrawRect();
		int width=r.width();
		int height=r.height();
		//算出实际图片的大小和原来的比例
		float scaleWidth = ((float) getWidth()) / workingBitmap.getWidth();
		float scaleHeight = ((float) getHeight())/ workingBitmap.getHeight();
		Matrix matrix = new Matrix();//矩阵
		matrix.postScale(scaleWidth, scaleHeight);//放大和缩小
		Bitmap bt = Bitmap.createBitmap(workingBitmap, 0, 0,
				workingBitmap.getWidth(),workingBitmap.getHeight(), matrix, true);
		
		// Subtracting the view's left and top from the square's edges gives the source rect: a
		// view left of -50 and a square left of 30 read from x 80 in the scaled bitmap.
		int left = r.left-getLeft();
		int right = left+width;
		int top = r.top-getTop();
		int bottom = top+height;
		Rect scrRect = new Rect(left, top, right, bottom);

		// RGB_565 has no alpha, which JPEG cannot store anyway; quality 100 is the least lossy
		// setting.
		Bitmap croppedImage = Bitmap.createBitmap(width, height,Bitmap.Config.RGB_565);

		Canvas canvas = new Canvas(croppedImage);
		Rect dstRect = new Rect(0, 0, width, height);
		canvas.drawBitmap(bt, scrRect, dstRect, null);
        try {
        	FileOutputStream fos = new FileOutputStream(dst);
        	croppedImage.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
        	fos.close();	
  
        	// Both references are dropped on every path after drawing, without recycling, so later
        	// saves return false until a new bitmap is set.
        	originalBitmap = null;
        	workingBitmap = null;
        	return true;
		} catch (FileNotFoundException e) {
			originalBitmap = null;
			workingBitmap = null;
			return false;
		} catch (IOException e) {
			originalBitmap = null;
			workingBitmap = null;
			return false;
		}

	}
}
