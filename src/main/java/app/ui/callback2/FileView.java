/*
 * View contract that receives a raw ArrayList of files and exposes a Context.
 */
package app.ui.callback2;

import android.content.Context;

import java.util.ArrayList;

import app.view.BaseView;

public interface FileView extends BaseView {
    Context getContext();

    void setFiles(ArrayList files);
}
