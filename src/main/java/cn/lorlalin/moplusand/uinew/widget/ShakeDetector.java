/*
 * Turns accelerometer readings into shake events. start() registers on the default accelerometer
 * through the context from AppUtils, and stop() unregisters. Each accepted sample is compared with
 * the previous one, and onShake fires when the change, scaled by elapsed time, reaches the
 * threshold.
 */
package cn.lorlalin.moplusand.uinew.widget;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import cn.lorlalin.moplusand.logic.AppUtils;

/**
 * 摇一摇检测
 * 
 *
 */
public class ShakeDetector implements SensorEventListener {
	private static final int SHAKE_THRESHOLD = 3000;
	private static final int SHAKE_INTERVAL_MS = 95;
	private long lastUpdateTime;
	private float lastX, lastY, lastZ;
	
	private SensorManager sensorManager;
	private Sensor accelerometer;
	private OnShakeListener shakeListener;
	
	public interface OnShakeListener {
		public void onShake();
	}
	public void start() {
		sensorManager = (SensorManager) AppUtils.getContext().getSystemService(Context.SENSOR_SERVICE);
		// Registration happens only when both a SensorManager and an accelerometer exist; stop()
		// does nothing if no SensorManager was obtained.
		if(sensorManager != null) {
			accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		}
		if(accelerometer != null) {
			sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
		}
	}
	
	public void stop() {
		if(sensorManager != null) {
			sensorManager.unregisterListener(this);
		}
	}
	
	public void setShakeListener(OnShakeListener shakeListener) {
		this.shakeListener = shakeListener;
	}
	
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
	public void onSensorChanged(SensorEvent event) {
		long timeInterval = 0;
		long currentUpdateTime = System.currentTimeMillis();
		timeInterval = currentUpdateTime - lastUpdateTime;
		// Samples under 95 ms apart are dropped without updating lastUpdateTime, so the interval
		// keeps growing until one is accepted. The first sample compares against time 0 and zero
		// axes, so its huge interval makes its scaled speed tiny.
		if (timeInterval < SHAKE_INTERVAL_MS) return;
		
		lastUpdateTime = currentUpdateTime;
		
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		
		float vx = x - lastX;
		float vy = y - lastY;
		float vz = z - lastZ;
		lastX = x;
		lastY = y;
		lastZ = z;
		
		double speed = Math.sqrt(vx * vx + vy * vy + vz * vz);
		
		// The vector change is divided by milliseconds and multiplied by 10000. Example: a change
		// of magnitude 30 over 100 ms gives 30 / 100 * 10000 = 3000, which just reaches the
		// threshold.
		if ((speed / timeInterval * 10000) >= SHAKE_THRESHOLD) {
			if(shakeListener != null) {
				shakeListener.onShake();
			}
		}
	}
	
}
