/*
 * Switches audio between loudspeaker and earpiece mode using the proximity sensor, and blacks out
 * the screen with an overlay window while the phone is held near. start stores the context and
 * registers the listener. Each reading is turned into near or far, and near takes effect only
 * while the loop sound player is playing. stop removes the overlay, restores normal mode if
 * in-call mode is set and unregisters the listener. All state is static, so one context, sensor
 * and overlay are shared across the app.
 */
package cn.lorlalin.moplusand.logic;

import android.content.Context;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.view.View;
import android.view.WindowManager;

import cn.lorlalin.moplusand.constants.DebugLog;
import cn.lorlalin.moplusand.uinew.R;

/**
 * 描述：接听(外放)或拿近耳边(听筒)时自动切换播放模式，控制屏幕亮灭
 */
public class ProximityScreenManager {
    /**
     * Set by start and stop; every other method does nothing while it is null.
     */
    private static Context context;
    private static Sensor proximitySensor;
    /**
     * The black overlay while it is shown, null otherwise.
     */
    private static View overlayView;

    private static SensorEventListener proximityListener = new SensorEventListener() {
        public void onSensorChanged(SensorEvent event) {

            // A reading below the sensor's maximum range is treated as near.
            switchPlayMode(event.values[0] < event.sensor.getMaximumRange());
        }

        public void onAccuracyChanged(Sensor sensor, int accuracy) {
            // just pass it
        }
    };

    public static void start(Context ctx) {
        context = ctx;
        registerSensor();
    }

    private static void registerSensor() {
        if (context != null) {
            SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            // On a device without a proximity sensor nothing is registered, and the switching
            // never happens.
            proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
            if (proximitySensor != null) {
                sensorManager.registerListener(proximityListener, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }

    private static void switchPlayMode(boolean isNear) {
        DebugLog.log("changePlayModel:" + isNear);
        // A far reading always restores normal mode, whether or not the player is playing.
        if (context != null) {
            // Near readings are ignored unless the loop player is playing.
            if (!isNear || LoopSoundPlayer.getInstance().isPlaying()) {
                AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                if (isNear) {
                    showOverlay();
                    // MODE_IN_CALL is set between the SoundPlayer2 block and unblock calls, so the
                    // block covers only that one mode change.
                    SoundPlayer2.blockLoopSoundPlayEvent();
                    am.setMode(AudioManager.MODE_IN_CALL);
                    SoundPlayer2.unBlockLoopSoundPlayEvent();
                } else {
                    removeOverlay();
                    am.setMode(AudioManager.MODE_NORMAL);
                }
            }
        }
    }

    private static void showOverlay() {
        if (context != null) {
            // Removing any existing overlay first keeps at most one attached.
            removeOverlay();
            WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

            overlayView = new View(context);
            overlayView.setBackgroundResource(R.color.windows_lock_bg); //设置黑屏

            WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
            // A system alert window needs the overlay permission. It is sized to the full display.
            wmParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            wmParams.format = PixelFormat.RGBA_8888;
            wmParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE; // 不可获得焦点，不加该FLAG，键盘按键会通过dispatchKeyEvent发送给此类

            wmParams.width = windowManager.getDefaultDisplay().getWidth();
            wmParams.height = windowManager.getDefaultDisplay().getHeight();

            windowManager.addView(overlayView, wmParams);
        }
    }

    private static void removeOverlay() {
        if (overlayView != null && context != null) {
            WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            try {
                // The reference is cleared only when removal succeeds; after an exception it is
                // kept, and the next call tries again.
                windowManager.removeView(overlayView);
                overlayView = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores the given context, then undoes start. The audio mode is reset only if it is still
     * MODE_IN_CALL, so any other mode is left alone.
     */
    public static void stop(Context ctx) {
        context = ctx;

        if (proximityListener != null && ctx != null) {
            removeOverlay();
            AudioManager am = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
            if (am.getMode() == AudioManager.MODE_IN_CALL) {
                am.setMode(AudioManager.MODE_NORMAL);
            }
            SensorManager sensorManager = (SensorManager) ctx.getSystemService(Context.SENSOR_SERVICE);
            sensorManager.unregisterListener(proximityListener);
        }
    }

}
