package me.yokeyword.fragmentation;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Replacement for Fragmentation's activity interface (not served): what an activity driven by the
 * delegate d answers.
 */
public interface b_2 {

    /** Its delegate. */
    d f();

    /** The animator its fragments use. */
    FragmentAnimator g();

    /** Makes that animator; the delegate calls it once. */
    FragmentAnimator h();

    /** The back key that no fragment consumed. */
    void i();
}
