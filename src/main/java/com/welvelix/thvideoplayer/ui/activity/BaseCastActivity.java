/*
 * Base for the cast screens. It supplies the root view and theme mode to ThemedBaseActivity and,
 * on creation, styles the status and navigation bars to match the player background colour.
 */
package com.welvelix.thvideoplayer.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.Nullable;

import androidx.core.graphics.ColorUtils;
import androidx.core.view.WindowInsetsControllerCompat;

import com.ironsource.adqualitysdk.sdk.R;
import com.welvelix.common.ui.activity.ThemedBaseActivity;


import app.mvp.Presenter;

import app.util.AppUtils;

public class BaseCastActivity<P extends Presenter> extends ThemedBaseActivity<P>  {
    @Override
    @Nullable
    public View getRootView() {
        // Looks up root_view through the ironsource R class and returns null if the current layout
        // has no such id.
        return this.findViewById(R.id.root_view);
    }

    @Override
    public int getThemeMode() {
        return 13;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        View decorView = window.getDecorView();
        // The insets controller picks the implementation for the API level; every level gets light
        // status bars.
        new WindowInsetsControllerCompat(window, decorView).setAppearanceLightStatusBars(true);
        int color = this.getColor(wdownloader.webpage.picture.saver.video.downloader.R.color.th_video_player_bg_color);
        // The last argument is true only when the background's luminance exceeds 0.5: white (1.0)
        // gives true and black (0.0) gives false.
        AppUtils.setNavigationBarColor(window, color, ColorUtils.calculateLuminance(color) > 0.5);
    }
}
