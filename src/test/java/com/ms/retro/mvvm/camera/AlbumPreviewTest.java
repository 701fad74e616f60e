/*
 * Robolectric tests of the album and preview screens, run through MainActivity with real saves.
 * takePhotos() saves bitmaps through the ImageRepository instance from InstanceProvider and waits
 * for each to reach the album's adapter. launch() clears statics, grants camera and storage
 * permissions, and registers an accelerometer before the activity starts. It then waits until
 * PageFragment exists and the view model has loaded. The tests drive the album list, its
 * long-press delete and the preview pager, and check the files on disk and the rows read back
 * through table().
 */
package com.ms.retro.mvvm.camera;

import static com.ms.retro.AppTestSupport.child;
import static com.ms.retro.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ms.retro.AppTestSupport;
import com.ms.retro.R;
import com.ms.retro.data.db.AppDataBase;
import com.ms.retro.data.entity.Image;
import com.ms.retro.data.repository.ImageRepository;
import com.ms.retro.mvvm.activity.MainActivity;
import com.ms.retro.mvvm.util.InstanceProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.time.Duration;
import java.util.List;

import me.yokeyword.fragmentation.SupportHelper;

/**
 * The album, deleting, and the preview, from MainActivity with photos taken.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumPreviewTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A new instance per test; the preview test feeds its shake events through this sensor.
     */
    private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    private MainActivity activity;
    private PageFragment page;
    private RecyclerView album;

    @Before
    public void launch() throws Exception {
        AppTestSupport.resetStatics();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Added before the activity is built, so listeners registered during start find this
        // sensor.
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(accelerometer);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The lambda assigns page as a side effect, so the field is set once the condition holds.
        // isNeedLoad turning false means the stored images have loaded.
        waitFor("the pages", () -> (page = activity.findFragment(PageFragment.class)) != null
                && !activity.getViewModel().isNeedLoad());
        album = child(page, AlbumFragment.class).getBinding().albumList;
    }

    /** Takes photos one by one as the camera saves them, then opens the album. */
    private void takePhotos(String... types) throws Exception {
        for (String type : types) {
            // The expected count after this save, captured before saving so the wait checks for
            // exactly one more item.
            int count = album.getAdapter().getItemCount() + 1;
            // A 40 by 30 bitmap saved with the given type; the album shows it only after the save
            // completes, hence the wait.
            InstanceProvider.getInstance(ImageRepository.class)
                    .saveBitmap(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888), type);
            waitFor("the photo", () -> album.getAdapter().getItemCount() == count);
        }
        // Page 1 of the content pager is the album; switching there lays out the list, so rows
        // have views.
        page.getBinding().contentPager.setCurrentItem(1);
        idle();
    }

    private Image item(int position) {
        // Casts to ImageAdapter to read the Image behind a position.
        return ((com.ms.retro.mvvm.adapter.ImageAdapter) album.getAdapter()).getItem(position);
    }

    private View row(int position) {
        // findViewHolderForAdapterPosition gives null for a position not laid out, so callers must
        // have the album page selected first.
        return album.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The image table as the app's DAO reads it. */
    private static LiveData<List<Image>> table() {
        LiveData<List<Image>> rows = AppDataBase.getInstance().imageDao().getAll();
        // An empty observer keeps the LiveData active, which Room needs before it runs the query
        // and fills getValue().
        rows.observeForever(it -> { });
        return rows;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void albumListsPhotosNewestFirstInTwoColumnsOrShowsItsEmptyState() throws Exception {
        // noContentMain is the album's empty-state view; isShown holds only with the album page
        // selected, hence the switch below.
        View empty = child(page, AlbumFragment.class).getView().findViewById(R.id.noContentMain);
        page.getBinding().contentPager.setCurrentItem(1);
        idle();
        assertTrue(empty.isShown());

        // Three photos saved in order, so the last, fish_eye, is the newest and becomes item 0.
        takePhotos("default", "default", "fish_eye");
        assertFalse(empty.isShown());
        assertEquals(2, ((GridLayoutManager) album.getLayoutManager()).getSpanCount());
        assertEquals("fish_eye", item(0).getType());
        assertTrue(item(0).getAddTime() > item(1).getAddTime() && item(1).getAddTime() > item(2).getAddTime());
        // In the two-column grid, items 0 and 1 share a row, left then right, and item 2 starts
        // the next row.
        assertTrue(row(1).getLeft() > row(0).getLeft());
        assertEquals(row(0).getTop(), row(1).getTop());
        assertTrue(row(2).getTop() > row(0).getTop());

        // A developing photo's cover follows its time and the timed fade; a developed one has none.
        View cover = ((ViewGroup) row(1)).getChildAt(2);
        // The cover is the row's third child; a default photo just saved starts almost fully
        // covered.
        assertTrue(cover.getAlpha() > 0.9f);
        float alpha = item(1).getAlpha();
        // Item 0, the fish_eye photo, shows a cover alpha of exactly 0 straight away.
        assertEquals(0, ((ViewGroup) row(0)).getChildAt(2).getAlpha(), 0);
        // 800 ms of looper time lowers the cover by 1/90, about 0.011, from the model alpha read
        // before; the 0.002 tolerance absorbs timing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertEquals(alpha - 1 / 90f, cover.getAlpha(), 0.002);

        // The album's take-photo button returns the content pager to the camera page, item 0.
        child(page, AlbumFragment.class).getView().findViewById(R.id.iv_take_photo).performClick();
        idle();
        assertEquals(0, page.getBinding().contentPager.getCurrentItem());
    }

    @Test
    public void longPressMarksAPhotoItsDeleteButtonRemovesItAndATapClearsAMark() throws Exception {
        takePhotos("default", "default");
        Image newest = item(0);
        // The delete button inside row 0 stays hidden until a long press marks the row.
        View mark = row(0).findViewById(R.id.bt_delete);
        row(0).performLongClick();
        idle();
        assertTrue(mark.isShown());
        // A tap on a marked row only clears the mark; PageFragment stays on top and no preview
        // opens.
        row(0).performClick();
        idle();
        assertFalse(mark.isShown());
        assertSame(page, SupportHelper.getTopFragment(activity.getSupportFragmentManager()));

        row(0).performLongClick();
        idle();
        mark.performClick();
        // The file goes first. The adapter then holds one item, and the table, read afresh, has
        // one row without the deleted image.
        waitFor("the file to go", () -> !new File(newest.getPath()).exists());
        assertEquals(1, album.getAdapter().getItemCount());
        LiveData<List<Image>> rows = table();
        waitFor("the row to go", () -> rows.getValue() != null && rows.getValue().size() == 1);
        assertFalse(rows.getValue().contains(newest));
        row(0).performClick(); // the delete dropped its mark: one tap opens the preview
        idle();
        assertTrue(SupportHelper.getTopFragment(activity.getSupportFragmentManager()) instanceof PreviewFragment);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void previewOpensAtTheTappedPhotoFadesWithShakesSavesSharesAndSigns() throws Exception {
        // fish_eye is saved first and default second, so item 0 is default and item 1 is fish_eye;
        // tapping row 1 opens the preview at its page 1.
        takePhotos("fish_eye", "default");
        row(1).performClick();
        idle();
        PreviewFragment preview = (PreviewFragment) SupportHelper.getTopFragment(activity.getSupportFragmentManager());
        ViewPager pager = preview.getBinding().vpGallery;
        assertEquals(1, pager.getCurrentItem());
        // Page 0 of the preview shows the default photo, whose cover the shakes lower.
        pager.setCurrentItem(0);
        idle();

        // Shaking lowers the default photo's cover; at 0 it goes to the gallery.
        Image photo = item(0);
        // The developed photo is expected as Pictures/LOMO/<name>.jpg on external storage.
        File gallery = new File(Environment.getExternalStorageDirectory(), "Pictures/LOMO/" + photo.getName() + ".jpg");
        float before = photo.getAlpha();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Each event with y at 20 lowers the alpha by about 0.02. Sixty events exceed the 50 steps
        // from 1 to 0, and the alpha stops at exactly 0.
        for (int i = 0; i < 60; i++) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(accelerometer).setValues(new float[]{0, 20, 0}).build());
            idle();
            // Only the first step is checked: down by 0.02, within 0.005.
            if (i == 0) assertEquals(before - 0.02f, photo.getAlpha(), 0.005);
        }
        assertEquals(0, photo.getAlpha(), 0);
        assertTrue(gallery.exists());
        Intent scan = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(Uri.fromFile(gallery), scan.getData());
        LiveData<List<Image>> rows = table();
        // Newest first, so row 0 is the default photo; it is stored as completed once developed.
        waitFor("the photo stored developed", () -> rows.getValue() != null && rows.getValue().get(0).isCompleted());

        // The context menu's download saves the completed fish-eye photo.
        pager.setCurrentItem(1);
        idle();
        // The preview's photo view is tagged with its Image, and a tap on it opens a list dialog.
        pager.findViewWithTag(item(1)).performClick();
        idle();
        ListView menu = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Clicking child 0 picks the first menu entry, which writes the fish-eye photo into the
        // same gallery folder.
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        idle();
        assertTrue(new File(gallery.getParent(), item(1).getName() + ".jpg").exists());

        // Share starts a chooser with a FileProvider URI of the photo.
        ComponentName chooser = new ComponentName(app, "Chooser");
        // An activity answering ACTION_CHOOSER in the default category is registered so the
        // started chooser intent resolves.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(chooser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_CHOOSER);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(chooser, filter);
        // The preview page is the tagged photo's parent; its second child is the share button
        // clicked next.
        View page1 = (View) pager.findViewWithTag(item(1)).getParent();
        ((ViewGroup) page1).getChildAt(1).performClick();
        // The chooser wraps the actual share intent in EXTRA_INTENT, whose EXTRA_STREAM carries
        // the photo's URI.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, started.getAction());
        Uri shared = started.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.ms.retro.mvvm.util.GenericFileProvider", shared.getAuthority());
        assertTrue(new File(app.getCacheDir(), "Pictures/LOMO/" + shared.getLastPathSegment()).exists());

        // A tap on the signature edits it and stores it.
        page1.findViewById(R.id.tv_sign).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The edit text sits in a TextInputLayout, the first child of the dialog's custom frame.
        ViewGroup custom = dialog.findViewById(android.support.v7.appcompat.R.id.custom);
        ((TextInputLayout) custom.getChildAt(0)).getEditText().setText("Summer");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Row 1 of the table is the older fish-eye photo, the one on preview page 1.
        waitFor("the signature stored", () -> rows.getValue() != null && "Summer".equals(rows.getValue().get(1).getSignString()));

        // Back returns to the album.
        activity.onBackPressed();
        // Back pops the preview, and the content pager is still on the album page, item 1.
        idle();
        assertSame(page, SupportHelper.getTopFragment(activity.getSupportFragmentManager()));
        assertEquals(1, page.getBinding().contentPager.getCurrentItem());
    }
}
