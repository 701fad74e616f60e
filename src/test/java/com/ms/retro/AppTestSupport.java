/*
 * Static helpers the tests call. resetStatics() reaches private static fields by reflection to
 * drop singletons. waitFor() polls while driving the main looper. child() finds a child fragment
 * by type.
 */
package com.ms.retro;

import android.os.Looper;
import android.support.v4.app.Fragment;

import com.ms.retro.data.db.AppDataBase;
import com.ms.retro.mvvm.util.InstanceProvider;
import com.ms.retro.mvvm.util.SharedPrefs;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the app's tests. Robolectric keeps static fields from one test to the next, while each
 * test gets a new Application: resetStatics() drops what the app keeps of an earlier one.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    public static void resetStatics() throws Exception {
        // The database is closed before its singleton is cleared, so the earlier Application's
        // open connection is released.
        AppDataBase db = (AppDataBase) field(AppDataBase.class, "instance").get(null);
        if (db != null) db.close();
        field(AppDataBase.class, "instance").set(null, null);
        field(SharedPrefs.class, "instance").set(null, null);
        ((Map<?, ?>) field(InstanceProvider.class, "instances").get(null)).clear();
        field(EventBus.class, "defaultInstance").set(null, null);
    }

    /** Runs the main looper until the condition holds, while background threads do their part. */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // Runs at most 1500 rounds, 10 ms apart, for about 15 s. The sleep gives background
        // threads time to post results before the looper runs again.
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(10);
        }
        // A final check after the loop lets a condition that turns true at the very end still
        // pass; otherwise the failure message names what was awaited.
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    public static <T> T child(Fragment parent, Class<T> type) {
        for (Fragment fragment : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + parent);
    }

    /**
     * getDeclaredField finds only fields the class itself declares, and throws
     * NoSuchFieldException if the name no longer exists.
     */
    private static Field field(Class<?> owner, String name) throws NoSuchFieldException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
