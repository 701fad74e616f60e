/*
 * Ties a data-bound layout and an activity-scoped ViewModel to the activity lifecycle: both are
 * created in onCreate, and the ViewModel is told in onDestroy.
 */
package com.ms.basepack;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

/**
 * Activity whose content view is the data-bound layout of getLayoutId() and whose ViewModel, of
 * getViewModelClass(), is scoped to this activity. Both exist once super.onCreate has returned.
 */
public abstract class BaseActivity<DB extends ViewDataBinding, VM extends BaseViewModel> extends AppCompatActivity {
    private DB binding;
    private VM viewModel;

    protected abstract int getLayoutId();

    protected abstract Class<VM> getViewModelClass();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        // ViewModelProviders returns the same instance after a configuration change, and create()
        // then skips onCreate, so only the first activity instance runs it.
        viewModel = ViewModelProviders.of(this).get(getViewModelClass());
        viewModel.create();
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy, while the activity is still usable, and on every destroy,
        // rotations included.
        viewModel.onDestroy();
        super.onDestroy();
    }

    public DB getBinding() {
        return binding;
    }

    public VM getViewModel() {
        return viewModel;
    }
}
