/*
 * Gives every screen an optional tab bar. Subclasses override createTabConfig, and onCreate builds
 * and sets up a TabManager only when that returns a config, leaving tabManager null otherwise.
 */
package com.welvelix.common.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.welvelix.common.activity.ThinkActivity;

import app.tabs.TabManager;

/**
 * Common base of the app's screens. A screen whose createTabConfig returns its tabs gets them
 * built in onCreate, through its TabManager.
 */
public class BaseActivity extends ThinkActivity {
    @Nullable
    public TabManager tabManager;

    /**
     * The tabs of this screen; null for a screen without tabs.
     */
    @Nullable
    public TabManager.TabConfig createTabConfig() {
        return null;
    }

    @Nullable
    public TabManager getTabManager() {
        return tabManager;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate, and getTabManager returns null before this point and for
        // screens without tabs.
        TabManager.TabConfig tabConfig = createTabConfig();
        if (tabConfig != null) {
            tabManager = new TabManager(this, tabConfig);
            tabManager.setup();
        }
    }
}
