/*
 * Main-thread follow-up of CloudManagerCheckTask. With a SettingsView attached, it closes the view
 * when reload is true and otherwise sets the checked state to enabled. With no view it does
 * nothing.
 */
package app.task3;

import app.log.Logger2;
import app.ui.callback2.SettingsView;
import com.drasavik.main.ui.presenter.CloudManagerPresenter;

public final class CloudManagerUpdateTask implements Runnable {
    public final CloudManagerPresenter presenter;
    public final boolean reload;
    public final boolean enabled;

    public CloudManagerUpdateTask(CloudManagerPresenter presenter, boolean reload, boolean enabled) {
        this.presenter = presenter;
        this.reload = reload;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        Logger2 LOG = CloudManagerPresenter.LOG;
        SettingsView view = (SettingsView)this.presenter.view;
        if (view == null) {
        } else {
            // reload takes precedence, and when it is set the enabled value is ignored.
            if (!reload) {
                view.setChecked(enabled);
            } else {
                view.close();
            }
        }
    }
}
