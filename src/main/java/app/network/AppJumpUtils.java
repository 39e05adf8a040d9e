/*
 * Starts other activities on behalf of the app: launching an installed package by name, checking
 * whether a package is installed, and opening a local file. openFile chooses its target from two
 * inputs. A taskId of zero or less opens the file by content URI, either in the in-app video
 * player or in an app that handles its MIME type. A positive taskId sends images and videos to the
 * download-task viewers, keyed by task and album ids. Other files go to an external viewer, and
 * .apk files go to the package installer.
 */
package app.network;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.log.Logger2;
import app.support.ConfigPrefs;
import app.util.AppUtils;
import app.util.CloudFileUtils;

import com.welvelix.thvideoplayer.model.UriData;
import com.welvelix.thvideoplayer.ui.activity.ThVideoViewActivity;
import com.drasavik.main.ui.activity.DownloadTaskPhotoViewActivity;
import com.drasavik.main.ui.activity.video.DownloadTaskVideoPlayerActivity;

import java.io.File;

public final class AppJumpUtils {
    public static final Logger2 LOG = new Logger2("AppJumpUtils");

    /**
     * getLaunchIntentForPackage returns null when the package is not installed or has no launcher
     * activity; then nothing starts and only an error is logged. FLAG_ACTIVITY_NEW_TASK lets a
     * non-Activity context, such as the application, start the activity.
     */
    public static void launchApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            LOG.error("Failed to getLaunchIntentForPackage by package name:" + packageName, null);
            return;
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @SuppressLint("MissingPermission")
    public static boolean isAppInstalled(Context context, String packageName) {
        // Null and empty names return false before the package lookup runs.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        return AppUtils.isPackageInstalled(context, packageName);
    }

    public static void openFile(Activity activity, @NonNull File file, String mimeTypeName, long taskId, long albumId, boolean isLocked) {
        boolean isVideo = CloudFileUtils.isVideoMime(mimeTypeName);
        // Read only by the download-task video branch. It is true only for video MIME types when
        // the need_show_video_guide preference is false, which is also the preference's default.
        boolean skipSlideTipShow = isVideo && !ConfigPrefs.prefs.getBoolean(activity, "need_show_video_guide", false);
        LOG.debug("openFile, file: " + file.getAbsolutePath() + ", mimeType: " + mimeTypeName + ", taskId:" + taskId + ", albumId: " + albumId + ", onlyUnread: " + false + ", locked: " + isLocked);

        // A taskId of zero or less opens the file directly by content URI instead of through the
        // task viewers.
        if (taskId <= 0) {
            Uri uri = AppUtils.getFileUri(activity, file);
            if (uri == null) {
                LOG.error("Failed to get uri from the file", null);
                return;
            }

            Intent intent;
            if (CloudFileUtils.isVideoMime(mimeTypeName)) {
                intent = new Intent(activity, ThVideoViewActivity.class);
                // The in-app player gets the URI wrapped in UriData, with its playlist hidden and
                // the secure extra set.
                intent.putExtra("url_data", new UriData(uri));
                intent.putExtra("hide_playlist", true);
                intent.putExtra("secure", true);
            } else {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, mimeTypeName);
                // The read grant lets the receiving app open the content URI; without it the
                // external viewer could not read the file.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // ActivityNotFoundException means no installed app handles the intent; logging it
                // keeps an unknown type from crashing the caller.
                LOG.error(null, e);
            }
        } else {
            if (CloudFileUtils.isImageMime(mimeTypeName)) {
                Intent intent = new Intent(activity, DownloadTaskPhotoViewActivity.class);
                // The task viewers load content by task and album id rather than by the file path,
                // and only_unread is always false from here.
                intent.putExtra("task_id", taskId);
                intent.putExtra("album_id", albumId);
                intent.putExtra("only_unread", false);
                intent.putExtra("is_locked", isLocked);
                // Both task viewers use request code 0, so a caller's onActivityResult cannot tell
                // them apart by code.
                activity.startActivityForResult(intent, 0);
            } else if (CloudFileUtils.isVideoMime(mimeTypeName)) {
                Intent intent = new Intent(activity, DownloadTaskVideoPlayerActivity.class);
                intent.putExtra("only_unread", false);
                intent.putExtra("task_id", taskId);
                intent.putExtra("album_id", albumId);
                intent.putExtra("is_locked", isLocked);
                intent.putExtra("skip_slide_tip_show", skipSlideTipShow);
                activity.startActivityForResult(intent, 0);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The check runs on the lower-cased path, so a name like SETUP.APK also goes to
                // the installer.
                if (file.getAbsolutePath().toLowerCase().endsWith(".apk")) {
                    LOG.debug("installApk, file: " + file.getAbsolutePath());
                    Uri contentUri = AppUtils.getFileUri(activity, file);

                    intent = new Intent(Intent.ACTION_VIEW);
                    // The caller's MIME type is replaced by the package-archive type so that the
                    // system package installer handles the intent.
                    intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    if (activity == null) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }

                    try {
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        LOG.error(null, e);
                    }
                } else {
                    Uri contentUri = AppUtils.getFileUri(activity, file);
                    if (contentUri == null) {
                        LOG.error("Failed to get uri from the file", null);
                        return;
                    }

                    intent.setDataAndType(contentUri, mimeTypeName);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);

                    try {
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        LOG.error(null, e);
                    }
                }
            }
        }
    }

}
