/*
 * Language-select sheet callback that only keeps a reference to its owning listener and overrides
 * no callback methods.
 */
package app.videoplayer;

import com.welvelix.thvideoplayer.ui.view.SubtitleLanguageSelectSheetView;

public final class PlayerRetryListener implements SubtitleLanguageSelectSheetView.LanguageSelectCallback {
    public final ViewHolderListener owner;

    public PlayerRetryListener(ViewHolderListener owner) {
        this.owner = owner;
    }
}
