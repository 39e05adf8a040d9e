/*
 * Builds a swipeable guide screen: it inflates the guide layout, turns off light status and
 * navigation bar styling, and fills a ViewPager2 from GuidePagerAdapter. A circle indicator and a
 * page-change callback both follow that pager. The next, done and close buttons each get a
 * listener built from this activity and 0, so the pager and buttons are reached through the public
 * fields these steps assign.
 */
package com.welvelix.thvideoplayer.activity.guide1;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.welvelix.common.activity.ThinkActivity;

import me.relex.circleindicator.CircleIndicator3;

import jo.WindowUtils;
import pp.CloseClickListener;
import pp.DoneClickListener;
import app.guide.GuidePagerAdapter;
import pp.NextClickListener;
import pp.PageChangeCallback;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class GuideActivity extends ThinkActivity {
    public static final int START_INDEX = 0;

    public Button mNextButton;
    public Button mDoneButton;
    public ImageButton mCloseButton;
    public CircleIndicator3 mPagerIndicator;
    public ViewPager2 mGuidePager;

    @Nullable
    @Override
    public final View getWindowInsetsRootView() {
        // Looks the root up in the current content view, so it is null until setContentView has
        // run.
        return findViewById(R.id.guide_root_view);
    }

    @Override
    public final int getWindowInsetsFlags() {
        return 15;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.th_activity_guide);
        WindowUtils.setLightStatusBar(getWindow(), false);
        WindowUtils.setLightNavigationBar(getWindow(), false);

        // These lookups must follow setContentView, because before it findViewById finds nothing
        // in the layout.
        mNextButton = findViewById(R.id.btn_guide_next);
        mDoneButton = findViewById(R.id.btn_guide_done);
        mCloseButton = findViewById(R.id.btn_guide_close);
        mPagerIndicator = findViewById(R.id.pager_indicator);
        mGuidePager = findViewById(R.id.pager_guide);
        mGuidePager.setAdapter(new GuidePagerAdapter(this));
        // Bound after the adapter is set so the indicator can read the page count from the pager.
        mPagerIndicator.setViewPager(mGuidePager);
        mGuidePager.registerOnPageChangeCallback(new PageChangeCallback(this));

        mNextButton.setOnClickListener(new NextClickListener(this, 0));
        mDoneButton.setOnClickListener(new DoneClickListener(this, 0));
        mCloseButton.setOnClickListener(new CloseClickListener(this, 0));
    }
}
