/*
 * Checks a launch from a clean state. RetroApp is the Application, and ContextHolder holds it. The
 * first MainActivity shows the camera page at pager item 0 and counts one launch, and a second
 * activity raises the count to 2. setUp clears statics so no singleton from an earlier test's
 * Application is reused.
 */
package com.ms.retro;

import com.ms.basepack.ContextHolder;
import com.ms.retro.mvvm.activity.MainActivity;
import com.ms.retro.mvvm.camera.CameraFragment;
import com.ms.retro.mvvm.camera.PageFragment;
import com.ms.retro.mvvm.util.AppSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The app starts as Android starts it, RetroApp first, then the launcher activity.
 */
@RunWith(RobolectricTestRunner.class)
public class RetroAppTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetStatics();
    }

    @Test
    public void launchIsCountedAndTheCameraPageIsShown() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof RetroApp);
        assertSame(RuntimeEnvironment.getApplication(), ContextHolder.getContext());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Polls because the page appears only after work on the main looper runs. The camera child
        // must also be visible, not merely present.
        AppTestSupport.waitFor("the camera page", () -> {
            PageFragment page = activity.findFragment(PageFragment.class);
            return page != null && page.isVisible() && AppTestSupport.child(page, CameraFragment.class).isVisible();
        });
        assertEquals(1, AppSettings.getLaunchTime());
        assertEquals(0, activity.findFragment(PageFragment.class).getBinding().contentPager.getCurrentItem());

        // No waiting here: the assertion follows at once, so the count must rise during setup()
        // itself.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(2, AppSettings.getLaunchTime());
    }
}
