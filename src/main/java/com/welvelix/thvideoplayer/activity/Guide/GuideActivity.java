/*
 * Shows a three-page onboarding pager on black system bars, with a dot indicator bound to the
 * pager and skip, next and finish buttons. The three page objects are handed to GuidePagerAdapter
 * before it is set on the pager, and the indicator is attached only after the adapter is in place.
 * Page changes and all three buttons report back to this activity through listeners that carry it
 * plus an integer tag.
 */
package com.welvelix.thvideoplayer.activity.Guide;

import guide.GuideClickListener;
import app.guide.GuidePageChangeListener;
import guide.GuidePageOne;
import guide.GuidePageThree;
import guide.GuidePageTwo;
import app.guide.GuidePagerAdapter;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.drasavik.main.R;

import me.relex.circleindicator.CircleIndicator3;

public class GuideActivity extends AppCompatActivity {
    public static final int START_PAGE = 0;
    public Button nextButton;
    public Button skipButton;
    public ImageButton finishButton;

    public CircleIndicator3 pageIndicator;
    public ViewPager2 viewPager;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131559080);

        // Set status bar and navigation bar color
        Window window = getWindow();
        window.setStatusBarColor(Color.parseColor("#000000"));
        window.setNavigationBarColor(Color.parseColor("#000000"));
        // Passing 0 clears all system UI visibility flags, so the bars keep their default light
        // icons on the black background.
        window.getDecorView().setSystemUiVisibility(0);

        skipButton = findViewById(R.id.skip_ftu_button);
        nextButton = findViewById(R.id.next_ftu_button);
        finishButton = findViewById(R.id.finish_ftu_button);

        pageIndicator = findViewById(R.id.indicator);
        viewPager = findViewById(R.id.guide_viewpager);

        // Set page adapter
        GuidePagerAdapter pagerAdapter = new GuidePagerAdapter(this);
        GuidePageOne guidePageOne = new GuidePageOne();
        GuidePageTwo guidePageTwo = new GuidePageTwo();
        GuidePageThree guidePageThree = new GuidePageThree();

        pagerAdapter.pageOne = guidePageOne;
        pagerAdapter.pageTwo = guidePageTwo;
        pagerAdapter.pageThree = guidePageThree;

        viewPager.setAdapter(pagerAdapter);

        // Connect PageIndicator
        pageIndicator.setViewPager(viewPager);

        // Page is changed
        viewPager.a(new GuidePageChangeListener(GuideActivity.this, 0));

        // One GuideClickListener class serves every button; the tags 0, 1 and 2 tell skip, next
        // and finish apart.
        skipButton.setOnClickListener(new GuideClickListener(GuideActivity.this, 0));

        nextButton.setOnClickListener(new GuideClickListener(GuideActivity.this, 1));

        finishButton.setOnClickListener(new GuideClickListener(GuideActivity.this, 2));
    }
}
