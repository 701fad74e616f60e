/*
 * Abstract data-bound activity base that hosts Fragmentation fragments. It owns one
 * SupportActivityDelegate and forwards creation, post-creation, destruction, touch dispatch and
 * back presses to it, with loadRootFragment, start and find helpers on top. Fragment transitions
 * default to a horizontal animator. onResume and onPause also report to MobclickAgent.
 */
package com.ms.retro;

import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MotionEvent;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ms.basepack.BaseActivity;
import com.ms.basepack.BaseViewModel;
import com.ms.basepack.log.LogUtils;
import com.umeng.analytics.MobclickAgent;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;
import me.yokeyword.fragmentation.ISupportActivity;
import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportActivityDelegate;
import me.yokeyword.fragmentation.SupportHelper;

public abstract class SupportActivity<DB extends ViewDataBinding, VM extends BaseViewModel> extends BaseActivity<DB, VM> implements ISupportActivity {

    final SupportActivityDelegate delegate = new SupportActivityDelegate(this);
    private FirebaseAnalytics analytics;

    @Override
    public SupportActivityDelegate getSupportDelegate() {
        return delegate;
    }

    @Override
    public FragmentAnimator getFragmentAnimator() {
        return delegate.getFragmentAnimator();
    }

    /**
     * 横向水平动画
     */
    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }

    @Override
    public void onBackPressedSupport() {
        delegate.onBackPressedSupport();
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analytics = FirebaseAnalytics.getInstance(this);
        delegate.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The delegate is torn down before super.onDestroy, which mirrors onCreate, where it
        // starts after super.
        delegate.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        delegate.onPostCreate(savedInstanceState);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // Short-circuit: when the delegate consumes the event, super.dispatchTouchEvent is
            // skipped and the views never receive it.
            return delegate.dispatchTouchEvent(ev) || super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            // Any exception from either dispatch is logged and swallowed instead of propagating,
            // and the event is then reported as not consumed (false).
            LogUtils.d("SupportActivity", "A bug may cause crash");
            return false;
        }
    }
    @Override
    public final void onBackPressed() {
        delegate.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with MobclickAgent.onResume below, so each resume reported there has a matching
        // pause.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * 加载根Fragment
     *
     * @param containerId 容器id
     * @param toFragment  目标Fragment
     */

    public void loadRootFragment(int containerId, @NonNull ISupportFragment toFragment) {
        delegate.loadRootFragment(containerId, toFragment);
    }

    public void startFragment(ISupportFragment toFragment) {
        // The default start uses launch mode 0.
        startFragmentWithMode(toFragment, 0);
    }

    public void startFragmentWithMode(ISupportFragment toFragment, int launchMode) {
        delegate.start(toFragment, launchMode);
    }

    public <T extends ISupportFragment> T findFragment(Class<T> klass) {
        // Looks the fragment up by class in the activity's support fragment manager.
        return SupportHelper.findFragment(getSupportFragmentManager(), klass);
    }
}
