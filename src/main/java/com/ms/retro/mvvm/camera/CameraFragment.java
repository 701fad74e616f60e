/*
 * Camera screen that shows two lens pages in a pager with a circle indicator and turns button taps
 * into CameraViewModel actions. onCreate takes MainViewModel from the host activity, and
 * observeCamera later needs it for the gallery thumbnail. bindViews sets the click handler, builds
 * the page list and then the navigator, which reads the list's size, so that order must hold.
 * observeCamera maps the flash, facing and double-exposure LiveData to button icons. A gallery tap
 * posts an EventBus value that the enclosing pager uses as a page index.
 */
package com.ms.retro.mvvm.camera;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ms.basepack.BaseViewModel;
import com.ms.retro.DelegateSupportFragment;
import com.ms.retro.R;
import com.ms.retro.adapters.ClickHandler;
import com.ms.retro.adapters.FragmentBindingComponent;
import com.ms.retro.analytics.AnalyticsTracker;
import com.ms.retro.data.config.ValueBuilder;
import com.ms.retro.data.entity.Image;
import com.ms.retro.databinding.FragmentCameraV2Binding;
import com.ms.retro.mvvm.adapter.FragmentPageAdapter;
import com.ms.retro.mvvm.viewmodel.CameraViewModel;
import com.ms.retro.mvvm.viewmodel.MainViewModel;
import com.ms.retro.mvvm.widget.ScaleCircleNavigator;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The raw DelegateSupportFragment supertype returns the binding and view model untyped, so each
 * use casts them to FragmentCameraV2Binding and CameraViewModel.
 */
public class CameraFragment extends DelegateSupportFragment implements ClickHandler {
    private static String TAG = "CameraFragment";

    /**
     * Passed to DataBindingUtil.inflate in createBinding, so binding adapters in the layout
     * receive this fragment.
     */
    private final FragmentBindingComponent bindingComponent = new FragmentBindingComponent(this);
    private MainViewModel mainViewModel;
    /**
     * Filled by setupViewPager with LomoFragment at index 0 and FishEyeFragment at index 1;
     * setupNavigator takes its circle count from this list's size.
     */
    private List<Fragment> pageFragments = new ArrayList<>(2);

    @Override
    protected ViewDataBinding inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return createBinding(inflater, container, savedInstanceState);
    }

    @Override
    protected void setupBinding(ViewDataBinding binding) {
        bindViews((FragmentCameraV2Binding) binding);
    }

    @Override
    protected void observeViewModel(BaseViewModel model) {
        observeCamera((CameraViewModel) model);
    }

    public static CameraFragment newInstance() {
        final Bundle args = new Bundle();
        final CameraFragment fragment = new CameraFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Class<CameraViewModel> getViewModelClass() {
        return CameraViewModel.class;
    }

    protected void bindViews(FragmentCameraV2Binding binding) {
        binding.setHandler(this);
        setupViewPager();
        setupNavigator();
    }

    protected void observeCamera(CameraViewModel viewModel) {
        mainViewModel.getImagesLiveData().observe(this, list -> {
            // This reads mainViewModel, so onCreate must have run first. Only the first image of
            // the list feeds the gallery thumbnail, and executePendingBindings applies it at once;
            // a null or empty list hides the gallery frame instead.
            if (list != null && !list.isEmpty()) {
                final Image image = list.get(0);
                ((FragmentCameraV2Binding) getBinding()).flGallery.setVisibility(View.VISIBLE);
                ((FragmentCameraV2Binding) getBinding()).setImage(image);
                ((FragmentCameraV2Binding) getBinding()).executePendingBindings();
            } else {
                ((FragmentCameraV2Binding) getBinding()).flGallery.setVisibility(View.GONE);
            }
        });

        viewModel.getDoubleExposureOn().observe(this, isOn -> {
            // A null value counts as off. Every off value received, including a value already held
            // when observation starts, calls saveCapturedImage, so switching double exposure off
            // triggers a save through the view model.
            boolean doubleExposureOn = isOn == null ? false : isOn;

            ((FragmentCameraV2Binding) getBinding()).ivDoubleExposure.setImageResource(doubleExposureOn ?
                    R.drawable.selector_double_exposure_on :
                    R.drawable.selector_double_exposure_off);
            if (!doubleExposureOn) {
                ((CameraViewModel) getViewModel()).saveCapturedImage(getHostActivity());
            }
        });

        viewModel.getFlashOn().observe(this, flashOn -> {
            // A null value counts as off and shows the flash-off icon.
            boolean isFlashOn = flashOn == null ? false : flashOn;
            ((FragmentCameraV2Binding) getBinding()).ivFlashlight.setImageResource(isFlashOn ?
                    R.drawable.selector_flash_on :
                    R.drawable.selector_flash_off);
        });

        viewModel.getFacingBack().observe(this, facingBack -> {
            // A null value counts as front-facing and shows the front-camera icon.
            boolean isFacingBack = facingBack == null ? false : facingBack;
            ((FragmentCameraV2Binding) getBinding()).ivCameraSwitcher.setImageResource(isFacingBack ?
                    R.drawable.selector_camera_behind :
                    R.drawable.selector_camera_front);
        });
    }

    protected FragmentCameraV2Binding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment framework adds the returned root view to
        // the container itself.
        return DataBindingUtil.inflate(inflater, getLayoutId(), container, false, bindingComponent);
    }

    private void setupViewPager() {
        // A LomoFragment returned by findFragment is reused; a new one is created only when none
        // is found. The fish-eye page is handled the same way.
        LomoFragment lomoFragment = (LomoFragment) findFragment(LomoFragment.class);
        if (lomoFragment == null) {
            lomoFragment = LomoFragment.newInstance();
        }
        FishEyeFragment fishEyeFragment = (FishEyeFragment) findFragment(FishEyeFragment.class);
        if (fishEyeFragment == null) {
            fishEyeFragment = FishEyeFragment.newInstance();
        }

        // The indices fix the page order, with the default lens first and fish-eye second. The
        // child fragment manager is used because the pages are nested inside this fragment.
        pageFragments.add(0, lomoFragment);
        pageFragments.add(1, fishEyeFragment);
        ((FragmentCameraV2Binding) getBinding()).pager.setAdapter(new FragmentPageAdapter(getChildFragmentManager(), pageFragments, null));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // share viewModel with Activity
        mainViewModel = ViewModelProviders.of(getHostActivity()).get(MainViewModel.class);
    }

    private void setupNavigator() {
        final ScaleCircleNavigator circleNavigator = new ScaleCircleNavigator(getHostActivity());
        // The count is read from pageFragments, so setupViewPager must run before this method or
        // no circles are drawn.
        circleNavigator.setCircleCount(pageFragments.size());
        circleNavigator.setNormalCircleColor(Color.LTGRAY);
        circleNavigator.setSelectedCircleColor(Color.DKGRAY);
        circleNavigator.setCircleClickListener((int position) -> ((FragmentCameraV2Binding) getBinding()).pager.setCurrentItem(position));
        ((FragmentCameraV2Binding) getBinding()).indicator.setNavigator(circleNavigator);
        // Forwards the pager's scroll and selection events to the indicator, so a swipe moves the
        // highlighted circle just as a circle tap moves the pager.
        ViewPagerHelper.bind(((FragmentCameraV2Binding) getBinding()).indicator, ((FragmentCameraV2Binding) getBinding()).pager);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. The layout's handler is this fragment, set in bindViews, and
        // unknown ids are ignored.
        switch (v.getId()) {
            case R.id.iv_capture:
                ((CameraViewModel) getViewModel()).fireShutter();
                break;
            case R.id.iv_double_exposure:
                toggleDoubleExposure();
                break;
            case R.id.iv_flashlight:
                toggleFlashlight();
                break;
            case R.id.fl_gallery:
                AnalyticsTracker.logEvent("camera_to_gallery");
                // PageFragment's subscriber passes this value to setCurrentItem, so 1 selects its
                // album page at index 1.
                EventBus.getDefault().post(new ValueBuilder().setValue(1));
                break;
            case R.id.iv_camera_switcher:
                ((CameraViewModel) getViewModel()).toggleFacing();
                break;
            default:
                break;
        }

    }

    private void toggleDoubleExposure() {
        ((CameraViewModel) getViewModel()).toggleDoubleExposure();
    }

    private void toggleFlashlight() {
        ((CameraViewModel) getViewModel()).toggleFlash();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_camera_v2;
    }
}
