// The app's own merged class under the Adjust SDK package: only the cases its callers use.
package com.adjust.sdk;

import com.drasavik.main.ui.presenter.WebBrowserPresenter;

import app.download3.DownloadEvents;
import app.ui.callback2.DetailView;
import cloud.alvania.ResultCallback2;

import errors.ClientException2;

/**
 * A Runnable whose kind picks one of two actions on target, with value as the argument; other
 * kinds do nothing.
 */
public class k_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public k_2(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2: {
                // The videos of a page changed: the browser's view counts them again.
                DetailView view = (DetailView) ((WebBrowserPresenter) target).view;
                // Skips when the presenter has no view or no event was passed. Otherwise only the
                // event's url reaches the view.
                if (view != null && value != null) {
                    view.showDetailName(((DownloadEvents.VideoUrlEvent) value).url);
                }
                break;
            }
            // Casting null succeeds, so a null value reaches onFailure as null.
            case 3:
                // A cloud call that failed with a client error.
                ((ResultCallback2) target).onFailure((ClientException2) value);
                break;
            default:
                break;
        }
    }
}
