/*
 * Shows a page given by the "url" extra in a WebView under a title bar, inside a swipe-to-refresh
 * layout. An optional "anchor" extra is appended as a URL fragment, and the "title" extra becomes
 * the bar title. When the URL is missing the activity logs the fact and finishes. onDestroy clears
 * the cache and destroys the WebView.
 */
package com.welvelix.common.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.log.Logger2;
import app.mvp.Presenter;
import app.download.ui.DispatchingClickListener2;
import app.download.ui.RefreshCallbacks;
import app.webclient.BrowserWebViewClient;

import com.welvelix.common.ui.view.TitleBar;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class WebViewActivity<P extends Presenter> extends ThemedBaseActivity<P> {
    public static final Logger2 LOG = new Logger2("WebViewActivity");

    public WebView webView;
    public SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        TitleBar titleBar = findViewById(com.ironsource.adqualitysdk.sdk.R.id.title_bar);
        String title = getIntent().getStringExtra("title");
        TitleBar.Configure titleModifier = titleBar.getConfigure();
        titleBar.elevation = 0.0F;
        // A missing title extra becomes an empty title rather than null.
        titleModifier.setTitle(title == null ? "" : title);
        titleModifier.setBackButton(R.drawable.th_ic_vector_arrow_back, new DispatchingClickListener2(this, 1));
        titleModifier.apply();
        webView = findViewById(R.id.wbFaq);
        String url = getIntent().getStringExtra("url");
        // There is no return after finish(), so the swipe-refresh setup below still runs when the
        // URL is null or empty.
        if (TextUtils.isEmpty(url)) {
            LOG.error("No URL provided", null);
            finish();
        } else {
            String fragment = getIntent().getStringExtra("anchor");
            if (!TextUtils.isEmpty(fragment)) {
                // For example, url "page" with anchor "help" loads "page#help"; an empty anchor
                // leaves the URL as it is.
                url += "#" + fragment;
            }

            LOG.verbose("URL: " + url);

            webView.loadUrl(url);
            webView.getSettings().setJavaScriptEnabled(true);
            WebSettings settings = webView.getSettings();
            settings.setUseWideViewPort(true);
            // A wide viewport is used without overview mode, so the page is not zoomed out to fit
            // the screen width.
            settings.setLoadWithOverviewMode(false);
            webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            webView.setWebViewClient(new BrowserWebViewClient(this));
        }
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(new RefreshCallbacks(this));
        swipeRefreshLayout.setEnabled(true);
    }

    @Override
    public final void onDestroy() {
        // Passing true removes disk cache files as well as the in-memory cache.
        webView.clearCache(true);
        webView.destroy();
        webView = null;
        super.onDestroy();
    }
}
