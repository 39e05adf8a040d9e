/*
 * Declares a BaseView for sharing. showMessage accepts a null message together with a success
 * flag, while path and title must be non-null. Selection can be set or cleared, and the dialog
 * dismissed.
 */
package app.ui.callback2;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.view.BaseView;

public interface ShareView extends BaseView {

    void setSelectionOption(int count, boolean selected);

    void clearSelection();

    void showMessage(@Nullable String msg, boolean success);

    void showPath(@NonNull String path);

    void dismissDialog();

    Context getContext();

    void showTitle(@NonNull String title);
}
