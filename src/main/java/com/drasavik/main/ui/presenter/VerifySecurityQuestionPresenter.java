/*
 * Checks an answer against a stored question: onPlaylistItemSelected compares the answers of the
 * given bean and of question, calling focusSearch on a match and clearSearch otherwise, while
 * onPlaylistChanged queues a CallbackRunnable with code 5.
 */
package com.drasavik.main.ui.presenter;

import app.events.CallbackRunnable;

import app.ui.callback2.PlaylistListener;
import app.ui.callback2.SearchView;

import app.log.ThreadPools;

import app.model.SecurityQuestion;
import app.mvp.BasePresenter;

public class VerifySecurityQuestionPresenter extends BasePresenter<SearchView> implements PlaylistListener {

    @Override
    public final void onPlaylistChanged() {
        SearchView view = (SearchView) this.view;
        if (view == null) {
            return;
        }
        ThreadPools.normalPriorityExecutor.execute(new CallbackRunnable(5, this, view));
    }

    @Override
    public final void onPlaylistItemSelected(SecurityQuestion bean) {
        // Nothing happens while question is null or when bean is null; bean.answer must be
        // non-null, since equals is called on it.
        if (question == null || bean == null) {
            return;
        }
        String recentlyVisitedCategory = bean.answer;
        String search2 = question.answer;
        SearchView view = (SearchView) this.view;
        if (view == null) {
            return;
        }
        if (recentlyVisitedCategory.equals(search2)) {
            view.focusSearch();
        } else {
            view.clearSearch();
        }
    }

    public SecurityQuestion question;
}
