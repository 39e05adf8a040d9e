/*
 * Ignores the value returned by the m3u8 injection and only logs success.
 */
package app.pridaria;

import android.webkit.ValueCallback;

public final class M3u8InjectCallback implements ValueCallback {
    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(Object obj) {
        WebMediaDetector.logger.debug("Inject m3u8 success");
    }
}
