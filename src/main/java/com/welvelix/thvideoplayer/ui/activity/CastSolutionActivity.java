/*
 * CastSolutionActivity is a help screen for web browser casting. onCreate builds a title bar with
 * a bold title and a back button, and it gives the solution row a click listener. It also fills
 * the second description view through CastUtils.setBoldBracketText. The navigation bar styling is
 * applied in onPostCreate and again whenever the window regains focus.
 */
package com.welvelix.thvideoplayer.ui.activity;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.welvelix.common.ui.view.TitleBar;

import app.download.ui.DialogActionClickListener;
import app.download.ui.DialogButtonClickListener;

import app.capture.CastUtils;
import app.util.AppUtils;
import app.mvp.Presenter;

import wdownloader.webpage.picture.saver.video.downloader.R;

/**
 * Help page for web browser casting.
 */
public class CastSolutionActivity extends BaseCastActivity<Presenter> {

    public static final int DEFAULT_VALUE = 0;
    /**
     * Kept as a field after onCreate. Its click listener is built with this activity.
     */
    public View solutionView;

    // ========== Activity Lifecycle ==========

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById call below, because those lookups return
        // null on an empty window.
        setContentView(R.layout.activity_cast_solution);
        TitleBar titleBar = findViewById(R.id.v_title_bar);
        int textColor = getColor(R.color.th_video_player_text_common_color_first);
        int bgColor = getColor(R.color.th_video_player_bg_color);
        TitleBar.Configure configure = titleBar.getConfigure();
        titleBar.titleBackgroundColor = bgColor;
        titleBar.titleTextColor = textColor;
        titleBar.iconTintColor = textColor;
        configure.setTitle(R.string.title_web_browser_cast);
        // The bold typeface is set on the configure object and takes effect with apply().
        configure.setTitleTypeface(Typeface.DEFAULT_BOLD);
        configure.setBackButton(R.drawable.th_ic_vector_arrow_back, new DialogButtonClickListener(this, 2));
        configure.apply();

        solutionView = findViewById(R.id.rl_solution);
        solutionView.setOnClickListener(new DialogActionClickListener(this, 2));

        TextView textView = findViewById(R.id.tv_desc_2);
        // The text is set through the helper instead of setText, so its formatting comes from that
        // helper.
        CastUtils.setBoldBracketText(textView, getString(R.string.desc_cast_help_2));
    }

    // ========== Activity Lifecycle ==========

    @Override
    public final void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        AppUtils.setNavigationBarColor(getWindow(), getColor(R.color.th_video_player_bg_color), false);

        // setNavigationBarContrastEnforced exists only from API 29, so the call is guarded.
        if (Build.VERSION.SDK_INT >= 29) {
            getWindow().setNavigationBarContrastEnforced(false);
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean focused) {
        super.onWindowFocusChanged(focused);

        // The same styling is applied again each time the window regains focus.
        if (focused) {
            AppUtils.setNavigationBarColor(getWindow(), getColor(R.color.th_video_player_bg_color), false);

            if (Build.VERSION.SDK_INT >= 29) {
                getWindow().setNavigationBarContrastEnforced(false);
            }
        }
    }
}
