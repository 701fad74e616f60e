package me.yokeyword.fragmentation.queue;

import android.support.v4.app.FragmentManager;

/**
 * Replacement for Fragmentation's queued action (not served), run by the ActionQueue: a() does
 * the work; h is its FragmentManager, i its type (0 start, 1 pop, 3 back key, 4 load root), j how
 * long the queue waits after it, in ms.
 */
public abstract class Action {
    public FragmentManager h;
    public int i;
    public long j;

    public Action(int type, FragmentManager manager) {
        i = type;
        h = manager;
    }

    public abstract void a();
}
