/*
 * Base activity for the app's screens. It routes system back presses to an overridable
 * handleBackPressed, sets the navigation bar for light or dark mode, and tracks pause state. The
 * padded view and the bar mode each flow through two hooks: getRootView calls getContentView,
 * which defaults to V3, and getThemeMode calls getBarMode, which defaults to W3. Each resume
 * registers the activity with DownloadNotifier.
 */
package com.drasavik.main.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;

import app.mvp.Presenter;

import com.ironsource.adqualitysdk.sdk.R;
import com.welvelix.common.ui.activity.ThemedBaseActivity;

import app.log.Logger2;

import notification.DownloadNotifier;
import app.util.AppUtils;

public abstract class VDBaseActivity<P extends Presenter> extends ThemedBaseActivity<P> {

    /**
     * Added enabled in onCreate, so every back press reaches handleBackPressed first.
     */
    public final OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public final void handleOnBackPressed() {
            VDBaseActivity.this.handleBackPressed();
        }
    };

    @Nullable
    @Override
    public View V3() {
        // Returns the first child of the content frame, the frame itself when it has no children,
        // or null when the frame is missing.
        ViewGroup contentViewGroup = findViewById(android.R.id.content);
        if (contentViewGroup == null) {
            return null;
        } else {
            return contentViewGroup.getChildCount() == 0 ? contentViewGroup : contentViewGroup.getChildAt(0);
        }
    }

    @Override
    public int W3() {
        // Returns 15 when no view with the title_bar id is present and 13 otherwise.
        if (this.findViewById(R.id.title_bar) == null) {
            return 15;
        }
        return 13;
    }

    /**
     * The view padded by the system bars. Screens override this to name another view.
     */
    @Nullable
    public View getContentView() {
        return V3();
    }

    @Nullable
    @Override
    public View getRootView() {
        return getContentView();
    }

    /**
     * The sides padded by the system bars. Screens override this to pad other sides.
     */
    public int getBarMode() {
        return W3();
    }

    @Override
    public int getThemeMode() {
        return getBarMode();
    }

    public void handleBackPressed() {
        OnBackPressedCallback callback = this.backPressedCallback;
        // Disabled while re-dispatching so that the dispatcher passes the press to the next
        // handler instead of calling this one again, which would recurse; finally re-enables it
        // even if an exception is thrown.
        callback.setEnabled(false);

        try {
            this.getOnBackPressedDispatcher().onBackPressed();
        } finally {
            callback.setEnabled(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
        Window window = getWindow();
        Logger2 logger = AppUtils.logger;
        Context context = window.getContext();
        // mask is 1 in light mode and 0 in dark mode, so the flag passed is true only in light
        // mode.
        int mask = AppUtils.isDarkMode(context) ? 0 : 1;
        AppUtils.resetNavigationBar(window, mask != 0);
    }

    /**
     * True from onPause until the next onResume.
     */
    public boolean isPaused;

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;
        DownloadNotifier.setCurrentActivity(this);
    }
}
