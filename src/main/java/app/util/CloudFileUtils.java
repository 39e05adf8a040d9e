/*
 * Classifies a string as a picture or a video in one pass. A MIME prefix match wins; otherwise the
 * extension of the last path segment, with any query and fragment cut off, is looked up in fixed
 * lower-case sets. Also checks the app's th_cloud scheme and resolves a uri's MIME type.
 */
package app.util;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Tells pictures and videos apart by MIME type, or by the extension of a file name, path or URL.
 */
public final class CloudFileUtils {

    private static final Set<String> IMAGE_EXTENSIONS = new HashSet<>(Arrays.asList(
            "jpg", "jpeg", "png", "gif", "webp", "bmp", "heic", "heif"));
    private static final Set<String> VIDEO_EXTENSIONS = new HashSet<>(Arrays.asList(
            "mp4", "3gp", "mkv", "webm", "mov", "avi", "flv", "m4v", "wmv", "ts", "m3u8", "mpg", "mpeg"));

    public static final app.log.Logger2 logger = new app.log.Logger2("CloudFileUtils");

    private CloudFileUtils() {
    }

    public static boolean isImage(String value) {
        return matches(value, "image/", IMAGE_EXTENSIONS);
    }

    public static boolean isVideo(String value) {
        return matches(value, "video/", VIDEO_EXTENSIONS);
    }

    /** A GIF by MIME type or by extension. */
    public static boolean isGif(String value) {
        // A MIME value must start with image/gif, and a name must end in .gif.
        return matches(value, "image/gif", new HashSet<>(Arrays.asList("gif")));
    }

    public static boolean isPicture(String mimeType) {
        return isImageMime(mimeType);
    }

    public static boolean isImageMimeType(String mimeType) {
        return isImageMime(mimeType);
    }

    public static boolean isVideoMimeType(String mimeType) {
        return isVideoMime(mimeType);
    }

    public static boolean isImageMime(String mimeType) {
        return mimeType != null && mimeType.toLowerCase(Locale.US).startsWith("image/");
    }

    public static boolean isVideoMime(String mimeType) {
        return mimeType != null && mimeType.toLowerCase(Locale.US).startsWith("video/");
    }

    /** A picture or a video, by MIME type. */
    public static boolean isMediaType(String mimeType) {
        return isImageMime(mimeType) || isVideoMime(mimeType);
    }

    public static boolean isNotMediaType(String mimeType) {
        return !isMediaType(mimeType);
    }

    private static boolean matches(String value, String mimePrefix, Set<String> extensions) {
        if (value == null) {
            return false;
        }
        // Lower-casing with Locale.US keeps matching the same whatever the device language, so
        // .MP4 counts as mp4.
        String lower = value.toLowerCase(Locale.US);
        if (lower.startsWith(mimePrefix)) {
            return true;
        }
        int end = lower.length();
        int query = lower.indexOf('?');
        if (query >= 0) {
            end = query;
        }
        int fragment = lower.indexOf('#');
        if (fragment >= 0 && fragment < end) {
            end = fragment;
        }
        String path = lower.substring(0, end);
        int dot = path.lastIndexOf('.');
        if (dot < 0 || dot < path.lastIndexOf('/')) {
            return false;
        }
        // video.mp4 gives mp4, which is in VIDEO_EXTENSIONS; archive.tar.gz gives gz, which is in
        // neither set.
        return extensions.contains(path.substring(dot + 1));
    }

    /** A link to a file of the app's cloud drive (th_cloud://...). */
    public static boolean isCloudUrl(String url) {
        // A case-sensitive prefix check; null gives false.
        return url != null && url.startsWith("th_cloud://");
    }

    /** The MIME type the system gives the uri, else the one of its extension, else null. */
    public static String getMimeType(android.content.Context context, android.net.Uri uri) {
        String type = null;
        // uri must not be null. Only content uris ask the ContentResolver; file and web uris go
        // straight to the extension lookup.
        if ("content".equals(uri.getScheme())) {
            type = context.getContentResolver().getType(uri);
        }
        if (type == null) {
            String extension = android.webkit.MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            if (extension != null) {
                type = android.webkit.MimeTypeMap.getSingleton()
                        .getMimeTypeFromExtension(extension.toLowerCase(Locale.US));
            }
        }
        return type;
    }
}
