/*
 * Maps a cast kind to a display name and to the value carried in an intent; both value methods
 * return the kind unchanged.
 */
package app.events;

/**
 * The kinds of media cast to a TV: 1 video, 2 audio, 3 image. The value an intent carries is the
 * kind itself.
 */
public final class CastTypeMapper {
    private CastTypeMapper() {
    }

    public static String getTypeName(int castType) {
        switch (castType) {
            case 1:
                return "Video";
            case 2:
                return "Audio";
            case 3:
                return "Image";
            default:
                // An unknown kind yields the four-letter text "null", not a null reference; for
                // example toName(4) returns "null".
                return "null";
        }
    }

    public static String toName(int castType) {
        return getTypeName(castType);
    }

    public static int getValue(int castType) {
        return castType;
    }

    public static int toExtraValue(int castType) {
        return getValue(castType);
    }
}
