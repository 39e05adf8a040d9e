/*
 * Holds one owner and serves three callbacks, each casting the owner to its own type, so an
 * instance works only in the role its owner fits. get() describes a loaded AdResponse. invoke()
 * passes a PreservedAdRemover's value to a PlayerEvents listener. onItemClick() applies a language
 * picked in ChooseLanguageActivity.
 */
package io.bidmachine;

import android.os.Process;

import logging.LazyMessage;

import app.support.ConfigPrefs;
import app.prefs.KeyValueStore;
import app.adapters.LogBuilderHelper;
import app.log.ActivityTracker;
import app.util.LocaleUtils;

import com.welvelix.common.activity.ThinkActivity;
import com.drasavik.main.ui.activity.ChooseLanguageActivity;

import strings.PlayerEvents;
import player.PreservedAdRemover;

import ui.SelectionDialogController;

import java.util.HashSet;
import java.util.Locale;

import app.browser.DefaultBrowserUtil;

import util.ListenerSet;

public final class LanguageSelectionHandler implements LazyMessage, ListenerSet.Event,
        SelectionDialogController.SelectionListener {

    public final Object owner;

    public LanguageSelectionHandler(Object obj) {
        this.owner = obj;
    }

    @Override
    public Object get() {
        return AdResponse.describeLoaded((AdResponse) this.owner);
    }

    @Override
    public void invoke(Object obj) {
        PreservedAdRemover remover = (PreservedAdRemover) this.owner;
        ((PlayerEvents.Listener) obj).onValueChanged(remover.value);
    }

    @Override
    public void onItemClick(int i, int i2) {
        ChooseLanguageActivity chooseLanguageActivity = (ChooseLanguageActivity) this.owner;
        String str = chooseLanguageActivity.languageCodes[i];
        KeyValueStore prefs = ConfigPrefs.prefs;
        // The choice is stored and committed before the branch, so it is already in preferences
        // when index 0 kills the process.
        prefs.putString(chooseLanguageActivity, "language", str);
        prefs.commit(chooseLanguageActivity);
        StringBuilder sb = new StringBuilder();
        sb.append("Change language to ");
        LogBuilderHelper.appendAndLog(sb, chooseLanguageActivity.languageCodes[i], ChooseLanguageActivity.LOG);
        // Index 0 ends the process rather than switching locale in place; any other index
        // overrides the locale and recreates the open screens.
        if (i == 0) {
            Process.killProcess(Process.myPid());
        } else {
            Locale locale = DefaultBrowserUtil.toLocale(chooseLanguageActivity.languageCodes[i]);
            // fallbackLocale is captured only the first time, so repeated changes keep the default
            // locale from before any override.
            if (LocaleUtils.fallbackLocale == null) {
                LocaleUtils.fallbackLocale = Locale.getDefault();
            }
            LocaleUtils.overrideLocale = locale;
            LocaleUtils.updateLocale(chooseLanguageActivity.getApplicationContext());
            // Activities whose UI is suspended are flagged with recreatePending instead of being
            // recreated now.
            for (ThinkActivity thinkActivity : (HashSet<ThinkActivity>) ActivityTracker.getInstance().activities) {
                if (!thinkActivity.isUiSuspended) {
                    thinkActivity.recreate();
                } else {
                    thinkActivity.recreatePending = true;
                }
            }
        }
        chooseLanguageActivity.finish();
    }
}
