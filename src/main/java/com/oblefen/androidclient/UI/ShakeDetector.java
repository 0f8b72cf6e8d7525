/*
 * Detects phone shakes from the accelerometer and reports them to a ShakeListener. init() picks
 * the default accelerometer, derives a threshold from its range via setShakeLevel, and builds an
 * Rx stream. start() subscribes to that stream and stop() drops the subscription. onSensorChanged
 * offers a second, direct path with its own 500 ms spacing. The threshold is a static field, so
 * all instances read and write one shared value.
 */
package com.oblefen.androidclient.UI;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Vibrator;

import com.main.disk.file.discovery.sensor.SensorEventSource;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class ShakeDetector implements SensorEventListener {

    private SensorManager sensorManager;
    private Sensor sensor;
    private ShakeListener listener;
    private long lastShakeTime;
    private Context context;
    private Subscription subscription;
    private Observable<List<SensorEvent>> sensorObservable;
    private Vibrator vibrator;
    static {
        // -1 is below any absolute reading, so until setThreshold runs every event passes the axis
        // check.
        threshold = -1;
    }

    public ShakeDetector(Context context) {
        this.context = context;
        init();
    }

    private void init() {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (sensorManager != null) {
            // Stays null on devices without an accelerometer; start() then does nothing.
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

            //设置一个摇一摇的默认阈值
            if (sensor != null) {
                setShakeLevel(ShakeLevel.light);
            }
            // Pipeline: keep events whose x or y magnitude exceeds the threshold, and group them
            // into buffers that close after 3000 ms or at 2 events. Only buffers holding exactly 2
            // pass, and at most one such pair gets through per 1000 ms. Example: strong readings
            // at 0 ms and 400 ms form a pair and fire, while a lone strong reading yields a
            // one-item buffer that is dropped. The z axis is not part of the test.
            sensorObservable = Observable.create(new SensorEventSource(sensorManager, sensor, threshold))
                    .filter(new Func1() {
                        public Object call(Object o) {
                            SensorEvent e = (SensorEvent) o;
                            float x = e.values[SensorManager.DATA_X];
                            float y = e.values[SensorManager.DATA_Y];
                            float z = e.values[SensorManager.DATA_Z];
                            boolean result = (threshold < Math.abs(x)) || (threshold < Math.abs(y));
                            return result;
                        }
                    }).buffer(3000, TimeUnit.MILLISECONDS, 2).filter(new Func1() {
                        public Object call(Object o) {
                            List<SensorEvent> events = (List<SensorEvent>) o;
                            return events.size() == 2;
                        }
                    })
                    .throttleFirst(1000, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Subscribes only when there is no subscription or it is unsubscribed, so repeated start() calls
     * do not stack listeners.
     */
    public void start() {
        if (sensor != null && sensorObservable != null) {
            if (subscription == null || subscription.isUnsubscribed()) {
                subscription = sensorObservable.subscribe(new Action1() {
                    public void call(Object o) {
                        List<SensorEvent> events = (List<SensorEvent>) o;
                        if (listener != null && events.size() == 2) {
                            listener.onShake();
                        }
                    }
                }, new Action1<Throwable>() {
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
            }
        }
    }

    /**
     * After unsubscribe() the field is cleared, so the next start() subscribes again.
     */
    public void stop() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    public void setOnShakeListener(ShakeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long currentTimeMillis = System.currentTimeMillis();
        // Any event within 500 ms of the last one handled here is ignored. lastShakeTime moves
        // forward even when the reading stays below the threshold.
        long lastShakeInterval = currentTimeMillis - lastShakeTime;
        if (lastShakeInterval < 500)
            return;
        lastShakeTime = currentTimeMillis;
        float x = event.values[SensorManager.DATA_X];
        float y = event.values[SensorManager.DATA_Y];
        float z = event.values[SensorManager.DATA_Z];
        com.common.log.Logger.c("====onSensorChanged====>>" + x + ", " + y +", " + z + "|" + threshold);
        if (threshold < Math.abs(x) || threshold < Math.abs(y)) {
            if (listener != null) {
                listener.onShake();
            }
        }
    }

    /**
     * 得到传感器最大值
     */
    public float getMaxThreshold() {
        // Ranges above 40 are capped, so the level fractions work on at most 40.
        float ret = sensor.getMaximumRange();
        return ret > 40 ? 40 : ret;
    }

    /**
     * Example with a maximum range of 32: light gives 16, which is kept, while middle gives 22.4
     * and light_plus 19.2, which setThreshold both turns into 13. The default branch uses the same
     * 0.70 as middle.
     */
    public void setShakeLevel(ShakeLevel shakeLevel) {
        switch (shakeLevel) {
            case weight:
                setThreshold(getMaxThreshold() * 0.85f);
                break;

            case middle:
                setThreshold(getMaxThreshold() * 0.70f);
                break;
            case light:
                setThreshold(getMaxThreshold() * 0.50f);
                break;
            case light_plus:
                setThreshold(getMaxThreshold() * 0.60f);
                break;
            default:
                setThreshold(getMaxThreshold() * 0.70f);
                break;
        }
    }

    /**
     * 设置阈值,最小为11,大于18时取13
     */
    private void setThreshold(float threshold) {
        // Example: a computed 9.8 becomes 11, a computed 20 becomes 13, and 15 is kept.
        if (threshold < 11) {
            threshold = 11f;
        }
        if (threshold > 18) {
            threshold = 13f;
        }
        // Assigns the static field through this, so it changes the value seen by every
        // ShakeDetector and by the Rx filter at its next event.
        this.threshold = threshold;
    }


    static float threshold;

    public void vibrate(int time) {
        // Non-positive durations and devices without a vibrator service are ignored.
        if (time > 0 && vibrator != null) {
            vibrator.vibrate(time);
        }
    }
}
