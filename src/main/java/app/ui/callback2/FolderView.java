/*
 * Declares a BaseView that shows a folder by path, refreshes, receives a selection as ids, a raw
 * list and an int action, and exposes its Context.
 */
package app.ui.callback2;

import android.content.Context;

import java.util.ArrayList;

import app.view.BaseView;

public interface FolderView extends BaseView {

    void showFolder(String path);

    Context getContext();

    void onItemsSelected(long[] taskIds, ArrayList entries, int action);

    void refreshFolder();
}
