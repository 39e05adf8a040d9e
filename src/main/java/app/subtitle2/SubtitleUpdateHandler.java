/*
 * Handler callback that, for message code 2184, posts renderer work through MainThreadPoster while
 * the renderer has a video player, is ready and is not being dragged.
 */
package app.subtitle2;

import android.os.Handler;
import android.os.Message;

import app.log.MainThreadPoster;
import com.applovin.impl.y8_2;

/**
 * Handler callback for subtitle UI updates.
 */
public final class SubtitleUpdateHandler implements Handler.Callback {
    
    public final SubtitleRenderer owner;

    public SubtitleUpdateHandler(SubtitleRenderer owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message msg) {
        SubtitleRenderer subtitleRenderer = owner;
        if (msg.what == 2184) {
            try {
                if (subtitleRenderer.videoPlayer != null && subtitleRenderer.ready && !subtitleRenderer.dragging) { 
                    MainThreadPoster.post(new y8_2(subtitleRenderer, 1));
                }
            } catch (Exception e) {
                SubtitleRenderer.LOG.error("Exception in subtitle update handler", e);
                Handler handler = subtitleRenderer.handler;
                if (handler != null) { 
                    // Only a failure resends the message, after 100 ms; the normal path does not
                    // reschedule from here.
                    handler.sendEmptyMessageDelayed(2184, 100);
                }
            }
        }
        // Returning true marks every message as handled, including codes other than 2184.
        return true;
    }
}
