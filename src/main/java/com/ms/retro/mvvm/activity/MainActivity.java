/*
 * Hosts the home page fragment and ties app-wide behavior to the activity lifecycle. On creation
 * it attaches itself to ContextHolder, loads the root PageFragment, starts watching search results
 * from MainViewModel and bumps the stored launch count. Between onStart and onStop it is
 * subscribed to the event bus and feeds accelerometer readings to one ShakeFader, which fragments
 * reach through getShakeFader. An EmptyMarker event posted while it is started opens the rating
 * dialog.
 */
package com.ms.retro.mvvm.activity;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ms.basepack.ContextHolder;
import com.ms.retro.R;
import com.ms.retro.SupportActivity;
import com.ms.retro.data.config.EmptyMarker;
import com.ms.retro.data.entity.Image;
import com.ms.retro.databinding.ContainerBinding;
import com.ms.retro.mvvm.camera.PageFragment;
import com.ms.retro.mvvm.camera.RatingDialog;
import com.ms.retro.mvvm.effect.ShakeFader;
import com.ms.retro.mvvm.util.AppSettings;
import com.ms.retro.mvvm.viewmodel.MainViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends SupportActivity<ContainerBinding, MainViewModel> {

    /**
     * One instance for the activity's lifetime, so the sensor registration in onStart and the
     * adapters that fetch it through getShakeFader act on the same object.
     */
    private final ShakeFader<Image> shakeFader = new ShakeFader<>();
    private SensorManager sensorManager;

    @Override
    protected Class<MainViewModel> getViewModelClass() {
        return MainViewModel.class;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContextHolder.attach(this);
        addHomeFragment();
        observeImages();
        AppSettings.incrementLaunchTime();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only while started: once stopped, the rating dialog can no longer be shown.
        EventBus.getDefault().register(this);
        // The manager or the accelerometer can be null on some devices; then no listener is
        // registered and shakes are never seen.
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (sensor != null) {
                sensorManager.registerListener(shakeFader, sensor, SensorManager.SENSOR_DELAY_UI);
            }
        }
    }

    @Override
    protected void onStop() {
        // Undoes both registrations from onStart, so a stopped activity gets neither bus events
        // nor sensor updates.
        EventBus.getDefault().unregister(this);
        if (sensorManager != null) {
            sensorManager.unregisterListener(shakeFader);
        }
        super.onStop();
    }

    private void observeImages() {
        // The first non-null result while needLoad is set replaces the whole image list and clears
        // the flag; each later result only appends its first element, and an empty later result is
        // ignored. For example, [a, b] with needLoad true sets the list to [a, b]; a following [c,
        // d] adds only c.
        getViewModel().getSearchResults().observe(this, it -> {
            if (it == null)
                return;
            if (getViewModel().isNeedLoad()) {
                getViewModel().setImages(it);
                getViewModel().setNeedLoad(false);
            } else {
                if (it.isEmpty()) {
                    return;
                }
                getViewModel().addImage(it.get(0));
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    private void addHomeFragment() {
        // Reuses a PageFragment already held by the fragment manager, as after the activity is
        // recreated, rather than creating a second one.
        PageFragment fragment = findFragment(PageFragment.class);
        if (fragment == null) {
            fragment = PageFragment.newInstance();
        }

        loadRootFragment(R.id.container, fragment);
    }

    /**
     * Runs on the main thread for each EmptyMarker posted while registered, and records the dialog
     * as shown as soon as it is displayed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showRatingDialog(EmptyMarker marker) {
        RatingDialog dialog = new RatingDialog();
        dialog.show(getSupportFragmentManager(), RatingDialog.class.getName());
        AppSettings.setRatingShown(true);
    }

    public ShakeFader<Image> getShakeFader() {
        return shakeFader;
    }
}
