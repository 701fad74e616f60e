package me.yokeyword.fragmentation;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.util.List;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Replacement for Fragmentation's fragment delegate (not served): keeps the host activity, starts
 * and pops through the activity's SupportActivityDelegate, and passes the back key to the visible
 * child fragments.
 */
public class e {
    private final c_2 fragment;
    private FragmentActivity activity;

    public e(c_2 fragment) {
        this.fragment = fragment;
    }

    public void a(Activity activity) {
        this.activity = (FragmentActivity) activity;
    }

    public FragmentActivity k() {
        return activity;
    }

    /** Starts over this fragment, in its manager. */
    public void a(c_2 to, int launchMode) {
        host().start(self().getFragmentManager(), self(), to);
    }

    /** Pops the top of this fragment's manager. */
    public void j() {
        host().pop(self().getFragmentManager());
    }

    /** The back key: true when a visible child fragment, the top one first, consumed it. */
    public boolean e() {
        List<Fragment> children = self().getChildFragmentManager().getFragments();
        for (int k = children.size() - 1; k >= 0; k--) {
            Fragment child = children.get(k);
            if (child instanceof c_2 && ((c_2) child).k() && ((c_2) child).i()) return true;
        }
        return false;
    }

    /** Whether the user sees the fragment: shown, and the current page of a pager. */
    public boolean h() {
        return self().isVisible() && self().getUserVisibleHint();
    }

    public FragmentAnimator f() {
        return host().getFragmentAnimator();
    }

    /** How long a pop animates, in ms. */
    public long l() {
        int popExit = f().popExit;
        return popExit == 0 ? 0 : AnimationUtils.loadAnimation(activity, popExit).getDuration();
    }

    /** The transaction's animations (from the animator) apply as they are. */
    public Animation a(int transit, boolean enter, int nextAnim) {
        return null;
    }

    // Lifecycle, visibility, result and bundle relays: this replacement keeps no state across them.

    public void a(Bundle savedInstanceState) {
    }

    public void c(Bundle savedInstanceState) {
    }

    public void e(Bundle savedInstanceState) {
    }

    public void b(Bundle outState) {
    }

    public void d(Bundle args) {
    }

    public void f(Bundle bundle) {
    }

    public void a(int requestCode, int resultCode, Bundle data) {
    }

    public void a(boolean hidden) {
    }

    public void b(boolean userVisible) {
    }

    public void c() {
    }

    public void d() {
    }

    public void i() {
    }

    public void a() {
    }

    public void b() {
    }

    private Fragment self() {
        return (Fragment) fragment;
    }

    private SupportActivityDelegate host() {
        return ((ISupportActivity) activity).getSupportDelegate();
    }
}
