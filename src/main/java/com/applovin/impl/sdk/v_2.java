// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl.sdk;

/**
 * Holds three slots and a kind. Only kind 2 does work: it parses a subtitle file for a
 * SubtitleRenderer and reports the outcome through a LoadListener.
 */
public class v_2 implements Runnable {
    public Object first;
    public Object second;
    public Object third;
    public int kind;

    public v_2(Object p0, Object p1, Object p2, int p3) {
        this.first = p0;
        this.second = p1;
        this.third = p2;
        this.kind = p3;
    }

    @Override
    public void run() {
        if (kind == 2) {
            // Parses a subtitle file off the main thread; the cues and the outcome go back on it.
            app.subtitle2.SubtitleRenderer renderer = (app.subtitle2.SubtitleRenderer) first;
            String path = (String) second;
            app.subtitle2.SubtitleRenderer.LoadListener listener = (app.subtitle2.SubtitleRenderer.LoadListener) third;
            // Stays null if parsing throws, and the post below turns that into an empty list.
            java.util.ArrayList cues = null;
            try {
                // Any Exception from parsing is caught and logged, so a bad file does not escape
                // this runnable as an exception.
                cues = app.subtitle2.SubtitleParser.parse(path);
            } catch (Exception e) {
                // The path is part of the log message, so the failing file can be identified.
                app.subtitle2.SubtitleRenderer.LOG.error("Failed to parse subtitle file: " + path, e);
            }
            // The cues are stored and the outcome reported on the main thread; no cues is a failure.
            app.log.MainThreadPoster.post(new app.subtitle2.LoadSubtitleTask(renderer,
                    cues != null ? cues : new java.util.ArrayList(), path, listener));
        }
    }
}
