/*
 * Applies the bass-boost seek bar's position to the shared EqualizerManager. On each user drag it
 * shows the raw progress as a percentage in the sheet's label, clamps the value into 0–1000, sets
 * it on the bass boost effect and saves the settings.
 */
package app.player.ui;

import android.annotation.SuppressLint;
import android.widget.SeekBar;

import app.log.Logger2;
import audio.EqualizerManager;

public final class BassBoostSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final EqualizerSheetView owner;

    public BassBoostSeekBarListener(EqualizerSheetView owner) {
        this.owner = owner;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes made by code, such as the sheet's own setProgress during a refresh, report
        // fromUser false, so they never write back to the effect.
        if (!fromUser || this.owner.equalizer == null) {
            return;
        }
        this.owner.bassBoostValue.setText(progress + "%");
        EqualizerManager equalizer = this.owner.equalizer;
        short strength = (short) progress;
        Logger2 logger = equalizer.logger;
        if (equalizer.bassBoost == null) {
            logger.warnWithException("BassBoost not initialized", null);
            return;
        }
        try {
            // The cast to short happens before the clamp, so progress 1200 is applied and logged
            // as 1000 while the label above still reads 1200%.
            short clampedStrength = (short) Math.max(0, Math.min(1000, strength));
            equalizer.bassBoost.setStrength(clampedStrength);
            equalizer.saveSettings();
            logger.debug("BassBoost strength set to: " + ((int) clampedStrength));
        } catch (Exception e) {
            logger.error("Failed to set BassBoost strength", e);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
