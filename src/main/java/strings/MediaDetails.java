/*
 * A mutable holder whose two fields start null.
 */
package strings;

/**
 * What the player knows of the playing media (its title and artist).
 */
public class MediaDetails {
    public CharSequence title;
    public CharSequence artist;
}
