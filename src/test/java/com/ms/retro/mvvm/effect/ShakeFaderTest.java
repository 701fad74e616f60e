/*
 * Tests ShakeFader, which lowers Image alpha both on a timer and on accelerometer shakes, and
 * reports to listeners an item that reaches zero. shake feeds a synthetic accelerometer event with
 * only a y value and then idles the main looper. idleFor moves the looper clock forward so the
 * timed fade steps run.
 */
package com.ms.retro.mvvm.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;
import android.os.Looper;

import com.ms.retro.data.entity.Image;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShakeFaderTest {
    private final ShakeFader<Image> fader = new ShakeFader<>();
    private final List<Image> faded = new ArrayList<>();

    private static Image image(float alpha) {
        Image image = new Image();
        image.setAlpha(alpha);
        return image;
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void shake(float y) {
        fader.onSensorChanged(SensorEventBuilder.newBuilder().setValues(new float[]{0, y, 0})
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)).build());
        idleFor(0);
    }

    @Test
    public void timedFadeStepsEveryCoverClampsAFadedOneToZeroOnceAndStops() {
        // At 0.005, b is below one step of 1/90 (about 0.011), so its first step clamps it to 0; c
        // is already 0 and must not be reported.
        Image a = image(0.5f), b = image(0.005f), c = image(0f);
        fader.setItems(Arrays.asList(a, b, c));
        FadeListener<Image> listener = faded::add;
        fader.addListener(listener);
        // The same listener is added twice, yet b is reported only once.
        fader.addListener(listener);
        fader.scheduleFade();
        // Each 800 ms runs one step, taking a from 0.5 to about 0.4889 and then 0.4778.
        idleFor(800);
        assertEquals(0.5f - 1 / 90f, a.getAlpha(), 1e-6);
        assertEquals(0, b.getAlpha(), 0);
        idleFor(800);
        assertEquals(0.5f - 2 / 90f, a.getAlpha(), 1e-6);
        assertEquals(1, faded.size());
        assertSame(b, faded.get(0));

        // After stopFade, another 1600 ms leaves a unchanged.
        fader.stopFade();
        idleFor(1600);
        assertEquals(0.5f - 2 / 90f, a.getAlpha(), 1e-6);
    }

    @Test
    public void aShakeOverTheThresholdLowersTheItemAtAnIndexInsideTheList() {
        Image a = image(0.5f), b = image(0.01f);
        fader.setItems(Arrays.asList(a, b));
        fader.addListener(faded::add);
        // Shakes are ignored while the fader is disabled, at 17 (below the threshold), and with
        // index 2, which lies past the end of a two-item list.
        shake(20);
        fader.setEnabled(true);
        shake(17);
        fader.setIndex(2);
        shake(20);
        assertEquals(0.5f, a.getAlpha(), 0);
        assertEquals(0.01f, b.getAlpha(), 0);

        fader.setIndex(0);
        // A shake of -20 counts too and lowers a by 0.02 to 0.48; two shakes take b from 0.01 to 0
        // and report it once.
        shake(-20);
        assertEquals(0.48f, a.getAlpha(), 1e-6);
        fader.setIndex(1);
        shake(20);
        shake(20);
        assertEquals(0, b.getAlpha(), 0);
        assertEquals(1, faded.size());
        assertSame(b, faded.get(0));
    }
}
