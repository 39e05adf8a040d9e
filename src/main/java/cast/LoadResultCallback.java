/*
 * Turns the result of a media load request into a Boolean for DeviceLoadCallback, logging the
 * status code under the controller's logger.
 */
package cast;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

public final class LoadResultCallback implements ResultCallback {

    public final DeviceLoadCallback callback;

    public LoadResultCallback(DeviceLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onResult(Result result) {
        // MediaLoadTask attaches this callback to the PendingResult returned by
        // RemoteMediaClient.load, which is why the cast holds.
        RemoteMediaClient.MediaChannelResult channelResult = (RemoteMediaClient.MediaChannelResult)result;
        int statusCode = channelResult.getStatus().getStatusCode();
        CastController.LOG.debug("==============> GoogleCastController > run > statusCode: " + statusCode);
        this.callback.accept(channelResult.getStatus().isSuccess());
    }
}
