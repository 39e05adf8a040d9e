/*
 * Declares Presenter callbacks for sorting. FolderItem entries are added to, or passed in, a
 * LinkedList along with an int and a flag, and entries are loaded by folder id. sortItems takes a
 * CloudEntry list with ordering arguments and returns a List, and onSortItemAdded reports a
 * boolean.
 */
package app.ui.callback2;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.norritro.ui.FolderTitleAdapter;
import app.mvp.Presenter;
import cloud.alvania.CloudEntry;

public interface SortListener extends Presenter {

    boolean onSortItemAdded(FolderTitleAdapter.FolderItem sortSpinner, LinkedList<FolderTitleAdapter.FolderItem> sortItems);

    void onSortChanged(int orientation, boolean folderExists, LinkedList<FolderTitleAdapter.FolderItem> sortItems);

    void loadEntryList(long folderId, boolean isForBrowsing);

    List<CloudEntry> sortItems(List<CloudEntry> items, long folderId, boolean ascending, ArrayList<Long> loadAll, long orderBy);

    void onSortRenamed(long accountEntityId, String s);
}
