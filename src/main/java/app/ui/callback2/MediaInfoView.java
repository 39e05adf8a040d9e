/*
 * View contract for media details: sets a raw item list, shows one DownloadItem, shows loading and
 * signals changes.
 */
package app.ui.callback2;

import android.content.Context;

import java.util.ArrayList;

import model.DownloadItem;

import app.view.BaseView;

public interface MediaInfoView extends BaseView {
    void hideDetails();

    void setItems(ArrayList items);

    void showItemDetails(DownloadItem item);

    Context getContext();

    void showLoading();

    void notifyChanged();
}
