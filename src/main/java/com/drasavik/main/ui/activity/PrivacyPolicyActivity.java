/*
 * Shows the privacy policy page in a WebView under a styled title bar. onCreate builds the title
 * bar with a back button and the shared typeface. It then loads the policy URL, jumping to an
 * anchor when the intent supplies one. It also sets up a swipe-to-refresh layout that starts
 * disabled. onDestroy clears and destroys the WebView before the superclass teardown, and nulls
 * the field, so nothing may use webView after onDestroy.
 */
package com.drasavik.main.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters.NetworkPermissionWarning;
import app.adapters.PrivacyPolicyHelper;


import fonts.FontHolder;

import com.welvelix.common.ui.view.TitleBar;

import app.download.ui.OnClickDispatcher;

import app.log.Logger2;
import app.ui.listeners2.PrivacyPolicyWebViewClient;

import app.util.LocaleUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class PrivacyPolicyActivity extends VDBaseActivity {

    public static final Logger2 LOG = new Logger2(Logger2.decrypt(""));
    public SwipeRefreshLayout swipeRefreshLayout;
    public WebView webView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        String title = getString(R.string.privacy_policy);

        // The title text view sits inside the title bar's mode view, so it is found there and
        // given the shared typeface directly.
        TitleBar titleBar = findViewById(com.ironsource.adqualitysdk.sdk.R.id.title_bar);
        TextView titleTextView = titleBar.findViewById(R.id.mode_view).findViewById(R.id.th_tv_title);
        titleTextView.setTypeface(FontHolder.typeface);
        titleBar.setTitleBackgroundColor(getColor(R.color.transparent));

        TitleBar.Configure configure = titleBar.getConfigure();
        titleBar.elevation = 0.0F;
        configure.setTitle(title);
        int color_ = getColor(R.color.primary_bg_color_for_table);
        titleBar.titleBackgroundColor = color_;
        // The back button is wired through OnClickDispatcher with this activity and the selector
        // 3.
        configure.setBackButton(R.drawable.th_ic_vector_arrow_back, new OnClickDispatcher(this, 3));
        configure.apply();

        webView = findViewById(R.id.wbFaq);

        Locale current = LocaleUtils.getLocale();
        current.getLanguage().toLowerCase(current);
        current.getCountry().toLowerCase(current);
        new SimpleDateFormat("", current).format(new Date());

        // A null or empty anchor keeps the plain policy URL. Otherwise the anchor is appended as a
        // fragment, so anchor "cookies" loads privacypolicy.html#cookies.
        String anchor = getIntent().getStringExtra("anchor");
        String mUrl = "https://docs.example/privacypolicy.html";
        if (!TextUtils.isEmpty(anchor)) {
            mUrl = "https://docs.example/privacypolicy.html#".concat(anchor);
        }

        NetworkPermissionWarning.sendConcatenated("URL: ", mUrl, LOG);
        webView.loadUrl(mUrl);
        // JavaScript is enabled, and wide-viewport mode is used without overview zoom-out, so the
        // page lays out by its own viewport settings.
        webView.getSettings().setJavaScriptEnabled(true);
        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(false);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // The custom client receives this WebView's page events, including those of the load
        // started above.
        webView.setWebViewClient(new PrivacyPolicyWebViewClient(this));

        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(new PrivacyPolicyHelper());
        swipeRefreshLayout.setColorSchemeResources(R.color.th_holo_blue_bright, R.color.th_holo_green_light, R.color.th_holo_orange_light, R.color.th_holo_red_light);
        // Refresh gestures are off from the start, so the listener and colour scheme only take
        // effect if the layout is enabled later.
        swipeRefreshLayout.setEnabled(false);
    }

    @Override
    public final void onDestroy() {
        // clearCache(true) also removes disk-cached files. The view is destroyed before
        // super.onDestroy.
        webView.clearCache(true);
        webView.destroy();
        webView = null;
        super.onDestroy();
    }
}
