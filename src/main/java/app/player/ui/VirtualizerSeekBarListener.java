/*
 * Mirrors the bass-boost listener for the virtualizer. Each user drag updates the percentage
 * label, clamps the value into 0–1000, applies it to the shared EqualizerManager's virtualizer and
 * then saves the settings.
 */
package app.player.ui;

import android.widget.SeekBar;

import app.log.Logger2;
import audio.EqualizerManager;

public final class VirtualizerSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final EqualizerSheetView owner;

    public VirtualizerSeekBarListener(EqualizerSheetView owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Refreshes made by code report fromUser false and are ignored here.
        if (!fromUser || this.owner.equalizer == null) {
            return;
        }
        this.owner.virtualizerValue.setText(progress + "%");
        EqualizerManager equalizer = this.owner.equalizer;
        short strength = (short) progress;
        Logger2 logger = equalizer.logger;
        // With no virtualizer, the label has already changed but nothing is applied or saved.
        if (equalizer.virtualizer == null) {
            logger.warnWithException("Virtualizer not initialized", null);
            return;
        }
        try {
            short clampedStrength = (short) Math.max(0, Math.min(1000, strength));
            // When the device does not support setting strength, the call is skipped, but
            // saveSettings still runs.
            if (equalizer.virtualizer.getStrengthSupported()) {
                equalizer.virtualizer.setStrength(clampedStrength);
            }
            equalizer.saveSettings();
            logger.debug("Virtualizer strength set to: " + ((int) clampedStrength));
        } catch (Exception e) {
            logger.error("Failed to set Virtualizer strength", e);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
