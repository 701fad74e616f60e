/*
 * Drives MainActivity through the fragmentation library's stack. The preview and the survey open
 * above PageFragment, and back or the toolbar's navigation returns to it. Back on the album page
 * of the pager goes to the camera page without finishing the activity. One test runs these steps
 * in order, each relying on the state the step before left, with settle() after every action.
 */
package com.ms.retro;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.arch.lifecycle.ViewModelProviders;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;

import com.ms.retro.data.config.EmptyMarker;
import com.ms.retro.data.config.ValueBuilder;
import com.ms.retro.data.entity.Image;
import com.ms.retro.mvvm.activity.MainActivity;
import com.ms.retro.mvvm.camera.PageFragment;
import com.ms.retro.mvvm.camera.PreviewFragment;
import com.ms.retro.mvvm.camera.RatingDialog;
import com.ms.retro.mvvm.camera.SurveyFragment;
import com.ms.retro.mvvm.viewmodel.MainViewModel;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import me.yokeyword.fragmentation.SupportHelper;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    private static void settle() {
        // Advances the paused main looper by two seconds of clock time, so delayed tasks such as
        // transitions also run; a plain idle() would run only what is due now.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void previewAndSurveyOpenOverThePagerAndBackReturns() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        settle();
        FragmentManager manager = activity.getSupportFragmentManager();
        // After setup the top fragment of the activity's manager is the PageFragment; the cast
        // fails the test otherwise.
        PageFragment page = (PageFragment) SupportHelper.getTopFragment(manager);
        ViewPager pager = page.getView().findViewById(R.id.content_pager);

        // Album page: a tap on a photo opens the preview over the pager; back returns.
        Image image = new Image();
        image.setAddTime(System.currentTimeMillis());
        // The image goes into the activity-scoped MainViewModel, the same instance
        // ViewModelProviders returns to anything scoped to this activity.
        ViewModelProviders.of(activity).get(MainViewModel.class).addImage(image);
        // Posting a value of 1 on the default EventBus moves the pager to the album page, as the
        // later check that the current item is 1 confirms.
        EventBus.getDefault().post(new ValueBuilder().setValue(1));
        settle();
        RecyclerView album = page.getView().findViewById(R.id.album_list);
        // Position 0 is the image just added; its view holder exists only after settle() has laid
        // the list out.
        album.findViewHolderForAdapterPosition(0).itemView.performClick();
        settle();
        assertTrue(SupportHelper.getTopFragment(manager) instanceof PreviewFragment);
        // Under the preview the page stays in the manager but hidden, and back shows it again.
        assertTrue(page.isHidden());
        activity.onBackPressed();
        settle();
        assertSame(page, SupportHelper.getTopFragment(manager));
        assertFalse(page.isHidden());

        // The rating dialog's survey button opens the survey; its navigation button returns.
        activity.showRatingDialog(new EmptyMarker());
        // RatingDialog is added with its class name as its tag, and its survey button lives in the
        // dialog's own view tree, not the activity's.
        settle();
        ((RatingDialog) manager.findFragmentByTag(RatingDialog.class.getName()))
                .getDialog().findViewById(R.id.bt_rating_survey).performClick();
        settle();
        SurveyFragment survey = (SurveyFragment) SupportHelper.getTopFragment(manager);
        Toolbar toolbar = survey.getView().findViewById(R.id.toolbar);
        // The navigation button is found as an ImageButton child of the toolbar rather than by id,
        // and every such child gets a click.
        for (int k = 0; k < toolbar.getChildCount(); k++) {
            if (toolbar.getChildAt(k) instanceof ImageButton) toolbar.getChildAt(k).performClick();
        }
        settle();
        assertSame(page, SupportHelper.getTopFragment(manager));

        // Back on the album page goes to the camera page and keeps the app open.
        assertEquals(1, pager.getCurrentItem());
        // Back while the pager is on page 1 moves it to page 0 instead of popping the stack or
        // finishing the activity.
        activity.onBackPressed();
        settle();
        assertEquals(0, pager.getCurrentItem());
        assertFalse(activity.isFinishing());
    }
}
