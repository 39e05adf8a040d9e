/*
 * Methods a Presenter-based bookmark screen must provide. Entries are addressed by an int index
 * plus a String key, and lists arrive as raw SparseArray and ArrayList with a position or flag.
 */
package app.ui.callback2;

import android.util.SparseArray;

import java.util.ArrayList;

import app.mvp.Presenter;

public interface BookmarkView extends Presenter {
    void updateList(SparseArray map, ArrayList items, int position, boolean flag);

    void setFlag(int index, String key, boolean flag);

    void showTitle(String title);

    void setTexts(int index, String key, String value);

    void showDetails(ArrayList items, SparseArray map, boolean flag, String key, String value);
}
