/*
 * Pairs one ad load with the callback that receives its events. The callback field is public and
 * not final, so it can be replaced.
 */
package app.ads.loader;

import app.ads.listener.AdLoadCallback;

/**
 * One load of ads; its progress is told to the callback, with the holder, on the main thread.
 */
public class AdLoadHolder {
    public AdLoadCallback callback;

    public AdLoadHolder(AdLoadCallback callback) {
        this.callback = callback;
    }
}
