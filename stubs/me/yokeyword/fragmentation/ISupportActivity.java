package me.yokeyword.fragmentation;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Replacement for Fragmentation's activity interface (not served): what an activity driven by a
 * SupportActivityDelegate answers.
 */
public interface ISupportActivity {

    /** Its delegate. */
    SupportActivityDelegate getSupportDelegate();

    /** The animator its fragments use. */
    FragmentAnimator getFragmentAnimator();

    /** Makes that animator; the delegate calls it once. */
    FragmentAnimator onCreateFragmentAnimator();

    /** The back key that no fragment consumed. */
    void onBackPressedSupport();
}
