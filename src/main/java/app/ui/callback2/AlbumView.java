package app.ui.callback2;

import android.content.Context;

import app.browser.PendingUrlData;
import app.view.BaseView;

/**
 * View for albums. It hands over the pending URL data and exposes its Context to callers.
 */
public interface AlbumView extends BaseView {
    void showAlbumEmpty();

    PendingUrlData getAlbumAdapter();

    void onAlbumOpened(long albumId);

    Context getContext();

    void onAlbumDeleted(long albumId);

    void updateAlbum(long albumId, String name, boolean hasCover);
}
