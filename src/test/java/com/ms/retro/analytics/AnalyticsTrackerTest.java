/*
 * Checks analytics output by reading Robolectric's ShadowLog, where each service writes a line
 * tagged with its name; sent() collects the lines that mention a given event or page name. One
 * test launches MainActivity and checks the page view of PageFragment and the event from the
 * flashlight button. The other calls AnalyticsTracker.logEvent directly with odd and even
 * parameter counts.
 */
package com.ms.retro.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ms.retro.AppTestSupport;
import com.ms.retro.databinding.FragmentCameraV2Binding;
import com.ms.retro.mvvm.activity.MainActivity;
import com.ms.retro.mvvm.camera.CameraFragment;
import com.ms.retro.mvvm.camera.PageFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Each event and page view goes out to the four analytics services' stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTrackerTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetStatics();
    }

    @Test
    public void appEventsAndPageViewsReachTheFourServices() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.waitFor("the camera page", () -> activity.findFragment(PageFragment.class) != null
                && activity.findFragment(PageFragment.class).isVisible());
        // A page view and an event each produce three lines, from different subsets of the four
        // services; the lists also fix the order of the lines.
        assertEquals(List.of("Answers: logContentView PageFragment",
                "GoogleAnalytics: send UA-000000000-0 PageFragment {hitType=screenview}",
                "Umeng: onPageStart PageFragment"), sent("PageFragment"));

        CameraFragment camera = AppTestSupport.child(activity.findFragment(PageFragment.class), CameraFragment.class);
        ((FragmentCameraV2Binding) camera.getBinding()).ivFlashlight.performClick();
        assertEquals(List.of("FirebaseAnalytics: logEvent camera_toggle_flash {}",
                "Answers: logCustom camera_toggle_flash {}",
                "Umeng: onEvent camera_toggle_flash"), sent("camera_toggle_flash"));
    }

    @Test
    public void pairedParametersGoOutAsAttributesAndAnOddCountDropsTheEvent() {
        // Three parameters cannot all be split into name-value pairs, so nothing at all is logged
        // for "odd".
        AnalyticsTracker.logEvent("odd", "from", "album", "to");
        assertTrue(sent("odd").isEmpty());

        AnalyticsTracker.logEvent("paired", "from", "album", "to", "camera");
        List<String> sent = sent("paired");
        assertEquals(3, sent.size());
        // The parameters pair up as from=album and to=camera. The patterns accept either pair
        // order, and only this first format ends its pairs with ", ".
        assertTrue(sent.get(0), sent.get(0).matches("FirebaseAnalytics: logEvent paired \\{(from=album, to=camera|to=camera, from=album), }"));
        assertTrue(sent.get(1), sent.get(1).matches("Answers: logCustom paired \\{(from=album, to=camera|to=camera, from=album)}"));
        assertTrue(sent.get(2), sent.get(2).matches("Umeng: onEvent paired \\{(from=album, to=camera|to=camera, from=album)}"));
    }

    /** What the services' stand-ins wrote about the given name, in order. */
    private static List<String> sent(String name) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Matches the name as a whole word, between spaces or at the end of the message, so
            // "paired" is not found inside a longer name. Lines keep their log order.
            if (item.msg.contains(" " + name + " ") || item.msg.endsWith(" " + name)) {
                lines.add(item.tag + ": " + item.msg);
            }
        }
        return lines;
    }
}
