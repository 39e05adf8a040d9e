// The app's own merged class under the ironSource SDK package: only the cases its callers use.
package com.ironsource;

import com.drasavik.main.ui.presenter.CloudDrivePresenter;

/**
 * Runnable carrying a kind code and two objects, for work posted on a cloud drive presenter.
 */
public class tj_2 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public tj_2(int p0, Object p1, Object p2) {
        this.kind = p0;
        this.first = p1;
        this.second = p2;
    }

    /**
     * CloudDrivePresenter (kind 1): a ShowVideoEvent loads the current folder again and scrolls to
     * the entry with the event's id.
     */
    @Override
    public void run() {
        // run never reads kind. first must be a CloudDrivePresenter and second a ShowVideoEvent,
        // or the casts throw ClassCastException.
        CloudDrivePresenter presenter = (CloudDrivePresenter) this.first;
        CloudDrivePresenter.ShowVideoEvent event = (CloudDrivePresenter.ShowVideoEvent) this.second;
        // The event's value is passed on unchanged.
        presenter.onPlayerResumed(event.value);
    }
}
