/*
 * Draws a row of dot indicators for a ViewFlow: one inactive dot per view, plus one active dot
 * whose horizontal offset follows the flow's scroll position. The ViewFlow pushes updates through
 * setViewFlow and onViewFlowScrolled, which store the scroll offset and flow width and then
 * redraw. onMeasure sizes the view from the view count and the dot radius. When a positive fade
 * delay is set, each update restarts a background countdown; when it ends, and if fade-out is
 * enabled, a fade animation plays and the view is hidden.
 */
package cn.lorlalin.moplusand.uinew.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;

import cn.lorlalin.moplusand.uinew.AppResources;

/**
 * A View, which draws indicators for an <code>ViewFlow</code>.
 */
public class CircleFlowIndicator extends View implements AnimationListener, ViewFlowScrollListener {
	
	private ViewFlow viewFlow;
	
	/**
	 * Countdown restarted on each scroll; when it completes it may start the fade-out.
	 */
	private FadeOutTask fadeOutTask;
	private Animation fadeOutAnimation;
	
	/**
	 * Dot radius in pixels; setRadius converts from dp, while the attribute constructor reads it
	 * as a dimension.
	 */
	private float radius = 4.0F;
	/**
	 * Length of the countdown in ticks of about one millisecond; zero or less means no countdown
	 * is ever started.
	 */
	private int fadeDelay = 0;
	
	private final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Holds the ViewFlow's horizontal scroll offset in pixels, not a view index; onDraw scales it
	 * by flowWidth to place the active dot.
	 */
	private int activeIndex = 0;
	/**
	 * Width of the ViewFlow, which is one page of scroll; while it is zero the active dot stays at
	 * the first position.
	 */
	private int flowWidth = 0;
	
	/**
	 * Listener given to the fade-out animation; it defaults to this view so that onAnimationEnd
	 * can hide it.
	 */
	public AnimationListener animationListener = this;
	
	private boolean fadeOut = false;
	/**
	 * Extra gap between dots in pixels, added to the three-radius step between dot centres.
	 */
	private float selfSeparation = 0.0f;
	
	private static final int TYPE_STROKE = 0;
	private static final int TYPE_FILL   = 1;
	private int inactiveColor = 0xFFCCCCCC;
	private int activeColor = 0xFF7F7F7F;

	
	public CircleFlowIndicator(Context context) {
		super(context);
		configurePaints(activeColor, inactiveColor, TYPE_FILL, TYPE_STROKE);
	}

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Attribute slots are read by index, so each index below must match the styleable's order;
		// absent values fall back to the field defaults.
		final TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.Styleable.CircleFlowIndicator);
		final int activeType = typedArray.getInt(6, TYPE_FILL);
		final int activeColor = typedArray.getColor(0, this.activeColor);
		final int inactiveType = typedArray.getInt(5, TYPE_STROKE);
		final int inactiveColor = typedArray.getColor(1, this.inactiveColor);
		radius = typedArray.getDimension(2, 4.0F);
		
		fadeDelay = typedArray.getInt(4, 0);
		typedArray.recycle();
		
		configurePaints(activeColor, inactiveColor, activeType, inactiveType);
	}
	
	public void setFadeOut(boolean fadeout){
		fadeOut = fadeout;
	}
	
	/**
	 * Set the indicator radius.
	 * If this view is current attached to a ViewFlow, calling this method immediately updates 
	 * the View
	 *  
	 * @param radiusDp the radius of each indicator dot, in dp
	 */
	public void setRadius(float radiusDp) {
		this.radius = dpToPx(radiusDp);
		requestLayout();
		invalidate();
	}
	
	/**
	 * Set the separation between the indicator dots
	 * If this view is current attached to a ViewFlow, calling this method immediately updates 
	 * the View 
	 * 
	 * @param separationDp the separation in dp
	 */
	public void setSelfSeparation(float separationDp) {
		this.selfSeparation = dpToPx(separationDp);
		requestLayout();
		invalidate();
	}
	
	/**
	 * Unknown type values fall through to the defaults: stroke for inactive dots, fill for the
	 * active one.
	 */
	private void configurePaints(int activeColor, int inactiveColor, int activeType, int inactiveType) {
		switch (inactiveType) {
		case TYPE_FILL:
			inactivePaint.setStyle(Style.FILL);
			break;
		case TYPE_STROKE:
		default:
			inactivePaint.setStyle(Style.STROKE);
		}
		inactivePaint.setColor(inactiveColor);
		
		switch (activeType) {
		case TYPE_STROKE:
			activePaint.setStyle(Style.STROKE);
			break;
		case TYPE_FILL:
		default:
			activePaint.setStyle(Style.FILL);
		}
		activePaint.setColor(activeColor);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		int count = 0;
		if(null != viewFlow){
			count = viewFlow.getViewsCount();
		}

		
		if (count == 0) {
			return;
		}
		
		// Centre-to-centre step of three radii plus the custom gap; with radius 4 and no gap, dot
		// centres sit 12 px apart.
		final float circleSeparation = 2 * radius + radius + selfSeparation;
		
		final float circleLeft = getPaddingLeft();
		// Every view gets an inactive dot, centred one radius below the top padding.
		for (int iLoop = 0; iLoop < count; iLoop++) {
			canvas.drawCircle(circleLeft + radius + iLoop * circleSeparation + 0.0f, getPaddingTop() + radius, radius, inactivePaint);
		}
		
		float cx = 0;
		
		if(flowWidth != 0){
			// Scaling the scroll offset by step over width turns one page of scroll into one dot
			// step: scroll 960 with width 480 and step 12 gives cx 24, the third dot. Partial
			// scrolls move the dot proportionally between positions.
			cx = (activeIndex * circleSeparation ) /  flowWidth;
		}
		
		// The active dot is drawn last so it covers the inactive dot at the same spot.
		canvas.drawCircle(circleLeft + radius + cx + 0.0f, getPaddingTop() + radius, radius, activePaint);
	}

	@Override
	public void onViewSwitched(View view, int position) {
	}

	@Override
	public void setViewFlow(ViewFlow view) {
		// Restarting the countdown here lets the indicator fade even before the first scroll.
		startFadeOut();
		this.viewFlow = view;
		// getWidth is 0 if the flow has not been laid out yet; onDraw then leaves the active dot
		// at the first position.
		flowWidth = viewFlow.getWidth();
		invalidate();
	}

	@Override
	public void onViewFlowScrolled(int h, int v, int oldh, int oldv) {
		// Any scroll makes a faded indicator visible again and restarts the countdown.
		setVisibility(VISIBLE);
		startFadeOut();
		activeIndex = h;
		flowWidth = viewFlow.getWidth();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
	}
	
	private int measureWidth(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		
		if (specMode == MeasureSpec.EXACTLY) { // We were told how big to be
			result = specSize;
		} else { // Calculate the width according the views count
			// Before a ViewFlow is attached, the width is computed for three dots.
			int count = 3;
			if(null != viewFlow){
				count = viewFlow.getViewsCount(); 
			}

			// Width is count diameters, plus count-1 gaps of one radius and the custom gap, plus
			// one pixel for rounding: 3 dots, radius 4, no gap or padding give 24 + 8 + 1 = 33.
			result = (int) (getPaddingLeft() + getPaddingRight() + (count * 2 * radius) + ((count - 1) * (radius + selfSeparation)) + 1);
			// Respect AT_MOST value if that was what is called for by measureSpec
			if (specMode == MeasureSpec.AT_MOST) {
				result = Math.min(result, specSize);
			}
		}

		return result;
	}
	
	private int measureHeight(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		
		if (specMode == MeasureSpec.EXACTLY) { // We were told how big to be
			result = specSize;
		} else { // Measure the height
			// One diameter plus the vertical padding, plus a pixel for rounding.
			result = (int) (2 * radius + getPaddingTop() + getPaddingBottom() + 1);
			// Respect AT_MOST value if that was what is called for by measureSpec
			if (specMode == MeasureSpec.AT_MOST) {
				result = Math.min(result, specSize);
			}
		}
		return result;
	} 
	
	private int dpToPx(float dpValue) {
		final float scale = getContext().getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 4 dp at density 1.5 gives 6.
		return (int) (dpValue * scale + 0.5f);
	}
	
	/**
	 * Recolours the active dot's paint, whatever style it has, and redraws.
	 */
	public void setFillColor(int color){
		activePaint.setColor(color);
		invalidate();
	}
	
	/**
	 * Recolours the inactive dots' paint and redraws.
	 */
	public void setStrokeColor(int color){
		inactivePaint.setColor(color);
		invalidate();
	}
	
	/**
	 * Counts fadeDelay ticks of about one millisecond on a background thread; onPostExecute then
	 * runs on the UI thread to start the fade.
	 */
	private class FadeOutTask extends AsyncTask<Void, Void, Void> {
		
		/**
		 * Volatile because startFadeOut reads running and reset writes elapsed from the UI thread
		 * while the loop runs in the background.
		 */
		private volatile int elapsed = 0;
		private volatile boolean running = true;
		
		@Override
		protected Void doInBackground(Void... params) {
			while (running) {
				try {
					Thread.sleep(1);
					elapsed++;
					// Each tick compares elapsed with fadeDelay for equality; reset puts elapsed
					// back to 0, so a scroll before the delay runs out pushes the fade back by a
					// full delay.
					if (elapsed == fadeDelay) {
						running = false;
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			fadeOutIfNeeded();
		}
		
		public void reset() {
			this.elapsed = 0;
		}
		
		protected void fadeOutIfNeeded() {
			if(fadeOut){
				// A fresh platform fade-out animation is loaded each time, and its end callback is
				// what hides the view.
				fadeOutAnimation = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
				fadeOutAnimation.setAnimationListener(animationListener);
				startAnimation(fadeOutAnimation);
			}
		}
		
	}
	
	private void startFadeOut() {
		if (fadeDelay > 0) {
			// A countdown that is still running is rewound instead of starting a second task; a
			// finished one is replaced, because an AsyncTask can run only once.
			if (fadeOutTask != null && fadeOutTask.running) {
				fadeOutTask.reset();
			} else {
				fadeOutTask = new FadeOutTask();
				fadeOutTask.execute();
			}
		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if(fadeOut){
			// Hiding only while fade-out is still enabled keeps the view visible if fading was
			// turned off during the animation.
			setVisibility(GONE);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}
