/*
 * Contract for presenting a ContainerView, covering its active and locked flags, showing and
 * dismissing, moving views between containers, teardown, and a readable ViewState.
 */
package app.command;

import android.view.ViewGroup;
import app.ui.icons.ViewState;

public interface ViewPresenter {

    void attach(ContainerView view);

    void setActive(boolean active);

    boolean isActive();

    void reset();

    void swapViews(ViewGroup container, ViewGroup viewGroup);

    void setLocked(boolean locked);

    void show();

    void dismiss();

    void destroy();

    ViewState getState();

    void refresh();
}
