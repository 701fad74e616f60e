package me.yokeyword.fragmentation.anim;

/**
 * Replacement for Fragmentation's fragment animator (not served): the animation resources of a
 * started fragment (enter), of the one it covers (exit), and of the same two when it is popped
 * (popEnter, popExit); 0 is none.
 */
public class FragmentAnimator {
    /**
     * These are final here, while Fragmentation's class has setters.
     */
    public final int enter, exit, popEnter, popExit;

    public FragmentAnimator(int enter, int exit, int popEnter, int popExit) {
        this.enter = enter;
        this.exit = exit;
        this.popEnter = popEnter;
        this.popExit = popExit;
    }
}
