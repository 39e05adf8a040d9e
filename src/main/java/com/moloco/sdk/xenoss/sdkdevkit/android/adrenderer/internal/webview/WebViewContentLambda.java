/*
 * Composable body that, unless the skip check passes, remembers a DefaultWebViewRenderer, a value
 * from renderer.observe(webView) and a Boolean state seeded from visibleState. It then registers a
 * VisibleStateCollector effect over that state and the source flow, and passes everything,
 * together with the result of content, to WebViewScreen.render. The constructor only captures the
 * eleven inputs, and invoke reads them on each call. WebViewPanel creates a fresh instance each
 * time it recomposes and passes it on wrapped for its theme.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview;

import android.webkit.WebView;

import com.moloco.sdk.service_locator.ServiceRegistry;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdRendererConfig;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.DefaultWebViewRenderer;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.WebViewRenderer;
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.EventService;

import i30.h0_2;

import k0.n1_2;
import k0.p0_2;

import l40.y0_2;

public final class WebViewContentLambda implements x30.p_2 {
    public final WebView webView;
    /**
     * Source of visibility: its current value seeds the local state once, and it is handed
     * together with that state to VisibleStateCollector.
     */
    public final y0_2<Boolean> visibleState;
    public final int refreshKey;
    public final x30.l_2<EventService.Event.Message, h0_2> onMessage;
    public final x30.a_2<h0_2> onLoad;
    public final x30.a_2<h0_2> onRetry;
    public final long timeoutMillis;
    /**
     * Called once per non-skipped invoke with the composer and 0; its result is the content lambda
     * given to WebViewScreen.render.
     */
    public final x30.p_2<androidx.compose.runtime.a_2, Integer, x30.c_2<b0.l_2, Boolean, Boolean, x30.a_2<h0_2>, x30.l_2<? super EventService.Event.Message, h0_2>, Boolean, i30.z_2, i30.z_2, x30.a_2<h0_2>, androidx.compose.runtime.a_2, Integer, h0_2>> content;
    public final AdRendererConfig config;
    /**
     * Only its field a is read, and that value is forwarded to WebViewScreen.render.
     */
    public final k2.g_2 layoutParams;
    public final boolean enabled;

    public WebViewContentLambda(WebView webView, y0_2<Boolean> visibleState, int refreshKey,
            x30.l_2<? super EventService.Event.Message, h0_2> onMessage, x30.a_2<h0_2> onLoad,
            x30.a_2<h0_2> onRetry, long timeoutMillis,
            x30.p_2<? super androidx.compose.runtime.a_2, ? super Integer, ? extends x30.c_2<? super b0.l_2, ? super Boolean, ? super Boolean, ? super x30.a_2<h0_2>, ? super x30.l_2<? super EventService.Event.Message, h0_2>, ? super Boolean, ? super i30.z_2, ? super i30.z_2, ? super x30.a_2<h0_2>, ? super androidx.compose.runtime.a_2, ? super Integer, h0_2>> content,
            AdRendererConfig config, k2.g_2 layoutParams, boolean enabled) {
        this.webView = webView;
        this.visibleState = visibleState;
        this.refreshKey = refreshKey;
        // Unchecked cast that only drops the wildcard; generics are erased, so no runtime check
        // happens and the same function object is stored.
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
            // Taken when changed & 3 equals 2, for example 6 & 3 = 2, and b() is true; none of the
            // remembered values or the render call below runs then.
            composer.j();
        } else {
            // Each remembered value below sits between y with its own constant and a matching G;
            // keep these pairs matched and in this order when editing.
            composer.y(1335699884);
            Object rememberedRenderer = composer.z();
            // A new renderer is built only when z() returns the sentinel a_3.a; otherwise the
            // object z() returned is used as the renderer.
            if (rememberedRenderer == androidx.compose.runtime.a_2.a_3.a) {
                i30.v_2 registryLazy = ServiceRegistry.instanceLazy;
                rememberedRenderer = new DefaultWebViewRenderer();
                composer.u(rememberedRenderer);
            }
            WebViewRenderer renderer = (WebViewRenderer) rememberedRenderer;
            composer.G();
            composer.y(1335704710);
            WebView webView = this.webView;
            boolean webViewChanged = composer.l(webView);
            Object rememberedFlow = composer.z();
            // observe runs again when l(webView) reports true or nothing is stored yet, so a
            // different WebView gets its own observed value.
            if (webViewChanged || rememberedFlow == androidx.compose.runtime.a_2.a_3.a) {
                rememberedFlow = renderer.observe(webView);
                composer.u(rememberedFlow);
            }
            l40.g_2 initScriptAsset = (l40.g_2) rememberedFlow;
            composer.G();
            composer.y(1335709359);
            Object rememberedState = composer.z();
            y0_2<Boolean> webVisible = this.visibleState;
            if (rememberedState == androidx.compose.runtime.a_2.a_3.a) {
                // Seeded from webVisible's value only when nothing is stored; this block never
                // re-reads getValue(), so later values of webVisible are not copied here.
                rememberedState = androidx.compose.runtime.l_2.d(webVisible.getValue());
                composer.u(rememberedState);
            }
            n1_2 visibleState = (n1_2) rememberedState;
            composer.G();
            h0_2 unit = h0_2.a;
            composer.y(1335713196);
            boolean webVisibleChanged = composer.B(webVisible);
            Object rememberedEffect = composer.z();
            // The effect block is rebuilt when B(webVisible) reports true, so a new visibleState
            // flow gets a collector bound to it; null is passed as its last argument.
            if (webVisibleChanged || rememberedEffect == androidx.compose.runtime.a_2.a_3.a) {
                rememberedEffect = new VisibleStateCollector(visibleState, webVisible, null);
                composer.u(rememberedEffect);
            }
            x30.p_2 block = (x30.p_2) rememberedEffect;
            composer.G();
            p0_2.b(composer, unit, block);
            Integer num = 0;
            // content runs inside this composition with 0 as its second argument; its result is
            // forwarded to render rather than invoked here.
            x30.c_2 contentLambda = content.invoke(composer, num);
            // render receives the local state rather than the visibleState flow; null fills the
            // seventh slot, and the value from renderer.observe comes last before the composer.
            WebViewScreen.render(this.webView, this.refreshKey, visibleState, this.onMessage, this.onLoad, this.onRetry, null, this.timeoutMillis, contentLambda, this.config, this.layoutParams.a, this.enabled, initScriptAsset, composer, 384);
        }
        return h0_2.a;
    }
}
