package me.yokeyword.fragmentation.queue;

import android.support.v4.app.FragmentManager;

/**
 * Replacement for Fragmentation's queued action (not served), run by the ActionQueue: run() does
 * the work; fragmentManager is its FragmentManager, type its type (0 start, 1 pop, 3 back key, 4
 * load root), duration how long the queue waits after it, in ms.
 */
public abstract class Action {
    public FragmentManager fragmentManager;
    public int type;
    public long duration;

    public Action(int type, FragmentManager manager) {
        this.type = type;
        fragmentManager = manager;
    }

    public abstract void run();
}
