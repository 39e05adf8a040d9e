/*
 * WebView subclass with the two plain constructors, plus a nested WebViewClient base that holds
 * the activity passed at construction.
 */
package com.welvelix.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

/**
 * The app's WebView.
 */
public class ThWebView extends WebView {
    public ThWebView(Context context) {
        super(context);
    }

    public ThWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Base of the app's web view clients; remembers the activity the page is shown in, when given.
     */
    public static class BaseWebViewClient extends WebViewClient {
        /**
         * Null when the no-argument constructor is used, so subclasses must check it before use.
         */
        public final FragmentActivity activity;

        public BaseWebViewClient() {
            this(null);
        }

        public BaseWebViewClient(FragmentActivity activity) {
            this.activity = activity;
        }
    }
}
