/*
 * Binds a layout, obtains a ViewModel and tracks whether the fragment is really seen. Lifecycle
 * callbacks and setUserVisibleHint all funnel into updateVisibility, which recomputes one flag. On
 * a change it fires the hook pairs and then has every BaseFragment child recompute, since a
 * child's answer depends on this fragment's flag.
 */
package com.ms.basepack;

import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment with a data-bound view and a ViewModel. The ViewModel is taken in onCreate from
 * getViewModelProvider(); the view is inflated in onCreateView, then setupBinding and
 * observeViewModel run, so both may use what a subclass sets up after super.onCreate.
 * <p>
 * The visibility hooks fire on each change of "seen by the user": resumed, not hidden, the
 * visible page of its pager (user-visible hint), and, inside a parent BaseFragment, with the
 * parent seen too.
 */
public abstract class BaseFragment<DB extends ViewDataBinding, VM extends BaseViewModel> extends Fragment {
    private DB binding;
    private VM viewModel;
    private boolean fragmentVisible;

    protected abstract int getLayoutId();

    protected abstract Class<VM> getViewModelClass();

    /**
     * A subclass may return a provider for another owner, such as its activity, to share one
     * ViewModel; create() still runs that ViewModel's onCreate only once.
     */
    protected ViewModelProvider getViewModelProvider() {
        return ViewModelProviders.of(this);
    }

    protected DB inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
    }

    protected void setupBinding(DB binding) {
    }

    protected void observeViewModel(VM viewModel) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = getViewModelProvider().get(getViewModelClass());
        viewModel.create();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // inflateBinding can be overridden for a layout inflated another way. setupBinding sees
        // the binding before observeViewModel wires observers, so observers that fire at once find
        // the views already set up.
        binding = inflateBinding(inflater, container, savedInstanceState);
        setupBinding(binding);
        observeViewModel(viewModel);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        viewModel.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateVisibility();
    }

    @Override
    public void onPause() {
        super.onPause();
        updateVisibility();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisibility();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateVisibility();
    }

    private void updateVisibility() {
        final Fragment parent = getParentFragment();
        // For example, a child page in a pager that is resumed and holds the hint, inside a hidden
        // BaseFragment parent, reads the parent's false flag and stays unseen.
        final boolean visible = isResumed() && !isHidden() && getUserVisibleHint()
                && (!(parent instanceof BaseFragment) || ((BaseFragment<?, ?>) parent).fragmentVisible);
        // The flag starts false and being seen requires isResumed. Calls before the fragment
        // resumes, such as an early setUserVisibleHint, therefore return here and never reach
        // getChildFragmentManager.
        if (visible == fragmentVisible) {
            return;
        }
        fragmentVisible = visible;
        if (visible) {
            onVisible();
            onFragmentVisible();
        } else {
            onInvisible();
            onFragmentHidden();
        }
        // Children run after fragmentVisible is updated, because their own check reads this
        // fragment's new value.
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof BaseFragment) {
                ((BaseFragment<?, ?>) child).updateVisibility();
            }
        }
    }

    public void onVisible() {
    }

    public void onInvisible() {
    }

    public void onFragmentVisible() {
    }

    public void onFragmentHidden() {
    }

    /**
     * @return true when the back press was consumed here.
     */
    public boolean onBackPressed() {
        return false;
    }

    public DB getBinding() {
        return binding;
    }

    public VM getViewModel() {
        return viewModel;
    }
}
