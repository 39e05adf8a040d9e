/*
 * The static c joins strings in order. As a tab strategy, an instance gives each tab the entries
 * at its position in two parallel arrays.
 */
package com.mbridge.msdk.activity;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.download.ui.DownloadFromAppTipsFragment;

/**
 * String helpers; an instance also labels the tabs of the download-from-app tips with their icon
 * and title.
 */
public final class a_2 implements TabLayoutMediator.TabConfigurationStrategy {

    public static String c(String first, String second, String third) {
        // Concatenation turns a null part into the text "null", so c("a", null, "b") gives
        // "anullb".
        return first + second + third;
    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        // position must be a valid index into both TAB_ICONS and TAB_TITLES, or the lookup throws
        // ArrayIndexOutOfBoundsException.
        tab.setIcon(DownloadFromAppTipsFragment.TAB_ICONS[position]);
        tab.setText(DownloadFromAppTipsFragment.TAB_TITLES[position]);
    }
}
