package me.yokeyword.fragmentation;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;

import me.yokeyword.fragmentation.anim.FragmentAnimator;
import me.yokeyword.fragmentation.queue.Action;
import me.yokeyword.fragmentation.queue.ActionQueue;

/**
 * Replacement for Fragmentation's activity delegate (not served): loads the root fragment, starts
 * fragments over the top one with a back stack, pops them and takes the back key, each as an action
 * of the activity's ActionQueue.
 */
public class SupportActivityDelegate {
    final ActionQueue actionQueue = new ActionQueue(new Handler(Looper.getMainLooper()));
    private final ISupportActivity activity;
    private FragmentAnimator animator;

    public SupportActivityDelegate(ISupportActivity activity) {
        this.activity = activity;
    }

    public void onCreate(Bundle savedInstanceState) {
        animator = activity.onCreateFragmentAnimator();
    }

    public void onPostCreate(Bundle savedInstanceState) {
        // Nothing waits for onPostCreate here.
    }

    public void onDestroy() {
        // Nothing to release: queued actions hold only the activity's fragment manager.
    }

    public FragmentAnimator getFragmentAnimator() {
        return animator;
    }

    /** Touches always reach the window. */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touches are never blocked here, while Fragmentation blocks them during a fragment
        // transition.
        return false;
    }

    /** Loads the root fragment into the container, unless it is already there (restored). */
    public void loadRootFragment(final int containerId, final ISupportFragment root) {
        actionQueue.enqueue(new Action(4, manager()) {
            @Override
            public void run() {
                if (((Fragment) root).isAdded()) return;
                fragmentManager.beginTransaction().add(containerId, (Fragment) root, root.getClass().getName()).commit();
            }
        });
    }

    /** Starts over the top fragment of the activity; launch modes other than the default are not kept apart. */
    public void start(ISupportFragment to, int launchMode) {
        start(manager(), null, to);
    }

    /** The back key: the top fragment is asked first. */
    public void onBackPressed() {
        actionQueue.enqueue(new Action(3, manager()) {
            @Override
            public void run() {
                ISupportFragment top = SupportHelper.getTopFragment(fragmentManager);
                if (top == null || !top.onBackPressedSupport()) activity.onBackPressedSupport();
            }
        });
    }

    /** The back key that no fragment consumed: pops the top fragment, or finishes at the root. */
    public void onBackPressedSupport() {
        FragmentManager manager = manager();
        // The root is added without a back stack entry here, so any entry means a fragment above
        // it. Fragmentation puts the root on the stack, pops only while more than one entry is
        // left, and finishes with finishAfterTransition.
        if (manager.getBackStackEntryCount() > 0) {
            pop(manager);
        } else {
            ((Activity) activity).finish();
        }
    }

    /** Adds to over from (the top of the manager when null), hiding from, on the back stack. */
    void start(FragmentManager manager, final Fragment from, final ISupportFragment to) {
        actionQueue.enqueue(new Action(0, manager) {
            @Override
            public void run() {
                Fragment top = from != null ? from : (Fragment) SupportHelper.getTopFragment(fragmentManager);
                if (top == null) return;
                String tag = to.getClass().getName();
                fragmentManager.beginTransaction()
                        .setCustomAnimations(animator.enter, animator.exit, animator.popEnter, animator.popExit)
                        .add(top.getId(), (Fragment) to, tag)
                        .hide(top)
                        .addToBackStack(tag)
                        .commit();
            }
        });
    }

    /** Removes the top of the manager's back stack. */
    void pop(FragmentManager manager) {
        actionQueue.enqueue(new Action(1, manager) {
            @Override
            public void run() {
                fragmentManager.popBackStackImmediate();
            }
        });
    }

    private FragmentManager manager() {
        return ((FragmentActivity) activity).getSupportFragmentManager();
    }
}
