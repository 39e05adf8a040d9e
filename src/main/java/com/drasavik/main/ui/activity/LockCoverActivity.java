/*
 * Covers the screen with a plain colored view and closes itself when it resumes while the device
 * is interactive. In dark mode the background is the content background color. Otherwise it is the
 * theme's colorPrimaryDark attribute, with th_primary_dark as the fallback. Its lifecycle
 * callbacks and drawing only log.
 */
package com.drasavik.main.ui.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;

import com.welvelix.common.activity.ThinkActivity;

import app.util.AppUtils;
import app.log.Logger2;
import app.ui.ThemeUtils;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class LockCoverActivity extends ThinkActivity {

    public static final Logger2 LOG = new Logger2("LockCoverActivity");

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CoverView coverView = new CoverView(this);
        int colorBg;
        if (AppUtils.isDarkMode(this)) {
            colorBg = getColor(R.color.th_content_bg);
        } else {
            // ThemeUtils.resolveAttributeId receives the attribute, this context and
            // th_primary_dark as the fallback color.
            colorBg = getColor(ThemeUtils.resolveAttributeId(com.ironsource.adqualitysdk.sdk.R.attr.colorPrimaryDark, this, R.color.th_primary_dark));
        }
        coverView.setBackgroundColor(colorBg);
        setContentView(coverView);
        LOG.debug("onCreate");
    }

    @Override
    public final void onDestroy() {
        LOG.debug("onDestroy");
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        LOG.debug("onPause");
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        LOG.debug("onResume");
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        boolean isScreenOn;
        // With no PowerManager the screen counts as on, so the activity finishes at once.
        if (powerManager == null) {
            AppUtils.logger.warn("PowerManager is null, return true as default", null);
            isScreenOn = true;
        } else {
            isScreenOn = powerManager.isInteractive();
        }
        // The cover is no longer needed once the screen is on
        if (isScreenOn) {
            LOG.debug("isScreenOn. Just finish");
            finish();
        }
    }

    /**
     * Draws nothing beyond the background color set on it. Each onDraw call only logs.
     */
    public static final class CoverView extends View {

        public CoverView(Context context) {
            super(context);
        }

        @Override
        public final void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            LOG.debug("onDraw");
        }
    }
}
