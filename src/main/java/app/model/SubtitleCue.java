/*
 * The fields are final, so a cue never changes after construction; the constructor stores the
 * times as given.
 */
package app.model;

/**
 * One subtitle line: the text shown from startTime to endTime (milliseconds).
 */
public class SubtitleCue {
    public final long startTime;
    public final long endTime;
    public final String text;

    public SubtitleCue(long startTime, long endTime, String text) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.text = text;
    }
}
