package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * Replacement for Fragmentation's fragment helper (not served): findFragment finds the fragment of
 * a class in a manager, getTopFragment the top fragment of a manager, each null when there is none.
 */
public class SupportHelper {

    @SuppressWarnings("unchecked")
    public static <T extends ISupportFragment> T findFragment(FragmentManager manager, Class<T> klass) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment.getClass() == klass) return (T) fragment;
        }
        return null;
    }

    /** The last added fragment that Fragmentation drives; dialogs and helper fragments are skipped. */
    public static ISupportFragment getTopFragment(FragmentManager manager) {
        List<Fragment> fragments = manager.getFragments();
        for (int k = fragments.size() - 1; k >= 0; k--) {
            if (fragments.get(k) instanceof ISupportFragment) return (ISupportFragment) fragments.get(k);
        }
        return null;
    }
}
