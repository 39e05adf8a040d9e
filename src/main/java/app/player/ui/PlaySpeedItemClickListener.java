/*
 * A click on one speed button in the play-speed popup reports that button's index to the popup's
 * callback and then hides the popup.
 */
package app.player.ui;

import android.view.View;

public final class PlaySpeedItemClickListener implements View.OnClickListener {
    public final PlaySpeedPopupView popup;
    public final int speedIndex;

    public PlaySpeedItemClickListener(PlaySpeedPopupView popup, int speedIndex) {
        this.popup = popup;
        this.speedIndex = speedIndex;
    }

    @Override
    public final void onClick(View view) {
        // The callback is called without a null check, so it must be set before the popup is
        // shown.
        popup.callback.onSpeedSelected(speedIndex);
        popup.hide();
    }
}
