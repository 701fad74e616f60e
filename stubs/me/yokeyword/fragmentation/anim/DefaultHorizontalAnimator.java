package me.yokeyword.fragmentation.anim;

/**
 * Replacement for Fragmentation's horizontal animator (not served): a started fragment slides in
 * from the side and slides out again when popped; the covered one stays still.
 */
public class DefaultHorizontalAnimator extends FragmentAnimator {

    public DefaultHorizontalAnimator() {
        // The covered fragment gets no exit or pop-enter animation here, unlike Fragmentation's
        // own animator.
        super(android.R.anim.slide_in_left, 0, 0, android.R.anim.slide_out_right);
    }
}
