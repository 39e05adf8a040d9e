/*
 * Declares what a playback engine offers the player UI: loading a URI with headers and extra URIs,
 * transport and seeking, size and buffer queries, speed, view visibility, audio or background
 * modes, frame capture and release.
 */
package app.player.ui;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import java.util.HashMap;
import java.util.List;

import playermodel.PlayerListener;

public interface VideoPlayer {
    void setSource(Uri uri, HashMap headers, List additionalUris);
    void play();
    void pause();
    void seekTo(long time);
    long getPosition();
    long getDuration();
    boolean isPlaying();
    int getVideoWidth();
    int getVideoHeight();
    void setPlaySpeed(float speed);
    int getBufferPercent();
    boolean isPrepared();
    View getView();
    void setListener(PlayerListener listener);
    void show();
    void hide();
    void release();
    void setIsAudio(boolean isAudio);
    void setIsBackground(boolean isBackground);
    Bitmap captureFrame();
}
