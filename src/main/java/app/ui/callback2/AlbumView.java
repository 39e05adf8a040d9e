package app.ui.callback2;

import android.content.Context;

import app.model.AlbumAdapter;
import app.view.BaseView;

/**
 * View for albums. It exposes its AlbumAdapter and its Context to callers.
 */
public interface AlbumView extends BaseView {
    void showAlbumEmpty();

    AlbumAdapter getAlbumAdapter();

    void onAlbumOpened(long albumId);

    Context getContext();

    void onAlbumDeleted(long albumId);

    void updateAlbum(long albumId, String name, boolean hasCover);
}
