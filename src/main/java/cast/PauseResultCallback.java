/*
 * Logs the full Status of a media-channel request, logged as a pause, and passes its success flag
 * to a g_2 through accept.
 */
package cast;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import com.applovin.impl.privacy.cmp.g_2;

public final class PauseResultCallback implements ResultCallback {

    public final g_2 callback;

    public PauseResultCallback(g_2 callback) {
        this.callback = callback;
    }

    @Override
    public final void onResult(Result result) {
        // Assumes a RemoteMediaClient.MediaChannelResult. Any other Result type throws
        // ClassCastException.
        RemoteMediaClient.MediaChannelResult channelResult = (RemoteMediaClient.MediaChannelResult)result;
        Status status = channelResult.getStatus();
        CastDevice.LOG.debug("==============> GoogleCastDevice > pause > status: " + status);
        callback.accept(status.isSuccess());
    }
}
