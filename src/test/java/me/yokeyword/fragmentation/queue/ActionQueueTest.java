/*
 * Tests how ActionQueue orders fragment actions of numeric types, using a stub Action that only
 * records its name. The first test runs against MainActivity's fragment manager, where a pop makes
 * later actions wait for a while. The second checks that a pop on a manager with no fragments does
 * not stall the actions behind it.
 */
package me.yokeyword.fragmentation.queue;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.ms.retro.mvvm.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActionQueueTest {
    private final List<String> ran = new ArrayList<>();

    private Action action(int type, FragmentManager manager, final String name) {
        return new Action(type, manager) {
            @Override
            public void run() {
                ran.add(name);
            }
        };
    }

    @Test
    public void loadRunsAtOnceBackIsDroppedBehindPopAndTheRestRunInOrder() {
        // The activity's root fragment is the host whose pop duration the queue waits.
        FragmentManager manager = Robolectric.setupActivity(MainActivity.class).getSupportFragmentManager();
        shadowOf(getMainLooper()).idle();
        // The handler posts onto the main looper, so queued actions run when the test idles it.
        ActionQueue queue = new ActionQueue(new Handler(getMainLooper()));

        // Type 4 on an empty queue runs inside enqueue itself, before any idle.
        queue.enqueue(action(4, manager, "load"));
        assertEquals(Arrays.asList("load"), ran);

        queue.enqueue(action(1, manager, "pop"));
        shadowOf(getMainLooper()).idle();
        // While the pop's wait lasts, type 3 is dropped and the type 4 and type 0 actions behind
        // it stay queued.
        queue.enqueue(action(3, manager, "back"));
        queue.enqueue(action(4, manager, "load2"));
        queue.enqueue(action(0, manager, "start"));
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList("load", "pop"), ran);

        // After two seconds the wait is over and the held actions run in order; a later type 3
        // then runs normally.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        queue.enqueue(action(3, manager, "back2"));
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList("load", "pop", "load2", "start", "back2"), ran);
    }

    @Test
    public void aPopWithNoFragmentLeftStillLetsTheNextActionRun() {
        // A plain FragmentActivity has no fragments, so the pop has nothing to wait on and start
        // runs right after it.
        FragmentManager empty = Robolectric.setupActivity(FragmentActivity.class).getSupportFragmentManager();
        ActionQueue queue = new ActionQueue(new Handler(getMainLooper()));
        queue.enqueue(action(1, empty, "pop"));
        queue.enqueue(action(0, empty, "start"));
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList("pop", "start"), ran);
    }
}
