/*
 * Declares the BaseView side of an album list, into which albums with covers, loading state,
 * counts, ranges, progress and byte figures are pushed; getContext is its only member that returns
 * a value.
 */
package app.ui.callback2;

import android.content.Context;

import androidx.annotation.Nullable;

import com.drasavik.main.model.AlbumWithCoverTask;

import java.util.ArrayList;

import app.view.BaseView;

public interface AlbumListView extends BaseView {

    void showAlbumsWithCover(@Nullable ArrayList<AlbumWithCoverTask> gridViewAdapter);

    void setAlbumRange(int progress, int max);

    void showAlbumLoading();

    void hideAlbumLoading();

    void setAlbumProgress(int json, int lineNumber);

    Context getContext();

    void clearAlbums();

    void setAlbumCount(int count);

    void onAlbumChanged();

    void updateAlbumBytes(int progress, int max, long start, long end);
}
