/*
 * Saves the safety email in the ConfigPrefs key-value store, then clears the stored security
 * question info. Both writes happen on the calling thread, before PresenterUpdate kind 3 is posted
 * to the main thread.
 */
package app.task3;

import android.content.Context;

import com.drasavik.main.ui.activity.SetSecurityActivity;
import com.drasavik.main.ui.presenter.SetSecurityPresenter;

import app.log.MainThreadPoster;
import app.prefs.KeyValueStore;
import app.refresh.PresenterUpdate;
import app.support.ConfigPrefs;
import app.ui.callback2.TabView;

public final class SafetyEmailSaveRunnable implements Runnable {
    public final SetSecurityPresenter presenter;
    public final TabView view;
    public final String email;

    public SafetyEmailSaveRunnable(SetSecurityPresenter presenter, TabView view, String email) {
        this.presenter = presenter;
        this.view = view;
        this.email = email;
    }

    @Override
    public final void run() {
        TabView view = this.view;
        Context context = view.getContext();
        KeyValueStore store = ConfigPrefs.prefs;
        store.putString(context, "SafetyEmail", email);
        // The TabView passed in must be a SetSecurityActivity for this cast to succeed. The empty
        // string overwrites any earlier question info.
        store.putString((SetSecurityActivity) view, "security_question_info", "");
        MainThreadPoster.runOnMainThread(new PresenterUpdate(presenter, 3));
    }
}
