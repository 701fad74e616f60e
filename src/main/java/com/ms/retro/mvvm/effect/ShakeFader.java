/*
 * Fades a list of Fadeable items in two ways: a repeating timer lowers every visible item's alpha,
 * and strong accelerometer readings lower the alpha of the item at the current index. When either
 * drives an item below zero it is set to zero and every registered FadeListener is told. Both
 * paths change alpha inside runnables posted to one Handler, so their steps never overlap. Sensor
 * events are ignored until setEnabled(true), and the timer runs only between scheduleFade and
 * stopFade.
 */
package com.ms.retro.mvvm.effect;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Build;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.support.annotation.Nullable;

import com.ms.basepack.ContextHolder;
import com.ms.basepack.log.Logger;
import com.ms.retro.analytics.AnalyticsTracker;
import com.ms.retro.data.entity.Image;
import com.ms.retro.mvvm.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class ShakeFader<T extends Fadeable> implements SensorEventListener {

    private static final String TAG = "ShakeFader";

    /**
     * Passed to TimeUtils.progress with the develop time and the item's beginning alpha to size
     * each timer step.
     */
    private int fadeDuration = 1000;
    @Nullable
    private List<T> items;
    private int index;
    private List<FadeListener<T>> listeners = new ArrayList<>();
    /**
     * Runs 800 ms after each scheduling and reschedules itself even when items is null, so it
     * keeps going until stopFade. Items already at zero are skipped, so an item is not reported to
     * listeners again.
     */
    private Runnable fadeRunnable = () -> {
        if (items != null) {
            for (T item : items) {
                float newVal, alpha = item.getAlpha();
                if (alpha > 0) {
                    newVal = alpha - TimeUtils.progress(Image.DEVELOP_TIME, fadeDuration, item.getBeginningAlpha());
                    Logger.log(TAG, "[" + item.toString() + "]");

                    if (newVal < 0) {
                        fadeOut(item);
                    } else {
                        item.setAlpha(newVal);
                    }
                }
            }
        }
        scheduleFade();
    };
    /**
     * Built with the constructing thread's looper, so that thread must have one; every fade step
     * runs on it.
     */
    private final Handler handler = new Handler();
    /**
     * Set and cleared inside the posted step; sensor callbacks read it to skip a shake while a
     * step is running.
     */
    private volatile boolean shaking;
    private boolean paused, enabled, shakeReported;

    public void setItems(@Nullable List<T> items) {
        this.items = items;
    }

    /**
     * Each call starts another repeating chain, so call it once per stopFade.
     */
    public void scheduleFade() {
        handler.postDelayed(fadeRunnable, 800);
    }

    /**
     * Also drops every listener, so they must be added again after the fade restarts.
     */
    public void stopFade() {
        handler.removeCallbacks(fadeRunnable);
        listeners.clear();
    }

    public void fadeOnTimer(T item, long elapsed) {
        if (elapsed == 0) {
            item.setAlpha(0);
        }
    }

    private void fadeOut(T item) {
        item.setAlpha(0);
        for (FadeListener<T> listener : listeners) {
            listener.onFaded(item);
        }
    }

    public void addListener(FadeListener<T> listener) {
        // Duplicates are ignored, so each listener hears about a faded item once.
        if (listeners.contains(listener)) return;
        listeners.add(listener);
    }

    public void removeListener(FadeListener<T> listener) {
        if (listeners.contains(listener))
            listeners.remove(listeners.indexOf(listener));
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * Position in items of the item that shakes act on; it is bounds-checked only when a shake
     * arrives.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (!enabled) return;
        handleShake(event);
    }

    private void handleShake(SensorEvent event) {
        Sensor sensor = event.sensor;
        if (sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];

            // check shake
            float shakeRate = 17;
            // 17 is compared per axis in the sensor's m/s² units, where gravity alone is about
            // 9.8, so a device at rest never triggers it.
            if ((Math.abs(x) > shakeRate || Math.abs(y) > shakeRate || Math.abs(z) > shakeRate) && !shaking) {
                Logger.log(TAG, "onSensorChanged: Shaking");
                if (items == null) return;
                // An out-of-range index is ignored: with three items, index 3 fails because 3 < 4.
                if (items.size() < index + 1) return;
                T item = items.get(index);
                if (item.getAlpha() <= 0) return;
                startShakeFade(item);
                // The analytics event is sent once per ShakeFader instance.
                if (!shakeReported) {
                    AnalyticsTracker.logEvent("preview_shake");
                    shakeReported = true;
                }
            }
        }
    }

    private void vibrate() {
        Vibrator v = (Vibrator) ContextHolder.get().getSystemService(Context.VIBRATOR_SERVICE);
        if (v == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Both branches vibrate for 30 ms; VibrationEffect is used from API 26 on.
            v.vibrate(VibrationEffect.createOneShot(30, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            v.vibrate(30);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // do nothing
    }

    /**
     * Each qualifying sensor event posts one step of 0.020: alpha 0.03 becomes 0.01 with a short
     * vibration, and the next step gives -0.01, so fadeOut sets 0 and notifies listeners without
     * vibrating. The alpha check repeats because the item may have faded between posting and
     * running.
     */
    private void startShakeFade(T item) {
        handler.post(() -> {
            shaking = true;
            float alpha = item.getAlpha();
            if (alpha > 0) {
                float newVal = alpha - 0.020f;
                if (newVal < 0) {
                    fadeOut(item);
                } else {
                    item.setAlpha(newVal);
                    vibrate();
                }
            }
            shaking = false;
        });
    }
}
