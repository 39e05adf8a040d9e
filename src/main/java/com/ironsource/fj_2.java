// The app's own merged class under the ironSource SDK package: only the cases its callers use.
package com.ironsource;

import android.app.PendingIntent;

import app.ui.callback2.NotificationView;
import com.drasavik.main.ui.presenter.AllLocalVideoListPresenter;

public final class fj_2 implements Runnable {
    public final int type;
    public final Object first;
    public final Object second;

    /**
     * For type 2, first must be an AllLocalVideoListPresenter and second a PendingIntent, or run
     * throws ClassCastException.
     */
    public fj_2(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (type) {
            case 2: {
                // AllLocalVideoListPresenter: the write request for the videos to move goes to the
                // view, which asks the user to allow it.
                NotificationView view = ((AllLocalVideoListPresenter) first).getView();
                if (view != null) {
                    view.setDeleteIntent((PendingIntent) second);
                }
                return;
            }
            default:
                // Any type but 2 throws, so a wrong type shows up at run time on whichever thread
                // runs this instead of being ignored.
                throw new IllegalArgumentException("Unknown fj_2 type " + type);
        }
    }
}
