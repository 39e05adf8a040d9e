package utils;

/**
 * Tells the kind of a file from its MIME type; a null type is none of them.
 */
public final class MimeTypeUtils {
    private MimeTypeUtils() {
    }

    public static boolean isVideo(String mimeType) {
        return mimeType != null && mimeType.startsWith("video/");
    }

    public static boolean isImage(String mimeType) {
        return mimeType != null && mimeType.startsWith("image/");
    }

    public static boolean isGif(String mimeType) {
        return "image/gif".equalsIgnoreCase(mimeType);
    }
}
