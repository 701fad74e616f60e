/*
 * Abstract data-bound fragment base that joins BaseFragment with the Fragmentation library by
 * owning one SupportFragmentDelegate and forwarding the ISupportFragment callbacks and lifecycle
 * events to it. On the creation side (onAttach, onCreate, onActivityCreated, onSaveInstanceState,
 * hint and hidden changes) the framework's super method runs first and the delegate second. On
 * teardown (onDestroyView, onDestroy) the delegate runs before super. Navigation helpers start,
 * pop and look up fragments through the same delegate or through SupportHelper.
 */
package com.ms.retro;

import android.app.Activity;
import android.content.Context;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.animation.Animation;

import com.ms.basepack.BaseFragment;
import com.ms.basepack.BaseViewModel;

import me.yokeyword.fragmentation.anim.FragmentAnimator;
import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragmentDelegate;
import me.yokeyword.fragmentation.SupportHelper;

public abstract class DelegateSupportFragment<DB extends ViewDataBinding, VM extends BaseViewModel>
        extends BaseFragment<DB, VM> implements ISupportFragment {

    /**
     * Created together with this fragment, so there is one per instance; getSupportDelegate and
     * every forwarding method below share it.
     */
    final SupportFragmentDelegate delegate = new SupportFragmentDelegate(this);

    @Override
    public SupportFragmentDelegate getSupportDelegate() {
        return delegate;
    }

    /**
     * The short-named callbacks here and below are pass-throughs: each hands its argument straight
     * to the matching delegate method and adds no logic of its own.
     */
    @Override
    public void a(Bundle args) {
        delegate.d(args);
    }

    @Override
    public void b(@Nullable Bundle savedInstanceState) {
        delegate.e(savedInstanceState);
    }

    @Override
    public void g() {
        delegate.c();
    }

    @Override
    public void h() {
        delegate.d();
    }

    /**
     * This is final so subclasses cannot change the result taken from the delegate; what no child
     * consumed goes to onBackPressed().
     */
    @Override
    public final boolean onBackPressedSupport() {
        return delegate.onBackPressedSupport() || onBackPressed();
    }


    @Override
    public FragmentAnimator getFragmentAnimator() {
        return delegate.getFragmentAnimator();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        delegate.onFragmentResult(requestCode, resultCode, data);
    }

    @Override
    public void c(Bundle bundle) {
        delegate.f(bundle);
    }

    @Override
    public boolean isSupportVisible() {
        return delegate.isSupportVisible();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        delegate.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        delegate.onActivityCreated(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean userVisible) {
        super.setUserVisibleHint(userVisible);
        delegate.setUserVisibleHint(userVisible);
    }

    @Override
    public void onDestroy() {
        // The delegate runs first, then super, which reverses the order used by the creation-side
        // callbacks above.
        delegate.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        delegate.onHiddenChanged(hidden);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        delegate.onAttach((Activity) context);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Returns the delegate's animation instead of super's, so the delegate decides every enter
        // and exit animation of this fragment.
        return delegate.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        delegate.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        delegate.onDestroyView();
        super.onDestroyView();
    }

    protected FragmentActivity getHostActivity() {
        // Taken from the delegate rather than from getActivity().
        return delegate.getActivity();
    }

    public void startFragment(ISupportFragment toFragment) {
        // A plain start passes launch mode 0 unchanged to startFragmentWithMode.
        startFragmentWithMode(toFragment, 0);
    }

    public void startFragmentWithMode(ISupportFragment toFragment, int launchMode) {
        delegate.start(toFragment, launchMode);
    }

    public void pop() {
        delegate.pop();
    }

    public void initLazyView() {
        delegate.initLazyView();
    }

    public <T extends ISupportFragment> T findFragment(Class<T> klass) {
        // Searches getFragmentManager(), the manager that holds this fragment and its siblings,
        // not this fragment's child manager; SupportActivity.findFragment searches the activity's
        // manager instead.
        return SupportHelper.findFragment(getFragmentManager(), klass);
    }
}
