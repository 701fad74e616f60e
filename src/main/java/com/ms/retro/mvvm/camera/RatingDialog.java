/*
 * Dialog asking the user to rate the app, offering the store page, an in-app survey or closing.
 * Its destruction posts a large ImageSize event on the bus, the counterpart of the small one
 * SurveyFragment posts. Cancelling logs an analytics event, and the store and survey buttons each
 * log their own.
 */
package com.ms.retro.mvvm.camera;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.ms.basepack.BaseDialogFragment;
import com.ms.basepack.ContextHolder;
import com.ms.retro.R;
import com.ms.retro.analytics.AnalyticsTracker;
import com.ms.retro.data.config.ImageSize;
import com.ms.retro.databinding.RatingDialogBinding;
import com.ms.retro.mvvm.activity.MainActivity;

import org.greenrobot.eventbus.EventBus;

public class RatingDialog extends BaseDialogFragment<RatingDialogBinding> implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dialog_rating;
    }

    @Override
    protected void initViews() {
        // Allows the dialog to be cancelled, which is reported through onCancel.
        setCancelable(true);
        getBinding().btJumpGooglePlay.setOnClickListener(this);
        getBinding().btRatingSurvey.setOnClickListener(this);
        getBinding().ivClose.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posted on every destruction, whether the dialog was closed, dismissed after opening the
        // survey or torn down with the activity.
        EventBus.getDefault().post(ImageSize.createLarge());
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        AnalyticsTracker.logEvent("rating_cancel");
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void openStore() {
        // The package name from ContextHolder builds both store addresses below.
        String packageName = ContextHolder.get().getPackageName();
        try {
            // Tries the market scheme first. If no activity takes it, it opens the web store page
            // instead. The dialog stays open either way.
            if (!ActivityUtils.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)))) {
                // Sends a failed launch down the same fallback path as a missing handler.
                throw new ActivityNotFoundException();
            }
        } catch (ActivityNotFoundException ex) {
            ActivityUtils.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }

        AnalyticsTracker.logEvent("rating_jump_google_play");
    }

    /**
     * Requires a MainActivity host; the survey is started before the dialog dismisses itself.
     */
    private void openSurvey() {
        ((MainActivity) getActivity()).startFragment(SurveyFragment.newInstance());
        AnalyticsTracker.logEvent("rating_open_survey");
        dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_jump_google_play:
                openStore();
                break;
            case R.id.bt_rating_survey:
                openSurvey();
                break;
            // Dismissing does not go through onCancel, so closing logs nothing.
            case R.id.iv_close:
                dismiss();
                break;
        }
    }
}
