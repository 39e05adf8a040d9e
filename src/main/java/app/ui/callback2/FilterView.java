/*
 * Declares a BaseView that shows a ListItemHolder entry, enables or disables filtering, lists
 * string options, clears itself and exposes its Context.
 */
package app.ui.callback2;

import android.content.Context;

import java.util.ArrayList;

import app.view.BaseView;

public interface FilterView extends BaseView {

    void showFilter(ListItemHolder selectedEntry);

    void setFilterEnabled(boolean archivesExist);

    Context getContext();

    void showFilterOptions(ArrayList<String> pdfFiles);

    void clearFilter();
}
