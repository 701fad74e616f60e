/*
 * Top-level pager with the camera screen at index 0 and the album at index 1. onActivityCreated
 * fills the page list and sets the adapter. Between onStart and onStop this fragment is registered
 * both as a page-change listener and with EventBus, so ValueBuilder events arriving in that window
 * switch the page. onVisible and onInvisible mark the start and end of analytics page timing under
 * the class's simple name.
 */
package com.ms.retro.mvvm.camera;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.ms.retro.DelegateSupportFragment;
import com.ms.retro.R;
import com.ms.retro.analytics.AnalyticsTracker;
import com.ms.retro.data.config.ValueBuilder;
import com.ms.retro.databinding.FragmentPageBinding;
import com.ms.retro.mvvm.adapter.FragmentPageAdapter;
import com.ms.retro.mvvm.viewmodel.PageViewModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PageFragment extends DelegateSupportFragment<FragmentPageBinding, PageViewModel> implements ViewPager.OnPageChangeListener {
    private static final String TAG = "PageFragment";
    private final List<Fragment> pageFragments = new ArrayList<>();

    public static PageFragment newInstance() {
        final Bundle args = new Bundle();
        final PageFragment fragment = new PageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Class<PageViewModel> getViewModelClass() {
        return PageViewModel.class;
    }

    @Override
    protected void setupBinding(FragmentPageBinding binding) {
        // Gives the layout the view model so its bindings read from it.
        binding.setPageViewModel(getViewModel());
    }

    @Override
    public void onStart() {
        super.onStart();
        getBinding().contentPager.addOnPageChangeListener(this);
        // Paired with the unregister in onStop, so events posted while the fragment is stopped are
        // not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        getBinding().contentPager.removeOnPageChangeListener(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        AnalyticsTracker.trackPageStart(getClass().getSimpleName());
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        AnalyticsTracker.trackPageEnd(getClass().getSimpleName());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A CameraFragment returned by findFragment is reused; otherwise a new one is created. The
        // album page is handled the same way.
        CameraFragment cameraFragment = findFragment(CameraFragment.class);
        if (cameraFragment == null) {
            cameraFragment = CameraFragment.newInstance();
        }
        AlbumFragment albumFragment = findFragment(AlbumFragment.class);
        if (albumFragment == null) {
            albumFragment = AlbumFragment.newInstance();
        }

        pageFragments.add(0, cameraFragment);
        pageFragments.add(1, albumFragment);

        // The child fragment manager is used because these pages are nested inside this fragment.
        getBinding().contentPager.setAdapter(new FragmentPageAdapter(getChildFragmentManager(), pageFragments, null));
    }

    /**
     * MAIN_ORDERED delivers on the main thread, queued rather than run inside the poster's call.
     * builder.value is used directly as the page index, so the 1 from CameraFragment's gallery tap
     * selects the album.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onPageEvent(ValueBuilder builder) {
        getBinding().contentPager.setCurrentItem(builder.value);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_page;
    }

    /**
     * All three page-change callbacks have empty bodies.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
