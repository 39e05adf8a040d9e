/*
 * Declares a BaseView that shows a list of LocalVideoFolder items and exposes its Context.
 */
package app.ui.callback2;

import android.content.Context;

import java.util.List;

import app.model.LocalVideoFolder;
import app.view.BaseView;

public interface ListView2 extends BaseView {
    void showItems(List<LocalVideoFolder> items);

    Context getContext();
}
