/*
 * A WebView that takes part in AndroidX nested scrolling and measures its page content height.
 * Construction enables JavaScript and registers a JsBridge as JsInternal. When the context is a
 * FragmentActivity it also installs ScriptInjectClient, whose onPageFinished injects scripts that
 * report body height and theme color back through that bridge. onTouchEvent turns vertical drags
 * into nested pre-scroll and scroll dispatches to a parent, then passes every event on to the
 * WebView's own handling.
 */
package webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import app.log.Logger2;

import com.welvelix.common.ui.view.ThWebView;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;

public class NestedWebView extends ThWebView implements NestedScrollingChild {
    /**
     * Created in setupWebView, so every delegating method below depends on the constructors having
     * run it first.
     */
    public NestedScrollingChildHelper nestedScrollHelper;
    /**
     * The last touch Y in view pixels. It is adjusted by how far the view moved in the window
     * during nested dispatch, so the next delta does not count that movement again.
     */
    public int lastTouchY;
    public boolean isDragging;
    /**
     * Scratch arrays reused on every move event to avoid allocating; index 1 holds the vertical
     * value.
     */
    public final int[] consumedOffset = new int[2];
    public final int[] nestedOffset = new int[2];

    public interface NestedWebViewCallback {
    }

    public static final Logger2 LOG = new Logger2("NestedWebView2");

    /**
     * Set from JsBridge: the content height in device pixels, and the view height captured at the
     * same moment. Both stay 0 until the first report.
     */
    public float webContentHeight = 0;
    public float webViewHeight = 0;

    public NestedWebView(Context context) {
        super(context);
        setupWebView(context);
    }

    public NestedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupWebView(context);
    }

    public void setNestedWebViewCallback(NestedWebViewCallback callback) {

    }

    /**
     * The helper must exist before setNestedScrollingEnabled is called, because that method
     * delegates to it.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public final void setupWebView(Context context) {
        nestedScrollHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);

        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);

        JsBridge jsBridge = new JsBridge(this);
        // The name JsInternal must match the object that both injected scripts call.
        addJavascriptInterface(jsBridge, "JsInternal");

        // Without a FragmentActivity context no client is installed, so no scripts are injected
        // and webContentHeight stays 0.
        if (context instanceof FragmentActivity) {
            setWebViewClient(new ScriptInjectClient((FragmentActivity) context));
        }
    }

    public static class ScriptInjectClient extends ThWebView.BaseWebViewClient {
        public ScriptInjectClient(FragmentActivity activity) {
            super(activity);
        }

        /**
         * Runs after every page load. The height script marks the body with bw_sizeObserver, so a
         * second finish on the same document adds no extra observer or timer. Height is reported
         * on each body resize and also once per second.
         */
        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);

            // Report the page content height to Java now and whenever it changes.
            webView.evaluateJavascript("(function() {\n" +
                    "    var jsLog = function(msg) {\n" +
                    "        console.log(msg);\n" +
                    "        JsInternal.jsLog(msg);\n" +
                    "    };\n" +
                    "\n" +
                    "    var report_content_height = function() {\n" +
                    "         //jsLog(\"==> resize, body.scrollHeight: \" + document.body.scrollHeight);\n" +
                    "         JsInternal.onGetContentHeight(document.body.scrollHeight);\n" +
                    "    };\n" +
                    "\n" +
                    "    if (document.body.bw_sizeObserver === undefined) {\n" +
                    "        var observer = new ResizeObserver(report_content_height);\n" +
                    "        document.body.bw_sizeObserver = observer;\n" +
                    "        observer.observe(document.body);\n" +
                    "        setInterval(report_content_height, 1000);\n" +
                    "        jsLog('inject observer');\n" +
                    "\n" +
                    "    } else {\n" +
                    "        jsLog('already has observer');\n" +
                    "    }\n" +
                    "})();", null);

            // Report the page's theme color, or null when it declares none.
            webView.evaluateJavascript("(function() {\n" +
                    "    function standardizeColor(cssColor) {\n" +
                    "        var canvasElement = document.createElement(\"canvas\");\n" +
                    "        var ctx = canvasElement.getContext(\"2d\");\n" +
                    "        ctx.fillStyle = cssColor;\n" +
                    "        var c = ctx.fillStyle;\n" +
                    "        canvasElement.remove();\n" +
                    "        return c;\n" +
                    "    }\n" +
                    "\n" +
                    "    var themeColor = document.head.querySelector(\"[name~=theme-color][content]\");\n" +
                    "    if (themeColor !== null) {\n" +
                    "        JsInternal.onGetThemeColor(standardizeColor(themeColor.content));\n" +
                    "\n" +
                    "    } else {\n" +
                    "        JsInternal.onGetThemeColor(null);\n" +
                    "    }\n" +
                    "})();\n", null);
        }
    }

    @Override
    public final boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return nestedScrollHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public final boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return nestedScrollHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public final boolean dispatchNestedPreScroll(int dx, int dy, int[] outConsumed, int[] outOffsetInWindow) {
        // Type 0 is ViewCompat.TYPE_TOUCH, so every nested dispatch from this view is treated as
        // touch scrolling.
        return nestedScrollHelper.dispatchNestedPreScroll(dx, dy, outConsumed, outOffsetInWindow, 0);
    }

    @Override
    public final boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] outOffsetInWindow) {
        return nestedScrollHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, outOffsetInWindow, 0);
    }

    public float getWebContentHeight() {
        return webContentHeight;
    }

    @Override
    public final boolean hasNestedScrollingParent() {
        return nestedScrollHelper.hasNestedScrollingParent(0);
    }

    @Override
    public final boolean isNestedScrollingEnabled() {
        return nestedScrollHelper.isNestedScrollingEnabled();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // super.onTouchEvent runs for every event, so the WebView still scrolls its own content
        // while the parent receives the same drag through nested dispatch.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = (int) event.getY();
                startNestedScroll(SCROLL_AXIS_VERTICAL);
                isDragging = true;
                break;

            case MotionEvent.ACTION_MOVE:
                int y = (int) event.getY();
                // dy is positive when the finger moves up, which matches the scroll direction. For
                // example, lastTouchY 500 and y 480 give dy 20.
                int dy = lastTouchY - y;

                int[] consumed = consumedOffset;
                int[] offset = nestedOffset;
                // The parent may consume part of the drag first, and the consumed part is
                // subtracted. For example, dy 20 with 12 consumed leaves 8.
                if (dispatchNestedPreScroll(0, dy, consumed, offset)) {
                    dy -= consumed[1];
                }

                if (isDragging) {
                    // If the parent moved this view within the window, subtracting offset[1] keeps
                    // the next delta in the view's shifted coordinates, so that movement is not
                    // read as a new drag.
                    lastTouchY = y - offset[1];
                    // The remaining dy is offered to the parent as unconsumed distance, and 0 is
                    // reported as consumed.
                    if (dispatchNestedScroll(0, 0, 0, dy, offset)) {
                        lastTouchY -= offset[1];
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Both up and cancel end the nested scroll, so the parent stops tracking this
                // gesture.
                isDragging = false;
                stopNestedScroll();
                break;

            default:
                break;
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void setNestedScrollingEnabled(boolean isNestedScrollingEnabled) {
        nestedScrollHelper.setNestedScrollingEnabled(isNestedScrollingEnabled);
    }

    @Override
    public final boolean startNestedScroll(int axes) {
        return nestedScrollHelper.startNestedScroll(axes, 0);
    }

    @Override
    public final void stopNestedScroll() {
        nestedScrollHelper.stopNestedScroll(0);
    }
}
