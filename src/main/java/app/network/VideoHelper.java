/*
 * Provides two static video helpers: one pulls a short host out of an http or https URL, and the
 * other reads a media file's duration.
 */
package app.network;

import android.media.MediaMetadataRetriever;

import androidx.annotation.NonNull;

import app.log.Logger2;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class VideoHelper {
    public static final Logger2 LOG = new Logger2("GvUtils");

    public static String extractHost(@NonNull String videoUrl) {
        Matcher matcher = Pattern.compile("^https?://(?:[^./:?#]+\\.)?([^./:?#]+\\.[^./:?#]+)(?:[/:?#].*|$)").matcher(videoUrl);
        String host = matcher.matches() ? matcher.group(1) : null;
        if (host != null) {
            return host;
        }
        LOG.error("Unable to find host: " + videoUrl, null);
        return null;
    }

    public static long getVideoDuration(String path) {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever.setDataSource(path);
            // Key 9 is the duration in milliseconds. A missing value makes parseLong throw, so
            // every failure returns -1, and the retriever is still released.
            return Long.parseLong(mediaMetadataRetriever.extractMetadata(9));
        } catch (Exception e) {
            LOG.error("Failed to get video duration. Path: " + path, null);
            return -1L;
        } finally {
            try {
                mediaMetadataRetriever.release();
            } catch (IOException e) {
                LOG.error("close retrieve error", e);
            }
        }
    }
}
