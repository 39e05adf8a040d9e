/*
 * Adapts one target to several callbacks by casting it. get() builds an unsupported-cache-type
 * message from an enum target, and the click starts video detection in a web browser fragment.
 */
package app.download.ui;

import android.view.View;

import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.thvideoplayer.ui.view.BackgroundAudioView;

import app.norritro.ui.DarkModeOptionAdapter;
import logging.LazyMessage;

import io.bidmachine.protobuf.rendering.Rendering;

public final class SupportedLinkListener implements titlebar.TitleBarClickCallback, DarkModeOptionAdapter.OptionClickListener, BackgroundAudioView.ClickListener, LazyMessage {
    public final Object target;

    public SupportedLinkListener(Object tgt) {
        target = tgt;
    }

    @Override
    public Object get() {
        Rendering.CacheType cacheType = (Rendering.CacheType) target;
        StringBuilder message = new StringBuilder("Unsupported CacheType - ");
        message.append(cacheType.name());
        return message.toString();
    }

    @Override
    public void onClick(View view) {
        WebBrowserFragment fragment = (WebBrowserFragment) target;
        String url = fragment.getCurrentUrl();
        // If the current URL is on either of the two listed hosts, the page is marked as a
        // social-media page before detection starts. A null URL skips that check, but detection
        // still runs.
        if (url != null && (url.contains("facebook.com/") || url.contains("instagram.com/"))) {
            fragment.detectState.socialMediaPage = true;
        }
        fragment.detectVideos(true);
    }
}
