/*
 * Two steps: Detecting while the search runs, DetectDone once it ends.
 */
package app.player.model;

/** Progress of the search for cast devices. */
public enum CastEvent {
    Detecting,
    DetectDone
}
