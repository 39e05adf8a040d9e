/*
 * Helpers for the video player: progress and time arithmetic, building a DownloadItem from a
 * MediaList entry, reading the stored toolbar actions, and computing the insets of the status and
 * navigation bars. The three toolbar methods stack on each other. loadToolbarActions parses the
 * stored list, getToolbarActionsWithEdit appends the edit entry, and getFilteredToolbarActions
 * drops FAVORITE for online playback.
 */
package app.capture;

import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.log.Logger2;
import app.playlist.MediaList;
import app.util.AppUtils;
import androidx.core.graphics.Insets;
import androidx.core.view.DisplayCutoutCompat;
import androidx.core.view.WindowInsetsCompat;
import model.DownloadItem;
import app.player.model.PlaybackInfo;
import player.config.PlayerConfigStore;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public final class VideoPlayerUtils {
    /**
     * Also used by PixelCopyCallback to log capture results.
     */
    public static final Logger2 LOG = new Logger2("ThVideoPlayerUtils");

    /**
     * Both values are floored to whole seconds before dividing, and the result is clamped to
     * 0..100. For 30500 ms of 120000 ms that is 30 * 100 / 120 = 25. A zero position or a duration
     * under one second gives 0.
     */
    public static int getPlayProgressPercent(long currentPositionMillis, long durationMillis) {
        if (currentPositionMillis == 0) {
            return 0;
        }
        int currentPositionSeconds = (int) Math.floor(currentPositionMillis / (double) 1000L);
        int durationSeconds = (int) Math.floor(durationMillis / (double) 1000L);
        int percent;
        if (durationSeconds <= 0) {
            percent = 0;
        } else {
            percent = currentPositionSeconds * 100 / durationSeconds;
        }
        if (percent <= 0) {
            percent = 0;
        }
        return percent > 100 ? 100 : percent;
    }

    /**
     * Reads each field for the same index from mediaList and packs them into one DownloadItem. No
     * range check on index is made here.
     */
    public static DownloadItem createVideoItem(MediaList mediaList, int index) {
        Uri path = mediaList.getUri(index);
        String title = mediaList.getName(index);
        long duration = mediaList.getDuration(index);
        boolean audio = mediaList.isAudio(index);
        String thumbnailUri = mediaList.getThumbnail(index);
        String mimeType = mediaList.getMimeType(index);
        Bundle extras = mediaList.getExtras(index);
        return new DownloadItem(duration, path, title, audio, thumbnailUri, mimeType, extras);
    }

    public static ArrayList loadToolbarActions(Context context) {
        // A missing or empty value, text not starting with "[", or invalid JSON all fall back to a
        // copy of DEFAULT_ACTIONS, so callers may change the returned list.
        String csv = PlayerConfigStore.configPrefs.getString(context, "toolbar_actions", null);
        if (TextUtils.isEmpty(csv)) {
            return new ArrayList<>(PlaybackInfo.DEFAULT_ACTIONS);
        }

        String trimmed = csv.trim();
        if (!trimmed.startsWith("[")) {
            return new ArrayList<>(PlaybackInfo.DEFAULT_ACTIONS);
        }

        try {
            JSONArray array = new JSONArray(trimmed);
            ArrayList<PlaybackInfo> actions = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                // Integer.MIN_VALUE marks entries that are not numbers, and these are skipped.
                // Codes with no matching PlaybackInfo and actions whose visible flag is false are
                // skipped too.
                int code = array.optInt(i, Integer.MIN_VALUE);
                if (code != Integer.MIN_VALUE) {
                    PlaybackInfo action = null;
                    PlaybackInfo[] values = PlaybackInfo.values();
                    int len = values.length;
                    for (int j = 0; j < len; j++) {
                        PlaybackInfo value = values[j];
                        if (value.code == code) {
                            action = value;
                            break;
                        }
                    }
                    if (action != null && action.visible) {
                        actions.add(action);
                    }
                }
            }
            // FAVORITE is taken out even when it was stored. A JSON array that yields no actions
            // returns an empty list, not the defaults.
            actions.remove(PlaybackInfo.FAVORITE);
            return actions;
        } catch (JSONException ex) {
            return new ArrayList<>(PlaybackInfo.DEFAULT_ACTIONS);
        }
    }

    public static ArrayList getToolbarActionsWithEdit(Context context) {
        ArrayList toolbarActions = loadToolbarActions(context);
        ArrayList actionsWithEdit = new ArrayList<>(toolbarActions);
        // An empty list stays empty, and the edit entry is added at the end at most once.
        if (!actionsWithEdit.isEmpty() && !actionsWithEdit.contains(PlaybackInfo.EDIT_TOOLBAR)) {
            actionsWithEdit.add(PlaybackInfo.EDIT_TOOLBAR);
        }
        return actionsWithEdit;
    }

    public static ArrayList getFilteredToolbarActions(Context context, @Nullable DownloadItem videoItem) {
        ArrayList toolbarActions = getToolbarActionsWithEdit(context);
        // Either extras flag marks online playback, in which case FAVORITE is left out; otherwise
        // the list is returned as built.
        if (videoItem != null && videoItem.extras != null && (videoItem.extras.getBoolean("th_vp_online_playback", false) || videoItem.extras.getBoolean("is_online", false))) {
            ArrayList filteredActions = new ArrayList<>();
            for (Object obj : toolbarActions) {
                PlaybackInfo action = (PlaybackInfo) obj;
                if (action != PlaybackInfo.FAVORITE) {
                    filteredActions.add(action);
                }
            }
            return filteredActions;
        }
        return toolbarActions;
    }

    public static long millisToSeconds(long millis) {
        // Floors to whole seconds, so 1999 gives 1.
        return (int) Math.floor(millis * 1.0 / 1000.0);
    }

    /**
     * Returns 0 unless both values are positive and the total is at least one second. Otherwise it
     * returns the position in whole seconds, capped at the total: 125000 and 120000 give 120.
     */
    public static int getClampedSeconds(long positionMs, long totalMs) {
        if (positionMs > 0 && totalMs > 0) {
            long positionSeconds = positionMs / 1000L;
            long totalSeconds = totalMs / 1000L;
            if (totalSeconds <= 0) {
                return 0;
            }
            return positionSeconds > totalSeconds ? (int) totalSeconds : (int) positionSeconds;
        }
        return 0;
    }

    /**
     * The left, top and right edges take the largest of the system bar insets, the display cutout
     * insets and, from API 28, the cutout's safe insets. The bottom edge comes from the system
     * bars only.
     */
    @NonNull
    public static Insets getStatusBarInsets(@NonNull WindowInsetsCompat insets, @NonNull Context context) {
        WindowInsetsCompat impl = insets;

        Insets systemBars = impl.getInsets(647);
        int left = systemBars.left;
        int top = systemBars.top;
        int right = systemBars.right;

        Insets displayCutout = impl.getInsets(128);
        left = Math.max(left, displayCutout.left);
        top = Math.max(top, displayCutout.top);
        right = Math.max(right, displayCutout.right);

        DisplayCutoutCompat cutout = impl.getDisplayCutout();
        if (cutout != null) {
            int cutoutLeft = 0;
            int cutoutTop = 0;
            int cutoutRight = 0;
            // Below API 28 the cutout values stay 0, which leaves the maxima unchanged.
            if (Build.VERSION.SDK_INT >= 28) {
                cutoutLeft = cutout.getSafeInsetLeft();
                cutoutTop = cutout.getSafeInsetTop();
                cutoutRight = cutout.getSafeInsetRight();
            }
            left = Math.max(left, cutoutLeft);
            top = Math.max(top, cutoutTop);
            right = Math.max(right, cutoutRight);
        }

        Logger2 logger = AppUtils.logger;
        // The top is raised to at least the platform status bar height, or to 25 dp when that
        // resource is missing; at density 3.0 that is 75 px.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight;
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        } else {
            statusBarHeight = (int) (25.0f * context.getResources().getDisplayMetrics().density);
        }
        top = Math.max(top, statusBarHeight);
        return Insets.of(left, top, right, systemBars.bottom);
    }

    /**
     * Top is always 0. Left, right and bottom take the largest of the system bar, cutout and safe
     * cutout insets, and bottom also covers the mandatory and tappable insets.
     */
    @NonNull
    public static Insets getNavigationBarInsets(@NonNull WindowInsetsCompat windowInsets, @Nullable Context context) {
        WindowInsetsCompat impl = windowInsets;
        Insets systemBars = impl.getInsets(647);

        if (Build.VERSION.SDK_INT >= 30) {
            // From API 30 the insets that ignore visibility are merged in, so hidden bars still
            // count.
            Insets ignoringVisibility = impl.getInsetsIgnoringVisibility(647);
            systemBars = Insets.of(
                Math.max(systemBars.left, ignoringVisibility.left),
                Math.max(systemBars.top, ignoringVisibility.top),
                Math.max(systemBars.right, ignoringVisibility.right),
                Math.max(systemBars.bottom, ignoringVisibility.bottom)
            );
        }

        Insets mandatory = impl.getInsets(32);
        Insets tappable = impl.getInsets(64);
        int bottom = Math.max(systemBars.bottom, Math.max(mandatory.bottom, tappable.bottom));
        int left = systemBars.left;
        int right = systemBars.right;
        int top = 0;

        Insets displayCutout = impl.getInsets(128);
        left = Math.max(left, displayCutout.left);
        right = Math.max(right, displayCutout.right);
        bottom = Math.max(bottom, displayCutout.bottom);

        DisplayCutoutCompat cutout = impl.getDisplayCutout();
        if (cutout != null) {
            int cutoutLeft = 0;
            int cutoutRight = 0;
            int cutoutBottom = 0;
            if (Build.VERSION.SDK_INT >= 28) {
                cutoutLeft = cutout.getSafeInsetLeft();
                cutoutRight = cutout.getSafeInsetRight();
                cutoutBottom = cutout.getSafeInsetBottom();
            }
            left = Math.max(left, cutoutLeft);
            right = Math.max(right, cutoutRight);
            bottom = Math.max(bottom, cutoutBottom);
        }

        // Falls back only when a context is present and no inset gave a bottom. It first asks
        // AppUtils, and then, in portrait when that reports 0, uses the platform navigation bar
        // height resource.
        if (context != null && bottom == 0) {
            int navigationBarHeight = AppUtils.getNavigationBarHeight(context);
            if (navigationBarHeight == 0 && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    navigationBarHeight = context.getResources().getDimensionPixelSize(resourceId);
                } else {
                    navigationBarHeight = 0;
                }
            }
            bottom = Math.max(bottom, navigationBarHeight);
        }

        return Insets.of(left, top, right, bottom);
    }

}
