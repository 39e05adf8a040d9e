/*
 * View contract with one method receiving a width and height in ints.
 */
package app.ui.callback2;

import app.view.BaseView;

public interface SizeView extends BaseView {
    void setSize(int width, int height);
}
