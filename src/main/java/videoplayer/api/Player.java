/*
 * Defines a playback backend that callers drive and query. Position, duration, speed and playing
 * status are requested through Consumer2 callbacks rather than returned. Preparing, seeking,
 * opening a source, changing speed and loading subtitles also take callbacks, so callers must not
 * expect those results synchronously. Only the state, setPosition's boolean, isSameSource and the
 * data source come back directly.
 */
package videoplayer.api;

import android.content.Context;

import com.applovin.impl.privacy.cmp.g_2;

import app.download.ui.DisplayModeClickListener;

import app.videoplayer.CastImageResultCallback;
import app.videoplayer.PlayCallbackHandler;
import app.videoplayer.PlayerCallback;

import cast2.VolumeCallback;

import codec.TransportState;

public interface Player {

    boolean isSameSource(Player player);

    boolean setPosition(long position);

    int getState();

    void setLooping(boolean looping);

    void setListener(DisplayModeClickListener listener);

    void setSpeed(float speed, VolumeCallback callback);

    void release();

    void requestPosition(Consumer2<Long> callback);

    void requestDuration(Consumer2<Long> callback);

    void requestSpeed(Consumer2<Float> callback);

    void requestPlaying(Consumer2<Boolean> callback);

    void prepareSource(Context context, String sourcePath, Consumer2<Boolean> callback);

    void addListener(g_2 listener);

    void seekWithCallback(long position, PlayCallbackHandler callback);

    void openSource(TransportState source, long position, PlayerCallback callback);

    void setSubtitleTrack(String path, CastImageResultCallback callback);

    String getDataSource();
}
