/*
 * Shows swipeable tips pages, one per supported app, with a tab strip tied to the pager and the
 * page for the requested app type opened first. APP_TYPES fixes the page order, and onCreate
 * matches the intent's app type against it; the screen also clears the clipboard on first
 * creation, blocks screenshots unless they are allowed, and posts a delayed task each time it
 * restarts.
 */
package com.drasavik.main.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.download.ui.DispatchHandler;
import app.download.ui.MultiActionClickListener7;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager2.widget.ViewPager2;

import links.AppTypeMapper;
import browser.BrowserConfig;
import browser.TimeoutTimer;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.welvelix.common.ui.view.TitleBar;

import app.support.ConfigPrefs;

import app.ui.listeners2.AppTypePagerAdapter;
import app.ui.listeners2.DownloadAppClickListener;
import app.ui.listeners2.TipsPageChangeListener;

import app.mvp.Presenter;

import app.task3.WebBrowserTipsTask;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class DownloadFromAppTipsActivity extends VDBaseActivity<Presenter> {
    /**
     * Page order of the pager; the array position, not the value, is the page index.
     */
    public static final int[] APP_TYPES = {1, 2, 4, 3};
    public AppCompatImageView appIconView;
    public View appIconContainer;
    public TabLayout tabLayout;
    public ViewPager2 tipsViewPager;
    public final TimeoutTimer tipsHelper = new TimeoutTimer();
    /**
     * Defaults to 1, which is the first page, when no intent is present.
     */
    public int appType = 1;

    @Override
    public final int getBarMode() {
        return 15;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // The secure window flag is set before super.onCreate and setContentView, so it is in
        // place before any content is shown.
        if (!ConfigPrefs.isScreenshotAllowed(this)) {
            // FLAG_SECURE
            super.getWindow().setFlags(8192, 8192);
        }
        super.onCreate(bundle);
        // Returns early if the activity is already finishing after base setup, leaving the view
        // fields below unset.
        if (isFinishing()) {
            return;
        }
        setContentView(R.layout.activity_download_from_app_tips);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra reads as 0 and is passed through the mapper like any other value.
            this.appType = AppTypeMapper.fromIntValue(intent.getIntExtra("app_type", 0));
        }
        this.appIconView = (AppCompatImageView) findViewById(com.ironsource.adqualitysdk.sdk.R.id.iv_app_icon);
        this.tabLayout = (TabLayout) findViewById(R.id.tab_tips_icon);
        this.tipsViewPager = (ViewPager2) findViewById(R.id.tips_view_pager);
        this.appIconContainer = findViewById(R.id.ll_app_icon);

        TitleBar titleBar = (TitleBar) findViewById(com.ironsource.adqualitysdk.sdk.R.id.title_bar);
        ((TextView) ((RelativeLayout) titleBar.findViewById(R.id.mode_view)).findViewById(R.id.th_tv_title)).setTypeface(BrowserConfig.TypefaceHolder.sansMedium);

        titleBar.setTitleBackgroundColor(getColor(R.color.transparent));
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.begin();
        configure.setTitle(R.string.tips);
        int color = getColor(R.color.text_common_color_first);
        titleBar.titleTextColor = color;
        int b2 = getColor(R.color.text_common_color_first);
        titleBar.iconTintColor = b2;
        DownloadFromAppTipsActivity downloadFromAppTipsActivity = this;
        configure.setBackButton(R.drawable.ic_vector_arrow_back, new MultiActionClickListener7(downloadFromAppTipsActivity, 3));
        titleBar.elevation = 0.0f;
        configure.apply();

        // The adapter must be set before the mediator's attach below, which needs a pager that
        // already has an adapter.
        this.tipsViewPager.setAdapter(new AppTypePagerAdapter(this));
        this.tipsViewPager.registerOnPageChangeCallback(new TipsPageChangeListener(this));

        new TabLayoutMediator(this.tabLayout, this.tipsViewPager, true, new DispatchHandler(this, 5)).attach();

        // Finds the page for appType in APP_TYPES; for example appType 4 gives page 2, and a type
        // not in the array leaves page 0.
        int i = 0;
        int i2 = 0;
        while (true) {
            if (i >= 4) {
                break;
            }
            if (APP_TYPES[i] == this.appType) {
                i2 = i;
                break;
            }
            i++;
        }
        // false jumps to the page without a scroll animation.
        this.tipsViewPager.setCurrentItem(i2, false);
        this.appIconContainer.setOnClickListener(new DownloadAppClickListener(downloadFromAppTipsActivity));

        // Only on first creation, not after recreation with saved state, the clipboard's primary
        // clip is replaced by empty plain text; a missing clipboard service ends onCreate here.
        if (bundle == null) {
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService("clipboard");
            if (clipboardManager == null) {
                return;
            }
            clipboardManager.setPrimaryClip(ClipData.newPlainText("", ""));
        }
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // WebBrowserTipsTask runs on the main thread 500 ms after the activity returns.
        new Handler(Looper.getMainLooper()).postDelayed(new WebBrowserTipsTask(this, 3), 500L);
    }
}
