/*
 * Runs one presenter step away from the main thread and hands its result back. run casts
 * presenter, view and value to the classes the step needs, writes to the shared ConfigPrefs store,
 * then posts a PresenterUpdate to the main thread. Only type 1 does anything; every other type
 * returns at once.
 */
package com.facebook.login;

import android.content.Context;

import app.log.MainThreadPoster;
import app.model.SecurityQuestion;
import app.support.ConfigPrefs;
import app.refresh.PresenterUpdate;
import app.ui.callback2.TabView;

import com.drasavik.main.ui.presenter.SetSecurityPresenter;

// Background steps of a presenter with its view and a value, chosen by type.
public final class s_2 implements Runnable {
    public final Object presenter;
    public final Object view;
    public final Object value;
    public final int type;

    public s_2(Object presenter, Object view, Object value, int type) {
        this.presenter = presenter;
        this.view = view;
        this.value = value;
        this.type = type;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 1: {
                // Saving the security question replaces a stored safety email, as saving the email
                // replaces the question.
                Context context = ((TabView) this.view).getContext();
                ConfigPrefs.prefs.putString(context, "security_question_info", ((SecurityQuestion) this.value).getQuestionInfo());
                // The empty string clears the stored email by overwriting it rather than removing
                // its key.
                ConfigPrefs.prefs.putString(context, "SafetyEmail", "");
                // Posted rather than called directly, so the presenter's update runs on the main
                // thread after both writes.
                MainThreadPoster.runOnMainThread(new PresenterUpdate((SetSecurityPresenter) this.presenter, 3));
                break;
            }
            default:
                break;
        }
    }
}
