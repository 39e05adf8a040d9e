/*
 * Composable wrapper that, unless the skip check passes, builds a WebViewContentLambda from all of
 * its captured fields, wraps it with s0.k_2.b under a fixed constant, and passes it to
 * AdRendererTheme.apply with false. The fields are set only by the constructor and are copied
 * unchanged into the inner lambda.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview;

import android.webkit.WebView;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdRendererConfig;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.theme.AdRendererTheme;
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.EventService;

import i30.h0_2;

import l40.y0_2;

public final class WebViewPanel implements x30.p_2 {
    public final WebView webView;
    public final y0_2<Boolean> visibleState;
    public final int refreshKey;
    public final x30.l_2<EventService.Event.Message, h0_2> onMessage;
    public final x30.a_2<h0_2> onLoad;
    public final x30.a_2<h0_2> onRetry;
    public final long timeoutMillis;
    public final x30.p_2<androidx.compose.runtime.a_2, Integer, x30.c_2<b0.l_2, Boolean, Boolean, x30.a_2<h0_2>, x30.l_2<? super EventService.Event.Message, h0_2>, Boolean, i30.z_2, i30.z_2, x30.a_2<h0_2>, androidx.compose.runtime.a_2, Integer, h0_2>> content;
    public final AdRendererConfig config;
    public final k2.g_2 layoutParams;
    public final boolean enabled;

    /**
     * Takes the same eleven arguments, in the same order, as WebViewContentLambda, so the two
     * constructors have to be changed together.
     */
    public WebViewPanel(WebView webView, y0_2<Boolean> visibleState, int refreshKey,
            x30.l_2<? super EventService.Event.Message, h0_2> onMessage, x30.a_2<h0_2> onLoad,
            x30.a_2<h0_2> onRetry, long timeoutMillis,
            x30.p_2<? super androidx.compose.runtime.a_2, ? super Integer, ? extends x30.c_2<? super b0.l_2, ? super Boolean, ? super Boolean, ? super x30.a_2<h0_2>, ? super x30.l_2<? super EventService.Event.Message, h0_2>, ? super Boolean, ? super i30.z_2, ? super i30.z_2, ? super x30.a_2<h0_2>, ? super androidx.compose.runtime.a_2, ? super Integer, h0_2>> content,
            AdRendererConfig config, k2.g_2 layoutParams, boolean enabled) {
        this.webView = webView;
        this.visibleState = visibleState;
        this.refreshKey = refreshKey;
        // Unchecked cast that only narrows the wildcard type; because of erasure no check runs
        // here.
        this.onMessage = (x30.l_2<EventService.Event.Message, h0_2>) onMessage;
        this.onLoad = onLoad;
        this.onRetry = onRetry;
        this.timeoutMillis = timeoutMillis;
        this.content = (x30.p_2<androidx.compose.runtime.a_2, Integer, x30.c_2<b0.l_2, Boolean, Boolean, x30.a_2<h0_2>, x30.l_2<? super EventService.Event.Message, h0_2>, Boolean, i30.z_2, i30.z_2, x30.a_2<h0_2>, androidx.compose.runtime.a_2, Integer, h0_2>>) (x30.p_2) content;
        this.config = config;
        this.layoutParams = layoutParams;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        androidx.compose.runtime.a_2 composer = (androidx.compose.runtime.a_2) composerObject;
        // Skip recomposition when the inputs are unchanged and the composer allows skipping
        if ((((Number) changedObject).intValue() & 3) == 2 && composer.b()) {
            // Taken when changed & 3 is 2, for example 2 or 6, and b() is true; no new
            // WebViewContentLambda is built then.
            composer.j();
        } else {
            // A new WebViewContentLambda is allocated on every non-skipped call, carrying the
            // current field values; argument order must match its constructor exactly, since
            // several parameters share a type, such as x30.a_2 for onLoad and onRetry.
            AdRendererTheme.apply(false, s0.k_2.b(composer, -101529568, new WebViewContentLambda(this.webView, this.visibleState, this.refreshKey, this.onMessage, this.onLoad, this.onRetry, this.timeoutMillis, this.content, this.config, this.layoutParams, this.enabled)), composer, 48);
        }
        return h0_2.a;
    }
}
