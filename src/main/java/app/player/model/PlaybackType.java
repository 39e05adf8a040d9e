/*
 * Each mode pairs a PresetReverb preset with its label. presetId is a short because the platform's
 * preset constants are shorts, and it is passed straight to the reverb.
 */
package app.player.model;

import android.media.audiofx.PresetReverb;

/**
 * Reverb modes of the player's audio effects; presetId is the PresetReverb preset it applies.
 */
public enum PlaybackType {
    NONE(PresetReverb.PRESET_NONE, "None"),
    SMALL_ROOM(PresetReverb.PRESET_SMALLROOM, "Small room"),
    MEDIUM_ROOM(PresetReverb.PRESET_MEDIUMROOM, "Medium room"),
    LARGE_ROOM(PresetReverb.PRESET_LARGEROOM, "Large room"),
    MEDIUM_HALL(PresetReverb.PRESET_MEDIUMHALL, "Medium hall"),
    LARGE_HALL(PresetReverb.PRESET_LARGEHALL, "Large hall"),
    PLATE(PresetReverb.PRESET_PLATE, "Plate");

    public final short presetId;
    public final String displayName;

    PlaybackType(short presetId, String displayName) {
        this.presetId = presetId;
        this.displayName = displayName;
    }
}
