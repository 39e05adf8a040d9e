package crashcore;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Stand-in for the crash reporter's data collection switch (an outside library): a flag kept in
 * its preferences and a task completed while collection is on.
 */
public final class CollectionController {
    public final SharedPreferences preferences;
    public final Object lock = new Object();
    public boolean manifestFlag;
    public Boolean collectionEnabled;
    public boolean resolved;
    public TaskCompletionSource<Void> enabledTask = new TaskCompletionSource<>();

    public CollectionController(Context context) {
        this.preferences = context.getSharedPreferences("com.google.firebase.crashlytics", Context.MODE_PRIVATE);
        if (preferences.contains("firebase_crashlytics_collection_enabled")) {
            this.collectionEnabled = preferences.getBoolean("firebase_crashlytics_collection_enabled", true);
        }
    }

    public synchronized boolean isCollectionEnabled() {
        // With no stored flag this gives true and never reads manifestFlag; Crashlytics falls back
        // to the manifest setting first.
        return collectionEnabled == null || collectionEnabled;
    }
}
