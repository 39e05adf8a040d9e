/*
 * View contract for a scan screen: search box visibility, CloudEntry clicks, cancel and two error
 * paths.
 */
package app.ui.callback2;

import android.content.Context;

import cloud.alvania.CloudEntry;

import app.view.BaseView;

public interface ScanView extends BaseView {
    void hideSearch();

    void clearSearch();

    void showSearch();

    Context getContext();

    void onItemClicked(CloudEntry entry);

    void onError(Exception e);

    void onCancel();

    void onFailure(Exception e);
}
