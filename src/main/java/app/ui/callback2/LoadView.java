/*
 * Declares a BaseView that shows CloudEntry results with an isDetail flag, reports errors and
 * warnings as Exception, hides the load state and exposes its Context.
 */
package app.ui.callback2;

import android.content.Context;

import java.util.List;

import app.view.BaseView;
import cloud.alvania.CloudEntry;

public interface LoadView extends BaseView {

    void showLoadError(Exception e);

    Context getContext();

    void showLoadWarning(Exception e);

    void showLoadedItems(List<CloudEntry> entryList, boolean isDetail);

    void hideLoad();
}
