/*
 * Checks, through MainActivity under Robolectric, the rating dialog that follows leaving the photo
 * preview, its store and survey buttons, and the survey's analytics logging. setUp resets statics
 * and saves one small bitmap, so the album always has exactly one photo to open, and launch waits
 * until the album shows it. The preview, the dialog and the survey are reached by posting EventBus
 * events and clicking views. settle advances the main looper two seconds so that delayed
 * transitions and dialogs finish. Analytics events are checked in the log output under the
 * FirebaseAnalytics tag.
 */
package com.ms.retro.mvvm.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.TextView;

import com.ms.retro.AppTestSupport;
import com.ms.retro.R;
import com.ms.retro.data.config.EmptyMarker;
import com.ms.retro.data.config.ValueBuilder;
import com.ms.retro.data.repository.ImageRepository;
import com.ms.retro.databinding.SurveyBinding;
import com.ms.retro.mvvm.activity.MainActivity;
import com.ms.retro.mvvm.util.InstanceProvider;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.stream.Collectors;

/**
 * The rating prompt after the preview on the second launch, its buttons, the survey.
 */
@RunWith(RobolectricTestRunner.class)
public class RatingSurveyTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetStatics();
        // A 4×4 bitmap saved as type default gives the album one item, which launch waits for and
        // openPreview clicks.
        InstanceProvider.getInstance(ImageRepository.class)
                .saveBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), "default");
    }

    @Test
    public void ratingDialogShowsOnlyOnceAndOnlyOnTheSecondLaunch() throws Exception {
        // The first launch must not prompt, so leaving the preview shows no dialog.
        launch();
        leavePreview();
        assertNull(dialog());
        // Destroying and building the activity again counts as the second launch.
        controller.pause().stop().destroy();

        launch();
        leavePreview();
        assertTrue(dialog().getDialog().isShowing());
        // Closing removes the dialog, and leaving the preview again in the same launch must not
        // bring it back.
        dialog().getDialog().findViewById(R.id.iv_close).performClick();
        settle();
        assertNull(dialog());
        leavePreview();
        assertNull(dialog());
    }

    /** On the second launch the activity may stop and go with the preview still open. */
    @Test
    public void closingTheAppOverThePreviewRaisesNoError() throws Exception {
        launch();
        controller.pause().stop().destroy();
        launch();
        openPreview();
        // Logs are cleared just before teardown, so only errors raised while destroying with the
        // preview open are checked.
        ShadowLog.clear();
        controller.pause().stop().destroy();
        assertEquals("[]", ShadowLog.getLogsForTag("EventBus").stream()
                .filter(log -> log.type == Log.ERROR).map(log -> log.msg).collect(Collectors.toList()).toString());
    }

    @Test
    public void storeButtonOpensTheMarketElseTheWebPage() throws Exception {
        launch();
        // Posting an EmptyMarker brings up the rating dialog directly, without the preview round
        // trip.
        EventBus.getDefault().post(new EmptyMarker());
        settle();
        String web = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        String market = "market://details?id=" + activity.getPackageName();
        // With only the web address resolvable, the button opens that address; once a market
        // handler is installed the market link is used instead, and the dialog stays open in both
        // cases.
        installActivityFor(web);
        dialog().getDialog().findViewById(R.id.bt_jump_google_play).performClick();
        assertEquals(web, shadowOf(activity.getApplication()).getNextStartedActivity().getDataString());
        installActivityFor(market);
        dialog().getDialog().findViewById(R.id.bt_jump_google_play).performClick();
        assertEquals(market, shadowOf(activity.getApplication()).getNextStartedActivity().getDataString());
        assertTrue(dialog().getDialog().isShowing());
    }

    @Test
    public void surveySubmitLogsTheAnswersWithTheirTitlesAndCloses() throws Exception {
        SurveyBinding survey = openSurvey();
        // Only the second choice is ticked and only the first comment filled in, so the log must
        // show false, true, the text and an empty value.
        survey.choice2Binding.cbChecked.performClick();
        survey.comment1Binding.etComment.setText("more lenses");
        survey.btSubmit.performClick();
        settle();
        String sent = firebaseLog(0);
        assertTrue(sent, sent.startsWith("logEvent survey_content {"));
        // each answer goes out under the title shown beside it
        assertTrue(sent, sent.contains(shown(survey.choice1Binding.tvTitle) + "=false"));
        assertTrue(sent, sent.contains(shown(survey.choice2Binding.tvTitle) + "=true"));
        assertTrue(sent, sent.contains(shown(survey.comment1Binding.tvTitle) + "=more lenses"));
        assertTrue(sent, sent.contains(shown(survey.comment2Binding.tvTitle) + "="));
        assertEquals(text(R.string.survey_complete_tips), ShadowToast.getTextOfLatestToast());
        assertNull(activity.findFragment(SurveyFragment.class));
        assertEquals(1, firebaseCount("survey_"));
    }

    @Test
    public void leavingTheSurveyWithoutSubmittingLogsSurveyExit() throws Exception {
        openSurvey();
        // Going back without submitting removes the survey and logs survey_exit with no
        // parameters.
        activity.onBackPressed();
        settle();
        assertNull(activity.findFragment(SurveyFragment.class));
        assertEquals("logEvent survey_exit {}", firebaseLog(0));
        assertEquals(1, firebaseCount("survey_"));
    }

    private SurveyBinding openSurvey() throws Exception {
        launch();
        EventBus.getDefault().post(new EmptyMarker());
        settle();
        dialog().getDialog().findViewById(R.id.bt_rating_survey).performClick();
        settle();
        assertNull(dialog());
        SurveyFragment survey = activity.findFragment(SurveyFragment.class);
        assertTrue(survey.isVisible());
        // Logs are cleared once the survey is open, so index 0 is the survey's own event.
        ShadowLog.clear();
        return survey.getBinding();
    }

    private void launch() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        PageFragment page = activity.findFragment(PageFragment.class);
        // page.getView is null until the page fragment has created its view, so it is checked
        // before the album is looked up.
        AppTestSupport.waitFor("the photo in the album", () -> page.getView() != null
                && album(page).getAdapter().getItemCount() == 1);
    }

    private void leavePreview() {
        openPreview();
        activity.onBackPressed();
        settle();
        assertNull(activity.findFragment(PreviewFragment.class));
    }

    private void openPreview() {
        EventBus.getDefault().post(new ValueBuilder().setValue(1));
        settle();
        // The first album item is clicked only after settle has handled the posted event.
        album(activity.findFragment(PageFragment.class)).findViewHolderForAdapterPosition(0)
                .itemView.performClick();
        settle();
        assertNotNull(activity.findFragment(PreviewFragment.class));
    }

    private static RecyclerView album(PageFragment page) {
        return page.getView().findViewById(R.id.album_list);
    }

    private RatingDialog dialog() {
        // The dialog is added under its class name as tag; null means it is not currently added.
        return (RatingDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(RatingDialog.class.getName());
    }

    private void installActivityFor(String uri) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        // The first six characters of the uri, https: or market, give the two handlers different
        // package names.
        info.activityInfo.packageName = uri.substring(0, 6);
        info.activityInfo.name = "Viewer";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), info);
    }

    private static String shown(TextView title) {
        // Fails on an empty title, since an empty title followed by = could match other entries in
        // the log.
        assertTrue(title.length() > 0);
        return title.getText().toString();
    }

    private String text(int id) {
        return activity.getString(id);
    }

    private static String firebaseLog(int index) {
        // Analytics calls are read back from the log under this tag, each entry starting with
        // logEvent and the event name.
        return ShadowLog.getLogsForTag("FirebaseAnalytics").get(index).msg;
    }

    private static long firebaseCount(String prefix) {
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .filter(log -> log.msg.startsWith("logEvent " + prefix)).count();
    }

    private static void settle() {
        // Moves the main-looper clock on by two seconds and runs the delayed messages that fall
        // due in that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
