/*
 * Declares a BaseView with two members: showing one ListItemHolder entry and exposing its Context.
 */
package app.ui.callback2;

import android.content.Context;

import app.view.BaseView;

public interface FolderListView extends BaseView {
    void showFolderEntry(ListItemHolder selectedEntry);

    Context getContext();
}
