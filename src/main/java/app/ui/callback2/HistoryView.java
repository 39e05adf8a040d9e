/*
 * Declares a BaseView with two members: its Context and showing a raw list of entries.
 */
package app.ui.callback2;

import android.content.Context;

import java.util.ArrayList;

import app.view.BaseView;

public interface HistoryView extends BaseView {

    Context getContext();

    void showHistory(ArrayList entries);
}
