/*
 * Shows a security question and checks the typed answer. onCreate binds the views, disables the
 * verify button and calls the presenter's onPlaylistChanged. The presenter reports through the
 * SearchView callbacks: showSearchResult fills in the question, clearSearch handles a failed
 * answer, and focusSearch closes the screen with RESULT_OK.
 */
package com.drasavik.main.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import mvp.RequiresPresenter;
import browser.BrowserConfig;

import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.main.ui.presenter.VerifySecurityQuestionPresenter;

import app.ui.callback2.PlaylistListener;
import app.ui.callback2.SearchView;

import app.download.ui.ActivityFinishClickListener;

import app.ui.listeners2.VerifySecurityQuestionTextWatcher;

import app.model.SecurityQuestion;
import wdownloader.webpage.picture.saver.video.downloader.R;

/**
 * 密保问题
 */
@RequiresPresenter(VerifySecurityQuestionPresenter.class)
public class VerifySecurityQuestionActivity extends VDBaseActivity<PlaylistListener>
        implements SearchView {
    public static final int DEFAULT_INDEX = 0;
    public TextView questionText;
    public EditText answerInput;
    public Button verifyButton;
    public TextView errorText;
    /**
     * Holds the question and the answer copied from the presenter's result. onCreate also assigns
     * a new empty instance as its last step.
     */
    public SecurityQuestion securityQuestion;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_security_question);

        questionText = findViewById(R.id.question_tv);
        answerInput = findViewById(R.id.answer_edt);
        errorText = findViewById(R.id.error_tv);
        verifyButton = findViewById(R.id.verify_btn);
        // The views are bound before this call because showSearchResult writes to questionText.
        presenterDelegate.getPresenter().onPlaylistChanged();
        // The button starts disabled and grey.
        setVerifyButtonEnabled(false);

        TitleBar titleBar = findViewById(R.id.tool_bar);
        RelativeLayout relativeLayout = titleBar.findViewById(R.id.mode_view);
        TextView pageTitleTextView = relativeLayout.findViewById(R.id.th_tv_title);
        pageTitleTextView.setTypeface(BrowserConfig.TypefaceHolder.sansMedium);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.begin();
        configure.setTitle("");
        configure.setBackButton(R.drawable.th_ic_vector_arrow_back, new ActivityFinishClickListener(this, 4));
        configure.setTitleTextColorRes(R.color.text_common_color_first);
        int transparent = getColor(R.color.transparent);
        TitleBar outer = configure.titleBar;
        outer.titleBackgroundColor = transparent;
        outer.elevation = 0.0f;
        configure.apply();
        answerInput.addTextChangedListener(new VerifySecurityQuestionTextWatcher(this));
        verifyButton.setOnClickListener(new com.vungle.ads.c_2(this, 5));
        securityQuestion = new SecurityQuestion();
    }

    /**
     * The enabled state and the background change together: the primary background when enabled,
     * grey when disabled. The null guard covers calls made before onCreate binds the button.
     */
    public final void setVerifyButtonEnabled(boolean enabled) {
        if (verifyButton == null) {
            return;
        }
        if (enabled) {
            verifyButton.setEnabled(true);
            verifyButton.setBackground(getDrawable(R.drawable.shape_bg_button_primary));
        } else {
            verifyButton.setEnabled(false);
            verifyButton.setBackground(getDrawable(R.drawable.shape_bg_button_grey));
        }
    }

    @Override
    public final void showSearchResult(SecurityQuestion result) {
        // Nothing is stored while questionText is unbound. The null check on securityQuestion
        // covers a call made before onCreate assigns that field.
        if (questionText != null) {
            questionText.setText(result.question);

            if (securityQuestion == null) {
                securityQuestion = new SecurityQuestion();
            }
            securityQuestion.answer = result.answer;
            securityQuestion.question =  result.question;
        }
    }

    @Override
    public final void clearSearch() {
        String errorString = getString(R.string.verify_answer_failed);
        if (errorText != null) {
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(errorString);
        }
        if (answerInput != null) {
            answerInput.setText("");
        }
        setVerifyButtonEnabled(false);
        Toast.makeText(this, errorString, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void focusSearch() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public final Context getContext() {
        return this;
    }
}
