/*
 * Holds the subtitle settings store and file browser; SaveSubtitleSettingsTask and
 * UpdateSubtitleEnabledTask read its store field and log through its LOG.
 */
package app.subtitle2;

import app.log.Logger2;
import app.log.MainThreadPoster;
import app.log.TrackerApplication;
import app.subtitlestore.SubtitleDbHelper;
import app.subtitlestore.SubtitleSettingsStore;

/**
 * Manages subtitle operations including settings persistence and caching.
 */
public final class SubtitleManager {
    
    public static final Logger2 LOG = new Logger2("SubtitleManagerImpl");
    
    public static volatile SubtitleManager instance;

    public final SubtitleFileBrowser cache;
    public final SubtitleSettingsStore store;

    public SubtitleManager() {
        this.cache = new SubtitleFileBrowser();
        TrackerApplication application = MainThreadPoster.application;
        // The store is built on whatever application MainThreadPoster holds when this constructor
        // runs, together with the shared SubtitleDbHelper instance.
        SubtitleDbHelper dbHelper = SubtitleDbHelper.getInstance(application);
        this.store = new SubtitleSettingsStore(application, dbHelper);
    }
    
}
