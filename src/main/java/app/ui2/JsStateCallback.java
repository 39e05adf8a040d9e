/*
 * Receives the JSON string returned by the page-state script and logs it on the popup child window
 * under the URL it ran for.
 */
package app.ui2;

import android.webkit.ValueCallback;

public final class JsStateCallback implements ValueCallback {

    public final String pageUrl;
    public final PageLoadClient owner;

    public JsStateCallback(final PageLoadClient owner, final String pageUrl) {
        this.owner = owner;
        this.pageUrl = pageUrl;
    }

    @Override
    public void onReceiveValue(final Object o) {
        final String state = (String) o;
        this.owner.host.logEvent("state=" + state, this.pageUrl);
    }
}
