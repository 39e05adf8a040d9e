/*
 * Settings are replaced whole: a caller reads them, changes a copy through buildUpon, and sets the
 * new object back.
 */
package app.selection;

/**
 * A player as the settings popup of a player control view sees it: which commands it offers and
 * the track selection settings it plays with.
 */
public interface TrackPlayer {
    /** Command 29: the track selection settings may be changed. */
    boolean hasCommand(int command);

    TrackSelectionSettings getTrackSelectionSettings();

    void setTrackSelectionSettings(TrackSelectionSettings settings);
}
