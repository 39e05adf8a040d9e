/*
 * Shows a swipeable guide screen. onCreate inflates the layout, sets the status and navigation
 * bars, and finds the pager, its circle indicator and the next, done and close buttons. It then
 * binds a GuidePagerAdapter to the pager, ties the indicator to that pager and registers a
 * page-change listener. Each button gets a listener built from this activity and its own integer
 * code. The views sit in public fields, so every callback that is handed this activity can reach
 * them.
 */
package com.welvelix.thvideoplayer.ui.guide;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import app.download.ui.DialogActionClickListener4;
import app.download.ui.GuideActionClickListener;
import app.download.ui.MultiActionClickListener6;
import app.guide.GuidePageChangeListener;
import app.guide.GuidePagerAdapter;
import app.util.AppUtils;

import com.welvelix.common.activity.ThinkActivity;

import me.relex.circleindicator.CircleIndicator3;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class GuideActivity extends ThinkActivity {

    public static final int START_PAGE = 0;

    public ViewPager2 guidePager;
    public CircleIndicator3 pagerIndicator;
    public ImageButton closeButton;
    public Button nextButton;
    public Button doneButton;

    @Nullable
    @Override
    public final View getRootContentView() {
        return findViewById(R.id.guide_root_view);
    }

    @Override
    public final int getContentInsetsFlags() {
        return 15;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById below, or every lookup returns null.
        setContentView(R.layout.th_activity_guide);
        AppUtils.setLightStatusBar(getWindow(), false);
        AppUtils.resetNavigationBar(getWindow(), false);

        nextButton = findViewById(R.id.btn_guide_next);
        doneButton = findViewById(R.id.btn_guide_done);
        closeButton = findViewById(R.id.btn_guide_close);
        pagerIndicator = findViewById(R.id.pager_indicator);
        guidePager = findViewById(R.id.pager_guide);

        // The adapter is attached before the indicator and the page callback, so both are hooked
        // to a pager that already has its pages.
        GuidePagerAdapter pagerAdapter = new GuidePagerAdapter(this);
        guidePager.setAdapter(pagerAdapter);
        pagerIndicator.setViewPager(guidePager);
        guidePager.registerOnPageChangeCallback(new GuidePageChangeListener(this));
        // Each button's listener holds this activity plus a distinct code (2 for next, 4 for done,
        // 3 for close).
        nextButton.setOnClickListener(new MultiActionClickListener6(this, 2));
        doneButton.setOnClickListener(new DialogActionClickListener4(this, 4));
        closeButton.setOnClickListener(new GuideActionClickListener(this, 3));
    }
}
