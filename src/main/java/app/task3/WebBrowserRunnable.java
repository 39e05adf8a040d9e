/*
 * Delivers one of two results by kind. Kind 0 shows a download event's name in the web browser
 * presenter's detail view, and any other kind passes the payload to a ResultCallback2 as a
 * CloudEntry.
 */
package app.task3;

import com.drasavik.main.ui.presenter.WebBrowserPresenter;

import app.log.Logger2;
import app.ui.callback2.DetailView;
import cloud.alvania.ResultCallback2;
import cloud.alvania.CloudEntry;
import app.download3.DownloadEvents;

public final class WebBrowserRunnable implements  Runnable {
    public final int kind;
    public final Object owner;
    public final Object payload;

    public WebBrowserRunnable(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
        WebBrowserPresenter webBrowserPresenter = (WebBrowserPresenter) this.owner;
        DownloadEvents.Event event = (DownloadEvents.Event) this.payload;

        Logger2 logger = WebBrowserPresenter.log;

        DetailView detailView = (DetailView) webBrowserPresenter.view;
        // The name is shown only when a view is attached and an event exists; otherwise the event
        // is dropped.
        if (detailView != null && event != null) {
            detailView.showDetailName(event.name);
        }
        break;
    default:
        ( (ResultCallback2) owner).onSuccess((CloudEntry) payload);
        break;
    }
    }

}
