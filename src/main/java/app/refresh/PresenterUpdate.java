/*
 * Applies one view update of a SetSecurityPresenter when run, chosen by the type given at
 * construction. Only type 3 does anything; any other type is a no-op.
 */
package app.refresh;

import app.ui.callback2.TabView;

import com.drasavik.main.ui.presenter.SetSecurityPresenter;

// Main-thread updates of a presenter's view, chosen by type.
public final class PresenterUpdate implements Runnable {
    public final SetSecurityPresenter presenter;
    public final int type;

    public PresenterUpdate(SetSecurityPresenter presenter, int type) {
        this.presenter = presenter;
        this.type = type;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 3: {
                // The security information is saved: the setup screen is done.
                TabView view = (TabView) presenter.view;
                if (view != null) {
                    view.reloadPage();
                }
                break;
            }
            default:
                break;
        }
    }
}
