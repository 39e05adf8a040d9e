/*
 * Each constant carries the label for its tab. Moving a constant moves its tab, so CUSTOM must
 * stay first for the hand-set levels to keep the first tab.
 */
package app.player.model;

/**
 * Equalizer presets of the player, in the order of the preset tabs; CUSTOM holds the levels the
 * user set by hand.
 */
public enum EqualizerPreset {
    CUSTOM("Custom"),
    NORMAL("Normal"),
    CLASSICAL("Classical"),
    DANCE("Dance"),
    FLAT("Flat"),
    FOLK("Folk"),
    HEAVY_METAL("Heavy metal"),
    POP("Pop"),
    JAZZ("Jazz"),
    ROCK("Rock");

    /**
     * Fixed English text set here, not taken from resources.
     */
    public final String displayName;

    EqualizerPreset(String displayName) {
        this.displayName = displayName;
    }
}
