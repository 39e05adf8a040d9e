/*
 * Holds a fragment and a kind. Running it calls showBackgroundPlaybackUi for kinds 1, 3 and 5, and
 * any other kind does nothing. The fragment is kept strongly until the runnable is dropped.
 */
package launch;

import app.cast.VideoViewFragment;

/**
 * Posted by VideoViewFragment to open the background playback UI once the current setup has
 * returned: kind 1 when opened as background, 3 when the saved UI mode is reapplied, 5 when the
 * activity asked to switch to the background UI.
 */
public final class IndexedRunnable implements Runnable {
    public final VideoViewFragment<?> fragment;
    public final int kind;

    public IndexedRunnable(VideoViewFragment<?> fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Kinds 1, 3 and 5 lead to the same call; any other kind, such as 2 or 4, falls to
        // default.
        switch (kind) {
            case 1:
            case 3:
            case 5:
                fragment.showBackgroundPlaybackUi();
                break;
            default:
                break;
        }
    }
}
