// Stand-in for Google Cast: a session with the stand-in cast device and its media client.
package com.google.android.gms.cast.framework;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public class CastSession extends Session {
    @NonNull private final CastDevice castDevice;
    @NonNull private final RemoteMediaClient remoteMediaClient = new RemoteMediaClient();

    CastSession(@NonNull String sessionId, @NonNull CastDevice castDevice) {
        super(sessionId);
        this.castDevice = castDevice;
    }

    @NonNull
    public CastDevice getCastDevice() {
        return castDevice;
    }

    @Nullable
    public RemoteMediaClient getRemoteMediaClient() {
        return isConnected() ? remoteMediaClient : null;
    }
}
