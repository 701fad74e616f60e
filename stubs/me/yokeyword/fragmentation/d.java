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
public class d {
    final ActionQueue c = new ActionQueue(new Handler(Looper.getMainLooper()));
    private final b_2 activity;
    private FragmentAnimator animator;

    public d(b_2 activity) {
        this.activity = activity;
    }

    public void a(Bundle savedInstanceState) {
        animator = activity.h();
    }

    public void b(Bundle savedInstanceState) {
        // Nothing waits for onPostCreate here.
    }

    public void g() {
        // Nothing to release: queued actions hold only the activity's fragment manager.
    }

    public FragmentAnimator b() {
        return animator;
    }

    /** Touches always reach the window. */
    public boolean a(MotionEvent ev) {
        return false;
    }

    /** Loads the root fragment into the container, unless it is already there (restored). */
    public void a(final int containerId, final c_2 root) {
        c.enqueue(new Action(4, manager()) {
            @Override
            public void run() {
                if (((Fragment) root).isAdded()) return;
                fragmentManager.beginTransaction().add(containerId, (Fragment) root, root.getClass().getName()).commit();
            }
        });
    }

    /** Starts over the top fragment of the activity; launch modes other than the default are not kept apart. */
    public void a(c_2 to, int launchMode) {
        start(manager(), null, to);
    }

    /** The back key: the top fragment is asked first. */
    public void e() {
        c.enqueue(new Action(3, manager()) {
            @Override
            public void run() {
                c_2 top = SupportHelper.getTopFragment(fragmentManager);
                if (top == null || !top.i()) activity.i();
            }
        });
    }

    /** The back key that no fragment consumed: pops the top fragment, or finishes at the root. */
    public void f() {
        FragmentManager manager = manager();
        if (manager.getBackStackEntryCount() > 0) {
            pop(manager);
        } else {
            ((Activity) activity).finish();
        }
    }

    /** Adds to over from (the top of the manager when null), hiding from, on the back stack. */
    void start(FragmentManager manager, final Fragment from, final c_2 to) {
        c.enqueue(new Action(0, manager) {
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
        c.enqueue(new Action(1, manager) {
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
