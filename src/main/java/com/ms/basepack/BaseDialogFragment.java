/*
 * Inflates a dialog's layout through data binding and keeps the binding for subclasses.
 */
package com.ms.basepack;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Dialog fragment whose content is the data-bound layout of getLayoutId(); initViews runs once the
 * binding exists.
 */
public abstract class BaseDialogFragment<DB extends ViewDataBinding> extends DialogFragment {
    private DB binding;

    protected abstract int getLayoutId();

    protected abstract void initViews();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root itself; the
        // container only lends layout params.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        // Runs after the binding field is set, so initViews can call getBinding(), but before the
        // view is attached to any window.
        initViews();
        return binding.getRoot();
    }

    public DB getBinding() {
        return binding;
    }
}
