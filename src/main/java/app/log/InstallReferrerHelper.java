/*
 * Reads install-referrer data from the first of three known referrer content providers installed
 * on the device and turns it into analytics event params. The query builds a content URI from the
 * provider name and platformMarker, reads the first row, and passes its referrer string, timestamp
 * and is_ct flag to buildEventParams, which splits the referrer into fixed-size chunks. Registered
 * ReferrerListener objects receive click types through notifyListeners, and ReferrerPrefs reads
 * the stored install source.
 */
package app.log;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import analytics.AnalyticsTracker;
import app.prefs.KeyValueStore;
import app.prefs.StoreFactory;
import text.StringFormat;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;

/**
 * Helper class for fetching Meta install referrer data from the Facebook, Instagram or Facebook Lite apps.
 */
public final class InstallReferrerHelper {

    public static final Logger2 logger = new Logger2("InstallReferrerHelper");
    public static final LinkedHashSet listeners = new LinkedHashSet<>();

    private static final int MAX_EVENT_STRING_LEN = 90;
    private static final String PROVIDER_NAME_FB = "com.facebook.katana.provider.InstallReferrerProvider";
    private static final String PROVIDER_NAME_INSTA = "com.instagram.contentprovider.InstallReferrerProvider";
    private static final String PROVIDER_NAME_FB_LITE = "com.facebook.lite.provider.InstallReferrerProvider";
    private static final String CLASSIC_INSTALL_REFERRER = "install_referrer";

    /**
     * Queries the Meta install referrer ContentProvider and normalises the result into event params.
     *
     * @return event params, or null if no referrer data is available
     */
    @Nullable
    public static HashMap buildInstallReferrerParams(TrackerApplication trackerApplication, String platformMarker) {
        logger.debug("==> buildInstallReferrerEventParams");
        Cursor cursor = null;
        try {
            Uri uri = null;
            // Providers are tried in fixed order and the first that resolves wins; platformMarker
            // becomes the URI path.
            if (trackerApplication.getPackageManager().resolveContentProvider(PROVIDER_NAME_FB, 0) != null) {
                uri = Uri.parse("content://" + PROVIDER_NAME_FB + "/" + platformMarker);
                logger.debug("Facebook app installed. ");
            } else if (trackerApplication.getPackageManager().resolveContentProvider(PROVIDER_NAME_INSTA, 0) != null) {
                uri = Uri.parse("content://" + PROVIDER_NAME_INSTA + "/" + platformMarker);
                logger.debug("Instagram app installed. ");
            } else if (trackerApplication.getPackageManager().resolveContentProvider(PROVIDER_NAME_FB_LITE, 0) != null) {
                uri = Uri.parse("content://" + PROVIDER_NAME_FB_LITE + "/" + platformMarker);
                logger.debug("Facebook Lite app installed. ");
            } else {
                // With no provider the uri stays null, no query runs and the method returns null.
                logger.error("No meta apps installed.", null);
            }
            if (uri != null) {
                cursor = trackerApplication.getContentResolver().query(uri, new String[]{CLASSIC_INSTALL_REFERRER, "is_ct", "actual_timestamp"}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int referrerIndex = cursor.getColumnIndex(CLASSIC_INSTALL_REFERRER);
                    int timestampIndex = cursor.getColumnIndex("actual_timestamp");
                    int isCtIndex = cursor.getColumnIndex("is_ct");
                    // Only the first row is read. Any exception from resolving, querying or
                    // reading columns is caught below, logged, and turned into a null result.
                    return buildEventParams(cursor.getInt(isCtIndex), cursor.getLong(timestampIndex), cursor.getString(referrerIndex)).params;
                }
                // Reached when the query gives no cursor or an empty one.
                logger.error("No install referrer found.", null);
            }
        } catch (Exception e) {
            logger.error(null, e);
        } finally {
            // Runs on every exit, including the return with params, so an opened cursor is closed
            // on each path.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    @NonNull
    public static AnalyticsTracker.EventParams buildEventParams(int isCt, long actualTimestamp, String installReferrer) {
        AnalyticsTracker.EventParams eventParams = new AnalyticsTracker.EventParams();
        int stringIndex = 0;
        int dataChunks = 0;
        // The chunk count is the length divided by 90, rounded up: a 200-character referrer gives
        // 2 plus 1 for the 20 left over, so chunks cover 0-90, 90-180 and 180-200; an empty
        // referrer adds no data keys, and a null one throws.
        int dataSize = installReferrer.length() / MAX_EVENT_STRING_LEN;
        int dataRem = installReferrer.length() % MAX_EVENT_STRING_LEN;
        if (dataRem != 0) {
            dataSize++;
        }
        while (dataChunks < dataSize) {
            // Each key is built from "data_" and the chunk index; Math.min keeps the last chunk's
            // end inside the string.
            eventParams.params.put(StringFormat.concat(dataChunks, "data_"), installReferrer.substring(stringIndex, Math.min((dataChunks + 1) * MAX_EVENT_STRING_LEN, installReferrer.length())));
            dataChunks++;
            stringIndex += MAX_EVENT_STRING_LEN;
        }
        eventParams.params.put("actual_timestamp", Long.valueOf(actualTimestamp));
        eventParams.params.put("is_ct", isCt);
        return eventParams;
    }

    /**
     * Listeners are called in registration order; the set ignores duplicates, and changing it
     * during this loop makes the iterator throw.
     */
    public static void notifyListeners(int clickType) {
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            ((ReferrerListener) it.next()).onClickType(clickType);
        }
    }

    public static final class ReferrerPrefs {
        public static final KeyValueStore store = StoreFactory.create("install_referrer");

        public static String getInstallSource(Context context) {
            // Returns "unknown" when no install source has been stored.
            return store.getString(context, "install_source", "unknown");
        }
    }

    public interface ReferrerListener {
        void onClickType(int clickType);

        void onReferrer(String referrer);
    }
}
