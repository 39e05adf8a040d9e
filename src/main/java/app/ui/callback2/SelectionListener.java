/*
 * Declares Presenter callbacks for a selection: changes, moves and clears arrive as lists, and
 * deletions as BottomMenuDataModel items. Renames, a source and destination path pair, and an
 * index with a folder id arrive as plain values.
 */
package app.ui.callback2;

import java.util.ArrayList;

import app.mvp.Presenter;
import com.drasavik.main.model.BottomMenuDataModel;

public interface SelectionListener extends Presenter {

    void onSelectionChanged(ArrayList<String> selected);

    void onSelectionDeleted(ArrayList<BottomMenuDataModel> selected);

    void onSelectionMoved(ArrayList<String> selected);

    void onSelectionRenamed(String newName);

    void onSelectionPair(String srcPath, String destPath);

    void onSelectionIndex(int index, long folderId);

    void onSelectionCleared(ArrayList selected);
}
