// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl.sdk;

import java.io.File;

import app.ui.listeners2.ClearCacheOption;
import app.util.FileUtils;

/**
 * Runnable chosen by kind. Kind 5 empties both cache folders of a ClearCacheOption's activity but
 * keeps the folders themselves.
 */
public final class j0_2 implements Runnable {
    public final Object target;
    public final int kind;

    public j0_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 5: {
                // Clear cache in the settings: everything under the app's cache folders goes.
                ClearCacheOption option = (ClearCacheOption) target;
                deleteChildren(option.activity.getCacheDir());
                // getExternalCacheDir returns null when external storage is unavailable.
                // deleteChildren then returns at once, and the internal cache above has already
                // been cleared.
                deleteChildren(option.activity.getExternalCacheDir());
                break;
            }
            default:
                break;
        }
    }

    /**
     * Deletes every entry inside dir, but not dir itself.
     */
    public static void deleteChildren(File dir) {
        if (dir == null) {
            return;
        }
        // listFiles returns null when dir does not exist, is not a directory or cannot be read,
        // and that case is a no-op like a null dir. An empty folder gives an empty array, so the
        // loop does nothing.
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            FileUtils.deleteRecursively(child);
        }
    }
}
