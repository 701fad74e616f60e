/*
 * Drives MainActivity under Robolectric to check the camera page: which lens's MagicCameraView
 * opens after the permission prompts, the flash, facing and double-exposure toggles, and what a
 * shutter press writes to the image table and the thumbnail. Each test calls launch first. Launch
 * builds the activity, looks up the page, camera and lens fragments, and observes the image query
 * so that rows follows the table. Saves on the app's executors are waited out through settle or
 * held back by holdSaves. Main-looper work is run through idle, so assertions only see state after
 * the queued steps have finished.
 */
package com.ms.retro.mvvm.camera;

import static com.ms.retro.AppTestSupport.child;
import static com.ms.retro.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.arch.lifecycle.LiveData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.ms.basepack.executor.AppExecutors;
import com.ms.retro.AppTestSupport;
import com.ms.retro.R;
import com.ms.retro.data.db.AppDataBase;
import com.ms.retro.data.entity.Image;
import com.ms.retro.data.repository.ImageRepository;
import com.ms.retro.databinding.FragmentCameraV2Binding;
import com.ms.retro.mvvm.activity.MainActivity;
import com.seu.magicfilter.filter.FishEyeFilter;
import com.seu.magicfilter.widget.MagicCameraView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * The lens pages, the camera toggles and taking a photo, driven from MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraPageTest {
    /**
     * The three permissions the lenses need; grant marks them all granted, and the first test
     * expects the request to ask for exactly this set.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Extra key under which the platform's permission request intent carries the requested names;
     * answer reads it and sends the same names back with their results.
     */
    private static final String NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";

    private MainActivity activity;
    private PageFragment page;
    private CameraFragment camera;
    private FragmentCameraV2Binding binding;
    private MagicCameraView lomo;
    private MagicCameraView fishEye;
    /**
     * Latest list emitted by the observed image query, null until the first load; tests count
     * saved photos through its size.
     */
    private List<Image> rows;
    /** Held here: Room's invalidation tracker keeps only a weak reference to an observed query. */
    private LiveData<List<Image>> table;

    @Before
    public void setUp() throws Exception {
        // Runs before every test so that state kept in statics by one test cannot leak into the
        // next.
        AppTestSupport.resetStatics();
    }

    /**
     * Stores the fragments and lens views the tests use, and returns only after the image query
     * has delivered and the view model no longer needs a load, so rows is never null afterwards.
     */
    private void launch(boolean granted) throws InterruptedException {
        // With permissions already in place before setup, the tests that never call answer can use
        // the camera straight away.
        if (granted) grant();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the posted fragment transactions so the page and its child fragments exist before
        // they are looked up.
        idle();
        page = activity.findFragment(PageFragment.class);
        camera = child(page, CameraFragment.class);
        binding = (FragmentCameraV2Binding) camera.getBinding();
        lomo = child(camera, LomoFragment.class).getBinding().cvCamera;
        fishEye = child(camera, FishEyeFragment.class).getBinding().cvCamera;
        table = AppDataBase.getInstance().imageDao().getAll();
        // observeForever needs no lifecycle owner, so rows keeps updating for every later save in
        // the test.
        table.observeForever(list -> rows = list);
        waitFor("the first load", () -> rows != null && !activity.getViewModel().isNeedLoad());
    }

    /** Once granted the visible lens's camera opens; the indicator and a swipe switch lenses. */
    @Test
    public void lensPagesOpenTheVisibleCameraAndSwitchByIndicatorOrSwipe() throws Exception {
        // Launched without permissions, so a request is pending and the Lomo camera must stay shut
        // until it is answered.
        launch(false);
        assertFalse(lomo.isCameraOpened());
        // grant changes the package manager's state before answer replays the result; answer
        // returns the names the request actually asked for, which must be the whole PERMISSIONS
        // set.
        grant();
        assertEquals(new HashSet<>(Arrays.asList(PERMISSIONS)), answer(PERMISSIONS));
        assertTrue(lomo.isCameraOpened());

        // Moving to index 1 must open the fish-eye camera with its filter and close the Lomo one,
        // so only one camera is open at a time.
        tapSecondCircle();
        assertEquals(1, binding.pager.getCurrentItem());
        assertTrue(fishEye.isCameraOpened());
        assertTrue(fishEye.getFilter() instanceof FishEyeFilter);
        assertFalse(lomo.isCameraOpened());

        // A drag from 10% to 90% of the pager width pulls the previous page in; on a 720-pixel
        // pager the finger moves from 72 to 648 and lands back on page 0.
        touch(binding.pager, binding.pager.getWidth() / 10, binding.pager.getWidth() * 9 / 10);
        assertEquals(0, binding.pager.getCurrentItem());
        assertTrue(lomo.isCameraOpened());
        assertFalse(fishEye.isCameraOpened());
    }

    /** Either lens opens only when all three permissions are granted, and asks again when shown again. */
    @Test
    public void aLensStaysClosedUntilEveryPermissionIsGranted() throws Exception {
        launch(false);
        // Only CAMERA is granted and both storage permissions are denied, which must keep the Lomo
        // lens closed.
        answer(Manifest.permission.CAMERA);
        assertFalse(lomo.isCameraOpened());
        tapSecondCircle();
        // Showing the fish-eye page raises a fresh request, and answering with nothing denies all
        // three.
        answer();
        assertFalse(fishEye.isCameraOpened());
        touch(binding.pager, binding.pager.getWidth() / 10, binding.pager.getWidth() * 9 / 10);
        // Back on Lomo, a third request grants both storage permissions but not CAMERA, which is
        // still not enough.
        answer(PERMISSIONS[1], PERMISSIONS[2]);
        assertFalse(lomo.isCameraOpened());

        // The lens opens only once every permission is granted, both in the package manager and in
        // the answer.
        tapSecondCircle();
        grant();
        answer(PERMISSIONS);
        assertTrue(fishEye.isCameraOpened());
    }

    /** Each toggle changes its icon, and flash and facing reach the open camera. */
    @Test
    public void togglesChangeTheirIconsAndReachTheCamera() throws Exception {
        launch(true);
        // Flash and facing are read back from the Lomo view as 1 or 0, for on or off and for front
        // or behind; each icon is checked by the drawable resource it was created from.
        binding.ivFlashlight.performClick();
        assertIcon(R.drawable.selector_flash_on, binding.ivFlashlight);
        assertEquals(1, lomo.getFlash());
        binding.ivFlashlight.performClick();
        assertIcon(R.drawable.selector_flash_off, binding.ivFlashlight);
        assertEquals(0, lomo.getFlash());

        binding.ivCameraSwitcher.performClick();
        assertIcon(R.drawable.selector_camera_front, binding.ivCameraSwitcher);
        assertEquals(1, lomo.getFacing());
        binding.ivCameraSwitcher.performClick();
        assertIcon(R.drawable.selector_camera_behind, binding.ivCameraSwitcher);
        assertEquals(0, lomo.getFacing());

        // Here double exposure only changes its icon; what it does to saving is covered by the two
        // double-exposure tests.
        binding.ivDoubleExposure.performClick();
        assertIcon(R.drawable.selector_double_exposure_on, binding.ivDoubleExposure);
        binding.ivDoubleExposure.performClick();
        assertIcon(R.drawable.selector_double_exposure_off, binding.ivDoubleExposure);
    }

    /** A Lomo shot is a JPEG and an undeveloped row; the thumbnail shows it and opens the album. */
    @Test
    public void shutterSavesAPhotoThatTheThumbnailShowsAndOpens() throws Exception {
        launch(true);
        // The gallery thumbnail stays hidden while the table is empty.
        assertEquals(View.GONE, binding.flGallery.getVisibility());
        binding.ivCapture.performClick();
        // settle lets the queued save run, then waitFor polls until the query re-emits with the
        // new row.
        settle();
        waitFor("the photo's row", () -> rows.size() == 1);

        // A Lomo shot is stored with type default and not completed, under Pictures/LOMO in the
        // app's files directory.
        Image row = rows.get(0);
        assertEquals("default", row.getType());
        assertFalse(row.isCompleted());
        assertTrue(row.getPath(), row.getPath().startsWith(ImageRepository.filesDir + "/Pictures/LOMO/"));
        assertTrue(ImageRepository.filesDir.endsWith("/files"));
        // The file must begin with the JPEG start-of-image marker, 0xFF then 0xD8.
        try (InputStream in = new FileInputStream(new File(row.getPath()))) {
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
        // The view model keeps its SoundPool in a private field, so it is read by reflection to
        // check that the shutter sound was played.
        SoundPool sounds = (SoundPool) field(camera.getViewModel(), "soundPool");
        assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.capture_p1));

        // The thumbnail only appears after the new row has loaded and an image has been set on it,
        // so it is polled for.
        waitFor("the thumbnail", () -> binding.flGallery.getVisibility() == View.VISIBLE
                && binding.shapesImage.getDrawable() != null);
        binding.flGallery.performClick();
        // Tapping the thumbnail turns the content pager to index 1 and makes the album fragment
        // the visible one.
        waitFor("the album page", () -> page.getBinding().contentPager.getCurrentItem() == 1);
        assertTrue(child(page, AlbumFragment.class).getUserVisibleHint());
    }

    /** The lens decides the type: a fish-eye shot is stored as developed. */
    @Test
    public void fishEyeShotIsStoredDeveloped() throws Exception {
        launch(true);
        // The page is set directly rather than by a touch; idle lets the page change take effect
        // before the shutter is pressed.
        binding.pager.setCurrentItem(1);
        idle();
        binding.ivCapture.performClick();
        settle();
        waitFor("the photo's row", () -> rows.size() == 1);
        // Fish-eye shots are stored as type fish_eye and already completed, unlike the default
        // Lomo ones.
        assertEquals("fish_eye", rows.get(0).getType());
        assertTrue(rows.get(0).isCompleted());
    }

    /** With double exposure two shots make one photo; turning it off with one shot held saves it. */
    @Test
    public void doubleExposureBlendsTwoShotsOrSavesTheHeldOne() throws Exception {
        launch(true);
        binding.ivDoubleExposure.performClick();
        // With double exposure on, the first press only holds a frame, so no row exists after
        // settle.
        binding.ivCapture.performClick();
        settle();
        assertTrue("the first frame waits for the second", rows.isEmpty());
        // The second press blends both frames into one saved photo and turns the toggle back off.
        binding.ivCapture.performClick();
        settle();
        waitFor("the blended photo", () -> rows.size() == 1);
        assertIcon(R.drawable.selector_double_exposure_off, binding.ivDoubleExposure);
        // One more settle confirms that no extra row follows the blend.
        settle();
        assertEquals(1, rows.size());

        // Turning it on, shooting once and turning it off saves the held frame as the second
        // photo, giving 2 rows.
        binding.ivDoubleExposure.performClick();
        binding.ivCapture.performClick();
        binding.ivDoubleExposure.performClick();
        settle();
        waitFor("the held shot", () -> rows.size() == 2);
        settle();
        assertEquals(2, rows.size());
    }

    /** A pair is kept while earlier saves wait: a plain shot first, or a held shot saved by turning it off. */
    @Test
    public void doubleExposureKeepsItsPairWhileEarlierSavesWait() throws Exception {
        launch(true);
        // The taps below queue their saves while the latch is closed, and counting it down lets
        // them run; the test checks that the pairing survives the wait.
        CountDownLatch saves = holdSaves();
        // A plain shot, then double exposure on and two shots, should give one plain and one
        // blended photo, 2 rows.
        tap(binding.ivCapture);
        tap(binding.ivDoubleExposure);
        tap(binding.ivCapture);
        tap(binding.ivCapture);
        saves.countDown();
        settle();
        waitFor("the plain and the blended photo", () -> rows.size() == 2);

        saves = holdSaves();
        // On, one shot, then off saves the held shot; on again and two shots add a blended one, 4
        // rows in all.
        tap(binding.ivDoubleExposure);
        tap(binding.ivCapture);
        tap(binding.ivDoubleExposure);
        tap(binding.ivDoubleExposure);
        tap(binding.ivCapture);
        tap(binding.ivCapture);
        saves.countDown();
        settle();
        waitFor("the held and the blended photo", () -> rows.size() == 4);
        settle();
        assertEquals(4, rows.size());
    }

    /** A tap, then the time a user takes before the next one. */
    private static void tap(View view) {
        view.performClick();
        // Runs the main-looper work the click posted, so the next tap sees the state this one
        // left.
        idle();
    }

    /** Keeps the queued saves waiting until the latch is counted down. */
    private static CountDownLatch holdSaves() {
        CountDownLatch latch = new CountDownLatch(1);
        // Occupies a background thread until the latch opens; an interrupt ends the wait early and
        // restores the thread's interrupt flag.
        AppExecutors.background.execute(() -> {
            try {
                latch.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        return latch;
    }

    private static void grant() {
        // Marks all three permissions granted for the whole application; it does not answer a
        // pending request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
    }

    /** Answers the pending permission request as the system does: the given ones granted, the rest denied. */
    private Set<String> answer(String... granted) {
        // The permission request is started as an activity for result, so the next such intent is
        // the one to answer, and the names it asked for set the length of results.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        String[] names = request.getStringArrayExtra(NAMES);
        int[] results = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            // For example, a request for all three answered with only CAMERA gives GRANTED,
            // DENIED, DENIED.
            results[i] = Arrays.asList(granted).contains(names[i]) ? PackageManager.PERMISSION_GRANTED
                    : PackageManager.PERMISSION_DENIED;
        }
        // The result goes back under the same extra keys the platform uses, then idle lets the
        // result callback run.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK,
                new Intent().putExtra(NAMES, names).putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        idle();
        // Returned as a set so callers can compare the requested names regardless of their order.
        return new HashSet<>(Arrays.asList(names));
    }

    private void tapSecondCircle() {
        // The indicator's first child is the navigator; a touch at its last pixel column, with no
        // movement, is meant to land on the second circle.
        View navigator = binding.indicator.getChildAt(0);
        touch(navigator, navigator.getWidth() - 1, navigator.getWidth() - 1);
    }

    /** A finger put down at fromX and lifted at toX, moving through the points between. */
    private static void touch(View view, float fromX, float toX) {
        // All events share the down time start; ten moves 10 ms apart and the up at 110 ms make a
        // drag, so from 72 to 648 each move steps 57.6 pixels.
        long start = SystemClock.uptimeMillis();
        // The finger stays at half the view's height, so only x changes.
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(start, start + 10 * i, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * i / 10, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(start, start + 110, MotionEvent.ACTION_UP, toX, y, 0));
        idle();
    }

    private static void assertIcon(int expected, ImageView view) {
        assertNotNull(view.getDrawable());
        // The drawable is compared by the resource it was created from, so a selector matches by
        // its id whatever state it is in.
        assertEquals(expected, shadowOf(view.getDrawable()).getCreatedFromResId());
    }

    /** Lets the saves queued so far finish, however slow the machine, and their rows come back. */
    private static void settle() throws Exception {
        // Blocks until an empty task has run on the background executor and then on the IO
        // executor, so work queued ahead of them gets its turn.
        AppExecutors.background.submit(() -> { }).get();
        AppExecutors.IO.submit(() -> { }).get();
        // Then twenty rounds of idling with 10 ms sleeps, about 200 ms, give the database query
        // time to re-emit on the main looper.
        for (int i = 0; i < 20; i++) {
            idle();
            Thread.sleep(10);
        }
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        // getDeclaredField sees only fields declared on the owner's own class; a field inherited
        // from a superclass would throw NoSuchFieldException.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private static void idle() {
        // Runs everything now queued on the main looper without moving the clock forward for
        // delayed messages.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
