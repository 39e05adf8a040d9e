/*
 * Holds a reference to a web browser presenter and has no behavior of its own.
 */
package app.task3;

import com.drasavik.main.ui.presenter.WebBrowserPresenter;

public final class WebBrowserHolder {

    public final WebBrowserPresenter presenter;

    public WebBrowserHolder(WebBrowserPresenter presenter) {
        this.presenter = presenter;
    }
}
