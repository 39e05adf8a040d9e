// The app's own merged class under the ironSource SDK package: only the cases its callers use.
package com.ironsource;

import app.log.MainThreadPoster;
import app.subtitle2.SubtitleManager;
import app.subtitle2.SubtitleSettingsListener;
import com.welvelix.thvideoplayer.model.SubtitleSettingsInfo;

public final class ki_2 implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public ki_2(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                // The video's saved subtitle settings are read here and handed over on the main thread.
                SubtitleManager repository = (SubtitleManager) first;
                SubtitleSettingsListener listener = (SubtitleSettingsListener) third;
                // The lookup runs on the thread that runs this, and whatever it returns, null
                // included, is passed on unchanged.
                SubtitleSettingsInfo info = repository.store.getByVideoPath((String) second);
                // info is captured by the lambda, so the listener gets this read's result even if
                // the store changes before the post runs.
                MainThreadPoster.post(() -> listener.onSettingsLoaded(info));
                return;
            }
            // Other kinds return at once without casting any field.
            default:
                return;
        }
    }
}
