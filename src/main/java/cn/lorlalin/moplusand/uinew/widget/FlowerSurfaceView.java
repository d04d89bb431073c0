/*
 * Animates falling petal bitmaps on a translucent SurfaceView placed on top of the window. A
 * background thread runs run(): each frame it clears a band of the surface, advances and draws
 * every particle scaled and faded, then sleeps 60 ms. start launches or replaces that thread,
 * while wake and hide clear the running flag so the loop exits. setBounds must come before
 * setBitmaps, because creating particles calls reset, which reads the drift table and width;
 * setBitmaps must come before start, because the loop walks the particles.
 */
package cn.lorlalin.moplusand.uinew.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.Random;

import cn.lorlalin.moplusand.constants.DebugLog;

/**
 * 花瓣飘落
 */
public class FlowerSurfaceView extends SurfaceView implements SurfaceHolder.Callback, Runnable {

	private SurfaceHolder holder;
	ArrayList<Bitmap> bitmaps = null;
	Random random = new Random();
	Matrix matrix = new Matrix();
	Paint paint = new Paint();
	FlowerSurfaceParticle[] particles = null;
	int width = 480;
	int height = 800;
	/**
	 * Top row of the band that is locked and redrawn; the band runs from here down to height.
	 */
	int top = 0;
	float scale = 0.0f;
	private Canvas canvas = new Canvas();
	private Integer[] drift;
	/**
	 * The current drawing thread; the loop runs only while it is this thread, so assigning a
	 * replacement retires the old loop.
	 */
	volatile Thread thread = null;
	boolean running = false;
	
	
	public FlowerSurfaceView(Context context) {
		super(context);
		init();
	}

	public FlowerSurfaceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	public FlowerSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		holder = getHolder();
		holder.addCallback(this);
		// Placed on top and translucent, so cleared pixels show the views beneath.
		setZOrderOnTop(true);
		getHolder().setFormat(PixelFormat.TRANSLUCENT);
		thread = new Thread(this);
	}
	
	public void start(){
		setVisibility(VISIBLE);
		// A stopped or finished loop is replaced by a new thread. The old loop ends once it is
		// no longer the current thread.
		if(thread.getState() == Thread.State.NEW){
			running = true;
			thread.start();
		}else if(!running || !thread.isAlive()){
			running = true;
			thread = new Thread(this);
			thread.start();
		}
		
	}
	
	public void wake(){
		if(thread != null){
			// Clearing the flag ends the loop after its current frame; notify only wakes code
			// waiting on the thread's monitor.
			running = false;
			synchronized (thread) {
				thread.notify();
			}
		}
		
	}
	
	public void hide(){
		if(thread != null){
			running = false;
			setVisibility(GONE);
		}
		
	}
	
	public void setBitmaps(ArrayList<Bitmap> bitmaps) {
		this.bitmaps = bitmaps;
		particles = new FlowerSurfaceParticle[20];
		for (int j = 0; j < particles.length; j++) {
			particles[j] = new FlowerSurfaceParticle(j);
		}
	}
	
	public void setBounds(int _width, int _height,int _top) {
		width = _width;
		height = _height;
		top = _top;
		
		// Horizontal drift per frame in pixels; reset picks only from the first six entries.
		drift = new Integer[] { 2, -2, -1, 0, 1, 2, 1 };
	}
	
	@Override
	public void run() {
		while (running && Thread.currentThread() == thread) {
			try {
				canvas = holder.lockCanvas(new Rect(0, top, width, height));
				// CLEAR wipes the band to transparent, then SRC lets each bitmap replace pixels
				// with its own alpha.
				paint.setXfermode(new PorterDuffXfermode(
						PorterDuff.Mode.CLEAR));
				canvas.drawPaint(paint);
				paint.setXfermode(new PorterDuffXfermode(
						PorterDuff.Mode.SRC));
				for (int i = 0; i < particles.length; i++) {
					if(!running){
						break;
					}
					FlowerSurfaceParticle rect = particles[i];
					int t = rect.frameDelay;
					// A particle waits frameDelay frames before moving; after that t keeps
					// falling, so it moves on every frame.
					if (--t <= 0) {
						rect.posY += rect.speedY;
						rect.posX += rect.driftX;
						canvas.save();
						matrix.reset();
						matrix.setScale(rect.scale, rect.scale);
						// Positions are in scaled space: posX 400 with scale 0.5 draws at screen x
						// 200.
						canvas.setMatrix(matrix);
						paint.setAlpha(rect.alpha);
						
						Bitmap bt = rect.bitmap;
						if(bt == null){
							// The bitmap is chosen on first draw and kept across resets.
							bt = bitmaps.get(random.nextInt(bitmaps.size()));
							rect.bitmap = bt;
						}
						if(bt != null && !bt.isRecycled()){
							canvas.drawBitmap(bt,
									rect.posX, rect.posY, paint);
						}
						
						canvas.restore();
					}
					rect.frameDelay = t;
					// Bounds are checked in screen space (position times scale); going past the
					// bottom, the right edge or 20 px beyond the left restarts the particle at the
					// top.
					if (rect.posY * rect.scale >= height) {
						rect.reset();
					}
					if (rect.posX * rect.scale >= width || rect.posX * rect.scale < -20) {
						rect.reset();
					}
					particles[i] = rect;
				}
			} catch (Exception e) {
				DebugLog.log("FlowerSurfaceView draw",e);
			} finally {
				if (canvas != null) {
					try {
						holder.unlockCanvasAndPost(canvas);
					} catch (Exception e) {
					}
				}
			}
			
			try {
				// About 60 ms between frames, so roughly 16 frames a second.
				Thread.sleep(60);
			} catch (InterruptedException e) {
				DebugLog.log("FlowerSurfaceView run",e);
			}
		}
		if(!running){
			if(thread != null ){
				thread.interrupt();
			}
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
	
	/**
	 * 内部类：花瓣
	 * 
	 *
	 */
	class FlowerSurfaceParticle {
		
		Bitmap bitmap;
		int index;
		int posX;
		int posY;
		int speedY;
		int driftX;
		float scale;
		int alpha;
		int frameDelay;

		public void reset(){
			float aa = random.nextFloat();
			// Even-indexed particles start in the right half and odd ones in the left: width 480
			// gives posX 240 to 479 or 0 to 239.
			if (index % 2 == 0) {
				posX = width / 2 + random.nextInt(width / 2);
			} else {
				posX = random.nextInt(width / 2);
			}

			posY = 0;
			// Scale is 1.1 or 0.4 at the ends of a uniform draw and the draw itself in between, so
			// about 40% of particles get an in-between size.
			if (aa >= 0.7) {
				scale = 1.1f;
			} else if (aa <= 0.3) {
				scale = 0.4f;
			} else {
				scale = aa;
			}
			// Alpha 100 to 254, start delay 1 to 105 frames, fall speed 2 to 5 px per frame in
			// scaled space.
			alpha = 100 + random.nextInt(155);
			frameDelay = 1 + random.nextInt(105);
			speedY = 2 + random.nextInt(4);
			driftX = drift[random.nextInt(6)];
		}
		
		
		public FlowerSurfaceParticle(int j) {
			this.index = j;
			reset();
		}

		
	}
	
}
