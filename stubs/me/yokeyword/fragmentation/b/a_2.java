package me.yokeyword.fragmentation.b;

import android.support.v4.app.FragmentManager;

/**
 * Replacement for Fragmentation's queued action (not served), run by the ActionQueue b_2: a() does
 * the work; h is its FragmentManager, i its type (0 start, 1 pop, 3 back key, 4 load root), j how
 * long the queue waits after it, in ms.
 */
public abstract class a_2 {
    public FragmentManager h;
    public int i;
    public long j;

    public a_2(int type, FragmentManager manager) {
        i = type;
        h = manager;
    }

    public abstract void a();
}
