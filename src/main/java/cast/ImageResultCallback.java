/*
 * Turns the result of a Cast media-channel request into a Boolean for ImageLoadCallback, after
 * logging the status code.
 */
package cast;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

public final class ImageResultCallback implements ResultCallback {

    public final ImageLoadCallback callback;

    public ImageResultCallback(ImageLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onResult(Result result) {
        // Assumes the result is a RemoteMediaClient.MediaChannelResult. Any other Result type
        // throws ClassCastException here.
        RemoteMediaClient.MediaChannelResult channelResult = (RemoteMediaClient.MediaChannelResult)result;
        int statusCode = channelResult.getStatus().getStatusCode();
        CastImageController.LOG.debug("==============> GoogleCastImageController > loadImage > statusCode: " + statusCode);
        // The status's isSuccess decides the value passed on, not the status code that was logged.
        this.callback.accept(channelResult.getStatus().isSuccess());
    }
}
