/*
 * Forwards user drags on a seek bar whose progress is in whole seconds to the owning sheet: it
 * stores the new position in milliseconds, refreshes the time label and notifies the sheet's
 * callback.
 */
package com.welvelix.thvideoplayer.ui.view;

import android.widget.SeekBar;

import app.capture.VideoPlayerUtils;
import app.util.StringUtils;
import app.videoplayer.SubtitleTimeListener;

public final class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final BookmarkSheetView owner;

    public ProgressSeekListener(BookmarkSheetView owner) {
        this.owner = owner;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // Progress counts seconds, so progress 75 becomes 75000 ms; the long literal keeps the
            // product from overflowing int.
            long newPosition = progress * 1000L;
            owner.currentPosition = newPosition;
            if (owner.currentTimeText != null) {
                owner.currentTimeText.setText(StringUtils.formatHms(VideoPlayerUtils.millisToSeconds(newPosition)));
            }
            if (owner.callback != null) {
                ((SubtitleTimeListener) owner.callback).onTimeChanged(newPosition);
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
