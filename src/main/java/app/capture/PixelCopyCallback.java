/*
 * Logs whether a PixelCopy request succeeded, using the video player utilities' logger; failures
 * include the result code.
 */
package app.capture;

import android.view.PixelCopy;

import app.log.Logger2;

public final class PixelCopyCallback implements PixelCopy.OnPixelCopyFinishedListener {

    public PixelCopyCallback() {
    }

    @Override
    public final void onPixelCopyFinished(int copyResult) {
        Logger2 logger = VideoPlayerUtils.LOG;
        if (copyResult == PixelCopy.SUCCESS) {
            logger.debug("Capture successful");
        } else {
            logger.error("Capture failed: " + copyResult, null);
        }
    }
}
