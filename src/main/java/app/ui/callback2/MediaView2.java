package app.ui.callback2;

import android.graphics.Bitmap;

import app.mvp.Presenter;

/**
 * A Presenter despite its View-like name. The thumbnail, cover and preview setters each take a
 * Bitmap keyed by task id.
 */
public interface MediaView2 extends Presenter {

    void showMediaItem(long itemId);

    void onMediaRemoved(long missionId);

    void updateMediaInfo(long taskId, String title, boolean isVideo);

    void setMediaThumbnail(long taskId, Bitmap bitmap);

    void setMediaCover(long taskId, Bitmap coverBitmap);

    void showMediaPath(String folderPath);

    void showNativeAd(com.applovin.mediation.nativeAds.a_2 ad);

    void showEmpty();

    void onMediaTitleChanged(long taskId, String title);

    void updateMediaPreview(long taskId, Bitmap preview);

    /**
     * The browser has no page left to go back to; exitAction carries out the exit.
     */
    void handleExit(Runnable exitAction);

    /**
     * Loads the url in the current tab.
     */
    void loadUrl(String url);
}
