package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * Replacement for Fragmentation's fragment helper (not served): a finds the fragment of a class in
 * a manager, c the top fragment of a manager, each null when there is none.
 */
public class f {

    @SuppressWarnings("unchecked")
    public static <T extends c_2> T a(FragmentManager manager, Class<T> klass) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment.getClass() == klass) return (T) fragment;
        }
        return null;
    }

    /** The last added fragment that Fragmentation drives; dialogs and helper fragments are skipped. */
    public static c_2 c(FragmentManager manager) {
        List<Fragment> fragments = manager.getFragments();
        for (int k = fragments.size() - 1; k >= 0; k--) {
            if (fragments.get(k) instanceof c_2) return (c_2) fragments.get(k);
        }
        return null;
    }
}
