/*
 * Robolectric tests that start MainActivity with camera and storage permissions granted, then
 * check two rules of the screens. First, a lens camera's MagicCameraView is open only while every
 * level holding it is resumed, shown and the selected pager page. Second, the fragments show what
 * the activity's MainViewModel holds. launch() runs before each test: it sets up the activity,
 * drains the main looper and picks out PageFragment and its CameraFragment child. The tests reuse
 * those handles together with the local idle() and child() helpers.
 */
package com.ms.basepack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.ms.retro.data.entity.Image;
import com.ms.retro.databinding.FragmentCameraV2Binding;
import com.ms.retro.mvvm.activity.MainActivity;
import com.ms.retro.mvvm.camera.AlbumFragment;
import com.ms.retro.mvvm.camera.CameraFragment;
import com.ms.retro.mvvm.camera.FishEyeFragment;
import com.ms.retro.mvvm.camera.LomoFragment;
import com.ms.retro.mvvm.camera.PageFragment;
import com.ms.retro.mvvm.viewmodel.MainViewModel;
import com.seu.magicfilter.widget.MagicCameraView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The base rules the screens rest on, through MainActivity as the app starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {
    private ActivityController<MainActivity> controller;
    private PageFragment page;
    private CameraFragment camera;

    @Before
    public void launch() {
        // Granted before the activity is built, so the permissions are already in place when the
        // fragments first start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Drains the work posted during setup, so the fragments it adds exist before they are
        // looked up.
        idle();
        page = controller.get().findFragment(PageFragment.class);
        camera = child(page, CameraFragment.class);
    }

    /** A lens camera runs while its page is resumed, shown and the visible page, up the chain. */
    @Test
    public void visibilityHooksFollowResumedShownAndVisiblePage() {
        MagicCameraView lomo = child(camera, LomoFragment.class).getBinding().cvCamera;
        MagicCameraView fishEye = child(camera, FishEyeFragment.class).getBinding().cvCamera;
        // Page 0 of the camera's inner pager holds the lomo camera, so only that one starts open.
        assertTrue(lomo.isCameraOpened());
        assertFalse(fishEye.isCameraOpened());

        ((FragmentCameraV2Binding) camera.getBinding()).pager.setCurrentItem(1);
        // The page switch takes effect only once the looper runs; the hooks then close lomo and
        // open fish-eye.
        idle();
        assertFalse(lomo.isCameraOpened());
        assertTrue(fishEye.isCameraOpened());

        // the parent is no longer its pager's visible page
        page.getBinding().contentPager.setCurrentItem(1);
        idle();
        assertFalse(fishEye.isCameraOpened());
        page.getBinding().contentPager.setCurrentItem(0);
        idle();
        assertTrue(fishEye.isCameraOpened());

        // Hiding CameraFragment in its parent's manager closes the camera even though the inner
        // pager still selects fish-eye. commitNow applies the change at once, so no idle() is
        // needed.
        page.getChildFragmentManager().beginTransaction().hide(camera).commitNow();
        assertFalse(fishEye.isCameraOpened());
        page.getChildFragmentManager().beginTransaction().show(camera).commitNow();
        assertTrue(fishEye.isCameraOpened());

        // Pausing the activity, the top of the chain, closes the camera, and resuming it reopens
        // the camera.
        controller.pause();
        assertFalse(fishEye.isCameraOpened());
        controller.resume();
        assertTrue(fishEye.isCameraOpened());
    }

    /** What the activity's MainViewModel holds is what its fragments show. */
    @Test
    public void fragmentsShareTheActivitysMainViewModel() throws InterruptedException {
        MainViewModel viewModel = controller.get().getViewModel();
        // The view model loads in the background. The loop polls up to 300 times, 10 ms apart
        // (about 3 s), and runs the main looper each round so posted results land.
        for (int i = 0; i < 300 && viewModel.isNeedLoad(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertFalse(viewModel.isNeedLoad());
        idle();
        FragmentCameraV2Binding cameraBinding = (FragmentCameraV2Binding) camera.getBinding();
        // With no images loaded, the camera page's gallery frame starts hidden.
        assertEquals(View.GONE, cameraBinding.flGallery.getVisibility());

        Image image = new Image();
        image.setName("IMG_1");
        image.setPath(RuntimeEnvironment.getApplication().getFilesDir() + "/IMG_1");
        image.setType("default");
        image.setAddTime(System.currentTimeMillis());
        // One added image both makes the gallery frame visible and gives the album list exactly
        // one item, because both read the same view model.
        viewModel.addImage(image);
        idle();

        assertEquals(View.VISIBLE, cameraBinding.flGallery.getVisibility());
        assertEquals(1, child(page, AlbumFragment.class).getBinding().albumList.getAdapter().getItemCount());
    }

    private static void idle() {
        // Runs every task due now on the paused main looper. Fragment transactions and LiveData
        // dispatch take effect only through it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first child fragment of the wanted type, and fails the test rather than
     * returning null when there is none.
     */
    private static <T> T child(Fragment parent, Class<T> type) {
        for (Fragment fragment : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + parent);
    }
}
