/*
 * Passes only the success flag of a media-channel result to a g_2, without logging, unlike
 * PauseResultCallback.
 */
package cast;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

import com.applovin.impl.privacy.cmp.g_2;

public final class SuccessResultCallback implements ResultCallback {

    public final g_2 callback;

    public SuccessResultCallback(g_2 callback) {
        this.callback = callback;
    }

    @Override
    public final void onResult(Result result) {
        // Throws ClassCastException if the Result is not a RemoteMediaClient.MediaChannelResult.
        RemoteMediaClient.MediaChannelResult channelResult = (RemoteMediaClient.MediaChannelResult)result;
        callback.accept(channelResult.getStatus().isSuccess());
    }
}
