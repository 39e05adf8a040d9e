/*
 * Sends a tapped subtitle file or folder entry to the browser sheet held as the target of the
 * adapter's listener. That target must be a SubtitleFileBrowserSheetView for the cast to hold, and
 * with no listener the tap is ignored.
 */
package app.subtitle3;

import android.view.View;

import app.model.SubtitleFileEntry;

import com.welvelix.thvideoplayer.ui.view.SubtitleFileBrowserSheetView;

public final class PlaylistItemClickListener implements View.OnClickListener {
    public final SubtitleFileAdapter adapter;
    public final SubtitleFileEntry video;

    public PlaylistItemClickListener(SubtitleFileAdapter adapter, SubtitleFileEntry video) {
        this.adapter = adapter;
        this.video = video;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            SubtitleFileBrowserSheetView.handleFileClick((SubtitleFileBrowserSheetView) adapter.listener.target, video);
            return;
        }
    }
}
