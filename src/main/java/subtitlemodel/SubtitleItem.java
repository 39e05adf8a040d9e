/*
 * An immutable pair of a display name and the uri of its source.
 */
package subtitlemodel;

/**
 * One subtitle track of the player: its name and the file or url it is read from.
 */
public final class SubtitleItem {
    public final String name;
    public final String uri;

    public SubtitleItem(String name, String uri) {
        this.name = name;
        this.uri = uri;
    }
}
