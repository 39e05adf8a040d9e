// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl;

import java.io.File;

import app.log.Logger2;
import app.log.MainThreadPoster;
import app.network.MediaThumbs;
import app.ui.callback2.NotificationView;
import app.util.FileUtils;
import com.drasavik.main.ui.presenter.AllLocalVideoListPresenter;

/**
 * Carries three untyped values and a type; run casts the values to what the chosen case expects.
 */
public final class u9_2 implements Runnable {
    public static final Logger2 LOG = new Logger2("u9_2");
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * Selects the case in run; only 1 is handled, and any other value makes run throw
     * IllegalArgumentException.
     */
    public final int type;

    public u9_2(Object first, Object second, Object third, int type) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.type = type;
    }

    @Override
    public final void run() {
        switch (type) {
            case 1: {
                // AllLocalVideoListPresenter: renames the local video at the path to the new name,
                // keeping its extension. A taken name is reported; otherwise the list reloads.
                AllLocalVideoListPresenter presenter = (AllLocalVideoListPresenter) first;
                NotificationView view = presenter.getView();
                // With no view attached, nothing is renamed and nothing is posted.
                if (view == null) {
                    return;
                }
                File oldFile = new File((String) second);
                String extension = FileUtils.getExtension(oldFile.getPath());
                // Example: second "/v/clip.mp4" and third "trip" give "trip.mp4" when getExtension
                // yields "mp4"; with a null extension the new name is used as given.
                String newFileName = extension == null ? (String) third : third + "." + extension;
                File newFile = new File(oldFile.getParentFile(), newFileName);
                // An existing file is never overwritten; the view is told on the main thread and
                // the old file stays as it was.
                if (newFile.exists()) {
                    MainThreadPoster.post(view::showNotification);
                    return;
                }
                // renameTo reports failure by returning false rather than throwing, so a failure
                // is only logged.
                if (oldFile.renameTo(newFile)) {
                    MediaThumbs.scanFile(view.getContext(), newFile);
                } else {
                    LOG.error("Rename failed: " + oldFile, null);
                }
                // Posted after both a successful and a failed rename, so the view updates either
                // way.
                MainThreadPoster.post(view::showNotificationEmpty);
                return;
            }
            default:
                throw new IllegalArgumentException("Unknown u9_2 type " + type);
        }
    }
}
