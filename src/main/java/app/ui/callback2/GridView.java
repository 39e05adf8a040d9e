/*
 * Declares a BaseView that takes a column count and a raw list of items to show, and exposes its
 * Context.
 */
package app.ui.callback2;

import android.content.Context;

import java.util.ArrayList;

import app.view.BaseView;

public interface GridView extends BaseView {

    void setGridColumns(int columns);

    void showGridItems(ArrayList downloadTaskData);

    Context getContext();
}
