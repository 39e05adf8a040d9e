/*
 * Shows a cloud entry in the detail view of the callback's presenter. It then posts a
 * DownloadStatus event on the default EventBus with the entry's id, the Seconds action and the
 * updated entry. Both steps are skipped when no detail view is attached.
 */
package app.task3;

import com.drasavik.main.ui.presenter.SaveToCloudCallback;
import com.drasavik.main.ui.presenter.WebBrowserPresenter;

import cloud.DownloadStatus;
import app.ui.callback2.DetailView;
import cloud.alvania.CloudEntry;

import org.greenrobot.eventbus.EventBus;

public final class WebBrowserDownloadTask implements Runnable {

    public final SaveToCloudCallback holder;

    public final CloudEntry entry;

    public final CloudEntry updatedEntry;

    public WebBrowserDownloadTask(SaveToCloudCallback holder,
                                  CloudEntry entry,
                                  CloudEntry updatedEntry) {
        this.holder = holder;
        this.entry = entry;
        this.updatedEntry = updatedEntry;
    }

    @Override
    public final void run() {
        SaveToCloudCallback holder = this.holder;
        DetailView detailView =
                (DetailView) holder.presenter.view;
        // The event is posted only after the view shows the entry, so no event goes out without a
        // view.
        if (detailView == null) {
            return;
        }
        CloudEntry entry = this.entry;
        detailView.showDetailItem(entry);
        EventBus bus = EventBus.getDefault();
        DownloadStatus.Action seconds =
                DownloadStatus.Action.Seconds;
        long entryId = entry.id;
        CloudEntry updatedEntry = this.updatedEntry;
        // The event id comes from entry while the carried entry is updatedEntry, so subscribers
        // receive both the original id and the newer data.
        DownloadStatus event =
                new DownloadStatus(entryId, seconds, updatedEntry);
        bus.post(event);
    }
}
