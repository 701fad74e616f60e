package me.yokeyword.fragmentation;

import android.os.Bundle;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Replacement for Fragmentation's fragment interface (not served): what a fragment driven by a
 * SupportFragmentDelegate answers.
 */
public interface ISupportFragment {

    /** Its delegate. */
    SupportFragmentDelegate getSupportDelegate();

    void a(Bundle args);

    void b(Bundle savedInstanceState);

    void g();

    void h();

    /** The back key: true when the fragment consumed it. */
    boolean onBackPressedSupport();

    FragmentAnimator getFragmentAnimator();

    void onFragmentResult(int requestCode, int resultCode, Bundle data);

    void c(Bundle bundle);

    /** Whether the user sees it. */
    boolean isSupportVisible();
}
