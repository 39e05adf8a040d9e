/*
 * Calls notifyDataSetChanged on a target that must be a DownloadListAdapter2 when onComplete
 * fires, so every row rebinds; one object serves as both a selection-action callback and a
 * remote-play listener.
 */
package app.download.ui;

import app.ads.recycler.SelectionAdapter;
import app.norritro.ui.DownloadListAdapter2;

import com.welvelix.thvideoplayer.ui.view.VideoRemotePlayView;

public final class AdapterRefreshCallback implements SelectionAdapter.SelectionActionCallback, VideoRemotePlayView.RemotePlayListener {
    public final Object target;

    public AdapterRefreshCallback(Object obj) {
        this.target = obj;
    }

    @Override
    public void onComplete() {
        ((DownloadListAdapter2) this.target).notifyDataSetChanged();
    }
}
