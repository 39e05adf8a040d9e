/*
 * Defers one small UI or player update until run, with kind choosing the branch and the cast
 * applied to target.
 */
package app.media;

import cast.tasks.SlideshowRunnable;
import app.log.Logger2;
import app.mvp.BasePresenter;
import app.ui.callback2.AlbumListView;

import com.welvelix.thvideoplayer.ui.presenter.CastImagePresenter;
import com.drasavik.main.ui.presenter.DownloadedFolderListPresenter;

import player2.VolumeView;

/**
 * Runs one of several view and player callbacks, chosen by {@code kind}, on a target.
 */
public final class ViewTask implements Runnable {
    public final int kind;
    public final Object target;

    /**
     * Always uses kind 1, the album-list branch; the text argument is not stored.
     */
    public ViewTask(DownloadedFolderListPresenter target, String text) {
        this.kind = 1;
        this.target = target;
    }

    /**
     * Kind 0 expects an AudioTrackSink, 2 a SlideshowRunnable, and any value other than 0, 1 or 2
     * the subtitle sheet view.
     */
    public ViewTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                AudioTrackSink audioSink = (AudioTrackSink) target;
                long skippedUs = audioSink.skippedSilenceDurationUs;
                // The flag is raised only once at least 300000 µs (0.3 s) of silence were skipped;
                // 350000 sets it and resets the counter to 0, while 200000 is left to keep
                // accumulating.
                if (skippedUs >= 300000) {
                    audioSink.listener.owner.silenceSkippedPending = true;
                    audioSink.skippedSilenceDurationUs = 0;
                }
                return;
            }
            case 1: {
                BasePresenter presenter = (DownloadedFolderListPresenter) target;
                Logger2 log = DownloadedFolderListPresenter.logger;
                AlbumListView view = (AlbumListView) presenter.view;
                // Nothing happens when the presenter has no view.
                if (view != null) {
                    view.onAlbumChanged();
                }
                return;
            }
            case 2: {
                CastImagePresenter presenter = ((SlideshowRunnable) target).owner;
                VolumeView view = (VolumeView) presenter.view;
                // The image index is handed to setVolume only when the presenter has a view.
                if (view != null) {
                    view.setVolume(presenter.imageIdx);
                }
                return;
            }
            default: {
                com.welvelix.thvideoplayer.ui.view.SubtitleLanguageSelectSheetView subtitleLanguageSelectSheetView = (com.welvelix.thvideoplayer.ui.view.SubtitleLanguageSelectSheetView) target;
                // Orientation value 1 is portrait, so the sheet relayouts only in portrait and
                // only while it has a context.
                if (subtitleLanguageSelectSheetView.getContext() != null && subtitleLanguageSelectSheetView.getContext().getResources().getConfiguration().orientation == 1) {
                    subtitleLanguageSelectSheetView.updateLayout();
                }
            }
        }
    }
}
