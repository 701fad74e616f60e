/*
 * Drives the camera screen. The flash, double-exposure and facing toggles live in LiveData, and
 * capture plays a shutter sound, then sends each frame to a background save. In double-exposure
 * mode the first frame waits in pendingBitmap until a second one arrives; the pair is then
 * blended, saved, and the mode is switched off. Saving applies the filter named by setLensType at
 * that moment. onCreate must run before onCleared, since the SoundPool is created only in
 * onCreate.
 */
package com.ms.retro.mvvm.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.SoundPool;
import android.support.annotation.Nullable;
import android.support.v4.util.SparseArrayCompat;

import com.ms.basepack.BaseViewModel;
import com.ms.basepack.ContextManager;
import com.ms.basepack.executor.AppExecutors;
import com.ms.retro.R;
import com.ms.retro.analytics.AnalyticsTracker;
import com.ms.retro.data.repository.ImageRepository;
import com.ms.retro.mvvm.effect.FilterApplier;
import com.ms.retro.mvvm.util.BitmapFilters;
import com.ms.retro.mvvm.util.InstanceProvider;

public class CameraViewModel extends BaseViewModel {
    private static final String TAG = "CameraViewModel";
    private static final int SOUND_CAPTURE_NORMAL = 1;
    private static final int SOUND_CAPTURE_SOFT = 2;
    private SoundPool soundPool;
    /**
     * Maps the two sound keys to SoundPool load IDs; the play methods skip any key with no entry.
     */
    private final SparseArrayCompat<Integer> soundIds = new SparseArrayCompat<>();
    private final MutableLiveData<Boolean> flashOn = new MutableLiveData<>();
    private final MutableLiveData<Boolean> doubleExposureOn = new MutableLiveData<>();
    private final MutableLiveData<Boolean> facingBack = new MutableLiveData<>();
    private final MutableLiveData<Void> shutterEvent = new MutableLiveData<>();
    /**
     * Counts the frames taken in the current double-exposure pair; it is reset to 0 whenever the
     * pair or a lone frame is saved.
     */
    private int captureCount = 0;
    @Nullable
    private Bitmap pendingBitmap;
    private final MutableLiveData<String> filterName = new MutableLiveData<>();

    @Override
    public void onCreate() {
        initSounds();
    }

    @Override
    protected void onCleared() {
        soundIds.clear();
        soundPool.release();
    }

    private void initSounds() {
        // At most two sounds play at once, on the system stream.
        soundPool = new SoundPool(2, AudioManager.STREAM_SYSTEM, 0);
        soundIds.put(SOUND_CAPTURE_NORMAL, soundPool.load(ContextManager.getContext(), R.raw.capture_p1, 5));
        soundIds.put(SOUND_CAPTURE_SOFT, soundPool.load(ContextManager.getContext(), R.raw.capture_p2, 4));
    }

    public void playCaptureSound() {
        if (soundIds.get(SOUND_CAPTURE_NORMAL) == null) return;
        // Plays once at normal rate and full volume on both channels (loop 0, rate 1).
        soundPool.play(soundIds.get(SOUND_CAPTURE_NORMAL), 1f, 1f, 5, 0, 1);
    }

    public void playSoftCaptureSound() {
        if (soundIds.get(SOUND_CAPTURE_SOFT) == null) return;
        soundPool.play(soundIds.get(SOUND_CAPTURE_SOFT), 1f, 1f, 4, 0, 1);
    }

    public void capture(Context context, Bitmap bitmap) {
        playCaptureSound();
        // A value that was never set counts as off.
        boolean doubleExposure = doubleExposureOn.getValue() != null && doubleExposureOn.getValue();
        if (doubleExposure) {
            // First frame: the count becomes 1 and the frame is held. Second frame: the count
            // reaches 2 and the pair is processed.
            if (++captureCount < 2) {
                pendingBitmap = bitmap;
            } else {
                processDoubleExposure(context, bitmap);
            }
        } else {
            processInBackground(context, bitmap);
        }
        // Facing counts as back until it is set, matching toggleFacing.
        final String camera = facingBack.getValue() == null || facingBack.getValue() ? "camera_back" : "camera_front";
        final String flash = flashOn.getValue() != null && flashOn.getValue() ? "flash_on" : "flash_off";
        final String de = doubleExposure ? "double_exposure_on" : "double_exposure_off";
        // Each value is preceded by its class's simple name, which is "String" for all three.
        AnalyticsTracker.logEvent("camera_capture", camera.getClass().getSimpleName(), camera, flash.getClass().getSimpleName(), flash, de.getClass().getSimpleName(), de);
    }

    /**
     * Runs on a background thread; the soft sound signals the save is done.
     */
    private void saveBitmap(Context context, Bitmap bitmap) {
        if (bitmap == null) return;
        // The filter name is read here, when the background task runs, so a lens change made
        // before the task starts applies to this save.
        bitmap = FilterApplier.applyFilter(filterName.getValue(), bitmap);
        InstanceProvider.getInstance(ImageRepository.class).saveBitmap(bitmap, filterName.getValue());
        playSoftCaptureSound();
    }

    private void processInBackground(Context context, Bitmap bitmap) {
        AppExecutors.background.execute(new Runnable() {
            @Override
            public void run() {
                saveBitmap(context, bitmap);
            }
        });
    }

    private void processDoubleExposure(Context context, Bitmap bitmap) {
        // Returns early when either frame is missing, leaving captureCount and pendingBitmap as
        // they are.
        if (bitmap == null || pendingBitmap == null) return;
        // The pair ends here, on the main thread: the task keeps the first frame it was given.
        final Bitmap first = pendingBitmap;
        captureCount = 0;
        pendingBitmap = null;
        AppExecutors.background.execute(new Runnable() {
            @Override
            public void run() {
                // Capture order sets the layers: the held first frame goes in as top and the new
                // frame as bottom.
                saveBitmap(context, BitmapFilters.applyBlend(context, first, bitmap));
            }
        });
        // Switches double exposure off after one pair; postValue delivers the change to observers
        // later, not before this method returns.
        doubleExposureOn.postValue(false);
    }

    /**
     * Saves a lone held first frame unblended and ends the pair; does nothing when no frame is
     * waiting.
     */
    public void saveCapturedImage(Context context) {
        if (pendingBitmap != null) {
            final Bitmap first = pendingBitmap;
            captureCount = 0;
            pendingBitmap = null;
            AppExecutors.background.execute(() -> {
                saveBitmap(context, first);
            });
        }
    }

    public LiveData<Boolean> getFlashOn() {
        return flashOn;
    }

    public void toggleFlash() {
        AnalyticsTracker.logEvent("camera_toggle_flash");
        final boolean flash = flashOn.getValue() != null && flashOn.getValue();
        flashOn.setValue(!flash);
    }

    public LiveData<Boolean> getDoubleExposureOn() {
        return doubleExposureOn;
    }

    public void toggleDoubleExposure() {
        AnalyticsTracker.logEvent("camera_toggle_double_exposure");
        final boolean doubleOn = doubleExposureOn.getValue() != null && doubleExposureOn.getValue();
        doubleExposureOn.setValue(!doubleOn);
    }

    public LiveData<Boolean> getFacingBack() {
        return facingBack;
    }

    public void toggleFacing() {
        AnalyticsTracker.logEvent("camera_toggle_facing");
        final boolean back = facingBack.getValue() == null || facingBack.getValue();
        facingBack.setValue(!back);
    }

    public void fireShutter() {
        // Emits null only to notify observers; setValue means callers must be on the main thread.
        shutterEvent.setValue(null);
    }

    public LiveData<Void> getShutterEvent() {
        return shutterEvent;
    }

    public void setLensType(String filterName) {
        // saveBitmap reads this value at save time, not at capture time.
        this.filterName.setValue(filterName);
    }
}
