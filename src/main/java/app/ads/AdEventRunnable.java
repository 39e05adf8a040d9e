/*
 * Runs a deferred refresh: whatever the kind, it treats the arguments as a WebBrowserPresenter and
 * an AddVideoEvent and asks the presenter's detail view to update.
 */
package app.ads;

import com.drasavik.main.ui.presenter.WebBrowserPresenter;

import app.ui.callback2.DetailView;

import app.download3.DownloadEvents;

/**
 * Runs the action picked by kind; the default (4) refreshes the presenter's detail view.
 */
public
final class AdEventRunnable implements Runnable
{
    public final int kind; // selects which action run() performs
    public final Object first, second;

    public AdEventRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            // Every kind lands here, so kind has no effect.
            default: {
                WebBrowserPresenter presenter = (WebBrowserPresenter) first;
                DownloadEvents.AddVideoEvent event = (DownloadEvents.AddVideoEvent) second;
                DetailView view = (DetailView) presenter.view;
                // A null event or a missing view skips the refresh; the event's contents are never
                // read.
                if (view != null && event != null) {
                    view.onDetailChanged();
                }
                break;
            }
        }
    }
}
