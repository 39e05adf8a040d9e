/*
 * Reads one security setting on the calling thread, chosen by mode, and posts it to the presenter
 * on the main thread. Mode 1 wraps the stored question info in a SecurityQuestion. Mode 2 sends
 * the safety email in GenericSwitchTask kind 1.
 */
package app.task3;

import com.drasavik.main.ui.presenter.SetSecurityPresenter;

import app.support.ConfigPrefs;
import app.log.MainThreadPoster;
import app.ui.callback2.TabView;
import app.model.SecurityQuestion;

public final class SecurityActionRunnable implements Runnable {
    public final SetSecurityPresenter presenter;
    public final int mode;
    public final TabView dialog;

    public SecurityActionRunnable(SetSecurityPresenter presenter, int mode, TabView dialog) {
        this.presenter = presenter;
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        SetSecurityPresenter presenter = this.presenter;
        int mode = this.mode;
        TabView dialog = this.dialog;

        // Any mode other than 1 or 2 does nothing and posts nothing.
        switch (mode) {
            case 1: {
                // dialog supplies only the Context for the preference read.
                String info = ConfigPrefs.getSecurityQuestionInfo(dialog.getContext());
                SecurityQuestion question = new SecurityQuestion();
                question.setQuestionInfo(info);
                MainThreadPoster.runOnMainThread(new com.applovin.impl.mediation.ads.d_2(3, presenter, question));
                break;
            }
            case 2: {
                String info = ConfigPrefs.getSafetyEmail(dialog.getContext());
                MainThreadPoster.runOnMainThread(new GenericSwitchTask(1, presenter, info));
                break;
            }
        }
    }
}
