package app.feedback;

import android.content.ContentUris;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import app.adapters.CrashReportingInitializer;

import app.log.MainThreadPoster;
import app.log.TrackerApplication;

import support.UriQueryHelper;

import java.io.File;
import java.util.function.Function;

import app.util.StringUtils;

public final class UriFileResolver implements Function<Uri, File> {
    @Override
    public final File apply(Uri uri) {
        TrackerApplication app = MainThreadPoster.app;
        File result = null;

        if (uri != null) {
            String path = null;
            String documentId;
            String type;

            if (DocumentsContract.isDocumentUri(app, uri)) {
                if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                    // Ids have the form "volume:relative/path"; for example, "primary:DCIM/a.jpg"
                    // becomes the external storage directory plus "/DCIM/a.jpg".
                    String[] split = DocumentsContract.getDocumentId(uri).split(":");
                    String type2 = split[0];

                    if ("primary".equalsIgnoreCase(type2)) {
                        path = Environment.getExternalStorageDirectory() + "/" + split[1];
                    } else {
                        // Volumes other than primary are placed under a "/storage/" prefix built
                        // with the volume name, followed by the relative part.
                        StringBuilder deviceName = CrashReportingInitializer.concat("/storage/", type2, "/");
                        deviceName.append(split[1]);
                        path = deviceName.toString();
                    }
                } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                    documentId = DocumentsContract.getDocumentId(uri);
                    // Only a numeric id is looked up as a row in the public downloads table; a
                    // non-numeric id is logged and queried through the original Uri instead.
                    boolean valid = true;

                    try {
                        Long.parseLong(documentId);
                    } catch (NumberFormatException e) {
                        valid = false;
                        StringUtils.log.error(null, e);
                    }

                    if (valid) {
                        Uri contentUri = Uri.parse("content://downloads/public_downloads");

                        try {
                            Uri documentUri = ContentUris.withAppendedId(contentUri, Long.parseLong(documentId));
                            path = UriQueryHelper.query(app, documentUri, null, null);
                        } catch (NumberFormatException e) {
                            path = UriQueryHelper.query(app, uri, null, null);
                        }
                    } else {
                        path = UriQueryHelper.query(app, uri, null, null);
                    }
                } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                    // Ids look like "image:42": the prefix picks the MediaStore table, and the
                    // number is passed as the single selection argument with an empty selection
                    // string.
                    String[] split = DocumentsContract.getDocumentId(uri).split(":");
                    type = split[0];
                    Uri contentUri = null;

                    if ("image".equals(type)) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(type)) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(type)) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    }

                    path = UriQueryHelper.query(app, contentUri, "", new String[]{split[1]});
                }
            } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                // For this photos provider, the last path segment is used as the path directly,
                // with no query.
                if ("com.google.android.apps.photos.content".equals(uri.getAuthority())) {
                    path = uri.getLastPathSegment();
                } else {
                    path = UriQueryHelper.query(app, uri, null, null);
                }
            } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                path = uri.getPath();
            }

            // Rejects remote URLs, so only local paths become File objects.
            if (path != null && !path.startsWith("http://")) {
                if (!path.startsWith("https://")) {
                    result = new File(path);
                }
            }

        }

        return result;
    }
}
