package me.yokeyword.fragmentation;

import android.os.Bundle;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Replacement for Fragmentation's fragment interface (not served): what a fragment driven by the
 * delegate e answers.
 */
public interface c_2 {

    /** Its delegate. */
    e f();

    void a(Bundle args);

    void b(Bundle savedInstanceState);

    void g();

    void h();

    /** The back key: true when the fragment consumed it. */
    boolean i();

    FragmentAnimator j();

    void a(int requestCode, int resultCode, Bundle data);

    void c(Bundle bundle);

    /** Whether the user sees it. */
    boolean k();
}
