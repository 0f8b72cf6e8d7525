/*
 * Turns a sensor into an RxJava 1 observable source. Each subscription registers its own
 * SensorEventListener at UI delay, drops events that arrive within 500 ms of the last forwarded
 * one, rewrites the first two values when they repeat the previous reading, and emits the event.
 * Unsubscribing removes that listener. The timing and last-offset fields belong to this instance,
 * so every subscriber of the same source reads and updates them.
 */
package com.main.disk.file.discovery.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import androidx.annotation.NonNull;

import com.jakewharton.rxbinding.internal.Preconditions;

import rx.Subscriber;
import rx.Subscription;
import rx.Observable.OnSubscribe;

public class SensorEventSource implements OnSubscribe<SensorEvent> {

    private Sensor sensor;

    /**
     * Subtracted from values[0] and values[1] to form offsets; threshold - 1 is the value written
     * in place of a repeated reading.
     */
    float threshold;

    /**
     * Wall-clock time of the last event that passed the 500 ms gate; it starts at 0, so the first
     * event always passes.
     */
    long lastEventTime;
    /**
     * Previous reading minus threshold, taken from the raw value before any rewrite, so a repeat
     * is measured against the sensor and not the substitute.
     */
    float lastOffsetX;
    float lastOffsetY;

    SensorManager sensorManager;

    public SensorEventSource(@NonNull SensorManager sensorManager, @NonNull Sensor sensor, float threshold) {
        Preconditions.checkNotNull(sensorManager, "SensorManager can not be empty!");
        Preconditions.checkNotNull(sensor, "Sensor can not be empty!");
        this.threshold = threshold;
        this.sensor = sensor;
        this.sensorManager = sensorManager;
    }

    @Override
    public void call(Subscriber<? super SensorEvent> o) {
        // Each subscription goes through here, so each one gets its own listener and its own
        // registration.
        subscribe(o);
    }

    public void subscribe(final Subscriber<? super SensorEvent> subscriber) {
        final SensorEventListener listener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                long time = System.currentTimeMillis();
                // Example: events at 1000 ms and 1300 ms. The second is dropped because 300 < 500,
                // and lastEventTime stays 1000, so dropped events do not push the window forward.
                if (time - lastEventTime < 500L) {
                    return;
                }
                lastEventTime = time;
                float currenOffsetX;
                float currenOffsetY;
                // A reading equal to the previous one is replaced with threshold - 1
                currenOffsetX = event.values[0] - threshold - lastOffsetX;
                if (currenOffsetX == 0) {
                    // lastOffsetX must be stored before values[0] is overwritten on the next line;
                    // the subscriber then sees threshold - 1 in the event's own array.
                    lastOffsetX = event.values[0] - threshold;
                    event.values[0] = threshold - 1f;
                } else {
                    lastOffsetX = event.values[0] - threshold;
                }
                currenOffsetY = event.values[1] - threshold - lastOffsetY;
                if (currenOffsetY == 0) {
                    lastOffsetY = event.values[1] - threshold;
                    event.values[1] = threshold - 1f;
                } else {
                    lastOffsetY = event.values[1] - threshold;
                }
                // Events are still delivered to the listener after unsubscribe until
                // unregisterListener takes effect, so emission is skipped for a released
                // subscriber.
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(event);
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {

            }
        };
        sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);

        // Ties the listener's lifetime to the subscriber: unsubscribing removes the listener from
        // the SensorManager.
        subscriber.add(new Subscription() {
            @Override
            public void unsubscribe() {
                if (sensorManager != null)
                    sensorManager.unregisterListener(listener);
            }

            @Override
            public boolean isUnsubscribed() {
                return false;
            }
        });
    }
}
