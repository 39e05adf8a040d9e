package com.welvelix.thvideoplayer.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.Nullable;

import colors.ColorUtils;

import com.ironsource.adqualitysdk.sdk.R;
import com.welvelix.common.ui.activity.ThemedBaseActivity;

import insets.Api26EdgeToEdge;
import insets.Api30EdgeToEdge;
import insets.Api35EdgeToEdge;
import insets.DecorViewWrapper;
import insets.LegacyEdgeToEdge;

import app.mvp.Presenter;

import app.util.AppUtils;

public class BaseCastActivity<P extends Presenter> extends ThemedBaseActivity<P>  {
    @Override
    @Nullable
    public View getRootView() {
        return this.findViewById(R.id_2.root_view);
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
        DecorViewWrapper wrapper = new DecorViewWrapper(decorView);
        // The edge-to-edge helper is chosen by API level (35+, 30+, 26+, older). Every branch gets
        // setLightStatusBars(true).
        int sdkInt = Build.VERSION.SDK_INT;
        (sdkInt >= 35 ? new Api35EdgeToEdge(window, wrapper)
                : sdkInt >= 30 ? new Api30EdgeToEdge(window, wrapper)
                : sdkInt >= 26 ? new Api26EdgeToEdge(window, wrapper)
                : new LegacyEdgeToEdge(window, wrapper)).setLightStatusBars(true);
        int color = this.getColor(wdownloader.webpage.picture.saver.video.downloader.R.color.th_video_player_bg_color);
        // The last argument is true only when the colour's luminance is above 0.5, so only a light
        // background gets the light navigation-bar setting.
        AppUtils.setNavigationBarColor(window, color, ColorUtils.calculateLuminance(color) > 0.5);
    }
}
