/*
 * Animates falling petal bitmaps on an ordinary View redrawn on a timer. start schedules a Timer
 * every 50 ms that sends a message to the handler. The handler queues a one-shot idle callback
 * that calls refresh, so each redraw waits until the UI thread's queue is idle. onDraw then
 * advances every petal, draws its bitmap scaled and faded, and resets petals that leave the
 * bounds. setSize must come before setBitmaps, whose petal creation reads the drift table, and
 * setBitmaps must come before the first draw.
 */
package cn.lorlalin.moplusand.uinew.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 花瓣飘落
 */
public class FlowerView extends View {
    private static final int DEFAULT_STATE = 1;
    ArrayList<Bitmap> bitmaps = null;
    Random random = new Random();
    Matrix matrix = new Matrix();
    Paint paint = new Paint();
    FlowerViewPetal[] petals = null;
    /**
     * Bounds in pixels used by reset and onDraw; these defaults apply until setSize is called.
     */
    int width = 480;
    int height = 800;
    private Integer[] drift;
    float scale = 0.0f;
    Timer timer = null;
    TimerTask timerTask = null;
    /**
     * Created on the constructing thread's Looper, normally the UI thread, so refresh runs where
     * views may be touched.
     */
    private Handler handler = new Handler() { //调用refresh，重新刷新画图
        @Override
        public void dispatchMessage(Message msg) { //在队列空闲时,刷新
            // Returning false removes the idle handler after one call, so each timer tick leads to
            // at most one refresh.
            Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                @Override
                public boolean queueIdle() {
                    refresh();
                    return false;
                }
            });

        }
    };
    public FlowerView(Context context) {
        super(context);
    }

    public FlowerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs,defStyle);
    }

    public void setSize(int _width, int _height) {
        width = _width;
        height = _height;
        drift = new Integer[]{2, -2, -1, 0, 1, 2, 1};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (int i = 0; i < petals.length; i++) {
            FlowerViewPetal rect = petals[i];
            int t = rect.frameDelay;
            // A petal waits frameDelay frames before moving; after that t keeps falling, so it
            // moves on every frame.
            if (--t <= 0) {
                rect.posY += rect.speedY;
                rect.posX += rect.driftX;
                canvas.save();
                matrix.reset();
                matrix.setScale(rect.scale, rect.scale);
                // Positions are in scaled space: posY 600 with scale 0.4 draws at screen y 240.
                canvas.setMatrix(matrix);
                paint.setAlpha(rect.alpha);

                Bitmap bt = rect.bitmap;
                if (bt == null) {
                    bt = bitmaps.get(random.nextInt(bitmaps.size()));
                    rect.bitmap = bt;
                }
                if (bt != null && !bt.isRecycled()) {
                    canvas.drawBitmap(bt,
                            rect.posX, rect.posY, paint);
                }

                canvas.restore();
            }
            rect.frameDelay = t;
            // Bounds are checked in screen space; a petal past the bottom, the right edge or 20 px
            // beyond the left restarts at the top.
            if (rect.posY * rect.scale >= height) {
                rect.reset();
            }
            if (rect.posX * rect.scale >= width || rect.posX * rect.scale < -20) {
                rect.reset();
            }
            petals[i] = rect;
        }

    }

    public void setBitmaps(ArrayList<Bitmap> bitmaps) {
        this.bitmaps = bitmaps;
        petals = new FlowerViewPetal[20];
        for (int j = 0; j < petals.length; j++) {
            petals[j] = new FlowerViewPetal(j);
        }


    }

    // 刷新画图
    public void refresh() {
        invalidate();
        // invalidate triggers onDraw, which is what advances the petals, so the animation speed is
        // tied to the timer rate.
        requestLayout();
    }

    public void start(){
        setVisibility(VISIBLE);
        // A null timer means stopped; repeated start calls do not add timers.
        if(timer == null){
            timer = new Timer();
            timerTask = new TimerTask() {

                @Override
                public void run() {
                    handler.sendMessage(handler.obtainMessage());
                }
            };
            // First tick immediately, then every 50 ms on the timer's own thread.
            timer.schedule(timerTask, 0,50);
        }

    }
    /**
     * Cancels the task and the timer and sets both to null so a later start builds new ones.
     */
    public void stop(){
        setVisibility(GONE);
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }

        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    /**
     * 内部类：花瓣
     */
    class FlowerViewPetal {

        Bitmap bitmap;
        int index;
        int posX;
        int posY;
        int speedY;
        int driftX;
        float scale;
        int alpha;
        int frameDelay;

        public void reset() {
            float aa = random.nextFloat();
            // Even-indexed petals start in the right half and odd ones in the left: width 480
            // gives posX 240 to 479 or 0 to 239.
            if (index % 2 == 0) {
                posX = width / 2 + random.nextInt(width / 2);
            } else {
                posX = random.nextInt(width / 2);
            }

            posY = 0;
            if (aa >= 0.7) {
                scale = 1.1f;
            } else if (aa <= 0.3) {
                scale = 0.4f;
            } else {
                scale = aa;
            }
            alpha = 100 + random.nextInt(155);
            frameDelay = 1 + random.nextInt(105);
            speedY = 2 + random.nextInt(4);
            driftX = drift[random.nextInt(6)];
        }


        public FlowerViewPetal(int j) {
            this.index = j;

            reset();
        }


    }

}
