/*
 * Receives a result from a WebView value callback and posts it, with the owning browser fragment,
 * to the main thread as ActionRunnable type 4.
 */
package app.download.ui;

import android.webkit.ValueCallback;

import app.ads.ActionRunnable;
import app.log.Logger2;
import app.log.MainThreadPoster;

public final class ValueReceiver implements ValueCallback {
    
    public final WebBrowserFragment owner;
    
    public ValueReceiver(WebBrowserFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onReceiveValue(Object result) {
        // The callback is declared with a raw type, so any result can arrive, but it is cast to
        // String here.
        final String value = (String) result;
        Logger2 logger2 = WebBrowserFragment.LOG;
        MainThreadPoster.post(new ActionRunnable(4, owner, value));
    }
    
}
