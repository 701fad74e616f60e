/*
 * Survey page opened from the rating dialog, with two checkbox questions and two free-text fields
 * bound into the layout. While it is set up it posts a small ImageSize event on the bus, and a
 * large one when destroyed. Submitting logs every answer in one analytics event, closes the page
 * and shows a completion toast; leaving any other way logs an exit event instead.
 */
package com.ms.retro.mvvm.camera;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.Toast;

import com.ms.retro.DelegateSupportFragment;
import com.ms.retro.R;
import com.ms.retro.analytics.AnalyticsTracker;
import com.ms.retro.data.config.ImageSize;
import com.ms.retro.data.entity.SurveyCommentItem;
import com.ms.retro.data.entity.SurveyItem;
import com.ms.retro.databinding.SurveyBinding;
import com.ms.retro.mvvm.viewmodel.SurveyViewModel;

import org.greenrobot.eventbus.EventBus;

public class SurveyFragment extends DelegateSupportFragment<SurveyBinding, SurveyViewModel> {

    private final SurveyItem question1 = new SurveyItem();
    private SurveyItem question2 = new SurveyItem();
    private SurveyCommentItem questionOther = new SurveyCommentItem(),
            email = new SurveyCommentItem();
    /**
     * Set only by logSurveyContent, so onDestroy can tell a submit from a plain exit.
     */
    private boolean submitted = false;

    public static SurveyFragment newInstance() {
        Bundle args = new Bundle();
        SurveyFragment fragment = new SurveyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Class<SurveyViewModel> getViewModelClass() {
        return SurveyViewModel.class;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_survey;
    }

    @Override
    protected void setupBinding(SurveyBinding binding) {
        setupToolbar(getBinding().toolbar);
        // Balanced by the large-size post in onDestroy.
        EventBus.getDefault().post(ImageSize.createSmall());
        binding.setSurveyItem2(question1);
        binding.setSurveyItem1(question2);
        binding.setCommentItem1(questionOther);
        binding.setCommentItem2(email);
        // Gives each item its id and title; the titles are what logSurveyContent sends next to the
        // answers.
        setupItems();
        binding.btSubmit.setOnClickListener(view -> {
            // Logs first so submitted is already true when the fragment is later destroyed.
            logSurveyContent();
            pop();
            Toast.makeText(getHostActivity(), R.string.survey_complete_tips, Toast.LENGTH_LONG).show();
        });
    }

    private void setupItems() {
        question1.setId(1).setTitle(getString(R.string.survey_question_1));
        question2.setId(2).setTitle(getString(R.string.survey_question_2));
        questionOther.setId(3).setTitle(getString(R.string.survey_question_other));
        email.setId(0).setTitle(getString(R.string.survey_email));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().post(ImageSize.createLarge());
        if (!submitted) {
            AnalyticsTracker.logEvent("survey_exit");
        }
    }

    private void setupToolbar(Toolbar toolbar) {
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_while_24dp);
        toolbar.setNavigationOnClickListener(v -> pop());
        toolbar.setTitle(R.string.survey_title);
    }

    private void logSurveyContent() {
        submitted = true;
        // Sends title and answer pairs: checked states as the strings true or false, and comments
        // as entered.
        AnalyticsTracker.logEvent("survey_content",
                question1.getTitle(), String.valueOf(question1.isChecked()),
                question2.getTitle(), String.valueOf(question2.isChecked()),
                questionOther.getTitle(), questionOther.getComment(),
                email.getTitle(), email.getComment());
    }
}
