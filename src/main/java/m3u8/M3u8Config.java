/*
 * A mutable holder whose tempDir stays null until it is set.
 */
package m3u8;

/** Settings of the m3u8 downloads: the folder their temporary segment files go to. */
public final class M3u8Config {
    public String tempDir;
}
