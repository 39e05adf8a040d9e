/*
 * Drives the feedback screen's presenter side: attaching a view starts a fresh item list,
 * detaching cancels any pending FeedbackSender, and drafts are kept in the private
 * "feedback_draft" preferences under the keys "content" and "contact_method". Both draft methods
 * reach the preferences by treating the attached view as the BaseFeedbackActivity context, so they
 * do nothing without a view.
 */
package com.welvelix.feedback.ui.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Pair;

import helper.DraftHelper;

import app.feedback.FeedbackSender;
import app.mvp.BasePresenter;

import com.welvelix.feedback.ui.activity.BaseFeedbackActivity;

import ui.MvpView;

import java.util.ArrayList;

import com.welvelix.feedback.model.FeedbackTopicInfo;

import feedbackcontract.FeedbackPresenter;
import player.PlayerView;

import app.log.Logger2;

public class BaseFeedbackPresenter extends BasePresenter implements FeedbackPresenter {
    public static final Logger2 logger = new Logger2("FeedbackPresenter");
    public FeedbackTopicInfo feedbackType;
    public String feedbackContent;
    public ArrayList items;
    public FeedbackSender loadTask;
    public final DraftHelper draftHelper = new DraftHelper(this);

    @Override
    public final void onDetached() {
        FeedbackSender loadTask = this.loadTask;
        if (loadTask != null) {
            // The callback is cleared before cancelling, so the sender no longer holds a way back
            // into this detached presenter. The field is then nulled, so a second detach does
            // nothing.
            loadTask.callback = null;
            loadTask.cancel(true);
            this.loadTask = null;
        }
    }

    @Override
    public final void onViewAttached(MvpView view) {
        // Each attach replaces the list, so items gathered for an earlier view are dropped.
        this.items = new ArrayList<>();
    }

    // Stores the unsent feedback text and contact method as a draft.
    public final void saveDraft(String content, String contactMethod) {
        PlayerView feedbackView = (PlayerView) this.view;
        if (feedbackView != null) {
            Context context = (BaseFeedbackActivity) feedbackView;
            // Mode 0 keeps the file private to the app. Each key is written through its own editor
            // and applied asynchronously, and a null value removes that key instead of storing it.
            SharedPreferences sharedPreferences = context.getSharedPreferences("feedback_draft", 0);
            SharedPreferences.Editor editor = sharedPreferences == null ? null : sharedPreferences.edit();
            if (editor != null) {
                editor.putString("content", content);
                editor.apply();
            }
            SharedPreferences sharedPreferences1 = context.getSharedPreferences("feedback_draft", 0);
            SharedPreferences.Editor editor1 = sharedPreferences1 == null ? null : sharedPreferences1.edit();
            if (editor1 != null) {
                editor1.putString("contact_method", contactMethod);
                editor1.apply();
            }
        }
    }

    // Returns the saved draft as (content, contact method), or null without a view.
    public final Pair loadDraft() {
        PlayerView feedbackView = (PlayerView) this.view;
        if (feedbackView == null) {
            return null;
        }
        Context context = (BaseFeedbackActivity) feedbackView;
        SharedPreferences sharedPreferences = context.getSharedPreferences("feedback_draft", 0);
        // A key that was never saved yields null, so once a view is attached the pair always
        // exists but either element may be null.
        String content = sharedPreferences == null ? null : sharedPreferences.getString("content", null);
        SharedPreferences sharedPreferences1 = context.getSharedPreferences("feedback_draft", 0);
        String contactMethod = sharedPreferences1 != null ? sharedPreferences1.getString("contact_method", null) : null;
        return new Pair<>(content, contactMethod);
    }
}
