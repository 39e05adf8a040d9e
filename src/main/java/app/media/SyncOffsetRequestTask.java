/*
 * Kind 1 treats first as the subtitle manager, second as the video path and third as the listener.
 * It runs the store lookup on the calling thread and posts only the result to the main thread. A
 * video with no saved settings gives an offset of 0. Other kinds do nothing.
 */
package app.media;

import app.log.MainThreadPoster;
import app.subtitle2.SubtitleManager;
import app.subtitle2.SyncOffsetListener;
import com.welvelix.thvideoplayer.model.SubtitleSettingsInfo;

/** Kind 1: reads the video's saved subtitle sync offset and hands it over on the main thread. */
public final class SyncOffsetRequestTask implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public SyncOffsetRequestTask(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            SubtitleManager repository = (SubtitleManager) first;
            SyncOffsetListener listener = (SyncOffsetListener) third;
            SubtitleSettingsInfo info = repository.store.getByVideoPath((String) second);
            // The offset is held in a local variable so the posted lambda captures the value, not
            // the settings object.
            float offset = info != null ? info.syncOffset : 0.0f;
            MainThreadPoster.post(() -> listener.onSyncOffset(offset));
        }
    }
}
