/*
 * Checks whether a pre-downloaded image qualifies for selection, and if so posts a runnable
 * carrying the presenter, the name, the entry and code 1. To qualify, the image must be found in
 * the presenter's ImagePreDownloadController, must have a local path and must be complete. It must
 * also pass a size rule set by mode.
 */
package app.task3;

import com.drasavik.main.ui.presenter.ImageAndVideoDownloadSelectPresenter;

import app.download3.ImagePreDownloadController;
import app.log.MainThreadPoster;
import model.DownloadItem;

public final class ImageVideoSelectCheckTask implements Runnable {
    public final ImageAndVideoDownloadSelectPresenter presenter;
    public final String parentPath;
    public final String name;
    public final int mode;

    public ImageVideoSelectCheckTask(ImageAndVideoDownloadSelectPresenter presenter, String parentPath, String name, int mode) {
        this.presenter = presenter;
        this.parentPath = parentPath;
        this.name = name;
        this.mode = mode;
    }

    @Override
    public final void run() {
        ImageAndVideoDownloadSelectPresenter presenter = this.presenter;
        ImagePreDownloadController controller = presenter.imageCache;
        String path = this.parentPath;
        String name = this.name;
        DownloadItem entry = controller.getImageEntry(path, name);
        if (entry == null || entry.localPath == null || !entry.complete) {
            return;
        }

        int target = this.mode;
        // Mode 10 accepts any size; other modes need an image larger than the limit
        if (target != 10) {
            int requiredSize;
            if (target == 11) {
                requiredSize = 1000;
            } else {
                requiredSize = 500;
            }
            // The image is rejected when both sides are at or below the limit, so one larger side
            // is enough. In mode 11 a 1200x800 image passes and a 1000x1000 image does not; other
            // modes use a limit of 500.
            if (entry.width <= requiredSize && entry.height <= requiredSize) {
                return;
            }
        }
        MainThreadPoster.post(new com.applovin.impl.sdk.s0_2(presenter, name, entry, 1));
    }
}
