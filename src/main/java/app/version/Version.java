/*
 * Immutable major.minor.patch value with lenient parsing: parse trims the text, splits it on dots
 * and accepts exactly three integer parts, returning null otherwise. equals and hashCode use all
 * three numbers, so versions work as map keys.
 */
package app.version;

import androidx.annotation.Nullable;

/**
 * An app version of the form major.minor.patch.
 */
public final class Version {
    public final int major;
    public final int minor;
    public final int patch;

    public Version(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
    }

    /**
     * The version in the text, as "major.minor.patch"; null when the text is no such version.
     */
    @Nullable
    public static Version parse(String text) {
        if (text == null) {
            return null;
        }
        String[] parts = text.trim().split("\\.");
        if (parts.length != 3) {
            return null;
        }
        try {
            // parseInt accepts a leading sign, so "1.-2.3" parses with minor -2; "1.x.3" throws
            // NumberFormatException and yields null.
            return new Version(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Version)) {
            return false;
        }
        Version other = (Version) o;
        return major == other.major && minor == other.minor && patch == other.patch;
    }

    @Override
    public int hashCode() {
        return (major * 31 + minor) * 31 + patch;
    }

    @Override
    public String toString() {
        // The output is text that parse accepts back: Version(1, 2, 3) gives "1.2.3".
        return major + "." + minor + "." + patch;
    }
}
