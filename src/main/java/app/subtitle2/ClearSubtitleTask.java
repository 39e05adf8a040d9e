/*
 * Runnable that drops the renderer's loaded cues and current path, leaving it nothing to display.
 * It then reports the given path to the listener as a failed load, with success false.
 */
package app.subtitle2;

public final class ClearSubtitleTask implements Runnable {
    public final SubtitleRenderer renderer;
    public final SubtitleRenderer.LoadListener callback;
    public final String path;

    public ClearSubtitleTask(SubtitleRenderer renderer, SubtitleRenderer.LoadListener callback, String path) {
        this.renderer = renderer;
        this.callback = callback;
        this.path = path;
    }

    @Override
    public final void run() {
        this.renderer.cues = null;
        this.renderer.currentPath = null;
        this.callback.onLoadFinished(this.path, false);
    }
}
