/*
 * Online-search sheet callback that only stores the adapter, sheet view and subtitle controller
 * passed in. It overrides no callback methods and adds no behaviour of its own.
 */
package app.videoplayer;

import com.welvelix.thvideoplayer.ui.view.OnlineSearchSheetView;

import opensubtitle.OpenSubtitleController;

public final class ViewHolderListener implements OnlineSearchSheetView.OnlineSearchSheetCallback {
    public final PlayerCallbackAdapter presenter;
    public final OnlineSearchSheetView view;
    public final OpenSubtitleController hostItem;

    public ViewHolderListener(PlayerCallbackAdapter presenter, OnlineSearchSheetView view, OpenSubtitleController host) {
        this.presenter = presenter;
        this.view = view;
        this.hostItem = host;
    }
}
