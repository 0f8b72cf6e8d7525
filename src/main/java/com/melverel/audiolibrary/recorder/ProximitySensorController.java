/*
 * Turns proximity sensor readings into near/far states for a ProximityCallback and switches the
 * screen with a proximity screen-off wake lock. While the callback is active, a reading below the
 * sensor's maximum range counts as near and goes to onNearChanged. While it is inactive, the raw
 * reading goes to onDistanceChanged and the screen is turned back on. Accelerometer events, when
 * delivered, update a z-axis near flag that is consulted only when a secondary sensor is set.
 * release frees the wake lock and drops the callback, but unregister must be called separately to
 * stop sensor events.
 */
package com.melverel.audiolibrary.recorder;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.PowerManager;

import java.util.concurrent.atomic.AtomicBoolean;

public class ProximitySensorController implements SensorEventListener {

    private final Context context;
    private SensorManager sensorManager;
    private Sensor proximitySensor;
    private Sensor secondarySensor;
    private PowerManager.WakeLock wakeLock;
    private PowerManager powerManager;
    private ProximityCallback callback;

    private String wakeLockTag = "onSensorChanged";
    /**
     * z-axis values outside 8.5 to 9.5 count as near: 9.0 is far, while 9.8 and 7.0 are near.
     */
    private float lowerThreshold = 8.5f;
    private float upperThreshold = 9.5f;

    private float zAxisValue;

    private AtomicBoolean zAxisNear = new AtomicBoolean(false);
    private AtomicBoolean proximityNear = new AtomicBoolean(false);

    private boolean screenOffDisabled = false;
    /**
     * Tracks only this class's own wake lock state, not the real display.
     */
    private boolean screenOn = true;

    public ProximitySensorController(Context context,ProximityCallback callback) {
        this.context = context;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        initWakeLock();
        this.callback = callback;
    }

    private void initWakeLock() {
        if(powerManager == null){
            powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        }
        if(wakeLock == null){
            wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK,wakeLockTag);
            // Not reference counted, so a single release undoes any number of acquires.
            wakeLock.setReferenceCounted(false);
        }
    }

    public void register() {
        if(sensorManager != null){
            proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
            sensorManager.registerListener(this,proximitySensor,SensorManager.SENSOR_DELAY_FASTEST);
        }
    }

    public void unregister(){
        if(sensorManager != null){
            sensorManager.unregisterListener(this);
        }
    }

    public boolean isScreenOn(){
        return screenOn;
    }

    private void updateWakeLock(boolean acquire) {
        if (wakeLock != null) {
            try {
                if (acquire) {
                    wakeLock.acquire();
                } else {
                    wakeLock.release();
                }
            } catch (Exception ignored) {
                // Ignore
            }
        }
    }

    public void turnOffScreen() {
        // Acquires at most once per off state, and only while the callback is active.
        if (callback != null && callback.isActive() && isScreenOn()) {
            screenOn = false;
            updateWakeLock(true);
        }
    }

    public void turnOnScreen(){
        if (!screenOn) {
            screenOn = true;
            updateWakeLock(false);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // After release the callback is null, so every later event is dropped here.
        if (callback == null) return;

        if (event.values != null && event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            if (callback.isActive()) {
                this.zAxisValue = event.values[2];
                this.zAxisNear.set(this.zAxisValue > upperThreshold || this.zAxisValue < lowerThreshold);
            } else {
                dispatchDistance(0, false);
            }
        } else if (event.values != null && event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
            if (callback.isActive()) {
                // Example: with a maximum range of 5.0, a reading of 0 gives near and a reading of
                // 5.0 gives far.
                this.proximityNear.set(event.values[0] < proximitySensor.getMaximumRange());
                handleProximityChange();
            } else {
                dispatchDistance(event.values[0], true);
            }
        }
    }

    private void handleProximityChange() {
        if (proximitySensor == null) return;

        // Without a secondary sensor the proximity result is reported directly. With one, near is
        // reported only when the z-axis also says near; otherwise both flags are cleared without a
        // callback.
        if (secondarySensor == null) {
            callback.onNearChanged(this.proximityNear.get());
        } else {
            if (this.proximityNear.get()) {
                if (this.zAxisNear.get()) {
                    callback.onNearChanged(true);
                } else {
                    this.proximityNear.set(false);
                    this.zAxisNear.set(false);
                }
            } else {
                callback.onNearChanged(false);
                this.proximityNear.set(false);
                this.zAxisNear.set(false);
            }
        }

    }

    private void dispatchDistance(float value,boolean active) {
        // Both flags are cleared even when nothing is dispatched, so a stale near state cannot
        // carry over into the next active period.
        this.proximityNear.set(false);
        this.zAxisNear.set(false);
        if (active) {
            callback.onDistanceChanged(value);
            turnOnScreen();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public boolean getScreenOffDisabled() {
        return screenOffDisabled;
    }

    public void setScreenOffDisabled(boolean screenOffDisabled) {
        // Only stored and returned; turnOffScreen does not read it.
        this.screenOffDisabled = screenOffDisabled;
    }


    public void release(){
        if(wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
        if(powerManager != null){
            powerManager = null;
        }

        if(callback != null){
            callback = null;
        }
    }


}
