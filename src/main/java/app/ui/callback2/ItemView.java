/*
 * Presenter callbacks that add, remove or clear UploadTask2 items.
 */
package app.ui.callback2;

import app.mvp.Presenter;
import cloud.alvania.UploadTask2;

public interface ItemView extends Presenter {
    void onAdd(UploadTask2 item);

    void onRemove(UploadTask2 item);

    void clear();
}
