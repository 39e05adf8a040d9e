/*
 * Runs one of four unrelated actions chosen by kind, casting target and payload to the types that
 * branch expects. Kind 0 turns local video paths into MediaStore content URIs and posts a write
 * request for them to the view on the main thread. Kind 1 forwards a work event to a dispatcher.
 * Kind 2 releases a held wake lock when a flag is set. Any other kind shows a subtitle download
 * error and re-enables the download button.
 */
package app.task3;

import android.net.Uri;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.widget.Toast;

import android.os.Build;
import com.welvelix.thvideoplayer.ui.view.SubtitleSearchResultSheetView;
import com.drasavik.main.ui.presenter.AllLocalVideoListPresenter;

import app.log.MainThreadPoster;
import app.media.MediaItem;
import app.network.MediaThumbs;
import app.ui.callback2.NotificationView;
import app.work.WorkEvent;
import crashreport.EventDispatcher;
import v4.WakeLockController;

import wdownloader.webpage.picture.saver.video.downloader.R;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ActionRunnable2 implements Runnable {

    /**
     * Selects the branch in run: 0, 1 and 2 each have a case, and every other value falls to the
     * subtitle error branch. A target or payload of the wrong type for its kind fails at the cast
     * with ClassCastException.
     */
    public final int kind;

    public final Object target;

    public final Object payload;

    public ActionRunnable2(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                final AllLocalVideoListPresenter presenter =
                        (AllLocalVideoListPresenter) target;
                final ArrayList<String> files = (ArrayList<String>) payload;
                final NotificationView panel = (NotificationView) presenter.view;
                // Without an attached view nothing is resolved. The view is read and null-checked
                // again inside the posted block, because that block runs later.
                if (panel == null) {
                    break;
                }

                ArrayList<Uri> uris = new ArrayList<>();
                for (String file : files) {
                    MediaItem item = MediaThumbs.queryVideoByPath(panel.getContext(), file);
                    // A path with no MediaStore row is skipped.
                    if (item == null) {
                        continue;
                    }
                    Uri uri = Uri.withAppendedPath(
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            String.valueOf(item.id)
                    );
                    uris.add(uri);
                }
                // When no path resolved to a row, no write request is made.
                if (uris.isEmpty()) {
                    break;
                }
                // The files can be moved only once the user lets the app write them.
                MainThreadPoster.post(() -> {
                    NotificationView view = (NotificationView) presenter.view;
                    // MediaStore.createWriteRequest exists only from API 30, so older devices get
                    // no intent.
                    if (view != null && Build.VERSION.SDK_INT >= 30) {
                        view.setDeleteIntent(MediaStore.createWriteRequest(view.getContext().getContentResolver(), uris));
                    }
                });
                break;
            }
            case 1:
                ((EventDispatcher) target).dispatch((WorkEvent) payload);
                break;
            case 2: {
                final WakeLockController.Holder holder = (WakeLockController.Holder) target;
                final AtomicBoolean result = (AtomicBoolean) payload;
                // The flag check and the release happen under the holder's lock, so other code
                // that locks the same holder cannot run between them.
                synchronized (holder) {
                    if (result.get()) {
                        PowerManager.WakeLock lock = holder.wakeLock;
                        // A null lock means none is held, so there is nothing to release.
                        if (lock != null) {
                            lock.release();
                        }
                    }
                }
                break;
            }
            default: {
                final SubtitleSearchResultSheetView view =
                        (SubtitleSearchResultSheetView) target;
                final Exception error = (Exception) payload;
                // The exception's message is formatted into the error string resource.
                Toast.makeText(
                        view.getContext(),
                        view.getContext().getString(
                                R.string.error_downloading_subtitle,
                                error.getMessage()
                        ),
                        Toast.LENGTH_SHORT
                ).show();
                // Re-enabling the button lets the user try the download again after this failure.
                view.downloadButton.setEnabled(true);
                break;
            }
        }
    }
}
