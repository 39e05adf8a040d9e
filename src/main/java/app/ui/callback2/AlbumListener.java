/*
 * Declares Presenter callbacks for selecting, renaming, clearing and choosing albums, each
 * returning void.
 */
package app.ui.callback2;

import app.mvp.Presenter;
import com.drasavik.main.model.Album;

public interface AlbumListener extends Presenter {

    void onAlbumSelected(long downloadId);

    void onAlbumRenamed(long folderId, String newName);

    void onAlbumCleared();

    void onAlbumChosen(Album album);
}
