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
public class SupportFragmentDelegate {
    private final ISupportFragment fragment;
    private FragmentActivity activity;

    public SupportFragmentDelegate(ISupportFragment fragment) {
        this.fragment = fragment;
    }

    public void onAttach(Activity activity) {
        // The activity is not checked for being an ISupportActivity, so a wrong host fails only at
        // the first start, pop or animator call, while Fragmentation throws at attach.
        this.activity = (FragmentActivity) activity;
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    /** Starts over this fragment, in its manager. */
    public void start(ISupportFragment to, int launchMode) {
        // The launch mode is ignored here, while Fragmentation applies its single-top and
        // single-task modes.
        host().start(self().getFragmentManager(), self(), to);
    }

    /** Pops the top of this fragment's manager. */
    public void pop() {
        host().pop(self().getFragmentManager());
    }

    /** The back key: true when a visible child fragment, the top one first, consumed it. */
    public boolean onBackPressedSupport() {
        List<Fragment> children = self().getChildFragmentManager().getFragments();
        for (int k = children.size() - 1; k >= 0; k--) {
            Fragment child = children.get(k);
            if (child instanceof ISupportFragment && ((ISupportFragment) child).isSupportVisible()
                    && ((ISupportFragment) child).onBackPressedSupport()) return true;
        }
        return false;
    }

    /** Whether the user sees the fragment: shown, and the current page of a pager. */
    public boolean isSupportVisible() {
        // Read from the fragment on each call, while Fragmentation tracks visibility through the
        // hidden-state, user-visible-hint and lifecycle callbacks that are empty here.
        return self().isVisible() && self().getUserVisibleHint();
    }

    public FragmentAnimator getFragmentAnimator() {
        return host().getFragmentAnimator();
    }

    /** How long a pop animates, in ms. */
    public long getPopExitAnimDuration() {
        int popExit = getFragmentAnimator().popExit;
        return popExit == 0 ? 0 : AnimationUtils.loadAnimation(activity, popExit).getDuration();
    }

    /** The transaction's animations (from the animator) apply as they are. */
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return null;
    }

    // Lifecycle, visibility, result and bundle relays: this replacement keeps no state across them.

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void e(Bundle savedInstanceState) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void d(Bundle args) {
    }

    public void f(Bundle bundle) {
    }

    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    public void onHiddenChanged(boolean hidden) {
    }

    public void setUserVisibleHint(boolean userVisible) {
    }

    public void c() {
    }

    public void d() {
    }

    public void initLazyView() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    private Fragment self() {
        return (Fragment) fragment;
    }

    private SupportActivityDelegate host() {
        return ((ISupportActivity) activity).getSupportDelegate();
    }
}
