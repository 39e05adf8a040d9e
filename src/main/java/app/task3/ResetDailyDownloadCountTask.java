/*
 * Resets the stored daily download count to zero at most once per calendar day. The check compares
 * against the last day recorded in the config preferences.
 */
package app.task3;

import com.drasavik.main.ui.presenter.MainPresenter;

import app.log.MainThreadPoster;
import app.log.TrackerApplication;
import app.prefs.KeyValueStore;
import app.support.ConfigPrefs;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class ResetDailyDownloadCountTask implements Runnable {
    @Override
    public final void run() {
        MainPresenter.LOG.getClass();
        try {
            Date today = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            // The yyyyMMdd pattern produces day numbers that grow with time, so a plain
            // greater-than detects a new day. The stored default of 0 makes the first run reset.
            // If the device clock moves back, no reset happens until the stored day is passed.
            long now = Long.parseLong(sdf.format(today));

            TrackerApplication trackerApplication = MainThreadPoster.application;
            KeyValueStore keyValueStore = ConfigPrefs.prefs;
            long lastDownloadedDay = keyValueStore.getLong(trackerApplication, "last_downloaded_day", 0);
            if (now > lastDownloadedDay) {
                MainPresenter.LOG.debug("reset downloaded count, count = 0");
                keyValueStore.putLong(trackerApplication, "daily_download_count", 0);
                keyValueStore.putLong(trackerApplication, "last_downloaded_day", now);
            }
        } catch (Exception e) {
            MainPresenter.LOG.error(null, e);
        }
    }
}
