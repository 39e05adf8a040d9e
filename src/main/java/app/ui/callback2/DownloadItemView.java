/*
 * Declares a BaseView that shows an item by task id or a CloudEntry's file detail, reports an
 * Exception, refreshes, hides progress and exposes its Context.
 */
package app.ui.callback2;

import android.content.Context;

import app.view.BaseView;
import cloud.alvania.CloudEntry;

public interface DownloadItemView extends BaseView {

    void showItem(long taskId);

    void hideProgress();

    Context getContext();

    void showError(Exception e);

    void refresh();

    void showFileDetail(CloudEntry entry);
}
