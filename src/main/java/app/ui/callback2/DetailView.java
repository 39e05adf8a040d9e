/*
 * Declares the BaseView side of a detail screen, filled with a CloudEntry, an UploadSession, a
 * list, a Bitmap or a name, and driven through loading, empty, hidden, refreshed and cleared
 * states; getContext is its only member that returns a value.
 */
package app.ui.callback2;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;

import app.view.BaseView;
import cloud.alvania.CloudEntry;
import cloud.alvania.UploadSession;

public interface DetailView extends BaseView {

    void setDetailTab(int tabId);

    void showDetailEmpty();

    void showDetailItem(CloudEntry entry);

    void hideDetail();

    void showDetailLoading();

    void onDetailChanged();

    void onDetailClosed();

    Context getContext();

    void clearDetail();

    void refreshDetail();

    void showDetailFile(UploadSession session);

    /**
     * Takes a raw ArrayList, so the compiler does not check element types.
     */
    void showDetailList(ArrayList items);

    void showDetailImage(Bitmap bitmap);

    void showDetailName(String name);
}
