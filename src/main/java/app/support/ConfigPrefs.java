/*
 * Static getters and setters over one KeyValueStore from StoreFactory, covering display modes,
 * sorting, download settings, search engine, unlock state and id lists. Each getter passes its own
 * default, which is returned when the key is absent. An id list is stored as one comma-separated
 * string: getIdList parses it into Long values and saveIdList writes it back. Read-modify-write
 * callers such as addUnreadTask must therefore call them in that order.
 */
package app.support;

import android.content.Context;
import android.text.TextUtils;

import debug.DebugLog;
import format.StringFormatter;
import app.log.Logger2;
import app.log.TrackerApplication;
import model.DisplayConfig;
import model.SortParams;
import app.prefs.KeyValueStore;
import app.prefs.StoreFactory;

import java.util.ArrayList;

/**
 * Application prefs
 */
public final class ConfigPrefs {
    public static final Logger2 LOG = new Logger2("ConfigHost");
    public static final KeyValueStore prefs = StoreFactory.create("Kidd");

    /**
     * getInt takes the default before the key, unlike getString, getLong and getBoolean. Each
     * album index has its own key; for example, index 3 reads album_display_mode_3 with default 0.
     */
    public static int getAlbumDisplayMode(TrackerApplication activity, int albumIndex) {
        String albumDisplayModeKey = "album_display_mode_" + albumIndex;
        return prefs.getInt(activity, 0, albumDisplayModeKey);
    }

    public static String getDisplayMode(Context context) {
        // The default is whatever a fresh SortParams reports; it is used when no display_mode has
        // been saved.
        String b = new SortParams().getDisplayModeValue();
        return prefs.getString(context,
                "display_mode", b);
    }

    /**
     * The last fail date is removed only when removing the fail count returns true, so the two
     * keys are cleared together.
     */
    public static void checkUnlockFailState(Context context) {
        if (!prefs.remove(context, "KEY_UNLOCK_FAIL_COUNT")) {
            return;
        }
        prefs.remove(context, "KEY_LAST_UNLOCK_FAIL_DATE");
    }

    /** The display mode of the device videos' folder tab. */
    public static int getFolderDisplayMode(Context context) {
        // Parses the saved local-videos display mode string into a DisplayConfig and returns only
        // its folder part.
        model.DisplayConfig config = new model.DisplayConfig();
        config.parse(getLocalVideosDisplayMode(context));
        return config.folderMode;
    }

    public static String getLocalVideosDisplayMode(Context context) {
        String b = new DisplayConfig().getLocalVideosDisplayModeValue();
        return prefs.getString(context,
                "display_mode_local_videos", b);
    }

    public static boolean isUnlocked(Context context) {
        return prefs.getBoolean(context,
                "is_unlocked", false);
    }

    public static long getCurrentTabId(Context context) {
        // Returns -1 when no tab id has been saved.
        return prefs.getLong(context,
                "current_tab_id", -1);
    }
    public static long getFirstOpenTime(Context context) {
        return prefs.getLong(context,
                "first_open_time", 0);
    }
    /**
     * A missing or empty value gives an empty list. Otherwise, for example, "12,40,7" gives [12,
     * 40, 7] as Long values in stored order. A piece that is not a whole number makes
     * Long.parseLong throw NumberFormatException.
     */
    public static ArrayList getIdList(Context context, String key) {
        String value = prefs.getString(context, key, null);

        if (TextUtils.isEmpty(value)) {
            return new ArrayList();
        }

        String[] strIds = value.split(",");
        ArrayList ids = new ArrayList();

        for (String id : strIds) {
            long longVal = Long.parseLong(id);
            ids.add(longVal);
        }

        return ids;
    }
    /**
     * Joins with commas and no trailing separator; for example, [12, 40] becomes "12,40", and an
     * empty list becomes an empty string, which getIdList reads back as an empty list. Each
     * element must be a Long, since the cast unboxes it.
     */
    public static void saveIdList(Context context, String key, ArrayList idList) {
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < idList.size(); i++) {
            long id = (long) idList.get(i);
            sb.append(id);

            if (i < idList.size() - 1) {
                sb.append(",");
            }
        }

        String listStr = sb.toString();
        prefs.putString(context, key, listStr);
    }

    /**
     * Appends the id only when it is absent, so the list holds no duplicates and repeat calls do
     * not rewrite the store.
     */
    public static void addUnreadTask(Context context, long taskId) {
        ArrayList list = getIdList(context, "new_unread_task_list");
        if (!list.contains(taskId)) {
            DebugLog.debug("addUnreadTaskIntoNewUnreadTaskList, taskId:", taskId, LOG);
            list.add(taskId);
            saveIdList(context, "new_unread_task_list", list);
        }
    }
    public static int getDownloadLocation(Context context) {
        return prefs.getInt(context,
                0, "download_location");
    }
    public static int getDownloadPath(Context context) {
        return prefs.getInt(context,
                1, "download_path");
    }
    public static int getLaunchTimes(Context context) {
        return prefs.getInt(context,
                0, "launch_times");
    }
    /**
     * Parses the whole stored list just to count it, so the count equals the number of saved ids.
     */
    public static int getNewUnreadTaskListCount(Context context) {
        ArrayList list = getIdList(context, "new_unread_task_list");
        String msg = "getNewUnreadTaskListCount, count:" + list.size();
        LOG.debug(msg);
        return list.size();
    }
    public static int getSortType(Context context) {
        return prefs.getInt(context,
                0, "sort_type");
    }
    public static int getSortTypeForListInFolder( Context context) {
        return prefs.getInt(context,
                0, "sort_type_for_list_in_folder");
    }
    public static boolean isOnlyWifi(Context context) {
        return prefs.getBoolean(context,
                "is_only_wifi", false);
    }
    /**
     * Returns null when no address has been saved.
     */
    public static String getSafetyEmail(Context context) {
        return prefs.getString(context,
                "SafetyEmail", null);
    }

    public static String getSecurityQuestionInfo(Context context) {
        return prefs.getString(context,
                "security_question_info", "");
    }

    /**
     * The key must stay spelled exactly as in setSearchEngine, or reads and writes would use
     * different entries.
     */
    public static String getSearchEngine(Context context) {
        return prefs.getString(context,
                "whichSearchEnginUsed", "Google");
    }

    public static boolean isInterceptBrowserAdEnabled(Context context) {
        return prefs.getBoolean(context,
                "intercept_browser_ad_enabled", false);
    }

    public static boolean isDebugEnabled(Context context) {
        return prefs.getBoolean(context,
                "debug_enabled", false);
    }

    public static boolean isScreenshotAllowed(Context context) {
        return prefs.getBoolean(context,
                "allow_screenshot", true);
    }
    /**
     * Each task gets its own key, made by StringFormatter.concat from the task id and a fixed
     * suffix; the boolean parameter is the value stored.
     */
    public static void setFailPopupShown(Context context,
        long taskId, boolean isDownloadAllComplete) {
        String key = StringFormatter.concat(
                taskId, "has_show_fail_popup_notification");
        prefs.putBoolean(context, key, isDownloadAllComplete);
    }
    public static void clearSendVerificationCache(Context context) {
        // Stores null under the key instead of removing it.
        prefs.putString(context, "send_verification_cache_data", null);
    }
    public static void setSearchEngine(Context context, String searchEngine) {
        prefs.putString(context, "whichSearchEnginUsed", searchEngine);
    }

}
