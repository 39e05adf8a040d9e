/*
 * Declares Presenter callbacks for images. A Bitmap can arrive with a path and title, a thumbnail
 * can be updated by title, and loading, toggling, clearing, refreshing and removal are signalled.
 * One method takes DownloadEvents and another takes an UploadSession.
 */
package app.ui.callback2;

import android.graphics.Bitmap;

import app.download3.DownloadEvents;
import app.mvp.Presenter;
import cloud.alvania.UploadSession;

public interface ImageListener extends Presenter {
    void onImageNamed(String dir, String filter);

    void onImageToggled(boolean show);

    void showImage(Bitmap b, String path, String title);

    void onImageLoaded(DownloadEvents path, String title);

    void updateImageThumb(String title, Bitmap rect);

    void onImageClear();

    void onImageRemoved(long siteId);

    void onImageRefresh();

    void showImageItem(UploadSession session);
}
